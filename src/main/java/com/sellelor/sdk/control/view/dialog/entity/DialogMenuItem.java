package com.sellelor.sdk.control.view.dialog.entity;

/**
 * One row of an ActionSheetDialog: its text, an icon resource (0: none) and a text colour
 * (0: the sheet's item colour).
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;
    public int mColor;

    public DialogMenuItem(String operName, int resId, int color) {
        mOperName = operName;
        mResId = resId;
        mColor = color;
    }
}
