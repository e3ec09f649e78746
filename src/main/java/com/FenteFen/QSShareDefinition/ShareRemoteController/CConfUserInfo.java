/*
 * Holds one conference participant's state as Gson-mapped fields. Nested constant groups with
 * static predicates decode three stored values: the role bit set, the enumerated audio status and
 * the media-share bit set. Instance queries delegate to those predicates on the stored fields.
 * Incoming CConfUserAudioStatus and CConfUserMediaStatus updates apply only when their user ID
 * matches this user's. An audio move into an open state is recorded as a bit in a change mark,
 * which callers then read through isAudioChangeOpen. compareTo orders participants for sorting,
 * with sharers placed first.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.google.gson.annotations.SerializedName;

public class CConfUserInfo implements Comparable
{
    private static String TAG = "CConfUserInfo";

    public static class CChangeMark
    {
        /**
         * Bit in m_lChangeMark that is set when the audio status moves into an open state, as
         * judged by AudioStatus.isAudioChangeToOpen.
         */
        public final static long AUDIO_CHANGE_OPEN = 0x01;

        /**
         * -1 has every bit set, so after updateChangeMark(null) any mark test, including
         * isAudioChangeOpen, reports a change.
         */
        public final static long CHGMK_ALL = -1;
    }

    public static class UserType
    {
        public final static int net = 0;
        public final static int phone = 1;
    }

    /**
     * Client types are plain values, not bit flags, so each helper below tests for exact equality.
     */
    public static class ClientType
    {
        public final static int none = 0;
        public final static int pc = 2;
        public final static int phone = 6;
        public final static int hwvideo = 13;
        public final static int box = 14;

        public static boolean isBox(long clientType) {
            return box == clientType;
        }

        public static boolean isHWVideo(long clientType) {
            return hwvideo == clientType;
        }

        public static boolean isPc(long clientType) {
            return pc == clientType;
        }

        public static boolean isPhone(long clientType) {
            return phone == clientType;
        }
    }

    /**
     * Role values are bit flags and a user may hold several at once; for example 0x03 is both
     * common and speaker, and each helper tests one bit with & and > 0.
     */
    public static class Role
    {
        public final static int ROLE_COMMON = 0x01;//!< 普通与会人
        public final static int ROLE_SPEAKER = 0x02;//!< 主讲人
        public final static int ROLE_MASTER = 0x04;//!< 主持人

        public static boolean isCommon(long roles) {
            return (ROLE_COMMON & roles) > 0;
        }

        public static boolean isMaster(long roles) {
            return (ROLE_MASTER & roles) > 0;
        }

        public static boolean isSpeaker(long roles) {
            return (ROLE_SPEAKER & roles) > 0;
        }
    }

    /**
     * Audio status is one enumerated value from 0 to 6. Values 1 to 3 are VoIP and 4 to 6 are
     * phone, each group being open, self-muted or muted by the master; isValid checks only that
     * range.
     */
    public static class AudioStatus
    {
        public final static int none = 0;
        public final static int voipOpen = 1;
        public final static int voipSelfMute = 2;
        public final static int voipMasterMute = 3;
        public final static int phoneOpen = 4;
        public final static int phoneSelfMute = 5;
        public final static int phoneMasterMute = 6;

        public static boolean isValid(long lAudioStatus)
        {
            return lAudioStatus >= none && lAudioStatus <= phoneMasterMute;
        }

        public static boolean isAudioMute(long audioStatus) {
            return voipSelfMute == audioStatus
                    || voipMasterMute == audioStatus
                    || phoneSelfMute == audioStatus
                    || phoneMasterMute == audioStatus;
        }

        public static boolean isAudioVoip(long audioStatus) {
            return voipOpen == audioStatus
                    || voipSelfMute == audioStatus
                    || voipMasterMute == audioStatus;
        }


        public static boolean isAudioPstn(long audioStatus) {
            return phoneOpen == audioStatus
                    || phoneSelfMute == audioStatus
                    || phoneMasterMute == audioStatus;
        }

        /**
         * True for every value other than none, so the muted states and out-of-range values also
         * count as open.
         */
        public static boolean isAudioOpen(long audioStatus) {
            return none != audioStatus;
        }

        public static boolean isAudioMuteByLeader(long audioStatus) {
            return voipMasterMute == audioStatus
                    || phoneMasterMute == audioStatus;
        }

        /**
         * Because && binds tighter than ||, this reads as: the status changed, the new one is not
         * none, and either the old one was none or the two are not both VoIP and not both phone.
         * Trace: 2 (VoIP self-mute) to 1 (VoIP open) is false, since both are VoIP. 1 to 4 (phone
         * open) is true. 0 to 2 is true, even though the new state is muted.
         */
        public static boolean isAudioChangeToOpen(long lOldAudioStatus, long lNewAudioStatus)
        {
            return (lOldAudioStatus != lNewAudioStatus
                    && none != lNewAudioStatus
                    && ((none == lOldAudioStatus) ||
                    (!isAudioVoip(lOldAudioStatus) || !isAudioVoip(lNewAudioStatus)) &&
                            (!isAudioPstn(lOldAudioStatus) || !isAudioPstn(lNewAudioStatus))));
        }
    }

    /**
     * Share kinds are bit flags that can be combined with OR; CLOSE_SHARE_ALL is the value with no
     * bit set.
     */
    public static class MediaShareStatus
    {
        public final static  long CLOSE_SHARE_ALL        = 0;  /**< 关闭所有共享 */
        public final static  long VIDEO_SHARE            = 1;  /**< 音视频共享 */
        public final static  long DESKTOP_SHARE          = 2;  /**< 桌面共享 */
        public final static  long MEDIA_SHARE            = 4;  /**< 媒体共享 */
        public final static  long WHITEBOARD_SHARE = 8;   /**< 白板 */
        public final static  long DOCUMENT_SHARE   = 16;  /**< 文档 */
    }

    @SerializedName("Index")
    private int m_iIndex = 0;

    @SerializedName("UserID")
    private long m_lUserID = 0;

    @SerializedName("UMSUserID")
    private long m_lUMSUserID = 0;

    @SerializedName("UserType")
    private long m_lUserType = 0;

    @SerializedName("UserClientType")
    private long m_lUserClientType = 0;

    /**
     * A user with no role data from JSON or a setter starts with the common role bit.
     */
    @SerializedName("UserRole")
    private long m_lUserRole = Role.ROLE_COMMON;

    @SerializedName("AudioStatus")
    private long m_lAudioStatus = 0;

    @SerializedName("MediaShareStatus")
    private long m_lMediaShareStatus = 0;

    @SerializedName("UserName")
    private String m_clUserName = new String();

    @SerializedName("EMail")
    private String m_clEMail = new String();

    @SerializedName("MediaName")
    private String m_clMediaName = new String();

    private Character m_cUserNameInitial = '|';

    /**
     * Bits from CChangeMark. The methods here only set bits with OR or assign all bits through
     * CHGMK_ALL, and none of them clears the mark.
     */
    private long m_lChangeMark = 0;


    /**
     * Sorts users with a larger media-share value first and, among users with equal values, the
     * larger index first. A null argument returns -1, and an argument that is not a CConfUserInfo
     * throws ClassCastException at the cast.
     */
    public int compareTo(Object o)
    {
        int nRet = -1;
        CConfUserInfo anotherUser = (CConfUserInfo)o;

        if (anotherUser != null)
        {
            //将有共享的人员放在前面
            if (this.getMediaShareStatus() == anotherUser.getMediaShareStatus())
            {
                // Descending by index: this index 5 against another's 3 gives -2, so this sorts
                // ahead.
                nRet = anotherUser.getIndex() - this.getIndex();
            }
            else if (this.getMediaShareStatus() > anotherUser.getMediaShareStatus())
            {
                nRet = -1;
            }
            else
            {
                nRet = 1;
            }
        }

        return nRet;
    }

    public boolean isAudioOpen()
    {
        return AudioStatus.isAudioOpen(this.m_lAudioStatus);
    }

    public boolean isAudioVoip()
    {
        return AudioStatus.isAudioVoip(this.m_lAudioStatus);
    }

    public boolean isAudioPstn()
    {
        return AudioStatus.isAudioPstn(this.m_lAudioStatus);
    }

    public boolean isAudioMute()
    {
        return AudioStatus.isAudioMute(this.m_lAudioStatus);
    }

    public boolean isAudioMuteByLeader()
    {
        return AudioStatus.isAudioMuteByLeader(this.m_lAudioStatus);
    }



    public boolean isRoleCommon()
    {
        return Role.isCommon(this.m_lUserRole);
    }
    public boolean isRoleMaster()
    {
        return Role.isMaster(this.m_lUserRole);
    }
    public boolean isRoleMainSpeaker()
    {
        return Role.isSpeaker(this.m_lUserRole);
    }

    public boolean isVideoShare()
    {
        return MediaShareStatus.VIDEO_SHARE == (this.m_lMediaShareStatus & MediaShareStatus.VIDEO_SHARE);
    }

    public boolean isDesktopShare()
    {
        // Desktop and media sharing count only while the user holds the speaker role; video
        // sharing above has no role condition.
        return isRoleMainSpeaker() && (MediaShareStatus.DESKTOP_SHARE == (this.m_lMediaShareStatus & MediaShareStatus.DESKTOP_SHARE));
    }

    public boolean isMediaShare()
    {
        return isRoleMainSpeaker() && (MediaShareStatus.MEDIA_SHARE == (this.m_lMediaShareStatus & MediaShareStatus.MEDIA_SHARE));
    }

    public void setIndex(int iIndex)
    {
        this.m_iIndex = iIndex;
    }
    public void setUserID(long lUserID)
    {
        this.m_lUserID = lUserID;
    }
    public void setUMSUserID(long lUMSUserID)
    {
        this.m_lUMSUserID = lUMSUserID;
    }
    public void setUserType(long lUserType)
    {
        this.m_lUserType = lUserType;
    }
    public void setUserClientType(long lUserClientType)
    {
        this.m_lUserClientType = lUserClientType;
    }
    public void setUserRole(long lUserRole)
    {
        this.m_lUserRole = lUserRole;
    }
    public void setAudioStatus(long lAudioStatus)
    {
        this.m_lAudioStatus = lAudioStatus;
    }

    /**
     * Null is stored as null and anything else as a new String copy. Until set, the name is the
     * empty-string default, so getUserName returns null only after an explicit null.
     */
    public void setUserName(String clUserName)
    {
        if(null == clUserName)
        {
            this.m_clUserName = null;
            return;
        }

        this.m_clUserName = new String(clUserName);
    }

    public void setMediaName(String clMediaName)
    {
        if(null == clMediaName)
        {
            this.m_clMediaName = null;
            return;
        }

        this.m_clMediaName = new String(clMediaName);
    }

    public void setEMail(String clEMail)
    {
        if(null == clEMail)
        {
            this.m_clEMail = null;
            return;
        }

        this.m_clEMail = new String(clEMail);
    }
    public int getIndex()
    {
        return this.m_iIndex;
    }

    public long getUserID()
    {
        return this.m_lUserID;
    }

    public long getUMSUserID()
    {
        return this.m_lUMSUserID;
    }

    public long getUserType()
    {
        return this.m_lUserType;
    }

    public long getMediaShareStatus()
    {
        return this.m_lMediaShareStatus;
    }
    public long getUserClientType()
    {
        return this.m_lUserClientType;
    }

    public long getUserRole()
    {
        return this.m_lUserRole;
    }
    public long getAudioStatus()
    {
        return this.m_lAudioStatus;
    }

    public String getUserName()
    {
        return this.m_clUserName;
    }

    public String getMediaName()
    {
        return this.m_clMediaName;
    }

    public String getEMail()
    {
        return this.m_clEMail;
    }

    public Character getUserNameInitial()
    {
        return this.m_cUserNameInitial;
    }

    public void setUserNameInitial(char cUserNameInitial)
    {
        this.m_cUserNameInitial = new Character(cUserNameInitial);
    }

    /**
     * Sets or clears only the video bit and leaves the others as they are; for example, status 3
     * with false gives 2.
     */
    public void updateVideoShareStatus(boolean bShared)
    {
        if (bShared)
        {
            this.m_lMediaShareStatus |= MediaShareStatus.VIDEO_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~MediaShareStatus.VIDEO_SHARE;
        }
    }

    public void updateDesktopShareStatus(boolean bShared)
    {
        if (bShared)
        {
            this.m_lMediaShareStatus |= MediaShareStatus.DESKTOP_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~MediaShareStatus.DESKTOP_SHARE;
        }
    }

    public void updateMediaShareStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"mediaStatus updateMediaShareStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= MediaShareStatus.MEDIA_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~MediaShareStatus.MEDIA_SHARE;
        }
        CLogCatAdapter.v(TAG,"m_lMediaShareStatus:" + this.m_lMediaShareStatus);
    }

    public void updateWhiteBoardStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"mediaStatus updateWhiteBoardStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= MediaShareStatus.WHITEBOARD_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~MediaShareStatus.WHITEBOARD_SHARE;
        }
        CLogCatAdapter.v(TAG,"updateWhiteBoardStatus:" + this.m_lMediaShareStatus);
    }

    public void updateDocumentStatus(boolean bShared)
    {
        CLogCatAdapter.v(TAG,"mediaStatus updateDocumentStatus:" + bShared);
        if (bShared)
        {
            this.m_lMediaShareStatus |= MediaShareStatus.DOCUMENT_SHARE;
        }
        else
        {
            this.m_lMediaShareStatus &= ~MediaShareStatus.DOCUMENT_SHARE;
        }
        CLogCatAdapter.v(TAG,"updateDocumentStatus:" + this.m_lMediaShareStatus);
    }

    /**
     * With no previous record, every change bit is set. Otherwise the old object's audio status is
     * compared with this object's, so this is expected to hold the newer state.
     */
    public void updateChangeMark(CConfUserInfo clOldUserInfo)
    {
        if(null == clOldUserInfo)
        {
            this.m_lChangeMark = CChangeMark.CHGMK_ALL;
        }
        else
        {
            if(AudioStatus.isAudioChangeToOpen(clOldUserInfo.m_lAudioStatus, this.m_lAudioStatus))
            {
                this.m_lChangeMark |= CChangeMark.AUDIO_CHANGE_OPEN;
            }
        }
    }

    /**
     * True after any update call recorded a move into open audio, or after updateChangeMark(null).
     */
    public boolean isAudioChangeOpen()
    {
        return CChangeMark.AUDIO_CHANGE_OPEN == (this.m_lChangeMark & CChangeMark.AUDIO_CHANGE_OPEN);
    }

    /**
     * 多终端用户, 根据终端类型判断
     */
    public boolean isMultiClient(CConfUserInfo clUserInfo)
    {
        // Same UMS user ID (non-zero) on a different client type marks one person joined from two
        // terminals. The same object, or two entries with equal client types, never counts.
        return null != clUserInfo
                && this != clUserInfo
                && m_lUserClientType != clUserInfo.m_lUserClientType
                && m_lUMSUserID == clUserInfo.m_lUMSUserID
                && 0 != clUserInfo.getUMSUserID();
    }

    /**
     * 发言人是否发生变化, 根据角色判断
     */
    public boolean isSpeakerChange(CConfUserInfo clUserInfo)
    {
        // True when exactly one of the two users holds the speaker role, which is an exclusive-or
        // on that role bit.
        return null != clUserInfo
                && this != clUserInfo
                && ((this.isRoleMainSpeaker() && !clUserInfo.isRoleMainSpeaker())
                || (!this.isRoleMainSpeaker() && clUserInfo.isRoleMainSpeaker()));
    }

    /**
     * 主持人是否发生变化, 根据角色判断
     */
    public boolean isMasterChange(CConfUserInfo clUserInfo)
    {
        // Same exclusive-or test as isSpeakerChange, applied to the master role bit.
        return null != clUserInfo
                && this != clUserInfo
                && ((this.isRoleMaster() && !clUserInfo.isRoleMaster())
                || (!this.isRoleMaster() && clUserInfo.isRoleMaster()));
    }

    /**
     * Ignored for null input or a different user ID. The open-transition check must run before
     * setAudioStatus, because it needs the old status that the setter overwrites.
     */
    public void updateConfUserInfo(CConfUserAudioStatus clAudioStatus)
    {
        if(null != clAudioStatus && this.m_lUserID == clAudioStatus.getUserID())
        {
            if(AudioStatus.isAudioChangeToOpen(this.m_lAudioStatus, clAudioStatus.getAudioStatus()))
            {
                this.m_lChangeMark |= CChangeMark.AUDIO_CHANGE_OPEN;
            }

            setAudioStatus(clAudioStatus.getAudioStatus());
        }
    }

    /**
     * Unlike the overload above, it has no user ID check; the caller must pass this user's status.
     */
    public void updateConfUserInfo(long audioStatus) {
        if (AudioStatus.isAudioChangeToOpen(this.m_lAudioStatus, audioStatus)) {
            this.m_lChangeMark |= CChangeMark.AUDIO_CHANGE_OPEN;
        }

        setAudioStatus(audioStatus);
    }

    public void updateConfUserInfo(CConfUserMediaStatus clMediaStatus)
    {
        if(null != clMediaStatus && this.m_lUserID == clMediaStatus.getUserID())
        {
            // Replaces the whole share bit set, not single bits; the media name is copied too and
            // becomes null if the source's name is null.
            this.m_lMediaShareStatus = clMediaStatus.getMediaShareStatus();
            setMediaName(clMediaStatus.getMediaName());
        }
    }
}
