/*
 * Pairs the contact detail view with its presenter; the view offers progress dialog and toast
 * hooks, and the presenter adds nothing to IPresenter.
 */
package com.ralsaren.control.addressbook.detail;

import com.core.base.IPresenter;
import com.core.base.IView;

public interface AddressBookDetailContract {
    interface View extends IView<Presenter> {

        void showQsDialog();

        void cancelQsDialog();

        void showToast(String tips);

    }

    interface Presenter extends IPresenter {

    }
}
