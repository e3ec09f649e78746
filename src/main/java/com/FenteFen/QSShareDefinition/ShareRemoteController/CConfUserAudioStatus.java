/*
 * Pairs a user ID with an audio status value as a Gson-mapped record, built either from the two
 * numbers or from a CConfUserInfo.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

public class CConfUserAudioStatus {
    @SerializedName("UserID")
    private  long m_lUserID = 0;
    @SerializedName("AudioStatus")
    private  long m_lAudioStatus = 0;

    public CConfUserAudioStatus(long lUserID, long lAudioStatus)
    {
        setUserID(lUserID);
        setAudioStatus(lAudioStatus);
    }
    public CConfUserAudioStatus(CConfUserInfo clUserInfo)
    {
        // Copies both values at construction, so later changes to clUserInfo are not seen here.
        setUserID(clUserInfo.getUserID());
        setAudioStatus(clUserInfo.getAudioStatus());
    }

    /*获取用户识别号*/
    public final long getUserID()
    {
        return m_lUserID;
    }
    /*获取用户语音状态*/
    public final long getAudioStatus()
    {
        return m_lAudioStatus;
    }
    /*设置用户识别号*/
    public void setUserID(long lUserID)
    {
        m_lUserID = lUserID;
    }
    /*设置用户语音状态*/
    public void setAudioStatus(long lAudioStatus)
    {
        m_lAudioStatus = lAudioStatus;
    }

    /*用户数据是否有效*/
    public boolean isValid()
    {
        // Requires a positive ID, so the default 0 and negative IDs fail, plus a status that
        // CConfUserInfo.AudioStatus.isValid accepts.
        return m_lUserID > 0 && CConfUserInfo.AudioStatus.isValid(m_lAudioStatus);
    }
}
