/*
 * A local subclass of the systembartint SystemBarTintManager that only passes the activity on.
 */
package com.ralsaren.control.util;

import android.app.Activity;

/**
 * 状态栏着色，由systembartint提供
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
