/*
 * Shows toast messages from any thread by posting the work to the main looper. One shared Toast is
 * reused, so a new message replaces the text of the toast on screen instead of queuing another.
 */
package com.ralsaren.control.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ralsaren.control.ConfApp;

public class ToastUtil {

    /**
     * Bound to the main looper, so callers on background threads can still show toasts.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use and reused for every later message.
     */
    private static Toast toast = null;
    /**
     * Guards creating and updating the shared toast.
     */
    private static Object synObj = new Object();

    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showMessage(final int msg, int gravity) {
        showMessage(msg, Toast.LENGTH_SHORT, gravity);
    }

    public static void showMessage(final CharSequence msg, final int len, final int gravity) {
        // Null or empty text is dropped without posting anything. The int overload does not make
        // this check.
        if (msg == null || msg.equals(""))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    // When a toast already exists, its text and duration are updated in place.
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        // Uses the application context, so the cached toast does not hold on to an
                        // activity.
                        toast = Toast.makeText(ConfApp.getInstance()
                                .getApplicationContext(), msg, len);
                    }
                    toast.setGravity(gravity, 0, 0);
                    toast.show();

                }
            }
        });
    }

    /**
     * Here msg is a string resource id, which Toast resolves itself.
     */
    public static void showMessage(final int msg, final int len, final int gravity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setGravity(gravity, 0, 0);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(ConfApp.getInstance()
                                .getApplicationContext(), msg, len);
                    }
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            }
        });// end handler.post()
    }
}
