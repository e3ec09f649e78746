/*
 * Holds a box's configuration as a Gson-mapped object: app version, expiry day, IP settings,
 * camera and audio device names, video resolution, preview transform and speech enhancement. Each
 * device name is paired with a bit in m_lQSDevFlag that records whether the device is a QS one.
 * The ForSync setters also set a bit in m_lSyncMark. syncBoxConfigInfo reads those sync bits on a
 * source object and copies only the marked devices into this one, so a caller fills a source
 * through the ForSync setters and then applies it to a target. Nested classes hold the resolution
 * tables, the camera status text and the bit masks.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

public class CBoxConfigInfo
{
    /**
     * Recognises the status text that marks a camera as failed.
     */
    public final static class CCameraStatus
    {
        public final static String ABNORMAL = "Abnormal";

        /**
         * True only for a non-null, non-empty string equal to "Abnormal" ignoring case, so
         * "ABNORMAL" matches and null gives false.
         */
        public final static boolean isCameraAbnormal(String clCamera)
        {
            return ( (clCamera != null) && !clCamera.isEmpty() && ( 0 == clCamera.compareToIgnoreCase(ABNORMAL) ) );
        }
    }

    /**
     * Maps the three resolution codes 0 to 2 to pixel sizes and labels, and the three tables share
     * the same keys, so a new code must be added to all of them.
     */
    public final static class CVideoResolutionType
    {
        public final static int VDRSLT_HIGH    = 0;
        public final static int VDRSLT_MIDDLE  = 1;
        public final static int VDRSLT_LOW     = 2;

        /**
         * Label returned for any code that is not in the table.
         */
        private final static String DEFAULT_STR = "-";

        /* 视频宽度 */
        private final static SparseArray<Integer> VIDEO_WIDTH = new SparseArray<>();
        static
        {
            VIDEO_WIDTH.put(VDRSLT_HIGH,    1920);
            VIDEO_WIDTH.put(VDRSLT_MIDDLE,  1280);
            VIDEO_WIDTH.put(VDRSLT_LOW,     640);
        }

        /* 视频高度 */
        private final static SparseArray<Integer> VIDEO_HEIGHT = new SparseArray<>();
        static
        {
            VIDEO_HEIGHT.put(VDRSLT_HIGH,    1080);
            VIDEO_HEIGHT.put(VDRSLT_MIDDLE,  720);
            VIDEO_HEIGHT.put(VDRSLT_LOW,     360);
        }

        /* 视频描述 */
        private final static SparseArray<String> VIDEO_STRING = new SparseArray<>();
        static
        {
            VIDEO_STRING.put(VDRSLT_HIGH,   "1080P");
            VIDEO_STRING.put(VDRSLT_MIDDLE, "720P");
            VIDEO_STRING.put(VDRSLT_LOW,    "360P");
        }

        /**
         * 根据分辨率类型获取视频的宽度
         */
        public final static int getVideoWidth(int iResolutionType)
        {
            // Looks up the width by code, e.g. VDRSLT_MIDDLE (1) gives 1280, and any other code
            // such as 3 gives 0.
            return VIDEO_WIDTH != null ? VIDEO_WIDTH.get(iResolutionType, 0) : 0;
        }

        /**
         * 根据分辨率类型获取视频的高度
         */
        public final static int getVideoHeight(int iResolutionType)
        {
            // Same lookup for height: VDRSLT_HIGH (0) gives 1080, and unknown codes give 0.
            return VIDEO_HEIGHT != null ? VIDEO_HEIGHT.get(iResolutionType, 0) : 0;
        }

        public final static String getVideoString(int iResolutionType)
        {
            // Code 1 gives "720P", and codes outside 0 to 2 give the dash label.
            return VIDEO_STRING != null ? VIDEO_STRING.get(iResolutionType, DEFAULT_STR) : DEFAULT_STR;
        }

        public final static boolean isValidResolution(int iResolution)
        {
            // Relies on the codes running consecutively from HIGH = 0 to LOW = 2, so a code added
            // outside that range needs this check and the tables changed together.
            return ( iResolution >= VDRSLT_HIGH ) && ( iResolution <= VDRSLT_LOW );
        }
    }

    @SerializedName("AppVersion")
    protected String m_clAppVersion = null;
    @SerializedName("ExpireDay")
    protected String m_clExpireDay  = null;
    @SerializedName("IPConfig")
    protected CIPConfigInfo m_clIPConfig  = null;

    /**
     * Device name, and the text "Abnormal" here marks a failed camera, as tested by
     * isCameraAbnormal.
     */
    @SerializedName("Camera")
    protected String m_clCamera = null;
    @SerializedName("AudioInput")
    protected String m_clAudioInput = null;
    @SerializedName("AudioOutput")
    protected String m_clAudioOutput = null;
    @SerializedName("AppDownloadURL")
    protected String m_clAppDownloadURL = null;
    /**
     * Starts at the 720P code.
     */
    @SerializedName("Resolution")
    protected int    m_iResolution = CVideoResolutionType.VDRSLT_MIDDLE;
    /**
     * Bit set of CQSDeviceMark values: 0x01 is the camera, 0x02 the audio input and 0x04 the audio
     * output.
     */
    @SerializedName("QSDevFlag")
    protected long   m_lQSDevFlag = 0;
    /**
     * Bit set of CSyncMark values naming the devices that a sync source carries. Only the ForSync
     * setters set bits here, and no method in this class clears them.
     */
    @SerializedName("SyncMark")
    protected long   m_lSyncMark = 0;

    /**
     * Compared against CLocalPreviewTransFromType values, and only 1 counts as transformed.
     */
    @SerializedName("TransForm")
    protected long m_clTransForm = CLocalPreviewTransFromType.LOCAL_PREVIEW_DEFAULT;

    @SerializedName(value = "SpeechEnhance")
    protected boolean m_speechEnhancement = true;

    public String getAppVersion()
    {
        return m_clAppVersion;
    }

    /**
     * Stores a new String instance with the same text rather than the caller's reference, as the
     * other string setters here also do.
     */
    public void setAppVersion(String clAppVersion)
    {
        if ( null == clAppVersion )
        {
            m_clAppVersion = null;
        }
        else
        {
            m_clAppVersion = new String( clAppVersion );
        }
    }

    public String getExpireDay()
    {
        return m_clExpireDay;
    }

    public void setExpireDay(String clExpireDay)
    {
        if ( null == clExpireDay )
        {
            m_clExpireDay = null;
        }
        else
        {
            m_clExpireDay = new String( clExpireDay );
        }
    }

    public CIPConfigInfo getIPConfig()
    {
        return m_clIPConfig;
    }

    public void setIPConfig(CIPConfigInfo clIPConfig)
    {
        if ( null == clIPConfig )
        {
            m_clIPConfig = null;
        }
        else
        {
            try { m_clIPConfig = (CIPConfigInfo)clIPConfig.clone(); }
            catch (CloneNotSupportedException ex) { /* ignore */ }
        }
    }

    public String getCamera()
    {
        return m_clCamera;
    }

    public boolean isCameraAbnormal()
    {
        return CCameraStatus.isCameraAbnormal(m_clCamera);
    }

    /**
     * Overwrites the device name with the abnormal marker and leaves the camera's QS bit as it
     * was.
     */
    public void setCameraAbnormal()
    {
        m_clCamera = CCameraStatus.ABNORMAL;
    }

    /**
     * A null name clears the QS camera bit whatever bQSCamera says; otherwise the bit follows
     * bQSCamera. The sync mark is not touched, which lets syncBoxConfigInfo use this setter on the
     * target.
     */
    public void setCamera(String clCamera, boolean bQSCamera)
    {
        if ( null == clCamera )
        {
            m_clCamera = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_CAMERA);
        }
        else
        {
            m_clCamera = new String(clCamera);
            if ( bQSCamera )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_CAMERA;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_CAMERA);
            }
        }
    }

    /**
     * Does what setCamera does and then sets SYNC_CAMERA, marking this object as carrying a camera
     * change for syncBoxConfigInfo.
     */
    public void setCameraForSync(String clCamera, boolean bQSCamera)
    {
        if ( null == clCamera )
        {
            m_clCamera = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_CAMERA);
        }
        else
        {
            m_clCamera = new String(clCamera);
            if ( bQSCamera )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_CAMERA;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_CAMERA);
            }
        }
        m_lSyncMark |= CSyncMark.SYNC_CAMERA;
    }

    public String getAudioInput()
    {
        return m_clAudioInput;
    }

    /**
     * Same rules as setCamera, applied to the audio input name and the QS_AUDIO_INPUT bit.
     */
    public void setAudioInput(String clAudioInput, boolean bQSAudioInput)
    {
        if ( null == clAudioInput )
        {
            m_clAudioInput = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_INPUT);
        }
        else
        {
            m_clAudioInput = new String(clAudioInput);
            if ( bQSAudioInput )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_AUDIO_INPUT;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_INPUT);
            }
        }
    }

    /**
     * Audio input counterpart of setCameraForSync: it sets the name and the QS bit, then
     * SYNC_AUDIO_INPUT.
     */
    public void setAudioInputForSync(String clAudioInput, boolean bQSAudioInput)
    {
        if ( null == clAudioInput )
        {
            m_clAudioInput = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_INPUT);
        }
        else
        {
            m_clAudioInput = new String(clAudioInput);
            if ( bQSAudioInput )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_AUDIO_INPUT;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_INPUT);
            }
        }
        m_lSyncMark |= CSyncMark.SYNC_AUDIO_INPUT;
    }

    public String getAudioOutput()
    {
        return m_clAudioOutput;
    }

    /**
     * Same rules as setCamera, applied to the audio output name and the QS_AUDIO_OUTPUT bit.
     */
    public void setAudioOutput(String clAudioOutput, boolean bQSAudioOutput)
    {
        if ( null == clAudioOutput )
        {
            m_clAudioOutput = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_OUTPUT);
        }
        else
        {
            m_clAudioOutput = new String(clAudioOutput);
            if ( bQSAudioOutput )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_AUDIO_OUTPUT;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_OUTPUT);
            }
        }
    }

    /**
     * Audio output counterpart of setCameraForSync: it sets the name and the QS bit, then
     * SYNC_AUDIO_OUTPUT.
     */
    public void setAudioOutputForSync(String clAudioOutput, boolean bQSAudioOutput)
    {
        if ( null == clAudioOutput )
        {
            m_clAudioOutput = null;
            m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_OUTPUT);
        }
        else
        {
            m_clAudioOutput = new String(clAudioOutput);
            if ( bQSAudioOutput )
            {
                m_lQSDevFlag |= CQSDeviceMark.QS_AUDIO_OUTPUT;
            }
            else
            {
                m_lQSDevFlag &= (~CQSDeviceMark.QS_AUDIO_OUTPUT);
            }
        }
        m_lSyncMark |= CSyncMark.SYNC_AUDIO_OUTPUT;
    }

    public void setAppDownloadURL(String clAppDownloadURL)
    {
        if ( null == clAppDownloadURL )
        {
            m_clAppDownloadURL = null;
        }
        else
        {
            m_clAppDownloadURL = new String(clAppDownloadURL);
        }
    }

    public String getAppDownloadURL()
    {
        return m_clAppDownloadURL;
    }

    public int getResolution()
    {
        return m_iResolution;
    }

    /**
     * Stores any int without a check, so callers can test it first with
     * CVideoResolutionType.isValidResolution.
     */
    public void setResolution(int iResolution)
    {
        m_iResolution = iResolution;
    }

    public boolean isQSCamera()
    {
        return CQSDeviceMark.isQSCamera( m_lQSDevFlag );
    }

    public boolean isQSAudioInput()
    {
        return CQSDeviceMark.isQSAudioInput( m_lQSDevFlag );
    }

    public boolean isQSAudioOutput()
    {
        return CQSDeviceMark.isQSAudioOutput( m_lQSDevFlag );
    }

    public boolean isSyncCamera()
    {
        return CSyncMark.isSyncCamera( m_lSyncMark );
    }

    public boolean isSyncAudioInput()
    {
        return CSyncMark.isSyncAudioInput( m_lSyncMark );
    }

    public boolean isSyncAudioOutput()
    {
        return CSyncMark.isSyncAudioOutput( m_lSyncMark );
    }

    /**
     * Copies each device whose sync bit is set in clSrc, with its name and QS flag, through the
     * plain setters, so this object's own sync mark stays as it was. Example: a clSrc built with
     * setAudioInputForSync("Mic", true) has mark 0x02, so only the audio input and its QS bit are
     * copied, and the camera and output stay as they were. clSrc must not be null.
     */
    public void syncBoxConfigInfo(CBoxConfigInfo clSrc)
    {
        if ( CSyncMark.isSyncCamera( clSrc.m_lSyncMark ) )
        {
            setCamera( clSrc.getCamera(), clSrc.isQSCamera() );
        }
        if ( CSyncMark.isSyncAudioInput( clSrc.m_lSyncMark ) )
        {
            setAudioInput( clSrc.getAudioInput(), clSrc.isQSAudioInput() );
        }
        if ( CSyncMark.isSyncAudioOutput( clSrc.m_lSyncMark ) )
        {
            setAudioOutput( clSrc.getAudioOutput(), clSrc.isQSAudioOutput() );
        }
    }

    public boolean isLocalPreviewTransForm(){
        // Exact match against LOCAL_PREVIEW_TRANSFORM, so any value other than 1 reads as not
        // transformed.
        return m_clTransForm == CLocalPreviewTransFromType.LOCAL_PREVIEW_TRANSFORM;
    }

    public long getM_clTransForm() {
        return m_clTransForm;
    }

    public void setM_clTransForm(long m_clTransForm) {
        this.m_clTransForm = m_clTransForm;
    }

    public boolean isM_speechEnhancement() {
        return m_speechEnhancement;
    }

    public void setM_speechEnhancement(boolean m_speechEnhancement) {
        this.m_speechEnhancement = m_speechEnhancement;
    }

    /**
     * Bit masks for m_lQSDevFlag. Each test is true when its own bit is set whatever the others
     * are, e.g. 0x05 reads as camera and audio output.
     */
    public static final class CQSDeviceMark
    {
        public final static long QS_CAMERA = 0x01;
        public final static long QS_AUDIO_INPUT = 0x02;
        public final static long QS_AUDIO_OUTPUT = 0x04;

        public static boolean isQSCamera(long lQSDevFlag)
        {
            return (QS_CAMERA == (QS_CAMERA & lQSDevFlag));
        }

        public static boolean isQSAudioInput(long lQSDevFlag)
        {
            return (QS_AUDIO_INPUT == (QS_AUDIO_INPUT & lQSDevFlag));
        }

        public static boolean isQSAudioOutput(long lQSDevFlag)
        {
            return (QS_AUDIO_OUTPUT == (QS_AUDIO_OUTPUT & lQSDevFlag));
        }
    };

    /**
     * Bit masks for m_lSyncMark, with the same layout as CQSDeviceMark.
     */
    public static final class CSyncMark
    {
        public final static long SYNC_CAMERA = 0x01;
        public final static long SYNC_AUDIO_INPUT = 0x02;
        public final static long SYNC_AUDIO_OUTPUT = 0x04;

        public static boolean isSyncCamera(long lSyncMark)
        {
            return (SYNC_CAMERA == (SYNC_CAMERA & lSyncMark));
        }

        public static boolean isSyncAudioInput(long lSyncMark)
        {
            return (SYNC_AUDIO_INPUT == (SYNC_AUDIO_INPUT & lSyncMark));
        }

        public static boolean isSyncAudioOutput(long lSyncMark)
        {
            return (SYNC_AUDIO_OUTPUT == (SYNC_AUDIO_OUTPUT & lSyncMark));
        }
    }

    /**
     * Values for m_clTransForm, which isLocalPreviewTransForm tests.
     */
    public static final class CLocalPreviewTransFromType{
        public static final long LOCAL_PREVIEW_DEFAULT = 0;
        public static final long LOCAL_PREVIEW_TRANSFORM = 1;
    }

}
