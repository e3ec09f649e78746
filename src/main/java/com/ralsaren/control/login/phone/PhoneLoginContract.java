package com.ralsaren.control.login.phone;

import com.core.base.IPresenter;
import com.core.base.IView;
import com.cydelix.tangnetwork.http.resp.RespLogin;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface PhoneLoginContract {

    interface View extends IView<Presenter> {

        void cancelQsDialog();

        void showQsDialog();

        /**
         * 账号欠费
         */
        void showAccountOwefee();

        /**
         * 账号禁用
         */
        void showAccountDisable();

        /**
         * 时间错误
         */
        void showTimeError(RespLogin param);

        /**
         * Show an error message.
         */
        void showMessage(String message);

        void showSignUp();

        void showForgetPassword();

    }

    interface Presenter extends IPresenter {

        /**
         * @param areaCode 国家区域代码
         * @param phone    用户登陆手机号
         * @param password 用户登陆密码
         */
        void login(String areaCode, String phone, String password);

        void showLoginByCompany();

    }
}
