package com.sellelor.sdk.control.view.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on a row of an ActionSheetDialog.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
