/*
 * Shows a short toast with the given text and does nothing when the context is null.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the SDK screens.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
