/*
 * Presenter for the main screen that starts a meeting-code check, turns its results into view
 * calls, and turns a conference list into numbered meeting codes for the view. The constructor
 * registers the presenter with its view, and setIMain must supply the activity before
 * openConferList is used. checkPcode keeps the handle of the request it starts so that
 * cancelEnterMeeting can stop it. onCbCheckPcode turns the reply into either joinMeeting or a
 * user-facing error message. Only the conference-list and code-check callbacks act on their input.
 */
package com.ralsaren.control.main;

import android.content.Context;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.bean.ConfBasePresenter;
import com.ralsaren.control.bean.MeetingCodeBean;
import com.ralsaren.control.common.PreferenceMgr;
import com.ralsaren.control.util.CommonUtil;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.HttpUtilVolley;
import com.cydelix.tangnetwork.http.resp.bean.ConfInfo;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter  extends ConfBasePresenter implements MainContract.Presenter {
    /**
     * Log tag shared by every CLogCatAdapter call in this class.
     */
    private static String TAG = "tangphone";


    /**
     * Receives every result this presenter produces; fixed at construction.
     */
    private final MainContract.View mView;
    /**
     * Stays null until setIMain is called, and openConferList dereferences it without a check.
     */
    private IMain mActivity = null;
    /**
     * Handle of the latest request from checkPcode; each call overwrites it, so only the most
     * recent request can be cancelled.
     */
    private HttpUtilVolley.HttpTaskInfo currentTaskInfo;
    private Context mContext = null;


    /**
     * Registers itself on the view right away so the view can call back as soon as the presenter
     * exists.
     */
    public MainPresenter(MainContract.View mView, Context context) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.mContext = context;
    }

    public void setIMain(IMain activity) {
        this.mActivity = activity;
    }

    @Override
    public void openConferList() {
        mActivity.showConferList();
    }

    @Override
    public void enterMeeting(String pcode) {
        PreferenceMgr.getInstance().getStringConfigValue("tempUserId");
        // A null or empty code does nothing; any other code opens the scan screen with that code.
        if (!TextUtils.isEmpty(pcode)) {
            mView.showScanActivity(pcode);
        }
    }

    @Override
    public void createAddressBook() {
        mView.createAddressBook();
    }

    /**
     * 检查pcode异常情况取消请求
     */
    @Override
    public void cancelEnterMeeting() {
        // Null until checkPcode has run once, so cancelling before any check is a no-op.
        if (currentTaskInfo != null) {
            currentTaskInfo.cancel();
        }
    }

    @Override
    public void checkPcode(String pcode) {
        // The previous request, if any, is not cancelled here; its handle is simply replaced.
        currentTaskInfo = MainHttpBusiness.getInstance().getHttp().checkPcode(pcode);
    }

    @Override
    public void onCbGetConfInviteeInfo(final CbGetConfInviteeInfo param) {

    }

    @Override
    public void onCbGetConfSummaryList(CbGetConfSummaryList param) {

    }

    @Override
    public void onCbGetSpaceList(CbGetSpaceList param) {

    }

    @Override
    public void onCbGetConfList(CbGetConfList param) {

        // With a null reply or null data the view is not updated at all and keeps whatever list it
        // showed before.
        if (param != null && param.getData() != null) {
            List<ConfInfo> confList = param.getData().confList;
            List<MeetingCodeBean> meetingCodes = new ArrayList<>();
            // Conferences whose second pcode equals this cached own code are left out of the list
            // shown.
            String myPcode = CacheData.getMyPCode1();
            // Numbering starts at 1 and advances only for kept entries, so it stays contiguous;
            // for pcodes A, own, B the beans become (1, A) and (2, B).
            long index = 1;
            for (ConfInfo confInfo : confList) {
                if (!confInfo.getPcode2().equals(myPcode)) {
                    MeetingCodeBean meetingCodeBean = new MeetingCodeBean(index++, confInfo.getPcode2(), confInfo.getHostName());
                    meetingCodes.add(meetingCodeBean);
                }
            }
            CLogCatAdapter.d(TAG, "---> gnet_control_meeting codes : " + meetingCodes.size());
            // The view gets a new list even when nothing survived the filter, so an empty result
            // clears the displayed codes.
            mView.updateMeetingCodes(meetingCodes);

        }
    }

    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring param) {

    }

    @Override
    public void onCbMonitorServer(CbMonitorServer param) {

    }

    @Override
    public void onCbGetContactsList(CbGetContactsList param) {

    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook param) {

    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts param) {

    }

    @Override
    public void onCbGetMobileVersion(CbGetMobileVersion param) {

    }

    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo param) {

    }

    @Override
    public void onCbConfLink(CbConfLink param) {
    }

    @Override
    public void onCbMeetingInfo(CbMeetingInfo param) {
    }

    @Override
    public void onCbGetStartArrange(CbGetStartArrange param) {
    }

    @Override
    public void onCbPhoneCode(CbPhoneCode param) {
    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {
    }

    @Override
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode param) {
    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {
    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode param) {
    }

    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode param) {
    }

    @Override
    public void onCbGetConferenceList(CbGetConferenceList param) {
    }

    @Override
    public void onCbLogout(CbLogout param) {
    }

    @Override
    public void onCbCancelReservConf(CbCancelReservConf param) {
    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo param) {
    }

    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus param) {
    }

    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference param) {
    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {
    }

    @Override
    public void onCbGetUserIcon(CbGetUserIcon param) {
    }

    @Override
    public void onCbApplyNew(CbApplyNew param) {
    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo param) {
    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew param) {
    }

    @Override
    public void onCbRemoteServerList(CbRemoteServerList param) {
    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig param) {
    }

    @Override
    public void onCbBoxConferences(CbBoxConferences param) {
    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp param) {
    }

    /**
     * Three outcomes: status 0 means the code was checked, any other status is mapped to a
     * message, and a missing reply or data falls back to a fixed code.
     */
    @Override
    public void onCbCheckPcode(CbCheckPcode data) {
        CLogCatAdapter.d(TAG, "onCbCheckPcode param");
        if (data != null && data.getData() != null && data.getData().status == 0) {
            // parseBoolean gives true only for the text true in any case; null or any other text
            // counts as false and shows the code-error message.
            boolean result = Boolean.parseBoolean(data.getData().result);
            if (result) {
                mView.joinMeeting();
            } else {
                // The message is read through the global TvBoxControl context, not the context
                // passed to the constructor.
                mView.showMessage(TvBoxControl.getContext().getString(R.string.gnet_control_conf_code_error));
            }
        } else if (data != null && data.getData() != null) {
            // The server status goes through CCommonErrorCode first, so CommonUtil looks up the
            // converted code, not the raw one.
            long formateStatus = CCommonErrorCode.convertTangNetWorkErrorCode(data.getData().status);
            String er = CommonUtil.getErrorMessageWithErrorCode(formateStatus);
            mView.showMessage(er);
        } else {
            // Used for both a null reply and a reply without data.
            String er = CommonUtil.getErrorMessageWithErrorCode(10L);
            mView.showMessage(er);
        }

    }

    @Override
    public void onCbUploadlog(CbUploadlog param) {

    }

    @Override
    public void onCbGetBillingCode(CbGetBillingCode param) {
    }

    @Override
    public void onCbResetPassword(CbResetPassword param) {

    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {

    }

    @Override
    public void onCbResetByPhone(CbResetByPhone param) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail param) {

    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone param) {

    }

    @Override
    public void onStart() {
        CLogCatAdapter.d(TAG, "---> onStart");
    }

    @Override
    public void onCbSiteLogin(CbSiteLogin param) {
    }

    @Override
    public boolean isStartModel() {

        // Fixed answer: this presenter reports false here whatever its state.
        return false;
    }

    @Override
    public void unBindFromBox() {

    }

    @Override
    public boolean isBindedToBox() {
        // Fixed answer: this presenter never reports being bound to a box.
        return false;
    }

    @Override
    public boolean isReconnectingToBox() {
        // Fixed answer: this presenter never reports a reconnect in progress.
        return false;
    }

}
