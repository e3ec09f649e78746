/*
 * A manifest-registered receiver that logs whether the device is connected each time it gets a
 * broadcast, plus a static switch that turns the receiver on or off at the package-manager level.
 */
package com.ralsaren.control.networking;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.util.NetworkUtils;

/**
 * 网络连接变化接收器（清单注册），应用在前台时启用，进入后台时停用
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        CLogCatAdapter.i(TAG, "network changed, connected:" + NetworkUtils.isConnected(context));
    }

    /**
     * 启用或停用清单中的本接收器
     */
    public static void setEnabled(Context context, boolean enabled) {
        ComponentName component = new ComponentName(context, ConnectionChangeReceiver.class);
        // The setting persists in the package manager until changed again; DONT_KILL_APP keeps the
        // app's process running when it changes.
        context.getPackageManager().setComponentEnabledSetting(component,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
