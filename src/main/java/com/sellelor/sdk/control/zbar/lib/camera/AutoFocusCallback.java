package com.sellelor.sdk.control.zbar.lib.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * After a focus pass, sends the handler set last its message after a pause, so the next pass
 * follows at an interval.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private Handler mAutoFocusHandler;
    private int mAutoFocusMessage;

    AutoFocusCallback() {
    }

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        mAutoFocusHandler = autoFocusHandler;
        mAutoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Handler handler = mAutoFocusHandler;
        if (handler != null) {
            Message message = handler.obtainMessage(mAutoFocusMessage, success);
            handler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            mAutoFocusHandler = null;
        }
    }
}
