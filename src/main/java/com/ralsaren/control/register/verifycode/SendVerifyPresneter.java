/*
 * Turns the verification screen's requests into network calls and their replies into view updates.
 * Each request method shows the view's dialog, strips every "+" from the country code and calls
 * the shared MainHttpBusiness client; the modify variants also send the logged-in user id from
 * SpfUtil. Each onCb override closes the dialog, logs status and result, and maps status 0 to a
 * success call on the view (a "mobileExist" result is the exception) and other outcomes to alerts.
 * The constructor registers the presenter with its view, so creating one is what connects the
 * screen to it.
 */
package com.ralsaren.control.register.verifycode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BasePresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

/**
 * 注册界面
 */
public class SendVerifyPresneter extends BasePresenter implements SendVerifyContract.Presenter {
    private static final String TAG = SendVerifyPresneter.class.getSimpleName();
    private SendVerifyContract.View mView = null;
    private Context mContext = null;

    /**
     * The view receives this presenter through setPresenter at construction, so the view must
     * exist first. mContext is used later for string resources and for the stored login user id.
     */
    public SendVerifyPresneter(@NonNull SendVerifyContract.View view,@NonNull Context context)
    {
        mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void sendPhoneCode(String name, String strCountryCode,String strPhoneNum)
    {
        mView.showQsDialog();
        // StringUtils.replace removes every "+", so "+86" becomes "86"; a null code stays null.
        String countryCode = StringUtils.replace(strCountryCode, "+", "");
        MainHttpBusiness.getInstance().getHttp().sendPhoneCode(countryCode,strPhoneNum,name);
    }

    @Override
    public void onCbPhoneCode(CbPhoneCode param)
    {
        super.onCbPhoneCode(param);
        mView.cancelQsDialog();
        // A missing response or missing data is reported with the fixed code 10l. Any non-zero
        // status is first converted by CCommonErrorCode and then turned into message text.
        if (param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbPhoneCode：" + data.status + "/" + data.result);
            if (data.status == 0) {
                mView.sendVerifyCodeSuccess();
            } else{
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode
                        (CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else{
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
        }
    }

    @Override
    public void sendResetByPhone(String countyCode,String strPhoneNum)
    {

        mView.showQsDialog();
        String county_code = StringUtils.replace(countyCode, "+", "");
        MainHttpBusiness.getInstance().getHttp().sendResetRequestNew(county_code,strPhoneNum);
    }

    @Override
    public void sendModifyByPhone(String countyCode,String strPhoneNum)
    {
        mView.showQsDialog();
        String county_code = StringUtils.replace(countyCode, "+", "");
        // The stored login user id is sent as its decimal string, so 123 becomes "123".
        int userId = SpfUtil.getInstance(mContext).getLoginUserId();
        MainHttpBusiness.getInstance().getHttp().sendModifyByPhone(userId + "",
                county_code,strPhoneNum);
    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew param){
        super.onCbResetRequestNew(param);
        mView.cancelQsDialog();
        if (param != null) {
            HttpBaseData data = param.getData();
            if(data != null) {
                CLogCatAdapter.i(TAG, "onCbResetRequestNew：" + data.status + "/" + data.result);
                if (data.status == 0) {
                    // Status 0 alone is not enough. A result of exactly "mobileExist" is shown as
                    // a send failure with the phone-already-exists text, and any other result
                    // moves on to the code-entry screen.
                    if (StringUtils.isNotBlank(data.result) && StringUtils.equals(data.result,
                            "mobileExist"))
                    {
                        mView.showQsAlertMessage( mContext.getString
                                (R.string.gnet_control_send_fail),mContext.getString
                                (R.string.gnet_control_phone_number_already_exists));
                    } else {
                        mView.sendVerifyCodeSuccess();
                    }
                } else if (data.status == 52006)
                {
                    mView.showQsAlertMessage( mContext.getString
                                    (R.string.gnet_control_send_fail),mContext.getString
                                    (R.string.gnet_control_register_reset_phonenum_non_exist));
                } else {
                    mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode
                            (CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
                }
            } else {
                // A null response and a response without data both end in the same code-10 alert.
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
            }
        } else {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
        }
    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone param){
        super.onCbModifyByPhone(param);
        mView.cancelQsDialog();
        if (param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbModifyByPhone：" + data.status + "/" + data.result);
            if (data.status == 0) {
                // Same rule as the reset reply: status 0 with the result "mobileExist" is still a
                // failure.
                if (StringUtils.isNotBlank(data.result) && StringUtils.equals(data.result,
                        "mobileExist"))
                {
                    mView.showQsAlertMessage( mContext.getString
                                    (R.string.gnet_control_send_fail),mContext.getString
                                    (R.string.gnet_control_phone_number_already_exists));
                } else {
                    mView.sendVerifyCodeSuccess();
                }
            }else{
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode
                        (CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else{
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
        }
    }

    @Override
    public void verifyPhoneCode(String strCountryCode, String strPhoneNum, String verifyCode)
    {
        mView.showQsDialog();
        String countryCode = StringUtils.replace(strCountryCode, "+", "");
        MainHttpBusiness.getInstance().getHttp().verifyPhoneCode(countryCode,strPhoneNum,verifyCode);
    }

    @Override
    public void verifyModifyPhoneCode(String strCountryCode,String strPhoneNum,String verifyCode)
    {
        mView.showQsDialog();
        // Sends the same user id and stripped code as sendModifyByPhone, plus the typed
        // verification code.
        String county_code = StringUtils.replace(strCountryCode, "+", "");
        int userId = SpfUtil.getInstance(mContext).getLoginUserId();
        MainHttpBusiness.getInstance().getHttp().verifyModifyByPhone(userId+"",
                county_code,strPhoneNum,verifyCode);
    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode param){
        mView.cancelQsDialog();
        if (param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbVerifyModifyPhoneCode：" + data.status + "/" + data.result);
            // Checked in order: status 0 wins. Otherwise the result "ativieCodeOverdue" gives the
            // expired-code alert and "activeCodeError" the wrong-code alert, and anything else
            // falls back to the mapped status message.
            if (data.status == 0) {
                mView.validVerifyCodeSuccess();
            }else if(StringUtils.isNotBlank(data.result) && StringUtils.equals(data.result,
                    "ativieCodeOverdue"))
            {
                mView.showQsAlertMessage( mContext.getString
                                (R.string.gnet_control_verification_failed),mContext.getString
                                (R.string.gnet_control_verify_code_has_expired_please_re_obtain));
            }
            else if(StringUtils.isNotBlank(data.result) && StringUtils.equals(data.result,
                    "activeCodeError"))
            {
                mView.showQsAlertMessage( mContext.getString
                                (R.string.gnet_control_verification_failed),mContext.getString
                                (R.string.gnet_control_verification_code_is_not_correct));
            }
            else{
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode
                        (CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else{
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
        }
    }
    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode param){
        mView.cancelQsDialog();
        if (param != null && param.getData() != null) {
            HttpBaseData data = param.getData();
            CLogCatAdapter.i(TAG, "onCbVerifyResetPhoneCode：" + data.status + "/" + data.result);
            // Only status 0 counts as success; any other status, whatever the result text, gets
            // the mapped error message.
            if (data.status == 0) {
                mView.validVerifyCodeSuccess();
            }else{
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode
                        (CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
            }
        }else{
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10l));
        }
    }
}
