/*
 * Fetches the remote server list over HTTP and starts the remote controller model with the
 * returned addresses. A caller runs init once to register a listener sink with MainHttpBusiness,
 * then requestRemoteServerList to send the request. The answer comes back in the sink's
 * onCbRemoteServerList, which restarts the model on success and retries after five seconds on
 * failure. A GetServerListEvent on the default EventBus reports the outcome. The isGetting flag
 * and the failure counter are shared between the request side and the callback and are reset when
 * an outcome is posted.
 */
package com.sellelor.sdk.control.service;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.TimerUtil;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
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
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

/**
 * Requests the remote server list through {@link MainHttpBusiness} and starts the
 * remote controller model with it.
 */
public class GetServerList {
    private static final String TAG = GetServerList.class.getSimpleName();
    private final String SERVER_LIST_JSON_KEY = "ServerList";
    private static GetServerList mInstance = null;
    /**
     * True between a successful init and unInit; guards against registering the sink twice.
     */
    private boolean mIsStart;
    /**
     * Count of failed answers in the current request round; the round gives up when it reaches 3
     * and resets to 0 whenever an event is posted.
     */
    private int mGetServerListFailTime = 0;
    /**
     * True while a round is in progress, from requestRemoteServerList until the callback posts a
     * GetServerListEvent, so repeated requests in that time send nothing.
     */
    private boolean isGetting = false;
    private CMonitorServerSink mMonitorSink = null;

    /**
     * Scheduled through TimerUtil after a failed answer; it sends the request again directly,
     * without touching isGetting, which stays true for the whole round.
     */
    final Runnable reGetServerList = new Runnable() {
        @Override
        public void run() {
                CLogCatAdapter.e(TAG,"reGetServerList: " );
                getRemoteServerList();
        }
    };

    public boolean isGetting() {
        return isGetting;
    }

    /**
     * Lazily creates one shared instance with double-checked locking; callers should use this,
     * because a second instance would keep its own flags and counter.
     */
    public static GetServerList getInstance()
    {
        if(mInstance == null){
            synchronized(GetServerList.class){
                if(mInstance == null){
                    mInstance = new GetServerList();
                }
            }
        }
        return mInstance;
    }

    public GetServerList()
    {
    }

    /**
     * Returns false when already started, so the sink is registered with MainHttpBusiness only
     * once; must run before requesting, or no answer reaches onCbRemoteServerList.
     */
    public boolean init(){
        if (mIsStart){
            return false;
        }
        mMonitorSink = new CMonitorServerSink();
        if (mMonitorSink == null){
            CLogCatAdapter.e(TAG, "Init: Creating Monitor Server sink is null ");
            return false;
        }
        else{
            mMonitorSink.addSink();
            mIsStart = true;
        }
        return true;
    }

    /**
     * Safe to call when not started, and always returns true; after it, answers from
     * MainHttpBusiness no longer reach this class.
     */
    public boolean unInit(){
        if(mIsStart){
            mMonitorSink.removeSink();
            mIsStart = false;
        }
        return true;
    }

    /**
     * The request is sent first and the flag set after; a second call while a round is open only
     * logs the current flag.
     */
    public void requestRemoteServerList(){
        CLogCatAdapter.v(TAG, "requestRemoteServerList: " + isGetting);
        if (!isGetting){
            getRemoteServerList();
            isGetting = true;
        }
    }

    /**
     * Fire-and-forget: the answer arrives later through the sink's onCbRemoteServerList, not as a
     * return value.
     */
    private void  getRemoteServerList()
    {
        MainHttpBusiness.getInstance().getHttp().getRemoteServerList();
    }

    /**
     * Listener registered with MainHttpBusiness that receives every HTTP callback; only
     * onCbRemoteServerList acts, and all other callbacks are left empty.
     */
    protected class CMonitorServerSink implements IHttpsBroadcastListener {
        public void addSink() {
            MainHttpBusiness.getInstance().addSink(this);
        }

        public void removeSink() {
            MainHttpBusiness.getInstance().removeSink(this);
        }

        @Override
        public void onCbLogin(CbLogin cbLogin) {

        }

        @Override
        public void onCbSiteLogin(CbSiteLogin cbSiteLogin) {

        }

        @Override
        public void onCbGetConfList(CbGetConfList cbGetConfList) {

        }

        @Override
        public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo cbGetConfInviteeInfo) {

        }

        @Override
        public void onCbGetConfSummaryList(CbGetConfSummaryList cbGetConfSummaryList) {

        }

        @Override
        public void onCbGetSpaceList(CbGetSpaceList cbGetSpaceList) {

        }

        @Override
        public void onCbGetConfCallstring(CbGetConfCallstring cbGetConfCallstring) {

        }

        @Override
        public void onCbVerifyCode(CbVerifyCode verifyCode) {

        }

