/*
 * Relays remote-controller model callbacks to the dialing screen's view. start registers one
 * anonymous listener on the inherited mModel and stop unregisters it, so callbacks reach the view
 * only between those two calls. The listener sorts each notification by connect status code,
 * room-info flags or box event code, and calls the matching view method. Along the way it also
 * sets the SDK-wide all-mute flag and unbinds from the box when the box quits a conference. Some
 * tips are shown only while integer counters stored in app preferences are below a limit.
 */
package com.sellelor.sdk.control.main.audio.dialing;

import android.support.annotation.NonNull;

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
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;

public class DialingPresenter extends BasePresenter implements DialingContract.Presenter {

    private static final String TAG = DialingPresenter.class.getSimpleName();

    private final DialingContract.View mView;

    /**
     * checkNotNull rejects a null view, and then the presenter hands itself to the view through
     * setPresenter, so from construction on each holds a reference to the other.
     */
    public DialingPresenter(@NonNull DialingContract.View view) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // When the inherited model is null nothing is registered, so the view receives no model
        // callbacks at all until a later start finds a model.
        if(null != mModel) {
            mModel.registerListener(RemoteControllerModel);
            //判断是否连上Box，没连上弹出提示
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                // The prompt fires only when the model is neither bound nor reconnecting, and it
                // passes the fixed code 1L, one of the codes the listener also forwards to
                // disconnected.
                mView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        if(null != mModel) {
            // Unregistering needs the same listener instance that start registered, which is why
            // the listener is held in a field rather than created per call.
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    /**
     * Single listener shared by start and stop. Many of its callbacks are empty and drop their
     * arguments, so those notifications have no effect on this screen.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:"+lStatusCode);
          // A bound status is checked first. Among the remaining codes, only 1, 2, 3 and 5 reach
          // disconnected with the raw code, and 6 reaches controlKickout. Any other code is only
          // logged.
          if (CConnectStatusCode.isBinded(lStatusCode)) {
              mView.reConnected();
          } else if (lStatusCode == 1L
                || lStatusCode == 5L
                || lStatusCode == 3L
                  || lStatusCode == 2L) {
                // 当控制端未绑定时，提示断开连接
                mView.disconnected(lStatusCode);
            } else if(lStatusCode == 6L){
              // 被踢出
              mView.controlKickout();
          }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            // The unbind runs before the view is told and does not depend on the view check below,
            // so the box is released even if no view is present.
            mModel.unBindFromBox(0);
            if(null != mView) {
                mView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {

        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            // These branches exclude each other. A switch into large conference mode suppresses
            // the monitor tip, the sync tip and the all-mute check for that same notification. A
            // monitor change suppresses the sync tip and the all-mute check. A mode change into a
            // non-large mode falls through to the later branches.
            if(mView != null && clConfRoomInfo != null) {
                if (clConfRoomInfo.isConfModeChanged()
                        && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {
                    mView.entryBigConfMode(clConfRoomInfo.isRecvConfig(),mModel.selfIsConfMaster());
                } else if (clConfRoomInfo.isConfMonitorChanged()) {
                    mView.confMonitorTips(clConfRoomInfo);
                } else {
                    if (clConfRoomInfo.isConfSyncChanged()) {
                        mView.confSyncTips(clConfRoomInfo);
                    }
                    // The SDK-wide all-mute flag is set once, when conference data is ready and
                    // the room reports mute. After that the second condition short-circuits the
                    // check, and nothing in this class clears the flag again.
                    if (mModel.isConferenceDataReady()
                            && !QSRemoteControllerSDK.isDoneAllMute()
                            && clConfRoomInfo.isConfMute()) {
                        QSRemoteControllerSDK.setDoneAllMute(true);
                    }
                }

            }
        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            // All three conditions must hold for the self-mute tip: the update opened audio, there
            // are at least 10 attendees, and getSelfAttendee is true. After that, the preference
            // counter must still be 0 and own audio must be closed.
            if(clConfUserInfo.isAudioChangeOpen()
                    && getAttendees() >= 10L
                    && getSelfAttendee()) {
                int isTips = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                if(isTips == 0 && !isSelfAudioOpen()) mView.tipsSelfMute();
            }
        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {
            if(clConfUserInfo != null) {
                if(null != mView) mView.changeSpeaker(clConfUserInfo);
            }
        }

        @Override
        public void onUserEnterConferenceNotify(final ArrayList<CConfUserInfo> clConfUsersList) {
            if(null != mView) mView.enterConference(clConfUsersList);
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:"+lUserID);
            if (null != mView) {
                boolean isUserRoleCommon = true;
                String nickName;
                // When the quitting user is not found, the numeric ID stands in for the name (ID
                // 42 becomes "42") and the role stays common.
                CConfUserInfo userinfo = getUserInfo(lUserID);
                if (null != userinfo) {
                    nickName = userinfo.getUserName();
                    isUserRoleCommon = userinfo.isRoleCommon();
                } else {
                    nickName = String.valueOf(lUserID);
                }

                mView.quitConference(nickName, lUserID, isUserRoleCommon);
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
            CLogCatAdapter.i(TAG, "onSelectAudioCommandRlt result:"+lResult);
        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {
            CLogCatAdapter.i(TAG, "onLoudSpeakerVolumeNotify iVolume:"+iVolume);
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

        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {
                CLogCatAdapter.i(TAG, "onBoxSMEventNotify clSMEvent:"+clSMEvent.getParam());
                // Event 1 means plug-in and 2 means unplug for the camera; event 7 means plug-in
                // and 8 means unplug for audio. Codes not listed in this chain are logged and
                // otherwise ignored.
                if (clSMEvent.getSMEvent() == 1L
                        || clSMEvent.getSMEvent() == 2L) {//Camera设备插入拔出
                    if (mView != null) mView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L);
                } else if (clSMEvent.getSMEvent() == 7L
                        || clSMEvent.getSMEvent() == 8L) {//音频设备插入拔出
                    if(mView != null) mView.audioDeviceChange(clSMEvent.getSMEvent() == 7L);
                } else if (clSMEvent.getSMEvent() == 9L) {//切换到大会议

                    // For the conference master, the stored tip counter must be 0 or 1. The event
                    // parameter, cast to int, is passed on as the attendee count.
                    if(mModel.selfIsConfMaster()){//主持人弹出大会议模式切换框
                        int isTips = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int attendees = (int) clSMEvent.getParam();
                        if (isTips < 2) {//小于2次
                            mView.switchBigConfMode(attendees);

                        }
                    }else if(!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker() && (int)clSMEvent.getParam() == 10) {//非主持人非主席
                        // A user who is neither master nor speaker gets the self-mute tip only
                        // when the parameter equals exactly 10, packet display is off, the counter
                        // is still 0 and own audio is closed.
                        if(!isPacketDisplay()) {
                            int isTips = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if(isTips == 0 && !isSelfAudioOpen()) mView.tipsSelfMute();
                        }
                    }

                } else if(clSMEvent.getSMEvent() == 10L){//Box端开始主讲提示和停止提示
                    // The view receives the event code itself, 10 here and 11 below, which tells
                    // it which of the two presenter cases fired.
                    if(mView != null)mView.shareTips(10L);
                } else if(clSMEvent.getSMEvent() == 11L){//远端终端开始主讲提示和停止提示
                    if(mView != null)mView.shareTips(11L);
                } else if(clSMEvent.getSMEvent() == 12L) {//音频16路超限
                    if (mView != null) {
                        mView.audioOverrunSixteenMix();
                    }
                } else if(clSMEvent.getSMEvent() == 15L
                        || clSMEvent.getSMEvent() == 16L) {//传递身份到PC
                    if (mView != null) {
                        // The raw event code, 15 or 16, is passed through unchanged, and the view
                        // decides the direction.
                        mView.transferIdentityToPC(clSMEvent.getSMEvent());
                    }
                } else if(clSMEvent.getSMEvent() == 17L) {
                    if (mView != null) {
                        mView.monitorByMaster();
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
        public void onLanguageSyncRlt(long lResult) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }
    };
}
