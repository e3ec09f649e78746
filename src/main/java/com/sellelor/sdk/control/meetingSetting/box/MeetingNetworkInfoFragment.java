/*
 * Shows the box's network details (IP address, subnet mask, default gateway, DNS and MAC address)
 * as five read-only rows in an ExpandableListView. initData builds the rows from the base class's
 * getters and a single group, hands them to MeetingSettingAdapter, and then expands the group.
 * onGroupClick swallows taps so that the group stays open. The presenter is started on each resume
 * once it has been set. Both back paths close the menu by posting CloseMenuEvent(13).
 */
package com.sellelor.sdk.control.meetingSetting.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingSettingAdapter;
import com.ralsaren.control.bean.Setting.SettingBaseBean;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeetingNetworkInfoFragment extends BaseSettingFragment implements MeetingSettingContract.View, ExpandableListView.OnGroupClickListener {
    private MeetingSettingContract.Presenter mMettingSettingPresenter;
    private ExpandableListView mSetting;
    private MeetingSettingAdapter mMeetingNetWorkInfoAdapter;

    public static MeetingNetworkInfoFragment newInstance(){
        Bundle args = new Bundle();
        MeetingNetworkInfoFragment fragment = new MeetingNetworkInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs on every resume, but only after setPresenter has stored a presenter.
        if (null != mMettingSettingPresenter)
        {
            mMettingSettingPresenter.start();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gsdk_control_fragment_meeting_setting_base, contentFrame);
    }


    @Override
    protected void getViews(View contentView) {
        if(contentView != null)
        {
            mSetting = (ExpandableListView) contentView.findViewById(R.id.setting_list);
        }

    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_network_info);
    }
    @Override
    protected void initData() {
        // Every row has icon id 0, no right arrow and group 0, so all five fall into the one group
        // declared below; the detail title carries the value shown next to each label.
        List<SettingBaseBean> datas = new ArrayList<>();

        SettingBaseBean ipData = new SettingBaseBean();
        ipData.iconResourceId = 0;
        ipData.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_ip_address);
        ipData.detailTitle = getIP();
        ipData.isRighArrow = false;
        ipData.groudId = 0;
        datas.add(ipData);

        SettingBaseBean markData = new SettingBaseBean();
        markData.iconResourceId = 0;
        markData.title  = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_subnet_mask);
        markData.groudId = 0;
        markData.isRighArrow = false;
        markData.detailTitle = getMark();
        datas.add(markData);

        SettingBaseBean dataGateWay = new SettingBaseBean();
        dataGateWay.iconResourceId = 0;
        dataGateWay.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_default_gateway);
        dataGateWay.isRighArrow = false;
        dataGateWay.groudId = 0;
        dataGateWay.detailTitle = getGateway();
        datas.add(dataGateWay);

        SettingBaseBean dnsData = new SettingBaseBean();
        dnsData.iconResourceId = 0;
        dnsData.isRighArrow = false;
        dnsData.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_dns);
        dnsData.isRighArrow = false;
        dnsData.groudId = 0;
        dnsData.detailTitle = getDNS();
        datas.add(dnsData);

        SettingBaseBean dataMac = new SettingBaseBean();
        dataMac.iconResourceId = 0;
        dataMac.title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_mac_address);
        dataMac.isRighArrow = false;
        dataMac.groudId = 0;
        dataMac.isRighArrow = false;
        dataMac.detailTitle = getMAC();
        datas.add(dataMac);

        // One group, named with an empty string, holds every row because all of them use groudId
        // 0.
        List<String> groupName = new ArrayList<>();
        groupName.add("");

        mMeetingNetWorkInfoAdapter = new MeetingSettingAdapter(getActivity(),datas,groupName);
        // Removing the group indicator hides the default expand arrow, which suits a group that is
        // always open.
        mSetting.setGroupIndicator(null);
        mSetting.setAdapter(mMeetingNetWorkInfoAdapter);
        mMeetingNetWorkInfoAdapter.notifyDataSetChanged();

        // Expanding after the adapter is attached shows the rows without the user having to tap
        // the group.
        expandGroup();
    }

    @Override
    protected void onLeftBackButtonClick() {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(13));

    }

    @Override
    protected void onRightButtonClick() {
    }


    @Override
    public void onBackKeyClick() {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(13));

    }

    @Override
    protected IPresenter getPresenter() {
        return mMettingSettingPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void setListeners() {
        mSetting.setOnGroupClickListener(this);
    }

    @Override
    protected void setViewsValue() {

    }


    @Override
    protected int getMode() {
        return 0;
    }

    private void expandGroup() {
        // Called while every group is still collapsed, so the list's count equals the group count
        // (here 1), and each group index is expanded once.
        int groupCount = mSetting.getCount();
        for (int i = 0; i < groupCount; i++) {
           mSetting.expandGroup(i);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public void setPresenter(MeetingSettingContract.Presenter presenter) {
        mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void disconnected(long errorCode) {
        // Connection loss, kickout and the camera and audio device notices are passed on to the
        // base class's shared handlers.
        disConnectedBox(errorCode);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        showCameraDeviceChangeTips(isPlugin);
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

    }

    @Override
    public void recentUploadBoxState(long errCode) {

    }

    @Override
    public void finishPlayRecord() {

    }
}
