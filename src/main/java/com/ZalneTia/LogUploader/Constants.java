/*
 * Holds the shared codes and defaults of the log uploader: upload result codes, host types, a
 * debug switch, the upload address, and the default log and zip locations.
 */
package com.ZalneTia.LogUploader;

public class Constants {

    public final static int LOG_UPLOAD_INVOKE_SUCCESS = 0;     //log上传调用成功(不表示上传成功)
    public final static int LOG_UPLOAD_FAILED_INVLIAD_PARAMS = 1; //参数非法
    public final static int LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE = 2; //网络错误
    public final static int LOG_UPLOAD_RUNNING = 3; //正在上传中(上一次尚未完成)...
    public final static int LOG_UPLOAD_INTERNAL_ERROR = 4; //内部错误
    public final static int LOAD_UPLOAD_FAILED_UNKNOWN = 5; //未知
    public final static int LOAD_UPLOAD_HTTP_ERROR = 6; //HTTP错误
    public final static int LOG_UPLOAD_FILE_TOO_LARGE = 7;
    public final static int LOG_UPLOAD_NOT_START = 8;   //没有日志被上传

    /**
     * Has the same value as LOG_UPLOAD_INVOKE_SUCCESS, so a comparison against 0 cannot tell the
     * two apart.
     */
    public final static int LOG_UPLOAD_SUCCESS = 0;

    public final static int HOST_TYPE_BOX = 0;  //盒子
    public final static int HOST_TYPE_MOBILE = 1; //手机

    /**
     * DEBUG is not final, and neither is UPLOAD_URL, so any caller can change them at runtime.
     */
    public static boolean DEBUG = false;

    public static String UPLOAD_URL = "https://logs.example/log/formhandle.php?yhy_p=c";//log文件上传的地址
    public final static String DEFAULT_LOG_PATH = "/mnt/internal_sd/QSAppLogs/log";//log文件目录
    public final static String DEFAULT_ZIP_FILE_PATH = "/mnt/internal_sd/QSAppLogs/temp/"; //压缩文件保存目录
    /**
     * 18 * 1024 * 1024 = 18,874,368 bytes.
     */
    public final static long   MAX_ZIP_FILE_SIZE = 18 * 1024 * 1024; //默认压缩文件大小18M
}
