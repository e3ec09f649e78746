/*
 * Drives a software self-update: it asks the HTTP service for the latest version, compares it with
 * the installed version, downloads the package and installs it, reporting each step to registered
 * listeners as named events. The inner sink receives the version response and, in silent mode,
 * starts the download itself. The download listener, the install observer and two timers finish
 * the remaining steps on their own threads. m_UpdateState is the shared state machine (idle,
 * checking, downloading, installing) that startCheckUpdate tests, and the finishing paths set it
 * back to idle. init must run before the other calls, since it supplies the Context, registers the
 * sink and, for box devices, starts the periodic silent check; unInit undoes these.
 */
package com.FenteFen.AutoUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.FenteFen.AutoUpdate.Util.CDownloadFile;
import com.FenteFen.AutoUpdate.Util.CUpdateUtil;
import com.FenteFen.QSShareDefinition.CommonBase.CListenerWrapper;
import com.FenteFen.QSShareDefinition.CommonBase.CMainThreadBroadcast;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.http.resp.RespBoxVersion;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class CAutoUpdateModel  extends CListenerWrapper<IAutoUpdateModelListener> implements IAutoUpdateModel {
	
	private static final String TAG = "AutoUpdateModel";
	private Context m_Context;
	private CDownloadFile m_DownloadFile;
	/**
	 * Values of m_UpdateState; startCheckUpdate accepts a new check only in
	 * AUTO_UPDATE_STATE_IDEL, so a check, download or install in progress blocks another check.
	 */
	public static final int AUTO_UPDATE_STATE_IDEL = 0;
	public static final int AUTO_UPDATE_STATE_CHECK_VERSION = 1;
	public static final int AUTO_UPDATE_STATE_DOWNLOAD = 2;
	public static final int AUTO_UPDATE_STATE_INSTALL = 3;
	/**
	 * Download URL and server version from the last successful version response;
	 * getStoredNewVersion returns m_NewVersion.
	 */
	private String m_DownloadURL = null;
	private String m_NewVersion = null;
	private String m_CurrentVersion = null;
	/**
	 * Content URI of the downloaded package, set when a download finishes or when
	 * isSoftwareUpdateNeeded finds a stored one; both install paths refuse to run while it is
	 * null.
	 */
	private Uri m_PackageURI = null;
	/**
	 * Set by startCheckUpdateSilence so that the version response starts the download by itself;
	 * cleared once that download finishes, which also sets m_PackageDownloaded so later silent
	 * checks are skipped.
	 */
	private boolean m_DownloadDirectly = false;
	private boolean m_PackageDownloaded = false;
	private int m_UpdateState;
	
	/**
	 * Check result codes broadcast with onCheckUpdate and returned by getUpdateState.
	 */
	public static int UPDATE_NOT_NEED = 1;
	public static int UPDATE_ENVIRONMENT_DIFFERENCE = 2;
	public static int UPDATE_VERSION_DIFFERENCE = 3;
	private int m_AutoUpdateResult = UPDATE_NOT_NEED;
	public static final String DEVICE_BOX_TYPE = "box";
	public static final String DEVICE_PHONE_TYPE = "phone";
	/**
	 * Chooses the current-version source, the install method, the package file name and whether
	 * the timers act; setDeviceType accepts only the two constants above.
	 */
	private String m_DeviceType = DEVICE_BOX_TYPE;
	private int UPDATE_PACKAGE_SIZE=36000000;
	private String APP_NAME = "ConfUIForAndroid.apk";
	
	private CUpdateServerSink m_UpdateSink = null;
	
	protected CRCModelBroadcastor m_clBroadcastor = new CRCModelBroadcastor();
	
	/**
	 * Phone-only stall watchdog: m_DataCurrent holds the latest progress value and m_DataRecord
	 * the value seen when the pending check was armed; equal values at the next check mean no data
	 * arrived.
	 */
	private Timer m_Timer;
	private DownloadMonitorTimerTask m_MonitorTimerTask = null;
	private int m_DataCurrent = 0;
	private int m_DataRecord = 0;
	
    /**
     * Periodic silent check for box devices, rescheduled by each run; its fields are guarded by
     * the model's monitor lock, shared with unInit.
     */
    private Timer m_UpdateTimer = null;
    private UpdateCheckTimerTask m_UpdateTimerTask = null;
	
	
	/**
	 * Receives HTTP service callbacks once addSink has run; only the box-version response is acted
	 * on, and the remaining callbacks are empty.
	 */
	protected class CUpdateServerSink implements IHttpsBroadcastListener{
		
		public void addSink()
		{
			MainHttpBusiness.getInstance().addSink(this);
		}
		
		public void removeSink()
		{
			MainHttpBusiness.getInstance().removeSink(this);
		}
		
		@Override
		public void onCbLogin(CbLogin cbdata) {
		}
		@Override
		public void onCbSiteLogin(CbSiteLogin param) {
		}
		@Override
		public void onCbGetConfList(CbGetConfList param) {
		}
		@Override
		public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo param) {
		}
		@Override
		public void onCbGetConfSummaryList(CbGetConfSummaryList param) {
		}
		@Override
		public void onCbGetSpaceList(CbGetSpaceList param) {
		}
		@Override
		public void onCbGetConfCallstring(CbGetConfCallstring param) {
		}
		@Override
		public void onCbVerifyCode(CbVerifyCode param) {
		}
		@Override
		public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {
		}
		@Override
		public void onCbMonitorServer(CbMonitorServer param) {
		}
		@Override
		public void onCbGetContactsList(CbGetContactsList param) {
		}
		@Override
		public void onCbGetUploadAddressBook(CbGetUploadAddressBook param) {
		}
		@Override
		public void onCbGetSearchContacts(CbGetSearchContacts param) {
		}
		@Override
		public void onCbGetMobileVersion(CbGetMobileVersion param) {
		}
	
		@Override
		public void onCbGetBoxVersion(CbGetBoxVersion param) {
			CLogCatAdapter.v(TAG, "enter onCbGetBoxVersion");
			// Reset before any branch so the model is idle on every outcome; each branch below
			// broadcasts onCheckUpdate once, with UPDATE_NOT_NEED for a missing or failed
			// response.
			m_UpdateState = AUTO_UPDATE_STATE_IDEL;
			m_AutoUpdateResult = UPDATE_NOT_NEED;
			
			if (param == null)
			{
				CLogCatAdapter.v(TAG, "onCbGetBoxVersion: param CbGetBoxVersion is null");
				m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(UPDATE_NOT_NEED), int.class);
				return;
			}

			RespBoxVersion mData = param.getData();
			if (mData == null)
			{
				CLogCatAdapter.v(TAG, "onCbGetBoxVersion: the return data is null");
				m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(UPDATE_NOT_NEED), int.class);
				return;
			}
			
			// Only status 1 counts as success; otherwise the stored URL and version keep their
			// earlier values.
			if( mData.getStatus() != 1 )
			{
				CLogCatAdapter.v(TAG,"onCbGetBoxVersion: get software version failed");    
				m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(UPDATE_NOT_NEED), int.class);
			}
			else
			{
				RespBoxVersion.ResultBean mResult = mData.getResult();
				
				if (mResult == null)
				{
					CLogCatAdapter.v(TAG, "onCbGetBoxVersion: the result data is null");
					m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(UPDATE_NOT_NEED), int.class);
					return;
				}
				
				m_DownloadURL = mResult.getDownloadpackageurl();
				m_NewVersion = mResult.getVersion_number();
				
				// An empty URL or a missing version is reported as no update, since both the
				// comparison and startDownloadFile need them.
				if((m_DownloadURL == null) || (m_DownloadURL.equals("")) || (m_NewVersion == null))
				{
					CLogCatAdapter.e(TAG, "onCbGetBoxVersion: Error Version. download url is " + m_DownloadURL + " and new version is " + m_NewVersion);
					m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(UPDATE_NOT_NEED), int.class);
				}
				else
				{
					CLogCatAdapter.e(TAG, "onCbGetBoxVersion:  download url is " + m_DownloadURL + " and new version is " + m_NewVersion);
					
					// The force flag is only logged; it does not change the result.
					boolean forceState = mResult.isForce_need_update();
					CLogCatAdapter.v(TAG, "onCbGetBoxVersion：update is force and state is: " + forceState);

					
					// The result is stored for getUpdateState before it is broadcast.
					int ret_code = checkIfNeedUpdate(m_NewVersion, m_CurrentVersion);
					m_AutoUpdateResult = ret_code;
					m_clBroadcastor.onEvent("onCheckUpdate", Integer.valueOf(ret_code), int.class);   
					
					// Only silent checks download here; an interactive caller gets the result and
					// decides whether to call startDownloadFile. An environment change also
					// triggers a download, even when its numbers are lower.
					if (((ret_code == UPDATE_VERSION_DIFFERENCE) || (ret_code == UPDATE_ENVIRONMENT_DIFFERENCE))
							&& (m_DownloadDirectly))
						startDownloadFile();
				}	
			}
		}

		@Override
		public void onCbModifyUserInfo(CbModifyUserInfo param) {
			
		}

		@Override
		public void onCbConfLink(CbConfLink param) {
			
		}

		@Override
		public void onCbMeetingInfo(CbMeetingInfo param) {
			
		}

		@Override
		public void onCbGetStartArrange(CbGetStartArrange param) {
			
		}

		@Override
		public void onCbPhoneCode(CbPhoneCode param) {
			
		}

		@Override
		public void onCbPhoneCodeNew(CbPhoneCodeNew param) {
			
		}

		@Override
		public void onCbResetPassword(CbResetPassword param) {
			
		}

		@Override
		public void onCbResetPasswordNew(CbResetPasswordNew param) {
			
		}

		@Override
		public void onCbResetByPhone(CbResetByPhone param) {
			
		}

		@Override
		public void onCbResetByEmail(CbResetByEmail param) {
			
		}

		@Override
		public void onCbModifyByPhone(CbModifyByPhone param) {
			
		}

		@Override
		public void onCbVerifyPhoneCode(CbVerifyPhoneCode param) {
			
		}

		@Override
		public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {
			
		}

		@Override
		public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode param) {

		}

		@Override
		public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode param) {
			
		}

		@Override
		public void onCbGetConferenceList(CbGetConferenceList param) {
			
		}

		@Override
		public void onCbLogout(CbLogout param) {
			
		}

		@Override
		public void onCbCancelReservConf(CbCancelReservConf param) {
			
		}

		@Override
		public void onCbGetInviteeInfo(CbGetInviteeInfo param) {
			
		}

		@Override
		public void onCbBoxAccountStatus(CbBoxAccountStatus param) {
			
		}

		@Override
		public void onCbCheckUserInConference(CbCheckUserInConference param) {
			
		}

		@Override
		public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {
			
		}

		@Override
		public void onCbGetUserIcon(CbGetUserIcon param) {
			
		}

		@Override
		public void onCbApplyNew(CbApplyNew param) {
			
		}

		@Override
		public void onCbGetUserInfo(CbGetUserInfo param) {
			
		}

		@Override
		public void onCbResetRequestNew(CbResetRequestNew param) {
			
		}

		@Override
		public void onCbRemoteServerList(CbRemoteServerList param) {
			
		}

		@Override
		public void onCbGetSiteConfig(CbGetSiteConfig param) {
			
		}

		@Override
		public void onCbBoxConferences(CbBoxConferences param) {
			
		}

		@Override
		public void onCbGetDomainIp(CbGetDomainIp param) {
			
		}

		@Override
		public void onCbCheckPcode(CbCheckPcode param) {
			
		}

		@Override
		public void onCbUploadlog(CbUploadlog param) {
			
		}

		@Override
		public void onCbFeedback(CbFeedback param) {
			
		}

		@Override
		public void onCbGetBillingCode(CbGetBillingCode param) {
			
		}
	}
	
	/**
	 * Bridges CMainThreadBroadcast events to the enclosing model's listener list, so the event
	 * names and parameter types passed to m_clBroadcastor are what traverseListeners receives.
	 */
	protected class CRCModelBroadcastor extends CMainThreadBroadcast{
		@Override
		protected void onEvent( String clEventName )
		{
			CAutoUpdateModel.super.traverseListeners( clEventName );
		}
		
		@Override
		protected void onEvent( String clEventName, Object clParam )
		{
			CAutoUpdateModel.super.traverseListeners( clEventName,clParam );
		}
		
		@Override
		protected <ParamType> void onEvent( String clEventName, ParamType objParam, Class<ParamType> clazzParam )
		{
			CAutoUpdateModel.super.traverseListeners( clEventName, objParam, clazzParam);
		}
		
		@Override
		protected <Param1Type, Param2Type> void onEvent( String clEventName, Param1Type objParam1, Class<Param1Type> clazzParam1, Param2Type objParma2, Class<Param2Type> clazzParam2 )
		{
			CAutoUpdateModel.super.traverseListeners( clEventName, objParam1, clazzParam1, objParma2, clazzParam2 );
		}
	}
	
	/**
	 * Must run before the other public calls, since they use m_Context and rely on the sink to
	 * receive version responses; a null context returns false before anything is registered.
	 */
	public boolean init(Context clContext) 
	{	
		if (clContext == null)
		{
			CLogCatAdapter.e(TAG, "Init: the input context is null ");
			return false;
		}
		
		m_Context = clContext;
		m_DownloadFile = null;
		m_UpdateSink =  new CUpdateServerSink();
		if(m_UpdateSink == null)
		{
			CLogCatAdapter.e(TAG, "Init: Creating Update Server sink is null ");
			return false;
		}
		// Registered before any request is sent, so the version response reaches
		// onCbGetBoxVersion.
		m_UpdateSink.addSink();
		
		// The device type has to be set before init for the matching version source to be used
		// here; setDeviceType re-reads the version afterwards.
		if (m_DeviceType.equals(DEVICE_BOX_TYPE))
			m_CurrentVersion = CUpdateUtil.getBoxVerName(m_Context) ;
		else
			m_CurrentVersion = CUpdateUtil.getPhoneVerName(m_Context);
		if (m_CurrentVersion == "")
		{
			CLogCatAdapter.e(TAG, "init: Could not get current package version!");
			return false;
		}
		else
			CLogCatAdapter.d(TAG, "The software version is : " + m_CurrentVersion );
		
		m_UpdateState = AUTO_UPDATE_STATE_IDEL;
		m_AutoUpdateResult = UPDATE_NOT_NEED;
		
		// Only box devices start the periodic check; the first run comes after
		// CUpdateUtil.DOWNLOAD_PERIOD_TIME, and UpdateCheckTimerTask then reschedules itself.
		if (m_DeviceType == DEVICE_BOX_TYPE)
		{
			m_UpdateTimer = new Timer();
			if (m_UpdateTimer != null)
	        {
				m_UpdateTimerTask = new UpdateCheckTimerTask();
	        	m_UpdateTimer.schedule(m_UpdateTimerTask, CUpdateUtil.DOWNLOAD_PERIOD_TIME);
	        }
	        else
	        {
	        	CLogCatAdapter.e(TAG, "Create update timer failed.");
	        }
		}
		return true;
	}

	/**
	 * Removes the sink first so that a late version response is no longer handled, then stops both
	 * timers and drops the context; the model needs init again before further use.
	 */
	public void unInit()
	{
		if (m_UpdateSink != null)
			m_UpdateSink.removeSink();
		
		clearMonitorTimer();
		
        // Taken under the same lock UpdateCheckTimerTask uses to reschedule, so a running check
        // sees m_UpdateTimer as null and ends the chain instead of scheduling on a cancelled
        // Timer, which would throw IllegalStateException.
        synchronized (this) {
        if (m_UpdateTimerTask != null)
        {
        	m_UpdateTimerTask.cancel();
        	m_UpdateTimerTask = null;
        }
        if (m_UpdateTimer != null)
        {
        	m_UpdateTimer.cancel();
        	m_UpdateTimer.purge();
        	m_UpdateTimer = null;
        }
        }
		
        m_DownloadFile = null;
        m_UpdateState = AUTO_UPDATE_STATE_IDEL;
        m_AutoUpdateResult = UPDATE_NOT_NEED;
        m_Context = null;
	}
	
	@Override
	public void registerListener(IAutoUpdateModelListener clListener) {
		super.registerListener(clListener);
	}

	@Override
	public void unRegisterListener(IAutoUpdateModelListener clListener) {
		super.unRegisterListener(clListener);
	}
	
	/**
	 * Hands the package to the system installer activity; startActivity returns without waiting
	 * for the install, so the state drops back to idle at once and no onInstallPackageComplete
	 * event is sent on this path.
	 */
	private boolean installPhonePackage()
	{
        if (m_PackageURI == null)
        {
        	CLogCatAdapter.e(TAG, "installPhonePackage: error! download uri is null.");
        	return false;
        }
        
        m_UpdateState = AUTO_UPDATE_STATE_INSTALL;
        CLogCatAdapter.d(TAG, "installPhonePackage: package uri is: " + m_PackageURI.toString());
		
		Intent intent = new Intent(Intent.ACTION_VIEW);  	
		// Needed because m_Context need not be an Activity, and starting an activity from another
		// kind of context without this flag fails.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 	
		intent.setDataAndType(m_PackageURI, "application/vnd.android.package-archive"); 	
		m_Context.startActivity(intent);
		
		m_UpdateState = AUTO_UPDATE_STATE_IDEL;
		
		return true;
	}
	
	/**
	 * Installs without user interaction through the PackageManager.installPackage method found by
	 * reflection. On success the state stays AUTO_UPDATE_STATE_INSTALL until
	 * MyPackageInstallObserver reports the result; each failure after the state is set resets it
	 * to idle and returns false.
	 */
	private boolean installBoxPackage()
	{
        Method installPackage = null;
        int installFlags = 0;
        
        PackageManager pm = m_Context.getPackageManager();
        CLogCatAdapter.d(TAG, "installBoxPackage: start to install Package");
        
        if (m_PackageURI == null)
        {
        	CLogCatAdapter.e(TAG, "installBoxPackage: error! download uri is null.");
        	return false;
        }
        
        m_UpdateState = AUTO_UPDATE_STATE_INSTALL;
        CLogCatAdapter.d(TAG, "installBoxPackage: package uri is: " + m_PackageURI.toString());
        
        // Clears the stored download URI that isSoftwareUpdateNeeded reads; because this happens
        // before the install is attempted, the URI is cleared whatever the install result.
        CUpdateUtil.clearDownloadUri(m_Context);

        try {
    		// The method is looked up by its exact signature, and the install ends here if the
    		// platform has no such method.
    		installPackage = pm.getClass().getMethod("installPackage",  Uri.class, IPackageInstallObserver.class,  int.class, String.class);
    	} catch (NoSuchMethodException e) {
    		m_UpdateState = AUTO_UPDATE_STATE_IDEL;
        	CLogCatAdapter.e(TAG, "installBoxPackage: Could not find function installPackage");
    		e.printStackTrace();
    		return false;
    	}
        
        String packageName = CUpdateUtil.getPackageName(m_Context);
        if(packageName.equals(""))
        	CLogCatAdapter.e(TAG, "installBoxPackage: could not get package name");
        
        try {
			// GET_UNINSTALLED_PACKAGES also matches a package that is known but uninstalled; when
			// a package is found, the install is flagged to replace it.
			PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			
			if (pi != null) 
			{
				installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
			}
	        
		} 
        catch (PackageManager.NameNotFoundException e) 
        {
        	m_UpdateState = AUTO_UPDATE_STATE_IDEL;
        	CLogCatAdapter.e(TAG, "installBoxPackage: Could not find package com.ralsaren.center and catch NameNotFoundException exception");
    		return false;
		}
        MyPackageInstallObserver ob = new MyPackageInstallObserver();
        
        try {
    		// The boxed int and the String map onto the int and String parameters of the reflected
    		// method.
    		installPackage.invoke(pm, m_PackageURI, ob, installFlags, packageName);
    		return true;
    	} catch (IllegalAccessException e) {
    		CLogCatAdapter.e(TAG, "installBoxPackage: Could not find function installPackage, exception IllegalAccessException");
    		e.printStackTrace();
    		m_UpdateState = AUTO_UPDATE_STATE_IDEL;
    	} catch (InvocationTargetException e) {
    		CLogCatAdapter.e(TAG, "installBoxPackage: Could not find function installPackage, exception InvocationTargetException");
    		e.printStackTrace();
    		m_UpdateState = AUTO_UPDATE_STATE_IDEL;
    	}
		return false;
	}
	
	/**
	 * Called by the package manager when the install finishes; it resets the state and passes the
	 * raw return code to listeners, where PackageManager.INSTALL_SUCCEEDED means success.
	 */
	private class MyPackageInstallObserver extends IPackageInstallObserver.Stub 
	{
		@Override
		public void packageInstalled(String packageName, int returnCode) 
		{
			m_UpdateState = AUTO_UPDATE_STATE_IDEL;
			
			if (returnCode == PackageManager.INSTALL_SUCCEEDED) 
			{
				CLogCatAdapter.v(TAG, "MyPackageInstallObserver: install success");	
			} 
			else 
			{
				CLogCatAdapter.e(TAG, "MyPackageInstallObserver: install fail, error code: " + returnCode);		
			}
			
			m_clBroadcastor.onEvent("onInstallPackageComplete", Integer.valueOf(returnCode), int.class);
		}
	} 
	
	/**
	 * Compares dot-separated versions whose last item names the environment and whose other items
	 * are integers; both arguments must be non-null. Example: current 1.2.3.rel and new 1.2.4.rel
	 * agree on rel, then 1=1, 2=2 and 4>3 give UPDATE_VERSION_DIFFERENCE.
	 */
	private int checkIfNeedUpdate(String NewVer, String currentVer)
	{	
		String[] old_pos_string = currentVer.split("\\.");
		String[] submit_ver_pos_string = NewVer.split("\\.");
		int old_pos_length = old_pos_string.length;
		int submit_ver_pos_length = submit_ver_pos_string.length;
		int old_pos_int, submit_ver_pos_int;
		
		/* versions with a single item are not compared */
		if ((old_pos_length <= 1) || (submit_ver_pos_length <= 1))
		{
			return UPDATE_NOT_NEED;
		}
		
		/*
		* the last item names the environment (develop, prerelease, etc.);
		* a different last item means a different environment
		*/
		if ( !(old_pos_string[old_pos_length-1]).equalsIgnoreCase(submit_ver_pos_string[submit_ver_pos_length-1]) )
		{
			// Returned before any number is compared, so 2.0.dev against 1.0.rel and 1.0.dev
			// against 2.0.rel give the same result.
			return UPDATE_ENVIRONMENT_DIFFERENCE;
		}
		 
		/*
		* now environment are the same, check the other numbers
		* up to the shorter of both version numbers
		*/
		int count = (old_pos_length <= submit_ver_pos_length ? old_pos_length : submit_ver_pos_length);
		
		/*
		* the final item is the environment, skip it
		*/
		for(int i = 0; i < (count-1); i++)
		{
			/* this is the check of the sub version numbers */
			old_pos_int = Integer.parseInt(old_pos_string[i]);
			// Integer.parseInt throws NumberFormatException for a non-numeric item, and that
			// exception leaves this method instead of a result code.
			submit_ver_pos_int = Integer.parseInt(submit_ver_pos_string[i]);
			CLogCatAdapter.d(TAG, "old int is:" + old_pos_int  + ", new int is:" + submit_ver_pos_int);
			if(submit_ver_pos_int != old_pos_int)
			{
				/* the first differing number decides */
				if(submit_ver_pos_int < old_pos_int)
					return UPDATE_NOT_NEED;
				else
					return UPDATE_VERSION_DIFFERENCE;
			}
		}
		
		// All shared numbers are equal, so the result depends on length: current 1.2.rel against
		// new 1.2.1.rel gives UPDATE_VERSION_DIFFERENCE, and identical versions give
		// UPDATE_NOT_NEED.
		return (old_pos_length >= submit_ver_pos_length ? UPDATE_NOT_NEED : UPDATE_VERSION_DIFFERENCE);
	}
	
	/**
	 * Returns the last check result code, not the state machine value, which getUpdateModelState
	 * gives; init, unInit and each new version response reset it to UPDATE_NOT_NEED first.
	 */
	@Override
	public int getUpdateState()
	{
		return m_AutoUpdateResult;
	}
	
	/**
	 * Reports a package ready to install: a stored download URI must exist and the file must be
	 * present in the external Downloads directory under APP_NAME. As a side effect it loads
	 * m_PackageURI, so installPackage can run later without a new download.
	 */
	@Override
	public boolean isSoftwareUpdateNeeded()
	{
		boolean ret = false;
		
		String uriString = CUpdateUtil.getDownloadUri(m_Context);
		CLogCatAdapter.v(TAG, "isSoftwareUpdateNeeded: uri string is:  " + uriString);
		
		// get the package 
		if(!uriString.equals(""))
		{
			m_PackageURI = Uri.parse(uriString);
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ Environment.DIRECTORY_DOWNLOADS + "/" + APP_NAME;
			CLogCatAdapter.v(TAG, "isSoftwareUpdateNeeded: file path is:  " + filePath);
            
            // check if downloaded file is exist
            File fileExist = new File(filePath);
    		if(fileExist.exists())
    			ret = true;
    		else
    			CLogCatAdapter.v(TAG, "isSoftwareUpdateNeeded: update package is not exits!");
		}
		
		return ret;
	}
	
	/**
	 * Sends the version request, whose result arrives later through onCbGetBoxVersion. A null
	 * osType is accepted unless device is app; a busy model returns false without sending a
	 * request.
	 */
	@Override
	public boolean startCheckUpdate(String device, String osType)
	{
		if(m_UpdateState != AUTO_UPDATE_STATE_IDEL)
    	{	
    		CLogCatAdapter.e(TAG, "startCheckUpdate: The update state is " + m_UpdateState);
    		return false;
    	}
		
		if(device == null)
		{
			CLogCatAdapter.e(TAG, "startCheckUpdate: the device parameter is null");
			return false;
		}
		
		if(device.equals("app") && (osType == null))
		{
			CLogCatAdapter.e(TAG, "startCheckUpdate: the osType parameter is null");
			return false;
		}
		
		CLogCatAdapter.v(TAG, "startCheckUpdate: " + device + " - " +osType );
		// Set before the request so that a second call made before the response is refused.
		m_UpdateState = AUTO_UPDATE_STATE_CHECK_VERSION;
    	MainHttpBusiness.getInstance().getHttp().getBoxVersion(device, osType);
    	return true;
	}
	
	/**
	 * Returns true without any request once a silent download has finished; otherwise it arms the
	 * automatic download and starts a normal check.
	 */
	@Override
	public boolean startCheckUpdateSilence(String device, String osType)
	{
		boolean ret_code = true;
		
		if (m_PackageDownloaded){
			CLogCatAdapter.d(TAG, "Update Package has already been downloaded.");
		}
		else
		{
			m_DownloadDirectly = true;
			ret_code = startCheckUpdate(device, osType);
		}
		
		return ret_code;
	}
	
	/**
	 * Starts an asynchronous download to the public Downloads directory under APP_NAME and returns
	 * true once it is requested; the outcome arrives through the listener below.
	 */
	@Override
	public boolean startDownloadFile()
	{
		// Created before the URL test, so a null URL still replaces any earlier m_DownloadFile.
		m_DownloadFile = new CDownloadFile(m_Context);
		
		if(m_DownloadURL == null)
		{
			CLogCatAdapter.d(TAG, "startDownloadFile: download url is null");
			return false;
		}
		
		if(m_DownloadFile == null)
		{
			CLogCatAdapter.d(TAG, "startDownloadFile: download file class is null");
			return false;
		}
		
		m_UpdateState = AUTO_UPDATE_STATE_DOWNLOAD;
		CLogCatAdapter.d(TAG, "startDownloadFile: start to download package for update.");
		
		m_DownloadFile.downloadFile(m_DownloadURL, Environment.DIRECTORY_DOWNLOADS, APP_NAME);
    	m_DownloadFile.setListener(new CDownloadFile.OnDownProcessListener() 
        {
			@Override
			public void OnDownProcess(int process, int countSize) 
			{
				CLogCatAdapter.d(TAG, "startDownloadFile: countSize=" + countSize+",process="+process);
				/*
				* on phones a timer watches whether download data still arrives
				*/
				if (m_DeviceType.equals(DEVICE_PHONE_TYPE))
				{
					// Progress is recorded on every callback, but the watchdog is armed only on
					// the first one; DownloadMonitorTimerTask then re-arms itself while data keeps
					// arriving.
					m_DataCurrent = process;
					if(m_Timer == null)
					{
						m_Timer = new Timer();
						m_MonitorTimerTask = new DownloadMonitorTimerTask();
						m_DataRecord = m_DataCurrent;
						m_Timer.schedule(m_MonitorTimerTask, CUpdateUtil.DOWNLOAD_CHECK_TIME);
					}
				}
				
				/* the reported size and progress may be negative, report them as 0 then */
				int max = countSize;
				// With countSize 100 and process 50 the total is 100; with countSize -1 it becomes
				// 0; with process 150 over countSize 100, max is 0 but Math.max still gives 100.
				if (max <= 0 || max < process)
					max = 0;
				
				int totalSize = Math.max(countSize, max);
				process = Math.max(process, 0);
				
				m_clBroadcastor.onEvent("onDownloadPackageProcess", Integer.valueOf(process), int.class, Integer.valueOf(totalSize), int.class);
			};

			@Override
			public void OnDownProcessFinish(Uri downloadUri) 
			{
				CLogCatAdapter.v(TAG, "startDownloadFile: OnDownProcessFinish---:" + downloadUri);
				m_PackageURI = downloadUri;
				
				// Only silent downloads persist the URI and mark the package downloaded; an
				// interactive download keeps the URI in memory only.
				if (m_DownloadDirectly == true)
				{
					CUpdateUtil.setDownloadUri(m_Context, downloadUri);
					m_DownloadDirectly = false;
					m_PackageDownloaded = true;
				}
				
				m_UpdateState = AUTO_UPDATE_STATE_IDEL;
				m_clBroadcastor.onEvent("onDownloadPackageComplete", Boolean.valueOf(true), boolean.class);
				// Stops the stall watchdog so that it cannot later report a failure for a finished
				// download.
				clearMonitorTimer();
			};

			@Override
			public void OnDownProcessFail() 
			{
				CLogCatAdapter.v(TAG, "startDownloadFile: ---OnDownProcessFail---");
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
                // Removes any partial package file from the Downloads directory before the failure
                // is reported.
                new File(dir, APP_NAME).delete();
                
				m_UpdateState = AUTO_UPDATE_STATE_IDEL;
				m_clBroadcastor.onEvent("onDownloadPackageComplete", Boolean.valueOf(false), boolean.class);
				clearMonitorTimer();
			};
        });
    	
				
		return true;
	}
	
	/**
	 * Picks the install method by device type; m_PackageURI must already be set by a finished
	 * download or by isSoftwareUpdateNeeded.
	 */
	@Override
	public boolean installPackage()
	{
		boolean retCode = false;
		CLogCatAdapter.d(TAG, "enter installPackage");
		
		if(m_DeviceType.equals(DEVICE_BOX_TYPE))
			retCode = installBoxPackage();
		else if(m_DeviceType.equals(DEVICE_PHONE_TYPE))
			retCode = installPhonePackage();
		else
			CLogCatAdapter.e(TAG, "installPackage: the device type is not correct: " + m_DeviceType);
		
		return retCode;
	}
	
	@Override
	public String getStoredNewVersion()
	{
		return m_NewVersion;
	}

	@Override
	public int getUpdateModelState()
	{
		return m_UpdateState;
	}

	/**
	 * Ignores null or unknown values. Switching changes the package file name used by download,
	 * lookup and delete, and re-reads the current version with m_Context, which is null before
	 * init.
	 */
	@Override
	public void setDeviceType(String devType) 
	{
		if(devType == null)
		{
			CLogCatAdapter.e(TAG, "setDeviceType: The device type is null");
			return;
		}
		
		if( !(devType.equals(DEVICE_BOX_TYPE) || devType.equals(DEVICE_PHONE_TYPE)) )
		{
			CLogCatAdapter.e(TAG, "setDeviceType: The device type is error");
			return;
		}
		
		m_DeviceType = devType;
		
		if (m_DeviceType.equals(DEVICE_BOX_TYPE))
		{
			UPDATE_PACKAGE_SIZE=36000000;
			APP_NAME = "ConfUIForAndroid.apk";
			m_CurrentVersion = CUpdateUtil.getBoxVerName(m_Context);
		}
		else
		{
			UPDATE_PACKAGE_SIZE=8000000;
			APP_NAME = "TVBoxControl.apk";
			m_CurrentVersion = CUpdateUtil.getPhoneVerName(m_Context);
		}
	}
	
	/**
	 * Cancels the current download and its watchdog; it does not change m_UpdateState or broadcast
	 * anything, which callers such as DownloadMonitorTimerTask do themselves.
	 */
	@Override
	public void removeDownloadTask()
	{
		if(m_DownloadFile == null)
		{
			CLogCatAdapter.e(TAG, "removeDownloadTask: download file pointer is null, return!");
			return;
		}
		
		CLogCatAdapter.e(TAG, "removeDownloadTask: remove the current download ID");
		
		m_DownloadFile.removeCurrentDownloadID();
		m_DownloadFile = null;
		
		clearMonitorTimer();
	}
	
	/**
	 * One-shot check that runs DOWNLOAD_CHECK_TIME after being armed. Equal recorded and current
	 * progress means the download stalled, so the download is removed, its file deleted and a
	 * failed completion broadcast; otherwise it records the new progress and schedules a fresh
	 * task on the same Timer.
	 */
	private class DownloadMonitorTimerTask extends TimerTask
	{
		@Override  
        public void run() 
		{
			if(m_DataRecord == m_DataCurrent)
			{
				CLogCatAdapter.d(TAG, "DownloadMonitorTimerTask->run: remove current download task!");
				
				// This also runs clearMonitorTimer, which cancels the Timer this task runs on; the
				// remaining steps of this run still execute.
				removeDownloadTask();
				
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
                new File(dir, APP_NAME).delete();
                
				m_UpdateState = AUTO_UPDATE_STATE_IDEL;
				m_clBroadcastor.onEvent("onDownloadPackageComplete", Boolean.valueOf(false), boolean.class);
				m_Timer = null;
			}
			else
			{
				CLogCatAdapter.d(TAG, "DownloadMonitorTimerTask->run: The new package data has been arrived!");
				// Testing m_Timer under the lock stops re-arming after clearMonitorTimer has run,
				// which would otherwise schedule on a cancelled Timer.
				synchronized (CAutoUpdateModel.this) {
				if (m_Timer == null)
					return;
				if (m_MonitorTimerTask != null)
				{
					m_MonitorTimerTask.cancel();
					m_MonitorTimerTask = null;
				}
				m_DataRecord = m_DataCurrent;
				// A TimerTask can be scheduled only once, so each re-arm needs a new instance.
				m_MonitorTimerTask = new DownloadMonitorTimerTask();
				m_Timer.schedule(m_MonitorTimerTask, CUpdateUtil.DOWNLOAD_CHECK_TIME);
				}
			}
		}
	}
	
	/**
	 * Synchronized with the watchdog's re-arm step; fields that are already null are skipped, so
	 * calling it again has no further effect.
	 */
	private synchronized void clearMonitorTimer()
	{
		if (m_MonitorTimerTask != null)
		{
			m_MonitorTimerTask.cancel();
			m_MonitorTimerTask = null;
		}
		if(m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;
		}
	}
	
    /**
     * Runs every DOWNLOAD_PERIOD_TIME on box devices: it starts a silent check, which downloads
     * automatically when needed, then schedules the next run unless unInit has cleared
     * m_UpdateTimer.
     */
    private class UpdateCheckTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
        	if (m_DeviceType == DEVICE_PHONE_TYPE)
        	{
            	CLogCatAdapter.v(TAG,"UpdateCheckTimerTask.run: Device is phone, does not do anything but returns.");
            	return;
        	}
        	
			// Device box needs no osType, so null passes the parameter checks; a false result here
			// comes from the model not being idle.
			if (startCheckUpdateSilence("box",null) == true)
            	CLogCatAdapter.v(TAG,"UpdateCheckTimerTask.run: begin to do update check");
            else
            	CLogCatAdapter.v(TAG,"UpdateCheckTimerTask.run: parameters or model state are invalid in startCheckUpdateSilence function");
			
			synchronized (CAutoUpdateModel.this) {
			if (m_UpdateTimer == null)
				return;
			if (m_UpdateTimerTask != null)
			{
				m_UpdateTimerTask.cancel();
				m_UpdateTimerTask = null;
			}
			m_UpdateTimerTask = new UpdateCheckTimerTask();
			
        	m_UpdateTimer.schedule(m_UpdateTimerTask, CUpdateUtil.DOWNLOAD_PERIOD_TIME);
			}
        }
    }
}
