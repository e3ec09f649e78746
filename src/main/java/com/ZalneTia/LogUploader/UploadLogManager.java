/*
 * Uploads every zip file in a folder one at a time, then sends a single feedback request listing
 * all uploaded log URLs and reports the outcome to a QsLogUploaderManager. uploadAllZipFiles
 * queues the paths and posts the head path to a handler on a private HandlerThread. The handler
 * starts the upload, and the reply arrives at CUploadLogSink, which records the returned
 * Uploadlog, drops the head and posts the next path. When the queue empties, sendFeedbackMail
 * sends the collected URLs, and onCbFeedback or a failure ends the run through callback.
 * setManager must be called first, since the upload, feedback and callback steps all read
 * mManager.
 */
package com.ZalneTia.LogUploader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.cydelix.tangnetwork.http.resp.RespUploadlog;
import com.cydelix.tangnetwork.http.resp.bean.Uploadlog;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.io.File;
import java.util.ArrayList;

public class UploadLogManager {
	
	private static final String TAG = UploadLogManager.class.getName();
	/**
	 * Recreated on each uploadAllZipFiles call on the HandlerThread's looper, so handleMessage
	 * runs on that thread, not on the caller's.
	 */
	private static volatile  MyHandler mHandler;
	/**
	 * Static, so it is shared by every user of the singleton; it supplies user details for uploads
	 * and feedback and receives the final result.
	 */
	private static QsLogUploaderManager mManager;
	private static UploadLogManager sInstance;
	/**
	 * Guards against overlapping runs; set in uploadAllZipFiles and cleared by callback, or by
	 * getUploadLogFiles when the folder is invalid.
	 */
	private volatile boolean isRunning = false;
	private String url;
	private String zipFile;
	private String zipFolder;
	/**
	 * Queue of zip paths still to upload; the head is the file in flight and leaves only after the
	 * server confirms it or it is found missing, so after a failed run the head stays and is the
	 * first one retried.
	 */
	private ArrayList<String> mWaitUploadLogFiles;
	/**
	 * Server replies for uploaded files, in upload order; emptied only after the feedback request
	 * is sent, so entries from a failed run carry into the next run's feedback.
	 */
	private ArrayList<Uploadlog> mUploadLogSuccessLists;
	private HandlerThread mHandlerThread;
    private volatile Looper mLooper;
	private Context mContext;
	private HttpParameters params;
	public ArrayList<Uploadlog> getUploadLogSuccessLists() {
		return mUploadLogSuccessLists;
	}
	/**
	 * Stores the application context rather than the given one and starts the HandlerThread here;
	 * its looper is fetched only in uploadAllZipFiles.
	 */
	private UploadLogManager(Context context) { 
		mContext = context.getApplicationContext();
		mWaitUploadLogFiles = new ArrayList<String>();
		mUploadLogSuccessLists = new ArrayList<Uploadlog>();
		mHandlerThread = new HandlerThread(TAG + ":HandlerThread");
		mHandlerThread.start();
	}

	
	/**
	 * Synchronized so concurrent first calls build one instance; the context passed on later calls
	 * is ignored.
	 */
	public static synchronized UploadLogManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UploadLogManager(context);
		}
		return sInstance;
	}
	
	public void setManager(QsLogUploaderManager mgr) {
		mManager = mgr;
	}
	

	/**
	 * Returns false only when a run is already in progress, and true otherwise, even when no file
	 * is found; the real outcome is reported later through mManager.onLogUploadDone.
	 */
	public boolean uploadAllZipFiles(String strFolder, String url, HttpParameters params) {
		this.url = url;
		this.params = params;
		zipFolder = strFolder;
		// HandlerThread.getLooper blocks until the thread has prepared its looper.
		mLooper = mHandlerThread.getLooper();
		mHandler = new MyHandler(mLooper);
		if (mHandlerThread == null || isRunning) {
			return false;
		}
		isRunning = true;
		if(mWaitUploadLogFiles == null){
			mWaitUploadLogFiles = new ArrayList<String>();
		}
		if(mUploadLogSuccessLists == null){
			mUploadLogSuccessLists = new ArrayList<Uploadlog>();
		}
		// Registered before the first upload is posted so its reply reaches this sink; callback
		// removes it again.
		MainHttpBusiness.getInstance().addSink(CUploadLogSink);
		// Paths already queued, such as a head left by a failed run, are not added twice.
		for (String path : getUploadLogFiles()) {
			if (!mWaitUploadLogFiles.contains(path)) {
				mWaitUploadLogFiles.add(path);
			}
		}
		// Nothing queued and nothing uploaded, so the run finishes at once with code 0.
		if (!sendUploadMessage()) {
			callback(0);
		}
	return true;
	}
	/**
	 * Sends the head of the queue without removing it. The head is dropped in removeUploadSuccess,
	 * after the server confirms the upload or the file is found missing. Once the queue is empty, it sends the feedback
	 * request if any upload succeeded. It returns false only when both lists are empty.
	 */
	private boolean sendUploadMessage() {
		boolean flag =true;
		if (mWaitUploadLogFiles.size() > 0) {
			Message msg = mHandler.obtainMessage();
			// Only the path travels in the message; handleMessage ignores empty strings.
			msg.obj = mWaitUploadLogFiles.get(0).toString();
			mHandler.sendMessage(msg);
			flag = true;
		} else if (this.mUploadLogSuccessLists.size() > 0) {
			// Queue empty but uploads succeeded: the last step is the feedback request, whose
			// reply ends the run in onCbFeedback.
			sendFeedbackMail();
		}else{
			// Neither list has entries, so the caller must end the run with callback.
			flag = false;
		}
		return flag;
	}

	/**
	 * Handles one posted path per message on the HandlerThread, starting one HTTP upload each
	 * time; the next message is posted only after the reply to this upload.
	 */
	private final class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		

		private boolean UploadSingleFile(String fileFullPath) {
			Log.i(TAG, "====== UploadSingleFile : " + fileFullPath);
			File logFile = getUploadLogFile(fileFullPath);;

			// A missing file is skipped like a confirmed one: it leaves the queue, the next path
			// is posted, and the run ends with code 0 if neither list has entries.
			if (logFile == null) {
				Log.e(TAG, "====== UploadSingleFile, not found this log file!!! ");
				if (removeUploadSuccess() && !sendUploadMessage()) {
					callback(0);
				}
			} else{
				Log.i(TAG, "====== Ready to upload log file : " + fileFullPath);
				// Sends the file with the user details from mManager; the result arrives
				// asynchronously in CUploadLogSink.onCbUploadlog, which drives the next step.
				MainHttpBusiness.getInstance().getHttp().Uploadlog(mManager.getUserId(), mManager.getPhone(), mManager.getEmail(), mManager.getName(), mManager.getProductVersion(), logFile);
				Log.e(TAG, "====== UploadSingleFile, catch a IOException, return false");
			}
			// The return value is false on every path, and handleMessage ignores it.
			return false;

		}

		@Override
		public void handleMessage(Message msg) {
			String filePath = (String) msg.obj;
			if (!TextUtils.isEmpty(filePath)) {
				UploadSingleFile(filePath);
			}
		}
	}

	/**
	 * Collects regular files whose name contains ".zip" anywhere, so a name like a.zip.old also
	 * matches; the order is whatever File.listFiles returns, which is unspecified.
	 */
	private ArrayList<String> getUploadLogFiles() {
		ArrayList<String> filelist = new ArrayList<String>();
		File root = new File(zipFolder);

		if (root.exists() && root.isDirectory()) {
			File[] files = root.listFiles();
			for (File file : files) {

				if (!file.isDirectory() && file.getName().contains(".zip")) {

					filelist.add(file.getAbsolutePath());
				}
			}

			Log.i(TAG, "====== uploadAllZipFiles, number = " + filelist.size());
		} else {
			Log.e(TAG, "-----Invalid zip files folder : " + zipFolder);
			// An invalid folder yields an empty list and clears isRunning.
			isRunning = false;
		}
		return filelist;

	}

	/**
	 * Returns null instead of a File when nothing exists at the path, which UploadSingleFile
	 * treats as a missing log.
	 */
	public File getUploadLogFile(String filePath) {
		File logFile = new File(filePath);

		if (logFile.exists())
			return logFile;
		else
			return null;

	}

	/**
	 * Passes the given result code and the same message string to mManager in both branches, then
	 * unregisters the sink and clears isRunning so a new run can start.
	 */
	public void callback(int result) {
		if(mWaitUploadLogFiles.size() ==0 && result == 0){
			mManager.onLogUploadDone(0, "MOVE_FILE_SUCCESS");
		}else{
			mManager.onLogUploadDone(result, "MOVE_FILE_SUCCESS");
		}
		
		MainHttpBusiness.getInstance().removeSink(CUploadLogSink);
		isRunning = false;
	}

	/**
	 * Returns File.delete's result, which is false when the file could not be deleted or did not
	 * exist.
	 */
	public boolean deleteUploadLogFile(String filePath) {
		File logFile = new File(filePath);
		return logFile.delete();

	}

	// result codes passed to callback: 0 = success, 5 = upload failed
	private final IHttpsBroadcastListener CUploadLogSink = new IHttpsBroadcastListener() {

		// Only onCbUploadlog and onCbFeedback act; every other override is empty, so replies to
		// other requests are ignored while this sink is registered.
		@Override
		public void onCbLogin(CbLogin param) {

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
			// A missing reply or payload ends the run with code 5, and the head stays queued for
			// the next run.
			if(param == null){
				callback(5);
			}else {
				RespUploadlog data = param.getData();
				if(data == null){
					callback(5);
				}else {
					CLogCatAdapter.i(TAG, "CbUploadlog" + " resultString:" + data.getResultString());
					// Success needs return code 0 and a non-null Uploadlog; any other reply ends
					// the run with code 5 and leaves both lists as they are.
					if (data.getReturnCode() == 0 && data.getContents() != null) {
						mUploadLogSuccessLists.add(data.getContents());
						// After the head is dropped, the next path is posted, or, with an empty
						// queue, the feedback request is sent.
						if (removeUploadSuccess()) {
							if (!sendUploadMessage()) {
								callback(0);
							}
						}
					} else {
						callback(5);
					}
				}
			}
		}

		@Override
		public void onCbFeedback(CbFeedback param) {
			if(param == null){
				callback(5);
			}else {
				// Only status code 0 counts as success; this reply ends the run either way.
				if (param.getStatusCode() == 0) {
					callback(0);
				} else {
					callback(5);
				}
			}
		}

		@Override
		public void onCbGetBillingCode(CbGetBillingCode param) {

		}

	};
	
	/**
	 * Drops the file just confirmed by the server, or found missing, from the head of the queue. The file itself
	 * stays on disk. Returns false if the queue is already empty.
	 */
	private boolean removeUploadSuccess(){
		boolean flag = false;
		if (mWaitUploadLogFiles.size() > 0) {
			mWaitUploadLogFiles.remove(0);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Joins the logUrl of every uploaded file with commas and sends them in one feedback request.
	 * For three replies with URLs u1, u2 and u3 the value is "u1,u2,u3", and the user ID, name,
	 * phone, email and log ID come from the last reply, the one for u3.
	 */
	private void sendFeedbackMail(){
		if(mUploadLogSuccessLists != null &&  mUploadLogSuccessLists.size() > 0 ){
			Uploadlog uploadlog = mUploadLogSuccessLists.get(mUploadLogSuccessLists.size() -1);
			String logUrl =  mUploadLogSuccessLists.get(0).getLogUrl();
			for(int i = 1;i < mUploadLogSuccessLists.size(); i++){
				logUrl += ","+ mUploadLogSuccessLists.get(i).getLogUrl();
			}
			Log.e(TAG, "mUploadLogSuccessLists：" + logUrl );
			if(uploadlog != null ){
				String description = mManager.getDescription();
				String productVersion = mManager.getProductVersion();
				int userId = uploadlog.getUserId();
				String  name = uploadlog.getName();
				String phone = uploadlog.getPhone();
				String email = uploadlog.getEmail();
				int logId = uploadlog.getLogId();
				// These remaining fields come from mManager rather than from the server reply.
				String boxId = mManager.getBoxId(); 
				String hostId = mManager.getConferenceId();
				String hostName = mManager.getTempConferenceId();
				String orderId = mManager.getBillingCode();
				String passcode = mManager.getPcode1();
				String password = mManager.getPcode2();
				long scheduledId = mManager.getHostUserId();
				MainHttpBusiness.getInstance().getHttp().feedbackVSec(userId, name, phone, email, logId, logUrl, productVersion, description, boxId, hostId, hostName, orderId, passcode, password, scheduledId);
				// Cleared after the request so that the next run collects a fresh URL list.
				mUploadLogSuccessLists.clear();
				
			}
			
		}
	}
	
	
	
}
