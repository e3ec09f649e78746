/*
 * Reads the platform's status bar height in pixels; getIdentifier gives 0 when the dimension is
 * absent, and then 0 is returned.
 */
package com.ralsaren.control.util;

import android.content.Context;

/**
 * 界面配置工具
 */
public class ConfUtil {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
