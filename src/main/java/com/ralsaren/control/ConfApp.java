/*
 * Holds the process-wide state of a remote control that pairs with a TV box: connection state, box
 * and meeting details, settings, and the results of the version check, server-list fetch and log
 * uploads. When the process whose name equals the package name starts, initApp stores this object
 * as the static instance, sets up crash handling and the log uploader, and fires two asynchronous
 * HTTP GETs. The server-list response creates the remote center, with this object registered as
 * its listener. After that, box events arrive through the listener callbacks, which parse JSON
 * commands and write into the fields here or into the attendee list manager. Screens read the
 * results through getters and learn of server-list and upload outcomes through local broadcasts.
 */
package com.ralsaren.control;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.BoxInfList;
import com.ralsaren.control.entity.NetInf;
import com.ralsaren.control.entity.SC_SndElement_g;
import com.ralsaren.control.entity.SettingInf;
import com.ralsaren.control.entity.VideoInf;
import com.ralsaren.control.entity.VideoInfList;
import com.ralsaren.control.util.ActivityManager;
import com.ralsaren.control.util.ConfUtil;
import com.ralsaren.control.util.CrashHandler;
import com.ralsaren.control.util.HttpUtil;
import com.ralsaren.control.util.NetWorkTool;
import com.ralsaren.control.util.Util;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;
import com.qs.tvboxremote.impl.TVBoxRemoteCenterImpl;
import com.cydelix.loguploader.IQsLogUploaderListener;
import com.cydelix.loguploader.QsLogUploaderManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the Android application and also as the listener for both the remote center and the
 * log uploader, so their callbacks write directly into this object's fields.
 */
