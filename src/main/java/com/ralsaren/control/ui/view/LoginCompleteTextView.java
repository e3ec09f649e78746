/*
 * Autocomplete text field that tells an optional listener when its suggestion drop-down opens or
 * closes. The listener is called before the superclass shows or dismisses the list, so it runs
 * while the old state still holds.
 */
package com.ralsaren.control.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class LoginCompleteTextView extends AutoCompleteTextView {

    /**
     * Null means no notifications; setListener can set or replace it at any time.
     */
    private OnDropDownListener listener;

    public LoginCompleteTextView(Context context) {
        super(context);
    }

    public LoginCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnDropDownListener getListener() {
        return listener;
    }

    public void setListener(OnDropDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismissDropDown() {
        if (listener != null) {
            listener.onDropDownDismiss();
        }
        super.dismissDropDown();
    }

    @Override
    public void showDropDown() {
        if (listener != null) {
            listener.onDropDownShow();
        }
        super.showDropDown();
    }

    public interface OnDropDownListener {
        void onDropDownDismiss();

        void onDropDownShow();
    }

}
