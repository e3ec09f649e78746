/*
 * Presenter that links a conference-info view to two event sources: the HTTP business singleton,
 * which returns meeting-info results, and the remote-controller model, which pushes box
 * connection, conference, user and device events. start() registers with both sources and stop()
 * removes both registrations, so callbacks reach the view only between those two calls.
 * getMeetingInfo shows a progress dialog and sends an asynchronous request. onCbMeetingInfo closes
 * that dialog and shows either the meeting info or an error alert. The anonymous listener turns
 * model notifications into view calls, and some of those calls depend on stored preference
 * counters or the SDK-wide mute flag.
 */
package com.sellelor.sdk.control.ptz.conferenceInfo;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.StringUtils;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.http.resp.RespMeetingInfo;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;

public class ConferenceInfoPresenter extends BasePresenter implements ConferenceInfoContract.IConferenceInfoPresenter {
    private final String TAG = ConferenceInfoPresenter.class.getSimpleName();
    /**
     * Held for the presenter's lifetime; the constructor also hands this presenter to the view so
     * the view can call back into it.
     */
    private final ConferenceInfoContract.ConferenceInfoView mView;

    public ConferenceInfoPresenter(ConferenceInfoContract.ConferenceInfoView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registering as a sink is what routes the reply to getMeetingInfo into onCbMeetingInfo.
        MainHttpBusiness.getInstance().addSink(this);
        if (mModel != null) {
            mModel.registerListener(RemoteControllerModel);
            // When the screen starts with the model neither bound nor reconnecting, the view is
            // told at once with status 1, the same value the listener passes on for that case,
            // rather than waiting for a later status notification.
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                mView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        // Mirrors start(), so a stopped presenter gets no HTTP results and no model events.
        MainHttpBusiness.getInstance().removeSink(this);
        if (mModel != null) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    public void getMeetingInfo(long conferenceId) {
        // The dialog opened here is closed in onCbMeetingInfo on every outcome.
        if (mView != null) {
            mView.showDialog();
        }
        CLogCatAdapter.i(TAG, "getMeetingInfo:" + conferenceId);
        // A Chinese locale, as judged by LocaleUtils, sends "zh_CN"; any other locale sends
        // "en-us". For example, an English device requests "en-us".
        String language = "zh_CN";
        if (!LocaleUtils.isZh(QSRemoteControllerSDK.getContext())) {
            language = "en-us";
        }
        // The request is asynchronous and its result comes back through onCbMeetingInfo. The
        // conference and local user IDs are sent as decimal strings.
        MainHttpBusiness.getInstance().getHttp().getMeetingInfo(String.valueOf(6), String.valueOf(conferenceId), String.valueOf(getLocalUserID()),false, language);
    }

    @Override
    public long getMasterUserID() {
        // Falls back to 0 when no model is attached.
        return mModel != null ? mModel.getMasterUserID() : 0L;
    }

    @Override
    public void onCbMeetingInfo(CbMeetingInfo param) {
        // Cancelled first so the dialog closes whatever the result is.
        if (mView != null) mView.cancelDialog();
        // A null callback and a callback with null data both produce the same alert, built from
        // error code 10.
        if (param == null) {
            if (mView != null) {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            }
        } else {
            RespMeetingInfo data = param.getData();
            if (data == null) {
                mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10L));
            } else {
                // Return code 0 passes the whole callback to the view. Any other code is first
                // mapped by CCommonErrorCode into the SDK's own error code, and the message is
                // then looked up for that mapped code.
                int returnCode = data.getReturnCode();
                CLogCatAdapter.i(TAG, "onCbMeetingInfo:" + param.getData().getResultString());
                if (returnCode == 0) {
                    if (mView != null) {
                        mView.showMeetingInfo(param);
                    }
                } else {
                    if (mView != null) {
                        mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(returnCode)));
                    }
                }
            }
        }
    }

    /**
     * Registered in start and unregistered in stop. Callbacks this screen does not use either only
     * log or are left empty.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + lStatusCode);
            // Codes 1, 5, 3 and 2 all go to disconnected, which receives the code itself so the
            // view can tell them apart. Code 6 goes to controlKickout. Any other code is only
            // logged.
            if (lStatusCode == 1L || lStatusCode == 5L
                    || lStatusCode == 3L || lStatusCode == 2L) {
                mView.disconnected(lStatusCode);
            }else if(lStatusCode == 6L){
                mView.controlKickout();
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);
        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onQuitConferenceNotify clUserLoginJSON:");
            // The model is unbound from the box before the view is told, so the view reacts to a
            // state that is already unbound.
            mModel.unBindFromBox(0L);
            if (mView != null) {
                mView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            CLogCatAdapter.i(TAG, "onQueryBoxPreviewInfoCommandRlt lResult:" + lResult);
        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {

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
        public void onConferenceDataReadyNotify() {
            CLogCatAdapter.i(TAG, "onConferenceDataReadyNotify");
        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            if (mView != null && clConfRoomInfo != null) {
                // The branches exclude each other. A change into large-conference mode wins, then
                // a monitor change, and only otherwise are sync tips and mute handled. A
                // notification that carries both a mode change and a sync change therefore shows
                // only the large-mode prompt.
                if (clConfRoomInfo.isConfModeChanged() && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {
                    mView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
                } else if (clConfRoomInfo.isConfMonitorChanged()) {
                    mView.confMonitorTips(clConfRoomInfo);
                } else {
                    if (clConfRoomInfo.isConfSyncChanged()) {
                        mView.confSyncTips(clConfRoomInfo);
                    }
                    // The SDK-wide flag is set at most once. After conference data is ready, the
                    // first notification that reports conference mute sets it to true, and later
                    // notifications skip this check. Nothing in this listener clears it.
                    if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute()) {
                        if (clConfRoomInfo.isConfMute()) {
                            QSRemoteControllerSDK.setDoneAllMute(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            // The self-mute tip appears only when every condition holds: an audio change is open,
            // there are at least 10 attendees, the update is about the local user, getSelfAttendee
            // is true, the stored "selfMuteTipsTime" is 0 and self audio is not open. With 9
            // attendees, for example, no tip is shown.
            if (clConfUserInfo != null && clConfUserInfo.isAudioChangeOpen() && getAttendees() >= 10 &&
                    clConfUserInfo.getUserID() == mModel.getSelfUserID() && getSelfAttendee() &&
                    StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime") == 0
                    && !isSelfAudioOpen()) {
                mView.tipsSelfMute();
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
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {
            if (clConfUserInfo != null && mView != null) {
                mView.changeSpeaker(clConfUserInfo);
            }
        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            // The attendee list is refreshed before the view handles the list of users who
            // entered.
            if (mView != null) {
                mView.attendeeListUpdate();
                mView.enterConference(clConfUsersList);
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:"+lUserID);
            if (mView != null) {
                // If no user info is found, the nickname falls back to the ID as text and the role
                // is treated as common. For example, unknown user 1234 is shown as "1234".
                CConfUserInfo userInfo = getUserInfo(lUserID);
                boolean isUserRoleCommon = true;
                String nickName;
                if (userInfo != null) {
                    nickName = userInfo.getUserName();
                    isUserRoleCommon = userInfo.isRoleCommon();
                } else {
                    nickName = String.valueOf(lUserID);
                }
                mView.quitConference(nickName, lUserID, isUserRoleCommon);
                mView.attendeeListUpdate();
            }
        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {
                // Paired events share one view method through a boolean: 1 gives
                // cameraDeviceChange(true) and 2 gives false, while 7 gives
                // audioDeviceChange(true) and 8 gives false. Events 15 and 16 pass their raw code
                // instead.
                if (clSMEvent.getSMEvent() == 1L || clSMEvent.getSMEvent() == 2L) {
                    if (mView != null) {
                        mView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L);
                    }
                } else if (clSMEvent.getSMEvent() == 7L || clSMEvent.getSMEvent() == 8L) {
                    if (mView != null) {
                        mView.audioDeviceChange(clSMEvent.getSMEvent() == 7L);
                    }
                } else if (clSMEvent.getSMEvent() == 10L) {
                    if (mView != null) {
                        mView.shareTips(10L);
                    }
                } else if (clSMEvent.getSMEvent() == 11L) {
                    if (mView != null) {
                        mView.shareTips(11L);
                    }
                } else if (clSMEvent.getSMEvent() == 12L) {
                    if (mView != null) {
                        mView.audioOverrunSixteenMix();
                    }
                } else if (clSMEvent.getSMEvent() == 17L) {
                    if (mView != null) {
                        mView.monitorByMaster();
                    }
                } else if (clSMEvent.getSMEvent() == 15L ||
                        clSMEvent.getSMEvent() == 16L) {
                    if (mView != null) {
                        mView.transferIdentityToPC(clSMEvent.getSMEvent());
                    }
                } else if (clSMEvent.getSMEvent() == 9L) {
                    // For event 9 the parameter is unboxed as an Integer, so it must be a non-null
                    // Integer. The master gets switchBigConfMode while the stored
                    // "bigModeTipsTime" is below 2: values 0 and 1 show it, 2 does not. A user who
                    // is neither master nor speaker gets the self-mute tip only when the parameter
                    // is exactly 10, packet display is off, "selfMuteTipsTime" is 0 and self audio
                    // is closed. A speaker who is not master gets nothing here.
                    if (mModel.selfIsConfMaster()) {
                        int preferencesIntValue = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int persons = (Integer) clSMEvent.getParam();
                        if (preferencesIntValue < 2) {
                            if (mView != null) {
                                mView.switchBigConfMode(persons);
                            }
                        }
                    } else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker()) {
                        if ((Integer) clSMEvent.getParam() == 10 && !isPacketDisplay()) {
                            int preferencesIntValue = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if (mView != null && preferencesIntValue == 0 && !isSelfAudioOpen()) {
                                mView.tipsSelfMute();
                            }
                        }
                    }

                }
            }
        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }
    };
}
