/*
 * Builds the top-level meeting settings screen: six SettingBaseBean rows in three groups, shown in
 * an ExpandableListView whose groups are all expanded and cannot be collapsed. Tapping a row posts
 * OpenMenuEvent with the row's id, so the ids 0–5 set in initData double as menu indices for the
 * event subscriber. Detail texts and error flags come from base-class helpers when initData runs,
 * and box config updates with sync flags patch them in place. initData runs again when the camera
 * becomes abnormal or is plugged in. The toolbar back button finishes the hosting activity with
 * RESULT_OK.
 */
package com.sellelor.sdk.control.meetingSetting.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingSettingAdapter;
import com.ralsaren.control.bean.Setting.SettingBaseBean;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting settings fragment.
 */
public class MeetingBaseFragment extends BaseSettingFragment implements MeetingSettingContract.View,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * List data.
     */
    private List<SettingBaseBean> mDatas =null;
    /**
     * Expandable list control.
     */
    private ExpandableListView mSetting;
    /**
     * Adapter for the settings list.
     */
    private MeetingSettingAdapter mMeetingSettingAdapter;

    /**
     * Set only through setPresenter; while it is null, onResume skips start() and getPresenter
     * returns null.
     */
    private MeetingSettingContract.Presenter mMettingSettingPresenter = null;

    public static MeetingBaseFragment newInstance(){
        Bundle args = new Bundle();
        MeetingBaseFragment fragment = new MeetingBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return  inflater.inflate(R.layout.gsdk_control_fragment_meeting_setting_base, contentFrame, true);
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting);
    }

    @Override
    protected void initData() {
        // Removes the default expand arrow; groups stay expanded anyway because group clicks are
        // swallowed.
        mSetting.setGroupIndicator(null);
        // Rebuilds the list and creates a new adapter on every call, so running initData again
        // refreshes every detail text and error flag.
        mDatas =  new ArrayList<SettingBaseBean>();
        SettingBaseBean box = new SettingBaseBean();
        box.iconResourceId = R.drawable.gsdk_control_setting_box;
        box.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_box);
        // The id is the key that onChildClick and changeBoxConfigInfo match on. groudId places
        // rows in groups: 0 holds box and account, 1 holds speaker, microphone and camera, and 2
        // holds resolution.
        box.id = 0;
        box.groudId = 0;
        mDatas.add(box);
        SettingBaseBean account = new SettingBaseBean();
        account.iconResourceId = R.drawable.gsdk_control_setting_user;
        account.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_account);
        account.groudId = 0;
        account.detailTitle = getAccountTips();
        // Marks the account row in error when the base class reports under thirty days of
        // membership left.
        account.isDetailTitleHaveError = isAccountLessThanThirtyDay();
        account.id = 1;
        mDatas.add(account);
        SettingBaseBean speaker = new SettingBaseBean();
        speaker.iconResourceId = R.drawable.gsdk_control_setting_laba;
        speaker.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_speaker);
        speaker.groudId = 1;
        speaker.detailTitle = getAudioOutputDeviceName();
        speaker.isDetailTitleHaveError = isNoAudioOutput();
        speaker.id = 2;
        mDatas.add(speaker);
        SettingBaseBean mic = new SettingBaseBean();
        mic.iconResourceId = R.drawable.gsdk_control_setting_mic;
        mic.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_mic);
        mic.groudId = 1;
        mic.detailTitle = getAudioInputDeviceName();
        mic.isDetailTitleHaveError = isNoAudioInput();
        mic.id = 3;
        mDatas.add(mic);
        SettingBaseBean video = new SettingBaseBean();
        video.iconResourceId = R.drawable.gsdk_control_setting_camera;
        video.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_video);
        video.groudId = 1;
        video.detailTitle = getCameraDeviceName();
        video.isDetailTitleHaveError = isCameraAbnormal();
        video.id = 4;
        mDatas.add(video);
        SettingBaseBean videoResolution = new SettingBaseBean();
        videoResolution.iconResourceId = R.drawable.gsdk_control_setting_resolution;
        videoResolution.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_video_resolution);
        videoResolution.groudId = 2;
        videoResolution.detailTitle = getResolutionName();
        // No error flag is set here, so the resolution row keeps the field's default value.
        videoResolution.id = 5;
        mDatas.add(videoResolution);
        // Three empty group names, the same count as the distinct groudId values above, so group
        // headers show no title.
        List<String> groupName = new ArrayList<String>();
        groupName.add("");
        groupName.add("");
        groupName.add("");

        mMeetingSettingAdapter = new MeetingSettingAdapter(getActivity(), mDatas, groupName);
        mSetting.setAdapter(mMeetingSettingAdapter);
        mMeetingSettingAdapter.notifyDataSetChanged();
        // Expanded after setAdapter so the list already has its groups to count.
        expandGroup(); //默认展开
    }

    @Override
    public void cameraAbnormal() {
        // A camera fault rebuilds the whole list so the video row's error flag and name are read
        // again.
        super.cameraAbnormal();
        initData();
    }

    /**
     * Each sync flag updates one row by id: audio input updates id 3, audio output id 2, and
     * camera id 4. The adapter is notified once, and only if at least one row changed. A null
     * config changes nothing.
     */
    private void updateBoxConfig(CBoxConfigInfo clBoxConfigInfo) {
        boolean isChange = false;
        if (clBoxConfigInfo != null) {
            if (clBoxConfigInfo.isSyncAudioInput()) {
                changeBoxConfigInfo(3, clBoxConfigInfo);
                isChange = true;
            }
            if (clBoxConfigInfo.isSyncAudioOutput()) {
                changeBoxConfigInfo(2, clBoxConfigInfo);
                isChange = true;
            }
            if (clBoxConfigInfo.isSyncCamera()) {
                changeBoxConfigInfo(4, clBoxConfigInfo);
                isChange = true;
            }

            if (isChange) {
                mMeetingSettingAdapter.notifyDataSetChanged();
            }
        }
    }

    private void changeBoxConfigInfo(int id, CBoxConfigInfo clBoxConfigInfo) {
        // Linear scan that stops at the first row whose id matches.
        for (SettingBaseBean item : mDatas) {
            if (item != null) {
                if (item.id == id && clBoxConfigInfo != null) {
                    if (id == 3) {
                        item.detailTitle = clBoxConfigInfo.getAudioInput();
                        // An empty device name marks the row in error.
                        item.isDetailTitleHaveError = TextUtils.isEmpty(clBoxConfigInfo.getAudioInput());
                    }
                    if (id == 2) {
                        item.detailTitle = clBoxConfigInfo.getAudioOutput();
                        item.isDetailTitleHaveError = TextUtils.isEmpty(clBoxConfigInfo.getAudioOutput());
                    }
                    if (id == 4) {
                        // An empty camera name shows the not-connected string. The error flag
                        // depends only on isQSCamera, not on whether a name is present.
                        if(TextUtils.isEmpty(clBoxConfigInfo.getCamera())) {
                            item.detailTitle = getActivity().getString(R.string.gsdk_control_not_connected);
                        }else {
                            item.detailTitle = clBoxConfigInfo.getCamera();
                        }
                        item.isDetailTitleHaveError =!clBoxConfigInfo.isQSCamera();
                    }
                    break;
                }
            }
        }

    }
    @Override
    protected void setListeners() {
        // 设置展开组监听器
        mSetting.setOnGroupClickListener(this);
        // 设置子项目点击监听器
        mSetting.setOnChildClickListener(this);
    }

    @Override
    protected void setViewsValue() {
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {
        // Finishes the hosting activity and hands RESULT_OK back to the activity that started it.
        Intent tempIntent = new Intent();
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        getActivity().setResult(Activity.RESULT_OK, tempIntent);
        getActivity().finish();
    }

    @Override
    protected void onRightButtonClick() {
    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return mMettingSettingPresenter;
    }

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar(){
        return BaseFragment.TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void getViews(View view) {
        if (view != null) {
            mSetting = view.findViewById(R.id.setting_list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMettingSettingPresenter != null) {
            mMettingSettingPresenter.start();
        }
    }

    private void expandGroup() { // 展开组
        // After setAdapter no group is expanded yet, so getCount should equal the number of
        // groups, 3 here, and each one is expanded in turn.
        int groupCount = mSetting.getCount();

        for (int i = 0; i < groupCount; i++) {
            mSetting.expandGroup(i);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes every group click, so users cannot collapse a group.
        return true; // 不响应组点击事件
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The row's id is posted unchanged as the menu index. For example, tapping the microphone
        // row (id 3) posts OpenMenuEvent(3). Null rows and unknown ids post nothing.
        SettingBaseBean info = mMeetingSettingAdapter.getChild(groupPosition, childPosition);
        if(info != null) {
            switch (info.id) {
                case 0:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(0));
                    break;

                case 1:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(1));
                    break;

                case 2:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(2));
                    break;

                case 3:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(3));
                    break;

                case 4:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(4));
                    break;
                case 5:
                    EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(5));
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public void setPresenter(MeetingSettingContract.Presenter presenter) {
        this.mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        enterConferenceMessage(clConfUsersList);

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        quitConferenceMessage(userNickName, isUserRoleCommon);
    }

    @Override
    public void disconnected(long errorCode) {
        disConnectedBox(errorCode);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        showCameraDeviceChangeTips(isPlugin);
        // Only a plug-in rebuilds the list; an unplug only shows the tip.
        if (isPlugin){
            initData();
        }
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        showAudioDeviceChangeTips(isPlugin);
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo) {
        // Applies the sync-flagged parts of the box config to the speaker, microphone and camera
        // rows.
        updateBoxConfig(clBoxConfigInfo);
    }

    @Override
    public void finishPlayRecord() {

    }

}
