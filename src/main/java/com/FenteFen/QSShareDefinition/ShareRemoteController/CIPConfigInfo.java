/*
 * Holds one network setting as five Gson-mapped strings: IP, mark, gateway, DNS and MAC. Each
 * field starts null, and every setter stores either null or a fresh String copy. clone rebuilds
 * the strings through those setters. isValid accepts the object only when all five fields are
 * present and non-empty.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

public class CIPConfigInfo implements Cloneable
{
    @SerializedName("IP")
    protected String m_clIP;

    @SerializedName("Mark")
    protected String m_clMark;

    @SerializedName("Gateway")
    protected String m_clGateway;

    @SerializedName("DNS")
    protected String m_clDNS;

    @SerializedName("MAC")
    protected String m_clMAC;

    public CIPConfigInfo()
    {
        m_clIP = null;
        m_clMark = null;
        m_clGateway = null;
        m_clDNS = null;
        m_clMAC = null;
    }

    public String getIP()
    {
        return m_clIP;
    }

    public void setIP(String clIP)
    {
        if (null == clIP)
        {
            this.m_clIP = null;
            return;
        }

        this.m_clIP = new String(clIP);
    }

    public String getMark()
    {
        return m_clMark;
    }

    public void setMark(String clMark)
    {
        if (null == clMark)
        {
            this.m_clMark = null;
            return;
        }

        this.m_clMark = new String(clMark);
    }

    public String getGateway()
    {
        return m_clGateway;
    }

    public void setGateway(String clGateway)
    {
        if (null == clGateway)
        {
            this.m_clGateway = null;
            return;
        }

        this.m_clGateway = new String(clGateway);
    }

    public String getDNS()
    {
        return m_clDNS;
    }

    public void setDNS(String clDNS)
    {
        if (null == clDNS)
        {
            this.m_clDNS = null;
            return;
        }

        this.m_clDNS = new String(clDNS);
    }

    public String getMAC()
    {
        return m_clMAC;
    }

    public void setMAC(String clMAC)
    {
        if (null == clMAC)
        {
            this.m_clMAC = null;
            return;
        }

        this.m_clMAC = new String(clMAC);
    }

    /**
     * The shallow clone shares the String references, and the setter calls replace each of them
     * with a new copy, or with null where the source is null.
     */
    public Object clone() throws CloneNotSupportedException
    {
        CIPConfigInfo clClone = (CIPConfigInfo) super.clone();
        if (null != clClone)
        {
            clClone.setIP(getIP());
            clClone.setMAC(getMAC());
            clClone.setGateway(getGateway());
            clClone.setDNS(getDNS());
            clClone.setMark(getMark());
        }

        return clClone;
    }

    public boolean isValid()
    {
        // The null tests come first, and || stops at the first true test, so isEmpty is never
        // called on a null field.
        return !(null == m_clIP
               || null == m_clMark
               || null == m_clGateway
               || null == m_clDNS
               || null == m_clMAC
               || m_clIP.isEmpty()
               || m_clMark.isEmpty()
               || m_clGateway.isEmpty()
               || m_clDNS.isEmpty()
               || m_clMAC.isEmpty());
    }
}
