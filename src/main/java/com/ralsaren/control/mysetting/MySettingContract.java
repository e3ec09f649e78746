/*
 * Declares the view and presenter contracts for the settings screen and its edit pages. The main
 * View exposes the avatar image views and the name, message and dialog hooks. The Presenter serves
 * the settings data and handles each kind of edit, plus bind and unbind. Each edit page has its
 * own small view interface that gets its result back as an action flag, a CbModifyUserInfo
 * callback and a message string, so one presenter can serve several screens.
 */
package com.ralsaren.control.mysetting;

import android.widget.ImageView;

import com.ralsaren.control.components.BlurImageView;
import com.core.base.IPresenter;
import com.core.base.IView;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;

public interface MySettingContract {
    /**
     * The main settings screen; it gives out its avatar views so the presenter can draw the head
     * image into them.
     */
    interface View extends IView<MySettingContract.Presenter> {
        ImageView getAvatarView();

        BlurImageView getAvatarHeadView();

        void updateName(String name);

        void showQsDialog();

        void cancelQsDialog();

        void showMessage(String msg);

        void showQsAlertMessage(String title, String message);
    }

    interface Presenter extends IPresenter {
        /**
         * Source of the values that the screen shows each time it fills its rows.
         */
        BeanMySetting getMySettingData();

        /**
         * Each init method hands an edit page's view to the presenter, so results for that page go
         * back through the matching callback interface.
         */
        void initNameView(NameView view);
        void initEmailView(EmailView view);
        void initMobileView(MobileView view);
        void initPasswordView(PasswordView view);
        void modifyAvatar(final String base64str);

        void updateHeadImage();
//--------------NameView interface-----------
        void modifyName(final String newName);
//--------------EmailView interface-----------
        void modifyEmail(final String newEmail);
//--------------MobileView interface-----------
        void modifyMobile(final String newMobile);
        void modifyMobileNext(final String modifyId);
//--------------PasswordView interface-----------
        void modifyPwd(final String oldPassword,final String newPassword);
        void resetPassword(final String newPassword, final String confirmPassword);
//--------------微信绑定----------
        void onBind();

        void unUnBind();
    }

    interface NameView extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
        void showMessage(String msg);
        void showQsAlertMessage(String title, String message);
    }

    interface EmailView extends IView<Presenter> {
        /**
         * Result callback for an email change: the boolean gives the outcome and the message
         * carries the text to show.
         */
        void onEmailSend(final boolean action, final CbModifyUserInfo callback, final String message);
    }

    interface MobileView extends IView<Presenter> {
        /**
         * The mobile view has two result callbacks, one matching modifyMobile and one matching
         * modifyMobileNext.
         */
        void onMobileSend(final boolean action, final CbModifyUserInfo callback, final String message);
        void onMobileNextSend(final boolean action, final CbModifyUserInfo callback, final String message);
    }

    interface PasswordView extends IView<Presenter> {
        void oPasswordSend(final boolean action, final CbModifyUserInfo callback, final String message);
    }

    /**
     * Gets the result of setting a login password through the same flag, callback and message
     * triple.
     */
    interface SetLoginPasswordView extends IView<Presenter> {
        void setPasswordResult(final boolean action, final CbModifyUserInfo callback, final String message);
    }

}
