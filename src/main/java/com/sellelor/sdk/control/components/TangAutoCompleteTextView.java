/*
 * Overrides showDropDown and dismissDropDown and compares isPopupShowing before and after the
 * superclass call. The listener therefore hears only real shown and hidden transitions, not
 * repeated calls.
 */
package com.sellelor.sdk.control.components;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * AutoCompleteTextView that tells a listener when its drop-down list shows and hides.
 */
public class TangAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface OnPopupWindowStateChangeListener {
        void onStateChanged(boolean showing);
    }

    /**
     * With no listener set, the drop-down works as usual and nothing is reported.
     */
    private OnPopupWindowStateChangeListener mStateListener;

    public TangAutoCompleteTextView(Context context) {
        super(context);
    }

    public TangAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TangAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPopupWindowStateChangeListener(OnPopupWindowStateChangeListener listener) {
        mStateListener = listener;
    }

    @Override
    public void showDropDown() {
        boolean wasShowing = isPopupShowing();
        super.showDropDown();
        // Reports true only for a change from hidden to shown. A call while the list is already
        // up, or one after which it is still hidden, reports nothing.
        if (!wasShowing && isPopupShowing() && mStateListener != null) {
            mStateListener.onStateChanged(true);
        }
    }

    @Override
    public void dismissDropDown() {
        boolean wasShowing = isPopupShowing();
        super.dismissDropDown();
        // Reports false whenever the list was showing before the call; the state afterwards is not
        // checked.
        if (wasShowing && mStateListener != null) {
            mStateListener.onStateChanged(false);
        }
    }
}
