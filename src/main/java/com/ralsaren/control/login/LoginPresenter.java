/*
 * Runs password login between the login view and the HTTP layer. login() shows a progress dialog,
 * remembers the credentials and the start time, and sends the request. The answer comes back later
 * through the onCbLogin callback. On success that callback stores the session in preferences,
 * cache and DAO, requests the server list, may run an upgrade check, and asks the ILoginAction to
 * open the main screen. On failure it maps the converted return code to a view method. login()
 * must run before onCbLogin, because the password and the start time it sets are read there. The
 * show* navigation calls are forwarded to the optional action given through setAction.
 */
package com.ralsaren.control.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengLoginResultEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.core.base.BasePresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.sellelor.sdk.control.service.GetServerList;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.RespMobileVersion;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.tencent.bugly.crashreport.CrashReport;

import org.apache.commons.lang.StringUtils;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {
	private final LoginContract.View mView;
	private static final String TAG = LoginPresenter.class.getSimpleName();
	/**
	 * Optional navigation target, null until setAction is called; the show* forwarders do nothing
	 * while it is null.
	 */
	private ILoginAction mAction = null;

	private Context mContext = null;
	private DaoLoginData mDaoLoginData = null;
	private SpfUtil mSpfUtil = null;

	public void setAction(ILoginAction action) {
		mAction = action;
	}

	public LoginPresenter(@NonNull LoginContract.View cloudDiskView, Context context) {

		// Registering with the view here means the view always holds this presenter once
		// construction finishes.
		mView = CommonUtil.checkNotNull(cloudDiskView, "mView cannot be null!");
		mView.setPresenter(this);

		// Only the application context is kept, so this long-lived presenter does not hold on to
		// the caller's Activity.
		mContext = context.getApplicationContext();
		mSpfUtil = SpfUtil.getInstance(context);
		mDaoLoginData = DaoLoginData.getInstance(mContext);
	}

	/**
	 * Credentials of the latest login() call; onCbLogin copies the password into the returned
	 * LoginData before it is cached.
	 */
	private String mParamUserName = "";
	private String mParamPassword = "";

	/**
	 * 登录
	 */
	@Override
	public void login(String strUserName, String strPassword) {
		mView.showQsDialog();
		mParamUserName = strUserName;
		mParamPassword = strPassword;
		CLogCatAdapter.d(TAG, "login userNam: " + mParamUserName);
		// Read by onCbLogin to time the request for analytics; if a callback arrives without a
		// prior login() it stays 0, and the elapsed value becomes the raw current time.
		mLoginStartTime = System.currentTimeMillis();
		// Nothing is returned here; the outcome is handled in onCbLogin.
		MainHttpBusiness.getInstance().getHttp().login(strUserName, strPassword, "6", "60000", "6",
				"");
	}

	@Override
	public void showLoginByPhone() {
		if (null != mAction) {
			mAction.showLoginByPhone();
		}
	}

	@Override
	public void showLoginByPhone(String mobile) {
		if (null != mAction) {
			mAction.showLoginByPhone(mobile);
		}

	}

	@Override
	public void showLoginByCompany() {
		if (null != mAction) {
			mAction.showLoginByCompany();
		}

	}

	private long mLoginStartTime = 0;

	@Override
	public void onCbLogin(CbLogin param) {
		super.onCbLogin(param);
		mView.cancelQsDialog();
		CLogCatAdapter.i(TAG, "onCbLogin");
		// A missing callback object and a missing response body both end in the same generic
		// message for error code 10, and neither path opens the main screen.
		if (null == param) {
			mView.showMessage(CommonUtil.getErrorMessageWithErrorCode(10));
		} else {
			RespLogin data = param.getData();
			if (null == data) {
				mView.showMessage(CommonUtil.getErrorMessageWithErrorCode(10));
			} else {
				CLogCatAdapter.i(TAG, data.getResultString());
				// The event carries "true" or "false" for return code 0 and the elapsed
				// milliseconds, e.g. started at 1000 and answered at 3500 gives 2500.
				UMengLoginResultEvent handle = new UMengLoginResultEvent(String.valueOf(data.getReturnCode() == 0),
						System.currentTimeMillis() - mLoginStartTime);
				CUmengAnalyticsModel.onEventValue(mContext, handle);
				switch (data.getReturnCode()) {
					case 0: {
						// The logged-in flag is set even when the response has no contents;
						// showMainActivity below also runs in that case, because it sits outside
						// the null check.
						mSpfUtil.setLogin(true);
						LoginData loginData = data.getContents();
						if (null != loginData) {
							loginData.setPassword(mParamPassword);
							loginData.setLoginType(0);
							// Cached under "LoginUserInfo" with the password from login() and
							// login type 0 written in.
							ACache.get(TvBoxControl.getContext().getApplicationContext())
									.put("LoginUserInfo", loginData);
							if (TvBoxControl.getInstance().isSupportUpdate()) {
								// The environment is switched from the deployment before
								// checkUpgrade, so the upgrade check runs against that
								// environment.
								MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
								SystemUpdate.getInstance().checkUpgrade(
										TvBoxControl.getContext());
							}
							mDaoLoginData.addLoginData(new BeanLoginData(loginData));
							GetServerList.getInstance().requestRemoteServerList();

							String localContactVersion = SpfUtil.getInstance(mContext).getContactsVerson();
							CLogCatAdapter.i(TAG, localContactVersion + "/" + loginData.getContactsVersion());
							// StringUtils.equals is null-safe: if both versions are null they
							// count as equal, and no pull is flagged.
							if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
								mSpfUtil.setIsNeedPullAddressFromServer(true);
							} else {
								mSpfUtil.setIsNeedPullAddressFromServer(false);
							}
							CLogCatAdapter.i(TAG, "onCbLogin getUserId：" + data.getContents().getUserId());
							mSpfUtil.setLoginUserId(data.getContents().getUserId());

							// 保存信息到bugly
							int userId = data.getContents().getUserId();
							String username = TvBoxControl.getInstance().getSelfName();
							// The crash-report user id combines the self name and the numeric id,
							// e.g. "alice(42)".
							CrashReport.setUserId(String.valueOf(username + "(" + userId + ")"));
						}
					}
						// Reached from the success case whether or not contents were present.
						mAction.showMainActivity();
						break;
					default:
						// Each converted code is compared with a fixed value that routes to its
						// own view method. Any other code gets the generic message for the
						// converted code. Only the 53040 branch passes the whole response, so the
						// view can read details from it.
						if (7 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showForgetPassword();
						} else if (1013 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showSignUp();
						} else if (1010 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showAccountOwefee();
						} else if (1008 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showAccountDisable();
						} else if (1047 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showMMPLoginError();
						} else if (53040 == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
							mView.showTimeError(param.getData());
						} else {
							mView.showMessage(CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode
									.convertTangNetWorkErrorCode(data.getReturnCode())));
						}
				}
			}
		}
	}

	@Override
	public void onCbGetMobileVersion(CbGetMobileVersion param) {
		super.onCbGetMobileVersion(param);
		// The dialog is dismissed before any null check, so it closes even when no data came back.
		mView.cancelQsDialog();
		CLogCatAdapter.i("LoginPresenter", "onCbLogin");
		if (null != param) {
			RespMobileVersion data = param.getData();
			if (null != data) {
				if (null != data.getStatus()) {
					String url = data.getStatus().getDownloadpackageurl();
					CLogCatAdapter.i(TAG, "download url:" + url);
					SpfUtil.getInstance(mContext).setUpdateUrl(url);
					// Keeps everything before the marker and appends the share path, e.g.
					// "a/downloadPhoneClient/x.apk" becomes "a/downloadPhoneClient/Share". If the
					// marker is absent, substringBefore returns the whole URL, and the suffix is
					// appended to it.
					String baseUrl = StringUtils.substringBefore(url, "downloadPhoneClient") +
							"downloadPhoneClient/Share";
					CLogCatAdapter.i(TAG, "baseUrl:" + baseUrl);
					SpfUtil.getInstance(mContext).setSharedBaseUrl(baseUrl);
				}

				// The main screen opens whenever a response body exists, even if it carries no
				// status and no URLs were stored.
				mAction.showMainActivity();
			}
		}
	}

}
