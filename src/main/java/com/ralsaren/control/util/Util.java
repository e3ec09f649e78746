/*
 * Static helpers used across the app: short click lockouts on views, Wi-Fi state, number parsing
 * with a fallback, toasts, external-storage paths and folder cleanup, forwarding commands to the
 * remote center, and process lookup and exit. The class has no fields, so its methods share no
 * state.
 */
package com.ralsaren.control.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ralsaren.control.ConfApp;

import java.io.File;
import java.util.List;

public class Util {

	/**
	 * Makes the view unclickable and restores it 500 ms later. new Handler() binds to the calling
	 * thread's Looper, so this must be called on a thread that has one, normally the UI thread.
	 */
	public static void disabledTouchView(final View v){
		v.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {v.setClickable(true);
			}
		}, 500);
	}
	/**
	 * Behaves the same as disabledTouchView.
	 */
	public static void disabledView(final View v){
		v.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {v.setClickable(true);
			}
		}, 500);
	}
		
	public static String getConnectWifi(Context context){
	    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	    Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
	}
	public static void setWifi(Context context, boolean isEnable) {
		WifiManager mWm= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// setWifiEnabled is called only when the state would actually change.
		if (isEnable) {
			if (!mWm.isWifiEnabled()) {
				mWm.setWifiEnabled(true);
			}
		} else {
			if (mWm.isWifiEnabled()) {
				mWm.setWifiEnabled(false);
			}
		}
	}
	public static int getInt(String val, int defInt)
    {
        // Falls back to defInt for null or unparsable text. For example, "12" gives 12, while
        // "12a" prints a stack trace and gives defInt.
        int intVal = defInt;

        if (val != null)
        {
            try
            {
                intVal = Integer.parseInt(val);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return intVal;
    }

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static boolean isExistExternalStore()
	{
		// True only when storage is mounted read-write. MEDIA_MOUNTED_READ_ONLY does not match.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static void showToast(Context context, String text, int gravity) {
		if (!TextUtils.isEmpty(text)) {
			// A duration of 1 equals Toast.LENGTH_LONG.
			Toast toast = Toast.makeText(context, text, 1);
			toast.setGravity(gravity, 0, 0);
			toast.show();
		}
	}
	
	public static void deleteFolderFile(String filePath, boolean deleteThisPath){
		if(!TextUtils.isEmpty(filePath)){
			try {
				
			 Log.v("debug00", "deleteFolderFile1:"+System.currentTimeMillis());
			 File file = new File(filePath);
			 // Only regular files directly inside the folder are deleted. Subfolders and their
			 // contents are left in place.
			 if(file != null && file.exists() && file.isDirectory()){
				  for(File childFile:file.listFiles()){
					  if(childFile.isFile())
						  childFile.delete();
				  }
				  // File.delete removes a directory only when it is empty, so the folder stays if
				  // it had subfolders.
				  if(deleteThisPath)
					  file.delete();
				  Log.v("debug00", "deleteFolderFile2:"+System.currentTimeMillis());
			 }
		     }catch(Exception e){
			 // Any exception is logged and swallowed, which can leave the deletion half done.
			 Log.v("debug00", "deleteFolderFile3:"+System.currentTimeMillis());
		     e.printStackTrace();
		      
		     } 
		}
	} 
	 
	public static String getDownloadPath(){
		// Absolute form of pathUri under the external storage root. DownloadFile creates this
		// folder when it is constructed.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+pathUri();
	}
	
	/**
	 * Relative path, for APIs that expect a folder under the external storage root.
	 */
	public static String pathUri(){
		return "SGConference"+File.separator+"download";
	}
	
	public static void toTVBoxCommand(String msg){
		if(!TextUtils.isEmpty(msg)){
			Log.v("debug00", "toTVBoxCommand:"+msg+",disconnectError ="+ConfApp.getInstance().disconnectError());
			// The command is sent only when disconnectError() returns exactly -10000. For any
			// other value the message is logged and dropped.
			if(ConfApp.getInstance().disconnectError() == -10000)
				ConfApp.getInstance().getRemoteCenter().toTVBoxCommand(msg);
		}
	}
	
	public static void toPanTiltCommand(String msg){
		if(!TextUtils.isEmpty(msg)){
			Log.v("debug00", "toPanTiltCommand:"+msg+",disconnectError ="+ConfApp.getInstance().disconnectError());
			if(ConfApp.getInstance().disconnectError() == -10000)
				ConfApp.getInstance().getRemoteCenter().toPanTiltCommand(msg);
		}
	}
	
	public static boolean isDebugMode(Context ctx) {
	    PackageManager pm = ctx.getPackageManager();
	    try {
	        PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
	        int flag = info.applicationInfo.flags;
	        // Tests the FLAG_DEBUGGABLE bit of the installed app's flags. A package name that is
	        // not found gives false.
	        if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
	            return true;
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		// Gives null when no process list is available or when no process has the given pid.
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	//退出应用方法
	public static void exitSystem(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Kills this package's background processes and then this process itself, so code after
		// the call does not run.
		activityManager.killBackgroundProcesses(context.getPackageName());
		Process.killProcess(Process.myPid());
	}

}
