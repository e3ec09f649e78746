/*
 * Pairs the personal address book view, which shows dialogs, toasts, alerts and a list of local
 * contact beans, with a presenter that loads local or server contacts, syncs the local book and
 * uploads contact entries.
 */
package com.ralsaren.control.addressbook.personalAddr;

import com.core.base.IPresenter;
import com.core.base.IView;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;

import java.util.List;

public interface PersonalAddrContract {
    interface View extends IView<Presenter> {

        void showQsDialog();

        void cancelQsDialog();

        void showToast(String tips);

        void showQsAlertMessage(String title,String message);

        /**
         * The fragment hands this list to its adapter through updateListView.
         */
        void showPersonDatas(List<BeanContactLocal> beans);

    }

    interface Presenter extends IPresenter {

        void getLocalContacts();

        void syscLoaclBook();

        void getServerContacts();

        /**
         * The entries use the request model ReqUploadAddressBook.Contact, not the local
         * BeanContactLocal type.
         */
        void  uploadAddressBook(List<ReqUploadAddressBook.Contact> list);
    }
}
