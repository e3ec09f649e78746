/*
 * Holds a conference room's state as a Gson-mapped object: mute, mode, sync, monitor, overrun,
 * share-video and related flags. Nested classes hold the constant sets and predicates for the bit
 * masks and status values. Two long bit masks are shared by the setters. The change mark records
 * which of mute, mode, sync or monitor differed on the last write, and the pre mark records which
 * of mute, mode or sync were last written by a preSet method. updateConfRoomInfo and
 * preUpdateConfRoomInfo route another instance's values through the same setters, while clear
 * resets everything to the field defaults with both marks zero.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

public class CConfRoomInfo {

    /*所有会议（室）信息的变化标志值定义*/
    public static class CChangeMark{
        /**
         * The int literal 0xFFFFFFFF is -1, so widening it to long sets all 64 bits, not only the
         * low 32; AND-ing any mark with it leaves the mark unchanged.
         */
        public static final long CGM_ALL 		        = 0xFFFFFFFF;//!< 所有变化
        public static final long CGM_CONF_MUTE		= 0x00000001;//!< 会议（室）静音的变化
        public static final long CGM_CONF_MODE		= 0x00000002;//!< 会议（室）模式的变化
        public static final long CGM_CONF_SYNC		= 0x00000004;//!< 会议（室）同步的变化
        public static final long CGM_CONF_MONITOR = 0x00000008;//!< 会议（室）监听的变化

        /*会议（室）静音是否发生变化*/
        public static final boolean isConfMuteChanged(long lChangeMark)
        {
            // Masks out every other bit, so only bit 0x1 decides; for example a mark of 0x5 (mute
            // and sync) gives true here and false in isConfModeChanged.
            return CGM_CONF_MUTE == (lChangeMark & CGM_CONF_MUTE);
        }
        /*会议（室）模式是否发生变化*/
        public  static final boolean isConfModeChanged(long lChangeMark)
        {
            return CGM_CONF_MODE == (lChangeMark & CGM_CONF_MODE);
        }
        /*会议（室）同步是否发生变化*/
        public static final boolean isConfSyncChanged(long lChangeMark)
        {
            return CGM_CONF_SYNC == (lChangeMark & CGM_CONF_SYNC);
        }
        /*会议（室）监听是否发生变化*/
        public  static final boolean isConfMonitorChanged(long lChangeMark)
        {
            return CGM_CONF_MONITOR == (lChangeMark & CGM_CONF_MONITOR);
        }
    }

    /*所有会议（室）信息的预变化标志值定义*/
    public static class CPreMark{
        /**
         * Same -1 value as CChangeMark.CGM_ALL; the pre mark has no monitor bit, and
         * setConfMonitor neither reads nor writes the pre mark.
         */
        public  static final long CGM_ALL 		    = 0xFFFFFFFF;//!< 所有变化
        public  static final long CGM_CONF_MUTE		= 0x00000001;//!< 会议（室）静音的变化
        public  static final long CGM_CONF_MODE		= 0x00000002;//!< 会议（室）模式的变化
        public  static final	long CGM_CONF_SYNC		= 0x00000004;//!< 会议（室）同步的变化

        /*预设会议（室）静音是否发生变化*/
        public static final boolean isPreConfMute(long lPreMark)
        {
            // True only when bit 0x1 is set; setConfMute consults this to decide whether the
            // incoming value follows a local preset.
            return CGM_CONF_MUTE == (lPreMark & CGM_CONF_MUTE);
        }
        /*预设会议（室）模式是否发生变化*/
        public static final boolean isPreConfMode(long lPreMark)
        {
            return CGM_CONF_MODE == (lPreMark & CGM_CONF_MODE);
        }
        /*预设会议（室）同步是否发生变化*/
        public  static final boolean isPreConfSync(long lPreMark)
        {
            return CGM_CONF_SYNC == (lPreMark & CGM_CONF_SYNC);
        }
    }



    public static class CConferenceMode//定义会议（室）模式的值
    {
        public static final long CONFMD_SMALL	        = 0;//< 小型会议模式（默认）
        public static final long CONFMD_LARGE	        = 1;	//< 大型会议模式

        /*是否小型会议模式*/
        public static final boolean isSmallConfMode(long lConfMode)
        {
            return CONFMD_SMALL == lConfMode;
        }

        /*是否大型会议模式*/
        public static final boolean isLargeConfMode(long lConfMode)
        {
            return CONFMD_LARGE == lConfMode;
        }

        /*是否有效的会议（室）模式*/
        public static final boolean isValideConfMode(long lConfMode)
        {
            // Accepts exactly 0 and 1; setConfMode and preSetConfMode ignore any other value such
            // as 2 or -1, leaving the mode and both marks untouched.
            return lConfMode >= 0 && lConfMode <= 1;
        }
    }

    public static class CConferenceSyncStatus{//定义会议（室）同步状态的值
        public static final long NON_SYNC		= 0;		// 非同步状态（默认）
        public static final long PREVIEW_SYNC		= 1;     //!< 预览同步状态

        /*是否会议（室）预览同步，不允许其他状态*/
        public static final boolean isConfSync(long lStatus)
    {
        // Only PREVIEW_SYNC (1) counts as synchronised; NON_SYNC and any other value give false.
        return PREVIEW_SYNC == lStatus;
    }

        /*是否有效的会议（室）同步状态*/
        public static final boolean isValideConfSync(long lStatus)
    {
        // Same 0 to 1 range check that setConfSync and preSetConfSync apply before changing
        // anything.
        return (lStatus >= 0 && lStatus <= 1);
    }
}

    public static class CConferenceMonitorStatus{//定义会议（室）监听状态的值
        public static final long NON_MONITOR		= 0;	//非监听状态（默认）
        public static final long AUTO_MONITOR		= 1;	//自动监听状态
        public static final long MANUL_MONITOR		= 2;	//手动监听状态

        /*是否非监听状态*/
        public  static final boolean  isNonMonitor(long lStatus)
        {
            return NON_MONITOR == lStatus;
        }

        /*是否监听状态*/
        public  static final boolean isMonitor(long lStatus)
        {
            // Any value other than 0 counts as monitoring, so both AUTO_MONITOR and MANUL_MONITOR
            // give true, as would any other nonzero value.
            return !isNonMonitor(lStatus);
        }

        /*是否自动监听状态*/
        public static final boolean isAutoMonitor(long lStatus)
    {
        return AUTO_MONITOR == lStatus;
    }

        /*是否手动监听状态*/
        public static final boolean isManulMonitor(long lStatus)
    {
        return MANUL_MONITOR == lStatus;
    }

        /*是否有效的会议（室）监听状态*/
        public static final boolean isValidMonitor(long lStatus)
    {
        // Range 0 to 2; setConfMonitor drops anything outside it.
        return (lStatus >= 0 && lStatus <= 2);
    }
}

    /**
     * Gson maps each annotated field to the JSON key given; fields filled from JSON are written
     * directly, bypassing the setters' range checks and mark updates.
     */
    @SerializedName("ConfMute")
    protected boolean m_bConfMute = false;			// 会议（室）静音/观看，默认false
    @SerializedName("ConfOverrun")
    protected boolean m_bConfOverruned = false;	// 正在开的会议室是否超限
    @SerializedName("RecvConfig")
    protected boolean m_bRecvConfig = false;
    @SerializedName("ConfMode")
    protected long m_lConfMode = 0;		// 会议（室）模式,取值为CConferenceMode，默认小型会议模式（值为0）
    @SerializedName("ConfSync")
    protected long m_lConfSync = 0;		//会议（室）同步相关的状态,取值为CConferenceSyncStatus，默认非同步（值为0）
    @SerializedName("ConfMonitor")
    protected  long m_lConfMonitor = 0;	//会议（室）监听相关的状态,取值为CConferenceMonitorStatus，默认非监听（值为0）
    @SerializedName("AllowShareVideo")
    protected boolean m_bAllowShareVideo = true;//共享视频权限，默认true

    @SerializedName("MaxMode")
    protected boolean m_bMaxMode = false;//最大模式

    @SerializedName("EnableRelieveMute")
    protected boolean m_bEnableRelieveMute = true;//解语音静音权限

    /**
     * Bit set of CChangeMark flags; each tracked setter rewrites only its own bit, so bits for the
     * other fields stay as they were.
     */
    protected long m_lChangeMark = 0;		//用于设置数据变化标志
    /**
     * Bit set of CPreMark flags: set by preSetConfMute, preSetConfMode and preSetConfSync, cleared
     * by the matching set method, and set to all ones by preUpdateConfRoomInfo.
     */
    protected long m_lPreMark	= 0;			//用于设置数据预变化标志


    /**
     * Leaves every field at its declared default and both marks zero.
     */
    public CConfRoomInfo()
    {
    }
    public CConfRoomInfo(boolean bConfMute)
    {
        // Values go through the setters, so the change mark is computed against the defaults:
        // passing true sets the mute bit, false clears it, and the mode bit ends cleared because 0
        // is already the default.
        setConfMute(bConfMute);
        setConfMode(CConferenceMode.CONFMD_SMALL);
    }
    public CConfRoomInfo(boolean bConfMute, long lConfMode)
    {
        setConfMute(bConfMute);
        // An out-of-range mode such as 3 is ignored by setConfMode, so the small-mode default 0
        // remains.
        setConfMode(lConfMode);
    }
    public CConfRoomInfo(boolean bConfMute, boolean bConfOverruned, long lConfMode)
    {
        setConfMute(bConfMute);
        setConfOverruned(bConfOverruned);
        setConfMode(lConfMode);
    }
    public CConfRoomInfo(boolean bConfMute, boolean bConfOverruned, boolean bRecvConfig,long lConfMode)
    {
        setConfMute(bConfMute);
        setConfOverruned(bConfOverruned);
        setRecvConfig(bRecvConfig);
        setConfMode(lConfMode);
    }
    public CConfRoomInfo(boolean bConfMute,boolean bConfOverruned,
                         long lConfMode, long lConfSync, long lConfMonitor, boolean bAllowShareVideo)
    {
        // Sync and monitor are range-checked by their setters and keep their defaults of 0 when
        // out of range, while the three booleans are stored unconditionally.
        setConfMute(bConfMute);
        setConfOverruned(bConfOverruned);
        setConfMode(lConfMode);
        setConfSync(lConfSync);
        setConfMonitor(lConfMonitor);
        setAllowShareVideo(bAllowShareVideo);
    }

    //设置同步、监听及共享视频状态
    public  CConfRoomInfo addSGState(boolean bConfSync,long lConfMonitor,boolean bAllowShareVideo)
    {
        // true maps to PREVIEW_SYNC (1) and false to NON_SYNC (0); both pass the range check, so
        // the sync change bit is always recomputed here.
        if (bConfSync == true)
        {
            setConfSync(CConferenceSyncStatus.PREVIEW_SYNC);
        }
        else
        {
            setConfSync(CConferenceSyncStatus.NON_SYNC);
        }
        setConfMonitor(lConfMonitor);
        setAllowShareVideo(bAllowShareVideo);
        // Returns this so the call can be chained, for example straight after a constructor.
        return this;
    }

    //获取会议（室）静音/观看
    public final boolean isConfMute()
    {
        return m_bConfMute;
    }

    //是否小型会议（室）模式
    public final boolean isSmallConfMode()
    {
        return CConferenceMode.isSmallConfMode(m_lConfMode);
    }

    //是否大型会议（室）模式
    public final boolean isLargeConfMode(long lConfMode)
    {
        return CConferenceMode.isLargeConfMode(m_lConfMode);
    }

    //是否会议（室）同步
    public final boolean isConfSync()
    {
        return CConferenceSyncStatus.isConfSync(m_lConfSync);
    }

    //是否会议（室）监听
    public final boolean isConfMonitor()
    {
        return CConferenceMonitorStatus.isMonitor(m_lConfMonitor);
    }

    //获取共享视频权限
    public final boolean isAllowShareVideo()
    {
        return m_bAllowShareVideo;
    }

    //是否会议（室）静音/观看是否改变
    public final boolean isConfMuteChanged()
    {
        // Reports the bit left by the most recent mute write; it stays until another setConfMute
        // or preSetConfMute, setChangeMark or clear.
        return CChangeMark.isConfMuteChanged(m_lChangeMark);
    }

    //是否会议（室）模式是否改变
    public final boolean isConfModeChanged()
    {
        return CChangeMark.isConfModeChanged(m_lChangeMark);
    }

    //是否会议（室）同步是否改变
    public final boolean isConfSyncChanged()
    {
        return CChangeMark.isConfSyncChanged(m_lChangeMark);
    }

    //是否会议（室）监听是否改变
    public final boolean isConfMonitorChanged()
    {
        return CChangeMark.isConfMonitorChanged(m_lChangeMark);
    }

    //获取正在开的会议（室）是否超限
    public final boolean isConfOverruned()
    {
        return m_bConfOverruned;
    }
    public final boolean isRecvConfig()
    {
        return m_bRecvConfig;
    }

    //设置会议（室）静音
    public void setConfMute(boolean bConfMute)
    {
        // Preset branch: the stored value is the one preSetConfMute wrote, so a matching incoming
        // value sets the change bit and a differing one clears it, the reverse of the plain branch
        // below. Example: from false, preSetConfMute(true) sets the value and both bits;
        // setConfMute(true) then leaves the change bit on, while setConfMute(false) restores false
        // with the change bit off.
        if(CPreMark.isPreConfMute(m_lPreMark))//已有本地预设的静音
        {
            if(m_bConfMute == bConfMute)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_MUTE;
            }
            else
            {
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_MUTE);//清除变化标志
            }
        }
        else if(m_bConfMute != bConfMute)
        {
            m_lChangeMark |= CChangeMark.CGM_CONF_MUTE;
        }
        else{
            m_lChangeMark &= ~(CChangeMark.CGM_CONF_MUTE);//表示直接设置 即该标志置为0
        }
        m_bConfMute = bConfMute;
        // Cleared on every call, so only the first setConfMute after a preset takes the preset
        // branch.
        m_lPreMark &= ~(CPreMark.CGM_CONF_MUTE);//预标志置为0
    }

    /**
     * Sets the change bit by comparing with the current value, as the plain set branch does, then
     * raises the pre bit so the next setConfMute is judged against this value; repeated presets
     * keep the pre bit raised.
     */
    public void preSetConfMute(boolean bConfMute)//本地预设静音，并置预变化标志
    {
        if(m_bConfMute != bConfMute)
        {
            m_lChangeMark |= CChangeMark.CGM_CONF_MUTE;
        }
        else
        {
            m_lChangeMark &= ~(CChangeMark.CGM_CONF_MUTE);
        }
        m_bConfMute = bConfMute;
        m_lPreMark |=   CPreMark.CGM_CONF_MUTE;
    }
    //设置会议（室）模式
    public void setConfMode(long lConfMode)
    {
        // Out-of-range modes skip the whole body, so neither the value, the change bit nor the pre
        // bit changes and a pending preset stays pending.
        if (CConferenceMode.isValideConfMode(lConfMode))
        {
            // Same preset rule as setConfMute, applied to mode bit 0x2.
            if(CPreMark.isPreConfMode(m_lPreMark))//已有本地预设的模式
            {
                if(m_lConfMode == lConfMode)
                {
                    m_lChangeMark |= CChangeMark.CGM_CONF_MODE;
                }
                else{
                    m_lChangeMark &= ~(CChangeMark.CGM_CONF_MODE);
                }
            }
            else if (m_lConfMode != lConfMode)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_MODE;
            }
            else{
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_MODE);
            }
            m_lConfMode = lConfMode;
            m_lPreMark &= ~(CPreMark.CGM_CONF_MODE);
        }
    }

    public void preSetConfMode(long lConfMode)
    {
        // Range-checked like setConfMode; an invalid value leaves the pre bit as it was.
        if (CConferenceMode.isValideConfMode(lConfMode))
        {
            if(m_lConfMode != lConfMode)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_MODE;
            }
            else{
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_MODE);
            }
            m_lConfMode = lConfMode;
            m_lPreMark |= CPreMark.CGM_CONF_MODE;
        }
    }

    //设置会议（室）同步
    public void setConfSync(long lConfSync)
    {
        if (CConferenceSyncStatus.isValideConfSync(lConfSync))
        {
            // Same preset rule as setConfMute, applied to sync bit 0x4.
            if(CPreMark.isPreConfSync(m_lPreMark))//已有本地预设的同步状态
            {
                if(m_lConfSync == lConfSync)
                {
                    m_lChangeMark |= CChangeMark.CGM_CONF_SYNC;
                }
                else{
                    m_lChangeMark &= ~(CChangeMark.CGM_CONF_SYNC);
                }
            }
            else if(m_lConfSync != lConfSync)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_SYNC;
            }
            else{
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_SYNC);
            }
            m_lConfSync = lConfSync;
            m_lPreMark &= ~(CPreMark.CGM_CONF_SYNC);
        }
    }
    public void preSetConfSync(long lConfSync)
    {
        if (CConferenceSyncStatus.isValideConfSync(lConfSync))
        {
            if(m_lConfSync != lConfSync)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_SYNC;
            }
            else{
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_SYNC);
            }
            m_lConfSync = lConfSync;
            m_lPreMark |= CPreMark.CGM_CONF_SYNC;
        }
    }

    //设置会议（室）监听模式
    public void setConfMonitor(long lConfMonitor)
    {
        // No preset path here: bit 0x8 simply records whether the value differs, and the pre mark
        // is never touched.
        if (CConferenceMonitorStatus.isValidMonitor(lConfMonitor))
        {
            if (m_lConfMonitor != lConfMonitor)
            {
                m_lChangeMark |= CChangeMark.CGM_CONF_MONITOR;
            }
            else{
                m_lChangeMark &= ~(CChangeMark.CGM_CONF_MONITOR);
            }
            m_lConfMonitor = lConfMonitor;
        }

    }

    //设置正在开的会议（室）是否超限
    public void setConfOverruned(boolean bConfOverruned)
    {
        // This and the receive-config, share-video, max-mode and relieve-mute setters store the
        // value directly and touch neither mark.
        m_bConfOverruned = bConfOverruned;
    }
    public void setRecvConfig(boolean bRecvConfig)
    {
        m_bRecvConfig = bRecvConfig;
    }

    public long getConfMode(){return m_lConfMode;
    }
    public long getConfMonitor() { return m_lConfMonitor;}

    public void setAllowShareVideo(boolean  bAllowShareVideo) { m_bAllowShareVideo = bAllowShareVideo; }
    /**
     * Replaces the whole mask, discarding every per-field bit the setters computed.
     */
    public void setChangeMark(long lChangeMark){m_lChangeMark = lChangeMark;}
    /**
     * Replaces the whole pre mask; any set bit among 0x1, 0x2 and 0x4 makes the next matching set
     * call take its preset branch.
     */
    public void setPreMark(long lPreMark){ m_lPreMark = lPreMark;}

    public void setMaxMode(boolean m_bMaxMode) { this.m_bMaxMode = m_bMaxMode; }
    public boolean isMaxMode(){return this.m_bMaxMode;}

    //获取解语音静音权限
    public boolean isM_bEnableRelieveMute() {
        return m_bEnableRelieveMute;
    }
    public void setM_bEnableRelieveMute(boolean m_bEnableRelieveMute) {
        this.m_bEnableRelieveMute = m_bEnableRelieveMute;
    }

    public void updateConfRoomInfo(CConfRoomInfo clConfRoomInfo)
    {
        // A null argument is ignored. Each value goes through its setter, so the change mark ends
        // up flagging mute, mode, sync and monitor wherever they differ, subject to any pending
        // preset. The source's fields are read directly, and an out-of-range mode, sync or monitor
        // in the source leaves this object's value unchanged.
        if (clConfRoomInfo != null)
        {
            this.setConfMute(clConfRoomInfo.m_bConfMute);
            this.setConfOverruned(clConfRoomInfo.m_bConfOverruned);
            this.setRecvConfig(clConfRoomInfo.m_bRecvConfig);
            this.setConfMode(clConfRoomInfo.m_lConfMode);
            this.setConfSync(clConfRoomInfo.m_lConfSync);
            this.setConfMonitor(clConfRoomInfo.m_lConfMonitor);
            this.setAllowShareVideo(clConfRoomInfo.m_bAllowShareVideo);
            // Max mode and relieve-mute are read through getters rather than fields, but like the
            // other untracked flags they are stored without change tracking.
            this.setMaxMode(clConfRoomInfo.isMaxMode());
            this.setM_bEnableRelieveMute(clConfRoomInfo.isM_bEnableRelieveMute());
        }
    }

    //更新信息后将所有预变化标志置位
    public void preUpdateConfRoomInfo(CConfRoomInfo clConfRoomInfo)
    {
        if (clConfRoomInfo != null)
        {
            this.setConfMute(clConfRoomInfo.m_bConfMute);
            this.setConfOverruned(clConfRoomInfo.m_bConfOverruned);
            this.setRecvConfig(clConfRoomInfo.m_bRecvConfig);
            this.setConfMode(clConfRoomInfo.m_lConfMode);
            this.setConfSync(clConfRoomInfo.m_lConfSync);
            this.setConfMonitor(clConfRoomInfo.m_lConfMonitor);
            this.setAllowShareVideo(clConfRoomInfo.m_bAllowShareVideo);
            this.setMaxMode(clConfRoomInfo.isMaxMode());
            this.setM_bEnableRelieveMute(clConfRoomInfo.isM_bEnableRelieveMute());
            // Runs after the setters, so the change bits above were computed with the previous pre
            // mark; -1 then sets every pre bit, sending the next setConfMute, setConfMode and
            // setConfSync into their preset branches.
            this.setPreMark(-1);
        }
    }
    public void clear()
    {
        // Assigns the declared defaults directly rather than via the setters, so no change bits
        // are computed along the way.
        m_bConfMute = false;
        m_bConfOverruned = false;
        m_bRecvConfig=false;
        m_bMaxMode = false;
        m_lConfMode = 0;
        m_lConfSync = 0;
        m_lConfMonitor = 0;
        m_bAllowShareVideo = true;
        m_bEnableRelieveMute = true;

        // Zeroing both marks discards any recorded change and any pending preset.
        m_lChangeMark = 0;
        m_lPreMark	= 0;
    }

}
