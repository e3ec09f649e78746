package com.sellelor.sdk.control.core.base;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;

import java.util.ArrayList;

/**
 * View side of the SDK screens: T is the presenter bound through setPresenter; the other methods
 * are the conference and box events the presenters push to the screen.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
    void enterConference(ArrayList<CConfUserInfo> list);
    void quitConference(String reason, long needClose, boolean disConfTipEnabled);
    void disconnected(long errorCode);
    void reConnected();
    void entryBigConfMode(boolean entry, boolean microPhoneMode);
    void switchBigConfMode(int mixType);
    void shareTips(long isEnable);
    void tipsSelfMute();
    void cameraDeviceChange(boolean checkPermission);
    void audioDeviceChange(boolean checkPermission);
    void boxQuitConference(CUserLoginJSON userLoginJSON);
    void controlKickout();
    void boxHadUser();
    void tipsAllMute();
    void audioOverrunSixteenMix();
    void changeSpeaker(CConfUserInfo clDstConfUserInfo);
    void transferIdentityToPC(long iTransferType);
    void monitorByMaster();
    void confMonitorTips(CConfRoomInfo clConfRoomInfo);
    void confSyncTips(CConfRoomInfo clConfRoomInfo);
}
