/*
 * Declares the camera operations a scanning screen drives: opening and closing the driver,
 * starting and stopping preview, and requesting a preview frame shot delivered to a listener. It
 * also covers a preview frame rectangle, zoom and flashlight control. openDriver reports failure
 * through its boolean result and may throw IOException.
 */
package com.sellelor.sdk.control.zbar.lib.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.sellelor.sdk.control.scan.camera.PreviewFrameShotListener;

import java.io.IOException;

public interface ICameraManager {

	/**
	 * 打开关闭摄像头驱动
	 * @param surfaceHolder
	 * @param activity
	 * @return
	 * @throws IOException
	 */
	public boolean openDriver(SurfaceHolder surfaceHolder, Activity activity) throws IOException;
	public void closeDriver();

	/**
	 * 预览视频
	 */
	public void startPreview();
	public void stopPreview();

	/**
	 * 截屏
	 */
	public void requestPreviewFrameShot();

	/**
	 * 初始化摄像头
	 * @param surfaceHolder
	 * @return
	 */
	public boolean initCamera(SurfaceHolder surfaceHolder);

	public boolean isCameraAvailable();

	public void setPreviewFrameShotListener(PreviewFrameShotListener listener);

	public void release();

	///////////////////////////////////////////////////////////////////////
	//                       scan action
	///////////////////////////////////////////////////////////////////////

	public Rect getPreviewFrameRect(Rect rect);


	/**
	 * This interface does not define the range of x; each implementation sets it.
	 */
	public void setZoom(int x);

	///////////////////////////////////////////////////////////////////////
	//                       flashlight action
	///////////////////////////////////////////////////////////////////////

	/**
	 * 打开闪光灯
	 */
	public void enableFlashlight();

	/**
	 * 关闭闪光灯
	 */
	public void disableFlashlight();

}
