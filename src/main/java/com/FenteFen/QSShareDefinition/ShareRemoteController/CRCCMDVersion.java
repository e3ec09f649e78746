/*
 * Holds a command version string and a remote controller identifier, which Gson writes under the
 * keys "VersionCode" and "RCGuid"; both setters store a separate String object for a non-null
 * argument and keep null as null.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 * RC command version
 */
public class CRCCMDVersion {

    @SerializedName("VersionCode")
    protected String m_clVersionCode = null;
    @SerializedName("RCGuid")
    protected String m_clRCGuid = null;

    public CRCCMDVersion (String clVersionCode, String clRCGuid) {
        setVersionCode(clVersionCode);
        setRCGuid(clRCGuid);
    }

    public void setVersionCode (String clVersionCode) {
        if(null == clVersionCode) {
            m_clVersionCode = null;
        } else {
            // new String creates a distinct String object with the same characters, so this field
            // never refers to the caller's String instance.
            m_clVersionCode = new String(clVersionCode);
        }

        return;
    }

    public String getVersionCode () {
        return m_clVersionCode;
    }

    public void setRCGuid (String clRCGuid) {
        if(null == clRCGuid) {
            m_clRCGuid = null;
        } else {
            // A null argument leaves the field null, so Gson leaves "RCGuid" out of the JSON it
            // writes by default.
            m_clRCGuid = new String(clRCGuid);
        }

        return;
    }

    public String getRCGuid () {
        return m_clRCGuid;
    }
}
