/*
 * Holds the catalog TextView of a RecyclerView row, looked up once in the constructor so binding
 * code can reuse it.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsaren.control.R;

public class CatalogViewHolder extends RecyclerView.ViewHolder {

    public TextView  tv_catalog;

    public CatalogViewHolder(View itemView) {
        super(itemView);
        tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
    }
}
