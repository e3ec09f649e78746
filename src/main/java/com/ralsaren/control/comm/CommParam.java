/*
 * Holds app-wide values: preference names, broadcast actions, web service URLs formed by appending
 * paths to WEBSERVICE_HOST, guide step numbers, camera state strings and delays.
 */
package com.ralsaren.control.comm;

public class CommParam {

	/**
	 * 扫描二维码的请求码
	 */
	public final static int SCANNIN_GREQUEST_CODE = 1;

	/**
	 * These fields are not final, so any code can reassign them at runtime and every later reader
	 * sees the change.
	 */
	public static String APPNAME = "TVBoxControl.apk";
	public static int MAX_SHOW_VIDEO_NUM = 4;
	public static int PLAY_RECORD_TIME = 10;
	public static int PLAY_PROMPT_TIME = 3;
	public static int PLAY_RECORD_TIME_FINISH = 3;
	public static String TVBOXCONTROLSHAREDATA = "TVBOXCONTROLSHAREDATA";
	public static String SAVEDSERVERLIST = "SAVEDSERVERLIST";
	public static boolean isTestMode = false;
	public static final String GET_UPLOAD_RESULT_ACTION = "com.cydelix.sendUploadResultBroadcastAction";
	public static final String GET_SERVER_LIST_ACTION = "com.cydelix.sendGetServerListBroadcastAction";

	public static final String WEBSERVICE_HOST = "http://www.boxvendor.example";
	/**
	 * Both parts are final strings, so the full URL is a compile-time constant.
	 */
	public static final String GET_SERVER_LIST_ADDRESS = WEBSERVICE_HOST
			+ "/apis/versions/boxconfig?type=get&name=serverlist";
	public static final String UPDATE_SERVER_ADDRESS = WEBSERVICE_HOST
			+ "/apis/versions/lastversion?type=get&apptype=1";
	
	public static final int MAX_TIPS_DAYS = 30;

	/**
	 * 当只添加了会议室一个摄像头启动后展示引导层的第一步
	 */
	public static final int SHOW_GUIDE_TYPE_1 = 0;

	/**
	 * 当只添加了会议室一个摄像头启动后展示引导层的第二步
	 */
	public static final int SHOW_GUIDE_TYPE_2 = 1;

	/**
	 * 当有多个摄像头时启动后的引导
	 */
	public static final int SHOW_GUIDE_TYPE_3 = 2;

	/**
	 * 当有多个摄像头时启动后并点击图贴进入注册码页面的引导
	 */
	public static final int SHOW_GUIDE_TYPE_4 = 3;

	/**
	 * The guide types run from 0 to 4, each one less than the number in its name.
	 */
	public static final int SHOW_GUIDE_TYPE_5 = 4;
	
	public static final String CYDELIX_CAMERA="CydelixCamera_enabled";
	/**
	 * TVBoxRemoteService stores this value when the first camera's card name equals the
	 * no_connect_camera text.
	 */
	public static final String NO_CYDELIX_CAMERA="CydelixCamera_disabled";
	
	/**
	 * 3000 ms, three seconds.
	 */
	public static final long DELAY_MILLIS=3000;
}
