/*
 * A RelativeLayout whose three constructors only pass their arguments to the parent and keep the
 * context in mContext; it adds no children, drawing or input handling of its own.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带icon的edittext
 */

public class IconEditText extends RelativeLayout {

    private Context mContext;

    public IconEditText(Context context) {
        super(context);
        mContext = context;
    }

    public IconEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public IconEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
    }


}
