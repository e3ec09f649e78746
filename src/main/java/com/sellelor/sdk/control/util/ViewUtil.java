/*
 * Helpers for window chrome and click throttling. They colour the status bar, make it translucent,
 * detect a full-screen window, and reject clicks that come too soon after the last accepted one.
 * Both status bar methods leave full-screen windows and platform levels below KitKat untouched.
 */
package com.sellelor.sdk.control.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sellelor.sdk.control.R;

/**
 * 界面辅助类
 */
public class ViewUtil {

    /**
     * Shared by every caller of isFastClick, so an accepted click in one place makes clicks
     * anywhere else within the interval count as fast.
     */
    public static long lastClickTime = 0;

    /**
     * 设置状态栏背景状态
     *
     * @param activity 当前Activity
     */
    public static void setStatusBarBg(Activity activity) {
        // The color argument is a color resource id, used both for the tint color and as the
        // status bar tint resource.
        setStatusBarBg(activity, R.color.gsdk_control_red);
    }



    /**
     * 设置状态栏背景状态
     * @param activity 当前Activity
     * @param color    ResId
     */
    public static void setStatusBarBg(Activity activity, int color) {
        if (activity == null) {
            return;
        }

        if (isFullScreen(activity)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // Both flags are added before the content checks below, so they stay set even when the
            // method returns early.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View mContentView = window.getDecorView().findViewById(android.R.id.content);
            if (!(mContentView instanceof ViewGroup)) {
                return;
            }

            View mContentChild = ((ViewGroup) mContentView).getChildAt(0);
            if (!(mContentChild instanceof ViewGroup)) {
                return;
            }

            // With translucent bars the layout would draw under the status bar. Fitting system
            // windows pads the root child below it, and clipping to padding keeps its children out
            // of that area.
            mContentChild.setFitsSystemWindows(true);
            ((ViewGroup)mContentChild).setClipToPadding(true);

            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 关闭导航栏设置
            tintManager.setNavigationBarTintEnabled(false);
            // 设置一个颜色给系统栏
            tintManager.setTintColor(ContextCompat.getColor(activity, color));
            // 设置一个样式背景给状态栏
            tintManager.setStatusBarTintResource(color);
        }
    }

    /**
     * 设置状态栏为透明
     *
     * @param activity 当前Activity
     */
    public static void setStatusBarTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }

        if (isFullScreen(activity)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 是否全屏
     *
     * @param activity 当前Activity
     * @return
     */
    public static boolean isFullScreen(Activity activity) {
        boolean isFullScreen = false;
        if (activity != null) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Only FLAG_FULLSCREEN in the window attributes counts; full screen set through system
            // UI visibility flags is not detected.
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                isFullScreen = true;
            }
        }

        return isFullScreen;
    }

    /**
     * 是否是快速点击
     *
     * @param _interval 间隔（减少快速点击）
     * @return
     */
    public synchronized static boolean isFastClick(int _interval) {
        long currentClickTime = System.currentTimeMillis();

        // Example with _interval 500: after a click accepted at 1000, a click at 1300 returns true
        // and keeps 1000, and one at 1600 returns false and becomes the new reference.
        // synchronized keeps the read and the update together.
        boolean result = (currentClickTime - lastClickTime) < _interval;
        if (!result) {
            lastClickTime = currentClickTime;
        }

        return result;
    }
}
