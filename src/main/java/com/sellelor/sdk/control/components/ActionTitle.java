/*
 * A RelativeLayout that, when inflated from XML, reads left and right icon resource ids and a
 * title string into fields, using the list and menu drawables as default icons. The other two
 * constructors read no attributes, leaving both ids at zero and the title null.
 */
package com.sellelor.sdk.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sellelor.sdk.control.R;

public class ActionTitle extends RelativeLayout {
    private int mLeftIconSrc, mRightIconSrc;
    private String mTitleText;

    public ActionTitle(Context context) {
        super(context);
    }

    public ActionTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gsdk_control_ActionTitle);
        mLeftIconSrc = ta.
                getResourceId(
                        R.styleable.gsdk_control_ActionTitle_gsdk_control_leftIconSrc,
                        R.drawable.gsdk_control_ic_list);
        mRightIconSrc = ta.getResourceId(
                R.styleable.gsdk_control_ActionTitle_gsdk_control_rightIconSrc,
                R.drawable.gsdk_control_ic_menu);
        // getString yields null when the attribute is absent from the XML.
        mTitleText = ta.getString(R.styleable.gsdk_control_ActionTitle_titleText);
        ta.recycle();
    }

    public ActionTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
