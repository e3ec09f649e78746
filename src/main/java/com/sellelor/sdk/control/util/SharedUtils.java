/*
 * Keeps values in one private preferences file. put picks the typed setter from the runtime class
 * of the value, and get picks the getter from the class of the default, so both must use the same
 * type for a key.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences values (String, Integer, Boolean, Float, Long); get returns the stored
 * value in the type of its default.
 */
public class SharedUtils {
    private static final String FILE_NAME = "gsdk_control_shared_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value, null included, is stored as its String.valueOf text, so null is
            // saved as the text null.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, and later gets see the new value at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        // Reading a key with a default of another type than its stored value makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
