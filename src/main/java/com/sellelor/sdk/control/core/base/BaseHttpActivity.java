/*
 * Gives empty bodies to every callback of IHttpsBroadcastListener, so activities that receive
 * HTTPS broadcast results only override the responses they care about. The class is still
 * abstract, because the BaseActivity hooks are left to subclasses. Any response a subclass does
 * not override is received and dropped without effect.
 */
package com.sellelor.sdk.control.core.base;

import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;

/**
 * Delivery depends on something registering the activity as the listener; nothing in this class
 * does so.
 */
public abstract class BaseHttpActivity extends BaseActivity implements IHttpsBroadcastListener {
    /**
     * Empty, so a subclass that performs a login must override this or its result is discarded.
     */
    @Override
    public void onCbLogin(CbLogin cbLogin) {

    }

    @Override
    public void onCbSiteLogin(CbSiteLogin cbSiteLogin) {

    }

    /**
     * Conference list results are ignored unless overridden; onCbGetConferenceList below is a
     * separate callback.
     */
    @Override
    public void onCbGetConfList(CbGetConfList cbGetConfList) {

    }


    @Override
    public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo cbGetConfInviteeInfo) {

    }

    @Override
    public void onCbGetSpaceList(CbGetSpaceList cbGetSpaceList) {

    }

    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring cbGetConfCallstring) {

    }

    /**
     * The verification callbacks here and below are empty by default.
     */
    @Override
    public void onCbVerifyCode(CbVerifyCode cbVerifyCode) {

    }

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts enterpriseContacts) {

    }

    @Override
    public void onCbMonitorServer(CbMonitorServer monitorServer) {

    }

    @Override
    public void onCbGetContactsList(CbGetContactsList cbGetContactsList) {

    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook addressBook) {

    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts searchContacts) {

    }

    /**
     * A subclass that checks for updates must override this.
     */
    @Override
    public void onCbGetMobileVersion(CbGetMobileVersion cbGetMobileVersion) {

    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo cbModifyUserInfo) {

    }

    @Override
    public void onCbConfLink(CbConfLink cbConfLink) {

    }

    @Override
    public void onCbMeetingInfo(CbMeetingInfo cbMeetingInfo) {

    }

    @Override
    public void onCbGetStartArrange(CbGetStartArrange cbGetStartArrange) {

    }

    /**
     * The phone code, password reset and phone change callbacks from here on are all empty by
     * default.
     */
    @Override
    public void onCbPhoneCode(CbPhoneCode cbPhoneCode) {

    }

    @Override
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode cbVerifyPhoneCode) {

    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode cbVerifyModifyPhoneCode) {

    }

    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode cbVerifyResetPhoneCode) {

    }

    @Override
    public void onCbResetPassword(CbResetPassword cbResetPassword) {

    }

    @Override
    public void onCbResetByPhone(CbResetByPhone cbResetByPhone) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail cbResetByEmail) {

    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone cbModifyByPhone) {

    }

    @Override
    public void onCbGetConferenceList(CbGetConferenceList cbGetConferenceList) {

    }

    /**
     * A logout result is ignored unless a subclass overrides this.
     */
    @Override
    public void onCbLogout(CbLogout cbLogout) {

    }

    /**
     * A reserved conference cancel result is ignored by default.
     */
    @Override
    public void onCbCancelReservConf(CbCancelReservConf cbCancelReservConf){

    }

    @Override
    public void onCbGetConfSummaryList(CbGetConfSummaryList cbGetConfSummaryList){

    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo cbGetInviteeInfo){

    }
}
