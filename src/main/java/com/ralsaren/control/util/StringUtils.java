/*
 * Parses integers with a fallback and reads or writes strings in the default SharedPreferences, a
 * different store from SharedUtils' "share_data" file.
 */
package com.ralsaren.control.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 字符串与偏好设置工具
 */
public class StringUtils {

    /**
     * 字符串转int，无法转换时返回默认值
     */
    public static int getInt(String value, int defValue) {
        try {
            // Trims first, so " 42 " gives 42; null, "4.2" or a number outside int range gives
            // defValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 读取偏好设置，不存在时为空字符串
     */
    public static String getPreferencesValue(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, "");
    }

    /**
     * 保存偏好设置
     */
    public static void setPreferencesValue(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously before returning.
        sp.edit().putString(key, value).commit();
    }
}
