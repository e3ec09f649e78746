package com.sellelor.sdk.control.zbar.lib.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.util.List;

/**
 * Chooses the camera preview size closest to the screen's shape and turns the preview to the
 * screen's orientation; PreviewCallback reads the chosen camera resolution.
 */
public final class CameraConfigurationManagerZBar {
    private final Context mContext;
    private Point mScreenResolution;
    private Point mCameraResolution;

    public CameraConfigurationManagerZBar(Context context) {
        mContext = context;
    }

    /** reads the screen size and picks the preview size from the camera's supported sizes */
    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // the camera delivers landscape frames: compare with the screen in landscape
        mScreenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Parameters parameters = camera.getParameters();
        mCameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes(),
                parameters.getPreviewSize());
    }

    /** applies the preview size, the display orientation and continuous focus where supported */
    public void setDesiredCameraParameters(Camera camera, Activity activity) {
        Camera.Parameters parameters = camera.getParameters();
        if (mCameraResolution != null) {
            parameters.setPreviewSize(mCameraResolution.x, mCameraResolution.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayOrientation(activity));
    }

    Point getCameraResolution() {
        return mCameraResolution;
    }

    private int displayOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private Point findBestPreviewSize(List<Camera.Size> sizes, Camera.Size current) {
        if (sizes == null || sizes.isEmpty()) {
            return current == null ? null : new Point(current.width, current.height);
        }
        float screenRatio = mScreenResolution.x / (float) mScreenResolution.y;
        Camera.Size best = null;
        float bestScore = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // shape first, then closeness in size to the screen
            float score = Math.abs(longSide / (float) shortSide - screenRatio) * 10000
                    + Math.abs(longSide - mScreenResolution.x);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
