/*
 * Caches the views of a search-result row: catalog text, selection image, head text, contact text
 * and a divider. It looks these up by the same ids as the first five PersonalViewHolder fields,
 * once per holder, leaving a field null if its id is absent.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaren.control.R;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    public TextView  tv_catalog;
    public ImageView image_select;
    public TextView  tv_head;
    public TextView  tv_contact;
    public View      vDevide;

    public SearchViewHolder(View itemView) {
        super(itemView);
        tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
        image_select = (ImageView) itemView.findViewById(R.id.image_select);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        vDevide = itemView.findViewById(R.id.vDevide);
    }
}
