/*
 * Pairs the department screen's view and presenter: the view asks the presenter for a department's
 * contacts by node id, and the presenter answers through the view's progress, list, toast and
 * alert methods.
 */
package com.ralsaren.control.addressbook.department;

import com.ralsaren.control.bean.BeanInvitation;
import com.core.base.IPresenter;
import com.core.base.IView;

import java.util.List;

public interface DepartmentContract {

    interface View extends IView<Presenter> {

        void showWaittingDialog(boolean isShow);

        void showEnterpriseDatas(List<BeanInvitation> datas);

        void showToast(String msg);

        void showQsAlertMessage(String title, String msg);
    }

    interface Presenter extends IPresenter {

        void getEnterpriseContacts(String nodeId);
    }
}
