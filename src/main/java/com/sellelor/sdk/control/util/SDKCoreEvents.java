/*
 * Plain event classes sent over the EventBus that LocaleUtils also uses. Classes with fields set
 * them only in their constructor and expose no setters, and the empty classes signal by their type
 * alone. LocaleUtils.updateLocale posts SwitchLanguageEvent with the new language code.
 * JoinConferenceWithBoxIdFailedBackEvent also takes login data from LoginInfoData when it is
 * created.
 */
package com.sellelor.sdk.control.util;

import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.sdk.JoinConferenceInfoImpl;

/**
 * SDK核心事件
 */
public class SDKCoreEvents {

    /**
     * 关闭抽屉事件
     */
    public static class CloseDrawer {
        public CloseDrawer()
        {

        }
    }

    /**
     * 会议管理页跳转事件
     */
    public static class GotoMeetingManage {

    }

    /**
     * 参会人管理页跳转事件
     */
    public static class GotoAttendeeManage {

    }

    /**
     * 显示音频等待事件
     */
    public static class ShowAudioWait {

    }

    /**
     * 本地上传事件
     */
    public static class LocalUploadEvent {

    }

    /**
     * 获取服务器列表结果事件
     */
    public static class GetServerListEvent {
        /**
         * The single constructor sets this and there is no setter, so the result is fixed for the
         * event's lifetime.
         */
        private boolean mIsSuccess = false;

        public GetServerListEvent(boolean isSuccess)
        {
            mIsSuccess = isSuccess;
        }

        public boolean isSuccess()
        {
            return mIsSuccess;
        }
    }

    /**
     * 语言切换事件
     */
    public static class SwitchLanguageEvent {
        private String mLanguage = "";

        /**
         * When posted by LocaleUtils.updateLocale, this holds the code from Locale.getLanguage(),
         * e.g. "zh" or "en".
         */
        public SwitchLanguageEvent(String language){
            mLanguage = language;
        }

        public String getLanguage()
        {
            return mLanguage;
        }
    }

    /**
     * 打开菜单事件
     */
    public static class OpenMenuEvent {
        private int mMenuID = 0;

        public OpenMenuEvent(int menuID)
        {
            mMenuID = menuID;
        }

        public int getMenuID()
        {
            return mMenuID;
        }
    }

    /**
     * 关闭菜单事件
     */
    public static class CloseMenuEvent {
        private int mMenuID = 0;

        public CloseMenuEvent(int menuID) {
            mMenuID = menuID;
        }

        /**
         * The getter is named getmMenuID, unlike OpenMenuEvent.getMenuID, so subscribers must call
         * it by that name.
         */
        public int getmMenuID()
        {
            return mMenuID;
        }
    }

    /**
     * 会议离开回调事件
     */
    public static class LeaveCallBackEvent {
        /**
         * The -1 default is never seen, because the only constructor overwrites it with the
         * caller's reason code.
         */
        private long mLeaveReason = -1;

        public LeaveCallBackEvent(long leaveReason) {
            mLeaveReason = leaveReason;
        }

        public long getLeaveReason() {
            return mLeaveReason;
        }
    }

    /**
     * 加入会议错误回调事件
     */
    public static class JoinConferenceWithBoxIdFailedBackEvent {
        private long errorCode;
        private String errorMessage;

        private String from = "";
        private String ucDomain = "";

        private JoinConferenceInfoImpl mJoinConferenceInfo;

        public JoinConferenceWithBoxIdFailedBackEvent(long errorCode, String errorMessage)
        {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            // The references from LoginInfoData are taken once, at construction, so later
            // reassignments there do not change what subscribers of this event read.
            mJoinConferenceInfo = LoginInfoData.getInstance().getConferenceReq();
            from = LoginInfoData.getFrom();
            ucDomain = LoginInfoData.getUcDomain();
        }

        public long getErrorCode()
        {
            return this.errorCode;
        }

        public String getErrorMessage()
        {
            return this.errorMessage;
        }

        public JoinConferenceInfoImpl getJoinConferenceInfo()
        {
            return mJoinConferenceInfo;
        }

        public String getFrom()
        {
        	return this.from;
        }

        public String getUcDomain()
        {
        	return this.ucDomain;
        }
    }

    /**
     * 上传本地日志回调事件
     */
    public static class UploadLocalLogCallBackEvent
    {
        private long mState;

        public UploadLocalLogCallBackEvent(long state)
        {
            mState = state;
        }

        public long getState()
        {
            return mState;
        }
    }

    /**
     * 切换音频事件
     */
    public static class SwitchAudioEvent
    {
        private int mOldAudioType = 0;
        private int mNewAudioType = 0;

        public SwitchAudioEvent(int oldAudioType, int newAudioType){
            mOldAudioType = oldAudioType;
            mNewAudioType = newAudioType;
        }

        public int getOldAudioType(){
            return mOldAudioType;
        }

        public int getNewAudioType(){
            return mNewAudioType;
        }
    }
}
