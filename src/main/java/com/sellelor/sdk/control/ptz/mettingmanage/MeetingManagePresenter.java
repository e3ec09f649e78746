/*
 * Forwards events from the remote controller model to the meeting management view, and passes the
 * view's commands back to the model. The anonymous listener is registered in start() and removed
 * in stop(), so callbacks only arrive between those two calls. Most callbacks check the view for
 * null, then call one view method. Some also read the inherited mModel and shared preference
 * counters to decide whether to show prompts about self-muting or large conferences. The command
 * methods return false, null or 0 when mModel is null.
 */
package com.sellelor.sdk.control.ptz.mettingmanage;

import android.support.annotation.NonNull;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingManagePresenter extends BasePresenter implements MeetingManageContract.Presenter {

    /**
     * Log tag used by every CLogCatAdapter call in this class.
     */
    private final String TAG = MeetingManagePresenter.class.getSimpleName();
    private final MeetingManageContract.View mMettingView;
    /**
     * Holds the preview info from the most recent box preview query result.
     */
    private CBoxPreviewInfo mClBoxPreviewInfo;

    /**
     * Registered with mModel in start() and unregistered in stop(); both calls pass this same
     * instance.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            // The raw status code is logged before it is classified, so codes that trigger no view
            // call still show up in the log.
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + lStatusCode);
            // Status codes 1, 5, 3 and 2 mean the connection to the box is lost; 6 means this controller was kicked out
            if (lStatusCode == 1L || lStatusCode == 5L
                    || lStatusCode == 3L || lStatusCode == 2L) {
                mMettingView.disconnected(lStatusCode);
            } else if(lStatusCode == 6L){
                mMettingView.controlKickout();
            }

        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            // 用户退出会议
            if (mMettingView != null) {
                mMettingView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {
            // 会议数据初始化完成
        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            // 会议信息更新
            if(mMettingView != null) {
                mMettingView.conferenceRoomInfo();
            }
            // Moves the view into the large conference mode only on the update where the mode
            // changed to a large mode. Later updates that stay in that mode leave
            // isConfModeChanged() false, so the view is not switched again.
            if(mMettingView != null && clConfRoomInfo != null && clConfRoomInfo.isConfModeChanged() && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())){//切换为大会模式
                mMettingView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
            }

            // Sets the SDK-wide all-mute flag once the conference data is ready and the room
            // reports itself muted. This class only ever sets the flag to true, never back to
            // false.
            if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute() && clConfRoomInfo != null && clConfRoomInfo.isConfMute()) {
                QSRemoteControllerSDK.setDoneAllMute(true);
            }
        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            // 与会人员发生变化
            if(clConfUserInfo != null && mMettingView != null){
                mMettingView.userInfoUpdate();
                // The self-mute prompt needs all of these: the update turned audio on, there are
                // at least 10 attendees, the update is about the local user, and getSelfAttendee()
                // is true.
                if(clConfUserInfo.isAudioChangeOpen() && getAttendees() >= 10 && clConfUserInfo.getUserID() == mModel.getSelfUserID() && getSelfAttendee()){
                    // A stored "selfMuteTipsTime" of 0 lets the prompt show. Any other stored
                    // value blocks it.
                    int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                    // 超过10人会议中自己重新开启麦克风时，提示勾选本大会不再提示
                    if(tipTime == 0 && checkAutoMute() && !isSelfAudioOpen()){
                        mMettingView.tipsSelfMute();
                    }
                }
            }
        }

        /**
         * 发言人（演讲人）切换通知
         */
        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            if(mMettingView != null){
                mMettingView.enterConference(clConfUsersList);
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:" + lUserID);
            if(mMettingView != null){
                // If the departed user can't be found, the numeric ID is used as the display name
                // and the role defaults to common. For example, an unknown user 42 is reported as
                // "42" with isUserRoleCommon true.
                CConfUserInfo userinfo = getUserInfo(lUserID);
                String nickName = "";
                boolean isUserRoleCommon = true;
                if(userinfo != null){
                    isUserRoleCommon = userinfo.isRoleCommon();
                    nickName = userinfo.getUserName();
                }else{
                    nickName = String.valueOf(lUserID);
                }
                mMettingView.quitConference(nickName, lUserID, isUserRoleCommon);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            // Stores the result whatever lResult says, so a failed query can overwrite the cached
            // value.
            mClBoxPreviewInfo = clBoxPreviewInfo;
        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult,
                                                     CBoxPreviewInfo clBoxPreviewInfo) {
        }

        @Override
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {

        }

        @Override
        public void onQueryBoxConfigInfoCommandRlt(long lResult,
                                                   CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {
            // 最近日志是否被上传成功
        }

        @Override
        public void onUploadBoxLogCommandRlt(long lResult) {
            // 上传日志是否成功
        }

        @Override
        public void onPTZInfoNotify(CPTZInfo clPTZInfo) {
        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if(clSMEvent != null) {
                // 1: camera online, 2: camera offline
                if (clSMEvent.getSMEvent() == 1L
                        || clSMEvent.getSMEvent() == 2L) {
                    // Passes true for event 1 and false for event 2.
                    mMettingView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L ? true : false);

                }
                // 7: audio input online, 8: audio input offline
                if (clSMEvent.getSMEvent() == 7L
                        || clSMEvent.getSMEvent() == 8L) {
                    if(mMettingView != null){
                        mMettingView.audioDeviceChange(clSMEvent.getSMEvent() == 7L ? true : false);
                    }
                }

                // 9: conference scale notification, the parameter is the attendee count
                if (clSMEvent.getSMEvent() == 9L) {
                    // Large mode prompts go only to the conference master. The "bigModeTipsTime"
                    // counter controls which sizes still prompt.
                    if (mModel.selfIsConfMaster()) {
                        int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        // getParam() is cast to Integer, so this branch expects an Integer
                        // attendee count.
                        int maxAttendees = (Integer) clSMEvent.getParam();
                        // With tipTime 0, both 15 and 50 attendees prompt. With tipTime 1, only 50
                        // prompts. With tipTime 2 or more, neither prompts.
                        if (maxAttendees == 15 && tipTime < 1) {
                            mMettingView.switchBigConfMode(maxAttendees);
                        }
                        if (maxAttendees == 50 && tipTime < 2) {
                            mMettingView.switchBigConfMode(maxAttendees);
                        }

                    } else if (!(mModel.selfIsConfMaster() || mModel.selfIsConfSpeaker()) && (Integer) clSMEvent.getParam() == 10 && !isPacketDisplay()) {
                        int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                        if (tipTime == 0 && !isSelfAudioOpen()) {
                            mMettingView.tipsSelfMute();
                        }
                    }
                }
            }
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {
            if(mMettingView != null){
                mMettingView.boxPreviewInfoNotify();
            }
        }

        @Override
        public void onLanguageSyncRlt(long lResult) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {
        }
    };

    public MeetingManagePresenter(@NonNull MeetingManageContract.View attendeeView) {
        // The view must not be null; it is stored in a final field and never replaced.
        mMettingView = CommonUtil.checkNotNull(attendeeView, "AttendeeContract.View cannot be null!");
        // Links the view back to this presenter so the view can issue commands.
        mMettingView.setPresenter(this);
    }

    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start mModel is null:"+String.valueOf(mModel == null));
        if(mModel != null){
            // Registers the listener before the connection check, so callbacks are already wired
            // up when the view is told it is disconnected.
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + String.valueOf(mModel.isBindedToBox()));
            // If the model is neither bound to the box nor reconnecting, the view is told at once
            // it is disconnected, with code 1.
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                mMettingView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if(mModel != null) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    public HashMap<Long, CConfUserInfo> getAttendeeList() {
        // Returns the model's map directly. Unlike the other commands, it does not check mModel
        // for null.
        return mModel.getConferenceUserInfos();
    }

    @Override
    public void kickOut(long userId) {
        if(mModel != null) {
            mModel.kickoutConfUser(userId);
        }
    }

    @Override
    public void setUserSpeaker(long userId) {
        if(mModel != null) {
            // role type 2: speaker
            CRoleTypeSettingJSON roleTypeSettingJSON = new CRoleTypeSettingJSON(userId, 2L);
            // The role change is sent through mModel; the outcome arrives only through model
            // callbacks.
            mModel.setRoleType(roleTypeSettingJSON);
        }
    }

    @Override
    public boolean muteAudio(long lUserID) {
        return mModel != null ? mModel.muteAudio(lUserID):false;
    }

    @Override
    public boolean unMuteAudio(long lUserID) {
        return mModel != null ? mModel.unMuteAudio(lUserID) : false;
    }

    @Override
    public CBoxPreviewInfo previewInfo() {
        // Returns a clone from the model, not the cached mClBoxPreviewInfo.
        return mModel != null ? mModel.getBoxPreviewInfoClone():null;
    }

    @Override
    public boolean muteAllAudio() {
        return mModel != null ? mModel.muteAllAudio():false;
    }

    @Override
    public boolean unMuteAllAudio() {
        return mModel != null ? mModel.unMuteAllAudio():false;
    }

    @Override
    public long getLocalUserID() {
        // Returns 0 as the user ID when there is no model.
        return mModel != null ? mModel.getSelfUserID():0;
    }

    @Override
    public boolean isConferenceRoomMute() {
        return mModel != null ? mModel.isConferenceRoomMute():false;
    }
}
