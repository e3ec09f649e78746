/*
 * Integer codes shared across the uploader: upload result values passed to onLogUploadDone, and
 * host types that choose the zip file name pattern.
 */
package com.cydelix.loguploader;

public class Constants
{
	public static boolean DEBUG = false;
	public static final int LOG_UPLOAD_SUCCESS = 0;
	public static final int LOG_UPLOAD_FAILED_INVLIAD_PARAMS = 1;
	public static final int LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE = 2;
	/**
	 * startUpload returns this once the handler thread has the work, and run then leaves the final
	 * report to that thread.
	 */
	public static final int LOG_UPLOAD_RUNNING = 3;
	public static final int LOG_UPLOAD_INTERNAL_ERROR = 4;
	public static final int LOAD_UPLOAD_FAILED_UNKNOWN = 5;
	public static final int LOAD_UPLOAD_HTTP_ERROR = 6;
	public static final int LOG_UPLOAD_FILE_TOO_LARGE = 7;
	public static final int HOST_TYPE_BOX = 0;
	public static final int HOST_TYPE_MOBILE = 1;
}
