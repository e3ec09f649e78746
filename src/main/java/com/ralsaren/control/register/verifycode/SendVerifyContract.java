/*
 * Pairs the verification screen's view and presenter: SendVerifyFragment implements View, and
 * SendVerifyPresneter implements Presenter and receives its view through setPresenter from IView.
 * Presenter calls start send or check requests, and View methods report success, show alerts and
 * toasts, and open or close the dialog.
 */
package com.ralsaren.control.register.verifycode;

import com.core.base.IPresenter;
import com.core.base.IView;

/**
 * 获取验证码界面(重置密码)
 */
public interface SendVerifyContract {

    interface View extends IView<Presenter> {
        void sendVerifyCodeSuccess();
        void validVerifyCodeSuccess();
        void showQsAlertMessage(String strMessageTitle,String strMessageContent);
        void showQsMessage(String strMessage);
        void showQsDialog();
        void cancelQsDialog();
    }

    interface Presenter extends IPresenter {

        void sendPhoneCode(String verifyCodeType,String strCountryCode,String strPhoneNum);
        void sendResetByPhone(String strCountryCode,String strPhoneNum);
        void sendModifyByPhone(String strCountryCode,String strPhoneNum);

        void verifyPhoneCode(String strCountryCode,String strPhoneNum,String strVerifyCode);
        void verifyModifyPhoneCode(String strCountryCode,String strPhoneNum,String strVerifyCode);
    }
}
