/*
 * Connects the set-password view to the HTTP layer. The constructor registers itself with the
 * view, and resetPassword sends the request through MainHttpBusiness. onCbResetPassword then turns
 * the reply into a view call.
 */
package com.ralsaren.control.register.verifycode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

/**
 * 设置密码
 */
public class SetPasswordPresenter extends BasePresenter implements SetPasswordContract.Presenter {
    private final SetPasswordContract.View mView;
    private Context mContext;

    public SetPasswordPresenter(@NonNull SetPasswordContract.View view, Context context) {
        // The view must be non-null; setPresenter(this) gives the view its presenter before any
        // request can be made.
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
        this.mContext = context;
    }

    @Override
    public void resetPassword(String countryCode, String phoneNum, String password) {
        MainHttpBusiness.getInstance().getHttp().resetPassword("", password, countryCode, phoneNum);
    }

    @Override
    public void onCbResetPassword(CbResetPassword resetPassword) {
        // A null reply, or a reply with no data, shows the message for error code 10.
        if (resetPassword == null) {
            if (mView != null) {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            }
        } else {
            HttpBaseData data = resetPassword.getData();
            if (data == null) {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            } else if (resetPassword.getData().status == 0) {
                if (mView != null) {
                    mView.setPasswordResult(true, null, null);
                }
            } else {
                if (mView != null) {
                    mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(resetPassword.getData().status));
                }
            }
        }
    }
}
