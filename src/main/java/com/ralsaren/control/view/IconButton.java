/*
 * A Button subclass with the three standard view constructors, so it can be inflated from XML with
 * or without a style; its icon comes from compound drawables.
 */
package com.ralsaren.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 图标按钮（图标用compound drawable）
 */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
