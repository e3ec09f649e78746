/*
 * Drives the path from a scanned code or typed box ID to binding a remote-controlled box and
 * entering its conference, and reports each outcome to the scan view. connectBox and
 * connectBoxWitchBoxID check the network and set mBoxId. They then bind at once when the inherited
 * model is already started, or else request the server list first; the GetServerListEvent that
 * follows over EventBus calls startModel, which binds. Binding status and conference-entry results
 * come back through the listener field, which start registers and stop removes together with the
 * EventBus subscription. Those callbacks share mBoxId and mBindBoxStartTime with the request
 * methods.
 */
package com.sellelor.sdk.control.scan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengConnectBoxEvent;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengEnterConferenceEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.FenteFen.RemoteControllerModel.RCCommonBase.CConnectStatusCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.service.GetServerList;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.NetworkUtils;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.StringUtils;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.http.resp.RespBoxAccountStatus;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link ScanContract.View}), retrieves the data and updates
 * the UI as required.
 */
public class ScanPresenter extends BasePresenter implements ScanContract.Presenter {

    /**
     * Set once in the constructor, which also hands this presenter back to the view, so the two
     * reference each other.
     */
    private final ScanContract.View mScannerView;
    /**
     * Holds the application context rather than the caller's, so an Activity passed in is not kept
     * alive by this presenter; used for network checks, string resources and analytics.
     */
    private Context mContext = null;
    private final String TAG = ScanPresenter.class.getSimpleName();

    /**
     * Box ID of the current attempt, overwritten by each connect call; bindBox binds with it and a
     * successful conference entry stores it as the connected box.
     */
    private String mBoxId = null;
    // 开始绑定时间
    private long mBindBoxStartTime = 0;

    public ScanPresenter(@NonNull ScanContract.View scannerView, Context context) {
        mScannerView = CommonUtil.checkNotNull(scannerView, "scannerView cannot be null!");
        mContext = context.getApplicationContext();
        mScannerView.setPresenter(this);
    }

    /**
     * Binds only when the server-list request succeeded and a model exists. If that model is not
     * yet started, nothing happens and the dialog stays open. Any other case, for example a false
     * flag, closes the dialog and lets showError choose the message.
     */
    public void startModel(boolean isGetServerList) {
        if (mModel != null && isGetServerList) {
            if (mModel.isStarted()) {
                bindBox();
            }
        } else {
            if (mScannerView != null) {
                mScannerView.cancelDialog();
                showError();
            }
        }
    }

    /**
     * Shows nothing when free conference joining is set. Otherwise the environment is compared
     * case-insensitively with three fixed values: a match shows bind status 1, and anything else,
     * including null, shows the server-list failure dialog.
     */
    private void showError() {
        if(!LoginInfoData.getInstance().isFreeJoinConference()){
            String environment = LoginInfoData.getInstance().getEnvironment();

            if (" e".equalsIgnoreCase(environment) || "e".equalsIgnoreCase(environment) || "d".equalsIgnoreCase(environment)) {
                // 显示绑定失败的提示框
                mScannerView.showBindStatus(1);
            } else {
                // 显示获取服务器地址失败提示框
                mScannerView.showBDevGetServerListFailed();
            }
        }
    }

