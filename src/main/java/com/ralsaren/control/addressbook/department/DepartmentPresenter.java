/*
 * Fetches one department's contacts for DepartmentContract.View and turns the reply into list
 * rows. getEnterpriseContacts shows the waiting dialog and sends the login user id and node id
 * through the shared HTTP business instance. The reply arrives in onCbGetEnterpriseContacts, which
 * hides the dialog and shows an alert, a toast or the built list. The login user id is read from
 * CacheData once, then reused.
 */
package com.ralsaren.control.addressbook.department;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.bean.BeanInvitation;
import com.ralsaren.control.task.ReadAddressBookToLocalTask;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespEnterpriseContacts;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;
import com.cydelix.tangnetwork.http.resp.bean.NodeData;
import com.cydelix.tangnetwork.http.resp.bean.NodesData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：详细通讯录
 */
public class DepartmentPresenter extends BasePresenter implements DepartmentContract.Presenter {

    private final DepartmentContract.View mView;
    private Context              mContext        = null;
    private Handler              mHandler        = null;
    private ReadAddressBookToLocalTask mTask      = null;
    private String                     mLoginUserIdStr = null;

    public DepartmentPresenter(@NonNull DepartmentContract.View loginView, Context context) {

        // Registering with the view here is what gives the fragment its presenter; the activity
        // keeps no reference of its own.
        mView = CommonUtil.checkNotNull(loginView, "mView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
        // Bound to the looper of the thread that builds the presenter; getHandler falls back to
        // the main looper only while this field is null.
        mHandler = new Handler();

    }

    public Handler getHandler() {

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        return mHandler;
    }

    @Override
    public void getEnterpriseContacts(String nodeId) {

        // The id is looked up before the dialog is shown because the first lookup hides the
        // dialog; in this order the dialog stays visible until the reply.
        String loginUserIdStr = getLoginUserIdString();
        mView.showWaittingDialog(true);
        MainHttpBusiness.getInstance().getHttp().getEnterpriseContacts(loginUserIdStr, nodeId);
    }


    /**
     * 获取当前登陆者ID
     */
    private String getLoginUserIdString() {

        if (mLoginUserIdStr == null) {

            // The cached id is kept as text, for example 1001 becomes "1001", and reused on every
            // later request.
            mLoginUserIdStr = Integer.toString(CacheData.getLoginUserId());
            mView.showWaittingDialog(false);
        }

        return mLoginUserIdStr;
    }


    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {

        super.onCbGetEnterpriseContacts(param);
        // Hiding the dialog before any branch leaves it closed after errors as well as success.
        mView.showWaittingDialog(false);

        if (param == null) {
            // A missing callback and a missing response body both map to the message for error
            // code 10.
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            return;
        }

        RespEnterpriseContacts data = param.getData();

        if (data == null) {
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));

        } else if (data.getReturnCode() != 0) {
            // A nonzero server return code is converted to the shared error-code space before its
            // message is looked up.
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(data.getReturnCode())));
        } else {

            if (!loadEnterpriseData(param)) {
                // Reached when the reply succeeded but carried no contents or no nodes section.
                mView.showToast(mContext.getString(R.string.gnet_control_query_department_staff_failed));
            }
        }
    }


    private boolean loadEnterpriseData(CbGetEnterpriseContacts param) {

        // Stays false unless a nodes section exists; an empty nodes section still shows an empty
        // list and counts as success.
        boolean result = false;
        RespEnterpriseContacts data = param.getData();
        CLogCatAdapter.i("onCbGetEnterpriseContacts", "onCbGetEnterpriseContacts：" + data.getResultString());

        if (data != null && data.getReturnCode() == 0) {

            List<BeanInvitation> items = new ArrayList<BeanInvitation>();

            if (data.getContents() != null) {
                NodesData nodesData = data.getContents().getNodes();

                if (nodesData != null) {
                    ContactData tempData = null;
                    BeanInvitation tempInvitation = null;
                    NodeData tempNode = null;

                    // contacts are added as type 2, sub-departments as type 1
                    if (nodesData.getContacts() != null && nodesData.getContacts().size() > 0) {
                        for (int i = 0; i < nodesData.getContacts().size(); i++) {
                            tempData = (ContactData) nodesData.getContacts().get(i);
                            tempInvitation = new BeanInvitation(2, null, tempData);
                            items.add(tempInvitation);
                        }
                    }

                    if (nodesData.getNodes() != null && nodesData.getNodes().size() > 0) {
                        for (int i = 0; i < nodesData.getNodes().size(); i++) {
                            tempNode = (NodeData) nodesData.getNodes().get(i);
                            tempInvitation = new BeanInvitation(1, tempNode, null);
                            items.add(tempInvitation);
                        }
                    }
                    mView.showEnterpriseDatas(items);
                    mView.showWaittingDialog(false);
                    result = true;
                }
            }
        }
        return result;
    }
}
