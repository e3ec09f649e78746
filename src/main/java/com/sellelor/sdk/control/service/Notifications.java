/*
 * Puts its owning service into the foreground and takes it out again, finding the platform methods
 * by reflection. onServiceCreate must run first: it looks up startForeground and stopForeground on
 * the context's class, or setForeground when those are missing. notifyOnGoing then builds a
 * notification (with a low-importance channel on Android O and later) and starts the foreground
 * under NOTIF_ID. onServiceDestroy leaves the foreground and cancels that same id.
 */
package com.sellelor.sdk.control.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.app.NotificationChannel;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Notifications {
    private static final String TAG = BackgroundService.class.getSimpleName();
    /**
     * One id is used for starting the foreground, posting through notify and every cancel, so each
     * call affects the same notification.
     */
    public static final int NOTIF_ID = 1;
    private static final String CHANNEL_ID = "background_service";

    /**
     * Parameter lists that getMethod must match exactly: setForeground(boolean),
     * startForeground(int, Notification) and stopForeground(boolean).
     */
    private static final Class<?>[] mSetForegroundSignature = new Class[] {
            boolean.class};
    private static final Class<?>[] mStartForegroundSignature = new Class[] {
            int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature = new Class[] {
            boolean.class};
    /**
     * Argument arrays reused on every call; notifyOnGoing is synchronized, which keeps two start
     * calls from filling the same array at once.
     */
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];
    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;


    private Context mContext;
    private NotificationManager notificationManager;

    Notifications(Context aContext) {
        mContext = aContext;
        notificationManager = (NotificationManager) mContext.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
    }


    /**
     * Invokes on mContext, which must be the service itself for the looked-up methods to apply;
     * only invocation errors are caught and logged, and a null method throws NullPointerException
     * out of here.
     */
    private void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(mContext, args);
        } catch (InvocationTargetException | IllegalAccessException e) {
            CLogCatAdapter.w(TAG, "Unable to invoke method");
        }
    }


    synchronized void  notifyOnGoing(Intent intent) {

        Notification notification = new Notification();
        // From Android O on, a notification needs a channel; creating the channel again with the
        // same id on later calls is harmless, and the app's own icon is used as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(mContext.getApplicationInfo().icon)
                    .build();
        }
        // Below Android O the bare Notification built above is passed on unchanged.
        startForegroundCompat(NOTIF_ID, notification);

    }


    /**
     * Must run before notifyOnGoing or onServiceDestroy; if it did not, both method fields stay
     * null and the compat wrappers fail. Throws IllegalStateException when no foreground method
     * exists at all.
     */
    void onServiceCreate() {
        try {
            mStartForeground = mContext.getClass().getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = mContext.getClass().getMethod("stopForeground",
                    mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
            try {
                mSetForeground = mContext.getClass().getMethod("setForeground",
                        mSetForegroundSignature);
            } catch (NoSuchMethodException ex) {
                throw new IllegalStateException(
                        "OS doesn't have Service.startForeground OR Service.setForeground!");
            }
        }
    }

    /**
     * The cancel after stopForegroundCompat also removes a notification left behind on the older
     * setForeground path.
     */
    void onServiceDestroy() {
        stopForegroundCompat(NOTIF_ID);
        notificationManager.cancel(NOTIF_ID);
    }

    /**
     * This is a wrapper around the new startForeground method, using the older
     * APIs if it is not available.
     */
    private void startForegroundCompat(int id, Notification notification) {
        CLogCatAdapter.v(TAG, "starFortegroundCompat id:" + id);
        // A non-null start method means the newer API was found in onServiceCreate; otherwise the
        // older path sets the flag and posts the notification separately.
        if (mStartForeground != null) {
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            invokeMethod(mStartForeground, mStartForegroundArgs);
        } else {
            mSetForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mSetForeground, mSetForegroundArgs);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * This is a wrapper around the new stopForeground method, using the older
     * APIs if it is not available.
     */
    private void stopForegroundCompat(int id) {
        CLogCatAdapter.v(TAG, "stopForegroundCompat id:" + id);
        if (mStopForeground != null) {
            // TRUE asks stopForeground to remove the notification as well.
            mStopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mStopForeground, mStopForegroundArgs);
        } else {
            notificationManager.cancel(id);
            mSetForegroundArgs[0] = Boolean.FALSE;
            invokeMethod(mSetForeground, mSetForegroundArgs);
        }
    }

}
