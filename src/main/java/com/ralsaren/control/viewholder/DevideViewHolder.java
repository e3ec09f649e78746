/*
 * RecyclerView holder for a divider row; it keeps no child views, only the item view.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DevideViewHolder extends RecyclerView.ViewHolder {

    public DevideViewHolder(View itemView) {
        super(itemView);
    }
}