        @Override
        public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts CB) {

        }

        @Override
        public void onCbMonitorServer(CbMonitorServer cbMonitorServer) {

        }

        @Override
        public void onCbGetContactsList(CbGetContactsList CB) {

        }

        @Override
        public void onCbGetUploadAddressBook(CbGetUploadAddressBook cb) {

        }

        @Override
        public void onCbGetSearchContacts(CbGetSearchContacts CB) {

        }

        @Override
        public void onCbGetMobileVersion(CbGetMobileVersion getMobileVersion) {

        }

        @Override
        public void onCbGetBoxVersion(CbGetBoxVersion getBoxVersion) {

        }

        @Override
        public void onCbModifyUserInfo(CbModifyUserInfo CB) {

        }

        @Override
        public void onCbConfLink(CbConfLink cbConfLink) {

        }

        @Override
        public void onCbMeetingInfo(CbMeetingInfo cbMeetingInfo) {

        }

        @Override
        public void onCbGetStartArrange(CbGetStartArrange CB) {

        }

        @Override
        public void onCbPhoneCode(CbPhoneCode CB) {

        }

        @Override
        public void onCbPhoneCodeNew(CbPhoneCodeNew CB) {
        }

        @Override
        public void onCbResetPassword(CbResetPassword CB) {

        }

        @Override
        public void onCbResetPasswordNew(CbResetPasswordNew CB) {

        }

        @Override
        public void onCbResetByPhone(CbResetByPhone CB) {

        }

        @Override
        public void onCbResetByEmail(CbResetByEmail CB) {

        }

        @Override
        public void onCbModifyByPhone(CbModifyByPhone CB) {

        }

        @Override
        public void onCbVerifyPhoneCode(CbVerifyPhoneCode CB) {

        }

        @Override
        public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew CB) {

        }

        @Override
        public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode CB) {

        }

        @Override
        public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode CB) {

        }

        @Override
        public void onCbGetConferenceList(CbGetConferenceList CB) {

        }

        @Override
        public void onCbLogout(CbLogout CB) {

        }

        @Override
        public void onCbCancelReservConf(CbCancelReservConf cbBase) {

        }

        @Override
        public void onCbGetInviteeInfo(CbGetInviteeInfo CB) {

        }

        @Override
        public void onCbBoxAccountStatus(CbBoxAccountStatus CB) {

        }

        @Override
        public void onCbCheckUserInConference(CbCheckUserInConference cbBase) {

        }

        @Override
        public void onCbValidActiveCodeNew(CbValidActiveCodeNew CB) {

        }

        @Override
        public void onCbGetUserIcon(CbGetUserIcon CB) {

        }

        @Override
        public void onCbApplyNew(CbApplyNew CB) {

        }

        @Override
        public void onCbGetUserInfo(CbGetUserInfo CB) {

        }

        @Override
        public void onCbResetRequestNew(CbResetRequestNew CB) {

        }

        /**
         * Decides the round's outcome from one answer. Example: the first two answers fail, so the
         * counter goes 1 and 2 and each schedules a retry in 5000 ms; the third failure reaches 3,
         * closes the round and posts false. A successful answer at any point closes the round at
         * once.
         */
        @Override
        public void onCbRemoteServerList(CbRemoteServerList cbRemoteServerList) {
            boolean result = false;
            // Only a successful answer with a non-empty list restarts the model; a successful but
            // empty list leaves the model as is and ends with result false.
            if (!cbRemoteServerList.isListEmpty() && cbRemoteServerList.isSuccess()) {
                IRemoteControllerModel mRCModel = CModelCreator.getRCModel();
                if (mRCModel != null) {
                    // A running model is stopped first, so startModel always begins from a stopped
                    // state with the new address and server URL lists.
                    if(mRCModel.isStarted()){
                        mRCModel.stopModel();
                    }
                    mRCModel.startModel(cbRemoteServerList.getAddrList(), cbRemoteServerList.getSrvUrlList());
                }
                // Set even when no model is available, so the event can still report true without
                // a model being started.
                result = true;
            }
            // Retries are driven only by isSuccess; an empty but successful answer ends the round
            // in the else branch without any retry.
            if (!cbRemoteServerList.isSuccess()) {
                mGetServerListFailTime ++;
                CLogCatAdapter.e(TAG, "mGetServerListFailTime= " + mGetServerListFailTime);
                // At the third failure the round is closed: the flag and counter are reset so a
                // later requestRemoteServerList starts a new round, and any pending retry is
                // cancelled.
                if(mGetServerListFailTime >= 3){
                    isGetting = false;
                    mGetServerListFailTime = 0;
                    TimerUtil.cancelTask(reGetServerList);
                    // In this branch isSuccess is false, so the event always carries false.
                    EventBus.getDefault().post(new SDKCoreEvents.GetServerListEvent(cbRemoteServerList.isSuccess() && result ? true : false));
                }else{
                    // Fewer than three failures: the request is sent again after 5 * 1000 = 5000
                    // milliseconds.
                    TimerUtil.execute(reGetServerList, 5 * 1000);
                }
            } else {
                // Success closes the round; the event carries true only when the list was
                // non-empty, because result stayed false otherwise.
                isGetting = false;
                mGetServerListFailTime = 0;
                EventBus.getDefault().post(new SDKCoreEvents.GetServerListEvent(cbRemoteServerList.isSuccess() && result ? true : false));
            }
        }

        @Override
        public void onCbGetSiteConfig(CbGetSiteConfig siteConfig) {

        }

        @Override
        public void onCbBoxConferences(CbBoxConferences CB) {

        }

        @Override
        public void onCbGetDomainIp(CbGetDomainIp cbGetDomainIp) {

        }

        @Override
        public void onCbCheckPcode(CbCheckPcode CB) {

        }

        @Override
        public void onCbUploadlog(CbUploadlog cbUploadlog) {

        }

        @Override
        public void onCbFeedback(CbFeedback cbFeedback) {

        }

        @Override
        public void onCbGetBillingCode(CbGetBillingCode CB) {

        }
    }

}
