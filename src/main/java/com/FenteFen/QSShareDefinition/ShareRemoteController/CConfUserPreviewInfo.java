/*
 * Pairs a user ID with a preview type code to identify what is being previewed, and maps that code
 * to a text label through a static table. Equality and hashing use both fields, so equal pairs
 * behave as the same key in hash-based collections. clone copies both fields.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CConfUserPreviewInfo implements Cloneable
{
    /**
     * One table shared by all instances, filled once in the static block below with boxed Long
     * keys.
     */
    protected static HashMap<Long, String> PREVIEW_TYPE_MAP = new HashMap<Long, String>();

    static
    {
        PREVIEW_TYPE_MAP.put(CPreviewType.NONE, "");
        PREVIEW_TYPE_MAP.put(CPreviewType.PREVIEW_VIDEO, "video");
        PREVIEW_TYPE_MAP.put(CPreviewType.PREVIEW_DESKTOP, "desktop");
        PREVIEW_TYPE_MAP.put(CPreviewType.PREVIEW_DOC, "document");
        PREVIEW_TYPE_MAP.put(CPreviewType.PREVIEW_WB, "whiteboard");
        PREVIEW_TYPE_MAP.put(CPreviewType.PREVIEW_MEDIA, "media");
    }

    /**
     * Preview types are plain codes from 0 to 5, not bit flags.
     */
    public class CPreviewType
    {
        public static final long NONE = 0;
        public static final long PREVIEW_VIDEO = 1;
        public static final long PREVIEW_DESKTOP = 2;
        public static final long PREVIEW_DOC = 3;
        public static final long PREVIEW_WB = 4;
        public static final long PREVIEW_MEDIA = 5;
    }


    @SerializedName("UserID")
    protected long m_lUserID = 0;

    @SerializedName("PreviewType")
    protected long m_lPreviewType = 0;

    public CConfUserPreviewInfo(long lUserID, long lPreviewType)
    {
        m_lUserID = lUserID;
        m_lPreviewType = lPreviewType;
    }

    public long getUserID()
    {
        return this.m_lUserID;
    }

    public long getPreviewType()
    {
        return this.m_lPreviewType;
    }

    public String getPreviewTypeDetails()
    {
        // The long code is boxed to Long for the lookup. NONE yields "", and a code missing from
        // the table yields null.
        return null != PREVIEW_TYPE_MAP ? PREVIEW_TYPE_MAP.get(this.m_lPreviewType) : "";
    }


    public boolean equals(Object objSrc)
    {
        boolean bEqual = true;

        if (this == objSrc)
        {
            return true;
        }

        if (null == objSrc || (getClass() != objSrc.getClass()))
        {
            return false;
        }

        CConfUserPreviewInfo objConfUserPreviewInfo = (CConfUserPreviewInfo)objSrc;
        // Equal only when both the user ID and the preview type match; getClass above also makes a
        // subclass instance unequal to this class.
        if(this.m_lUserID != objConfUserPreviewInfo.m_lUserID)
        {
            bEqual = false;
        }
        else if(this.m_lPreviewType != objConfUserPreviewInfo.m_lPreviewType)
        {
            bEqual = false;
        }

        return bEqual;
    }

    public int hashCode()
    {
        // Each long is folded to int by XOR with its upper 32 bits, then combined with 31; user ID
        // 7 and type 1 give 7 * 31 + 1 = 218.
        int iHash = (int)(this.m_lUserID ^ (this.m_lUserID >>> 32));
        iHash = 31 * iHash + (int)(this.m_lPreviewType ^ (this.m_lPreviewType >>> 32));
        return iHash;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // super.clone already copies both primitive fields, so the assignments below store the
        // same values again.
        CConfUserPreviewInfo clClone = (CConfUserPreviewInfo)super.clone();
        if(null != clClone)
        {
            clClone.m_lUserID = this.m_lUserID;
            clClone.m_lPreviewType = this.m_lPreviewType;
        }

        return clClone;
    }
}
