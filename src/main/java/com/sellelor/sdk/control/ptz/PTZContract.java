/*
 * Pairs the pan/tilt/zoom screen with its presenter. View extends BaseView<Presenter>, so
 * setPresenter takes this Presenter, and it adds audio, volume, camera and PTZ notifications.
 * Presenter extends IPresenter with audio, volume, camera and PTZ control calls.
 */
package com.sellelor.sdk.control.ptz;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

/**
 * Contract of the pan/tilt/zoom screen (PTZFragment / PTZPresenter).
 */
public interface PTZContract {
    /**
     * enterConference(long) here overloads BaseView's enterConference(ArrayList); an
     * implementation must provide both.
     */
    interface View extends BaseView<Presenter> {
        void refreshSelfAudio();
        void gotAttendees();
        void selectedAudio(long result, long audioType);
        void localUserInfoUpdate(CConfUserInfo clConfUserInfo);
        void loudSpeakerVolumeChange(int volume);
        void turnLimit();
        void pTZInfoNotify(CPTZInfo clPTZInfo);
        void conferenceDataReadyNotify();
        void enterConference(long result);
        void doneAllMute();
        void cameraAbnormal();
    }

    /**
     * unBindFromBox(long) overloads the no-argument unBindFromBox inherited from IPresenter.
     */
    interface Presenter extends IPresenter {
        boolean isMultiAudioOpen();
        boolean isPTZEnable();
        boolean isCameraAbnormal();
        CConfRoomInfo getConfRoomInfo();
        void unBindFromBox(long lUnBindType);
        void closeAudio(long userID);
        long getLoudSpeakerVolume();
        boolean muteAudio(long lUserID);
        boolean unMuteAudio(long lUserID);
        long getAllowUserVideo();
        void controlPTZ(String command);
        long getPTZZoomRatio();
        long getPTZCurrentZoomRatio();
        void switchAudio(long audioType, String phone);
        /**
         * Takes an int while getLoudSpeakerVolume returns a long, so callers convert between the
         * two.
         */
        void updateLoudspeakerVolume(int volume);
    }
}
