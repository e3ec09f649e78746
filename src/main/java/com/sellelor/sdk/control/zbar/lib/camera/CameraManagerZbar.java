package com.sellelor.sdk.control.zbar.lib.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.scan.camera.PreviewFrameShotListener;

import java.io.IOException;
import java.util.Locale;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 */
public final class CameraManagerZbar implements ICameraManager {

    /**
     * SDK_INT is read once at class load; the one-shot preview choice depends on it.
     */
    final static int SDK_INT;
    public static final int MIN_ZOOM = 0;
    /**
     * Zoom levels run from MIN_ZOOM to MAX_ZOOM; setZoom maps them onto tenths of the camera's own
     * maximum.
     */
    public static final int MAX_ZOOM = 9;

    static {
        int sdkInt;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
            // Just to be safe
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    private final CameraConfigurationManagerZBar configManager;
    private final boolean useOneShotPreviewCallback;
    private android.hardware.Camera camera;
    private boolean initialized;
    private boolean previewing;
    private final PreviewCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;
    /**
     * One instance per process; get() returns null until init() has run, and later init() calls
     * keep the first context.
     */
    private static CameraManagerZbar cameraManager;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManagerZbar(context);
        }
    }

    public static CameraManagerZbar get() {
        return cameraManager;
    }

    private CameraManagerZbar(Context context) {

        this.configManager = new CameraConfigurationManagerZBar(context);
        // The one shot preview callback is used above SDK level 3.
        useOneShotPreviewCallback = SDK_INT > 3;
        previewCallback = new PreviewCallback(configManager,
                useOneShotPreviewCallback);
        autoFocusCallback = new AutoFocusCallback();
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     * 
     * @param holder The surface object which the camera will draw preview frames
     *            into.
     * @throws IOException Indicates the preview display could not be set.
     */
    @Override
    public boolean openDriver(SurfaceHolder holder, Activity activity) throws IOException {
        // Returns false only when Camera.open fails or yields null; an already open camera still
        // returns true.
        boolean retVal = false;
        if (camera == null) {
            try {
                camera = Camera.open(0);
            } catch (Exception e) {
                return retVal;
            }
            if (camera == null) {
                return retVal;
            }
            // The preview surface is attached before the parameters are applied.
            camera.setPreviewDisplay(holder);
            // The base parameters are read once per open, because closeDriver resets the flag.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }

            configManager.setDesiredCameraParameters(camera, activity);
            FlashlightManager.enableFlashlight();
        }

        return true;
    }

    /**
     * Closes the camera driver if still in use.
     */
    @Override
    public void closeDriver() {
        // Releases the camera and clears the flag, so the next openDriver reads the parameters
        // again.
        if (camera != null) {
            FlashlightManager.disableFlashlight();
            camera.release();
            camera = null;
            initialized = false;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    @Override
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    @Override
    public void stopPreview() {
        if (camera != null && previewing) {
            // A repeating callback must be detached before stopping, or frames keep arriving.
            if (!useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Clearing both handlers means a late frame or focus result posts nothing after stop.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Asks the camera hardware to deliver a preview frame.
     * 
     * @param handler The Handler to notify when the preview frame is available.
     * @param message The message to deliver.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Frames are requested only while previewing. A one-shot callback delivers one frame per
        // call, so the caller must ask again for each frame.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     * 
     * @param handler The Handler to notify when the autofocus completes.
     * @param message The message to deliver.
     */
    public void requestAutoFocus(Handler handler, int message) {
        // Each request replaces the handler, so only the latest caller is notified.
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    @Override
    public boolean isCameraAvailable() {
        return false;
    }

    @Override
    public void setPreviewFrameShotListener(PreviewFrameShotListener listener) {
    }

    @Override
    public void requestPreviewFrameShot() {

    }

    @Override
    public void enableFlashlight() {
    }

    @Override
    public void disableFlashlight() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean initCamera(SurfaceHolder surfaceHolder) {
        return false;
    }

    @Override
    public Rect getPreviewFrameRect(Rect screenRect) {
        return null;
    }

    @Override
    public void setZoom(int newZoom) {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params != null) {
                // Multiplying before dividing keeps small steps from truncating to zero. Example:
                // max 30, level 9 gives 30*9/10 = 27, so level 9 never reaches the hardware
                // maximum.
                int pmaxZoom = params.getMaxZoom();
                params.setZoom(pmaxZoom * newZoom / 10);

                CLogCatAdapter.v("camera", String.format(Locale.getDefault(), "pmaxzoom=%d,getZoom=%d,progress=%d", pmaxZoom, params.getZoom(),newZoom));
                camera.setParameters(params);
            }
        }
    }


}
