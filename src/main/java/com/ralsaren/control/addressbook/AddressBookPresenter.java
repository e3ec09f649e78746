/*
 * Presenter for the address book home screen, connecting AddressBookContract.View to two sources:
 * the enterprise directory fetched through MainHttpBusiness, and the phone's contacts stored in
 * table contact_local. Enterprise results come back through onCbGetEnterpriseContacts. That method
 * closes the progress dialog and turns the response into one flat list, contacts first and
 * departments after. For the personal side, syscLoaclBook rereads the device into the table. Its
 * callback then calls getLocalContacts, whose task result is shown by getAddressBookToTableLocal,
 * which also closes the dialog.
 */
package com.ralsaren.control.addressbook;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.bean.BeanInvitation;
import com.ralsaren.control.task.IGetAddressBookToLocal;
import com.ralsaren.control.task.ReadAddressBookToLocalTask;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;
import com.cydelix.tangnetwork.http.resp.RespEnterpriseContacts;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;
import com.cydelix.tangnetwork.http.resp.bean.NodeData;
import com.cydelix.tangnetwork.http.resp.bean.NodesData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录首页：企业通讯录（同DepartmentPresenter）与本地个人通讯录（同PersonalAddrPresenter）
 */
public class AddressBookPresenter extends BasePresenter implements AddressBookContract.Presenter, IGetAddressBookToLocal,
        ReadLocalAddressBookTask.ILocalGetAddressBook {

    private final AddressBookContract.View mView;
    private final Context mContext;

    /**
     * The view must not be null, as CommonUtil.checkNotNull verifies. The presenter registers
     * itself on the view at once, so the view has it as soon as this constructor returns.
     */
    public AddressBookPresenter(@NonNull AddressBookContract.View view, Context context) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void getLocalContacts() {
        mView.showQsDialog();
        // The dialog opened here is closed in getAddressBookToTableLocal, which receives this
        // task's result.
        new ReadAddressBookToLocalTask(mContext, this, true).execute();
    }

    @Override
    public void getContactsList() {
        // The user id and both the contacts and group versions are read from SpfUtil again on each
        // call.
        MainHttpBusiness.getInstance().getHttp().getContactsList(String.valueOf(SpfUtil.getInstance(mContext).getLoginUserId()),
                SpfUtil.getInstance(mContext).getContactsVerson(), SpfUtil.getInstance(mContext).getGroupversion());
    }

    @Override
    public void getEnterpriseContacts(String entId) {
        mView.showQsDialog();
        // Unlike the other requests, this one takes the user id from CacheData instead of SpfUtil.
        // The dialog shown here is cancelled in onCbGetEnterpriseContacts.
        MainHttpBusiness.getInstance().getHttp().getEnterpriseContacts(Integer.toString(CacheData.getLoginUserId()), entId);
    }

    @Override
    public void syscLoaclBook() {
        new ReadLocalAddressBookTask(mContext, this).execute();
    }

    @Override
    public void uploadAddressBook(List<ReqUploadAddressBook.Contact> contactList) {
        MainHttpBusiness.getInstance().getHttp().uploadAddressBook(String.valueOf(SpfUtil.getInstance(mContext).getLoginUserId()), contactList);
    }

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {
        // Failures are checked in order. No response shows the error text for code 10. A non-zero
        // return code is converted before its text is looked up. Missing contents or nodes show a
        // toast instead of an alert.
        super.onCbGetEnterpriseContacts(param);
        mView.cancelQsDialog();
        RespEnterpriseContacts data = param == null ? null : param.getData();
        if (data == null) {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
        } else if (data.getReturnCode() != 0) {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())));
        } else if (data.getContents() == null || data.getContents().getNodes() == null) {
            mView.showToast(mContext.getString(R.string.gnet_control_query_department_staff_failed));
        } else {
            // contacts first (type 2), then sub-departments (type 1), as in DepartmentPresenter
            NodesData nodesData = data.getContents().getNodes();
            List<BeanInvitation> items = new ArrayList<BeanInvitation>();
            if (nodesData.getContacts() != null) {
                // The lists arrive untyped, so each entry is cast to ContactData, and each node
                // below to NodeData.
                for (Object contact : nodesData.getContacts()) {
                    items.add(new BeanInvitation(2, null, (ContactData) contact));
                }
            }
            if (nodesData.getNodes() != null) {
                for (Object node : nodesData.getNodes()) {
                    items.add(new BeanInvitation(1, (NodeData) node, null));
                }
            }
            // The enterprise title falls back to an empty string when no login data is held.
            String entName = TvBoxControl.getInstance().getLoginData() != null
                    ? TvBoxControl.getInstance().getLoginData().getCustomerName() : "";
            mView.showEnterpriseDatas(items, entName);
        }
    }

    // 本地通讯录已读入数据库
    @Override
    public void getLocalAddressBookToTable(List<BeanContactLocal> contacts) {
        // Once the device contacts are stored, the display is refreshed by reading the table again
        // through getLocalContacts, which also opens the progress dialog.
        getLocalContacts();
    }

    @Override
    public void getAddressBookToTableLocal(List<BeanContactLocal> contacts) {
        // The list is shown first, then the dialog opened in getLocalContacts is closed.
        mView.showPersonDatas(contacts);
        mView.cancelQsDialog();
    }
}
