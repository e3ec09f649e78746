/*
 * Base for the meeting-setting fragments. It reads the box configuration from the hosting
 * MeetingSettingActivity and turns its fields into display values, falling back to an empty
 * string, false or 0 when no configuration is available. The view callbacks of
 * MeetingSettingContract and the BaseFragment lifecycle hooks are empty for subclasses to
 * override. Two callbacks act by default: a box leaving the conference leads to gotoPtz, and a
 * control kick-out is passed to the base fragment's controlKickOut.
 */
package com.sellelor.sdk.control.core.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingActivity;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

public class BaseSettingFragment extends BaseFragment implements MeetingSettingContract.View {

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup vg) {
        return null;
    }

    @Override
    protected void getViews(View rootView) {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    /**
     * Every getter below starts here. It yields null whenever the fragment is not hosted by a
     * MeetingSettingActivity, including when getActivity() returns null, because instanceof is
     * false for null.
     */
    protected CBoxConfigInfo getBoxConfigInfo() {
        return getActivity() instanceof MeetingSettingActivity ? ((MeetingSettingActivity) getActivity()).getBoxConfigInfo() : null;
    }

    protected String getIP() {
        // Calls getBoxConfigInfo up to four times; an empty IP string also maps to "".
        return getBoxConfigInfo() != null && getBoxConfigInfo().getIPConfig() != null && !TextUtils.isEmpty(getBoxConfigInfo().getIPConfig().getIP()) ? getBoxConfigInfo().getIPConfig().getIP() : "";
    }

    protected String getAppDownloadURL() {
        return getBoxConfigInfo() != null && !TextUtils.isEmpty(getBoxConfigInfo().getAppDownloadURL()) ? getBoxConfigInfo().getAppDownloadURL() : "";
    }

    protected String getMark() {
        // Unlike getIP, the value is passed through as it is; the "" fallback applies only when
        // the configuration or its IP settings are missing.
        return getBoxConfigInfo() == null || getBoxConfigInfo().getIPConfig() == null ? "" : getBoxConfigInfo().getIPConfig().getMark();
    }

    protected String getGateway() {
        return getBoxConfigInfo() == null || getBoxConfigInfo().getIPConfig() == null ? "" : getBoxConfigInfo().getIPConfig().getGateway();
    }

    protected String getDNS() {
        return getBoxConfigInfo() == null || getBoxConfigInfo().getIPConfig() == null ? "" : getBoxConfigInfo().getIPConfig().getDNS();
    }

    protected String getBoxAppVersion() {
        return getBoxConfigInfo() == null ? "" : getBoxConfigInfo().getAppVersion();
    }

    protected boolean isNoCamera() {
        // No camera means a configuration exists, it does not report a QS camera, and the camera
        // name is empty; a missing configuration reads as false.
        return getBoxConfigInfo() != null && !getBoxConfigInfo().isQSCamera() && TextUtils.isEmpty(getBoxConfigInfo().getCamera());
    }

    protected String getMAC() {
        return getBoxConfigInfo() == null || getBoxConfigInfo().getIPConfig() == null ? "" : getBoxConfigInfo().getIPConfig().getMAC();
    }

    protected String getAudioInputDeviceName() {
        // Three outcomes: "" with no configuration, the device name when one is set, and otherwise
        // the localized not-connected text.
        return getBoxConfigInfo() == null ? "" : !TextUtils.isEmpty(getBoxConfigInfo().getAudioInput()) ? getBoxConfigInfo().getAudioInput() : getActivity().getString(R.string.gsdk_control_not_connected);
    }

    protected boolean isNoAudioOutput() {
        // A missing configuration reports false, so the output is treated as present rather than
        // absent.
        return getBoxConfigInfo() == null ? false : TextUtils.isEmpty(getBoxConfigInfo().getAudioOutput());
    }

    protected boolean isAccountLessThanThirtyDay() {
        // The expiry day is parsed with a default of 0 and must fall between 1 and 30 inclusive.
        // "30" gives true, while "0", "31" or an empty string give false.
        return getBoxConfigInfo() != null && !TextUtils.isEmpty(getBoxConfigInfo().getExpireDay()) && StringUtils.getLong(getBoxConfigInfo().getExpireDay(), 0L) > 0L && StringUtils.getLong(getBoxConfigInfo().getExpireDay(), 0L) <= 30L;
    }

    protected String getAccountTips() {
        // Shows the about-to-expire text exactly when isAccountLessThanThirtyDay holds, and ""
        // otherwise.
        return getBoxConfigInfo() == null ? "" : isAccountLessThanThirtyDay() && StringUtils.getLong(getBoxConfigInfo().getExpireDay(), 0L) > 0L ? getActivity().getString(R.string.gsdk_control_about_to_expire) : "";
    }

    protected String getExpireDay() {
        return getBoxConfigInfo() == null ? "" : getBoxConfigInfo().getExpireDay();
    }

    protected String getAudioOutputDeviceName() {
        return getBoxConfigInfo() == null ? "" : !TextUtils.isEmpty(getBoxConfigInfo().getAudioOutput()) ? getBoxConfigInfo().getAudioOutput() : getActivity().getString(R.string.gsdk_control_not_connected);
    }

    protected boolean isNoAudioInput() {
        return getBoxConfigInfo() == null ? false : TextUtils.isEmpty(getBoxConfigInfo().getAudioInput());
    }

    protected String getCameraDeviceName() {
        // The checks run in order. An abnormal camera shows the failure text before anything else,
        // a QS camera shows its own name, and any other camera shows not-connected.
        return getBoxConfigInfo() == null ? "" : getBoxConfigInfo().isCameraAbnormal() ? getActivity().getString(R.string.gsdk_control_camera_failure) : getBoxConfigInfo().isQSCamera() ? getBoxConfigInfo().getCamera() : getActivity().getString(R.string.gsdk_control_not_connected);
    }

    protected boolean isCameraAbnormal() {
        // Abnormal covers both a reported fault and any camera that is not a QS camera; without a
        // configuration it is false.
        return getBoxConfigInfo() != null && (!getBoxConfigInfo().isQSCamera() || getBoxConfigInfo().isCameraAbnormal());
    }

    protected String getResolutionName() {
        // Resolution 0 and 1 get the high- and standard-definition labels, with the video string
        // substituted through MessageFormat; any other value shows the bare video string. Because
        // getResolution returns 0 with no configuration, a missing configuration is labelled high
        // definition.
        return getResolution() == 0 ? MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_high_definition), CBoxConfigInfo.CVideoResolutionType.getVideoString(0)) : getResolution() == 1 ? MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_standard_definition), CBoxConfigInfo.CVideoResolutionType.getVideoString(1)) : CBoxConfigInfo.CVideoResolutionType.getVideoString(getResolution());
    }

    protected int getResolution() {
        return getBoxConfigInfo() == null ? 0 : getBoxConfigInfo().getResolution();
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return null;
    }

    protected void disConnectedBox(long reson) {
        // Forwards the reason to the activity only when hosted by MeetingSettingActivity;
        // otherwise the call does nothing.
        if (getActivity() instanceof MeetingSettingActivity) {
            ((MeetingSettingActivity) getActivity()).disconnected(reson);
        }
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo) {

    }

    @Override
    public void switchResolutionResult(long code) {

    }

    @Override
    public void recentUploadBoxState(long state) {

    }

    @Override
    public void finishPlayRecord() {

    }

    @Override
    public void cameraAbnormal() {

    }

    @Override
    public void setPresenter(MeetingSettingContract.Presenter presenter) {

    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {

    }

    @Override
    public void disconnected(long code) {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {

    }

    @Override
    public void audioDeviceChange(boolean isAdd) {

    }

    @Override
    public void boxQuitConference(CUserLoginJSON loginJSON) {
        gotoPtz();
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

}
