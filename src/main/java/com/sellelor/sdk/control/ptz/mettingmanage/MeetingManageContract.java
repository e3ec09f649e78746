/*
 * Pairs the meeting manage screen with its presenter. The Presenter offers kicking out, setting
 * the speaker, and single-user and all-user muting. The View receives room, user and preview
 * refreshes with no arguments.
 */
package com.sellelor.sdk.control.ptz.mettingmanage;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

/**
 * Contract of the meeting manage screen (MeetingManageFragment / MeetingManagePresenter).
 */
public interface MeetingManageContract {
    interface View extends BaseView<Presenter> {
        void conferenceRoomInfo();
        void userInfoUpdate();
        void boxPreviewInfoNotify();
    }

    /**
     * Single-user calls take a user ID; the all-user calls and the room mute check take none.
     */
    interface Presenter extends IPresenter {
        void kickOut(long userId);
        void setUserSpeaker(long userId);
        boolean muteAudio(long lUserID);
        boolean unMuteAudio(long lUserID);
        CBoxPreviewInfo previewInfo();
        boolean muteAllAudio();
        boolean unMuteAllAudio();
        boolean isConferenceRoomMute();
    }
}
