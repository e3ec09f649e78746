/*
 * Package and clipboard helpers. The environment and version name come from the SDK's
 * PackageUtils. Version code and install checks query PackageManager directly.
 */
package com.ralsaren.control.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 包工具
 */
public class PackageUtils {

    /**
     * Gives null when this app's own package is not found, and getVersionCode turns that into 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用环境：版本名最后一段，小写
     */
    public static String getAppEnv(Context context) {
        return com.sellelor.sdk.control.util.PackageUtils.getAppEnv(context);
    }

    public static String getVersionName(Context context) {
        return com.sellelor.sdk.control.util.PackageUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi != null ? pi.versionCode : 0;
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has no label; without a clipboard service the call does nothing.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isInstallApk(Context context, String packageName) {
        try {
            // Presence is decided only by whether getPackageInfo throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
