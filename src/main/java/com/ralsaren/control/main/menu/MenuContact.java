/*
 * View and presenter contract for the menu screen: dialogs and messages one way, share-link and
 * address-book actions the other.
 */
package com.ralsaren.control.main.menu;

import com.core.base.IPresenter;
import com.core.base.IView;

public interface MenuContact {

    interface View extends IView<Presenter> {

        void showQsDialog();

        void cancelQsDialog();

        void showMessage(String code);

    }

    interface Presenter extends IPresenter {


        void getWXShareUrl();

        void onAddressBook();
    }
}
