/*
 * Contract a conference screen implements for its presenter of type T: setPresenter links the two,
 * and the other methods report conference states and events, from entering and quitting a
 * conference to mute tips and audio or camera device changes.
 */
package com.core.base;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;

import java.util.ArrayList;

public interface BaseView<T> {
    /**
     * Receives the presenter that drives this view.
     */
    void setPresenter(T presenter);
    void entryBigConfMode(boolean isDrivingMode, boolean enable);
    void switchBigConfMode(int state);
    void quitConference(String userName, long userId, boolean isOverrun);
    void boxQuitConference(CUserLoginJSON lastUserLoginJSON);
    void transferIdentityToPC(long userId);
    void disconnected(long userId); //网络断开
    void reConnected(); //网络恢复
    void enterConference(ArrayList<CConfUserInfo> userList);
    void monitorTips(boolean show);
    void shareTips(long userId);
    void tipsAllMute();
    void tipsSelfMute();
    void audioDeviceChange(boolean connected);
    void cameraDeviceChange(boolean connected);
    void audioOverrunSixteenMix();
    void controlKickout();
    void changeSpeaker(CConfUserInfo info);
}
