/*
 * Lazily creates one process-wide SpfUtil that wraps an SpfImpl and forwards each IShared call to
 * it. The first getInstance call decides which Context backs the store, converted to the
 * application context; later calls return the same object and ignore their argument. Each
 * forwarding method checks mImpl for null first, returning the same defaults SpfImpl uses (empty
 * string, false, 0 or null) or skipping the write.
 */
package com.ralsaren.control.util.SharedUtil;

import android.content.Context;

import com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData;

public class SpfUtil implements IShared {
    /**
     * Static, so one SpfUtil and one SpfImpl serve every caller in the process.
     */
    private static SpfUtil instance = null;
    /**
     * Assigned only in the constructor, which always builds an SpfImpl, so it is non-null once an
     * instance exists.
     */
    private SpfImpl mImpl = null;

    private SpfUtil(Context context) {
        this.mImpl = new SpfImpl(context);
    }

    //默认单例初始化
    public static SpfUtil getInstance(Context context) {
        // The instance is built on the first call only; a later call with a different Context
        // still gets the first one.
        if (instance == null) {
            // The application context lives as long as the process, so the static instance does
            // not keep the caller's Activity alive.
            instance = new SpfUtil(context.getApplicationContext());
        }
        return instance;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getLogin()
     */
    @Override
    public boolean getLogin() {
        // The false fallback matches SpfImpl's own default for an unset login flag.
        return mImpl != null ? mImpl.getLogin() : false;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogin(boolean)
     */
    @Override
    public void setLogin(boolean login) {
        if(mImpl != null){
            mImpl.setLogin(login);
        }
    }

    @Override
    public void setLoginUserName(String userName) {
        if(mImpl != null){
            mImpl.setLoginUserName(userName);
        }
    }

    @Override
    public String getLoginUserName() {
        return mImpl != null ? mImpl.getLoginUserName() : "";
    }

    @Override
    public int getLoginUserId() {
        // Fallback 0 matches the default SpfImpl returns when no id was stored.
        return mImpl != null ? mImpl.getLoginUserId() : 0;
    }

    @Override
    public void setLoginUserId(int userId) {
        if(mImpl != null){
            mImpl.setLoginUserId(userId);
        }
    }

    @Override
    public String getContactsVerson() {
        return mImpl != null ? mImpl.getContactsVerson() : "";
    }

    @Override
    public void setContactsVerson(String verson) {
        if(mImpl != null){
            mImpl.setContactsVerson(verson);
        }
    }

    @Override
    public String getGroupversion() {
        return mImpl != null ? mImpl.getGroupversion() : "";
    }

    @Override
    public void setGroupversion(String verson) {
        if(mImpl != null){
            mImpl.setGroupversion(verson);
        }
    }

    @Override
    public void setIsNeedPullAddressFromServer(boolean isNeed) {
        if(mImpl != null){
            mImpl.setIsNeedPullAddressFromServer(isNeed);
        }
    }

    /**
     * False when the flag was never set.
     */
    @Override
    public boolean getIsNeedPullAddressFromServer() {
        return mImpl != null ? mImpl.getIsNeedPullAddressFromServer() : false;
    }

    @Override
    public void setSharedBaseUrl(String sharedBaseUrl) {
        if(mImpl != null){
            mImpl.setSharedBaseUrl(sharedBaseUrl);
        }
    }

    @Override
    public String getSharedBaseUrl() {
        return mImpl != null ? mImpl.getSharedBaseUrl() : "";
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setMeetingInfoData(com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData)
     */
    @Override
    public void setMeetingInfoData(MeetingInfoData data) {
        if(mImpl != null){
            // A null data argument is passed on, and SpfImpl then leaves the stored meeting data
            // untouched.
            mImpl.setMeetingInfoData(data);
        }
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getMeetingInfoData()
     */
    @Override
    public MeetingInfoData getMeetingInfoData() {
        // Null comes back both when nothing was stored and when decoding fails, so callers must
        // check the result.
        return mImpl != null ? mImpl.getMeetingInfoData() : null;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getUpdateUrl()
     */
    @Override
    public String getUpdateUrl() {
        return mImpl != null ? mImpl.getUpdateUrl() : "";
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setUpdateUrl(java.lang.String)
     */
    @Override
    public void setUpdateUrl(String updateUrl) {
        if(mImpl != null){
            mImpl.setUpdateUrl(updateUrl);
        }
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getSignUrl()
     */
    @Override
    public String getSignUrl() {
        // Empty until setLogin(String, String) has stored a sign URL.
        return mImpl != null ? mImpl.getSignUrl() : "";
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getCname()
     */
    @Override
    public String getCname() {
        return mImpl != null ? mImpl.getCname() : "";
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getServiceFromStart()
     */
    @Override
    public String getServiceFromStart() {
        return mImpl != null ? mImpl.getServiceFromStart() : "";
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setServiceFromStart(java.lang.String)
     */
    @Override
    public void setServiceFromStart(String strServiceFromStart) {
        if(mImpl != null){
            mImpl.setServiceFromStart(strServiceFromStart);
        }
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#isLogout()
     */
    @Override
    public boolean isLogout() {
        // Forwards to SpfImpl, whose isLogout returns false in every case.
        return mImpl != null ? mImpl.isLogout() : false;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogin(java.lang.String, java.lang.String)
     */
    @Override
    public void setLogin(String strSignUrl, String strCname) {
        if(mImpl != null){
            // Stores sign URL and cname together in one apply.
            mImpl.setLogin(strSignUrl,strCname);
        }
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogout()
     */
    @Override
    public void setLogout() {
        if(mImpl != null){
            // Empties the sign URL and cname; the login flag and user fields keep their values.
            mImpl.setLogout();
        }
    }


    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setStopMsgService()
     */
    @Override
    public void setStopMsgService(){
        if(mImpl != null){
            // Only writes the stopService marker; it starts or stops nothing itself.
            mImpl.setStopMsgService();
        }
    }

    @Override
    public void setVersionUpdateDownloadAdress(String strDownloadAddress) {
        if(mImpl != null){
            mImpl.setVersionUpdateDownloadAdress(strDownloadAddress);
        }
    }

    @Override
    public String getVersionUpdateDownloadAdress() {
        // Empty string when no download address has been saved.
        return mImpl != null ?mImpl.getVersionUpdateDownloadAdress() : "";
    }

    @Override
    public void setVersionUpdateFlag(String strVersionUpdateFlag) {
        if(mImpl != null){
            mImpl.setVersionUpdateFlag(strVersionUpdateFlag);
        }
    }

    @Override
    public String getVersionUpdateFlag() {
        return mImpl != null ? mImpl.getVersionUpdateFlag(): "";
    }

    @Override
    public void setSignMessageCookie(String strCookie) {
        if(mImpl != null){
            mImpl.setSignMessageCookie(strCookie);
        }
    }

    @Override
    public String getSignMessageCookie() {
        // Returns the cookie string exactly as last saved, or empty.
        return mImpl != null ? mImpl.getSignMessageCookie(): "";
    }

    @Override
    public String getDeployment() {
        return mImpl != null ? mImpl.getDeployment(): "";
    }

    @Override
    public void setDeployment(String deployment) {
        if(mImpl != null){
            // Stored with apply, so a getDeployment call right after sees the new value.
            mImpl.setDeployment(deployment);
        }
    }

    @Override
    public String getWxState() {
        return mImpl != null ? mImpl.getWxState(): "";
    }

    @Override
    public void setWxState(String state) {
        if(mImpl != null){
            // Saved under the WX_STATE key that getWxState reads.
            mImpl.setWxState(state);
        }
    }
}
