/*
 * Declares the callback contract for HTTPS request results: one method per request, each taking
 * the matching callback bean as its only argument, grouped by the numbered block comments. Method
 * names are "on" plus the bean's simple class name, for example onCbLogin(CbLogin). An implementer
 * must supply every method, even those it ignores.
 */
package com.cydelix.tangnetwork.broadcast;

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

/**
 * When results are delivered through BroadcastManager<IHttpsBroadcastListener>, a call such as
 * broadcast("onCbLogin", cbLogin) makes callback run getMethod("onCbLogin", cbLogin.getClass()) on
 * each sink. The name string must therefore match a method here exactly. The bean's runtime class
 * must also equal the declared parameter type, unless the three-argument broadcast passes that
 * type, for example CbLogin.class. Any mismatch logs a NoSuchMethodException for that sink and
 * skips it.
 */
public interface IHttpsBroadcastListener {

    /* 1-链接类 */
    void onCbGetMobileVersion(CbGetMobileVersion cb);
    void onCbGetSiteConfig(CbGetSiteConfig cb);
    void onCbSiteLogin(CbSiteLogin cb);
    void onCbGetUserInfo(CbGetUserInfo cb);
    void onCbGetBillingCode(CbGetBillingCode cb);
    void onCbGetSpaceList(CbGetSpaceList cb);
    void onCbLogin(CbLogin cb);
    void onCbLogout(CbLogout cb);

    void onCbRemoteServerList(CbRemoteServerList cb);
    void onCbMonitorServer(CbMonitorServer cb);
    void onCbGetDomainIp(CbGetDomainIp cb);
    /**
     * onCbPhoneCode and onCbPhoneCodeNew in group 18 are separate methods with separate bean
     * types. A broadcast that pairs one name with the other's bean fails the reflective lookup
     * rather than reaching either method. The same holds for the other plain and New pairs, such
     * as onCbResetPassword and onCbResetPasswordNew.
     */
    void onCbPhoneCode(CbPhoneCode cb);
    void onCbVerifyCode(CbVerifyCode cb);
    void onCbResetPassword(CbResetPassword cb);
    void onCbVerifyPhoneCode(CbVerifyPhoneCode cb);
    void onCbResetByPhone(CbResetByPhone cb);
    void onCbResetByEmail(CbResetByEmail cb);
    void onCbUploadlog(CbUploadlog cb);

    /* 2-会议相关 */
    void onCbGetConfList(CbGetConfList cb);
    void onCbGetConfSummaryList(CbGetConfSummaryList cb);
    void onCbBoxConferences(CbBoxConferences cb);
    void onCbCheckPcode(CbCheckPcode cb);
    void onCbGetConfInviteeInfo(CbGetConfInviteeInfo cb);
    void onCbCancelReservConf(CbCancelReservConf cb);
    void onCbGetConfCallstring(CbGetConfCallstring cb);

    /* 3-用户信息 */
    void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode cb);
    void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode cb);
    void onCbModifyByPhone(CbModifyByPhone cb);
    void onCbModifyUserInfo(CbModifyUserInfo cb);

    /* 4-终端相关 */
    void onCbGetBoxVersion(CbGetBoxVersion cb);
    void onCbGetInviteeInfo(CbGetInviteeInfo cb);
    void onCbGetStartArrange(CbGetStartArrange cb);
    void onCbFeedback(CbFeedback cb);
    void onCbConfLink(CbConfLink cb);

    /* 5-通讯录相关 */
    void onCbGetContactsList(CbGetContactsList cb);
    void onCbGetEnterpriseContacts(CbGetEnterpriseContacts cb);
    void onCbGetSearchContacts(CbGetSearchContacts cb);
    void onCbGetUserIcon(CbGetUserIcon cb);
    void onCbGetUploadAddressBook(CbGetUploadAddressBook cb);

    /* 12-会议兼容后台 */
    void onCbCheckUserInConference(CbCheckUserInConference cb);
    /**
     * onCbGetConferenceList and onCbGetConfList in group 2 take different bean types, so a sender
     * must name the method whose bean it actually carries.
     */
    void onCbGetConferenceList(CbGetConferenceList cb);
    void onCbMeetingInfo(CbMeetingInfo cb);

    /* 18-新版链接 */
    void onCbApplyNew(CbApplyNew cb);
    void onCbPhoneCodeNew(CbPhoneCodeNew cb);
    void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew cb);
    void onCbValidActiveCodeNew(CbValidActiveCodeNew cb);
    void onCbResetPasswordNew(CbResetPasswordNew cb);
    void onCbResetRequestNew(CbResetRequestNew cb);
    /**
     * Adding a method here forces every implementer, including anonymous ones, to add it. A
     * broadcast naming a method not declared here, or one an implementer does not have, fails only
     * at run time.
     */
    void onCbBoxAccountStatus(CbBoxAccountStatus cb);
}
