/*
 * Synchronises the phone address book with the server and shows the result, as a chain of
 * callbacks. A local read task stores the phone contacts, and its callback starts the server pull.
 * A successful pull is stored by a second task, whose callback starts uploading the locally
 * differing rows five at a time; each upload reply marks its batch and sends the next. When no
 * differing rows remain, a third task reads the stored contacts and they are handed to the view,
 * while mUploadData and mContactsServer carry each step's data to its reply.
 */
package com.ralsaren.control.addressbook.personalAddr;

import android.content.Context;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ralsaren.control.R;
import com.ralsaren.control.addressbook.ReadLocalAddressBookTask;
import com.ralsaren.control.task.GetAddressBookToServerTask;
import com.ralsaren.control.task.IGetAddressBookToLocal;
import com.ralsaren.control.task.IGetAddressBookToServer;
import com.ralsaren.control.task.ReadAddressBookToLocalTask;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.ThemeUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanContact;
import com.db.bean.BeanContactLocal;
import com.db.bean.BeanContactServer;
import com.db.dao.DaoContact;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;
import com.cydelix.tangnetwork.http.resp.RespContractsList;
import com.cydelix.tangnetwork.http.resp.RespUploadAddressBook;
import com.cydelix.tangnetwork.http.resp.bean.ContactsListData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.List;

