/*
 * Lets the user choose between two video resolutions for a meeting and asks the presenter to
 * switch to the chosen one. initData builds a two-row list and marks the current row from
 * getResolution(). onItemClick works out the current row from that same value, then remembers the
 * tapped bean, shows a progress dialog and calls the presenter. The presenter reports back through
 * switchResolutionResult, which closes the dialog, updates the checked row from the remembered
 * bean and shows a prompt. The presenter is injected through setPresenter and started on each
 * resume.
 */
package com.sellelor.sdk.control.meetingSetting.resolution;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.SettingCommonAdapter;
import com.ralsaren.control.bean.Setting.SettingCommonBean;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetingVideoResolutionFragment extends BaseSettingFragment implements MeetingSettingContract.View, AdapterView.OnItemClickListener {

    private static final String TAG = MeetingVideoResolutionFragment.class.getSimpleName();
    /**
     * Set only through setPresenter and stays null until then, so every use depends on that call
     * having happened first.
     */
    private MeetingSettingContract.Presenter mMettingSettingPresenter;
    private SettingCommonAdapter mSettingVideoResolutionAdapter;
    private ListView mCameraList;
    /**
     * Row chosen by the last onItemClick that started a switch; showSwitchResolutionResult reads
     * its id and title, so a result is expected to follow such a click.
     */
    private SettingCommonBean mVideoResolutionBean;

    @Override
    public void onResume() {
        super.onResume();
        // The guard is needed because the presenter is injected from outside and may not be set
        // before the first resume.
        if (mMettingSettingPresenter != null) {
            mMettingSettingPresenter.start();
        }
    }


    public static MeetingVideoResolutionFragment newInstance() {
        Bundle args = new Bundle();
        MeetingVideoResolutionFragment fragment = new MeetingVideoResolutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gsdk_control_fragment_setting_camera, contentFrame);
    }

    @Override
    protected void getViews(View view) {
        if (view != null) {
            // The list is looked up by the speaker_list id inside this camera layout.
            mCameraList = (ListView) view.findViewById(R.id.speaker_list);
        }
    }


    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_video_resolution);
    }

    @Override
    protected void onLeftBackButtonClick() {
        // Posts the same close event as onBackKeyClick, so the toolbar back button and the
        // hardware back key behave alike.
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(2));
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(2));
    }

    @Override
    protected IPresenter getPresenter() {
        return mMettingSettingPresenter;
    }

    @Override
    public void setPresenter(@NonNull MeetingSettingContract.Presenter presenter) {
        mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void disconnected(long error) {
        disConnectedBox(error);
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
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return BaseFragment.TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void initData() {
        List<SettingCommonBean> listItems = new ArrayList<>();

        // Row order matters: position 0 holds id 1 and position 1 holds id 0, and onItemClick
        // relies on this when it maps getResolution() to a position.
        SettingCommonBean bean = new SettingCommonBean();
        bean.id = 1;
        bean.title = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_standard_definition), CBoxConfigInfo.CVideoResolutionType.getVideoString(1));
        listItems.add(bean);

        SettingCommonBean hd = new SettingCommonBean();
        hd.id = 0;
        hd.title = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_high_definition), CBoxConfigInfo.CVideoResolutionType.getVideoString(0));
        listItems.add(hd);

        mSettingVideoResolutionAdapter = new SettingCommonAdapter(getActivity(), listItems);
        // The selected id is the inverse of the resolution value: a getResolution() of 0 selects
        // id 1, and any other value selects id 0.
        mSettingVideoResolutionAdapter.setSelectedID(getResolution() == 0 ? 1 : 0);
        mCameraList.setAdapter(mSettingVideoResolutionAdapter);
    }


    @Override
    protected void setListeners() {
        mCameraList.setOnItemClickListener(this);
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected int getMode() {
        return 0;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int mCurrentResolutionPosition;
        // Derives the current row the same way as initData: resolution 0 maps to position 1, and
        // anything else maps to position 0.
        if (getResolution() == 0) {
            mCurrentResolutionPosition = 1;
        } else {
            mCurrentResolutionPosition = 0;
        }

        CLogCatAdapter.d(TAG, "mCurrentResolutionPosition =" + mCurrentResolutionPosition + ",position =" + position);
        // Tapping the current row does nothing. Example: getResolution() returns 0, so the current
        // position is 1; tapping position 0 picks the bean with id 1, shows the switching dialog
        // with that bean's title and calls switchResolution(1).
        if (position != mCurrentResolutionPosition) {
            mVideoResolutionBean = mSettingVideoResolutionAdapter.getItem(position);
            MessageFormat messageFormat = new MessageFormat(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_switching_resolution_success));
            String str = messageFormat.format(new Object[]{mVideoResolutionBean.title});

            // The dialog stays open until showSwitchResolutionResult calls stopProgressDialog.
            startProgressDialog(str, false);
            switchResolution(mVideoResolutionBean.id);
        }
    }

    private void switchResolution(int resolution) {
        mMettingSettingPresenter.switchResolution(resolution);
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo config) {

    }

    @Override
    public void recentUploadBoxState(long reCentUploadBoxErrorCode) {

    }

    /**
     * The dialog is stopped for any result code, but only codes 4 and 5 change the selection and
     * show a prompt; any other code leaves the list as it was.
     */
    public void showSwitchResolutionResult(long result) {
        stopProgressDialog();
        String log = null;
        // 4 = switch succeeded, 5 = switch failed
        if (4L == result) {
            // On success the selected id is the inverse of the chosen bean's id, the same
            // inversion initData uses: choosing id 1 selects id 0.
            mSettingVideoResolutionAdapter.setSelectedID(mVideoResolutionBean.id == 0 ? 1 : 0);
            mSettingVideoResolutionAdapter.notifyDataSetChanged();
            MessageFormat messageFormat = new MessageFormat(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_switch_resolution_success));
            log = messageFormat.format(new Object[]{mVideoResolutionBean.title});
        } else if (5L == result) {
            // On failure the selected id equals the chosen bean's id: choosing id 1 selects id 1.
            mSettingVideoResolutionAdapter.setSelectedID(mVideoResolutionBean.id == 0 ? 0 : 1);
            mSettingVideoResolutionAdapter.notifyDataSetChanged();
            MessageFormat messageFormat = new MessageFormat(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_switch_resolution_failed));
            log = messageFormat.format(new Object[]{mVideoResolutionBean.title});
        }
        // log stays null for codes other than 4 and 5, so those codes show no prompt.
        if (log != null) {
            PromptUtil.prompt(getActivity(), log, Integer.MAX_VALUE, null);
        }
    }


    @Override
    public void switchResolutionResult(long result) {
        // Presenter callback; it only forwards the code to showSwitchResolutionResult.
        showSwitchResolutionResult(result);
    }

    @Override
    public void finishPlayRecord() {

    }
}
