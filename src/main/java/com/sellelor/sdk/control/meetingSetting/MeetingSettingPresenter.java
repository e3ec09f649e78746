/*
 * Bridges the meeting settings view and the remote controller model that talks to a conference
 * box. User commands are forwarded to the inherited model, and each returns false when the model
 * is null. An anonymous listener, registered in start and removed in stop, turns box notifications
 * into view calls. It covers connection changes, conference and user updates, log upload results
 * and numbered box events. The last successful box configuration is cached in a static field, so
 * every presenter instance shares it, and later resolution events and sync notifications keep it
 * up to date.
 */
package com.sellelor.sdk.control.meetingSetting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.FenteFen.RemoteControllerModel.RCCommonBase.CConnectStatusCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.service.UploadLocalLog;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;

public class MeetingSettingPresenter extends BasePresenter implements MeetingSettingContract.Presenter {
    private final String TAG = MeetingSettingPresenter.class.getSimpleName();

    @Nullable
    private String mTaskId;
    /**
     * Assigned once in the constructor, and the constructor registers this presenter on it.
     */
    private final MeetingSettingContract.View mSettingView;

    /**
     * Static, so the cached configuration outlives a single presenter and is shared by all
     * instances. It stays null until a query succeeds.
     */
    private static CBoxConfigInfo mBoxConfigInfo;

