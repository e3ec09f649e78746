/*
 * Pairs the address book view and presenter in MVP. The presenter loads local and enterprise
 * contacts, syncs, and uploads contacts; the view receives the lists and shows progress dialogs,
 * toasts and alerts. The view gets its presenter through setPresenter, inherited from IView.
 */
package com.ralsaren.control.addressbook;

import com.ralsaren.control.bean.BeanInvitation;
import com.core.base.IPresenter;
import com.core.base.IView;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;

import java.util.List;

/**
 * MVP  presenter 接口类
 */
public interface AddressBookContract {

    interface View extends IView<Presenter> {

        void showPersonDatas(List<BeanContactLocal> datas);

        /**
         * entName is handed on to the enterprise adapter together with the list.
         */
        void showEnterpriseDatas(List<BeanInvitation> datas, String entName);

        void showQsDialog();

        void cancelQsDialog();

        void showToast(String message);

        void showQsAlertMessage(String title, String message);
    }


    interface Presenter extends IPresenter {

        void getLocalContacts();

        void getContactsList();

        void getEnterpriseContacts(String entId);

        void syscLoaclBook();

        void uploadAddressBook(List<ReqUploadAddressBook.Contact> contactList);
    }
}
