/*
 * Declares the two sides of the verification-code confirmation screen. The presenter takes a
 * country code, a phone number and, where needed, a code, for validation, sending and reset
 * checks, plus a user-info fetch. The view receives one callback per outcome, along with alert and
 * progress-dialog controls.
 */
package com.ralsaren.control.register.verifycode;

import com.core.base.IPresenter;
import com.core.base.IView;

/**
 * 验证码确认Contract定义
 */
public interface VerifyConfirmContract {
    interface View extends IView<Presenter> {
        void showQsAlertMessage(String code, String message);

        void mobileRegistered(String phoneNum);

        void validVerifyCodeSuccess();

        void sendPhoneCodeSuccess();

        void verifyPhoneCodeSuccess();

        void getUserInfoSuccess();

        void getUserInfoFailed();

        void showQsDialog();

        void cancelQsDialog();
    }

    interface Presenter extends IPresenter {

        void validActiveCode(String countryCode, String verifyPhoneNumber, String verifyCode);

        // 重置密码校验+重置密码发送验证码
        void sendResetRequest(String countryCode, String phoneNum);

        void sendPhoneCodeNew(String countryCode, String verifyPhoneNumber, String verifyCode);

        //重置密码校验验证码
        void resetVerifyPhoneCode(String countryCode, String verifyPhoneNumber, String verifyCode);

        //获取用户信息
        void getUserInfo();
    }
}
