/*
 * Sends the request for a registration phone code and turns its callback into calls on the
 * registration view. The constructor registers itself with the view through setPresenter, so
 * creating the presenter is what connects the two. sendPhoneCodeNew shows a progress dialog and
 * fires the request with the "+" stripped from the country code. onCbPhoneCodeNew closes that
 * dialog and picks one view outcome from the response status.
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

public class RegisterPresneter extends BasePresenter implements RegisterContract.Presenter {
    private static final String TAG = RegisterPresneter.class.getSimpleName();
    /**
     * Statuses that, along with 0, lead to mobileRegistered instead of an error dialog.
     */
    private static int E52009 = 52009;
    private static int E52000 = 52000;

    private RegisterContract.View mView = null;
    private Context mContext = null;

    public RegisterPresneter(@NonNull RegisterContract.View view, @NonNull Context context) {
        mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void sendPhoneCodeNew(String countryCode, String mobile, String name) {
        mView.showQsDialog();
        String strCountryCode = StringUtils.replace(countryCode, "+", "");
        // Nothing is read back here. The dialog shown above is cancelled only in onCbPhoneCodeNew.
        MainHttpBusiness.getInstance().getHttp().sendPhoneCodeNew(strCountryCode, mobile, name, "");
    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {
        mView.cancelQsDialog();
        // A null param only closes the dialog. A null data shows the message for the fixed code
        // 10L.
        if (null != param) {
            if (null == param.getData()) {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            } else {
                HttpBaseData data = param.getData();
                CLogCatAdapter.i(TAG,"onCbPhoneCodeNew：" + data.status + "/" + data.result);
                // Status 0 means the code was sent. Any status other than 0, 52000 or 52009 is
                // converted through CCommonErrorCode before its message is looked up.
                if (data.status == 0) {
                    mView.sendVerifyCodeSuccess();
                } else if ( data.status == E52000 || data.status == E52009) {
                    mView.mobileRegistered();
                } else {
                    mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode
                            .convertTangNetWorkErrorCode(data.status)));
                }
            }
        }
    }
}
