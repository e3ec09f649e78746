/*
 * A RelativeLayout that reads a left icon, a right icon and a title text from XML attributes into
 * fields, with the library's list and menu drawables as the icon defaults.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsaren.control.R;

/**
 * 通用标题
 */
public class ActionTitle extends RelativeLayout {

    private int mLeftIconSrc;
    private int mRightIconSrc;
    private String mTitleText;

    public ActionTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionTitle(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads attributes; the other two leave both icon ids at 0 and the title
     * null.
     */
    public ActionTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GnetControlActionTitle);

        mLeftIconSrc = ta.getResourceId(0, R.drawable.gnet_control_ic_list);
        mRightIconSrc = ta.getResourceId(1, R.drawable.gnet_control_ic_menu);
        mTitleText = ta.getString(2);

        ta.recycle();
    }
}
