/*
 * Keeps process-wide static session state: the login response, the conference list and the current
 * conference, the conference call-string data, and the per-login fields. setConfList and
 * getConfList manage the list so that, whenever the login has a pcode1, a synthetic entry built
 * from it sits at index 0. The getMy* accessors walk loginData's contents and return "" or 0 when
 * any link is null. clearLoginPersistData resets the per-login fields and swaps in a fresh
 * RespLogin.
 */
package com.cydelix.tangnetwork.http;

import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.RespTimelyConfList;
import com.cydelix.tangnetwork.http.resp.bean.ConfInfo;

import java.util.LinkedList;
import java.util.List;

public class CacheData
{
    public static RespLogin loginData = new RespLogin();// 登录信息，清除登录数据时重置

    /**
     * Defaults to true, and nothing in this class changes or resets it.
     */
    public static boolean isEmailVarify = true;

    public static ConfInfo currentConfInfo;

    /**
     * Private so that writes go through setConfList, which adds the synthetic entry.
     */
    private static RespTimelyConfList confListData = null;

    /**
     * clearLoginPersistData leaves this field and confCallStringDataEx untouched.
     */
    public static HttpBaseData confCallStringData = null;

    public static CbGetConfCallstring confCallStringDataEx = null;

    /* 以下定义为登录会话过程中使用 */
    public static String m_strLoginURL = "";

    /**
     * String fields start as "" and are put back to "" by clearLoginPersistData, and numeric
     * fields are reset to 0.
     */
    public static String m_strPhone = "";

    public static String m_strCountryCode = "";

    public static String m_strLoginName = "";

    public static String m_strLoginPassword = "";

    public static String m_strConfCode = "";

    public static String m_clFrom = "";

    public static String m_clUCDomain = "";

    public static long m_lConferenceID = 0;

    public static long m_lUMSUserID = 0;

    public static long m_lAllowUserVideo = 0;

    public static int m_iJoinType = 0;

    /**
     * m_aaumValue, m_aavValue and isVideoMetting keep their values across clearLoginPersistData.
     */
    public static String m_aaumValue = "0";

    public static String m_aavValue = "0";

    public static boolean isVideoMetting = false;

    /**
     * Keeps the caller's object, so the entry is added to the caller's own list, and calling twice
     * with the same object adds it twice. Example: two conferences with pcode1 "123" become three,
     * and the first has the fixed host-name label and pcode2 "123".
     */
    public static void setConfList(RespTimelyConfList newData)
    {
        confListData = newData;
        // 插入"我的会议"
        ConfInfo myConfInfo = null;
        // Without a pcode1 no entry is built, so a null newData leaves confListData null.
        if (loginData != null && loginData.getContents() != null && loginData.getContents().getPcode1() != null)
        {
            myConfInfo = new ConfInfo();
            myConfInfo.setHostName("\u6211\u7684\u4f1a\u8bae");
            myConfInfo.setPcode2(loginData.getContents().getPcode1());
        }
        if (myConfInfo != null)
        {
            // A null newData or a null list is replaced by an empty LinkedList, so the entry still
            // has a place to go.
            if (confListData == null || confListData.confList == null)
            {
                confListData = new RespTimelyConfList();
                confListData.confList = new LinkedList<ConfInfo>();
            }
            confListData.confList.add(0, myConfInfo);
        }
    }

    /**
     * An empty or missing list triggers setConfList(null). The result is either the stored list
     * itself, so edits change the cache, or a new empty list when the login has no pcode1, so it
     * is never null.
     */
    public static List<ConfInfo> getConfList()
    {
        if (confListData == null || confListData.confList == null || confListData.confList.size() == 0)
        {
            setConfList(null);
        }
        if (confListData == null || confListData.confList == null || confListData.confList.size() == 0)
        {
            return new LinkedList<ConfInfo>();
        }
        return confListData.confList;
    }

    public static String getMyPCode1()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getPcode1() == null ? ""
                : loginData.getContents().getPcode1();
    }

    public static String getMyPCode2()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getPcode2() == null ? ""
                : loginData.getContents().getPcode2();
    }

    public static String getMyPhoneNumber()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getMobile() == null ? ""
                : loginData.getContents().getMobile();
    }

    public static String getMySelfName()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getSelfName() == null ? ""
                : loginData.getContents().getSelfName();
    }

    /**
     * Falls back to mobile when the user name is null or empty, so it can return null if mobile is
     * also null. It returns "" only when loginData or its contents is null.
     */
    public static String getMyUserName()
    {
        String result = "";
        if (loginData != null && loginData.getContents() != null)
        {
            result = loginData.getContents().getUserName();
            if (result == null || result.isEmpty())
            {
                result = loginData.getContents().getMobile();
            }
        }
        return result;
    }

    public static String getMyEmail()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getEmail() == null ? ""
                : loginData.getContents().getEmail();
    }

    public static String getMyIconUrl()
    {
        return loginData == null || loginData.getContents() == null || loginData.getContents().getIcon_url() == null ? ""
                : loginData.getContents().getIcon_url();
    }

    public static int getLoginUserId()
    {
        return loginData == null || loginData.getContents() == null ? 0 : loginData.getContents().getUserId();
    }

    public static String getTempUserID()
    {
        return confCallStringDataEx == null || confCallStringDataEx.getUser_id() == null ? "" : confCallStringDataEx.getUser_id();
    }

    public static void setConfCallStringDataResult(String newResult)
    {
        // Created lazily so the result can be set before any parse, and existing fields are kept.
        if (confCallStringData == null)
        {
            confCallStringData = new HttpBaseData();
        }
        confCallStringData.result = newResult;
    }



    /**
     * confListData and the call-string data survive, so getConfList can still return the previous
     * list.
     */
    public static void clearLoginPersistData()
    {
        m_strLoginURL = "";
        m_strPhone = "";
        m_strCountryCode = "";
        m_strLoginName = "";
        m_strLoginPassword = "";
        m_strConfCode = "";
        m_clFrom = "";
        m_clUCDomain = "";
        m_lConferenceID = 0;
        m_lUMSUserID = 0;
        m_lAllowUserVideo = 0;
        m_iJoinType = 0;
        currentConfInfo = null;
        loginData = new RespLogin();
    }

    public static String getM_aaumValue()
    {
        return m_aaumValue;
    }

    public static void setM_aaumValue(String m_aaumValue)
    {
        CacheData.m_aaumValue = m_aaumValue;
    }

    public static String getM_aavValue()
    {
        return m_aavValue;
    }

    public static void setM_aavValue(String m_aavValue)
    {
        CacheData.m_aavValue = m_aavValue;
    }

    public static boolean isIsVideoMetting()
    {
        return isVideoMetting;
    }

    public static void setIsVideoMetting(boolean isVideoMetting)
    {
        CacheData.isVideoMetting = isVideoMetting;
    }

}
