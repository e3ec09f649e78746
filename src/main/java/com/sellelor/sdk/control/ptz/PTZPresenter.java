/*
 * Relays events from the remote-controller model to a PTZ view and passes view requests back to
 * the model. The constructor attaches this presenter to the view. start registers the anonymous
 * listener held in RemoteControllerModel on the inherited mModel, and stop removes it, so
 * callbacks reach the view only between those two calls. The listener turns connection codes,
 * conference room and user changes, PTZ info and box state-machine events into view calls, some of
 * them gated by counters kept in shared preferences. The public methods mostly delegate to mModel
 * and return false, zero, null or -1 when no model is set.
 */
package com.sellelor.sdk.control.ptz;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.FenteFen.RemoteControllerModel.RCCommonBase.CConnectStatusCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.common.Constants;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.main.IMain;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;

/**
 * mModel, getUserInfo, getAttendees, getSelfAttendee, isSelfAudioOpen and isPacketDisplay used
 * below come from BasePresenter, and tipsAllMute overrides one of its hooks.
 */
public class PTZPresenter extends BasePresenter implements PTZContract.Presenter {
    private final String TAG = PTZPresenter.class.getSimpleName();
    private final PTZContract.View mPTZView;
    private IMain mActivity = null;
    @Nullable
    private String mTaskId;

    /**
     * Rejects a null view through CommonUtil.checkNotNull, then hands this presenter to the view
     * so the view can call back once construction ends.
     */
    public PTZPresenter(@NonNull PTZContract.View PTZView) {
        mPTZView = CommonUtil.checkNotNull(PTZView, "mPTZView cannot be null!");
        mPTZView.setPresenter(this);
    }

    public void setIMain(IMain main) {
        this.mActivity = main;
    }

    @Override
    public void start() {
        // When mModel is null, start only logs and no listener is registered, so no model
        // callbacks will reach this presenter.
        CLogCatAdapter.i(TAG, "start mModel is null:" + String.valueOf(mModel == null));
        if (mModel != null) {
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + String.valueOf(mModel.isBindedToBox()));
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        // Removes the same listener instance that start registered, which is why the listener
        // lives in a field rather than being created per call.
        if (mModel != null) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    /**
     * One listener object is shared by start and stop; each override maps a single model callback
     * onto the view, and the empty overrides ignore their events.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {

        @Override
        public void onTransformPreviewRlt(long lResult,long transformPreview){
        }

        /**
         * 连接状态
         */
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + lStatusCode);

            // A bound status is checked before the numeric codes: the presenter re-enters the
            // conference first and only then tells the view it reconnected.
            if (CConnectStatusCode.isBinded(lStatusCode)) {
                enterConference();
                if (mPTZView != null) {
                    mPTZView.reConnected();
                }
            } else if (lStatusCode == 1L
                    || lStatusCode == 5L
                    || lStatusCode == 3L
                    || lStatusCode == 2L
            ) {
                // Codes 1, 5, 3 and 2 all reach the same disconnected handler with the raw code,
                // so the view must tell them apart; 6 and 7 have their own handlers, and any other
                // unbound code is only logged.
                mPTZView.disconnected(lStatusCode);
            } else if (lStatusCode == 6L) {
                mPTZView.controlKickout();
            } else if (lStatusCode == 7L) {
                mPTZView.boxHadUser();
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);

