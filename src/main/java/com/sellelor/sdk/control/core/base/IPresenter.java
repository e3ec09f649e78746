/*
 * Groups the calls a screen makes on its presenter: start and stop, binding and reconnecting to
 * the box, entering the conference and switching its mode, the local user's ID and role, mute
 * state and mute actions, and attendee lookups. Each screen contract's Presenter extends this
 * interface, so all of them share these calls.
 */
package com.sellelor.sdk.control.core.base;

import android.util.SparseArray;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;

import java.util.HashMap;

/**
 * Presenter side of the SDK screens: lifecycle plus the box and conference state that
 * BasePresenter reads from the remote-controller model.
 */
public interface IPresenter {
    void start();
    void stop();

    /**
     * Box binding and reconnect state.
     */
    boolean isStartModel();
    void unBindFromBox();
    boolean isBindedToBox();
    boolean isReconnectingToBox();
    void reConnect();

    boolean isConferenceDataReady();
    boolean isConfUserOverruned();
    boolean isPacketDisplay();
    long getLastLeaveConfReason();
    boolean enterConference();
    boolean switchConfMode(long iConfMode);
    boolean checkAutoMute();
    boolean isAutoMonitor();

    /**
     * Identity and role flags of the local user.
     */
    long getLocalUserID();
    int getLocalUserIndex();
    boolean getSelfMaster();
    boolean getSelfSpeaker();
    boolean getSelfAttendee();

    boolean isAllMute();
    boolean isSelfMute();
    boolean allMute();
    boolean selfMute();

    CConfUserInfo getUserInfo(long userID);
    HashMap<Long, CConfUserInfo> getAttendeeList();
    SparseArray<Long> getConferenceUserSubGroup(Character cInitial);
}