    @Override
    public void connectBox(String resultString, boolean isReControl) {
        // The network is checked before the dialog is shown, so an offline device is never left
        // with an open progress dialog.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (mScannerView != null) {
                mScannerView.invalidNetwork();
            }
            return;
        }

        if (mScannerView != null) {
            mScannerView.showDialog();
        }
        // 从扫描结果中获取boxId
        mBoxId = StringUtils.getBoxSNFormString(resultString);
        // 扫描查取BoxID错误，弹出提示，取消弹出框，继续扫描
        if (TextUtils.isEmpty(mBoxId)) {
            if (mScannerView != null) {
                mScannerView.showErrorMessage(mContext.getString(R.string.gsdk_control_scan_wrong_code));
                mScannerView.cancelDialog();
            }
            return;
        }
        // 不支持GN3399BOX型号的BoxID, 弹出提示
        if (mBoxId.indexOf("GN3399BOX") != -1) {
            mScannerView.showQsAlertMessage("", mContext.getString(R.string.gsdk_control_scan_newboxid_errormessage));
            mScannerView.cancelDialog();
            return;
        }
        CLogCatAdapter.i(TAG, "BoxID->" + mBoxId);
        // 模块已启动，直接以boxID绑定盒子，加入会议
        if (mModel != null && mModel.isStarted()) {
            // Enter type is set only on this direct-bind path; when the server list must be
            // fetched first, the previous enter type is kept.
            if (isReControl) {
                LoginInfoData.getInstance().setEnterType(1);
            } else {
                LoginInfoData.getInstance().setEnterType(0);
            }
            bindBox();
            return;
        }
        // 先获取地址，再绑定盒子
        getServerList();
    }

    @Override
    public boolean checkBoxAccountStatus(String boxID){
        boolean status = false;
        if(TextUtils.isEmpty(boxID))
            return status;
        if (mScannerView != null) {
            mScannerView.showDialog();
        }
        MainHttpBusiness.getInstance().getHttp().checkBoxAccountStatus(boxID);
        status = true;

        return status;
    }

    @Override
    public void connectBoxWitchBoxID(String boxID,boolean isReControl) {
        // Same flow as connectBox but takes the ID as given: it is not parsed, checked for
        // emptiness or checked against the refused model. An empty ID later makes bindBox skip the
        // bind call.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (mScannerView != null) {
                mScannerView.invalidNetwork();
            }
            return;
        }

        if (mScannerView != null) {
            mScannerView.showDialog();
        }

        mBoxId = boxID;
        CLogCatAdapter.i(TAG,"BoxID->" + mBoxId);
        // 模块已启动，直接以boxID绑定盒子，加入会议
        if (mModel != null && mModel.isStarted()) {
            if (isReControl) {
                LoginInfoData.getInstance().setEnterType(1);
            } else {
                LoginInfoData.getInstance().setEnterType(0);
            }
            bindBox();
            return;
        }
        // 先获取地址，再绑定盒子
        getServerList();
    }

    /**
     * Any existing binding is dropped first, so a new scan replaces the old box. The bind call
     * runs only if the model is started, is no longer bound after that unbind, and mBoxId is
     * non-empty. The recorded start time feeds the duration in onConnectStatusNotify; for example,
     * a bind at 1000 ms with a status at 3500 ms reports 2500 ms.
     */
    private void bindBox() {
        CLogCatAdapter.i(TAG, "bindBox mBoxId:" + mBoxId + ",isBindedToBox:" + mModel.isBindedToBox());
        if (mModel.isBindedToBox()) {
            mModel.unBindFromBox(0);
        }

        if (mModel.isStarted() && !mModel.isBindedToBox() && !TextUtils.isEmpty(mBoxId)) {
            mBindBoxStartTime = System.currentTimeMillis();
            mModel.bindToBox(mBoxId);
            CLogCatAdapter.i(TAG, "bindToBox：" + mBoxId);
        }
    }

    private void getServerList() {
        CLogCatAdapter.i(TAG, "getServerList requestRemoteServerList");
        GetServerList.getInstance().requestRemoteServerList();
    }

    /**
     * EventBus calls this on the main thread by its method name while the presenter is registered
     * in start. A null event is treated like a failed request.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SDKCoreEvents.GetServerListEvent event) {
        if (event != null) {
            startModel(event.isSuccess());
        } else {
            if (mScannerView != null) {
                mScannerView.cancelDialog();
                showError();
            }
        }
    }

    @Override
    public void start() {
        super.start();
        if (null != this.mModel) {
            this.mModel.registerListener(RemoteControllerModel);
        }
        // Guarding the registration avoids the error EventBus raises when the same subscriber
        // registers twice if start runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (null != this.mModel) {
            this.mModel.unRegisterListener(RemoteControllerModel);
        }
        // Unregistering in stop keeps server-list events from reaching a stopped presenter and its
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 断开Box
     */
    @Override
    public void unBindFromBox() {
        if (this.mModel != null) {
            this.mModel.unBindFromBox(0);
        }
    }

    /**
     * 是否已经绑定
     */
    @Override
    public boolean isBindedToBox() {
        return ((this.mModel != null) ? this.mModel.isBindedToBox() : false);
    }

    /**
     * 会议数据是否已就绪
     */
    @Override
    public boolean isConferenceDataReady() {
        return (this.mModel != null) ? this.mModel.isConferenceDataReady() : false;
    }

    /**
     * 远程遥控接口
     */
    @Override
    public boolean getRemoteControl() {
        // The enter type is set even when no box is bound. True means enterConference was invoked
        // because a box is bound; its own boolean result is not checked.
        boolean status = false;
        LoginInfoData.getInstance().setEnterType(1);
        if (this.mModel.isBindedToBox()) {
            this.enterConference();
            status = true;
        }

        return status;
    }

    /**
     * 不带p码与会接口
     */
    @Override
    public boolean getIgnorePcodeAttendee() {
        // Same pattern as getRemoteControl, but it sets join type 2 instead of an enter type.
        boolean status = false;
        LoginInfoData.getInstance().setJoinType(2);
        if (this.mModel.isBindedToBox()) {
            this.enterConference();
            status = true;
        }

        return status;
    }

    /**
     * 不带p码快速加入会议接口
     */
    @Override
    public boolean getIgnorePcodeCompere() {
        // Differs from getIgnorePcodeAttendee only in setting join type 1.
        boolean status = false;
        LoginInfoData.getInstance().setJoinType(1);
        if (this.mModel.isBindedToBox()) {
            this.enterConference();
            status = true;
        }

        return status;
    }

    @Override
    public void onCbLogout(CbLogout logoutResult){

    }

    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus presenter){
        // The dialog from checkBoxAccountStatus is closed first on every path. A null callback and
        // null data both end with the error-code-10 message: the view finishes with code 0 in the
        // box-ID join flow, and shows an alert otherwise.
        mScannerView.cancelDialog();
        if(presenter == null) {
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                mScannerView.finishView(0, CommonUtil.getErrorMessageWithErrorCode(10));
            } else {
                mScannerView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10));
            }
            return;
        }
        RespBoxAccountStatus data = presenter.getData();
        if(data == null) {
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                mScannerView.finishView(0, CommonUtil.getErrorMessageWithErrorCode(10));
            } else {
                mScannerView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10));
            }
            return;
        }
        // Only status 0 counts as a valid account; any other value shows the incorrect-box-ID
        // message, or finishes the view in the box-ID join flow.
        if(data.getStatus() == 0) {
            mScannerView.boxAccountStatus(true);
        }
        else{
            if(LoginInfoData.isJoinConferenceWithBoxId()) {
                mScannerView.finishView(0, mContext.getString(R.string.gsdk_control_please_enter_correct_box_id));
                return;
            }
            mScannerView.showErrorMessage(mContext.getString(R.string.gsdk_control_please_enter_correct_box_id));
        }
    }


    // 绑定相关的事件响应
    private IRemoteControllerModelListener RemoteControllerModel = new IRemoteControllerModelListener() {

        // Every nonzero status sends an analytics event with the bind flag and the elapsed time
        // since bindBox. A bound status with a bound model tries conference entry. A bound status
        // while the model reports unbound is undone and shows status 2. Status 7 closes the dialog
        // and reports the box as occupied. Abnormal statuses unbind and show their code. Any other
        // status is only logged.
        @Override
        public void onConnectStatusNotify(long lStatusCode) {

            if (lStatusCode != 0) {
                UMengConnectBoxEvent mConnectBoxEvent = new UMengConnectBoxEvent(String.valueOf(CConnectStatusCode.isBinded(lStatusCode)),
                        (System.currentTimeMillis() - mBindBoxStartTime));
                CUmengAnalyticsModel.onEventValue(mContext, mConnectBoxEvent);
            }
            CLogCatAdapter.i(TAG, "onConnectStatusNotify statusCode:" + lStatusCode);
            if (CConnectStatusCode.isBinded(lStatusCode) && (mScannerView != null)) {
                if (mModel.isBindedToBox()) {
                    // 绑定成功后，尝试登入会议室，以检查是否能与会议室通信
                    if (!enterConference()) {
                        mScannerView.showEnterConferenceFailed(3, "");
                    }
                } else {
                    mModel.unBindFromBox(0);
                    mScannerView.cancelDialog();
                    mScannerView.showBindStatus(2);
                }
            } else if (lStatusCode == 7) { // 显示绑定的盒子正在被控制
                mScannerView.cancelDialog();
                if (LoginInfoData.isJoinConferenceWithBoxId()) {
                    mScannerView.finishView(lStatusCode, mContext.getString(R.string.gsdk_control_box_already_occupied));
                } else {
                    mScannerView.boxHadUsed();
                }
            } else if (CConnectStatusCode.isAbnormalStatus(lStatusCode) && (mScannerView != null)) {
                mModel.unBindFromBox(0);
                mScannerView.cancelDialog();
                mScannerView.showBindStatus(lStatusCode);
            }
        }

        // Result 0 with login data stores the box and conference IDs, syncs the UI language and
        // opens the main screen. Because 1049 is tested before the null check, it shows the
        // arrears screen even without login data. Other failures with no login data show an empty
        // detail; 53040 passes the timestamp, and other codes pass the nickname.
        @Override
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
            UMengEnterConferenceEvent mEnterConferenceEvent = new UMengEnterConferenceEvent(String.valueOf(lResult == 0),0);
            CUmengAnalyticsModel.onEventValueEnd(mContext, mEnterConferenceEvent);
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt lResult:" + lResult);
            mScannerView.cancelDialog();
            // The login data may be null on success; then the IDs are not stored, but the language
            // sync and navigation still run.
            if (mScannerView != null && 0 == lResult) {
                if (null != clUserLoginJSON) {
                    LoginInfoData.getInstance().setConnectedBoxID(mBoxId);
                    LoginInfoData.getInstance().setConfID(clUserLoginJSON.getConfID());
                }
                if (mModel != null) {
                    // 同步界面语言到盒子
                    mModel.syncLanguage(LocaleUtils.getUserLocale(mContext).getLanguage());
                }
                //登入会议成功,跳转到会议控制界面
                mScannerView.showMainActivity();
            } else if (1049 == lResult) {
                mScannerView.showArrearsDisable();
            } else if (clUserLoginJSON == null) {
                // 登入会议室失败,弹出错误码提示框
                mScannerView.showEnterConferenceFailed(lResult, "");
            } else if (lResult == 53040) {
                mScannerView.showEnterConferenceFailed(lResult, clUserLoginJSON.getM_clTimestamp());
            } else {
                mScannerView.showEnterConferenceFailed(lResult, clUserLoginJSON.getNickName());
            }
        }

        @Override
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {

        }

        // Only logged; readiness is read on demand through isConferenceDataReady instead of being
        // pushed to the view.
        @Override
        public void onConferenceDataReadyNotify() {

            CLogCatAdapter.i(TAG, "onConferenceDataReadyNotify");
        }

        // This and every remaining callback have empty bodies; the scan step acts only on
        // connection status and conference-entry results.
        @Override
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {

        }

        @Override
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {

        }

        @Override
        public void onUserEnterConferenceNotify(
                ArrayList<CConfUserInfo> clConfUsersList) {

        }

        @Override
        public void onConfUserQuitNotify(long lUserID) {

        }

        @Override
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

        }

        @Override
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {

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
        }

        @Override
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {
        }

        @Override
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {
        }

        @Override
        public void onLanguageSyncRlt(long lResult) {
        }

        @Override
        public void onTransformPreviewRlt(long lResult, long transfromPreview) {
        }
    };
}
