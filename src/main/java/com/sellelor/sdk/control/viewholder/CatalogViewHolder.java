/*
 * Holds a list row view and looks up its tv_catalog text view once, so binding code can reuse the
 * reference.
 */
package com.sellelor.sdk.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellelor.sdk.control.R;

public class CatalogViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_catalog;

    public CatalogViewHolder(View itemView) {
        super(itemView);
        tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
    }

}