    /**
     * Attached to the model only between start and stop. Callbacks that arrive outside that window
     * never reach this presenter.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:"
                    + lStatusCode);
            // A bound status always triggers reConnected. Otherwise only codes 1, 2, 3 and 5
            // report a disconnect, passing the code along. Any other code is only logged.
            if(CConnectStatusCode.isBinded(lStatusCode)){
                mSettingView.reConnected();
            } else if(1 == lStatusCode || 5 == lStatusCode || 3 == lStatusCode || 2 == lStatusCode){
                mSettingView.disconnected(lStatusCode);
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult,
                                                CUserLoginJSON clUserLoginJSON) {

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            // The presenter unbinds from the box before it tells the view that the box left the
            // conference.
            mModel.unBindFromBox(0);
            if(mSettingView != null){
                mSettingView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {

        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            if(mSettingView != null && clConfRoomInfo != null) {

                // Handled in priority order: a switch into large conference mode first, then a
                // monitor change, and only when neither applies the sync tip and the mute flag.
                // One notification therefore produces at most one of the first two view calls.
                if(clConfRoomInfo != null && clConfRoomInfo.isConfModeChanged()
                        && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {

                    mSettingView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());

                } else if(clConfRoomInfo.isConfMonitorChanged()) {
                    mSettingView.confMonitorTips(clConfRoomInfo);
                } else {

                    if (clConfRoomInfo.isConfSyncChanged()) {
                        mSettingView.confSyncTips(clConfRoomInfo);
                    }

                    // The global all-mute flag is set at most once. It needs the conference data
                    // to be ready, the flag to be still unset and the room to report mute.
                    if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute() && clConfRoomInfo.isConfMute()) {
                        QSRemoteControllerSDK.setDoneAllMute(true);
                    }

                }
            }

        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {

            if(clConfUserInfo != null && clConfUserInfo.isAudioChangeOpen()) {

                // The self-mute tip is shown only in a conference of at least 10 attendees that
                // passes getSelfAttendee. The stored tip count must still be 0 and the user's own
                // audio must be closed.
                if ((getAttendees() >= 10) && getSelfAttendee()) {
                    int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                    if (tipTime == 0 && !isSelfAudioOpen()) {
                        mSettingView.tipsSelfMute();
                    }
                }
            }
        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            if(mSettingView != null) {
                mSettingView.enterConference(clConfUsersList);
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:"
                    + lUserID);
            if(mSettingView != null) {
                String nickname;
                boolean isUserRoleCommon = true;

                // For an unknown user, the nickname falls back to the numeric ID, such as "42" for
                // ID 42, and the role defaults to common.
                CConfUserInfo userinfo = getUserInfo(lUserID);
                if(userinfo != null) {
                    nickname = userinfo.getUserName();
                    isUserRoleCommon = userinfo.isRoleCommon();
                } else {
                    nickname = String.valueOf(lUserID);
                }
                mSettingView.quitConference(nickname, lUserID, isUserRoleCommon);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult,
                                                    CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult,
                                                     CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) {
            CLogCatAdapter.i(TAG, "onSelectAudioCommandRlt result:"
                    + lResult);
        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {
            CLogCatAdapter.i(TAG, "onLoudSpeakerVolumeNotify iVolume:"
                    + iVolume);
        }

        @Override
        public void onQueryBoxConfigInfoCommandRlt(long lResult,
                                                   CBoxConfigInfo clBoxConfigInfo) {
            // A nonzero result is ignored, which leaves the previous cache untouched.
            if (lResult != 0) {
                return;
            }
            // Replaces the cached reference with the returned object, so getBoxConfigInfo hands
            // out this same instance.
            mBoxConfigInfo = clBoxConfigInfo;
            mSettingView.updateBoxConfigInfo(mBoxConfigInfo);
        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {
            if (mSettingView != null) {
                mSettingView.recentUploadBoxState(lResult);
            }
        }

        @Override
        public void onUploadBoxLogCommandRlt(long lResult) {
            CLogCatAdapter.i(TAG, "onUploadBoxLogCommandRlt lResult:" + lResult);
            if (mSettingView != null) {
                mSettingView.recentUploadBoxState(lResult);
            }
        }

        @Override
        public void onPTZInfoNotify(CPTZInfo clPTZInfo) {

        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {

                // Events 1 and 2 report a camera device change, with true for 1. Events 7 and 8
                // report an audio device change, with true for 7. Each group returns early.
                if (clSMEvent.getSMEvent() == 1
                        || clSMEvent.getSMEvent() == 2) {
                    mSettingView.cameraDeviceChange(clSMEvent.getSMEvent() == 1);
                    return;
                }
                if (clSMEvent.getSMEvent() == 7
                        || clSMEvent.getSMEvent() == 8) {
                    if (mSettingView != null) {
                        mSettingView.audioDeviceChange(clSMEvent.getSMEvent() == 7);
                    }
                    return;
                }

                // Only event 4 tries to update the cached resolution; event 5 goes straight to the
                // view. The param's string form is parsed as a double, so "1080" becomes 1080.0
                // and is stored as 1080. On a parse failure the value stays -1 and the cache is
                // left alone.
                if (clSMEvent.getSMEvent() == 4
                        || clSMEvent.getSMEvent() == 5) {
                    if (clSMEvent.getSMEvent() == 4) {
                        double resolution = -1;
                        if (clSMEvent.getParam() != null) {
                            try {
                                resolution = Double.parseDouble(clSMEvent.getParam().toString());
                            } catch (NumberFormatException e){

                            }
                            if (mBoxConfigInfo != null && resolution != -1) {
                                mBoxConfigInfo.setResolution((int)resolution);
                            }
                        }
                    }
                    // The view receives the event code, 4 or 5, not the parsed resolution.
                    mSettingView.switchResolutionResult(clSMEvent.getSMEvent());
                    return;
                }

                if (clSMEvent.getSMEvent() == 6) {
                    mSettingView.finishPlayRecord();
                } else if (clSMEvent.getSMEvent() == 9) {
                    // Event 9 expects an Integer param, which the cast requires. The master sees
                    // the big-mode prompt with that count while the stored tip count is below 2. A
                    // participant who is neither master nor speaker gets the self-mute tip only
                    // when the param is 10, no packet display is active, the tip count is 0 and
                    // their audio is closed.
                    if (mModel.selfIsConfMaster()) {
                        int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int persons = (Integer) clSMEvent.getParam();
                        if (tipTime < 2) {
                            mSettingView.switchBigConfMode(persons);
                        }
                    } else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker()) {
                        if (((Integer) clSMEvent.getParam()).intValue() == 10) {
                            if(!isPacketDisplay()) {
                                int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                                if (tipTime == 0 && !isSelfAudioOpen()) {
                                    mSettingView.tipsSelfMute();
                                }
                            }
                        }
                    }
                } else if (clSMEvent.getSMEvent() == 10) {
                    mSettingView.shareTips(10L);
                } else if (clSMEvent.getSMEvent() == 11) {
                    mSettingView.shareTips(11L);
                } else if (clSMEvent.getSMEvent() == 12) {
                    mSettingView.audioOverrunSixteenMix();
                } else if (clSMEvent.getSMEvent() == 15
                        || clSMEvent.getSMEvent() == 16) {
                    mSettingView.transferIdentityToPC(clSMEvent.getSMEvent());
                } else if (clSMEvent.getSMEvent() == 17) {
                    mSettingView.monitorByMaster();
                }

                // Event 18 is checked apart from the chain above, and it matches none of the codes
                // handled earlier.
                if(clSMEvent.getSMEvent() == 18){
                    mSettingView.cameraAbnormal();
                }
            }
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {
            // The incoming config is merged into the cache only if a query has already filled it.
            // The view still receives the incoming object rather than the cache.
            if (mBoxConfigInfo != null) {
                mBoxConfigInfo.syncBoxConfigInfo(clBoxConfigInfo);
            }
            mSettingView.updateBoxConfigInfo(clBoxConfigInfo);
        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onLanguageSyncRlt(long lResult) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }
    };

    public MeetingSettingPresenter(@NonNull MeetingSettingContract.View settingView) {
        // Registers itself on the view right away, so the view can issue commands as soon as it is
        // constructed.
        mSettingView = CommonUtil.checkNotNull(settingView, "settingView cannot be null!");
        mSettingView.setPresenter(this);
    }

    @Override
    public void start() {

        CLogCatAdapter.i(TAG, "start mModel is null:"
                + String.valueOf(mModel == null));

        // Registering the listener before checking the binding lets later reconnect notifications
        // reach this presenter. With no binding and no reconnect in progress, the view is told it
        // is disconnected with code 1.
        if (mModel != null) {
            mModel.registerListener(RemoteControllerModel);

            CLogCatAdapter.i(TAG, "start isBindedToBox:"
                    + String.valueOf(mModel.isBindedToBox()));

            if(!mModel.isBindedToBox() && !mModel.isReconnectingToBox()){
                mSettingView.disconnected(1);
            }

        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if (mModel != null) {
            // Must pair with start. Otherwise the model keeps a listener that calls into a view
            // that may already be gone.
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    public void reConnect() {

    }

    @Override
    public boolean switchResolution(int resolution) {
        if (mModel != null) {
            return mModel.switchResolution(resolution);
        } else {
            return false;
        }
    }

    @Override
    public boolean playTestTone() {
        if (mModel != null) {
            return mModel.playTestTone();
        } else {
            return false;
        }
    }

    @Override
    public boolean startPlayRecord() {
        if (mModel != null) {
            return mModel.startPlayRecord();
        } else {
            return false;
        }
    }

    @Override
    public boolean stopPlayRecord() {
        if (mModel != null) {
            return mModel.stopPlayRecord();
        } else {
            return false;
        }
    }

    /**
     * The all-mute tip goes only to the conference master, and only when both a view and a model
     * exist.
     */
    @Override
    protected void tipsAllMute() {
        if (mSettingView != null && mModel != null && mModel.selfIsConfMaster()) {
            mSettingView.tipsAllMute();
        }
    }

