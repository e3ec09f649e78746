package com.sellelor.sdk.control.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the SDK: dp to px and the sizes of the screen, the window and the status bar.
 */
public class DensityUtil {
    private final Context mContext;

    private DensityUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DensityUtil instance(Context context) {
        return new DensityUtil(context);
    }

    private DisplayMetrics metrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    public int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** height left to the window below the status bar */
    public int getScreenWindowHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? mContext.getResources().getDimensionPixelSize(resId) : 0;
    }
}
