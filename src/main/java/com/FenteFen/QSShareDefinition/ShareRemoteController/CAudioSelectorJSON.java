package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 * Audio choice of a conference user: AudioType 0 is VoIP, 1 is a phone call-out to Phone. The
 * box answers with the user's resulting AudioStatus.
 */
public class CAudioSelectorJSON {
    @SerializedName("UserID")
    protected long m_lUserID = 0;
    @SerializedName("AudioType")
    protected long m_lAudioType = 0;
    @SerializedName("Phone")
    protected String m_clPhone = null;
    @SerializedName("AudioStatus")
    protected long m_lAudioStatus = 0;

    public CAudioSelectorJSON(long lUserID, long lAudioType, String clPhone) {
        m_lUserID = lUserID;
        m_lAudioType = lAudioType;
        m_clPhone = clPhone;
    }

    public long getUserID() {
        return m_lUserID;
    }

    public long getAudioType() {
        return m_lAudioType;
    }

    public long getAudioStatus() {
        return m_lAudioStatus;
    }

    public boolean isValidEx() {
        return m_lUserID > 0 && CConfUserInfo.AudioStatus.isValid(m_lAudioStatus);
    }
}
