/*
 * A microphone settings page. It shows the box's audio input as a one-entry list, a
 * speech-enhancement toggle and a hold-to-test button, or a no-mic panel when the config reports
 * an empty audio input. Pressing the test button starts record playback through the presenter,
 * shows a popup and schedules a 10 s timeout, and releasing it stops playback, disables the button
 * and hides the popup. If the button is still held at the timeout, RecordTimerTask posts to
 * record_Handler, which stops playback, shows the finished popup and starts a 3 s thread whose
 * message to record_Handler_finish hides it. The button is enabled again when the presenter
 * reports finishPlayRecord.
 */
package com.sellelor.sdk.control.meetingSetting.mic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingMicFragment extends BaseSettingFragment implements MeetingSettingContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Seconds the finished popup stays up before it is hidden: 3 * 1000 = 3000 ms of sleep in
     * ThreadWaitRecordFinish.
     */
    private static final int PLAY_RECORD_TIME_FINISH = 3;
    /**
     * Longest hold before playback is stopped automatically: 10 * 1000L = 10000 ms, scheduled in
     * onTouch.
     */
    private static final int PLAY_RECORD_TIME = 10;
    private MeetingSettingContract.Presenter mMettingSettingPresenter;
    private Button mTestMic;
    private ImageView mTestMicTipImg;
    private ListView mMicList;
    private LinearLayout mNoMic;
    private LinearLayout mSpeechLayout;
    private ToggleButton mSpeechToggle;
    private SettingCommonAdapter mSettingMicAdapter;
    private PopupWindow mTestMicPopupWindow;
    private ImageView mTestMicImg;
    private TextView mTestMicPrompt;
    private LayoutInflater inflater;
    private RecordTimerTask mTimerTask;
    /**
     * A single daemon Timer serves every press. Its tasks run on the timer thread, so they post to
     * a Handler instead of touching views directly.
     */
    private Timer mTimer = new Timer(true);
    /**
     * 0 while the test button is held, 1 after release or a cancelled touch. The timeout handler
     * acts only while this is still 0, so releasing before the 10 s limit cancels the forced stop.
     */
    private int isPlayState = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Without an injected presenter, start is skipped, but the toggle below is still
        // re-synced.
        if (mMettingSettingPresenter != null) {
            mMettingSettingPresenter.start();
        }
        // The toggle is re-synced from the box config on every resume, so changes made while the
        // page was hidden show up. Without a config yet it keeps its state.
        if (getBoxConfigInfo() != null) {
            mSpeechToggle.setChecked(getBoxConfigInfo().isM_speechEnhancement());
        }
    }

    public MeetingMicFragment() {

    }

    public static MeetingMicFragment newInstance() {
        Bundle args = new Bundle();
        MeetingMicFragment fragment = new MeetingMicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gsdk_control_fragment_setting_mic, contentFrame);
        return view;
    }

    @Override
    protected void getViews(View rootView) {
        if (rootView != null) {
			mTestMic = (Button) rootView.findViewById(R.id.test_mic);
			mTestMicTipImg = (ImageView) rootView.findViewById(R.id.test_mic_img);
			mMicList = (ListView) rootView.findViewById(R.id.mic_list);
			mSpeechLayout = (LinearLayout) rootView.findViewById(R.id.speech_enhancement_layout);
			mSpeechToggle = (ToggleButton) rootView.findViewById(R.id.speech_enhancement_toggle);
            mNoMic = (LinearLayout) rootView.findViewById(R.id.no_mic);
        }
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_mic);
    }

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return BaseFragment.TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected int getMode() {
        return Configuration.ORIENTATION_UNDEFINED;
    }

    @Override
    protected void onLeftBackButtonClick() {
		// Both back paths post the close event with value 3, where the camera page uses 2.
		EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(3));
    }

    @Override
    protected void onRightButtonClick() {
    }

    @Override
    protected void onBackKeyClick() {
		EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(3));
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
    public void disconnected(long type) {
        disConnectedBox(type);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean plugIn) {
		showCameraDeviceChangeTips(plugIn);
    }

    @Override
    public void audioDeviceChange(boolean plugIn) {
		showAudioDeviceChangeTips(plugIn);
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    protected void setListeners() {
        // The test button is driven by touch events rather than clicks, so the DOWN/UP pair in
        // onTouch controls the whole test.
        mTestMic.setOnTouchListener(this);
        mMicList.setOnItemClickListener(this);
		mSpeechToggle.setOnClickListener(this);
    }

	@Override
	protected void setViewsValue() {
        updateState();
	}

    private void updateState() {
        // The no-mic panel appears only when a config exists and its audio input is empty. With no
        // config yet, the normal controls stay visible.
        if(getBoxConfigInfo() != null && TextUtils.isEmpty(getBoxConfigInfo().getAudioInput())) {
			mMicList.setVisibility(View.GONE);
			mSpeechLayout.setVisibility(View.GONE);
			mTestMic.setVisibility(View.GONE);
			mTestMicTipImg.setVisibility(View.GONE);
            mNoMic.setVisibility(View.VISIBLE);
		} else {
			mMicList.setVisibility(View.VISIBLE);
			mSpeechLayout.setVisibility(View.VISIBLE);
			mTestMic.setVisibility(View.VISIBLE);
			mTestMicTipImg.setVisibility(View.VISIBLE);
            mNoMic.setVisibility(View.GONE);
		}
    }

    @Override
    protected void initData() {
        // A new one-entry adapter with id 0 preselected is built on each call. updateBoxConfigInfo
        // re-runs this method, so an audio-input sync both renames the entry and redraws
        // visibility through updateState.
        List<SettingCommonBean> mMics = new ArrayList<SettingCommonBean>();
        SettingCommonBean mMicCommonBean = new SettingCommonBean();
        mMicCommonBean.id = 0;
        mMicCommonBean.title = getAudioInputDeviceName();
        mMics.add(mMicCommonBean);
        mSettingMicAdapter = new SettingCommonAdapter(getActivity(), mMics);
        mSettingMicAdapter.setSelectedID(0);
        mMicList.setAdapter(mSettingMicAdapter);

        updateState();
    }

    @Override
    public void onClick(View view) {
        if (view == mTestMic) {
            mTestMic.setText(getActivity().getResources().getString(R.string.gsdk_control_test_mic_up));
        } else if (view == mSpeechToggle) {
            // A ToggleButton has already flipped its checked state when onClick fires, so
            // unchecked here means the user just switched it off. The cached config, if any, is
            // updated only when the presenter call succeeds; otherwise the toggle flips back.
            if (!mSpeechToggle.isChecked()) {
                if(mMettingSettingPresenter.closeSpeechEnhancement()) {
                    mSpeechToggle.setChecked(false);
                    if (getBoxConfigInfo() != null) {
                        getBoxConfigInfo().setM_speechEnhancement(false);
                    }
                } else {
                    mSpeechToggle.setChecked(true);
                }
            } else {
                if(mMettingSettingPresenter.openSpeechEnhancement()){
                    mSpeechToggle.setChecked(true);
                    if (getBoxConfigInfo() != null) {
                        getBoxConfigInfo().setM_speechEnhancement(true);
                    }
                } else {
                    mSpeechToggle.setChecked(false);
                }
            }
        }
    }

    private final record_Handler_finish mRecordHandlerFinish = new record_Handler_finish(this);

    /**
     * Any message hides the popup, and arg1 is not read. The WeakReference lets the fragment be
     * collected while the 3 s message is still pending, and the message is then dropped.
     */
    private static class record_Handler_finish extends Handler {

        private final WeakReference<MeetingMicFragment> mActivity;

        public record_Handler_finish(MeetingMicFragment activity) {
            mActivity = new WeakReference<MeetingMicFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeetingMicFragment activity = mActivity.get();

            if (activity != null) {
                activity.hideTestingMicPopupWindow();
            }
        }
    }

    /**
     * Re-enables the test button, which is disabled on release and on the timeout, once the box
     * reports that playback has finished.
     */
    public void boxFinishPlayRecord() {
        mTestMic.setEnabled(true);
    }

    /**
     * Sleeps on its own thread so the UI is not blocked, then posts the hide message. An
     * interrupted sleep is only printed, so the hide is posted early rather than lost.
     */
    private class ThreadWaitRecordFinish implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(PLAY_RECORD_TIME_FINISH * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msgMessage = new Message();
            msgMessage.arg1 = 1;
            mRecordHandlerFinish.sendMessage(msgMessage);
        }
    }

    /**
     * The popup is inflated once and reused. State 1 shows the recording image and prompt, and
     * state 2 hides the image, shows the finished prompt and starts the 3 s hide thread. Any other
     * value re-shows whatever the popup last held.
     */
    public void showTestingMicPopupWindow(int state) {
        if (mTestMicPopupWindow == null) {
            View layout = LayoutInflater.from(QSRemoteControllerSDK.getContext()).inflate(R.layout.gsdk_control_popup_test_mic, null);
            mTestMicPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTestMicPopupWindow.setTouchable(true);
            mTestMicPopupWindow.setOutsideTouchable(true);
            mTestMicImg = (ImageView) layout.findViewById(R.id.test_mic_img);
            mTestMicPrompt = (TextView) layout.findViewById(R.id.test_mic_prompt);
        }

        if (state == 1) {
            mTestMicImg.setVisibility(View.VISIBLE);
            mTestMicPrompt.setText(R.string.gsdk_control_record_prompt_ing);
        } else if (state == 2) {
            mTestMicImg.setVisibility(View.INVISIBLE);
            mTestMicPrompt.setText(R.string.gsdk_control_record_prompt_finish);
            ThreadWaitRecordFinish threadWaitRecordFinish = new ThreadWaitRecordFinish();
            new Thread(threadWaitRecordFinish).start();
        }
        // The popup is centered relative to mTestMicTipImg's window, so that view must already be
        // attached when this runs.
        mTestMicPopupWindow.showAtLocation(mTestMicTipImg, Gravity.CENTER, 0, 0);
    }

    public void hideTestingMicPopupWindow() {
        // The call has no effect when the popup was never built or is already closed, so the
        // release path and the 3 s handler can both call it in either order.
        if (mTestMicPopupWindow != null && mTestMicPopupWindow.isShowing()) {
            mTestMicPopupWindow.dismiss();
        }
    }

    /**
     * Fires once per press after the timeout and only posts a message, leaving the decision and
     * the view work to record_Handler on the handler's thread.
     */
    private class RecordTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msgMessage = new Message();
            msgMessage.arg1 = 1;
            mRecordHandler.sendMessage(msgMessage);
        }
    }

    /**
     * Like the finish handler, it is created with the fragment and uses the looper of the
     * constructing thread.
     */
    private final record_Handler mRecordHandler = new record_Handler(this);

    private static class record_Handler extends Handler {
        private final WeakReference<MeetingMicFragment> mActivity;

        public record_Handler(MeetingMicFragment activity) {
            mActivity = new WeakReference<MeetingMicFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeetingMicFragment activity = mActivity.get();

            if (activity == null) {
                return;
            }

            // The timeout is not cancelled on release, so this flag filters it. For example, a
            // press at 0 s and a release at 4 s set the flag to 1, and the task firing at 10 s
            // then does nothing. A hold past 10 s leaves it at 0, so playback is stopped here and
            // the finished popup is shown.
            if (activity.isPlayState == 0) {
                activity.mMettingSettingPresenter.stopPlayRecord();
                activity.mTestMic.setEnabled(false);
                activity.mTestMic.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.gsdk_control_button_gray));
                activity.mTestMic.setText(activity.getResources().getString(R.string.gsdk_control_test_mic_start));
                activity.showTestingMicPopupWindow(2);
            }
        }
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo boxConfigInfo) {
        // Only updates flagged as audio-input syncs rebuild the list, and a null config is
        // ignored.
        if (boxConfigInfo != null && boxConfigInfo.isSyncAudioInput()) {
            initData();
        }
    }

    @Override
    public void recentUploadBoxState(long errorCode) {

    }

    @Override
    public void finishPlayRecord() {
        boxFinishPlayRecord();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SettingCommonBean micBean = (SettingCommonBean) mSettingMicAdapter.getItem(i);
        mSettingMicAdapter.setSelectedID(micBean.id);
        mSettingMicAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A new press re-enables the button and resets the flag to 0 before playback starts, so
        // the coming timeout treats this press as still held.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mTestMic.setEnabled(true);
            isPlayState = 0;
            mMettingSettingPresenter.startPlayRecord();
            mTestMic.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_test_mic_up));
            showTestingMicPopupWindow(1);
            // Any pending timeout is cancelled before a new one is scheduled, so one press never
            // leaves two auto-stops queued.
            if (null != mTimer) {
                if (null != mTimerTask) {
                    mTimerTask.cancel();
                }
                mTimerTask = new RecordTimerTask();
                mTimer.schedule(mTimerTask, PLAY_RECORD_TIME * 1000L);
            }
        }
        // Release and cancel are handled alike, so a touch stolen by a parent still stops
        // playback. The button stays disabled until finishPlayRecord arrives.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            isPlayState = 1;
            mTestMic.setEnabled(false);
            mMettingSettingPresenter.stopPlayRecord();
            mTestMic.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_test_mic_start));
            hideTestingMicPopupWindow();
        }
        // Returning false leaves the event to the button's own handling, so it still shows its
        // pressed state.
        return false;
    }
}
