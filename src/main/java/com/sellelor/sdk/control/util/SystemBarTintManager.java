package com.sellelor.sdk.control.util;

import android.app.Activity;

/**
 * The SDK's status bar tint: hands on to the served systembartint library.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
