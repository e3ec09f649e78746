/*
 * Adjusts activity windows: it makes the status bar translucent and tints it with a color
 * resource, skipping fullscreen activities and releases before KitKat. It also rate-limits clicks
 * through one shared timestamp.
 */
package com.ralsaren.control.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralsaren.control.R;

public class ViewUtil {

	/**
	 * 设置透明状态栏
	 */
	public static void setStatusBarTranslucent(Activity activity) {
		if (activity != null && !isFullScreen(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	public static boolean isFullScreen(Activity activity) {
		boolean isFullScreen = false;
		if (activity != null) {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			// Fullscreen is read from the FLAG_FULLSCREEN bit of the window's attributes.
			isFullScreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		}
		return isFullScreen;
	}
	
	/**
	 * 设置状态栏背景状态
	 */
	public static void setStatusBarBg(Activity activity) {
		// Uses R.color.red when no color is given.
		setStatusBarBg(activity, R.color.red);
	}
	
	/**
	 * 设置状态栏背景状态
	 */
	@SuppressLint("NewApi")
    public static void setStatusBarBg(Activity activity, int colorId) {
        if (activity == null || isFullScreen(activity))
        	return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Both bars become translucent, so the content would draw under them unless it is
            // padded.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = null;
            //激活状态栏设置
    		View conParentView = window.getDecorView().findViewById(android.R.id.content);
    		if (conParentView instanceof ViewGroup) {
    			View contentView = ((ViewGroup) conParentView).getChildAt(0);
    			if (contentView instanceof ViewGroup) {
    				// Setting fitsSystemWindows on the first child of the content frame pads the
    				// layout below the status bar, and clipToPadding keeps drawing inside that
    				// padding.
    				contentView.setFitsSystemWindows(true);
    				((ViewGroup) contentView).setClipToPadding(true);
    				tintManager = new SystemBarTintManager(activity);
    				tintManager.setStatusBarTintEnabled(true);
    				// Only the status bar gets a tint. The navigation bar stays translucent with
    				// no color behind it.
    				tintManager.setNavigationBarTintEnabled(false);
    	            tintManager.setTintColor(activity.getResources().getColor(colorId));
    	            tintManager.setStatusBarTintResource(colorId);//通知栏所需颜色
    			} 
    		} 
      
        }
    }
	
	/**
	 * Returns true when called less than timeout ms after the last accepted click, and a rejected
	 * click does not move the timestamp. With timeout 500, clicks at 1000, 1300 and 1600 give
	 * false, true and false. Synchronized because all callers share lastClickTime.
	 */
	public static synchronized boolean isFastClick(int timeout) {
		boolean bIsFastClick = false;
		
	    long currentTime = System.currentTimeMillis();
	
	    if ((currentTime - lastClickTime) < timeout) {
	    	bIsFastClick = true;
	    } else {
	    	lastClickTime = currentTime;
	    }
	
	    return bIsFastClick;
	}

	/**
	 * Starts at 0, so the first call is accepted.
	 */
	public static long lastClickTime;
}
