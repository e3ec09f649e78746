/*
 * Wraps one DisplayMetrics snapshot taken at construction; instance builds a new wrapper on every
 * call.
 */
package com.ralsaren.control.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp换算
 */
public class DensityUtil {

    private final DisplayMetrics mMetrics;

    private DensityUtil(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtil instance(Context context) {
        return new DensityUtil(context);
    }

    public int dip2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 10dp gives 15
        // and 3dp gives 5.
        return (int) (dp * mMetrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return mMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return mMetrics.heightPixels;
    }
}
