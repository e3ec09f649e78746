/*
 * Connects the position screen to the remote-controller model inherited as mModel. Each add,
 * delete or recall becomes a command string built by CCameraCtrlCmdWrapper and sent through
 * controlPTZ. Between start and stop a listener is registered on the model, and of its callbacks
 * only onPTZInfoNotify acts, pushing the reported list to the view for notification types 1 and 2.
 * The view is bound in the constructor, which runs before the view's onResume calls start.
 */
package com.sellelor.sdk.control.ptz.positionMemory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PtzPositionPresenter  extends BasePresenter implements PtzPositionContact.Presenter {
    private final String TAG = PtzPositionPresenter.class.getSimpleName();

    private final PtzPositionContact.View mPositionView;
    @Nullable
    private String mTaskId;

    /**
     * 构造函数，绑定View并设置Presenter
     */
    public PtzPositionPresenter(@NonNull PtzPositionContact.View pTZView) {
        // The view is checked for null before being stored, then given this presenter so it can
        // call back in.
        mPositionView = CommonUtil.checkNotNull(pTZView, "mPositionView cannot be null!");
        mPositionView.setPresenter(this);
    }

    /**
     * 注册云台控制值变化事件
     */
    @Override
    public void start() {
        CLogCatAdapter.i(TAG, "start"+ " mModel is null:"+String.valueOf(mModel == null));
        if (mModel != null) {
            // The same listener object is passed to register and unregister, so stop removes
            // exactly what start added.
            mModel.registerListener(RemoteControllerModel);
            CLogCatAdapter.i(TAG, "start"+ " isBindedToBox:"+String.valueOf(mModel.isBindedToBox()));
        }
    }

    /**
     * 去注册云台控制值变化事件
     */
    @Override
    public void stop() {
        CLogCatAdapter.i(TAG, "stop");
        if (mModel != null) {
            mModel.unRegisterListener(RemoteControllerModel);
        }
    }

    @Override
    public boolean isBindedToBox() {
        // With no model the screen is reported as not bound.
        return (mModel != null) ? mModel.isBindedToBox() : false;
    }

    @Override
    public List<CPtzPositionInfo> getPtzPositionList() {
        // With no model this gives null, which the view's adapter shows as an empty list.
        return (mModel != null) ? mModel.getPtzPositionList() : null;
    }

    @Override
    public void addPtzPosition(int id, String name) {
        // The command carries the slot ID and name; nothing here updates the view, so the new
        // entry appears only when onPTZInfoNotify delivers a list.
        String cmdString = CCameraCtrlCmdWrapper.getNewCmd_PositionAdd(id, name);
        mModel.controlPTZ(cmdString);
    }

    @Override
    public void delPtzPosition(int id) {
        // Deleting sends the reset command for the slot; as with adding, the list changes only on
        // a later notification.
        String cmdString = CCameraCtrlCmdWrapper.getNewCmd_PositionReset(id);
        mModel.controlPTZ(cmdString);
    }

    @Override
    public void callPtzPosition(int id) {
        // Recalling sends the position-call command for the slot and leaves the stored list as it
        // is.
        String cmdString = CCameraCtrlCmdWrapper.getNewCmd_PositionCall(id);
        mModel.controlPTZ(cmdString);
    }

    /**
     * 云台控制值改变监听
     */
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {
        // The callbacks below have empty bodies; only onPTZInfoNotify changes anything on this
        // screen.
        @Override
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {

        }

        @Override
        public void onEnterConferenceCommandRlt(long enterConfRlt, CUserLoginJSON userLoginJSON) {

        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON userLoginJSON) {

        }

        @Override
        public void onConfUserQuitNotify(long userID) {

        }

        @Override
        public void onConnectStatusNotify(long connectStatus) {

        }

        @Override
        public void onPTZInfoNotify(CPTZInfo clPtzInfo) {
            CLogCatAdapter.i(TAG, "onPTZInfoNotify");
            // A null notification is logged and otherwise ignored.
            if(null != clPtzInfo){
                CLogCatAdapter.i(TAG, "onPTZInfoNotify: "+clPtzInfo.toString());
                // 仅在类型为1或2的通知时更新位置列表
                if (clPtzInfo.getType() == 1 || clPtzInfo.getType() == 2) {
                    if (mPositionView != null) {
                        // The reported list replaces the whole list on screen; other notification
                        // types are only logged.
                        mPositionView.updateView(clPtzInfo.getPositionList());
                    }
                }
            }
        }

        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfInfo) {

        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {

        }

        @Override
        public void onBoxSMEventNotify(CBoxSMEvent clSMInfo) {

        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onQueryBoxConfigInfoCommandRlt(long rltCode, CBoxConfigInfo CIPCJSONParse) {

        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {

        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onUploadBoxLogCommandRlt(long lResult) {

        }

        @Override
        public void onSelectAudioCommandRlt(long rltCode, CAudioSelectorJSON audioSelector) {

        }

        @Override
        public void onLoudSpeakerVolumeNotify(int volume) {

        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onLanguageSyncRlt(long rltCode) {

        }

        @Override
        public void onConferenceDataReadyNotify() {

        }
    };

}
