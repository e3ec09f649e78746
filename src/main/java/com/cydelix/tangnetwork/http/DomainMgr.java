package com.cydelix.tangnetwork.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: Domain manager, convert domain to IP if needed<br>
 * </p>
 */
public class DomainMgr
{
    public static final String tag = "CbGetDomainIp";

    private static DomainMgr instance = null;

    public final static String MEETNOW_DOMAIN = "meetnow.meetingvendor.example";

    public final static String MEETSRV_DOMAIN = "meetservice.meetingvendor.example";

    public final static String UNIFORM_DOMAIN = "uniform.meetingvendor.example";

    // OTA升级相关域名
    public final static String OTA_DOMAIN = "download.devicevendor.example";

    public final static String WWW_DOMAIN = "www.meetingvendor.example";

    // 域名和IP的对应表
    Map<String, String> m_dnipMap = new HashMap<String, String>();
    // 是否使用IP
    boolean m_useIpFlag = false;

    /**
     * m_useIpFlag is only ever assigned false in this class.
     */
    private DomainMgr()
    {
        m_useIpFlag = false;
    }

    public static DomainMgr getInstance()
    {
        if (instance == null)
        {
            synchronized (DomainMgr.class)
            {
                if (instance == null)
                {
                    instance = new DomainMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Function : setUseIpFlag <br>
     * Only logs the requested value, the flag itself is left unchanged.
     * 
     * @param isUseIp requested flag
     */
    public void setUseIpFlag(boolean isUseIp)
    {
        Log.i(tag, "-setUseIpFlag=" + isUseIp);
    }

    /**
     * Function : isUseIp <br>
     * 
     * @return boolean
     */
    public boolean isUseIp()
    {
        Log.i(tag, "-isUseIp=" + m_useIpFlag);
        return m_useIpFlag;
    }

    /**
     * Function : initIps <br>
     * 
     * @param dnipMap domain to IP map
     */
    public void initIps(Map<String, String> dnipMap)
    {
        // Clears the previous map, then keeps the caller's map itself, not a copy. If the same map
        // is passed again, it ends up empty.
        m_dnipMap.clear();
        m_dnipMap = dnipMap;
    }

    /**
     * Function : getIpByName <br>
     * 
     * @param name host name
     */
    public String getIpByName(String name)
    {
        if (m_dnipMap == null)
        {
            return "";
        }
        // An empty string means no mapping for the name.
        if (m_dnipMap.containsKey(name))
        {
            return m_dnipMap.get(name);
        }
        return "";
    }

    /**
     * Function : translateAddr <br>
     * 
     * @param baseUrl URL
     */
    public String translateAddr(String baseUrl)
    {
        // With the flag false, URLs are returned unchanged.
        if (!isUseIp())
        {
            Log.i(tag, "-translateAddr=" + baseUrl);
            return baseUrl;
        }
        String newUrl;
        // The full URL is looked up first as a key. Results of translateAddrPrivate are stored
        // under the full URL, so a repeated call is answered from here.
        newUrl = getIpByName(baseUrl);
        if (newUrl == null || newUrl.length() == 0)
        {
            newUrl = translateAddrPrivate(baseUrl);
            m_dnipMap.put(baseUrl, newUrl);
        }
        Log.i(tag, "translateAddr=" + newUrl);
        return newUrl;
    }

    /**
     * Function : translateAddrPrivate <br>
     * Replaces the host part of the URL with its mapped IP.
     * 
     * @param baseUrl URL
     */
    private String translateAddrPrivate(String baseUrl)
    {
        if (!isUseIp())
        {
            return baseUrl;
        }
        int idx1 = baseUrl.indexOf("//");
        if (idx1 < 0)
        {
            idx1 = 0;
        }
        else
        {
            idx1 += 2;
        }

        int idx2 = baseUrl.indexOf("/", idx1);
        String domain;
        boolean isFullString = false;
        if (idx2 < 0)
        {
            // With neither "//" nor "/", the whole string is treated as the host and replaced
            // entirely. With "//" but no later "/", the host runs to the end of the string.
            if (idx1 == 0)
            {
                domain = baseUrl;
                isFullString = true;
            }
            else
            {
                idx2 = baseUrl.length();
                domain = baseUrl.substring(idx1);
            }
        }
        else
        {
            domain = baseUrl.substring(idx1, idx2);
        }

        String ip = getIpByName(domain);
        if (ip == null || ip.length() == 0)
        {
            // Unmapped hosts leave the URL as it was.
            return baseUrl;
        }

        if (isFullString)
        {
            return ip;
        }
        String newUrl = baseUrl.substring(0, idx1);
        newUrl += ip;
        newUrl += baseUrl.substring(idx2, baseUrl.length());
        return newUrl;
    }
}
