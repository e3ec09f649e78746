/*
 * Holds the login and conference-join state of the control SDK in one eagerly created singleton,
 * along with a few static values shared by all callers. Conference details come from a cloned
 * JoinConferenceInfoImpl, and their getters fall back to empty strings or zero when none is set.
 * Other methods post callback events on the default EventBus. clearCache resets the state either
 * partially or fully.
 */
package com.sellelor.sdk.control;

import com.sellelor.sdk.control.sdk.JoinConferenceInfoImpl;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: LoginInfoData
 */
public class LoginInfoData {

	/**
	 * Created when the class loads, so getInstance needs no locking and never returns null.
	 */
	private static LoginInfoData instance = new LoginInfoData();

	private JoinConferenceInfoImpl mConferenceReq;

	private boolean mFreeLogin = false;
	private long mEnterType = 0;
	/**
	 * Static even though it is read and written through instance methods, so it is shared like
	 * from and ucDomain.
	 */
	private static String mConnectedBoxID = null;
	private String mControlDownloadUrl = null;
	private long mConfID = 0;
	private long mUserId = 0;
	// 加入类型
	private int mJoinType = 0;
	// 环境
	private String mEnvironment;
	private static String from;
	//企业域名
	private static String ucDomain;
	private static boolean isJoinConferenceWithBoxId = false;
	private static boolean isGetRemoteControl = false;

	public static boolean isGetRemoteControl() {
		return isGetRemoteControl;
	}

	public static void setIsGetRemoteControl(boolean isGetRemoteControl) {
		LoginInfoData.isGetRemoteControl = isGetRemoteControl;
	}

	public static boolean isJoinConferenceWithBoxId() {
		return isJoinConferenceWithBoxId;
	}

	public static void setIsJoinConferenceWithBoxId(boolean isJoinConferenceWithBoxId) {
		LoginInfoData.isJoinConferenceWithBoxId = isJoinConferenceWithBoxId;
	}

	public static String getFrom()
	{
		return from;
	}

	public static void setFrom(String from) {
		LoginInfoData.from = from;
	}

	public static String getUcDomain()
	{
		return ucDomain;
	}

	public static void setUcDomain(String ucDomain) {
		LoginInfoData.ucDomain = ucDomain;
	}

	public void setJoinConferenceInfo(JoinConferenceInfoImpl infoImpl) {
		if (infoImpl != null) {
			try {
				// A clone is stored so later changes to the caller's object do not alter the saved
				// request. A null argument or a failed clone leaves the previous value in place.
				mConferenceReq = (JoinConferenceInfoImpl) infoImpl.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}

	public static LoginInfoData getInstance() {
		return instance;
	}

	private LoginInfoData() {

	}

	public long getEnterType() {
		return mEnterType;
	}

	public void setEnterType(long mEnterType) {
		this.mEnterType = mEnterType;
	}

	public void setFreeLogin(boolean login) {
		mFreeLogin = login;
	}

	public boolean isFreeLogin() {
		return mFreeLogin;
	}

	public String getPcode() {
		// Before any request is set, these getters return an empty string or 0. After clearCache
		// they read from the new empty request object instead.
		return mConferenceReq != null ? mConferenceReq.getPcode() : "";
	}

	public String getNickName() {
		return mConferenceReq != null ? mConferenceReq.getName() : "";
	}

	public void setNickName(String name) {
		if (mConferenceReq != null)
			mConferenceReq.setName(name);
	}

	public int getJoinType() {
		return mJoinType;
	}

	public void setJoinType(int join_type) {
		this.mJoinType = join_type;
	}

	public void setJoinTypeDefault() {
		mJoinType = 0;
	}

	public void setUserId(long userid) {
		// Negative ids are ignored and the previous value is kept. Zero is accepted, and
		// isFreeJoinConference then treats the join as free.
		if (userid >= 0)
			this.mUserId = userid;
	}

	public long getUserId() {
		return mUserId;
	}

	public String getMobile() {
		return mConferenceReq != null ? mConferenceReq.getMobile() : "";
	}

	public long getConferenceId() {
		return mConferenceReq != null ? mConferenceReq.getConferenceId() : 0L;
	}

	public long getConfID() {
		return mConfID;
	}

	public void setConfID(long conf_id) {
		this.mConfID = conf_id;
	}

	public String getConnectedBoxID() {
		return mConnectedBoxID;
	}

	public void setConnectedBoxID(String mConnectedBoxID) {
		LoginInfoData.mConnectedBoxID = mConnectedBoxID;
	}

	public String getControlDownloadUrl() {
		return mControlDownloadUrl;
	}

	public void setControlDownloadUrl(String url) {
		mControlDownloadUrl = url;
	}

	public String getEnvironment() {
		return mEnvironment;
	}

	public void setEnvironment(String environ) {
		this.mEnvironment = environ;
	}

	/**
	 * leaveSDK发送事件
	 * @param reason
	 */
	public void leaveSDK(long reason) {
		EventBus.getDefault().post(new SDKCoreEvents.LeaveCallBackEvent(reason));
	}

	/**
	 * uploadLocalLog发送事件
	 * @param taskResult
	 */
	public void uploadLocalLog(long taskResult) {
		EventBus.getDefault().post(new SDKCoreEvents.UploadLocalLogCallBackEvent(taskResult));
	}

	/**
	 * 遥控器joinConferenceWithBoxId失败发送事件
	 * @param errorCode
	 * @param errorMsg
	 */
	public void joinConferenceWithBoxIdFailed(long errorCode, String errorMsg) {
		EventBus.getDefault().post(new SDKCoreEvents.JoinConferenceWithBoxIdFailedBackEvent(errorCode, errorMsg));
	}

	/**
	 * 是否是免费的加入会议
	 * @return
	 */
	public boolean isFreeJoinConference() {
		// True whenever the user id is 0, for example when setUserId was never called with a
		// positive id or clearCache(true) has run.
		if (getInstance().getUserId() <= 0)
			return true;
		else
			return false;
	}

	public JoinConferenceInfoImpl getConferenceReq() {
		return mConferenceReq;
	}

	/**
	 * 清除数据
	 *
	 * @param bClearAll
	 *            : 是否释放SDK
	 */
	public void clearCache(boolean bClearAll) {
		// These fields and the two static flags are reset on every call. Conference getters then
		// report whatever the new empty request holds rather than the earlier values.
		mEnterType = 0;
		mConnectedBoxID = null;
		mConferenceReq = new JoinConferenceInfoImpl("", "", "");

		// Only a full clear drops the user id, conference id, environment, download url, from and
		// ucDomain. After clearCache(false), isFreeJoinConference still returns false for a
		// positive user id.
		if (bClearAll) {
			mControlDownloadUrl = "";
			mConfID = 0;
			mUserId = 0;
			mEnvironment = "";
			from = "";
			ucDomain = "";
		}

		// 清除内部缓存的是否是兼容遥控器加入的会议调用命令
		setIsJoinConferenceWithBoxId(false);
		// 清除内部缓存的遥控器状态
		setIsGetRemoteControl(false);
	}
}