            if (mPTZView != null) {
                // Only a zero result reaches the view; any other result is logged above and
                // otherwise dropped.
                if (0 == lResult) {
                    mPTZView.enterConference(lResult);
                }
            }
        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onQuitConferenceNotify");
            // A quit notice from the box also unbinds this controller with type 0 before the view
            // is told, and the login data is passed on to the view.
            mModel.unBindFromBox(0);
            if (mPTZView != null) {
                mPTZView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {
            CLogCatAdapter.i(TAG, "onConferenceDataReadyNotify");
            if (mPTZView != null) {
                mPTZView.conferenceDataReadyNotify();
            }

        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            if (mPTZView != null && clConfRoomInfo != null) {
                // A mode change into large mode sends the room's receive-config flag and the
                // master flag to the view, then returns, which skips the monitor, sync and mute
                // checks for this notification.
                if (clConfRoomInfo.isConfModeChanged()) {
                    if (clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {
                        mPTZView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
                        return;
                    }
                } else {
                    // An unchanged large mode stores "1" under bigModeTipsTime, the key that event
                    // 9 in onBoxSMEventNotify compares against 2 before offering the switch.
                    if (clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {
                        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime", "1");
                    }
                }

                // A monitor change takes priority; when it is set, the sync, mute and all-mute
                // handling below is skipped for this notification.
                if (clConfRoomInfo.isConfMonitorChanged()) {
                    mPTZView.confMonitorTips(clConfRoomInfo);
                } else {
                    if (clConfRoomInfo.isConfSyncChanged()) {
                        mPTZView.confSyncTips(clConfRoomInfo);
                    }

                    if (clConfRoomInfo.isConfMuteChanged()) {
                        mPTZView.refreshSelfAudio();
                    }

                    // The all-mute prompt needs three conditions: conference data is ready, the
                    // SDK's isDoneAllMute flag is still false, and the room is muted. The flag is
                    // not set here.
                    if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute()) {
                        if (clConfRoomInfo.isConfMute()) {
                            mPTZView.doneAllMute();
                        }
                    }

                }

            }


        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            // Only updates about the local user go further; updates about other users are ignored
            // here.
            if (clConfUserInfo != null && clConfUserInfo.getUserID() == mModel.getSelfUserID()) {
                if (mPTZView != null) {
                    mPTZView.localUserInfoUpdate(clConfUserInfo);
                    if (clConfUserInfo.isAudioChangeOpen()) {
                        // The self-mute tip needs at least 10 attendees, getSelfAttendee true, a
                        // selfMuteTipsTime of 0 and local audio closed. For example, with 9
                        // attendees nothing is shown.
                        if (getAttendees() >= 10 && getSelfAttendee()) {
                            int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if (tipTime == 0 && !isSelfAudioOpen()) {
                                mPTZView.tipsSelfMute();
                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {
            if (clConfUserInfo != null) {
                if (mPTZView != null) {
                    mPTZView.changeSpeaker(clConfUserInfo);
                }
            }
        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            CLogCatAdapter.i(TAG, "onUserEnterConferenceNotify");
            if (mPTZView != null) {
                mPTZView.enterConference(clConfUsersList);
            }

        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            if (mPTZView != null) {
                boolean isRoleCommon =true;
                String name;
                // If the user can no longer be found, the numeric ID is used as the name and the
                // role counts as common; for example, user 42 is reported as "42".
                CConfUserInfo info =  getUserInfo(lUserID);
                if (info != null){
                    name = info.getUserName();
                    isRoleCommon = info.isRoleCommon();
                } else {
                    name = String.valueOf(lUserID);
                }
                mPTZView.quitConference(name ,lUserID, isRoleCommon);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) {
            CLogCatAdapter.i(TAG, "onSelectAudioCommandRlt result:" + lResult);
            if (mPTZView != null) {
                // The audio type sent to the view comes from the selector in the callback, not
                // from what switchAudio requested.
                mPTZView.selectedAudio(lResult, clAudioSelector.getAudioType());
            }
        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {
            CLogCatAdapter.i(TAG, "onLoudSpeakerVolumeNotify iVolume:" + iVolume);
            if (mPTZView != null) {
                mPTZView.loudSpeakerVolumeChange(iVolume);
            }
        }

        @Override
        public void onQueryBoxConfigInfoCommandRlt(long lResult, CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onPTZInfoNotify(CPTZInfo clPTZInfo) {
            if (clPTZInfo != null) {
                CLogCatAdapter.i(TAG, "onPTZInfoNotify: " + clPTZInfo.toString());
                // Only PTZ info of type 0 or 2 is handled: a turn-limit flag goes to turnLimit,
                // and anything else goes to pTZInfoNotify with the full info.
                if (clPTZInfo.getType() == 0
                        || clPTZInfo.getType() == 2) {

                    if (mPTZView != null && clPTZInfo.isTurnLimit()) {
                        mPTZView.turnLimit();
                    } else {
                        mPTZView.pTZInfoNotify(clPTZInfo);
                    }
                }
            }
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {
                /**
                 * 本地设备改变提示
                 */
                if (clSMEvent.getSMEvent() == 1L
                        || clSMEvent.getSMEvent() == 2L) {
                    if (mPTZView != null) {
                        mPTZView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L);
                    }
                } else if (clSMEvent.getSMEvent() == 7L
                        || clSMEvent.getSMEvent() == 8L) {
                    if (mPTZView != null) {
                        mPTZView.audioDeviceChange(clSMEvent.getSMEvent() == 7L);
                    }
                } else if (clSMEvent.getSMEvent() == 9L) {
                    // For event 9 the parameter is read as a person count. The master is offered
                    // the big-mode switch while bigModeTipsTime is below 2.
                    if (mModel.selfIsConfMaster()) {
                        int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int persons = (int) clSMEvent.getParam();
                        if (tipTime < 2) {
                            if (mPTZView != null) {
                                mPTZView.switchBigConfMode(persons);
                            }
                        }
                    } else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker()) {
                        if ((int) clSMEvent.getParam() == 10
                                && !isPacketDisplay()) {
                            int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if (tipTime == 0 && !isSelfAudioOpen()) {
                                if (mPTZView != null) {
                                    mPTZView.tipsSelfMute();
                                }
                            }
                        }
                    }
                } else if (clSMEvent.getSMEvent() == 10L) {
                    if (mPTZView != null) {
                        mPTZView.shareTips(10L);
                    }
                } else if (clSMEvent.getSMEvent() == 19L) {
                    // Event 19 stores its parameter's text in the static
                    // Constants.QS_DOC_SHARE_FILE_NAME, visible to the whole process, and does not
                    // notify the view.
                    Constants.QS_DOC_SHARE_FILE_NAME = clSMEvent.getParam().toString();
                } else if (clSMEvent.getSMEvent() == 11L) {
                    if (mPTZView != null) {
                        mPTZView.shareTips(11L);
                    }
                } else if (clSMEvent.getSMEvent() == 12L) {
                    if (mPTZView != null) {
                        mPTZView.audioOverrunSixteenMix();
                    }
                } else if (clSMEvent.getSMEvent() == 15L
                        || clSMEvent.getSMEvent() == 16L) {
                    if (mPTZView != null) {
                        mPTZView.transferIdentityToPC(clSMEvent.getSMEvent());
                    }
                }

                // Events 17 and 18 are tested in separate if statements after the chain; since
                // each event carries one code, they act like further branches.
                if (clSMEvent.getSMEvent() == 17L) {
                    if (mPTZView != null) {
                        mPTZView.monitorByMaster();
                    }
                }

                if (clSMEvent.getSMEvent() == 18L) {
                    if (mPTZView != null) {
                        mPTZView.cameraAbnormal();
                    }
                }
            }
        }

        @Override
        public void onLanguageSyncRlt(long lResult) {
            CLogCatAdapter.i(TAG, "onLanguageSyncRlt" + lResult);
        }
    };

    @Override
    public boolean isMultiAudioOpen() {
        // Each query delegate follows the same pattern: it asks the model when one is set, and
        // otherwise returns a fixed default.
        return mModel != null ? mModel.isMultiAudioOpen() : false;
    }

    @Override
    public boolean isPTZEnable() {
        return mModel != null ? mModel.isPTZEnable() : false;
    }

    @Override
    public boolean isCameraAbnormal() {
        // Reports abnormal exactly when the model says PTZ is disabled; with no model, both this
        // method and isPTZEnable return false.
        return mModel != null ? !mModel.isPTZEnable() : false;
    }

    @Override
    public CConfRoomInfo getConfRoomInfo() {
        return mModel != null ? mModel.getConfRoomInfo() : null;
    }


    @Override
    public void unBindFromBox(long lUnBindType) {
        // Unbinds with the caller's type, then calls boxQuitConference with null, whereas
        // onQuitConferenceNotify passes the box's login data.
        mModel.unBindFromBox(lUnBindType);
        if (mPTZView != null) {
            mPTZView.boxQuitConference(null);
        }
    }

    @Override
    public void closeAudio(long userID) {
        if (mModel != null) {
            mModel.closeAudio(userID);
        }
    }

    @Override
    public long getLocalUserID() {
        return mModel != null ? mModel.getSelfUserID() : 0;
    }

    @Override
    public boolean isBindedToBox() {
        return mModel != null ? mModel.isBindedToBox() : false;
    }

    @Override
    public boolean isConferenceDataReady() {
        return mModel != null ? mModel.isConferenceDataReady() : false;
    }

    @Override
    public long getLoudSpeakerVolume() {
        return mModel != null ? mModel.getLoudSpeakerVolume() : 0;
    }

    @Override
    protected void tipsAllMute() {
        // Only the conference master sees the all-mute tip; without a view or a model nothing
        // happens.
        if (mPTZView != null && mModel != null) {
            if (mModel.selfIsConfMaster()) {
                mPTZView.tipsAllMute();
            }
        }
    }

    @Override
    public boolean muteAudio(long lUserID) {
        // Non-positive user IDs such as 0 or -1 are refused with false before reaching the model;
        // unMuteAudio applies the same rule.
        return mModel != null && lUserID > 0 ? mModel.muteAudio(lUserID) : false;
    }

    @Override
    public boolean unMuteAudio(long lUserID) {
        return mModel != null && lUserID > 0 ? mModel.unMuteAudio(lUserID) : false;
    }

    @Override
    public long getAllowUserVideo() {
        // -1 means no model is set, which differs from the zero defaults of the other getters.
        return mModel != null ? mModel.getAllowUserVideo() : -1L;
    }

    @Override
    public void controlPTZ(String command) {
        // Null or empty commands are dropped here, so the model only receives non-empty strings.
        if (mModel != null && !TextUtils.isEmpty(command)) {
            mModel.controlPTZ(command);
        }
    }

    @Override
    public long getPTZZoomRatio() {
        // With a model, the ratio is also cached as an int in the static CCameraCtrlCmdWrapper
        // field. Later calls made without a model, and getPTZCurrentZoomRatio, return that last
        // cached value.
        long m_CurrentZoomRatio = 0L;
        if (mModel != null) {
            m_CurrentZoomRatio = mModel.getPTZZoomRatio();
            CCameraCtrlCmdWrapper.setM_CurrentZoomRatio((int) m_CurrentZoomRatio);
        } else {
            m_CurrentZoomRatio = CCameraCtrlCmdWrapper.getM_CurrentZoomRatio();
        }
        return m_CurrentZoomRatio;
    }

    @Override
    public long getPTZCurrentZoomRatio() {
        // Reads only the cache written by getPTZZoomRatio and never queries the model.
        return CCameraCtrlCmdWrapper.getM_CurrentZoomRatio();
    }

    @Override
    public void switchAudio(long audioType, String phone) {
        if (mModel != null) {
            // Audio type 1 carries a phone number. An empty argument is replaced by the login
            // mobile number, but only when the local user info is found; otherwise it stays null.
            if (audioType == 1L) {
                if (TextUtils.isEmpty(phone)) {
                    phone = null;
                    CConfUserInfo temp = getUserInfo(getLocalUserID());
                    if (temp != null) {
                        phone = LoginInfoData.getInstance().getMobile();
                    }
                }
                // Every '#' becomes '-', so "123#45" turns into "123-45". Any audio type other
                // than 1 sends a null phone.
                if (!TextUtils.isEmpty(phone) && phone.contains("#")) {
                    phone = phone.replace("#", "-");
                }
            } else {
                phone = null;
            }
            // The selector always names the local user ID from the model; the result arrives later
            // through onSelectAudioCommandRlt.
            CAudioSelectorJSON audioSelector = new CAudioSelectorJSON(mModel.getSelfUserID(), audioType, phone);
            mModel.selectAudio(audioSelector);
        }
    }

    @Override
    public void updateLoudspeakerVolume(int volume) {
        if (mModel != null) {
            // The volume goes to the model unchanged, with no range check here; changes made on
            // the box come back through onLoudSpeakerVolumeNotify.
            CLogCatAdapter.i(TAG, "updateLoudspeakerVolume iVolume:" + volume);
            mModel.setLoudspeakerVolume(volume);
        }
    }

}
