/*
 * Listens to the remote-controller model and turns its notifications into calls on the
 * audio-choice view. It also passes hide requests on to an IMain listener. start() registers the
 * model listener and reports disconnected(1L) when the model is neither bound nor reconnecting;
 * stop() unregisters that same listener. mModel comes from BasePresenter, and most notifications
 * check mView for null before calling it.
 */
package com.sellelor.sdk.control.main.audio;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.main.IMain;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;

/**
 *
 *  service-provider presenter
 */
public class AudioChoosePresenter extends BasePresenter implements AudioChooseContract.Presenter {
    private AudioChooseContract.View mView = null;
    private final String TAG = AudioChoosePresenter.class.getSimpleName();
    private IMain mListener = null;


    public AudioChoosePresenter(AudioChooseContract.View view){
        this.mView = view;
        // The constructor registers itself as the view's presenter right away.
        mView.setPresenter(this);
    }


    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {

        // Only status 6 is acted on; every other connection status is ignored here.
        @Override
        public void onConnectStatusNotify(long connStatus) {
            if (connStatus == 6L) //SDK被远程踢出
            {
                mView.controlKickout();
            }
        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent boxSMEvent) {
            if (boxSMEvent == null) return;
            // The event checks are independent ifs, and each code matches at most one branch.
            // Event 1 reports a camera plugged in and 2 a camera removed; 7 and 8 do the same for
            // audio devices.
            if ((boxSMEvent.getSMEvent() == 1L) ||
                    (boxSMEvent.getSMEvent() == 2L)) {
                if (mView != null) {
                    mView.cameraDeviceChange(boxSMEvent.getSMEvent() == 1L);
                }
            }
            if ((boxSMEvent.getSMEvent() == 7L) ||
                    (boxSMEvent.getSMEvent() == 8L)) {
                if (mView != null) {
                    mView.audioDeviceChange(boxSMEvent.getSMEvent() == 7L);
                }
            }
            // For the conference master, switchBigConfMode gets the parameter as a person count,
            // but only while the big-mode tip has been counted fewer than 2 times. An ordinary
            // member gets tipsSelfMute only when the parameter is 10, packet display is off, the
            // self-mute tip count is 0, and their own audio is closed. Speakers get neither.
            if (boxSMEvent.getSMEvent() == 9L) { //进入/退出大会模式
                if (mModel.selfIsConfMaster()) { //会议主持人
                    int tips_times = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(),
                            "bigModeTipsTime");
                    int persons = (Integer) boxSMEvent.getParam();
                    if (tips_times < 2)
                        mView.switchBigConfMode(persons);
                } else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker()) { //普通成员
                    if ((Integer) boxSMEvent.getParam() == 10) {
                        if (!isPacketDisplay()) {
                            int tips_times = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(),
                                    "selfMuteTipsTime");

                            if (tips_times == 0 && !isSelfAudioOpen())
                                mView.tipsSelfMute();
                        }
                    }
                }
            }
            // Events 10 and 11 pass their own code to shareTips, and event 12 reports the audio
            // mix overrun.
            if (boxSMEvent.getSMEvent() == 10L) {
                mView.shareTips(10L);
            }

            if (boxSMEvent.getSMEvent() == 11L) {
                mView.shareTips(11L);
            }

            if (boxSMEvent.getSMEvent() == 12L) {
                mView.audioOverrunSixteenMix();
            }
        }

        @Override
        public void onBoxPreviewInfoSyncNotify(
                CBoxPreviewInfo boxPreviewInfo) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {
        }

        @Override
        public void onUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onSelectAudioCommandRlt(long lResult,
                                            CAudioSelectorJSON audioSelector) {

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON userLoginJSON) {
            // The box is unbound before the view is told, so the view reacts to an already-unbound
            // state.
            mModel.unBindFromBox(0); //解绑定

            if (mView != null) {
                mView.boxQuitConference(userLoginJSON);
            }
        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onPTZInfoNotify(CPTZInfo ptzInfo) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int volume) {

        }

        @Override
        public void onLanguageSyncRlt(long lResult) {

        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult,
                                                CUserLoginJSON userLoginJSON) {

        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo confRoomInfo) {
            if (mView != null) {
                // Enters big-conference mode only when the mode has changed and the new mode is
                // large. The false flag marks it as not auto-entered.
                if (confRoomInfo != null && confRoomInfo.isConfModeChanged()) { //会议模式改变
                    if (confRoomInfo.isLargeConfMode(confRoomInfo.getConfMode())) { //大会模式
                        mView.entryBigConfMode(false, mModel.selfIsConfMaster());
                    }
                }
            }
            //finish the complete mute request.
            if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute() && confRoomInfo != null && confRoomInfo.isConfMute()) {
                // The SDK-wide all-mute flag is set once, and only when conference data is ready,
                // the flag is still unset, and the room reports mute. This runs even when mView is
                // null.
                QSRemoteControllerSDK.setDoneAllMute(true);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {

        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo confUserInfo) {

        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            if (mView != null) {
                // An unknown user falls back to their ID as the name and counts as a common user.
                // For example, unknown ID 42 produces quitConference("42", 42, true).
                CConfUserInfo userInfo = getUserInfo(lUserID);
                String userName;
                boolean flag = true;
                if (userInfo != null) {
                    userName = userInfo.getUserName();
                    flag = userInfo.isRoleCommon();
                } else
                    userName = String.valueOf(lUserID);

                mView.quitConference(userName, lUserID, flag);
            }
        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo confUserInfo) {
            // Null speaker updates are dropped.
            if (confUserInfo != null) {
                if (mView != null)
                    mView.changeSpeaker(confUserInfo);
            }

        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo boxConfigInfo) {

        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult,
                                                     CBoxPreviewInfo boxPreviewInfo) {

        }

        @Override
        public void onQueryBoxConfigInfoCommandRlt(long lResult,
                                                   CBoxConfigInfo boxConfigInfo) {

        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult,
                                                    CBoxPreviewInfo boxPreviewInfo) {

        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> confUsersList) {
            // The user list is passed on as received.
            if (mView != null) {
                mView.enterConference(confUsersList);
            }
        }


    };

    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start mModel is null:" + String.valueOf(mModel == null));
        if (mModel != null) { //mModel不为空
            // Registers the same listener instance that stop() later removes, so start and stop
            // calls must pair.
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + String.valueOf(mModel.isBindedToBox()));
            // Reports disconnected(1L) only when the model is neither bound nor trying to
            // reconnect.
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) { //未绑定box
                mView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if (mModel != null) { //mModel不为空
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    public void hideAudioChoose() {
        // Does nothing until setListener has supplied an IMain.
        if (mListener != null){
            mListener.hideAudioChoose();
        }
    }

    @Override
    public void setListener(IMain listener){
        mListener = listener;
    }
}
