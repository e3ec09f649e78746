/*
 * Connects an attendee-management view to the remote-controller model inherited from
 * BasePresenter. View actions become model calls, and model notifications arrive through one
 * listener object that routes them to view callbacks. The constructor attaches this presenter to
 * the view. start registers the listener, and stop unregisters that same instance, so
 * notifications reach the view only between the two calls. Most queries and commands check mModel
 * for null first and return a fixed fallback instead of calling through. Preference counters and a
 * static flag on QSRemoteControllerSDK limit how often some tips are shown.
 */
package com.sellelor.sdk.control.ptz.layoutAttendee;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public class LayoutAdjustAttendeeManagePresenter extends BasePresenter implements LayoutAdjustAttendeeManageContract.Presenter {

    /**
     * Set from the checked constructor argument and never reassigned, so it is the single view
     * every callback below talks to.
     */
    private final LayoutAdjustAttendeeManageContract.View mAttendeeView;
    private final String TAG = LayoutAdjustAttendeeManagePresenter.class.getSimpleName();
    private @Nullable String mTaskId;

    public LayoutAdjustAttendeeManagePresenter(@NonNull LayoutAdjustAttendeeManageContract.View attendeeView) {
        // Validates the view with the given message through CommonUtil.checkNotNull, then hands
        // this presenter to the view so the view can call back into it.
        this.mAttendeeView = CommonUtil.checkNotNull(attendeeView, "AttendeeContract.View cannot be null!");
        this.mAttendeeView.setPresenter(this);
    }

    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start mModel is null:" + String.valueOf(mModel == null));
        if (mModel != null) {
            // Registers the listener field; stop must pass this same instance to
            // unRegisterListener, or notifications keep arriving after stop.
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + String.valueOf(mModel.isBindedToBox()));
            // A box link that is neither bound nor in the middle of reconnecting is reported with
            // status 1L, which onConnectStatusNotify also routes to disconnected. A reconnect in
            // progress suppresses the report.
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                mAttendeeView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if (mModel != null) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    protected void tipsAllMute() {
        // Only the conference master gets the all-mute tip; without a model no tip is shown.
        if (mAttendeeView != null && mModel != null && mModel.selfIsConfMaster()) {
            mAttendeeView.tipsAllMute();
        }
    }

    @Override
    public boolean switchConfMode(long mode) {
        // With no model this reports true even though nothing was sent, unlike the mute commands
        // below, which report false.
        return mModel != null ? mModel.switchConfMode(mode) : true;
    }

    @Override
    public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
        // Same fallback as switchConfMode: true when there is no model.
        return mModel != null ? mModel.adjustBoxPreviewInfo(clBoxPreviewInfo) : true;
    }

    @Override
    public boolean isLocalUserRoleMaster() {
        // Needs a positive self user ID. A missing model, an ID of zero or below, or a user not
        // found in the conference all give false.
        if (mModel != null && mModel.getSelfUserID() > 0) {
            CConfUserInfo cConfUserInfo = mModel.getConferenceUserInfo(mModel.getSelfUserID());
            if (cConfUserInfo != null) {
                return cConfUserInfo.isRoleMaster();
            }
        }
        return false;
    }

    @Override
    public boolean getPreviewInfo() {
        return mModel != null ? mModel.queryBoxPreviewInfo() : false;
    }

    @Override
    public CBoxPreviewInfo previewInfo() {
        // Callers must handle null, which is returned when there is no model.
        return mModel != null ? mModel.getBoxPreviewInfoClone() : null;
    }

    @Override
    public boolean muteAudio(long lUserID) {
        return mModel != null ? mModel.muteAudio(lUserID) : false;
    }

    @Override
    public boolean unMuteAudio(long lUserID) {
        return mModel != null ? mModel.unMuteAudio(lUserID) : false;
    }

    @Override
    public boolean muteAllAudio() {
        return mModel != null ? mModel.muteAllAudio() : false;
    }

    @Override
    public boolean unMuteAllAudio() {
        return mModel != null ? mModel.unMuteAllAudio() : false;
    }

    @Override
    public boolean isConferenceRoomMute() {
        return mModel != null ? mModel.isConferenceRoomMute() : false;
    }

    @Override
    public Character[] getConferenceUserGroupIndex() {
        // Null without a model, so callers must check before indexing.
        return mModel != null ? mModel.getConferenceUserGroupIndex() : null;
    }

    @Override
    public CConfUserInfo getSpecialUserInfos(long userId, long clientType) {
        return mModel != null ? mModel.getSpecialUserInfos(userId, clientType) : null;
    }

    @Override
    public long getMasterUserID() {
        // Without a model this gives 0, which isLocalUserRoleMaster never treats as a valid user
        // ID.
        return mModel != null ? mModel.getMasterUserID() : 0;
    }

    @Override
    public long getSpeakerUserID() {
        return mModel != null ? mModel.getSpeakerUserID() : 0;
    }

    @Override
    public void kickOut(long lUserID) {
        if (mModel != null) {
            mModel.kickoutConfUser(lUserID);
        }
    }

    @Override
    public void setUserSpeaker(long lUserID) {
        if (mModel != null) {
            // role type 2: speaker
            CRoleTypeSettingJSON typeSettingJSON = new CRoleTypeSettingJSON(lUserID, 2L);
            // Fire-and-forget: the model's result is not passed back, and nothing happens without
            // a model.
            mModel.setRoleType(typeSettingJSON);
        }
    }

    @Override
    public long getSelfRole() {
        if (mModel != null) {
            // Looks the user up by the inherited getLocalUserID, while isLocalUserRoleMaster uses
            // mModel.getSelfUserID. A missing model or user falls through to the common-attendee
            // default below.
            CConfUserInfo curUser = mModel.getConferenceUserInfo(getLocalUserID());
            if (curUser != null) {
                return curUser.getUserRole();
            }

        }
        // role type 1: common attendee
        return 1L;
    }

    @Override
    public boolean isExistSelfMultiGroup() {
        return mModel != null ? mModel.isExistSelfMultiGroup() : false;
    }

    @Override
    public boolean isExistMasterMultiGroup() {
        return mModel != null ? mModel.isExistMasterMultiGroup() : false;
    }

    @Override
    public boolean isExistSpeakerMultiGroup() {
       return mModel != null ? mModel.isExistSpeakerMultiGroup() : false;
    }

    @Override
    public HashMap<Long, Long> isExistSpeakerMultiGroup(long lUserID) {
        // Unlike the boolean overload above, this one returns the map from getSpecialMultiGroup
        // for the given user, or null without a model.
        return mModel != null ? mModel.getSpecialMultiGroup(lUserID) : null;
    }

    @Override
    public boolean isExistMultiMaster() {
        // Checked only when the local user has a multi group. The local user is looked up under
        // client type 2L and then 6L, and true is returned if either entry is master. For example,
        // a missing 2L entry with a master 6L entry still gives true.
        if (mModel != null && isExistSelfMultiGroup()) {
            CConfUserInfo confUser = mModel.getSpecialUserInfos(getLocalUserID(), 2L);
            if (confUser != null && confUser.isRoleMaster()) {
                return true;
            }

            CConfUserInfo multiUser = mModel.getSpecialUserInfos(getLocalUserID(), 6L);
            if (multiUser != null && multiUser.isRoleMaster()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean startConfSync() {
        return mModel != null ? mModel.startConfSync() : false;
    }

    @Override
    public boolean stopConfSync() {
        return mModel != null ? mModel.stopConfSync() : false;
    }

    @Override
    public boolean isConferenceRoomSync() {
        return mModel != null ? mModel.isConferenceRoomSync() : false;
    }

    @Override
    public boolean isConferenceRoomMonitor() {
        return mModel != null ? mModel.isConferenceRoomMonitor() : false;
    }

    @Override
    public boolean isAllowShareVideo() {
        return mModel!= null ? mModel.isAllowShareVideo() : false;
    }

    /**
     * Anonymous listener that reads the presenter's mAttendeeView and mModel. It is registered
     * only when mModel is non-null, so its callbacks can reach mModel.
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        @Override
        public void onConnectStatusNotify(long lStatusCode) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + lStatusCode);
            // Codes 1, 5, 3 and 2 all reach disconnected with the code itself, so the view can
            // tell them apart. Code 6 reaches controlKickout, and any other code is only logged.
            if (lStatusCode == 1L || lStatusCode == 5L || lStatusCode == 3L || lStatusCode == 2L) { //掉线
                mAttendeeView.disconnected(lStatusCode);
            }else if (lStatusCode == 6L){
                mAttendeeView.controlKickout();
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);
            // Nonzero results are only logged; the view is refreshed only on 0.
            if(mAttendeeView != null && 0 == lResult) {
                //断网重连成功，更新界面
                mAttendeeView.reConnected();
            }

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onQuitConferenceNotify clUserLoginJSON:");
            // Unbinds from the box with 0L before telling the view, so the view's handler already
            // sees an unbound model.
            mModel.unBindFromBox(0L);
            if (mAttendeeView != null) {
                mAttendeeView.boxQuitConference(clUserLoginJSON);
            }
        }

        @Override
        public void onConferenceDataReadyNotify() {
            CLogCatAdapter.i(TAG, "onConferenceDataReadyNotify");
        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
            if(mAttendeeView != null && clConfRoomInfo != null) {
                CLogCatAdapter.d(TAG,"isConfModeChanged=" + clConfRoomInfo.isConfModeChanged() + ",getConfMode=" + clConfRoomInfo.getConfMode() + ",isConfMute=" + clConfRoomInfo.isConfMute() + ",isConfMuteChanged =" + clConfRoomInfo.isConfMuteChanged());
                // The branches are exclusive and checked in order: a switch into large mode beats
                // a monitor change, which beats a sync change. Mute state is forwarded only when
                // none applies. A notice that both enters large mode and changes mute calls only
                // entryBigConfMode.
                if (clConfRoomInfo.isConfModeChanged() && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {

                    mAttendeeView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
                } else if (clConfRoomInfo.isConfMonitorChanged()) {
                    mAttendeeView.confMonitorTips(clConfRoomInfo);
                } else if (clConfRoomInfo.isConfSyncChanged()) {
                    mAttendeeView.confSyncTips(clConfRoomInfo);
                }else {
                    // The static flag lets switchGroupShow fire only the first time the room is
                    // seen muted once data is ready, until the flag is cleared elsewhere;
                    // conferenceRoomInfo still runs on every such notice.
                    if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute() && clConfRoomInfo.isConfMute()) {
                        QSRemoteControllerSDK.setDoneAllMute(true);
                        mAttendeeView.switchGroupShow();
                    }
                    mAttendeeView.conferenceRoomInfo(clConfRoomInfo.isConfMute());
                }
            }
        }

        @Override
        public void onPTZInfoNotify(CPTZInfo clPTZInfo) {

        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            CLogCatAdapter.i(TAG, "onConfUserInfoUpdateNotify CConfUserInfo:");
            if (mAttendeeView != null) {
                // The view is updated first on every notice, even when the info is null; the
                // checks below only decide whether to add the self-mute tip.
                mAttendeeView.userInfoUpdate(clConfUserInfo, false);
                // The tip needs all of these: an audio change flagged, at least 10 attendees from
                // the inherited getAttendees, the update being about the local user,
                // getSelfAttendee true, the preference "selfMuteTipsTime" equal to 0, and local
                // audio closed.
                if (clConfUserInfo != null && clConfUserInfo.isAudioChangeOpen() && getAttendees() >= 10L &&
                        clConfUserInfo.getUserID() == mModel.getSelfUserID()) {
                    if (getSelfAttendee()) {
                        int tipShowTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                        if (tipShowTime == 0 && !isSelfAudioOpen()) {
                            mAttendeeView.tipsSelfMute();
                        }
                    }
                }
            }
        }



        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {
            if (clConfUserInfo != null && mAttendeeView != null) {
                mAttendeeView.changeSpeaker(clConfUserInfo);
            }
        }

        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
            CLogCatAdapter.i(TAG, "onUserEnterConferenceNotify");
            if (mAttendeeView != null) {
                // The same list goes to both callbacks, enterConference before newJoinConf.
                mAttendeeView.enterConference(clConfUsersList);
                mAttendeeView.newJoinConf(clConfUsersList);
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:" + lUserID);
            if (mAttendeeView != null) {
                String userName;
                boolean isRoleCommon = true;
                // An unknown user falls back to its numeric ID as the name and counts as common.
                // User 42 with no info gives quitConference("42", 42, true).
                CConfUserInfo confUser = getUserInfo(lUserID);
                if (confUser != null) {
                    userName = confUser.getUserName();
                    isRoleCommon = confUser.isRoleCommon();
                } else {
                    userName = String.valueOf(lUserID);
                }
                mAttendeeView.quitConference(userName, lUserID, isRoleCommon);
            }
        }


        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            CLogCatAdapter.i(TAG, "onQueryBoxPreviewInfoCommandRlt lResult:" + lResult);
            if (mAttendeeView != null) {
               // Neither the result code nor the payload is passed on; the view can read the data
               // through previewInfo.
               mAttendeeView.showPreviewInfo();
            }
        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            if (mAttendeeView != null) {
                // Only the result code goes to the view; the returned preview info is dropped.
                mAttendeeView.adjustBoxPreviewInfoNotify(lResult);
            }
        }

        @Override
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON selectorJSON) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int volume) {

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
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {
                // 1/2: camera device added/removed
                if (clSMEvent.getSMEvent() == 1L || clSMEvent.getSMEvent() == 2L) {
                    if (mAttendeeView != null) {
                        mAttendeeView.cameraDeviceChange(clSMEvent.getSMEvent() == 1L);
                    }
                // 7/8: audio device added/removed
                } else if (clSMEvent.getSMEvent() == 7L || clSMEvent.getSMEvent() == 8L) {
                    if (mAttendeeView != null) {
                        mAttendeeView.audioDeviceChange(clSMEvent.getSMEvent() == 7L);
                    }
                    
                // 9: number of people in the conference changed
                }else if (clSMEvent.getSMEvent() == 9L){
                    if (mModel.selfIsConfMaster()){
                        int tipShowTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        // The event parameter is cast to int. Each threshold shows the prompt only
                        // while the preference "bigModeTipsTime" is below a limit: at 15 streams
                        // it must be 0, and at 50 it may be 0 or 1. With the stored value 1, 15
                        // streams shows nothing, but 50 still prompts.
                        int curStreamNum = (int)clSMEvent.getParam();
                        if (curStreamNum == 15 && tipShowTime < 1) {
                            mAttendeeView.switchBigConfMode(curStreamNum);
                        } else if (curStreamNum == 50 && tipShowTime < 2) {
                            mAttendeeView.switchBigConfMode(curStreamNum);
                        }
                    }else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker() && (int)clSMEvent.getParam() == 10) {
                        if (!isPacketDisplay()) {
                            int tipShowTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if (tipShowTime == 0 && !isSelfAudioOpen()) {
                                mAttendeeView.tipsSelfMute();
                            }
                        }
                    }
                }else if (clSMEvent.getSMEvent() == 15L) {
                    // Events 15 and 16 share this callback and pass their own code so the view can
                    // distinguish them; 12 and 17 have dedicated callbacks, and unlisted codes are
                    // ignored.
                    mAttendeeView.transferIdentityToPC(clSMEvent.getSMEvent());
                } else if (clSMEvent.getSMEvent() == 12L) {
                     mAttendeeView.audioOverrunSixteenMix();
                } else if (clSMEvent.getSMEvent() == 17L) {
                    mAttendeeView.monitorByMaster();
                }else if (clSMEvent.getSMEvent() == 16L) {
                    mAttendeeView.transferIdentityToPC(clSMEvent.getSMEvent());
                }
            }
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo confInfo) {

        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {
            if (mAttendeeView != null) {
                // Unlike the query result, a sync notice hands its payload straight to the view.
                mAttendeeView.boxPreviewInfoNotify(clBoxPreviewInfo);
            }
        }

        @Override
        public void onLanguageSyncRlt(long lResult) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }
    };

}
