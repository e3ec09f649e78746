/*
 * Process-wide singleton that uploads every .zip file in a folder, one at a time, on its own
 * HandlerThread, stopping at the first failure. uploadAllZipFiles records the folder, URL and
 * parameters, then posts one message. handleMessage reads those fields, uploads through
 * HttpManager and reports success or an HTTP error to the registered QsLogUploaderManager.
 * isRunning rejects new requests until the handler finishes.
 */
package com.cydelix.loguploader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UploadLogManager
{
	private HandlerThread mHandlerThread;
	private static volatile MyHandler mHandler;
	private volatile Looper mLooper;
	private static QsLogUploaderManager mManager;
	private static final String TAG  = UploadLogManager.class.getName();
	private static UploadLogManager sInstance;
	private Context mContext;
	private String zipFolder;
	private String url;
	private String zipFile;
	private HttpParameters params;
	private volatile boolean isRunning = false;
	
	private UploadLogManager(Context c){
		// The application context is kept rather than the caller's context.
		mContext = c.getApplicationContext();	
		mHandlerThread = new HandlerThread(TAG + ":HandlerThread");     
		// The thread is started here so that getLooper in uploadAllZipFiles returns a ready
		// looper.
		mHandlerThread.start();
	}
	
	public synchronized static UploadLogManager getInstance(Context c){
		if (sInstance == null){
			sInstance = new UploadLogManager(c);
		}
		return sInstance;		
	}
	
	public void setManager(QsLogUploaderManager mgr) {
		mManager= mgr;
	}
	
	public boolean uploadAllZipFiles(String strFolder, String url, HttpParameters params) {		
		mLooper = mHandlerThread.getLooper();
		mHandler = new MyHandler(mLooper);
		boolean succ = false;
		if (mHandlerThread != null && !isRunning) {			
			this.url = url;
			this.params = params;
			zipFolder = strFolder;
			// The message carries no data; handleMessage reads url, params and zipFolder from the
			// instance fields set just above.
			mHandler.sendMessage(mHandler.obtainMessage());
			isRunning = true;
			succ = true;
		}
		return succ;
	}
	
	public File getUploadLogFile(String filePath) {
		File logFile = new File(filePath);
		if (!logFile.exists()) {
			logFile = null;
		}
		return logFile;
	}
	
	public boolean deleteUploadLogFile(String filePath) {
		File logFile = new File(filePath);
		boolean succ = logFile.delete();				
		return succ;
	}
	
	private final class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Returns true only when the server reply equals MOVE_FILE_SUCCESS exactly. A missing
		 * file, a null reply, any other reply or an IOException all give false.
		 */
		private boolean UploadSingleFile(String fileFullPath) {
			Log.i(TAG, "====== UploadSingleFile : "+ fileFullPath);
			File logFile = getUploadLogFile(fileFullPath);
			if (logFile == null) {
				Log.e(TAG, "====== UploadSingleFile, not found this log file!!! ");
				return false;
			}
			try {
				Log.i(TAG, "====== Ready to upload log file : "+ fileFullPath);
				String result = HttpManager.uploadFile(url, params, logFile);				
				Log.i(TAG, "====== Upload log file done. result is " + result);
				if (result == null) {
					Log.e(TAG, "====== httpmanager return null!!! ");
					return false; //不删除文件
				} else if (result.equals("MOVE_FILE_SUCCESS")){
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Log.e(TAG, "====== UploadSingleFile, catch a IOException, return false");
			return false;
		}
		
		@Override
		public void handleMessage(Message msg) {	
			boolean bUploadSuccess = true;
			
			ArrayList<String> filelist = new ArrayList<String>();
	  	    File root = new File(zipFolder);
	  	    if (root.exists() && root.isDirectory()) {
		  	    File[] files = root.listFiles();
		  	    for (File file : files) {
		  	      if(!file.isDirectory() && file.getName().contains(".zip")) {
		  	    	filelist.add(file.getAbsolutePath());
		  	      }
		  	    }
		  	    Log.i(TAG, "====== uploadAllZipFiles, number = " + filelist.size());
		  	    for (int i = 0; i < filelist.size(); i ++) {
		  	    	File fileToUpload = new File(filelist.get(i));
		  	    	// The old entry is removed before adding, so the previous file's name does not
		  	    	// remain alongside the current one.
		  	    	params.remove("tangLogFileName");
		  			params.add("tangLogFileName", fileToUpload.getName());
		  	    	if (!UploadSingleFile(filelist.get(i))) {
		  	    		bUploadSuccess = false;
		  	    		// After a failure the remaining files are not tried, and the listener gets
		  	    		// a single HTTP error report.
		  	    		mManager.onLogUploadDone(Constants.LOAD_UPLOAD_HTTP_ERROR, "HTTPREQUEST return unexcepted result, please see log to get details.");
		  	    		break;
		  	    	}
		  	    }
		      // An empty folder sends no report at all, and neither does the invalid-folder branch
		      // below.
		      if (bUploadSuccess && filelist.size() != 0) {
					mManager.onLogUploadDone(Constants.LOG_UPLOAD_SUCCESS, "MOVE_FILE_SUCCESS");
		      }
	      }else {
				Log.e(TAG, "-----Invalid zip files folder : " + zipFolder);				
	      }
	      // This is reset on every path through the handler, so the next uploadAllZipFiles call is
	      // accepted.
	      isRunning = false;   
	  };
  
	};
}
