/*
 * Carries one user's media-share bit set and media name. It can be built from a raw bit set, from
 * one flag per share kind, or from a CConfUserInfo. CConfUserInfo.updateConfUserInfo consumes it,
 * copying both fields when the user IDs match. The bits are the CConfUserInfo.MediaShareStatus
 * flags, and each update method sets or clears a single one of them while leaving the rest alone.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.google.gson.annotations.SerializedName;

public class CConfUserMediaStatus
{
    private static String TAG = "CConfUserMediaStatus";

    @SerializedName("UserID")
    private long m_lUserID = 0;

    @SerializedName("MediaShareStatus")
    private long m_lMediaShareStatus = 0;

    @SerializedName("MediaName")
    private String m_clMediaName = new String();

    /**
     * The raw bit set is stored as given, without any check on its bits.
     */
    public CConfUserMediaStatus(long lUserID, long lMediaShareStatus)
    {
        setUserID(lUserID);
        setMediaShareStatus(lMediaShareStatus);
    }

    /**
     * The status starts at 0 and each flag sets or clears its own bit, so the result is exactly
     * the OR of the true flags; video and document true give 1|16 = 17. A null media name is
     * stored as null.
     */
    public CConfUserMediaStatus(long lUserID, boolean bVideoShared, boolean bDesktopShared,
                                boolean bMediaShared, boolean bWhiteBoardShared, boolean bDocumentShared,String mMediaName)
    {
        setUserID(lUserID);
        updateVideoShareStatus(bVideoShared);
        updateDesktopShareStatus(bDesktopShared);
        updateMediaShareStatus(bMediaShared);
        updateWhiteBoardShareStatus(bWhiteBoardShared);
        updateDocumentShareStatus(bDocumentShared);
        setMediaName(mMediaName);
    }

    /**
     * clUserInfo must not be null. Only the ID and share bits are copied, and the media name keeps
     * its empty-string default.
     */
    public CConfUserMediaStatus(CConfUserInfo clUserInfo)
    {
        setUserID(clUserInfo.getUserID());
        setMediaShareStatus(clUserInfo.getMediaShareStatus());
    }

    public String getMediaName()
    {
        return this.m_clMediaName;
    }

    /**
     * Null is kept as null; any other value is stored as a new String copy.
     */
    public void setMediaName(String clMediaName)
    {
        if(null == clMediaName)
        {
            this.m_clMediaName = null;
            return;
        }

        this.m_clMediaName = new String(clMediaName);
    }

    public long getUserID()
    {
        return this.m_lUserID;
    }

    public void setUserID(long lUserID)
    {
        this.m_lUserID = lUserID;
    }

    public long getMediaShareStatus()
    {
        return this.m_lMediaShareStatus;
    }

    public void setMediaShareStatus(long lMediaShareStatus)
    {
        this.m_lMediaShareStatus = lMediaShareStatus;
    }

    public void updateVideoShareStatus(boolean bShared)
    {
        if (bShared)
        {
            this.m_lMediaShareStatus |= CConfUserInfo.MediaShareStatus.VIDEO_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~CConfUserInfo.MediaShareStatus.VIDEO_SHARE;
        }
    }

    public void updateDesktopShareStatus(boolean bShared)
    {
        if (bShared)
        {
            this.m_lMediaShareStatus |= CConfUserInfo.MediaShareStatus.DESKTOP_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~CConfUserInfo.MediaShareStatus.DESKTOP_SHARE;
        }
    }

    /**
     * Logs the requested flag and then the resulting bit set around the change.
     */
    public void updateMediaShareStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"media updateMediaShareStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= CConfUserInfo.MediaShareStatus.MEDIA_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~CConfUserInfo.MediaShareStatus.MEDIA_SHARE;
        }
        CLogCatAdapter.v(TAG,"m_lMediaShareStatus:" + this.m_lMediaShareStatus);

    }

    public void updateWhiteBoardShareStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"media updateWhiteBoardShareStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= CConfUserInfo.MediaShareStatus.WHITEBOARD_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~CConfUserInfo.MediaShareStatus.WHITEBOARD_SHARE;
        }
        CLogCatAdapter.v(TAG,"updateWhiteBoardShareStatus:" + this.m_lMediaShareStatus);

    }

    public void updateDocumentShareStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"media updateDocumentShareStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= CConfUserInfo.MediaShareStatus.DOCUMENT_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~CConfUserInfo.MediaShareStatus.DOCUMENT_SHARE;
        }
        CLogCatAdapter.v(TAG,"updateDocumentShareStatus:" + this.m_lMediaShareStatus);
    }

    /**
     * Only positive user IDs pass, so the default 0 and negative IDs are invalid.
     */
    public boolean isValid()
    {
        return this.m_lUserID > 0;
    }
}
