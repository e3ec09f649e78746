/*
 * Caches the views of a contact row for a RecyclerView adapter: catalog header text, selection
 * image, head and contact text, a details image and three separator views. Each lookup runs once
 * per holder, and any id missing from the inflated layout leaves its field null.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaren.control.R;

public class PersonalViewHolder extends RecyclerView.ViewHolder {

    public TextView  tv_catalog;
    public ImageView image_select;
    public TextView  tv_head;
    public TextView  tv_contact;
    public View      vDevide;
    public View      vlineSpite;
    public View      vBottomSplit;
    public ImageView id_contact_details_iv;

    public PersonalViewHolder(View itemView) {
        super(itemView);
        tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
        image_select = (ImageView) itemView.findViewById(R.id.image_select);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        vDevide = itemView.findViewById(R.id.vDevide);
        // Field names differ from their ids here: vlineSpite and vBottomSplit hold the id_ping_yin
        // split views.
        vlineSpite = itemView.findViewById(R.id.id_ping_yin_split_view);
        vBottomSplit = itemView.findViewById(R.id.id_id_ping_yin_split_bottom_view);
        id_contact_details_iv = (ImageView) itemView.findViewById(R.id.id_contact_details_iv);


    }
}
