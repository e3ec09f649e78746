/*
 * Callback contract for a RecyclerView adapter's item clicks, long clicks, header clicks and
 * per-item voice and video buttons.
 */
package com.ralsaren.control;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    public void onItemClick(View view, int position);
    public void onItemLongClick(View view, int position);
    public void onVoiceBtnClick(int positon);
    public void onVedioBtnClick(int postion);
    public void onHeaderClick(View view);
}
