/*
 * Entry point for uploads. start must be called once with a context before uploadLog. uploadLog
 * checks the paths through setBaseInfo, then runs LogUploadTask on a new thread. Results from
 * either thread reach the listener through onLogUploadDone. Each uploadLog call replaces the
 * listener, so a call made during an upload redirects that upload's report.
 */
package com.cydelix.loguploader;

import android.content.Context;

public class QsLogUploaderManager {
	private Context _context = null;
	private static final String TAG = QsLogUploaderManager.class.getName();
	private final String UPLOAD_URL = "https://logs.example/log/formhandle.php?yhy_p=c";
	private LogUploadTask logUploadTask;
	private IQsLogUploaderListener _listener = null;
	public QsLogUploaderManager() {
	
	}	
	
	public void start(Context context) {		
		_context = context;
		logUploadTask = new LogUploadTask();
		LogUploadTask.init(_context, UPLOAD_URL, this);
	}
	
	public int uploadLog(int nHostType, String strLogPath, String strTempZipPath, IQsLogUploaderListener listener) {
		_listener = listener;
		if (!logUploadTask.setBaseInfo(nHostType, strLogPath, strTempZipPath)) {
			onLogUploadDone(Constants.LOG_UPLOAD_FAILED_INVLIAD_PARAMS, "Something wrong with setBaseInfo to logupload task.");
			// In this case the listener has already received INVLIAD_PARAMS, and no thread is
			// started.
			return -1;
		}
		Thread zipUploadThread = new Thread(logUploadTask, "log_upload_task");
		zipUploadThread.start();
		return 0;
	}
	
	public void onLogUploadDone(int result, String desc){
		if (_listener != null){
			_listener.onLogUploadDone(result, desc);
		}
	}
}
