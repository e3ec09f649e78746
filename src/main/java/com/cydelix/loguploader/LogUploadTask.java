/*
 * Zips a log folder into a temp folder and hands the resulting zip files to UploadLogManager for
 * upload. Outcomes go back through QsLogUploaderManager. All state is static, so init must run
 * once before any upload, and the values stored by setBaseInfo are kept across instances. run is
 * the thread entry point: it zips, then starts the upload. On any result other than RUNNING it
 * clears the temp zips and reports at once; a RUNNING result leaves the final report to the
 * handler thread, and leftover zips are cleared at the start of the next zip.
 */
package com.cydelix.loguploader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class LogUploadTask implements Runnable {
	private static final String TAG = LogUploadTask.class.getSimpleName();
	private static String Upload_Url;
	private static Context mContext;
	private static QsLogUploaderManager mConfManager;
	private static HttpParameters mParams;
	/**
	 * Set only by init. Later init calls are ignored, so the first URL, context and manager stay
	 * in use.
	 */
	private static boolean isInit = false;	
	private static int mHostType = 0; //0 = CydelixBox, 1=Mobile
	private static String mLogPath = "/mnt/internal_sd/SGConference/log";
	private static String mTempZipPath = "/mnt/internal_sd/SGConference/temp/";
	private static String mZipLogFileName;
	private static String mZipLogFilePath;
	private static String mUploadResultDesc;
	/**
	 * This is the split length for createZipFileFromFolder: 28 × 1024 × 1024 = 29,360,128 bytes. A
	 * larger archive is written as numbered .z01, .z02 parts plus a final .zip.
	 */
	private static long MAX_ZIP_FILE_SIZE = 28*1024*1024;
	@Override
	public void run()
	{
		if (zipLogFiles()) {
			int result = startUpload(false);
			// With RUNNING the handler thread makes the single onLogUploadDone call for this
			// upload, so reporting here as well would notify the listener twice.
			if (result != Constants.LOG_UPLOAD_RUNNING) {
				ClearTempZipFiles(mTempZipPath);
				mConfManager.onLogUploadDone(result, mUploadResultDesc);
			}
		} else {
			Log.e(TAG, "Failed to zip CydelixBox log files, upload terminated.");
			ClearTempZipFiles(mTempZipPath);
			mUploadResultDesc = "Failed to zip log files, upload terminated.";
			mConfManager.onLogUploadDone(Constants.LOG_UPLOAD_INTERNAL_ERROR, mUploadResultDesc);
		}
	}
	/**
	 * Needs a non-null context. A null context leaves isInit false, and startUpload then fails
	 * with INVLIAD_PARAMS. It also registers mgr with the UploadLogManager singleton, which the
	 * handler uses to report its results.
	 */
	public static void init(Context c, String upload_url, QsLogUploaderManager mgr) {
		if (c != null && !isInit) {
			mConfManager = mgr;
			Upload_Url = upload_url;
			mContext = c;
			mParams = new HttpParameters();
			Log.i(TAG, "--------====" + TAG + " intialized.");
			UploadLogManager uploadLog = UploadLogManager.getInstance(mContext);
			uploadLog.setManager(mgr);
			isInit = true;
		}
	}
        
    /**
     * Creates either folder if it is missing. The host type and both paths are stored only when
     * both folders exist or were created; on any failure it returns false and the earlier values
     * stay in force. strTempZipPath is later joined directly to a file name, so it needs a
     * trailing separator.
     */
    public boolean setBaseInfo(int nHostType, String strLogPath, String strTempZipPath) {
        boolean ok = false;
    	File fileLogPath = new File(strLogPath);
        if (!fileLogPath.exists() && !fileLogPath.isDirectory()) {
            Log.e(TAG, "Not found this path : " + strLogPath + ", try to create it.");
            if (!fileLogPath.mkdirs()) {
            	Log.e(TAG, "Failed to create :" + strLogPath + ", did you have permission to write this location?");
            	return ok;
            }
        }
    	
    	File fileTempPath = new File(strTempZipPath);
        if (!fileTempPath.exists() && !fileTempPath.isDirectory()) {
            Log.e(TAG, "Not found this path : " + strTempZipPath + ", try to create it.");
            if (!fileTempPath.mkdirs()) {
            	Log.e(TAG, "Failed to create :" + strTempZipPath + ", did you have permission to write this location?");
            	return ok;
            }
        }
    	
    	mHostType = nHostType;
    	mLogPath = strLogPath;
    	mTempZipPath = strTempZipPath;
    	return true;    		
    }
    
    /**
     * Builds names of the form prefix_serial_timestamp_log.zip, with _Control_ in place of the
     * first underscore for any host type other than BOX. The serial comes from the hidden
     * android.os.SystemProperties.get, called through reflection. It falls back to "unknown" when
     * the property is unset and stays "Unknown" if reflection throws.
     */
    private String createZipFilePathName() {
		Date date = new Date();
		String dateStr = DateUtil.formatDate(date, DateUtil.DATE_TIME_PATTERN_FLAG);
		String boxID = "Unknown";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// get is a static method, so the receiver passed to invoke is ignored.
			boxID = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception xe) {
		}

		String strHostType = "CydelixBox";
		if (mHostType == Constants.HOST_TYPE_BOX) {
            return strHostType + "_" + boxID + "_" + dateStr + "_log.zip";
		} else {
            return strHostType + "_Control_" + boxID + "_" + dateStr + "_log.zip";
		}
    }

    /**
     * Deletes each plain file whose name contains .z0 or .zip anywhere, so wrapped names such as
     * x.z01.zip are removed too. Paths are collected first and deleted in a second pass.
     */
    public void ClearTempZipFiles(String strFolder) {
    	ArrayList<String> filelist = new ArrayList<String>();
  	    File root = new File(strFolder);
  	    File[] files = root.listFiles();
  	    for (File file : files) {
  	      if(!file.isDirectory() && (file.getName().contains(".z0") || file.getName().contains(".zip"))) {
  	    	filelist.add(file.getAbsolutePath());
  	      }
  	    }
  	    for (int i = 0; i < filelist.size(); i++) {
  	    	// delete residual temp zip file
  	    	Log.d(TAG, "删除残留日志压缩包文件：" + filelist.get(i));
  	        File fileToDelete = new File(filelist.get(i));
  	        fileToDelete.delete();
  	    }
    }
    /**
     * Acts only when a split part (a name containing .z0) is present. In that case each part and
     * the final .zip are wrapped into an archive of their own, named with an added .zip, and the
     * originals are removed. Every file left then ends in .zip, the only name filter
     * UploadLogManager applies. For example, log.z01 becomes log.z01.zip and log.zip becomes
     * log.zip.zip.
     */
    private void RenameSplitZipFiles(String strFolder) {
    	ArrayList<String> filelist = new ArrayList<String>();
  	    File root = new File(strFolder);
  	    File[] files = root.listFiles();
  	    boolean bExistSplitZipFile = false;
  	    for (File file : files) {
  	      if(!file.isDirectory() && file.getName().contains(".z0")) {
  	    	bExistSplitZipFile = true;
  	    	break;
  	      }
  	    }
  	    if (bExistSplitZipFile) { //如果有分包文件需重新压缩文件
  	    	Log.d(TAG, "Found splitted compress file, do compress more...");
  	    	// This iterates the listing taken before wrapping, so the newly created .zip archives
  	    	// are not wrapped again.
  	    	for (File file : files) {
  	  	      if(!file.isDirectory() && (file.getName().contains(".z0") || file.getName().contains(".zip"))) {
  	    		  try {
					ZipFile zipFile;
					zipFile = new ZipFile(file.getAbsolutePath() + ".zip");
					ZipParameters parameters = new ZipParameters();
					parameters.setCompressionLevel(5);
	  				parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
	  				zipFile.addFile(file.getAbsoluteFile(), parameters);
	  				Log.d(TAG, "Compress done: " + file.getAbsolutePath());
	  				// Only parts that wrapped without a ZipException are queued for deletion, so a
	  				// failed part stays on disk unchanged.
	  				filelist.add(file.getAbsolutePath());
	  			  } catch (ZipException e) {
	  				e.printStackTrace();
	  			  }
  	  	      }
  	    	}
  	    	//删除压缩过的原文件
  	    	for (int i = 0; i < filelist.size(); i++) {
      	    	Log.d(TAG, "Remove original compress file : " + filelist.get(i));
      	        File fileToDelete = new File(filelist.get(i));
      	        fileToDelete.delete();
      	    }
  	    }  	    
    }
	/**
	 * Leftover archives are cleared first, so zips from an earlier run are not uploaded along with
	 * the new ones.
	 */
	public boolean zipLogFiles() {
		mZipLogFileName = createZipFilePathName();
		mZipLogFilePath = mTempZipPath + mZipLogFileName;
		Log.v(TAG, "Create log zip file : " + mZipLogFilePath);
		ClearTempZipFiles(mTempZipPath);		
		try {
			ZipFile zipFile = new ZipFile(mZipLogFilePath);
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionLevel(5);
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			// true turns on split archives, with MAX_ZIP_FILE_SIZE as the part size.
			zipFile.createZipFileFromFolder(mLogPath, parameters, true, MAX_ZIP_FILE_SIZE);
			//压缩文件可能分包压缩，导致压缩完毕后有多个名为xxx.z01(0,1..)文件包，没有.zip后缀，所以重新再压缩这些文件并删除临时产生的"z0"包                 
			RenameSplitZipFiles(mTempZipPath);
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The shared parameters are cleared first so values from a previous upload, such as the
	 * file-name entry the handler adds, do not carry over.
	 */
	private void initHeader() {
		mParams.clear();
		mParams.add("sessionKey", "YOUR_SESSION_KEY");
		mParams.add("tangLogFolder", "CydelixBox");
		mParams.add("Content-Type","multipart/form-data; boundary=---------------------------7db4452f0e0e");
	}
							
	/**
	 * run passes isWifiOnly as false, so there only the general connectivity check can stop the
	 * upload.
	 */
	public int startUpload(boolean isWifiOnly) {
		if (!isInit || mContext == null || Upload_Url == null) {
			mUploadResultDesc = "Cannot upload until you initialized " + TAG + ".";
			Log.e(TAG, mUploadResultDesc);
			return Constants.LOG_UPLOAD_FAILED_INVLIAD_PARAMS;
		}
		if (!LogCollectorUtility.isNetworkConnected(mContext)) {
			mUploadResultDesc = "Cannot upload until network is connected.";
			Log.w(TAG, mUploadResultDesc);
			return Constants.LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE;
		}
		
		boolean isWifiMode = LogCollectorUtility.isWifiConnected(mContext);
		if (isWifiOnly && !isWifiMode) {
			mUploadResultDesc = "Cannot upload until network is connected.";
			Log.w(TAG, mUploadResultDesc);
			return Constants.LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE;
		} 
		
		initHeader();
		// This returns false while an earlier upload pass is still running in the handler.
		if (!UploadLogManager.getInstance(mContext).uploadAllZipFiles(mTempZipPath, Upload_Url, mParams)) {
			mUploadResultDesc = "Something wrong when starting upload thread.";
			Log.w(TAG, mUploadResultDesc);
			return Constants.LOG_UPLOAD_INTERNAL_ERROR;	
		} else {
			mUploadResultDesc = "Upload thread is started successfully.";
			Log.v(TAG, mUploadResultDesc);
			return Constants.LOG_UPLOAD_RUNNING;
		}
	}
}
