/*
 * Pairs the conference info screen with its presenter. Unlike the other contracts, its interfaces
 * are named ConferenceInfoView and IConferenceInfoPresenter.
 */
package com.sellelor.sdk.control.ptz.conferenceInfo;

import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

/**
 * Contract of the conference info screen (ConferenceInfoFragment / ConferenceInfoPresenter).
 */
public interface ConferenceInfoContract {
    interface ConferenceInfoView extends BaseView<IConferenceInfoPresenter> {
        void attendeeListUpdate();
        void showMeetingInfo(CbMeetingInfo meetingInfo);
        void showDialog();
        void cancelDialog();
        void showQsAlertMessage(String title, String message);
    }

    /**
     * getMeetingInfo returns nothing; the View's showMeetingInfo receives a CbMeetingInfo.
     */
    interface IConferenceInfoPresenter extends IPresenter {
        void getMeetingInfo(long conferenceId);
        long getMasterUserID();
    }
}
