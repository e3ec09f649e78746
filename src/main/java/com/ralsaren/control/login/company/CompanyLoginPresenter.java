/*
 * Presenter for the company login screen, where the user signs in with a domain, account and
 * password. It starts a site login or a domain check through the MainHttpBusiness singleton and
 * handles the replies in onCbSiteLogin and onCbGetSiteConfig. login keeps the password, domain and
 * start time in fields so the login callback can copy them into the returned login data and time
 * the attempt. A second login call before the reply overwrites those fields. On success it caches
 * and stores the login data, decides whether contacts must be pulled again and asks the listener
 * to open the main screen; on failure it turns the error code into a specific view message.
 */
package com.ralsaren.control.login.company;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengLoginResultEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.login.ILoginAction;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.RespSiteConfig;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

/**
 * Listens to user actions from the company login view, retrieves the data and updates the
 * UI as required.
 */
public class CompanyLoginPresenter extends BasePresenter implements CompanyLoginContract.Presenter {

    private static final String TAG = CompanyLoginPresenter.class.getSimpleName();

    private DaoLoginData mDaoLoginData = null;
    private SpfUtil mSpfUtil = null;

    private final CompanyLoginContract.View mView;
    private Context mContext = null;
    private ILoginAction mListener = null;
    /**
     * Kept because the server's login data does not carry it; it is written into that data on
     * success.
     */
    private String mParamPassword = "";
    private String mDomain = "";
    /**
     * Set in login and subtracted from the time of the callback to get the login duration sent to
     * analytics.
     */
    private long mLoginStartTime = 0;

    /**
     * Creates a presenter for the login view.
     */
    public CompanyLoginPresenter(@NonNull CompanyLoginContract.View view, Context context) {
        mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
        // The view is given this presenter so it can forward user actions here.
        mView.setPresenter(this);

        mContext = context;
        mSpfUtil = SpfUtil.getInstance(context);
        mDaoLoginData = DaoLoginData.getInstance(mContext);
    }

    public void setListener(ILoginAction listener) {
        mListener = listener;
    }

    @Override
    public void login(String domain, String accouont, String password) {
        mView.showQsDialog();
        mParamPassword = password;
        mDomain = domain;
        mLoginStartTime = System.currentTimeMillis();
        CLogCatAdapter.d(TAG, "login domain: " + mDomain);
        // Only sends the request; the reply is handled in onCbSiteLogin, which also closes the
        // dialog shown above.
        MainHttpBusiness.getInstance().getHttp().siteLogin(accouont, password,
                "6", "60000", "6", domain);
    }

    @Override
    public void showLoginByPhone() {
        if (mListener != null) {
            mListener.showLoginByPhone();
        }
    }

    @Override
    public void verifyDomain(String domain) {
        // A null or empty domain is rejected with -1 at once, with no network call.
        if (!TextUtils.isEmpty(domain)) {
            MainHttpBusiness.getInstance().getHttp().checkSiteConfigAvailable(domain);
        } else {
            mView.verifyDomainResult(-1);
        }

    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig param) {
        // A missing reply or missing data shows the generic error for code 10 rather than calling
        // verifyDomainResult. Data with an empty site id gives -1, and a non-empty one gives 0.
        if (param != null && param.getData() != null) {
            param.getData();
            RespSiteConfig data = param.getData();
            if (data != null) {
                if (!TextUtils.isEmpty(data.getSiteId())) {
                    // verifyDomain succeeded
                    mView.verifyDomainResult(0);
                } else {
                    // verifyDomain failed
                    mView.verifyDomainResult(-1);
                }
            }
        } else {
            // verifyDomain failed
            mView.showQsAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbSiteLogin(CbSiteLogin param) {
        // The base class handles the reply first.
        super.onCbSiteLogin(param);
        // The dialog is closed before any branch, so it goes away on success and on every failure.
        mView.cancelQsDialog();
        CLogCatAdapter.i(TAG, "onCbLogin");

        if (param != null && param.getData() != null) {
            RespLogin data = param.getData();
            // 友盟统计登录事件
            UMengLoginResultEvent loginResultEvent = new UMengLoginResultEvent(String.valueOf(data.getReturnCode() == 0),
                    System.currentTimeMillis() - mLoginStartTime);
            CUmengAnalyticsModel.onEventValue(mContext, loginResultEvent);
            if (data.getReturnCode() == 0) {
                // The logged-in flag is set even when the reply has no contents.
                mSpfUtil.setLogin(true);

                LoginData loginData = data.getContents();
                if (loginData != null) {
                    // The local password, login type 2 and the entered domain are added before the
                    // data is cached and written to the database.
                    loginData.setPassword(mParamPassword);
                    loginData.setLoginType(2);
                    loginData.setSiteUrl(mDomain);
                    ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo",
                            loginData);
                    mDaoLoginData.addLoginData(new BeanLoginData(loginData));
                    String localContactVersion = SpfUtil.getInstance(mContext).getContactsVerson();
                    // 判断联系人版本号服务器跟本地是否一致
                    if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
                        mSpfUtil.setIsNeedPullAddressFromServer(true);
                    } else {
                        mSpfUtil.setIsNeedPullAddressFromServer(false);
                    }

                    CLogCatAdapter.i(TAG, "onCbSiteLogin getUserId：" + data.getContents().getUserId());
                    mSpfUtil.setLoginUserId(data.getContents().getUserId());
                }

                mListener.showMainActivity();
            } else {
                // The server code is converted first. 1010 shows the owed-fee view, 1008 the
                // disabled-account view and 53040 the time error with the whole reply. Any other
                // code shows a generic alert for the converted code.
                if (1010L == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
                    mView.showAccountOwefee();
                } else if (1008L == CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())) {
                    mView.showAccountDisable();
                } else if (53040L == CCommonErrorCode
                        .convertTangNetWorkErrorCode(data.getReturnCode())) {
                    mView.showTimeError(param.getData());
                } else {
                    mView.showQsAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())));
                }
            }
        } else {
            // A missing reply or missing data falls back to the generic error for code 10.
            mView.showQsAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }

    }

    @Override
    public boolean isBindedToBox() {
        // This presenter always reports that it is not bound to a box.
        return false;
    }

    @Override
    public boolean isReconnectingToBox() {
        // This presenter always reports that it is not reconnecting to a box.
        return false;
    }
}
