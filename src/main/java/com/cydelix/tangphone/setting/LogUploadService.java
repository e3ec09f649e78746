package com.cydelix.tangphone.setting;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.util.PackageUtils;
import com.sellelor.sdk.control.service.UploadLocalLog;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * Log upload service, started with action "com.cydelix.tangphone.logUpload". Extra "action":
 * "startUpload" hands the app log with the user's "description" to the log uploader (its result
 * is posted as SDKCoreEvents.LocalUploadEvent); "getStatus" posts LocalUploadEvent so that
 * screens re-read the uploader's last status.
 */
public class LogUploadService extends Service {

    private static final String TAG = LogUploadService.class.getSimpleName();
    public static final String ACTION_START_UPLOAD = "startUpload";
    public static final String ACTION_GET_STATUS = "getStatus";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getStringExtra("action") : null;
        CLogCatAdapter.i(TAG, "onStartCommand action:" + action);
        if (ACTION_START_UPLOAD.equals(action)) {
            int ret = UploadLocalLog.getInstance().uploadLocalLog(false, PackageUtils.getVersionName(this),
                    intent.getStringExtra("description"));
            CLogCatAdapter.i(TAG, "uploadLocalLog:" + ret);
        } else if (ACTION_GET_STATUS.equals(action)) {
            EventBus.getDefault().post(new SDKCoreEvents.LocalUploadEvent());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
