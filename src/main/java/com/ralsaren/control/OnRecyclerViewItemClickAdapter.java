/*
 * No-op version of every OnRecyclerViewItemClickListener callback. A caller subclasses it and
 * overrides only the events it needs, as SearchAddrFragment does for item clicks.
 */
package com.ralsaren.control;

import android.view.View;

/**
 * OnRecyclerViewItemClickListener的空实现，按需覆盖
 */
public class OnRecyclerViewItemClickAdapter implements OnRecyclerViewItemClickListener {

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onVoiceBtnClick(int positon) {
    }

    @Override
    public void onVedioBtnClick(int postion) {
    }

    @Override
    public void onHeaderClick(View view) {
    }
}
