/*
 * Handles the menu screen's share action. getWXShareUrl reads the logged-in user's row from the
 * local login table and asks MainHttpBusiness for a meeting link, and the inner CGetConfLinkSink
 * receives the reply, builds the invitation text and passes it to ShareWX. The request and its
 * reply are joined only through a broadcast sink, so start() must run before a share is requested,
 * and stop() unregisters the sink again. paramName and paramPcode2 are the state the two halves
 * share: the request writes them and the callback reads them to format the message. Box binding
 * and reconnecting are both reported as a constant false, and the address book action is forwarded
 * to the IMain listener.
 */
package com.ralsaren.control.main.menu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.main.IMain;
import com.ralsaren.control.share.ShareWX;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BasePresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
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
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.text.MessageFormat;

public class MenuPresenter extends BasePresenter implements MenuContact.Presenter {

    private Context mContext;
    private MenuContact.View mView;
    private DaoLoginData mDaoLogin;
    /**
     * Null until start() registers a sink, and null again after stop(). The null checks in both
     * methods mean this field holds at most one registered sink.
     */
    private CGetConfLinkSink mGetConfLink = null;
    private IMain mListener = null;
    /**
     * brief:分享使用
     */
    private String paramName;
    /**
     * Written only by getWXShareUrl and read by onCbConfLink as the second value of the invitation
     * message. If a request finds no login record, the field keeps whatever an earlier call
     * stored, or stays null.
     */
    private String paramPcode2;

