/*
 * Passes one camera preview frame, with its width and height, to the handler given to setHandler,
 * at most once per registration. The size comes from CameraConfigurationManagerZBar, or from the
 * camera's current preview size when none was chosen.
 */
package com.sellelor.sdk.control.zbar.lib.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler set last: message what, arg1 width, arg2 height,
 * obj the frame bytes. The handler is then cleared until the next request.
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private final CameraConfigurationManagerZBar mConfigManager;
    private final boolean mUseOneShotPreviewCallback;
    private Handler mPreviewHandler;
    private int mPreviewMessage;

    PreviewCallback(CameraConfigurationManagerZBar configManager, boolean useOneShotPreviewCallback) {
        mConfigManager = configManager;
        mUseOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        mPreviewHandler = previewHandler;
        mPreviewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Without one-shot delivery the camera would go on calling back on every frame, so the
        // repeating callback is removed after the first one.
        if (!mUseOneShotPreviewCallback) {
            camera.setPreviewCallback(null);
        }
        Handler handler = mPreviewHandler;
        Point resolution = mConfigManager.getCameraResolution();
        // getCameraResolution is null when initFromCameraParameters has not run or found no size;
        // the live preview size keeps arg1 and arg2 valid for the decoder.
        if (resolution == null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            resolution = new Point(size.width, size.height);
        }
        if (handler != null && data != null) {
            Message message = handler.obtainMessage(mPreviewMessage, resolution.x, resolution.y, data);
            message.sendToTarget();
            // A frame that arrives before the next setHandler is dropped, so each request yields
            // at most one message.
            mPreviewHandler = null;
        }
    }
}
