/*
 * Android service that does no work of its own beyond putting itself in the foreground: onCreate
 * builds a Notifications helper and resolves the foreground methods, onStartCommand hands intents
 * carrying the BR_NETSERVICE action to it, and onDestroy leaves the foreground and cancels the
 * notification.
 */
package com.sellelor.sdk.control.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

/**
 * Service that can be put into the foreground through {@link Notifications}.
 * @see Notifications
 */
public class BackgroundService extends Service{
    private static final String TAG = BackgroundService.class.getSimpleName();

    public static final String BR_NETSERVICE = "com.sellelor.sdk.control.BackgroundService";
    private Notifications notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before onStartCommand, so notifyOnGoing always finds the helper
        // and its resolved methods ready.
        notificationManager = new Notifications(this);
        notificationManager.onServiceCreate();
        CLogCatAdapter.v(TAG, "BackgroundService onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notificationManager.onServiceDestroy();
        CLogCatAdapter.v(TAG, "BackgroundService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent,int flags,int startId) {
        CLogCatAdapter.v(TAG, "BackgroundService onStartCommand");
        // A null intent or any other action only logs; the service keeps running but is not put in
        // the foreground.
        if (intent != null) {
            if (BR_NETSERVICE.equals(intent.getAction())) {
                notificationManager.notifyOnGoing(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        CLogCatAdapter.v(TAG, "BackgroundService onStart");
    }





}
