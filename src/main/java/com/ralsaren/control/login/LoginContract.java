/*
 * Pairs a login view with its presenter: the presenter takes an account and password and switches
 * between phone and company login, while the view shows a dialog, error messages, sign-up and
 * password screens, and account or time problems reported back from login.
 */
package com.ralsaren.control.login;

import com.core.base.IPresenter;
import com.core.base.IView;
import com.cydelix.tangnetwork.http.resp.RespLogin;

public interface LoginContract {

    interface View extends IView<Presenter> {

        void showQsDialog();

        void cancelQsDialog();

        void showMessage(String message); // 弹出登录错误的提示

        void showSignUp(); // 显示注册页面

        void showForgetPassword(); // 显示忘记密码页面

        void showMMPLoginError();

        void showAccountDisable(); // 用户账号被停用

        void showAccountOwefee();// 用户账号已欠费

        void showTimeError(RespLogin update);// 手机系统时间不正确
    }

    interface Presenter extends IPresenter {

        void login(String userAccount, String userPassword);

        void showLoginByCompany();

        void showLoginByPhone();

        void showLoginByPhone(String phoneNumber);
    }
}
