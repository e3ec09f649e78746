/*
 * Connects a participant-list view to mModel, which is inherited rather than declared here, and
 * turns model callbacks into view updates and view requests into model calls. The constructor
 * binds the view. Start registers the one listener object on mModel and stop removes it; in
 * between, that listener filters connection, room, user and box events before calling the view.
 * The query and command methods forward to mModel with fixed fallbacks when it is absent, or
 * combine role checks on the local user into permission answers for kicking, speaker changes,
 * muting and layout. The ordering helpers build the first group of user ids and sort preview lists
 * using user info looked up on each comparison, while stored preference counters and a static
 * all-mute flag limit some tips.
 */
package com.sellelor.sdk.control.ptz.participantlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.common.Constants;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each instance serves one view; getUserInfo, getLocalUserID, getAttendees and the getSelf role
 * checks are not declared here, so most answers reflect mModel at the moment of the call, and this
 * class keeps no user data of its own.
 */
public class ParticipantListPresenter extends BasePresenter implements ParticipantListContract.Presenter {

    private final String TAG = ParticipantListPresenter.class.getSimpleName();
    private final ParticipantListContract.View mAttendeeView;
    @Nullable
    private String mTaskId;

    public ParticipantListPresenter(@NonNull ParticipantListContract.View view) {
        // The view is checked before it is stored and is then given this presenter, so it can call
        // back into the presenter as soon as construction ends.
        this.mAttendeeView = CommonUtil.checkNotNull(view, "ParticipantListContract.View cannot be null!");
        mAttendeeView.setPresenter(this);
    }

    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start mModel is null:" + String.valueOf(mModel == null));
        // The listener is registered only when mModel exists; then, if the box is neither bound
        // nor reconnecting, the view gets the disconnected call with code 1, the same code the
        // listener passes on for that status.
        if (mModel != null) {
            mModel.registerListener(remoteControllerModel);
            CLogCatAdapter.i(TAG, "start isBindedToBox:" + String.valueOf(mModel.isBindedToBox()));
            if (!mModel.isBindedToBox() && !mModel.isReconnectingToBox()) {
                mAttendeeView.disconnected(1L);
            }
        }
    }

    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        // Removes the same listener instance that start registered, so calls should pair with
        // start; without this, mModel would keep calling into a stopped view.
        if (mModel != null) {
            mModel.unRegisterListener(remoteControllerModel);
        }
    }

    /**
     * The single listener shared by start and stop; its callbacks act on mAttendeeView and mModel,
     * and the empty ones do nothing.
     */
    private IRemoteControllerModelListener remoteControllerModel = new IRemoteControllerModelListener() {

        @Override
        public void onConnectStatusNotify(long status) {
            CLogCatAdapter.i(TAG, "onConnectStatusNotify lStatusCode:" + status);
            // Status codes 1, 2, 3 and 5 are all passed unchanged to the view's disconnected
            // handler, 6 takes the kick-out path, and any other value is only logged.
            if (status == 1 || status == 5 || status == 3 || status == 2) {
                mAttendeeView.disconnected(status);
            } else if (status == 6) {
                mAttendeeView.controlKickout(); //踢出本机用户
            }
        }

        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);
            // Only a result of 0 counts as a successful re-entry; other results are logged and
            // otherwise ignored.
            if (mAttendeeView != null && 0L == lResult) {
                mAttendeeView.reConnected();
            }
        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
            CLogCatAdapter.i(TAG, "onQuitConferenceNotify clUserLoginJSON:");
            // The box binding is dropped before the view is told, so any view reaction already
            // sees an unbound model.
            mModel.unBindFromBox(0);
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
            if (mAttendeeView != null && clConfRoomInfo != null) {
                CLogCatAdapter.d(TAG, "isConfModeChanged=" + clConfRoomInfo.isConfModeChanged() + ",getConfMode=" + clConfRoomInfo.getConfMode() + ",isConfMute=" + clConfRoomInfo.isConfMute() + ",isConfMuteChanged =" + clConfRoomInfo.isConfMuteChanged());
                // The branches are exclusive and checked in order: a switch into large mode wins
                // over a monitor change, which wins over a sync change; only when none applies is
                // the full room info passed on, so conferenceRoomInfo is not called in the first
                // three cases.
                if (clConfRoomInfo.isConfModeChanged() && clConfRoomInfo.isLargeConfMode(clConfRoomInfo.getConfMode())) {
                    mAttendeeView.entryBigConfMode(clConfRoomInfo.isRecvConfig(), mModel.selfIsConfMaster());
                } else if (clConfRoomInfo.isConfMonitorChanged()) {
                    mAttendeeView.confMonitorTips(clConfRoomInfo);
                } else if (clConfRoomInfo.isConfSyncChanged()) {
                    mAttendeeView.confSyncTips(clConfRoomInfo);
                } else {
                    //首次进入全体禁音状态时，切换分组显示
                    if (mModel.isConferenceDataReady() && !QSRemoteControllerSDK.isDoneAllMute() && clConfRoomInfo.isConfMute()) {
                        QSRemoteControllerSDK.setDoneAllMute(true);
                        mAttendeeView.switchGroupShow();
                    }
                    mAttendeeView.conferenceRoomInfo(clConfRoomInfo);
                }
            }
        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
            CLogCatAdapter.i(TAG, "onConfUserInfoUpdateNotify CConfUserInfo:");
            if (mAttendeeView != null) {
                mAttendeeView.userInfoUpdate(clConfUserInfo); //用户信息更新（更新已列入房间用户信息）
                // The update always reaches the view first; the self-mute tip then also needs an
                // audio change, at least 10 attendees, the update being about the local user, that
                // user being an attendee, a stored selfMuteTipsTime of 0 and the local audio being
                // closed.
                if (clConfUserInfo != null && clConfUserInfo.isAudioChangeOpen() && getAttendees() >= 10) {
                    if (clConfUserInfo.getUserID() == mModel.getSelfUserID() && getSelfAttendee()) {
                        int mMuteTipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                        if (mMuteTipsTime == 0 && !isSelfAudioOpen()) {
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
                mAttendeeView.enterConference(clConfUsersList); //用户加入房间通知(更新已列入房间用户信息，去除掉正在入房间用户信息))
            }
        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {
            CLogCatAdapter.i(TAG, "onConfUserQuitNotify lUserID:" + lUserID);
            if (mAttendeeView != null) {
                // The user is looked up so the view can show a name; if the lookup fails, the id
                // as text is used as the name and the speaker flag stays true, so id 42 gives the
                // name "42" and the flag true.
                CConfUserInfo cConfUserInfo = getUserInfo(lUserID);
                String mNickName = lUserID + "";
                boolean mSpeakerFlag = true;//默认与会者
                if (cConfUserInfo != null) {
                    mNickName = cConfUserInfo.getUserName();
                    mSpeakerFlag = cConfUserInfo.isRoleCommon();
                }
                mAttendeeView.quitConference(mNickName,lUserID,mSpeakerFlag);
            }
        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            CLogCatAdapter.i(TAG, "onQueryBoxPreviewInfoCommandRlt lResult:" + lResult);
            // The view is prompted whatever lResult is; the preview object is not passed on, and
            // previewInfo asks mModel for it.
            if (mAttendeeView != null) {
                mAttendeeView.showPreviewInfo();
            }
        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {
            if (mAttendeeView != null) {
                mAttendeeView.boxPreviewInfoNotify(clBoxPreviewInfo);
            }
        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
            if (mAttendeeView != null) {
                // Only the result code reaches the view; the adjusted preview object is dropped.
                mAttendeeView.adjustBoxPreviewInfoNotify(lResult);
            }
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
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
            if (clSMEvent != null) {
                // Event codes come in pairs that share one view method, with a flag that tells
                // which of the pair arrived: 1 passes true and 2 passes false to
                // cameraDeviceChange, and 7 passes true and 8 passes false to audioDeviceChange.
                if (clSMEvent.getSMEvent() == 1 || clSMEvent.getSMEvent() == 2) {
                    if (mAttendeeView != null) {
                        mAttendeeView.cameraDeviceChange(clSMEvent.getSMEvent() == 1);
                    }
                } else if (clSMEvent.getSMEvent() == 7 || clSMEvent.getSMEvent() == 8) {
                    if (mAttendeeView != null) {
                        mAttendeeView.audioDeviceChange(clSMEvent.getSMEvent() == 7);
                    }
                } else if (clSMEvent.getSMEvent() == 9) {  //大小会议提示
                    // For event 9 the local user's standing picks the tip: a master may get the
                    // large-mode offer, a user who is neither master nor speaker may get the
                    // self-mute tip, and a speaker who is not master gets nothing.
                    if (mModel.selfIsConfMaster()) {
                        // The stored bigModeTipsTime acts as a threshold: a stored 0 lets both
                        // params 15 and 50 show the offer, 1 lets only 50 show it, and 2 or more
                        // shows neither; other param values are ignored.
                        int mTipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime");
                        int mBigValue = (int) clSMEvent.getParam();
                        if (mBigValue == 15) {
                            if (mTipsTime < 1) {
                                mAttendeeView.switchBigConfMode(mBigValue);
                            }
                        } else if (mBigValue == 50) {
                            if (mTipsTime < 2) {
                                mAttendeeView.switchBigConfMode(mBigValue);
                            }
                        }
                    } else if (!mModel.selfIsConfMaster() && !mModel.selfIsConfSpeaker()) {
                        //非管理员提示
                        int mDesktopValue = (Integer) clSMEvent.getParam();
                        // Only a param of 10 outside packet display leads to the self-mute tip,
                        // under the same preference and audio checks as the user update callback.
                        if (mDesktopValue == 10 && !isPacketDisplay()) {
                            int mMuteTipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
                            if (mMuteTipsTime == 0 && !isSelfAudioOpen()) {
                                mAttendeeView.tipsSelfMute();
                            }
                        }
                    }
                } else if (clSMEvent.getSMEvent() == 12) {
                    // Codes 12, 15 and 16 call the view without further checks; 15 and 16 pass the
                    // code itself so the view can tell them apart.
                    mAttendeeView.audioOverrunSixteenMix();
                } else if ((clSMEvent.getSMEvent() == 15 || clSMEvent.getSMEvent() == 16)) {
                    mAttendeeView.transferIdentityToPC(clSMEvent.getSMEvent());
                }
                // Events 17 and 19 are tested apart from the chain above, after it has run;
                // because every code is distinct, at most one branch acts for any event.
                if (clSMEvent.getSMEvent() == 17) {
                    mAttendeeView.monitorByMaster();
                }
                //文档共享修改名称通知
                if (clSMEvent.getSMEvent() == 19) {
                    // The new file name is stored in the static Constants field before the view is
                    // notified, so it is already in place by then; toString is used whatever type
                    // the param has.
                    Constants.QS_DOC_SHARE_FILE_NAME = clSMEvent.getParam().toString();
                    if (mAttendeeView != null) {
                        mAttendeeView.changeShareDocFilename();
                    }
                }
            }
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onLanguageSyncRlt(long result) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }
    };

    @Override
    protected void tipsAllMute() {
        // The all-mute tip is shown only to a local user who is master; without mModel nothing
        // happens.
        if (mAttendeeView != null && mModel != null && mModel.selfIsConfMaster()) {
            mAttendeeView.tipsAllMute();
        }
    }

    @Override
    public boolean switchConfMode(long lMode) {
        // Without mModel this reports true, unlike the other command wrappers here, which report
        // false.
        return mModel != null ? mModel.switchConfMode(lMode) : true;
    }

    @Override
    public long getUserCount() {
        return mModel != null ? mModel.getUserCount() : 0;
    }

    @Override
    public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
        // Same fallback as switchConfMode: true when mModel is absent.
        return mModel != null ? mModel.adjustBoxPreviewInfo(clBoxPreviewInfo) : true;
    }

    @Override
    public boolean isLocalUserRoleMaster() {
        // A self id of 0 or less is treated as having no user, so the result is false without a
        // lookup.
        if (mModel != null && mModel.getSelfUserID() > 0) {
            CConfUserInfo mInfo = mModel.getConferenceUserInfo(mModel.getSelfUserID());
            if (mInfo != null) {
                return mInfo.isRoleMaster();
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
        // Gives null both when mModel is absent and when the model returns null; getGroupList
        // treats that the same as an empty index.
        return mModel != null ? mModel.getConferenceUserGroupIndex() : null;
    }

    @Override
    public CConfUserInfo getSpecialUserInfos(long lUserID,long lClientType) {
        return mModel != null ? mModel.getSpecialUserInfos(lUserID,lClientType) : null;
    }

    @Override
    public long getMasterUserID() {
        return mModel != null ? mModel.getMasterUserID() : 0;
    }

    @Override
    public long getSpeakerUserID() {
        return mModel != null ? mModel.getSpeakerUserID() : 0;
    }

    @Override
    public void kickOut(long userId) {
        if (mModel != null) {
            mModel.kickoutConfUser(userId);
        }
    }

    //本机用户为管理员时，可踢出除自己以外的用户
    @Override
    public boolean canKickoutUser(long targetUserID) {
        // Kicking needs three things: a target other than the local user, a target known to
        // getUserInfo, and a local user who is master; a master who targets himself gets false.
        boolean effective = false;
        if(targetUserID != getLocalUserID()){
            CConfUserInfo targetUserInfo = getUserInfo(targetUserID);
            CConfUserInfo localUserInfo = getUserInfo(getLocalUserID());
            if( targetUserInfo != null ){
                if(getSelfMaster()){
                    effective = true;
                }
            }
        }
        return effective;
    }

    @Override
    public boolean canSetSpeaker(long targetUserID) {
        // Both users must be known, then the local role is tested in order: an attendee may act
        // only when isExistMultiMaster holds and the target is not main speaker; a speaker who is
        // also master may pick anyone else who is not main speaker; a master may pick himself or
        // any other non-main-speaker; a plain speaker may pick any non-main-speaker.
        boolean effective = false;
        CConfUserInfo targetUserInfo = getUserInfo(targetUserID);
        CConfUserInfo localUserInfo = getUserInfo(getLocalUserID());

        if( targetUserInfo != null && localUserInfo != null ){
            if(getSelfAttendee()){
                if(isExistMultiMaster() && !targetUserInfo.isRoleMainSpeaker()){
                    effective = true;
                }
            }else if(getSelfSpeaker() && getSelfMaster()){//只能对其他人
                if(targetUserID != getLocalUserID() && !targetUserInfo.isRoleMainSpeaker()){
                    effective = true;
                }
            }else if(getSelfMaster()){//可根据条件转其他人、自己
                if(targetUserID == getLocalUserID()){//自己
                    effective = true;
                }else if(!targetUserInfo.isRoleMainSpeaker()){
                    effective = true;
                }
            }else if(getSelfSpeaker() && !targetUserInfo.isRoleMainSpeaker()){
                effective = true;
            }
        }
        return effective;
    }

    @Override
    public boolean canMuteAlone(long targetUserID) {
        // Muting one user needs both users known and the target's audio open; the local user may
        // then mute himself, and a master may mute anyone.
        boolean effective = false;
        CConfUserInfo targetUserInfo = getUserInfo(targetUserID);
        CConfUserInfo localUserInfo = getUserInfo(getLocalUserID());
        if( targetUserInfo != null && localUserInfo != null ){
            if(targetUserInfo.isAudioOpen()){//targetUserID对应的设备处于拾音状态，本机用户可对targetUserID做单独禁音
                if(targetUserID == getLocalUserID()){//自己可对自己做禁音
                    effective = true;
                }else if(getSelfMaster()){
                    effective = true;
                }
            }
        }
        return effective;
    }

    @Override
    public void setUserSpeaker(long userId) {
        if (mModel != null) {
            // Pairs the user id with role value 2 in the setting passed to mModel; the call's
            // result is not checked.
            CRoleTypeSettingJSON roleType = new CRoleTypeSettingJSON(userId, 2L);
            mModel.setRoleType(roleType);
        }
    }

    @Override
    public Character[] getGroupList() {
        Character[] mConfUserGroupIndex = getConferenceUserGroupIndex();
        Character[] mGroupList = null;
        // Null and empty index arrays both give null; otherwise a new array of the same length
        // receives the elements, so writes to the returned array leave the source array untouched.
        if (mConfUserGroupIndex != null && mConfUserGroupIndex.length > 0) {
            mGroupList = new Character[mConfUserGroupIndex.length];
            try {
                System.arraycopy(mConfUserGroupIndex, 0, mGroupList, 0, mConfUserGroupIndex.length);
            } catch (IndexOutOfBoundsException e) {
                CLogCatAdapter.e(TAG, "e:" + e.toString());
            }
        }
        return mGroupList;
    }

    @Override
    public boolean canOperateMore(long userID) {
        // Negative ids are rejected before any check; otherwise the result is true when kicking,
        // setting speaker or muting alone is allowed, tested in that order and stopping at the
        // first true.
        if (userID >= 0 && (canKickoutUser(userID) || canSetSpeaker(userID) || canMuteAlone(userID))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 布局方式调整：未开启同步时可调整；
     * 开启同步时，与会者不可调整，是演讲人但不是管理员的也不可调整。
     */
    @Override
    public boolean canAdjustDisplayLayout() {
        // True when sync is off; with sync on it is false for an attendee and for a speaker who is
        // not master, and true for everyone else, so sync on with a local user who is master and
        // speaker gives true.
        if(!isConferenceRoomSync() || !(getSelfAttendee() || (getSelfSpeaker() && !getSelfMaster()))){
            return true;//可调整
        }else{
            return false;
        }
    }

    @Override
    public boolean canAdjustDisplayMode() {
        // Looser than the layout rule: with sync on, only an attendee is blocked.
        if(!isConferenceRoomSync() || !getSelfAttendee()){
            return true;//可调整
        }else{
            return false;
        }
    }

    @Override
    public boolean isSelfMultiClient(long userID){
        // The id is looked up in the multi-group map fetched for that same id, and only while the
        // local multi-group exists; any key equal to the id gives true.
        if(isExistSelfMultiGroup()){
            HashMap selfMuti = isExistSpeakerMultiGroup(userID);
            if(selfMuti != null){
                Iterator iter = selfMuti.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    long mUserId = (long) mEntry.getKey();
                    if(userID == mUserId){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public ArrayList<Long> getFirstGroupList(){
        // Builds an ordered list without duplicates: the local user, the local multi-group, the
        // master, the master's multi-group, the speaker, and the speaker's multi-group. Each id
        // must be above 0 and not already present, and each member group is sorted before it is
        // appended. If the master is the local user, step 3 adds nothing.
        ArrayList<Long> tmp = new ArrayList<Long>();
        long userID = 0;

        //1、加入自己
        userID = getLocalUserID();
        if(userID > 0 && !tmp.contains(userID)){
            tmp.add(userID);
        }
        
        //2、排序加入自己多合一成员
        if(isExistSelfMultiGroup()){
            // Reads the map for the local user id that userID still holds from step 1; only ids
            // above 0 that are not yet listed are collected.
            HashMap selfMuti = isExistSpeakerMultiGroup(userID);
            if(selfMuti != null){
                Iterator iter = selfMuti.entrySet().iterator();
                ArrayList<Long> mSelfMultiGroup = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    long user = (long) mEntry.getKey();
                    if(user > 0 && !tmp.contains(user)){
                        mSelfMultiGroup.add(user);
                    }
                }
                if(mSelfMultiGroup.size() > 0){
                    sort(mSelfMultiGroup);
                    tmp.addAll(mSelfMultiGroup);
                }
            }
        }
        
        //3、加入主持人
        userID = getMasterUserID();
        if(userID > 0 && !tmp.contains(userID)){
            tmp.add(userID);
        }

        //4、排序加入主持人多合一成员
        boolean isShowMultiGroup = isShowAllAttendee();
        if(isExistMasterMultiGroup() && isShowMultiGroup){
            // userID now holds the master id, so this reads the master's multi-group.
            HashMap selfMuti = isExistSpeakerMultiGroup(userID);
            if(selfMuti != null){
                Iterator iter = selfMuti.entrySet().iterator();
                ArrayList<Long> mMasterMultiGroup = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    long user = (long) mEntry.getKey();
                    if(user > 0 && !tmp.contains(user)){
                        mMasterMultiGroup.add(user);
                    }
                }
                if(mMasterMultiGroup.size() > 0){
                    sort(mMasterMultiGroup);
                    tmp.addAll(mMasterMultiGroup);
                }
            }
        }
        
        //5、加入演讲人
        userID = getSpeakerUserID();
        if(userID > 0 && !tmp.contains(userID)){
            tmp.add(userID);
        }

        //6、排序加入演讲人多合一成员
        if(isExistSpeakerMultiGroup() && isShowMultiGroup){
            // userID now holds the speaker id, so this reads the speaker's multi-group.
            Map speakerMuti = isExistSpeakerMultiGroup(userID);
            if(speakerMuti != null){
                Iterator iter = speakerMuti.entrySet().iterator();
                ArrayList<Long> mSpeakerMultiGroup = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    long user = (long) mEntry.getKey();
                    if(user > 0 && !tmp.contains(user)){
                        mSpeakerMultiGroup.add(user);
                    }
                }
                if(mSpeakerMultiGroup.size() > 0){
                    sort(mSpeakerMultiGroup);
                    tmp.addAll(mSpeakerMultiGroup);
                }
            }
        }
        return tmp;
    }
    
    @Override
    public boolean isShowAllAttendee(){
        // True when mModel is absent or the meeting is not large; in a large meeting, only a local
        // user who is not an attendee sees everyone.
        return mModel == null || !isLargeMeeting() ? true : !getSelfAttendee();
    }
    
    @Override
    public boolean isLargeMeeting() {
        return mModel != null ? mModel.isLargeMeeting() : false;
    }
    
    @Override
    public CConfRoomInfo getConfRoomInfo(){
        return mModel != null ? mModel.getConfRoomInfo() : null;
    }

    @Override
    public long stringToAscii(String value) {
        // Joins the character codes with commas and parses the result as one long, so the
        // one-character string "A" gives 65; an empty string, or any text Long.parseLong rejects,
        // yields -1 because the exception is swallowed, and a null value throws before parsing.
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        long mCode = -1;
        try {
            mCode = Long.parseLong(sbu.toString());
        }catch (NumberFormatException e){}
        return mCode;
    }

    @Override
    public CConfUserPreviewInfo getPreviewInfo(long userID) {
        // Ids of 0 or less and unknown users give null. The checks overwrite previewInfo in rising
        // priority, so media sharing wins over video sharing, which wins over desktop sharing, and
        // a user who shares nothing gets null. With desktop and video both on, the result carries
        // type 1.
        if(userID > 0){
            CConfUserInfo userInfo = getUserInfo(userID);
            if(userInfo != null){
                CConfUserPreviewInfo previewInfo = null;
                //屏幕共享
                if (userInfo.isDesktopShare()) {
                    previewInfo = new CConfUserPreviewInfo(userInfo.getUserID(), 2L);
                }
                //存在视频共享，视频共享优先于屏幕共享
                if (userInfo.isVideoShare()) {
                    previewInfo = new CConfUserPreviewInfo(userInfo.getUserID(), 1L);
                }
                //存在媒体共享，媒体共享优先级最高
                if (userInfo.isMediaShare()) {
                    previewInfo = new CConfUserPreviewInfo(userInfo.getUserID(), 5L);
                }
                return previewInfo;
            }
        }
        return null;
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
        return mModel != null ? mModel.isAllowShareVideo() : false;
    }

    @Override
    public long getSelfRole() {
        // Falls back to role 1 when mModel is absent or the local user is unknown.
        if(mModel != null){
            CConfUserInfo mInfo = mModel.getConferenceUserInfo(getLocalUserID());
            if(mInfo != null){
                return mInfo.getUserRole();
            }
        }
        return 1L;
    }
    
    /**
     * 是否存在本机多合一成员
     * @return boolean
     */
    @Override
    public boolean isExistSelfMultiGroup() {
        return mModel != null ? mModel.isExistSelfMultiGroup() : false;
    }

    /**
     * 是否存在主持人多合一成员
     * @return boolean
     */
    @Override
    public boolean isExistMasterMultiGroup() {
        return mModel != null ? mModel.isExistMasterMultiGroup() : false;
    }

    /**
     * 是否存在演讲人多合一成员
     * @return boolean
     */
    @Override
    public boolean isExistSpeakerMultiGroup() {
        return mModel != null ? mModel.isExistSpeakerMultiGroup() : false;
    }

    @Override
    public HashMap<Long, Long> isExistSpeakerMultiGroup(long lUserID) {
        // Returns the multi-group map mModel holds for the given id, or null without mModel;
        // callers here use only its keys, as user ids.
        return mModel != null ? mModel.getSpecialMultiGroup(lUserID) : null;
    }

    @Override
    public boolean isExistMultiMaster() {
        // True only when a local multi-group exists and the local user's entry for client type 2,
        // or else for client type 6, has the master role; the two lookups are tried in that order.
        if(mModel != null){
            if(isExistSelfMultiGroup()){
                CConfUserInfo userInfoAndroid = mModel.getSpecialUserInfos(getLocalUserID(),2L);
                if(userInfoAndroid != null && userInfoAndroid.isRoleMaster()){
                    return true;
                }

                CConfUserInfo userInfoPC = mModel.getSpecialUserInfos(getLocalUserID(),6L);
                if(userInfoPC != null && userInfoPC.isRoleMaster()){
                    return true;
                }
            }
        }
        return false;
    }

    private void sort(ArrayList<Long> list){
        if (list != null) {
            // Orders ids by their user info: unknown ids move forward, client types 13, 14, 2 and
            // 6 come first in that order ahead of any other type, and equal types go by index from
            // high to low. For two type-2 users with indexes 3 and 5, comparing 3 against 5
            // returns 1, so the 5 comes first.
            Collections.sort(list, new Comparator<Long>() {
                @Override
                public int compare(Long info1, Long info2) {
                    CConfUserInfo item1 = getUserInfo(info1);
                    CConfUserInfo item2 = getUserInfo(info2);
                    if (item1 == null) {
                        return -1;
                    }
                    if (item2 == null) {
                        return 1;
                    }
                    //用户类型不同时，按客户端类型优先级排序
                    if (item2.getUserClientType() == item1.getUserClientType()) {
                        //按照索引由大到小排序
                        return item2.getIndex() == item1.getIndex() ? 0
                                : item2.getIndex() - item1.getIndex() > 0 ? 1 : -1;
                    } else if (item2.getUserClientType() == 13L) {
                        return 1;
                    } else if (item1.getUserClientType() == 13L) {
                        return -1;
                    } else if (item2.getUserClientType() == 14L) {
                        return 1;
                    } else if (item1.getUserClientType() == 14L) {
                        return -1;
                    } else if (item2.getUserClientType() == 2L) {
                        return 1;
                    } else if (item1.getUserClientType() == 2L) {
                        return -1;
                    } else if (item2.getUserClientType() == 6L) {
                        return 1;
                    } else if (item1.getUserClientType() == 6L) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    @Override
    public void sortOtherAttendeeList(ArrayList<CConfUserPreviewInfo> otherAttendeeList){
        // Unlike the id sort, this ignores client type: null entries and unknown users move
        // forward, and the rest go by index from high to low.
        Collections.sort(otherAttendeeList, new Comparator<CConfUserPreviewInfo>() {
            @Override
            public int compare(CConfUserPreviewInfo info1, CConfUserPreviewInfo info2) {
                if (info1 == null) {
                    return -1;
                }
                if (info2 == null) {
                    return 1;
                }
                CConfUserInfo useinfo1 = getUserInfo(info1.getUserID());
                if (useinfo1 == null) {
                    return -1;
                }
                CConfUserInfo useinfo2 = getUserInfo(info2.getUserID());
                if (useinfo2 == null) {
                    return 1;
                }
                //按照索引由大到小排序
                return useinfo2.getIndex() == useinfo1.getIndex() ? 0
                        : useinfo2.getIndex() - useinfo1.getIndex() > 0 ? 1 : -1;
            }
        });
    }

    @Override
    public void sortUnShowList(ArrayList<CConfUserPreviewInfo> list){
        // The local user always sorts first. Users of the same role are ordered by media share
        // status 2 first, then by higher status values, then by the client-type order used in
        // sort, then by index from high to low. Users of different roles fall through to the role
        // rule at the end.
        Collections.sort(list, new Comparator<CConfUserPreviewInfo>() {
            @Override
            public int compare(CConfUserPreviewInfo info1, CConfUserPreviewInfo info2) {
                if (info1 == null) {
                    return -1;
                }
                if (info2 == null) {
                    return 1;
                }
                CConfUserInfo item1 = getUserInfo(info1.getUserID());
                CConfUserInfo item2 = getUserInfo(info2.getUserID());
                if (item1 == null) {
                    return - 1;
                }
                if (item2 == null) {
                    return 1;
                }
                
                //自己排在最前
                if(item1.getUserID() == getLocalUserID()){
                    return - 1;
                }
                if(item2.getUserID() == getLocalUserID()){
                    return 1;
                }
                
                if (item1.getUserRole() == item2.getUserRole()) {
                    //媒体共享状态为2的优先，其余按状态值由大到小排序
                    if(item2.getMediaShareStatus() == 2 && item1.getMediaShareStatus() != 2){
                        return 1;
                    }else if(item1.getMediaShareStatus() == 2 && item2.getMediaShareStatus() != 2){
                        return -1;
                    }else if(item2.getMediaShareStatus() != item1.getMediaShareStatus()){
                        return item2.getMediaShareStatus() - item1.getMediaShareStatus() > 0 ? 1 : -1;
                    }else if(item2.getMediaShareStatus() == item1.getMediaShareStatus()){
                        //按客户端类型优先级排序
                        if (item2.getUserClientType() == item1.getUserClientType()) {
                            //按照索引由大到小排序
                            return item2.getIndex() == item1.getIndex() ? 0
                                    : item2.getIndex() - item1.getIndex() > 0 ? 1 : -1;
                        } else if (item2.getUserClientType() == 13L) {
                            return 1;
                        } else if (item1.getUserClientType() == 13L) {
                            return -1;
                        } else if (item2.getUserClientType() == 14L) {
                            return 1;
                        } else if (item1.getUserClientType() == 14L) {
                            return -1;
                        } else if (item2.getUserClientType() == 2L) {
                            return 1;
                        } else if (item1.getUserClientType() == 2L) {
                            return -1;
                        }else if (item2.getUserClientType() == 6L) {
                            return 1;
                        } else if (item1.getUserClientType() == 6L) {
                            return -1;
                        }
                    }
                }
                //按照身份排序
                if (item2.getUserRole() == item1.getUserRole()) {
                    return item2.getIndex() == item1.getIndex() ? 0
                            : item2.getIndex() - item1.getIndex() > 0 ? 1 : -1;
                }
                // Higher role values sort first: when item2's role exceeds item1's the result is
                // 1, which moves item1 back.
                return item2.getUserRole() - item1.getUserRole() > 0 ? 1 : -1;
            }
        });
    }
    
}
