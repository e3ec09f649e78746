/*
 * Reads this app's own package metadata, and starts or stops the SDK's BackgroundService with an
 * explicit intent. getPackageInfo does the one lookup. The name, version and environment helpers
 * build on it and substitute defaults when it returns null.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.service.BackgroundService;

/**
 * 包工具
 */
public class PackageUtils {

    /**
     * 获取应用程序的包信息
     *
     * @param context 上下文
     * @return 返回应用程序的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 requests only the basic fields; a NameNotFoundException is swallowed and
            // leaves the result null.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    /**
     * 获取应用程序包名
     *
     * @param context 上下文
     * @return 返回应用程序包名
     */
    public static String getPackageName(Context context) {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
        return packageInfo != null ? packageInfo.packageName : "";
    }

    /**
     * 获取应用程序的版本信息
     *
     * @param context 上下文
     * @return 返回应用程序的版本信息
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : "0";
    }

    /**
     * 获取应用程序环境
     *
     * @param context 上下文
     * @return 返回应用程序环境
     */
    public static String getAppEnv(Context context) {
        String appPhra = "";
        // The environment is the last dot-separated part of the version name, lowercased:
        // "2.3.1.Beta" gives "beta", a name without dots is returned whole, and the "0" fallback
        // gives "0".
        String[] clVerFields = PackageUtils.getVersionName(context).split("\\.");
        if (clVerFields != null && clVerFields.length > 0) {
            appPhra = clVerFields[clVerFields.length - 1];
        }
        return appPhra.toLowerCase();
    }


    public static void startNotifyService(Context context) {
        try {
            Intent intent = new Intent("com.sellelor.sdk.control.BackgroundService");
            // setClass makes the intent explicit, so the action string does not choose the target;
            // a SecurityException is only logged and the call returns normally.
            intent.setClass(context, BackgroundService.class);
            context.startService(intent);
        } catch (SecurityException se) {
            CLogCatAdapter.e("PackageUtils", "startNotifyService SecurityException");
        }
    }

    public static void stopNotifyService(Context context) {
        try {
            Intent intent = new Intent("com.sellelor.sdk.control.BackgroundService");
            intent.setClass(context, BackgroundService.class);
            // Uses the same explicit intent as startNotifyService so it addresses the same
            // service; a SecurityException is logged and swallowed here too.
            context.stopService(intent);
        } catch (SecurityException se) {
            CLogCatAdapter.e("PackageUtils", "stopNotifyService SecurityException");
        }
    }
}
