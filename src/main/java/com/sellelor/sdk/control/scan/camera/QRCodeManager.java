/*
 * Picks a camera back end by scan type and opens the camera on a preview surface. For ZBar the
 * constructor sets up a ZBar camera manager; for ZXing, or any other number, mCameraManager stays
 * null and initCamera only logs and returns. Callers get the manager through getCameraManager and
 * must call initCamera before using it.
 */
package com.sellelor.sdk.control.scan.camera;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.zbar.lib.camera.CameraManagerZbar;
import com.sellelor.sdk.control.zbar.lib.camera.ICameraManager;

import java.io.IOException;

/**
 * 扫码功能实现类
 */
public class QRCodeManager {
    private static String TAG = QRCodeManager.class.getSimpleName();

    public static int ZXing = 0; //zxing扫码库
    public static int ZBar = 1; //zbar扫码库

    private ICameraManager mCameraManager;

    private QRCodeManager(int scanType, Context context) {
        if (scanType == ZXing) {
            // no camera manager is created for ZXing
        } else if (scanType == ZBar) {
            CameraManagerZbar.init(context);
            mCameraManager = CameraManagerZbar.get(); //Zbar扫码实现
        }
    }

    /**
     * Builds a new manager on every call rather than reusing one, so for ZBar each call runs
     * CameraManagerZbar.init again.
     */
    public static QRCodeManager getInstance(int scanType, Context context) {
        return new QRCodeManager(scanType, context);
    }

    public ICameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Initialize the camera.
     */
    public void initCamera(SurfaceHolder surfaceHolder,Activity context) {
        if (mCameraManager == null) {
            CLogCatAdapter.i(TAG, "no camera manager for this scan type");
            return;
        }
        try
        {
            // A false result and an IOException are both only logged, so a caller cannot tell from
            // this method whether the camera opened.
            boolean opened = mCameraManager.openDriver(surfaceHolder,context);
            if (!opened)
            {
                CLogCatAdapter.i(TAG, "Check camera permission");
            }
        } catch (IOException ioe) {
            CLogCatAdapter.i(TAG, "init camera fail");
            ioe.printStackTrace();
        }
    }
}