public class ConfApp<Content> extends Application implements
        ITVBoxRemoteCenterLitener,IQsLogUploaderListener
{

	/**
	 * Compared with the current process name in onCreate; initApp runs only in the process with
	 * exactly this name.
	 */
	private static final String PACKAGE_NAME          = "com.ralsaren.control";
	/**
	 * Assigned in initApp rather than in onCreate, so it is null in other processes and before
	 * initApp has run; the callbacks below reach fields through it.
	 */
	private static       ConfApp instance;
	// 基准宽度
	public static final  float   BASE_WIDTH           = 749f;
	// 基准高度
	public static final  float   BASE_HEIGHT          = 1411f;

	/**
	 * 未初始化
	 */
	public static final int STATE_INIT              = 0;
	/**
	 * 已连接
	 */
	public static final int STATE_CONNECTED         = 1;
	/**
	 * 未连接
	 */
	public static final int STATE_DISCONNECTED      = 2;
	/**
	 * 正在搜索到盒子并连接
	 */
	public static final int STATE_CONNECTING_BOX = 3;

	/**
	 * Sentinel for "no disconnect error recorded"; onConnectedTVBox resets the field to it and
	 * onDisconnectTVBox replaces it with any non-zero error.
	 */
	public static final int DISCONNECT_ERROR_INIT_VALUE = -10000;

	/**
	 * Holds one of the STATE_ constants; written by onCreate, findTVBox and the connection
	 * callbacks.
	 */
	private int                       state;
	/**
	 * Created once by TVBoxRemoteCenterStart after the server list has been fetched, and null
	 * until then; findTVBox and onTerminate call into it, so they need that to have happened.
	 */
	private TVBoxRemoteCenterImpl     remoteCenter         = null;
	private String                    boxId                = "";
	private boolean                   isRetry              = false;

	private ActivityManager             activityManager          = null;
	/**
	 * Action of the service intent started in onCreate; the intent is limited to this app's
	 * package.
	 */
	private static final String         START_LOG_SERVICE_ACTION = "com.cydelix.com.startLogService";
	/**
	 * Set only after the remote center has been created from a server-list response;
	 * getServiceList checks it so a later response does not start a second one.
	 */
	private boolean                     isTVBoxRemoteCenterStart = false;
	private BoxInfList                  boxInfList               = null;
	private boolean                     isInit                   = true;
	private boolean                     isPipMode                = true;
	/**
	 * Camera zoom ratio as reported by the pan-tilt feedback in onFromTVBoxCommand; it starts at
	 * 1.
	 */
	private int                         focus                    = 1;
	private String                      endTime;
	private SettingInf                  settingInf;
	/**
	 * Either empty or one of the two camera strings that setCydelixCameraState accepts.
	 */
	private String                      cydelixCameraState       = "";
	private boolean                     isLocalMate;
	private String                      masterUserIDStr          = "";
	private String                      selfAttendeeID           = "";
	private String                      boxVerName               = "";
	private int                         leftDays;
	private boolean                     isSettingErr             = false;
	private NetInf                      mBoxNetWorkInfo;
	private String                      boxMacAddress            = "";
	private int                         disconnectError          = DISCONNECT_ERROR_INIT_VALUE;
	private boolean                     isNeedGet                = false;
	/**
	 * Counter behind getCommandNumber; it is not reset on disconnect.
	 */
	private long                        commandNumber            = 0;
	private boolean                     isConnectedBox;
	private boolean                     isGetAttendees;
	private boolean                     isHaveNewVersion;
	private String                      m_downloadUrl;
	private boolean                     isGetNewVersionFailed    =false;
	/**
	 * Prompt flags separated by "&&", one per prompt, where "0" means the prompt has not been
	 * shown yet; isNeedShowPrompt reads and rewrites it.
	 */
	private String                      userguide_state;
	private boolean                     isGetServiceListFailed;
	private String                      boxName;
	private QsLogUploaderManager        mLogUploaderManager;
	private boolean                     isUploadingLocalLog;
	/**
	 * -1 means no result yet; it is filled with the errcode the box returns for its log upload.
	 */
	private int                         boxUploadLogResult       = -1;
	/**
	 * -1 means no result yet; uploadLog sets 1 when the local upload fails to start, and
	 * onLogUploadDone stores the uploader's errcode.
	 */
	private int                         remoteControlUploadLogResult=-1;

	public static ConfApp getInstance()
	{
		return instance;
	}

	public boolean isGetAttendees() {
		return isGetAttendees;
	}

	public void setGetAttendee(boolean isGetAttendee) {
		this.isGetAttendees = isGetAttendee;
	}

	public int getRemoteControlUploadLogResult() {
		return remoteControlUploadLogResult;
	}

	public void setRemoteControlUploadLogResult(int remoteControlUploadLogResult) {
		this.remoteControlUploadLogResult = remoteControlUploadLogResult;
	}

	public boolean isGetServiceListFailed() {
		return isGetServiceListFailed;
	}

	public void setGetServiceListFailed(boolean isGetServiceListFailed) {
		this.isGetServiceListFailed = isGetServiceListFailed;
	}

	public boolean isUploadingLocalLog() {
		return isUploadingLocalLog;
	}

	public void setUploadingLocalLog(boolean isUploadingLocalLog) {
		this.isUploadingLocalLog = isUploadingLocalLog;
	}

	public int getBoxUploadLogResult() {
		return boxUploadLogResult;
	}

	public void setBoxUploadLogResult(int boxUploadLogResult) {
		this.boxUploadLogResult = boxUploadLogResult;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public boolean isConnectedBox() {
		return isConnectedBox;
	}

	public void setConnectedBox(boolean isConnectedBox) {
		this.isConnectedBox = isConnectedBox;
	}

	public int disconnectError() {
		return disconnectError;
	}

	public void setDisconnectError(int disconnectError) {
		this.disconnectError = disconnectError;
	}

	public boolean isLocalMate() {
		return isLocalMate;
	}

	public void setLocalMate(boolean isLocalMate) {
		this.isLocalMate = isLocalMate;
	}

	public boolean isGetNewVersionFailed() {
		return isGetNewVersionFailed;
	}

	/**
	 * Increments before returning, so the first call yields 1; once the counter reaches
	 * Long.MAX_VALUE it is set to 0 and 0 is returned, and the next call yields 1 again, so the
	 * value never goes negative.
	 */
	public long getCommandNumber()
	{
		commandNumber++;
		if(commandNumber == Long.MAX_VALUE)
		{
			commandNumber = 0;
		}
		return commandNumber;
	}

	public NetInf getBoxNetWorkInfo() {
		return mBoxNetWorkInfo;
	}

	public void setBoxNetWorkInfo(NetInf mBoxNetWorkInfo) {
		this.mBoxNetWorkInfo = mBoxNetWorkInfo;
	}

	public String getDownloadUrl() {
		return m_downloadUrl;
	}

	public boolean isHaveNewVersion() {
		return isHaveNewVersion;
	}

	public String getBoxMacAddress() {
		return boxMacAddress;
	}

	public void setBoxMacAddress(String boxMacAddress) {
		this.boxMacAddress = boxMacAddress;
	}

	public String getEndTime()
	{
		return endTime;
	}

	/**
	 * Sent only inside this app through LocalBroadcastManager; the boolean RESULT extra is true
	 * after the remote center was started from a fetched list, and false after a parse or HTTP
	 * failure.
	 */
	public void sendGetServerListBroadcast(boolean result)
	{
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent					mIntent = new Intent();
		mIntent.setAction("com.cydelix.sendGetServerListBroadcastAction");
		mIntent.putExtra("RESULT",result);
		Log.v("debug00","ConfApp sendGetServerListBroadcast result="+result);
		localBroadcastManager.sendBroadcast(mIntent);
	}

	/**
	 * The RESULT extra carries the errcode passed to onLogUploadDone.
	 */
	public void sendUploadResultBroadcast(int result)
	{
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent					mIntent = new Intent();
		mIntent.setAction("com.cydelix.sendUploadResultBroadcastAction");
		mIntent.putExtra("RESULT", result);
		Log.v("debug00", "ConfApp sendUploadResultBroadcast result = " + result);
		localBroadcastManager.sendBroadcast(mIntent);
	}

	/**
	 * 搜索盒子，成功连接搜索到的盒子
	 * @return 搜索结果
	 * @see TVBoxRemoteCenterImpl#findTVBox(String)
	 */
	public int findTVBox()
	{
		int result = getRemoteCenter().findTVBox(getBoxId());

		if(result == 0)
		{
			setState(STATE_CONNECTING_BOX);
		}
		else
		{
			setState(STATE_INIT);
		}
		return result;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}


	public boolean isNeedGet() {
		return isNeedGet;
	}

	public void setNeedGet(boolean isNeedGet) {
		this.isNeedGet = isNeedGet;
	}

	public void setUserguide_state(String userguide_state)
	{
		this.userguide_state = userguide_state;
	}

	/**
	 * Returns true only the first time a prompt id is asked for, and marks it as shown. For
	 * example, with state "0&&1&&0" and id 2, the parts are [0,1,0] and part 2 is "0", so the
	 * state becomes "0&&1&&1", it is saved, and true is returned; a second call with id 2 finds
	 * "1" and returns false. userguide_state must be set and must hold more than id parts, or the
	 * split or the index throws.
	 */
	public boolean isNeedShowPrompt(int id)
	{
		boolean returnState = false;
		String[] tempState = userguide_state.split("&&");
		if(tempState[id].equals("0"))
		{
			returnState = true;
			tempState[id] = "1";
			// Rebuilds the string with the same "&&" separator so that every index keeps its
			// position.
			StringBuffer sb = new StringBuffer();
			sb.append(tempState[0]);
			for(int i = 1;i<tempState.length;i++)
			{
				sb.append("&&"+tempState[i]);
			}
			setUserguide_state(sb.toString());

			SharedPreferences shareData = this.getSharedPreferences(CommParamControl.CONTROL,
			                Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = shareData.edit();
			edit.putString(CommParamControl.USERGUIDE_STATE,userguide_state);
			// commit writes synchronously, so the shown flag is saved to disk before this method
			// returns.
			edit.commit();
		}
		Log.v("debug00","userguide_state:"+userguide_state);
		return returnState;
	}

	public boolean isRetry() {
		return isRetry;
	}

	public void setRetry(boolean isRetry) {
		this.isRetry = isRetry;
	}

	public boolean isSettingErr() {
		return isSettingErr;
	}

	public void setSettingErr(boolean isSettingErr) {
		this.isSettingErr = isSettingErr;
	}

	public String getBoxVerName() {
		return boxVerName;
	}

	public void setBoxVerName(String boxVerName) {
		this.boxVerName = boxVerName;
	}

	public int getLeftDays() {
		return leftDays;
	}

	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}

	public String getSelfAttendeeID() {
		return selfAttendeeID;
	}

	public void setSelfAttendeeID(String selfAttendeeID) {
		this.selfAttendeeID = selfAttendeeID;
	}

	public String getMasterUserIDStr() {
		return masterUserIDStr;
	}

	public void setMasterUserIDStr(String masterUserIDStr) {
		this.masterUserIDStr = masterUserIDStr;
	}

	public String getCydelixCameraState() {
		return cydelixCameraState;
	}

	/**
	 * Any value other than the two camera strings is ignored, so unrelated pan-tilt feedback
	 * leaves the previous camera state in place.
	 */
	public void setCydelixCameraState(String cydelixCamera) {
		Log.v("debug00","setCydelixCameraState cydelixCamera="+cydelixCamera);
				if(cydelixCamera.equals("CydelixCamera_enabled"))//盒子控制的摄像头状态使能
				{
					cydelixCameraState = cydelixCamera;
					Log.v("debug00", "setCydelixCameraState this.cydelixCameraState=" + cydelixCameraState);
				}else if(cydelixCamera.equals("CydelixCamera_disabled"))//盒子控制的摄像头状态失能
				{
					cydelixCameraState = cydelixCamera;
					Log.v("debug00", "setCydelixCameraState this.cydelixCameraState=" + cydelixCameraState);
				}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		printDeviceSystemInfo();

		// The state is reset even in secondary processes, because this line runs before the early
		// return.
		setState(STATE_INIT);

		Intent mIntent = new Intent();
		mIntent.setPackage(getPackageName());
		mIntent.setAction(START_LOG_SERVICE_ACTION);
		startService(mIntent);

		String processName = Util.getProcessName(this, android.os.Process.myPid());
		Log.v("debug00","Application processName="+processName);
		// A process name that cannot be resolved is treated the same as a secondary process.
		if (processName == null || !PACKAGE_NAME.equals(processName)) {

			// 则此application::onCreate 是被service 等启动的，直接返回
			return;
		}

		enableStrictMode();

		initApp();

	}

	/**
	 * Writes a start timestamp and the device maker, model and OS release to the log, which helps
	 * when reading uploaded logs.
	 */
	public static void printDeviceSystemInfo()
	{
		 Date date=new Date(System.currentTimeMillis());
		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String dateForrmat = format.format(date);
		Log.v("debug00","cydelix contorl Start $$$$$$$$$$$$$$###########  "+dateForrmat+"  ############$$$$$$$$$$$$$$$");
		Log.v("debug00","MANUFACTURER->"+ Build.MANUFACTURER);//设备厂商
		Log.v("debug00","MODEL->"+ Build.MODEL);//手机型号
		Log.v("debug00","android OS VERSION->"+ Build.VERSION.RELEASE);//android系统版本号
	}

	/**
	 * Does nothing while an upload is marked as in progress. It uploads the SGConference/log
	 * folder on external storage, staging through the temp folder, with this object as listener. A
	 * non-zero start result records 1 for the remote control. A zero result clears both results to
	 * -1 so that earlier values are not shown. In both cases the uploading flag is set and the box
	 * is asked to upload its own log.
	 */
	public void uploadLog() {
		if(!isUploadingLocalLog())
		{
			int result = mLogUploaderManager.uploadLog(1,
															Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SGConference" + File.separator + "log",
															Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SGConference" + File.separator + "temp" + File.separator, this);
			Log.v("debug00", "uploadLog result =" + result);
			if(result != 0)
			{
				setRemoteControlUploadLogResult(1);
			}else{
				setBoxUploadLogResult(-1);
				setRemoteControlUploadLogResult(-1);
			}
			setUploadingLocalLog(true);

			sendUploadLogToBoxCommand();
		}

	}

	/**
	 * The box's reply comes back as COMMAND_SEND_BOX_SETTING_RESULT with this same type in
	 * PARAMETER_ONE, which onFromTVBoxCommand turns into boxUploadLogResult. A JSON error here is
	 * only printed, and no command is sent.
	 */
	private void sendUploadLogToBoxCommand(){
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_BOX_UPLOAD_LOG);
			Util.toTVBoxCommand(jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The instance is set first so that the static accessor works for everything that follows.
	 * Crash handling is set up before the network requests, and the log uploader is started here,
	 * so uploadLog needs initApp to have run. checkNewVersion and getServiceList return at once,
	 * and their results arrive later on the HTTP callbacks.
	 */
	private void initApp()
	{
		instance = this;
		isGetNewVersionFailed=false;
		 CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		activityManager = ActivityManager.getScreenManager();
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(getApplicationContext());

		mLogUploaderManager = new QsLogUploaderManager();
		mLogUploaderManager.start(getApplicationContext());
		checkNewVersion();
		getServiceList();
			// A single object registers for both component and activity callbacks because it
			// implements both interfaces; it only logs.
			ApplicationLifecycleMonitor applicationLifecycleMonitor = new ApplicationLifecycleMonitor();
			registerComponentCallbacks(applicationLifecycleMonitor);
			registerActivityLifecycleCallbacks(applicationLifecycleMonitor);
		Log.v("debug00","Application onCreate");
	}

	public boolean isPipMode() {
		return isPipMode;
	}

	public void setPipMode(boolean isPipMode) {
		this.isPipMode = isPipMode;
	}

	public String getBoxName() {
		return boxName;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public BoxInfList getBoxInfList() {
		return boxInfList;
	}

	public void setBoxInfList(BoxInfList boxInfList) {
		this.boxInfList = boxInfList;
	}

	public boolean isTVBoxRemoteCenterStart() {
		return isTVBoxRemoteCenterStart;
	}

	public void setTVBoxRemoteCenterStart(boolean isTVBoxRemoteCenterStart) {
		this.isTVBoxRemoteCenterStart = isTVBoxRemoteCenterStart;
	}

	public SettingInf getSettingInf()
	{
		return settingInf;
	}
	public void setSettingInf(SettingInf settingInf) {
		this.settingInf = settingInf;
	}

	public ActivityManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	/**
	 * Asks the pan-tilt unit for its zoom ratio. The reply arrives in onFromTVBoxCommand as
	 * "CurrentCamZoomRatio=<n>" and is stored through setFocus.
	 */
	public void getRatio()
	{
		Util.toPanTiltCommand("req_zoom_ratio");
	}

	public int getFocus() {
		return focus;
	}

	public void setFocus(int focus) {
		this.focus = focus;
		Log.v("debug00", "this.focus=" + this.focus);
	}

	/**
	 * Creates the remote center only when none exists, so repeated calls do nothing. The listener
	 * is added before start so that callbacks raised by start reach this object; the server
	 * address list from getServiceList is passed after start.
	 */
	public void TVBoxRemoteCenterStart(String address_list)
	{
		super.onCreate();

		if(remoteCenter == null)
		{
			Log.v("debug00","new TVBoxRemoteCenterImpl()");
			remoteCenter = new TVBoxRemoteCenterImpl();
			remoteCenter.addListener(this);
			remoteCenter.start(this);
			 remoteCenter.setServerAddress(address_list);
		}

	}

	@Override
	public void onLowMemory()
	{
		Log.v("debug00",",!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!    ConfApp onLowMemory  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.v("debug00",",!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ConfApp onTrimMemory  level = " + level + ",!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();  // 程序终止的时候执行

		isLocalMate=false;
		Log.v("debug00","onTerminate disconnectTVBox");
		setUploadingLocalLog(false);
		setRemoteControlUploadLogResult(-1);
		setBoxUploadLogResult(-1);
		remoteCenter.disconnectTVBox();
		setRetry(false);
	}

	private static void enableStrictMode()
	{
	}

	public TVBoxRemoteCenterImpl getRemoteCenter() {
		return remoteCenter;
	}

	public void setRemoteCenter(TVBoxRemoteCenterImpl remoteCenter) {
		this.remoteCenter = remoteCenter;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public QsLogUploaderManager getmLogUploaderManager() {
		return mLogUploaderManager;
	}

	public void setmLogUploaderManager(QsLogUploaderManager mLogUploaderManager) {
		this.mLogUploaderManager = mLogUploaderManager;
	}

	/**
	 * Sends an asynchronous GET. On HTTP 200 with a JSON object it reads "version" and "url" and
	 * compares the version with the installed version code; only a strictly greater value sets
	 * isHaveNewVersion. For example, 12 against 11 gives true, and 11 against 11 gives false. A
	 * missing key throws JSONException, which is caught, so isHaveNewVersion keeps its last value
	 * while the failed flag stays false.
	 */
	private  void checkNewVersion()
	{
		Log.v("debug00","ConfApp checkNewVersion start NetWorkTool State ="+ NetWorkTool.getConnectState(this));
		String url="http://www.update-server.example/apis/versions/lastversion?type=get&apptype=1";
		HttpUtil.get(url, new JsonHttpResponseHandler(){

				 @Override
	             public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	                super.onSuccess(statusCode, headers, response);
	                Log.v("debug00", "checkNewVersion statusCode:" + String.valueOf(statusCode));
	                 if(statusCode==200&&response!=null)
	                 {
	                     isGetNewVersionFailed=false;
	                     try
	                     {
	                         int newVerCode = response.getInt("version");
	                         // Read before the comparison, so the download URL is stored even when
	                         // no newer version exists.
	                         m_downloadUrl = response.getString("url").trim();
	                         int vercode = ConfUtil.getVerCode(getApplicationContext());
	                         if(newVerCode > vercode)
	                         {
	                             isHaveNewVersion = true;
	                         }else{
	                             isHaveNewVersion = false;
	                         }
	                         Log.v("debug00","newVerCode:"+newVerCode+
	                                 ",downloadUrl="+m_downloadUrl+",vercode:"+vercode+",isHaveNewVersion="+String.valueOf(isHaveNewVersion));
	                     } catch (JSONException e) {
	                         e.printStackTrace();
	                     }
	                 }
	             }

	            // A JSON array response is only logged; neither flag is changed.
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	                Log.v("debug00", "checkNewVersion statusCode:" + String.valueOf(statusCode));
	                super.onSuccess(statusCode, headers, response);
	            }

	             // Either failure overload sets the failed flag, so screens can tell "no update"
	             // from "check failed".
	             @Override
	             public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	                 super.onFailure(statusCode, headers, throwable, errorResponse);
	                 Log.v("debug00","checkNewVersion onFailure: Cause:"+throwable.toString()+",getConnectState = "+ NetWorkTool.getConnectState(ConfApp.this));
	                 isGetNewVersionFailed=true;
	             }

	             @Override
	             public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	                 super.onFailure(statusCode, headers, throwable, errorResponse);
	                 Log.v("debug00","checkNewVersion onFailure: Cause:"+throwable.toString()+",getConnectState = "+ NetWorkTool.getConnectState(ConfApp.this));
	                isGetNewVersionFailed=true;
	             }

	             @Override
	             public void onRetry(int retryNo) {
	                Log.v("debug00","checkNewVersion onRetry:"+String.valueOf(retryNo));
	                 super.onRetry(retryNo);
	             }
	         });
	}

	/**
	 * Sends an asynchronous GET for the box server list. On HTTP 200 with a JSON object, and while
	 * the remote center is not yet started, it reads "serverlist", starts the remote center with
	 * it, marks it started and broadcasts true. A missing key, or an HTTP failure, sets the failed
	 * flag and broadcasts false. A JSON array response clears the failed flag but neither starts
	 * the remote center nor broadcasts.
	 */
	private void getServiceList()
	{
		Log.v("debug00","ConfApp getServiceList start NetWorkTool State ="+ NetWorkTool.getConnectState(this));
		String url="http://www.update-server.example/apis/versions/boxconfig?type=get&name=serverlist";
		HttpUtil.get(url, new JsonHttpResponseHandler(){

				 @Override
	             public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	                super.onSuccess(statusCode, headers, response);
	                     Log.v("debug00","ConfApp getServiceList statusCode:" + String.valueOf(statusCode));
	                 if(statusCode == 200 && response != null  && !isTVBoxRemoteCenterStart())
	                 {
	                     try {
							 String serverlist = response.getString("serverlist");
							 Log.v("debug00", "ConfApp getServiceList serverlist:" + serverlist);
							 if(serverlist != null)
							 {
								 setGetServiceListFailed(false);
								 TVBoxRemoteCenterStart(serverlist);
								 // Set after creation and inside the guard above, so a second
								 // successful response is ignored.
								 setTVBoxRemoteCenterStart(true);
								 sendGetServerListBroadcast(true);
							 }
	                     } catch (JSONException e) {
	                         e.printStackTrace();
	                         setGetServiceListFailed(true);
	                         sendGetServerListBroadcast(false);
	                     }
	                 }
	             }

	            @Override
	            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	                Log.v("debug00", "ConfApp getServiceList statusCode2:" + String.valueOf(statusCode));
					setGetServiceListFailed(false);
	                super.onSuccess(statusCode, headers, response);
	            }

	             @Override
	             public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	                 super.onFailure(statusCode, headers, throwable, errorResponse);
					 setGetServiceListFailed(true);
					 sendGetServerListBroadcast(false);
					 Log.v("debug00","ConfApp getServiceList onFailure: Cause:"+throwable.toString()+",getConnectState = "+ NetWorkTool.getConnectState(ConfApp.this));
	             }

	             @Override
	             public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					 setGetServiceListFailed(true);
					 super.onFailure(statusCode, headers, throwable, errorResponse);
					 sendGetServerListBroadcast(false);
					 Log.v("debug00","ConfApp getServiceList onFailure: Cause:"+throwable.toString()+",getConnectState = "+ NetWorkTool.getConnectState(ConfApp.this));
	             }

	             @Override
	             public void onRetry(int retryNo) {
	                 Log.v("debug00","ConfApp getServiceList onRetry:"+String.valueOf(retryNo));
	                 super.onRetry(retryNo);
	             }
	         });
	}

	@Override
	public void onFindTVBox(int error, String tvboxAddress) {
		if(error != 0)
		{
			setState(STATE_INIT);
		}
	}

	@Override
	public void onConnectedTVBox(int error)
	{
		Log.v("debug00", "ConfApp onConnectedTVBox:" + error);
		if(error == 0)
		{
			setState(STATE_CONNECTED);
			instance.setDisconnectError(DISCONNECT_ERROR_INIT_VALUE);
			getRatio();
		}
	}

	@Override
	public void onDisconnectTVBox(int error, boolean reconnecting) {
		Log.v("debug00", "ConfApp onDisconnectTVBox:" + error);
			setState(STATE_DISCONNECTED);
			if(error != 0)
			{
				instance.setDisconnectError(error);
				instance.setGetAttendee(false);
			}
	}

	@Override
	public void onFromTVBoxCommand(String command)
	{
		Log.v("debug00", "ConfApp onFromTVBoxCommand");

		try {
			String commandType = (new JSONObject(command)).getString(CommParamControl.COMMAND_TYPE);
			if(commandType.equals(CommParamControl.COMMAND_SEND_BOX_INF))//box传回来的正常会议信息指令
			{
				String returnType = (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_TWO);
				// Read for every box-info command, even types that do not use it, so a box-info
				// command without PARAMETER_SEVEN is dropped entirely.
				String attendeeID = (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SEVEN);
				Log.v("debug00","fromboxType:"+returnType);
				Log.v("debug00","attendeeID:"+attendeeID);
				switch (returnType)
				{
					case "BOX_SEND_TYPE_ATTEND_OUT":   // 下线
						AttendeeListManager.getInstance().removeVideoInfByID(attendeeID,false,instance.getSelfAttendeeID(),instance.isPipMode());
						break;
					case "BOX_SEND_TYPE_FULL_INF":     // 返回会议完整信息，与会人员列表，会议时长等
					// The full-info and reconnect-full-info types share this handling. NeedGet and
					// GetAttendee are set before any field is parsed, so they stay set even if a
					// later field is missing.
					case "BOX_SEND_TYPE_RECONNECT_FULL_INF":
						instance.setNeedGet(true);
						instance.setGetAttendee(true);
						String returnMsg =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_ONE);
						Boolean is_pip_mode =  (new JSONObject(command)).getBoolean(CommParamControl.COMMAND_PARAMETER_THREE);
						int leftDays =  (new JSONObject(command)).getInt(CommParamControl.COMMAND_PARAMETER_FIVE);
						String endTime =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SIX);
						instance.setEndTime(endTime);
						String masterIDStr =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SEVEN);
						instance.setMasterUserIDStr(masterIDStr);
						boolean isAutoAdd =  (new JSONObject(command)).getBoolean(CommParamControl.COMMAND_PARAMETER_EIGHT);
						AttendeeListManager.getInstance().setAutoAdd(isAutoAdd);
						String selfAttendeeID =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_NINE);
						instance.setSelfAttendeeID(selfAttendeeID);
						instance.setPipMode(is_pip_mode);
						Gson gson = new Gson();
						VideoInfList videoInfList = new VideoInfList();
						// PARAMETER_ONE holds the attendee list as JSON; Gson maps it to
						// VideoInfList and the manager receives its attendee list.
						videoInfList = gson.fromJson(returnMsg,VideoInfList.class);
						AttendeeListManager.getInstance().setConfAttendeeListInf(videoInfList.getConfAttendeeList());
						if(leftDays != instance.getLeftDays())
						{
							instance.setLeftDays(leftDays);
						}
						break;
					case "BOX_SEND_TYPE_ADD_SPEAKER":    // 设置演讲人
						// For an added speaker, PARAMETER_EIGHT holds that attendee's VideoInf as
						// JSON; the attendee ID and the own ID let the manager update the matching
						// entry.
						String addAttend =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_EIGHT);
						Gson gson_for_add = new Gson();
						VideoInf tempVideoInf = gson_for_add.fromJson(addAttend,VideoInf.class);
						AttendeeListManager.getInstance().updateStateAddSpeakerPhone(attendeeID,tempVideoInf,instance.getSelfAttendeeID());
						break;
					case "BOX_SEND_TYPE_DEL_SPEAKER":    // 取消演讲人
						AttendeeListManager.getInstance().updateStateDelSpeaker(attendeeID);
						break;
					case "BOX_SEND_TYPE_CHG_NAME":       // 更改与会人员名字
						// For a name change the ID comes from PARAMETER_SEVEN. An empty ID leaves
						// the name as "" without reading PARAMETER_SIX; the self-name case below
						// takes its ID from PARAMETER_FIVE instead.
						String boxId =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SEVEN);
						String boxName = "";
						if(!boxId.equals(""))
						{
							boxName =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SIX);
						}
						AttendeeListManager.getInstance().updateNameByID(boxId,boxName);
						break;
					case "BOX_SEND_TYPE_CHG_SELF_NAME":       // 更改自己名字
						String boxId_s =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_FIVE);
						String boxName_s = "";
						if(!boxId_s.equals(""))
						{
							boxName_s =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_SIX);
						}
						AttendeeListManager.getInstance().updateNameByID(boxId_s,boxName_s);
						break;
				}

			}else if(commandType.equals(CommParamControl.COMMAND_SEND_PANTILTCOMMAND))//云台信息反馈
			{
				String commandStr = (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				// Pan-tilt feedback is either a zoom reply or a camera-state string. For example,
				// "CurrentCamZoomRatio=3" becomes "3" before Util.getInt is called with 1 as its
				// second argument; any other text goes to setCydelixCameraState, which ignores
				// strings it does not recognise.
				if(commandStr.contains("CurrentCamZoomRatio="))
				{
					commandStr = commandStr.replace("CurrentCamZoomRatio=", "");
					instance.setFocus(Util.getInt(commandStr, 1));
				}else{
					instance.setCydelixCameraState(commandStr);
				}

			}else if(commandType.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_INF))
			{

				// PARAMETER_ONE holds the settings JSON, THREE the box network info and FOUR the
				// MAC address; each is stored before the camera check below.
				// instance.getInstance() is a static call and returns this same object.
				String returnMsg =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				String boxNetWorkInfo =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_THREE);
				Log.v("debug00","boxNetWorkInfo:"+boxNetWorkInfo);
				String boxMacAddress =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_FOUR);
				Log.v("debug00","boxMacAddress:"+boxMacAddress);
				instance.getInstance().setBoxMacAddress(boxMacAddress);
				Gson gson = new Gson();
				SettingInf settingInf = gson.fromJson(returnMsg,SettingInf.class);
				instance.getInstance().setSettingInf(settingInf);
				NetInf boxNetInfo = gson.fromJson(boxNetWorkInfo,NetInf.class);
				instance.getInstance().setBoxNetWorkInfo(boxNetInfo);
				// Only the first camera entry is checked, and getSc_list_camera must not return
				// null. If that camera's card name equals the no_connect_camera string resource,
				// the camera state is forced to disabled.
				if(settingInf.getSc_list_camera().size() >0)
				{
					SC_SndElement_g cameraelement = (SC_SndElement_g) settingInf.getSc_list_camera().get(0);
					if(cameraelement!=null && cameraelement.getCardName().equals(getResources().getString(R.string.no_connect_camera)))
					{
						instance.getInstance().setCydelixCameraState("CydelixCamera_disabled");
					}
				}
			}
			else if(commandType.equals(CommParamControl.COMMAND_TYPE_STATE))
			{
				// A state command carries the settings-error flag, the box version name and the
				// camera state, in that order.
				boolean isSettingErr =  (new JSONObject(command)).getBoolean(CommParamControl.COMMAND_PARAMETER_ONE);
				Log.v("debug00","isSettingErr:"+isSettingErr);
				getInstance().setSettingErr(isSettingErr);
				String boxVerName =  (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_TWO);
				instance.getInstance().setBoxVerName(boxVerName);
				Log.v("debug00","boxVerName:"+boxVerName);
				String cameraState = (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_THREE);
				getInstance().setCydelixCameraState(cameraState);
				Log.v("debug00","cameraState:"+cameraState);
			}else if(commandType.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_RESULT))
			{
				String type = (new JSONObject(command)).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				// errcode is read before the type is checked, so a result without PARAMETER_TWO is
				// dropped whatever its type. Only the upload-log type updates boxUploadLogResult.
				int errcode = (new JSONObject(command)).getInt(CommParamControl.COMMAND_PARAMETER_TWO);
				Log.v("debug00","box upload log errcode:"+String.valueOf(errcode));
				if(type.equals(CommParamControl.BOX_SETTING_TYPE_BOX_UPLOAD_LOG))
				{
					getInstance().setBoxUploadLogResult(errcode);
					Log.v("debug00","BoxUploadLogResult:"+getInstance().getBoxUploadLogResult());
				}
			}
		}catch (JSONException e)
		{

			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{

			e.printStackTrace();
		}

	}

	@Override
	public void onFromPanTiltCommand(String command) {

	}

	@Override
	public void onLogUploadDone(int errcode, String desc) {

		setRemoteControlUploadLogResult(errcode);
		Log.v("debug00", "onLogUploadDone errcode:" + String.valueOf(errcode));
		sendUploadResultBroadcast(errcode);
	}

	/**
	 * Logs activity lifecycle events, configuration changes and low memory; onTrimMemory takes no
	 * action for any level.
	 */
	private class ApplicationLifecycleMonitor implements
	        Application.ActivityLifecycleCallbacks, ComponentCallbacks2
	{
		public void onTrimMemory(int level)
		{
			switch (level)
			{
			default:
				break;
			}
		}

		public void onLowMemory()
		{
			Log.v("debug00", "ApplicationLifecycleMonitor onLowMemory");
		}

		public void onConfigurationChanged(Configuration newConfig)
		{
			Log.v("debug00",
					"ApplicationLifecycleMonitor onConfigurationChanged:"
							+ newConfig.toString());
		}

		public void onActivityCreated(Activity activity,Bundle savedInstanceState)
		{
			Log.v("debug00","onActivityCreated activity=" + activity.toString());
		}

		public void onActivityDestroyed(Activity activity) {
			Log.v("debug00","onActivityDestroyed activity=" + activity.toString());
		}

		public void onActivityPaused(Activity activity) {
			Log.v("debug00","onActivityPaused activity=" + activity.toString());
		}

		public void onActivityResumed(Activity activity) {
			Log.v("debug00","onActivityResumed activity=" + activity.toString());
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			Log.v("debug00","onActivitySaveInstanceState activity=" + activity.toString());
		}

		public void onActivityStarted(Activity activity) {
			Log.v("debug00","onActivityStarted activity=" + activity.toString());
		}

		public void onActivityStopped(Activity activity) {
			Log.v("debug00", "onActivityStopped activity=" + activity.toString());
		}
	}

}
