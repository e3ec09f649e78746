/*
 * Shows the box's audio output device as a single selectable row and lets the user play a test
 * tone through the presenter. A five-second CountDownTimer disables the play button and shows the
 * remaining seconds while the tone plays, then restores the label and enables the button again.
 * setViewsValue replaces the list and button with a no-speaker panel when the box config reports
 * no audio output. updateBoxConfigInfo rebuilds the row when the config says audio input is
 * synced. The timer is cancelled when the user goes back and when the view is destroyed.
 */
package com.sellelor.sdk.control.meetingSetting.speaker;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetingSpeakerFragment extends BaseSettingFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = MeetingSpeakerFragment.class.getSimpleName();
    /**
     * Ticks every second over a five-second span; onTick turns the remaining milliseconds into
     * whole seconds for the button label.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private static final long MILLIS_IN_FUTURE = 5 * 1000;
    private MeetingSettingContract.Presenter mMeetingSettingPresenter;

    private SettingCommonAdapter mSettingSpeakerAdapter;
    private ListView mSpeakerList;
    private LinearLayout mNoSpeaker;
    private Button mPlayTestSound;
    /**
     * Shared by onClick, goBack and onDestroyView. The button stays disabled while the countdown
     * runs, so a second click cannot start it again.
     */
    CountDownTimer waitTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 4300 ms left the label shows 4, after the initial 5
            // that onClick sets.
            int downTimer = (int) (millisUntilFinished / COUNT_DOWN_INTERVAL);
            CLogCatAdapter.i(TAG, "downTimer=" + downTimer);
            updateSecs(downTimer);
        }

        @Override
        public void onFinish() {
            // Uses getActivity(), which is why the timer is cancelled before the view goes away.
            mPlayTestSound.setText(getActivity().getString(R.string.gsdk_control_play_sound));
            mPlayTestSound.setEnabled(true);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (mMeetingSettingPresenter != null) {
            mMeetingSettingPresenter.start();
        }
    }



    @Override
    public void onDestroyView() {
        // Cancelled before the views are released so that onTick and onFinish do not update a
        // destroyed button.
        waitTimer.cancel();
        super.onDestroyView();
    }

    public static MeetingSpeakerFragment newInstance() {
        Bundle args = new Bundle();
        MeetingSpeakerFragment fragment = new MeetingSpeakerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gsdk_control_fragment_setting_speaker, contentFrame);
    }

    @Override
    protected void getViews(View view) {
        if (view != null) {
            mPlayTestSound = (Button) view.findViewById(R.id.play_test_sound);
            mPlayTestSound.setSelected(false);
            mSpeakerList = (ListView) view.findViewById(R.id.speaker_list);
            mNoSpeaker = (LinearLayout) view.findViewById(R.id.no_speaker);
        }
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_speaker);
    }

    @Override
    protected void onLeftBackButtonClick() {
        goBack();
    }

    /**
     * Both the toolbar back button and the back key come here, so the countdown stops before the
     * menu closes.
     */
    private void goBack() {
        waitTimer.cancel();
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(2));
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {
        goBack();
    }

    @Override
    protected IPresenter getPresenter() {
        return mMeetingSettingPresenter;
    }

    @Override
    public void setPresenter(@NonNull MeetingSettingContract.Presenter presenter) {
        mMeetingSettingPresenter = CommonUtil.checkNotNull(presenter);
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

        SettingCommonBean speaker = new SettingCommonBean();
        speaker.id = 0;
        // The only row, with id 0, whose title is the box's current output device name.
        speaker.title = getAudioOutputDeviceName();

        listItems.add(speaker);

        mSettingSpeakerAdapter = new SettingCommonAdapter(getActivity(), listItems);
        // The single row is always selected when the list is built.
        mSettingSpeakerAdapter.setSelectedID(0);
        mSpeakerList.setAdapter(mSettingSpeakerAdapter);
    }

    @Override
    protected void setListeners() {
        mPlayTestSound.setOnClickListener(this);

        mSpeakerList.setOnItemClickListener(this);
    }

    @Override
    protected void setViewsValue() {
        // A null config falls through to the else branch and shows the list and button; only a
        // non-null config with an empty audio output shows the no-speaker panel.
        if (getBoxConfigInfo() != null && TextUtils.isEmpty(getBoxConfigInfo().getAudioOutput())) {
            mSpeakerList.setVisibility(View.GONE);
            mPlayTestSound.setVisibility(View.GONE);

            mNoSpeaker.setVisibility(View.VISIBLE);
        } else {
            mSpeakerList.setVisibility(View.VISIBLE);
            mPlayTestSound.setVisibility(View.VISIBLE);

            mNoSpeaker.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view == mPlayTestSound) {
            // Shows 5 and disables the button at once, before the timer's first tick; the tone
            // request goes to the presenter after the countdown starts.
            updateSecs(5);
            waitTimer.start();

            playTestTone();
        }
    }

    /**
     * Every update disables the button; only the timer's onFinish enables it again.
     */
    private void updateSecs(int secs) {

        mPlayTestSound.setEnabled(false);
        MessageFormat messageFormat = new MessageFormat(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_playing));
        String str = messageFormat.format(new Object[]{secs});
        mPlayTestSound.setText(str);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingCommonBean speakerBean = mSettingSpeakerAdapter.getItem(position);
        // Marks the tapped row by its id; with a single row this always reselects id 0.
        mSettingSpeakerAdapter.setSelectedID(speakerBean.id);
        mSettingSpeakerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo config) {
        // Rebuilds the list with a fresh adapter so the device name is read again; configs without
        // audio input sync are ignored.
        if (config != null && config.isSyncAudioInput()) {
            initData();
        }
    }

    @Override
    public void recentUploadBoxState(long reCentUploadBoxErrorCode) {

    }

    private void playTestTone() {
        // Requires setPresenter to have been called first, since the presenter is used here
        // without a check.
        mMeetingSettingPresenter.playTestTone();
    }


}
