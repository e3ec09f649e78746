/*
 * Relays remote-controller model events to the attendee view and passes the view's requests to the
 * inherited model. start() registers one anonymous listener with the model, and stop() unregisters
 * that same instance, so the two calls pair up. If the model is neither bound to the box nor
 * reconnecting, start() also reports a disconnection with code 1. Most callbacks check the view
 * for null and turn model notifications (connection status, users joining or leaving, room mode,
 * box preview info, device events) into view calls; several callbacks are empty. When the model is
 * null, the request and query methods return fixed defaults instead of calling it.
 */
package com.sellelor.sdk.control.ptz.attendee;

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
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;

public class AttendeePresenter extends BasePresenter implements AttendeeContract.Presenter{
    private final String TAG = AttendeePresenter.class.getSimpleName();
    private final AttendeeContract.View mAttendeeView;
    @Nullable
    private String mTaskId;

    /**
     * This single listener instance is passed to both registerListener in start() and
     * unRegisterListener in stop(), so the model is given the same object to add and remove.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            // Status codes 1, 2, 3 and 5 all reach the view as a disconnection that carries the
            // code, 6 reaches it as a controller kickout, and any other code is only logged.
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + lStatusCode);
            if (lStatusCode == 1L || lStatusCode == 5L
                    || lStatusCode == 3L || lStatusCode == 2L) {
                mAttendeeView.disconnected(lStatusCode);
            } else if (lStatusCode == 6L) {
                mAttendeeView.controlKickout();
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult,
                                                CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onQuitConferenceNotify clUserLoginJSON:" );
            if (null != mAttendeeView) {
                mAttendeeView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult,
                CBoxPreviewInfo clBoxPreviewInfo) {
            if (null != mAttendeeView) {
                mAttendeeView.adjustBoxPreviewInfoNotify(lResult);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {
            CLogCatAdapter.i(TAG, "onConferenceDataReadyNotify");
        }

        @Override
        public void onPTZInfoNotify(final CPTZInfo clPTZInfo) {

        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            // The same user list is handed to both view calls, in this order.
            if (null != mAttendeeView) {
                mAttendeeView.enterConference(clConfUsersList);
                mAttendeeView.newJoinConf(clConfUsersList);
            }
        }

        @Override
        public void onConferenceRoomInfoNotify(
                CConfRoomInfo clConfRoomInfo) {
            if (null != mAttendeeView) {

                // Big-conference mode is entered only when the room reports a mode change and the
                // new mode counts as large. The view also receives the room's received-config flag
                // and whether the local user is the conference master.
                if (clConfRoomInfo != null) {
                    if (clConfRoomInfo.isConfModeChanged() && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {//切入大会模式
                        mAttendeeView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
                    }
                }
            }
        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            CLogCatAdapter.i(TAG, "onConfUserInfoUpdateNotify CConfUserInfo:" );
            if (null != mAttendeeView) {
                mAttendeeView.userInfoUpdate(clConfUserInfo, false);
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:" + lUserID);
            if (null != mAttendeeView) {
                // If no user info exists for the ID, the view gets the ID as text for the name and
                // the user counts as a common role; for example, ID 42 yields name "42" and
                // isCommon true.
                String userName = String.valueOf(lUserID);
                boolean isCommon = true;
                CConfUserInfo userInfo = getUserInfo(lUserID);
                if (userInfo != null) {
                    userName = userInfo.getUserName();
                    isCommon = userInfo.isRoleCommon();
                }
                mAttendeeView.quitConference(userName, lUserID, isCommon);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult,
                                                    CBoxPreviewInfo clBoxPreviewInfo) {
            CLogCatAdapter.i(TAG, "onQueryBoxPreviewInfoCommandRlt lResult:" + lResult);
            if (null != mAttendeeView) {
                mAttendeeView.showPreviewInfo();
            }
        }

        @Override
        public void onBoxSMEventNotify(final CBoxSMEvent clSMEvent) {
            if(null != clSMEvent) {
                // Events 1 and 2 both report a camera device change, passing true for 1 and false
                // for 2; events 7 and 8 do the same for the audio device, passing true for 7.
                if (clSMEvent.getSMEvent() == 1L
                        || clSMEvent.getSMEvent() == 2L) {
                    mAttendeeView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L);
                }

                if (clSMEvent.getSMEvent() == 7L
                        || clSMEvent.getSMEvent() == 8L) {
                    if (null != mAttendeeView) {
                        mAttendeeView.audioDeviceChange(clSMEvent.getSMEvent() == 7L);
                    }
                }

                // Event 9 carries an Integer parameter, cast here. For the master, mode 15 shows
                // the big-mode tip only while the stored bigModeTipsTime is below 1, and mode 50
                // only while it is below 2. So a stored count of 1 still allows the mode-50 tip
                // but no longer the mode-15 tip.
                if (clSMEvent.getSMEvent() == 9L) {
                    if(mModel.selfIsConfMaster()) {
                        int bigModeTipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int mode = (Integer) clSMEvent.getParam();
                        if(mode == 15 && bigModeTipsTime < 1) {
                            mAttendeeView.switchBigConfMode(mode);
                        }
                        if(mode == 50 && bigModeTipsTime < 2) {
                            mAttendeeView.switchBigConfMode(mode);
                        }
                    } else if(!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker() && (Integer) clSMEvent.getParam() == 10 && !isPacketDisplay()) {
                        int selfMuteTipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                        if(selfMuteTipsTime == 0 && !isSelfAudioOpen()) {
                            mAttendeeView.tipsSelfMute();
                        }
                    }
                }
            }
        }


        @Override
        public void onQueryBoxConfigInfoCommandRlt(long lResult,
                CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onBoxConfigInfoSyncNotify(
                CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onBoxPreviewInfoSyncNotify(
                CBoxPreviewInfo clBoxPreviewInfo) {
            if (null != mAttendeeView) {
                mAttendeeView.boxPreviewInfoNotify();
            }
        }

        @Override
        public void onSelectAudioCommandRlt(long lResult,
                CAudioSelectorJSON clAudioSelector) {

        }

        @Override
        public void onLanguageSyncRlt(long result) {

        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long iResult) {

        }

        @Override
        public void onUploadBoxLogCommandRlt(long iResult) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int iVolume) {

        }

        @Override
        public void onTransformPreviewRlt(long result, long transfromPreview) {

        }
    };

    public AttendeePresenter(
            @NonNull AttendeeContract.View attendeeView){
        // A null view is rejected here, and the view immediately receives this presenter, so each
        // side holds the other from construction on.
        mAttendeeView = CommonUtil.checkNotNull(attendeeView, "AttendeeContract.View cannot be null!");
        mAttendeeView.setPresenter(this);
    }

    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start mModel is null:" + String.valueOf(mModel == null));
        if(null != mModel) {
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + mModel.isBindedToBox());
            // The listener is registered before this check. Code 1 is the same value that
            // onConnectStatusNotify forwards as a disconnection.
            if(!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                mAttendeeView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if(null != mModel) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    protected void tipsAllMute() {
        // Only the conference master sees the all-mute tip; with no model, nothing is shown.
        if (null != mAttendeeView && null != mModel && mModel.selfIsConfMaster()) {
            mAttendeeView.tipsAllMute();
        }
    }

    @Override
    public boolean switchConfMode(long mode) {
        // With no model, the switch request reports true, the same as a successful model call
        // would.
        return (null != mModel)? mModel.switchConfMode(mode):true;
    }

    @Override
    public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
        // As with switchConfMode, a missing model makes the adjustment report true.
        return (null != mModel)? mModel.adjustBoxPreviewInfo(clBoxPreviewInfo):true;
    }

    @Override
    public boolean isLocalUserRoleMaster() {
        // With no model the ID becomes 0, and any ID of 0 or below returns false without looking
        // up user info.
        long localUserID = (null != mModel)? mModel.getSelfUserID():0L;
        if (localUserID > 0L) {
            CConfUserInfo userInfo = mModel.getConferenceUserInfo(localUserID);
            return (null != userInfo)? userInfo.isRoleMaster():false;
        }
        return false;
    }

    @Override
    public boolean getPreviewInfo() {
        // Without a model this query reports false, unlike switchConfMode and
        // adjustBoxPreviewInfo, which report true.
        return (null != mModel)? mModel.queryBoxPreviewInfo():false;
    }

    @Override
    public CBoxPreviewInfo previewInfo() {
        // Callers must handle null, which is returned whenever there is no model.
        return (null != mModel)? mModel.getBoxPreviewInfoClone():null;
    }


    @Override
    public long getSelfRole(){
        if (null != mModel){
            CConfUserInfo userInfo = mModel.getConferenceUserInfo(getLocalUserID());
            // Role 1 is the fallback both when there is no model and when the local user has no
            // user-info entry.
            return (null != userInfo)? userInfo.getUserRole() : 1L;
        }
        return 1L;
    }
}
