/*
 * Handles phone-number login from request to result. login() shows a progress dialog, keeps the
 * password and country code, records the start time and sends the mobile login request. The reply
 * arrives later in onCbLogin, which closes the dialog, reports success and elapsed time to
 * analytics, and then either stores the session or sends the error code to a matching view screen.
 * Because onCbLogin writes the password and country code kept by login() into the returned
 * LoginData, login() must run before its callback. After a successful login, the ILoginAction
 * listener opens the main screen.
 */
package com.ralsaren.control.login.phone;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengLoginResultEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.login.ILoginAction;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.core.base.BasePresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

public class PhoneLoginPresenter extends BasePresenter implements PhoneLoginContract.Presenter {
    private static final String TAG=PhoneLoginPresenter.class.getSimpleName();
    private final PhoneLoginContract.View      mView;
    private       DaoLoginData                 mDaoLoginData   = null;
    private       SpfUtil                      mSpfUtil        = null;
    private       Context                      mContext        = null;
    private       String                       mParamPassword  = "";
    private       String                       mCountryCode    = "";
    private       ILoginAction                 mListener       = null;
    private       long                         mLoginStartTime = 0;

    /**
     * The view goes through CommonUtil.checkNotNull and is handed this presenter straight away, so
     * the view can call it before any login starts.
     */
    public PhoneLoginPresenter(@NonNull PhoneLoginContract.View loginView, Context context) {
        mView = CommonUtil.checkNotNull(loginView, "mLoginView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
        mSpfUtil = SpfUtil.getInstance(context);
        mDaoLoginData = DaoLoginData.getInstance(mContext);
    }

    /**
     * The listener is optional: while it is null, showLoginByCompany and the move to the main
     * screen after a successful login do nothing.
     */
    public void setListener(ILoginAction listener) {
        mListener = listener;
    }

    @Override
    public void login(String strUserName, String strPassword, String countryCode) {
        mView.showQsDialog();
        // The login response does not carry the password or country code, so they are kept here
        // for onCbLogin to write onto the returned login data.
        mParamPassword = strPassword;
        mCountryCode = countryCode;
        CLogCatAdapter.d(TAG,"login countryCode: "+mCountryCode);
        // 记录登录开始时间
        mLoginStartTime = System.currentTimeMillis();
        // 手机登录
        MainHttpBusiness.getInstance().getHttp().loginMobile(strUserName, strPassword,"6", "60000", "6",countryCode);
    }

    @Override
    public void showLoginByCompany() {
        if(mListener != null){
            mListener.showLoginByCompany();
        }
    }

    @Override
    public void onCbLogin(CbLogin param) {
        // The dialog is closed before any checks, so it goes away on every outcome, including a
        // missing response.
        super.onCbLogin(param);
        mView.cancelQsDialog();
        CLogCatAdapter.i(TAG, "onCbLogin");
        // With no response or no data, a generic message for error code 10 is shown and no
        // analytics event is sent.
        if (null == param || null == param.getData()) {
            mView.showMessage(CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        RespLogin tempLogin = param.getData();
        CLogCatAdapter.i(TAG, tempLogin.getResultString());
        // 开始上报UMeng事件
        UMengLoginResultEvent loginResultEvent = new UMengLoginResultEvent(String.valueOf((tempLogin.getReturnCode() == 0)),(System.currentTimeMillis()-mLoginStartTime));
        // The event records success as the string "true" or "false" from return code 0, plus the
        // elapsed time; for example, a start at 1000 ms and a callback at 3500 ms reports 2500.
        CUmengAnalyticsModel.onEventValue(mContext, loginResultEvent);
        // 结束上报UMeng事件
        switch (tempLogin.getReturnCode()) {
            // The login flag is set even when contents are null; in that case nothing else is
            // saved and no navigation happens.
            case 0:
                // 保存登录成功标志
                mSpfUtil.setLogin(true);
                LoginData loginData = tempLogin.getContents();
                if (loginData != null) {
                    loginData.setPassword(mParamPassword);
                    loginData.setLoginType(1);
                    loginData.setCountryCode(mCountryCode);
                    ACache mCache = ACache.get(TvBoxControl.getContext().getApplicationContext());
                    // The same login data is kept in two places: the cache under "LoginUserInfo"
                    // and the database row added below.
                    mCache.put("LoginUserInfo", loginData);// 写cache表的数据
                    // The environment is switched to the account's deployment before the upgrade
                    // check, so the check uses that environment.
                    if(TvBoxControl.getInstance().isSupportUpdate()){
                        MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
                        SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                    }
                    mDaoLoginData.addLoginData(new BeanLoginData(loginData));// 表数据库的数据
                    // 判断是否需要通讯录
                    String localContactVersion = SpfUtil.getInstance(mContext).getContactsVerson();
                    CLogCatAdapter.i(TAG, localContactVersion + "/" + loginData.getContactsVersion());
                    // StringUtils.equals treats two nulls as equal; if the local version is "3"
                    // and the server reports "4", contacts are pulled from the server again.
                    if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
                        mSpfUtil.setIsNeedPullAddressFromServer(true);
                    } else {
                        mSpfUtil.setIsNeedPullAddressFromServer(false);
                    }

                    CLogCatAdapter.i(TAG, "onCbLogin getUserId：" + tempLogin.getContents().getUserId());
                    mSpfUtil.setLoginUserId(tempLogin.getContents().getUserId());

                    // Navigation happens only after the flag, cache, database, contacts flag and
                    // user id are all saved.
                    if(null != mListener){
                        mListener.showMainActivity();
                    }
                }
                break;
            default:
                // Each branch converts the network return code and compares the result; code 53040
                // passes the whole response to showTimeError, and any unmatched code falls through
                // to a generic message for that code.
                if (7L == CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())) {
                    mView.showForgetPassword();
                } else if (1013L == CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())) {
                    mView.showSignUp();
                } else if (1010L == CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())) {
                    mView.showAccountOwefee();
                } else if (1008L == CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())) {
                    mView.showAccountDisable();
                } else if (53040L == CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())) {
                    mView.showTimeError(param.getData());
                } else {
                    mView.showMessage(CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(tempLogin.getReturnCode())));
                }
                break;
        }
    }
}
