/*
 * Searches contacts by keyword, first in the local database and then, when
 * SearchAddrActivity.mSearchType is 0, on the server, merging both into one list for the view.
 * Local hits go straight into res. The server reply arrives later in onCbGetSearchContacts, which
 * appends its hits and shows the whole list. A counter of unanswered requests and a flag for the
 * latest search decide which reply is used, so replies that arrive while later ones are still
 * outstanding are dropped.
 */
package com.ralsaren.control.addressbook.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralsaren.control.bean.BeanSearchItem;
import com.ralsaren.control.task.ReadAddressBookToLocalTask;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.ThemeUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanContact;
import com.db.dao.DaoContact;
import com.db.dao.DaoContactLocal;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespSearchContracts;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;
import com.cydelix.tangnetwork.http.resp.bean.SearchContactsData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 搜索联系人功能类
 */
public class SearchAddrPresenter extends BasePresenter implements SearchAddrContract.Presenter {

    private final SearchAddrContract.View mView;
    private Context mContext = null;
    private DaoContact mDaoContact = null;
    private DaoContactLocal mDaoContactLocal = null;
    private ReadAddressBookToLocalTask mTask = null;
    /**
     * Result list reused across searches: it is cleared and refilled with local hits each time,
     * then extended with server hits; item kind 1 marks a local contact and 2 a server one.
     */
    private List<BeanSearchItem> res;
    /**
     * User id text, computed once on first use and reused for every later request.
     */
    private String mLoginUserIdStr = null;
    /** Server searches sent whose replies have not arrived yet. */
    private int mPendingServerSearches = 0;
    /** Whether the latest search is waiting for its server reply. */
    private boolean mAwaitingServer = false;

    public SearchAddrPresenter(@NonNull SearchAddrContract.View loginView, Context context) {
        mView = CommonUtil.checkNotNull(loginView, "mView cannot be null!");
        mView.setPresenter(this);
        this.mContext = context;
        mDaoContact = DaoContact.getInstance(mContext);
        mDaoContactLocal = DaoContactLocal.getInstance(mContext);
        res = new ArrayList<>();
    }

    @Override
    public void searchKeyWord(String keyWord) {
        // Cleared first, so after a blank or local-only search any server reply still outstanding
        // is dropped.
        mAwaitingServer = false;
        if (StringUtils.isBlank(keyWord)) {
            // A blank keyword empties the shown list without touching res or the dialog.
            mView.showDatas(new ArrayList<BeanSearchItem>());
            return;
        }
        mView.showQsDialog();
        //search数据库获取到数据
        List<BeanContact> contacts = mDaoContactLocal.localToBeanContact(mDaoContactLocal.searchKeyWord(keyWord));
        res.clear();
        for (BeanContact contact : contacts) {
            BeanSearchItem tempItem = new BeanSearchItem(1, contact, null);
            res.add(tempItem);
        }

        //只有内部通讯录是才去服务器搜索
        if (SearchAddrActivity.mSearchType == 0) {
            // Example: typing "a" then "ab" leaves two requests outstanding; the first reply
            // lowers the count to 1 and is dropped, and the second brings it to 0 with the flag
            // set and is displayed.
            mPendingServerSearches++;
            mAwaitingServer = true;
            MainHttpBusiness.getInstance().getHttp().searchAddressBook(getLoginUserIdString(), keyWord);
        } else {
            mView.showDatas(res);
            // In local-only mode the results are shown at once and no request goes out.
            mView.cancelQsDialog();
        }
    }

    private String getLoginUserIdString() {
        if (mLoginUserIdStr == null) {
            mLoginUserIdStr = Integer.toString(CacheData.getLoginUserId());
        }
        return mLoginUserIdStr;
    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts param) {
        // Floors at zero, so an extra reply cannot push the count negative.
        if (mPendingServerSearches > 0) mPendingServerSearches--;
        // Dropped replies still reach the base handler, and the dialog is closed once nothing is
        // outstanding.
        if (mPendingServerSearches > 0 || !mAwaitingServer) {
            super.onCbGetSearchContacts(param);
            if (mPendingServerSearches == 0) mView.cancelQsDialog();
            return;
        }
        // Reached only by the reply that completes the latest search; clearing the flag ends that
        // search.
        mAwaitingServer = false;
        mView.cancelQsDialog();
        super.onCbGetSearchContacts(param);
        if (param == null) {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        RespSearchContracts data = param.getData();
        if (data == null) {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }
        switch (data.getReturnCode()) {
            case 0:
                if (data.getContents() != null) {
                    List<SearchContactsData.ContactsBean> list = data.getContents().getContacts();
                    if (list != null && list.size() > 0) {
                        for (SearchContactsData.ContactsBean item : list) {
                            item.setAvatar(ThemeUtil.getRandomAvator(item.getName()));
                            ContactData tempData = convertToContactData(item);
                            res.add(new BeanSearchItem(2, null, tempData));
                        }
                    }
                }
                break;
            default:
                // Any non-zero code shows the message for the fixed code 10, and the local hits
                // are still shown afterwards.
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
                break;
        }
        mView.showDatas(res);
    }

    /**
     * Maps a server result to ContactData, copying each field; a blank user id leaves id at 0,
     * otherwise the text is parsed as an int.
     */
    public ContactData convertToContactData(SearchContactsData.ContactsBean beanContact) {
        int id = 0;
        if (StringUtils.isNotBlank(beanContact.getUser_id()) && StringUtils.isNotBlank(beanContact.getUser_id()))
            id = Integer.parseInt(beanContact.getUser_id());
        String name = beanContact.getName();
        String phone = beanContact.getMobile();
        String email = beanContact.getEmail();
        String avatar = beanContact.getAvatar();
        String position = beanContact.getPosition();
        String organization = beanContact.getOrganization();
        return new ContactData(id, name, phone, email, avatar, position, organization);
    }
}
