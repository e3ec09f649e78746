/*
 * Declares the view and presenter pair for registration. The presenter requests a phone
 * verification code, and the view shows progress, alerts, and the sent or already-registered
 * outcome.
 */
package com.ralsaren.control.register;

import com.core.base.IPresenter;
import com.core.base.IView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RegisterContract {

    interface View extends IView<Presenter> {

        /**
         * 显示错误信息
         */
        void showMessage(String message);

        void showQsDialog();

        void cancelQsDialog();

        void sendVerifyCodeSuccess();

        void showQsAlertMessage(String title, String msg);

        void mobileRegistered();     // 手机号已被注册

    }

    interface Presenter extends IPresenter {

        void sendPhoneCodeNew(String countryCode, String phone, String otherName);
    }
}
