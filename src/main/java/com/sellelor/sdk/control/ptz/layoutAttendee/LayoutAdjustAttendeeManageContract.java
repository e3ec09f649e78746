/*
 * Pairs the layout adjust and attendee manage drawer with its presenter. The View receives
 * preview, user, mute and group notifications. The Presenter covers preview adjustment,
 * single-user and all-user muting, user group lookup, kicking out and choosing the speaker. It
 * also covers multi-group checks and starting or stopping conference sync.
 */
package com.sellelor.sdk.control.ptz.layoutAttendee;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract of the layout adjust / attendee manage drawer
 * (LayoutAdjustAttendeeManageFragment / LayoutAdjustAttendeeManagePresenter).
 */
public interface LayoutAdjustAttendeeManageContract {
    /**
     * The same preview and user callbacks as AttendeeContract.View, but boxPreviewInfoNotify here
     * carries the CBoxPreviewInfo.
     */
    interface View extends BaseView<Presenter> {
        void showPreviewInfo();
        void userInfoUpdate(CConfUserInfo clConfUserInfo, boolean bNewUser);
        void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList);
        void adjustBoxPreviewInfoNotify(long lResult);
        void boxPreviewInfoNotify(CBoxPreviewInfo clBoxPreviewInfo);
        void conferenceRoomInfo(boolean isAllMute);
        void switchGroupShow();
    }

    interface Presenter extends IPresenter {
        boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo);
        boolean isLocalUserRoleMaster();
        boolean getPreviewInfo();
        CBoxPreviewInfo previewInfo();

        boolean muteAudio(long lUserID);
        boolean unMuteAudio(long lUserID);
        boolean muteAllAudio();
        boolean unMuteAllAudio();
        boolean isConferenceRoomMute();

        /**
         * Initials of the user groups, one Character per group.
         */
        Character[] getConferenceUserGroupIndex();
        CConfUserInfo getSpecialUserInfos(long userId, long clientType);
        long getMasterUserID();
        long getSpeakerUserID();
        long getAttendees();

        void kickOut(long lUserID);
        void setUserSpeaker(long lUserID);
        long getSelfRole();

        boolean isExistSelfMultiGroup();
        boolean isExistMasterMultiGroup();
        boolean isExistSpeakerMultiGroup();
        /**
         * Overloads the boolean isExistSpeakerMultiGroup() with a per-user form that returns a
         * HashMap<Long, Long>.
         */
        HashMap<Long, Long> isExistSpeakerMultiGroup(long lUserID);
        boolean isExistMultiMaster();

        boolean startConfSync();
        boolean stopConfSync();
        boolean isConferenceRoomSync();
        boolean isConferenceRoomMonitor();
        boolean isAllowShareVideo();
    }
}
