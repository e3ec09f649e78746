/*
 * Declares the two sides of contact search: the presenter accepts a keyword, and the view shows or
 * hides a progress dialog, shows result items and reports alerts and toasts.
 */
package com.ralsaren.control.addressbook.search;

import com.ralsaren.control.bean.BeanSearchItem;
import com.core.base.IPresenter;
import com.core.base.IView;

import java.util.List;

public interface SearchAddrContract {
    interface Presenter extends IPresenter {
        void searchKeyWord(String keyWord);
    }

    interface View extends IView<Presenter> {
        void showQsDialog();

        void cancelQsDialog();

        void showDatas(List<BeanSearchItem> beanSearchItems);

        void showQsAlertMessage(String title, String content);

        void showToast(String output);
    }
}