public class PersonalAddrPresenter extends BasePresenter implements PersonalAddrContract.Presenter, IGetAddressBookToLocal,
        IGetAddressBookToServer, ReadLocalAddressBookTask.ILocalGetAddressBook {

    private final PersonalAddrContract.View mView;
    private Context mContext = null;
    /**
     * Batch sent by the last upload request, kept so the upload reply can mark exactly those rows
     * with setStatus2Server.
     */
    private List<BeanContact> mUploadData = null;
    private DaoContact mDaoContact = null;
    /**
     * Server contacts of the latest successful pull, cleared and refilled on each one and handed
     * to GetAddressBookToServerTask; it is assigned only in the constructor, so it is never null
     * afterwards.
     */
    private List<BeanContactServer> mContactsServer = null;
    /**
     * Page size for each upload: with 12 differing rows, and marked rows leaving that set,
     * requests of 5, 5 and 2 go out before getDiffCount reaches zero.
     */
    private static final long UPLOAD_DATAS_COUNT = 5;

    public PersonalAddrPresenter(@NonNull PersonalAddrContract.View loginView, Context context) {
        mView = CommonUtil.checkNotNull(loginView, "mView cannot be null!");
        mView.setPresenter(this);
        this.mContext = context;
        mDaoContact = DaoContact.getInstance(mContext);
        mContactsServer = new ArrayList<>();
    }

    //开始进行手机本地读取通讯录
    @Override
    public void syscLoaclBook() {
        // Entry point of the whole sync; this presenter is passed as the task's callback, so the
        // chain continues from its callbacks.
        ReadLocalAddressBookTask task = new ReadLocalAddressBookTask(this.mContext, this);
        task.execute();
    }

    //服务端获取联系人
    @Override
    public void getServerContacts() {
        // The dialog stays up across the chained steps and is closed on each failure branch or
        // when the sync finishes.
        mView.showQsDialog();
        int userId = SpfUtil.getInstance(mContext).getLoginUserId();
        // 上一次更新时间
        String cversion = SpfUtil.getInstance(mContext).getContactsVerson();
        // These versions are stored only on a success reply (see
        // hasServerContractData), so the next request sends the versions last pulled.
        String gversion = SpfUtil.getInstance(mContext).getGroupversion();
        // The id is sent as text; the reply arrives later in onCbGetContactsList.
        MainHttpBusiness.getInstance().getHttp().getContactsList(userId + "", cversion, gversion);
    }

    @Override
    public void onCbGetContactsList(CbGetContactsList param) {
        // A missing reply, body or contents each close the dialog and show the message for the
        // fixed error code 10, ending the sync.
        if (param == null) {
            mView.cancelQsDialog();
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        RespContractsList data = param.getData();
        if (data == null) {
            mView.cancelQsDialog();
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        ContactsListData contents = data.getContents();
        if (contents == null) {
            mView.cancelQsDialog();
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        // hasServerContractData also writes both versions when the return code is 0.
        if (hasServerContractData(param)) {
            // Reached only when the contacts list is non-null: code 0 clears the pull flag and
            // rebuilds the list, and any other code is converted for the alert.
            switch (data.getReturnCode()) {
                case 0://success
                    SpfUtil.getInstance(mContext).setIsNeedPullAddressFromServer(false);
                    if (mContactsServer != null)
                        mContactsServer.clear();
                    // These repeat, with the same values, the writes already made in
                    // hasServerContractData.
                    SpfUtil.getInstance(mContext).setContactsVerson(data.getContents().getContactsVersion() + "");
                    SpfUtil.getInstance(mContext).setGroupversion(data.getContents().getGroupVersion() + "");
                    if (data.getContents().getContactsList() != null && data.getContents().getContactsList().size() > 0) {
                        List<ContactsListData.ContactsListBean> items = data.getContents().getContactsList();
                        for (ContactsListData.ContactsListBean item : items) {
                            // Each contact gets an avatar derived from its name before it is
                            // wrapped for storage.
                            item.setAvatar(ThemeUtil.getRandomAvator(item.getName()));
                            mContactsServer.add(new BeanContactServer(item));
                        }
                    }
                    break;
                default:
                    mView.cancelQsDialog();
                    mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())));
                    return;
            }
            // Runs only after a success reply; an error code returns above.
            GetAddressBookToServerTask task = new GetAddressBookToServerTask(mContext, this, mContactsServer);
            // Stores mContactsServer in the background; an empty list is passed on too.
            task.execute();
        } else {
            mView.showToast(mContext.getString(R.string.gnet_control_synchronous_failed));
            mView.cancelQsDialog();
        }
    }


    //获取本地联系人
    @Override
    public void getLocalContacts() {
        mView.showQsDialog();
        // Reads the stored contacts in the background with this presenter as callback;
        // getAddressBookToTableLocal then shows them.
        ReadAddressBookToLocalTask task = new ReadAddressBookToLocalTask(mContext, this, true);
        task.execute();
    }

    //向服务器上传本地联系人
    @Override
    public void uploadAddressBook(List<ReqUploadAddressBook.Contact> contacts) {
        String userId = String.valueOf(SpfUtil.getInstance(mContext).getLoginUserId());
        // Its reply arrives in onCbGetUploadAddressBook, which marks the batch and calls the
        // private uploadAddressBook again, forming the paging loop.
        MainHttpBusiness.getInstance().getHttp().uploadAddressBook(userId, contacts);
    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook param) {
        if (param == null) {
            mView.cancelQsDialog();
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        RespUploadAddressBook data = param.getData();
        if (data == null) {
            mView.cancelQsDialog();
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        // On code 0 the sent batch is marked as on the server before the next page is read. Any
        // other code stops the loop and shows the converted code in the alert.
        switch (data.getReturnCode()) {
            case 0:
                if (mUploadData != null && mUploadData.size() > 0) {
                    for (BeanContact item : mUploadData) {
                        mDaoContact.setStatus2Server(item);
                    }
                }
                uploadAddressBook();
                break;
            default:
                mView.cancelQsDialog();
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())));
        }
    }


    /**
     * Either sends the next page of differing rows or, with none left, finishes the sync by
     * reading the stored contacts. If the differing count is positive but the page comes back
     * empty, no request is sent and the chain stops here.
     */
    private void uploadAddressBook() {
        if (mDaoContact.getDiffCount(0, "LOCAL") > 0) {
            //read datas from sqlite
            // Always from the first position: the rows marked after each reply leave the
            // differing set.
            mUploadData = mDaoContact.getContactsByPage(0, UPLOAD_DATAS_COUNT);
            if (mUploadData != null && mUploadData.size() > 0) {
                List<ReqUploadAddressBook.Contact> contacts = new ArrayList<>();
                for (BeanContact item : mUploadData) {
                    contacts.add(item.toAddressBook());
                }
                uploadAddressBook(contacts);
            }
        } else {
            // The local read runs in the background, so the dialog is closed and the success toast
            // shown before its callback delivers the list.
            getLocalContacts();
            mView.cancelQsDialog();
            mView.showToast(mContext.getString(R.string.gnet_control_synchronous_success));
        }
    }

    //获取到服务端的通讯录成功，本地插入服务端成功
    @Override
    public void getAddressBookToTableServer(List<BeanContactServer> contacts) {
        // Starts the upload loop once the server contacts are stored.
        uploadAddressBook();
    }

    //获取到本地通讯录成功，本地插入数据库成功
    @Override
    public void getLocalAddressBookToTable(List<BeanContactLocal> contacts) {
        // Moves on to the server pull once the phone contacts are stored.
        getServerContacts();
    }

    //服务端通讯录插入数据库成功
    @Override
    public void getAddressBookToTableLocal(List<BeanContactLocal> contacts) {
        mView.showPersonDatas(contacts);
        mView.cancelQsDialog();
    }

    //服务端返回数据中是否存在通讯录数据
    private boolean hasServerContractData(CbGetContactsList param) {
        // Returns true only for a complete reply whose contacts list is non-null, whatever the
        // return code; the version writes happen only on code 0.
        if (param != null && param.getData() != null && param.getData().getContents() != null) {
            if (param.getData().getReturnCode() == 0) {
                SpfUtil.getInstance(mContext).setContactsVerson(String.valueOf(param.getData().getContents().getContactsVersion()));
                SpfUtil.getInstance(mContext).setGroupversion(String.valueOf(param.getData().getContents().getGroupVersion()));
            }
            if (param.getData().getContents().getContactsList() != null)
                return true;
        }
        return false;
    }
}
