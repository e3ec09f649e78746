/*
 * Wraps a list row view without looking up any of its child views.
 */
package com.sellelor.sdk.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DevideViewHolder extends RecyclerView.ViewHolder {

    public DevideViewHolder(View itemView) {
        super(itemView);
    }

}
