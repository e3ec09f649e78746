/*
 * Abstract activity base that implements the HTTPS broadcast listener with an empty body for each
 * callback it defines, so a screen extending it overrides only the server replies it cares about.
 * Each method takes one callback bean and, here, ignores it. Several callbacks that BasePresenter
 * defines for the same interface, such as onCbGetBoxVersion and the ...New variants, are not
 * defined here, so they must come from BaseActivity, the interface or the concrete subclass.
 */
package com.core.base;

import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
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
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;

/**
 * Kept abstract, so it is never created directly; a concrete screen extends it and can then be
 * passed anywhere an IHttpsBroadcastListener is expected.
 */
abstract public class BaseHttpActivity extends BaseActivity implements IHttpsBroadcastListener
{

    /**
     * No-op default for the login reply; a subclass that needs the login result overrides this.
     */
    @Override
    public void onCbLogin(CbLogin cb)
    {

    }

    @Override
    public void onCbSiteLogin(CbSiteLogin cb)
    {
    }

    @Override
    public void onCbGetConfList(CbGetConfList cb)
    {

    }

    @Override
    public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo cb)
    {

    }

    //获取vidmm空间图像列表
    @Override
    public void onCbGetSpaceList(CbGetSpaceList cb)
    {

    }

    //获取呼入串
    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring cb)
    {

    }

    /**
     * Empty default; the CbVerifyCode argument is dropped unless a subclass overrides this.
     */
    @Override
    public void onCbVerifyCode(CbVerifyCode cb)
    {

    }

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts cb)
    {
    }

    @Override
    public void onCbMonitorServer(CbMonitorServer cb)
    {

    }

    @Override
    public void onCbGetContactsList(CbGetContactsList cb)
    {
    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook cb)
    {
    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts cb)
    {
    }

    /**
     * Ignores the mobile version reply by default; override to act on it.
     */
    @Override
    public void onCbGetMobileVersion(CbGetMobileVersion cb)
    {

    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo cb)
    {

    }

    @Override
    public void onCbConfLink(CbConfLink cb)
    {

    }

    @Override
    public void onCbMeetingInfo(CbMeetingInfo cb)
    {

    }

    @Override
    public void onCbGetStartArrange(CbGetStartArrange cb)
    {
    }

    /**
     * Phone-code replies here and in the next three handlers are ignored by default.
     */
    @Override
    public void onCbPhoneCode(CbPhoneCode cb)
    {

    }

    @Override
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode cb)
    {

    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode cb)
    {

    }

    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode cb)
    {

    }

    /**
     * Password reset replies, from here through onCbModifyByPhone, do nothing unless overridden.
     */
    @Override
    public void onCbResetPassword(CbResetPassword cb)
    {

    }

    @Override
    public void onCbResetByPhone(CbResetByPhone cb)
    {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail cb)
    {

    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone cb)
    {

    }

    @Override
    public void onCbGetConferenceList(CbGetConferenceList cb)
    {
    }

    /**
     * Empty logout handler; a subclass overrides it to react to the logout reply.
     */
    @Override
    public void onCbLogout(CbLogout cb)
    {
    }

    @Override
    public void onCbCancelReservConf(CbCancelReservConf cb)
    {
    }

    @Override
    public void onCbGetConfSummaryList(CbGetConfSummaryList cb)
    {
    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo cb)
    {
    }

    /**
     * No-op; an overriding subclass receives the CbCheckPcode bean as delivered.
     */
    @Override
    public void onCbCheckPcode(CbCheckPcode cb)
    {
    }

    @Override
    public void onCbUploadlog(CbUploadlog cb)
    {
    }

    /**
     * Last default handler; like the rest it returns without touching the feedback bean.
     */
    @Override
    public void onCbFeedback(CbFeedback cb)
    {
    }
}
