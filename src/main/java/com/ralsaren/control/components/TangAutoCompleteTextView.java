/*
 * An auto-complete field that can filter on empty input and tells a listener whenever its
 * drop-down is shown or dismissed. Both notifications run after the base class has acted.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 自动完成输入框：阈值0时空输入也显示下拉，下拉显示/隐藏时通知监听者
 */
public class TangAutoCompleteTextView extends AutoCompleteTextView {

    private OnPopupWindowStateChangeListener mListener;

    public interface OnPopupWindowStateChangeListener {
        void onStateChanged(boolean show);
    }

    public TangAutoCompleteTextView(Context context) {
        super(context);
    }

    public TangAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TangAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPopupWindowStateChangeListener(OnPopupWindowStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean enoughToFilter() {
        // A threshold of zero or less always counts as enough, so filtering can start before any
        // character is typed.
        return getThreshold() <= 0 || super.enoughToFilter();
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        if (mListener != null) {
            // Sent on every call to showDropDown or dismissDropDown, even when the drop-down was
            // already in that state.
            mListener.onStateChanged(true);
        }
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
        if (mListener != null) {
            mListener.onStateChanged(false);
        }
    }
}