    public MenuPresenter(@NonNull MenuContact.View view,
                         Context ctx, IMain listener) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        // Hands this presenter to the view as soon as the view reference is stored, so the view
        // can call back into it once construction returns.
        mView.setPresenter(this);
        mContext = ctx;
        // The DAO is fetched once here. Both the request and the reply callback reuse it to look
        // up the login row by user id.
        mDaoLogin = DaoLoginData.getInstance(mContext);
        mListener = listener;
    }

    @Override
    public boolean isBindedToBox() {
        // Returns a constant: nothing in this presenter tracks a box connection.
        return false;
    }

    @Override
    public boolean isReconnectingToBox() {
        return false;
    }

    /**
     * Shows the progress dialog, then requests a meeting link for the logged-in user. Without a
     * login record the dialog is closed here; otherwise onCbConfLink closes it, and that runs only
     * while the sink from start() is registered.
     */
    @Override
    public void getWXShareUrl() {
        mView.showQsDialog();
        // The user id comes from shared preferences, and the matching login row supplies the name
        // and pcode2 sent with the request.
        int tempUserId = SpfUtil.getInstance(mContext).getLoginUserId();
        BeanLoginData loginData = mDaoLogin.getLoginDataByUserId(tempUserId);
        if(loginData != null){
            // paramName first holds the user name for the request; onCbConfLink later replaces it
            // with the self name for the message text.
            paramName = loginData.getUserName();
        }
        if(loginData != null ){
            paramPcode2 = loginData.getPcode2();
            // conferId stays empty, so no conference id is passed with this request.
            String conferId = "";
            CLogCatAdapter.i("TAG", "paramName-->" + paramName + ":paramPcode2-->" + paramPcode2);
            // The reply arrives later through onCbConfLink. The "6" and "60000" arguments are
            // passed through as given, and the user id is sent as a decimal string, so user id 42
            // becomes "42".
            MainHttpBusiness.getInstance().getHttp().getConfLinkToUC(paramName, paramPcode2, conferId,
                    "6", "60000", tempUserId + "");
        }else{
            // Without a login row no request is made, so the dialog opened above must be closed
            // here or it would stay on screen.
            mView.cancelQsDialog();
            mView.showMessage(mContext.getString(R.string.gnet_control_share_failed));
        }
    }

    @Override
    public void onAddressBook() {
        // The listener given to the constructor may be null; in that case the address book action
        // does nothing.
        if(mListener != null){
            mListener.onAddressBook();
        }

    }

    @Override
    public void start() {
        // A second start() without a stop() leaves the existing sink in place, so no duplicate
        // listener is added.
        if(mGetConfLink == null){
            mGetConfLink = new CGetConfLinkSink();
            mGetConfLink.addSink();
        }
    }

    @Override
    public void stop() {
        if(mGetConfLink != null){
            // Unregisters before dropping the reference, so MainHttpBusiness no longer holds this
            // sink; a later start() creates a fresh one.
            mGetConfLink.removeSink();
            mGetConfLink = null;
        }
    }

    /**
     * [邀你入会] 监听
     */
    protected class CGetConfLinkSink implements IHttpsBroadcastListener {

        public void addSink() {
            // Registers with the MainHttpBusiness singleton, which delivers reply callbacks to
            // this listener. Of all the overrides below, only onCbConfLink has a body.
            MainHttpBusiness.getInstance().addSink(this);
        }

        public void removeSink() {
            MainHttpBusiness.getInstance().removeSink(this);
        }

        @Override
        public void onCbConfLink(CbConfLink param) {
            // The dialog is closed before any checks, so it goes away for every reply, including a
            // null one or a failed status.
            mView.cancelQsDialog();
            if (param != null) {
                HttpBaseData data = param.getData();
                // A non-zero status is turned into a message by HttpErrorCode; status zero means
                // the link is in result.
                if(data.status != 0){
                    mView.showMessage(HttpErrorCode.getCodeMessage(data.status));
                }else{
                    String shareUrl = param.getData().result;
                    String title = mContext.getString(R.string.gnet_control_app_name);
                    // The login row is looked up again when the reply arrives, using the login
                    // user id current at that moment.
                    int tempUserId = SpfUtil.getInstance(mContext).getLoginUserId();
                    BeanLoginData loginData = mDaoLogin.getLoginDataByUserId(tempUserId);
                    if(loginData != null){
                        // Overwrites the user name stored by getWXShareUrl. If the row is missing,
                        // the earlier value stays.
                        paramName = loginData.getSelfName();
                    }

                    // MessageFormat puts paramName at index 0 and paramPcode2 at index 1 of the
                    // resource pattern. For a pattern "{0} invites you, code {1}" with "Ann" and
                    // "123", the result is "Ann invites you, code 123".
                    String message = MessageFormat.format(mContext.getString(R.string.gnet_control_weixin_share_invite_to_join), new String[]{paramName, paramPcode2});
                    CLogCatAdapter.i("TAG", "message-->"+message+",shareUrl-->"+shareUrl+"title-->"+title);
                    // 通过微信分享
                    boolean result = ShareWX.getInstance(mContext).sendTextToWXSceneSession(title, message, shareUrl, "");
                    // A false return from ShareWX is reported with the same share-failed message
                    // used when no login row exists.
                    if (!result) {
                        mView.showMessage(mContext.getString(R.string.gnet_control_share_failed));
                    }
                }
            }
        }

        /**
         * This callback and all the others after it exist only because IHttpsBroadcastListener
         * requires them. Their bodies are empty, so these reply types have no effect on this
         * presenter.
         */
        @Override
        public void onCbGetDomainIp(CbGetDomainIp param) {

        }

        @Override
        public void onCbGetConfList(CbGetConfList param) {

        }

        @Override
        public void onCbLogin(CbLogin cbdata) {

        }

        @Override
        public void onCbSiteLogin(CbSiteLogin param) {

        }

        @Override
        public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo param) {

        }

        @Override
        public void onCbGetConfSummaryList(CbGetConfSummaryList param) {

        }

        @Override
        public void onCbGetSpaceList(CbGetSpaceList param) {

        }

        @Override
        public void onCbGetConfCallstring(CbGetConfCallstring param) {

        }

        @Override
        public void onCbVerifyCode(CbVerifyCode param) {
        }

        @Override
        public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {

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
        public void onCbResetPassword(CbResetPassword param) {

        }

        @Override
        public void onCbCheckPcode(CbCheckPcode param) {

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
        public void onCbUploadlog(CbUploadlog param) {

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
        public void onCbFeedback(CbFeedback param) {

        }

        /**
         * Also empty, like every callback above it except onCbConfLink.
         */
        @Override
        public void onCbGetBillingCode(CbGetBillingCode param) {

        }
    }
}