    @Override
    public int uploadLocalLog(boolean isOnlyControlUpload) {
        // First asks the box to upload its own log, whose result arrives later through
        // onUploadBoxLogCommandRlt. The local upload runs whether or not a model exists. The int
        // result is whatever UploadLocalLog returns, built from the app version name and a fixed
        // description string.
        if (mModel != null) {
            mModel.uploadBoxLog();
        }
        return UploadLocalLog.getInstance().uploadLocalLog(isOnlyControlUpload,
                PackageUtils.getVersionName(QSRemoteControllerSDK.getContext()),
                "\u4f1a\u4e2d\u9065\u63a7\u5668\u95ee\u9898\u53cd\u9988");
    }

    @Override
    public boolean queryRecentUploadBoxLog() {
        if (mModel != null) {
            return mModel.queryRecentUploadBoxLog();
        } else {
            return false;
        }
    }

    @Override
    public boolean transFromPreview(long tranFrom) {
        if (mModel != null) {
            return mModel.transFromPreview(tranFrom);
        } else {
            return false;
        }
    }

    @Override
    public boolean openSpeechEnhancement() {
        if (mModel != null) {
            return mModel.openSpeechEnhancement();
        } else {
            return false;
        }
    }

    @Override
    public boolean closeSpeechEnhancement() {
        if (mModel != null) {
            return mModel.closeSpeechEnhancement();
        } else {
            return false;
        }
    }

    @Override
    public CBoxConfigInfo getBoxConfigInfo() {
        // May return null before any successful query. The returned object is the shared cached
        // instance, so changes to it affect all presenters.
        return mBoxConfigInfo;
    }

    @Override
    public boolean queryBoxConfigInfo() {
        // The returned boolean only reports whether the query was issued. The data arrives through
        // onQueryBoxConfigInfoCommandRlt, which fills the cache.
        if (mModel != null) {
            return mModel.queryBoxConfigInfo();
        } else {
            return false;
        }
    }
}
