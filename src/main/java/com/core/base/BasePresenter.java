/*
 * Base presenter that ties a screen's presenter to two services: the HTTP callback dispatcher and
 * the remote-controller model. start() adds this object as a sink of the MainHttpBusiness
 * singleton and stop() removes it, so each start should be paired with a stop. The model reference
 * comes from CModelCreator when the presenter is built. Every model query first checks that
 * reference for null and then answers false or does nothing. The onCb handlers are empty defaults
 * for subclasses to override, except the meeting-info one, which logs.
 */
package com.core.base;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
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

/**
 * presenter通用功能基类，统一实现start，stop函数
 */
public class BasePresenter implements IPresenter, IHttpsBroadcastListener {
    /**
     * Fetched once per instance from CModelCreator during field initialization; it may be null,
     * which is why each method here that reads it checks first, and subclasses share it as a
     * protected field.
     */
    protected IRemoteControllerModel mModel = CModelCreator.getRCModel();
    /**
     * Log tag built from this base class, so subclasses log under BasePresenter rather than under
     * their own name.
     */
    private final String TAG = BasePresenter.class.getSimpleName();

    /**
     * Registers this presenter with the shared MainHttpBusiness instance; this registration is
     * what links the onCb handlers below to that dispatcher.
     */
    @Override
    public void start() {
        MainHttpBusiness.getInstance().addSink(this);
    }

    /**
     * Undoes start() by removing this sink; call it when the view stops, so a stopped presenter no
     * longer gets replies from the dispatcher.
     */
    @Override
    public void stop() {
        MainHttpBusiness.getInstance().removeSink(this);
    }

    /**
     * True only when a model exists and reports itself started; a null model yields false rather
     * than an exception.
     */
    @Override
    public boolean isStartModel() {
        return mModel != null && mModel.isStarted();
    }


    /**
     * Asks the model to unbind, passing 0 as its argument; with no model the call does nothing.
     */
    @Override
    public void unBindFromBox() {
        if (mModel != null) {
            mModel.unBindFromBox(0);
        }
    }

    /**
     * A null model reads as not bound.
     */
    @Override
    public boolean isBindedToBox() {
        return mModel != null ? mModel.isBindedToBox() : false;
    }

    /**
     * Same null rule: no model means not reconnecting.
     */
    @Override
    public boolean isReconnectingToBox() {
        return mModel != null ? mModel.isReconnectingToBox() : false;
    }

    // network related
    @Override
    public void onCbLogin(CbLogin login) {

    }

    /**
     * Site login reply, ignored by default like the other handlers below.
     */
    @Override
    public void onCbSiteLogin(CbSiteLogin login) {

    }

    @Override
    public void onCbGetConfList(CbGetConfList conflist) {

    }

    @Override
    public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo cb) {

    }

    @Override
    public void onCbGetConfSummaryList(CbGetConfSummaryList cb) {

    }

    @Override
    public void onCbGetSpaceList(CbGetSpaceList conflist) {

    }

    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring cb) {

    }

    @Override
    public void onCbVerifyCode(CbVerifyCode cb) {

    }

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts cb) {
    }

    /**
     * The monitor-server reply is ignored unless a subclass overrides this.
     */
    @Override
    public void onCbMonitorServer(CbMonitorServer conflist) {

    }

    @Override
    public void onCbGetContactsList(CbGetContactsList cb) {
    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook cb) {
    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts cb) {
    }

    @Override
    public void onCbGetMobileVersion(CbGetMobileVersion cb) {

    }

    /**
     * Box version reply, which BaseHttpActivity does not define; here it gets an empty default.
     */
    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion cb) {
    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo cb) {

    }

    @Override
    public void onCbConfLink(CbConfLink cb) {

    }

    /**
     * The one handler with a body: it logs the reply's result string at debug level under TAG. It
     * calls cb.getData() without a null check, so it expects a callback that carries data. A
     * subclass that overrides it loses this logging unless it calls super.
     */
    @Override
    public void onCbMeetingInfo(CbMeetingInfo cb) {
        CLogCatAdapter.d(TAG, cb.getData().getResultString());
    }

    @Override
    public void onCbGetStartArrange(CbGetStartArrange cb) {
    }

    @Override
    public void onCbPhoneCode(CbPhoneCode cb) {

    }

    /**
     * The ...New variants, here and below, have empty defaults in this class; BaseHttpActivity
     * does not define them.
     */
    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew cb) {
    }

    @Override
    public void onCbResetPassword(CbResetPassword cb) {
    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew cb) {
    }

    @Override
    public void onCbResetByPhone(CbResetByPhone cb) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail cb) {

    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone cb) {

    }

    @Override
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode cb) {

    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew cb) {
    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode cb) {}

    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode cb) {

    }

    @Override
    public void onCbGetConferenceList(CbGetConferenceList cb) {
    }

    @Override
    public void onCbLogout(CbLogout cb) {
    }

    @Override
    public void onCbCancelReservConf(CbCancelReservConf cb) {
    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo cb) {
    }

    /**
     * Box account status and the box-conference reply below are ignored until a subclass overrides
     * them.
     */
    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus cb) {
    }

    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference cb) {
    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew cb) {
    }

    @Override
    public void onCbGetUserIcon(CbGetUserIcon cb) {
    }

    @Override
    public void onCbApplyNew(CbApplyNew cb) {
    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo cb) {
    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew cb) {
    }

    /**
     * Remote server list reply, with no default handling.
     */
    @Override
    public void onCbRemoteServerList(CbRemoteServerList cb) {
    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig cb) {
    }

    @Override
    public void onCbBoxConferences(CbBoxConferences cb) {
    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp cb) {
    }

    @Override
    public void onCbCheckPcode(CbCheckPcode cb) {
    }

    @Override
    public void onCbUploadlog(CbUploadlog cb) {
    }

    @Override
    public void onCbFeedback(CbFeedback cb) {
    }

    /**
     * Final empty default; together with the rest it lets a subclass override only the replies it
     * needs.
     */
    @Override
    public void onCbGetBillingCode(CbGetBillingCode cb) {
    }
}
