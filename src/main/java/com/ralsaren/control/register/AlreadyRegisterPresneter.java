/*
 * Requests a phone verification code for the already-registered screen and turns the asynchronous
 * reply into view calls. sendPhoneCodeNew opens the progress dialog and fires the request.
 * onCbPhoneCodeNew closes the dialog and chooses between success, already-registered and a generic
 * error alert based on the reply status.
 */
package com.ralsaren.control.register;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

/**
 * Listens to user actions from the UI ({@link AlreadyRegisteredFragment}), retrieves the data and updates the
 * UI as required.
 *
 */
public class AlreadyRegisterPresneter extends BasePresenter implements AlreadyRegisterContract.Presenter {

    private static final String TAG = AlreadyRegisterPresneter.class.getSimpleName();
    private AlreadyRegisterContract.View mView = null;
    private Context mContext = null;
    /**
     * Statuses 52009 and 52000 are both routed to mobileRegistered instead of a generic alert.
     */
    private static int E52009 = 52009;  // 手机号已注册（手机号注册时）
    private static int E52000 = 52000;  // 手机号已注册（手机号注册时）


    public AlreadyRegisterPresneter(@NonNull AlreadyRegisterContract.View view,
                                    @NonNull Context context) {
        mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
    }


    @Override
    public void sendPhoneCodeNew(String countryCode, String phone, String otherName) {
        mView.showQsDialog();
        // Strips every "+", so "+86" is sent as "86"; the last argument is sent as an empty
        // string.
        String code = StringUtils.replace(countryCode, "+", "");
        MainHttpBusiness.getInstance().getHttp().sendPhoneCodeNew(code, phone, otherName, "");
    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {
        // The dialog closes first so it closes on every outcome, including a null reply, which
        // returns with nothing shown.
        mView.cancelQsDialog();
        if( param==null )
            return;
        if( param==null || param.getData()==null ){
            // Missing data is reported with the message for error code 10.
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10));
            return;
        }

        HttpBaseData data = param.getData();
        CLogCatAdapter.i(TAG, "onCbPhoneCodeNew："+data.status+"/"+data.result);
        // Status 0 is success and 52009 shows the registered state. Any other status, such as 500,
        // is converted to the shared error code and shown as an alert.
        if( data.status == 0 ){
            mView.sendVerifyCodeSuccess();
        } else if(data.status == E52000 || data.status == E52009){
            mView.mobileRegistered();
        }else{
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(
                    CCommonErrorCode.convertTangNetWorkErrorCode(data.status)));
        }
    }


}
