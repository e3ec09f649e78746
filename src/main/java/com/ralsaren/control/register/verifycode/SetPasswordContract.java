/*
 * Pairs a set-password view and presenter: resetPassword takes country code, phone number and new
 * password, and the view gets setPasswordResult with a success flag, the CbModifyUserInfo reply
 * and the password, or an alert.
 */
package com.ralsaren.control.register.verifycode;

import com.core.base.IPresenter;
import com.core.base.IView;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;

/**
 * 获取验证码界面(重置密码)
 */
public interface SetPasswordContract {

    interface View extends IView<Presenter> {

        void setPasswordResult(boolean bResult, CbModifyUserInfo param, String strPsd);
        void showQsAlertMessage(String strMessageTitle,String strMessageContent);
    }

    interface Presenter extends IPresenter {

        void resetPassword(String countryCode,String phoneNum,String password);
    }
}
