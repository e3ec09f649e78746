/*
 * Runs the network side of the SMS-code screen: each request method shows the view's progress
 * dialog, removes "+" from the country code and sends one HTTP call through MainHttpBusiness. The
 * replies arrive in the onCb… callbacks, which close the dialog and report success or an error
 * message to the view. Registration runs as a chain: validActiveCode, then onCbVerifyPhoneCodeNew
 * stores the login and user id, the view calls getUserInfo, and onCbGetUserInfo saves the full
 * profile before the view finishes. mCountryCode is kept between validActiveCode and the two login
 * callbacks so the saved login data carries the code as entered.
 */
package com.ralsaren.control.register.verifycode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.sellelor.sdk.control.service.GetServerList;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.RespRegistActiveCodeNew;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.http.resp.bean.ValidRegistActiveCodeInfo;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.tencent.bugly.crashreport.CrashReport;

import org.apache.commons.lang.StringUtils;

public class VerifyConfirmPresneter extends BasePresenter implements VerifyConfirmContract.Presenter {
    private static final String TAG = VerifyConfirmPresneter.class.getSimpleName();

    /**
     * Two reply statuses that onCbPhoneCodeNew sends to mobileRegistered rather than to the usual
     * error alert.
     */
    private static int	E52009 = 52009;
    private static int 	E52000 = 52000;

    private VerifyConfirmContract.View mView = null;
    private Context mContext = null;
    private String mCountryCode = "";

    public VerifyConfirmPresneter(@NonNull VerifyConfirmContract.View loginView, @NonNull Context context){
        // The view must not be null. The presenter then attaches itself, which is the only way the
        // view receives its presenter.
        mView = CommonUtil.checkNotNull(loginView, "mLoginView cannot be null!");
        mView.setPresenter(this);

        mContext = context;
    }


    /**
     * 重置密码
     * @param mobile
     * @param countryCode
     */
    @Override
    public void sendResetRequest(String countryCode, String mobile) {
        mView.showQsDialog();
        // commons-lang replace leaves null as null, so a missing area code is sent as null; "+1"
        // would become "1".
        countryCode = StringUtils.replace(countryCode, "+", "");
        MainHttpBusiness.getInstance().getHttp().sendResetRequestNew(countryCode, mobile);
    }


    /**
     * 验证激活码
     * @param countryCode
     * @param mobile
     * @param activeCode
     */
    @Override
    public void validActiveCode(String countryCode, String mobile, String activeCode) {
        mView.showQsDialog();
        // The stripped code goes to the server, while the code as entered (for example "+1") is
        // kept for the login data written in later callbacks.
        String strCountryCode = StringUtils.replace(countryCode, "+", "");
        mCountryCode = countryCode;
        // Despite the method name, registration codes go to verifyPhoneCodeNew with client type
        // "box"; the reply comes back in onCbVerifyPhoneCodeNew.
        MainHttpBusiness.getInstance().getHttp().verifyPhoneCodeNew("box", strCountryCode, mobile, activeCode);
    }

    @Override
    public void resetVerifyPhoneCode(String countryCode, String mobile, String activeCode) {
        mView.showQsDialog();
        countryCode = StringUtils.replace(countryCode, "+", "");
        // Reset codes are checked with validActiveCodeNew; the reply comes back in
        // onCbValidActiveCodeNew.
        MainHttpBusiness.getInstance().getHttp().validActiveCodeNew(countryCode, mobile, activeCode);
    }

