/*
 * Declares the settings the app keeps between runs: login flag and user identity, contact and
 * group version strings, server and update addresses, a stored MeetingInfoData object, a sign
 * cookie, and deployment and WxState values. Most values come as getter and setter pairs over one
 * stored slot, while setLogin(String, String) and setLogout write and clear what getSignUrl and
 * getCname return.
 */
package com.ralsaren.control.util.SharedUtil;

import com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData;

public interface IShared {

    boolean getLogin();

    void setLogin(boolean login);

    void setLoginUserName(String userName);

    String getLoginUserName();

    int getLoginUserId();

    void setLoginUserId(int userId);

    String getContactsVerson();

    void setContactsVerson(String verson);

    String getGroupversion();
    void setGroupversion(String verson);

    void setIsNeedPullAddressFromServer(boolean isNeed);
    boolean getIsNeedPullAddressFromServer();


    void setSharedBaseUrl(String base);
    String getSharedBaseUrl();

    void setMeetingInfoData(MeetingInfoData data);

    MeetingInfoData getMeetingInfoData();

    String getUpdateUrl();

    void setUpdateUrl(String updateUrl);

    String getSignUrl();

    String getCname();

    String getServiceFromStart();

    void setServiceFromStart(String strServiceFromStart);

    boolean isLogout();

    /**
     * Overload of setLogin(boolean) that stores the sign URL and cname, not the login flag.
     */
    void setLogin(String strSignUrl, String strCname);

    void setLogout();

    void setStopMsgService();
    //更新版本  版本下载地址
    void setVersionUpdateDownloadAdress(String strDownloadAddress);
    String getVersionUpdateDownloadAdress();
    //更新版本标识
    void setVersionUpdateFlag(String strVersionUpdateFlag);
    String getVersionUpdateFlag();

    //签到cookie
    void setSignMessageCookie(String strCookie);
    String getSignMessageCookie();

    //获取deployment字段
    String getDeployment();
    void setDeployment(String deployment);

    String getWxState();
    void setWxState(String state);
}