    /**
     * 发送手机验证码
     * @param mobile
     * @param countryCode
     */
    @Override
    public void sendPhoneCodeNew(String countryCode, String mobile, String name) {
        mView.showQsDialog();
        countryCode = StringUtils.replace(countryCode, "+", "");
        // An empty string is passed as the last argument. The reply comes back in
        // onCbPhoneCodeNew.
        MainHttpBusiness.getInstance().getHttp().sendPhoneCodeNew(countryCode, mobile, name, "");
    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {
        // The dialog is closed before any checks, so it closes on every reply, including a null
        // one.
        mView.cancelQsDialog();
        if(param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbValidActiveCodeNew:" + data.status + "/" + data.result);
            // Status 0 ends the reset check successfully, and status 52007 shows a fixed pair of
            // strings. Any other status is converted to a common error code and turned into a
            // message; a reply with no data uses fixed code 10.
            if(data.status == 0) {
                mView.validVerifyCodeSuccess();
            } else if(data.status == 52007) {
                mView.showQsAlertMessage(mContext.getString(R.string.gnet_control_verification_failed), mContext.getString(R.string.gnet_control_activation_code_has_expired));
            } else {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {
        mView.cancelQsDialog();
        if (param != null && param.getData() != null) {
            RespRegistActiveCodeNew data = param.getData();
            if (data == null) {
                CLogCatAdapter.i(TAG, "onCbVerifyPhoneCodeNew: data is null");
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            } else {
                int status = data.getReturnCode();
                CLogCatAdapter.i(TAG, "onCbVerifyPhoneCodeNew:" + data.getReturnCode() + "/" + data.getResultString());
                if (status == 0) {
                    // On status 0 the login is stored before the view is told: login flag, numeric
                    // user id, cached login data, crash-report user id and a database row.
                    ValidRegistActiveCodeInfo info = param.getData().getContents();
                    if (info != null) {
                        SpfUtil.getInstance(mContext).setLogin(true);
                        LoginData loginData = new LoginData();
                        // The id string is turned into an int with -1 as the fallback; getUserInfo
                        // later sends a request only when this stored value is above zero.
                        SpfUtil.getInstance(TvBoxControl.getContext()).setLoginUserId(com.ralsaren.control.util.StringUtils.getInt(info.getId(), -1));
                        loginData.setPassword("");
                        loginData.setUserId(info.getId());
                        loginData.setCountryCode(mCountryCode);
                        loginData.setLoginType(1);
                        loginData.setMobile(info.getMobileNumber());
                        // Registration stores an empty password, login type 1 and user status "9"
                        // until onCbGetUserInfo replaces the cached data with the server's
                        // profile.
                        loginData.setUserStatus("9");
                        loginData.setSelfName(info.getLoginName());
                        ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo", loginData);
                        CrashReport.setUserId(String.valueOf(loginData.getUserName() + "(" + loginData.getUserId() + ")"));
                        DaoLoginData.getInstance(TvBoxControl.getContext()).addLoginData(new BeanLoginData(loginData));
                        // Called only when the contents are present. If status is 0 but contents
                        // are null, the view gets no further call after its dialog closes.
                        mView.verifyPhoneCodeSuccess();
                    }
                } else {
                    mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(status)));
                }
            }
        } else {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void getUserInfo() {
        // Reads the id stored by onCbVerifyPhoneCodeNew; the view's retry in getUserInfoFailed
        // ends here when the id is not above zero.
        int loginUserId = SpfUtil.getInstance(TvBoxControl.getContext()).getLoginUserId();
        CrashReport.setUserId("getUserInfo:" + loginUserId);
        CLogCatAdapter.i(TAG, "getUserInfo：loginUserId=" + loginUserId);
        if (loginUserId > 0) {
            MainHttpBusiness.getInstance().getHttp().getUserInfo(String.valueOf(loginUserId));
        }
    }


    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {
        mView.cancelQsDialog();
        if(param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbPhoneCodeNew：" + data.status + "/" + data.result);
            if(data.status == 0) {
                mView.sendPhoneCodeSuccess();
            } else if(data.status == E52000 || data.status == E52009){
                mView.mobileRegistered(HttpErrorCode.getCodeMessage(data.status));
            }else{
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew param) {
        // The base presenter handles the reply first; this class then closes the dialog and
        // reports the result.
        super.onCbResetRequestNew( param);
        mView.cancelQsDialog();

        if(param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbResetRequestNew：" + data.status + "/" + data.result);
            if(data.status == 0) {
                // A successful reset request uses the same view call as a sent registration code,
                // restarting the resend countdown.
                mView.sendPhoneCodeSuccess();
            } else {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        } else {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo param) {
        // This callback does not close the dialog on failure. A failed or empty reply calls
        // getUserInfoFailed, which requests the info again.
        if (param != null && param.getData() != null) {
            CLogCatAdapter.i(TAG, "onCbGetUserInfo：" + param.getData().getReturnCode() + "/" + param.getData().getResultString());
            RespLogin data = param.getData();
            if (data != null) {
                int status = data.getReturnCode();
                if (status == 0) {
                    LoginData loginData = data.getContents();
                    if (loginData != null) {
                        // The HTTP environment is switched to match the profile's deployment
                        // before the server list is requested, so that request uses the new
                        // environment.
                        MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
                        loginData.setLoginType(1);
                        // mCountryCode is set only by validActiveCode, so it stays "" unless that
                        // method ran on this presenter.
                        loginData.setCountryCode(mCountryCode);
                        SpfUtil.getInstance(mContext).setLogin(true);
                        ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo", loginData);
                        CLogCatAdapter.i(TAG, "onCbGetUserInfo requestRemoteServerList");
                        GetServerList.getInstance().requestRemoteServerList();
                        CrashReport.setUserId(String.valueOf(loginData.getUserName() + "(" + loginData.getUserId() + ")"));
                        DaoLoginData.getInstance(TvBoxControl.getContext()).addLoginData(new BeanLoginData(loginData));
                        // Only a successful profile closes the dialog here. The view then returns
                        // the registration result and finishes.
                        mView.cancelQsDialog();
                        mView.getUserInfoSuccess();
                    }
                } else {
                    CLogCatAdapter.i(TAG, "onCbGetUserInfo status <>0");
                    // Non-zero status leads to a retry through the view. A null profile with
                    // status 0 leads to neither success nor retry.
                    mView.getUserInfoFailed();
                }
            }
        } else {
            CLogCatAdapter.i(TAG, "onCbGetUserInfo param null");
            mView.getUserInfoFailed();
        }
    }




}
