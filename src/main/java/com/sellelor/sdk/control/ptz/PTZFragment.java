/*
 * Runs a camera pan-tilt-zoom remote-control screen inside a conference. Touch listeners on four
 * arrow buttons and two zoom buttons turn presses into camera commands sent through
 * PTZContract.Presenter, and while a zoom button is held a TimerHelper keeps stepping the shared
 * zoom ratio kept in CCameraCtrlCmdWrapper. The fragment also drives the local user's audio
 * controls (voice-selection button, mute toggles, loudspeaker seek bar) from the presenter's
 * CConfUserInfo, and it reacts to presenter callbacks and to one EventBus event. Until conference
 * data is ready it shows a wait dialog counted down by a 30 second CountDownTimer; after that the
 * flow either moves on to audio selection or offers a reload dialog. Several conference
 * notifications reach BaseFragment only while the PTZActivity drawer is closed.
 */
package com.sellelor.sdk.control.ptz;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;
import com.sellelor.sdk.control.ptz.positionMemory.PtzPositionActivity;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.util.timer.ITimerProcessor;
import com.sellelor.sdk.control.util.timer.TimerHelper;
import com.sellelor.sdk.control.view.BubbleSeekBar.BubbleSeekBar;
import com.sellelor.sdk.control.view.IconButton;
import com.ralsaren.control.ui.view.ShowcaseView;
import com.sellelor.sdk.control.view.SimpleDialogFragment;
import com.sellelor.sdk.control.view.dialog.entity.DialogMenuItem;
import com.sellelor.sdk.control.view.dialog.listener.OnOperItemClickL;
import com.sellelor.sdk.control.view.dialog.widget.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Acts as the presenter's view, as the click listener for the audio controls and as the seek bar
 * listener for loudspeaker volume. As an ITimerProcessor, its process() is called back by the zoom
 * TimerHelper while a zoom button is held.
 */
public class PTZFragment extends BaseFragment implements PTZContract.View, View.OnClickListener, BubbleSeekBar.OnSeekBarListener,
        ITimerProcessor {

    public static final String EXTRA_TASK_ID = "TASK_ID";
    private static final String TAG = PTZFragment.class.getSimpleName();
    /**
     * Preference key read in checkBigMode; only a stored value of 0 lets the packet-display branch
     * there run.
     */
    private static final String FIRST_ENTRY_BIG_MODE_TIPS = "firstEntryBigModeTipsTime";
    /**
     * Request codes tell the two dialog kinds apart inside DialogFragmentListener; 101 is the one
     * reLoadData uses.
     */
    private static final int FIRST_ENTRY_BIG_MODE_REQUEST_CODE = 100;
    private static final int LOAD_FAILED_TRY_MODE_REQUEST_CODE = 101;
    /**
     * Set through setPresenter. Many methods below call it without a null check, so it must be set
     * before any touch, click or presenter callback arrives.
     */
    private PTZContract.Presenter ptzPresenter;
    private ImageButton mUpBtn, mDownBtn, mLeftBtn, mRightBtn, mMic;
    private ImageButton mAddFocusBtn, mMinusFocusBtn;
    private TextView txtRatio;
    private BubbleSeekBar mMicSeekBar;

    /**
     * Becomes true only when enterConference(long) reports result 0, and initData resets it.
     * conferenceDataReadyNotify reads it to decide whether to show the retry-success prompt.
     */
    private boolean mIsReceiveEnterCommand;
    private LinearLayout mVoipSoundControlArea;

    private RelativeLayout mRatioLayout;
    private RelativeLayout mFocusWheelLayout;
    private ImageView mSelfMuteImg;
    private LinearLayout mSelfMuteArea;
    private IconButton mSwitchVoice;
    private TextView mReplaceTheCamera;
    private LinearLayout mLlawCenter;
    /**
     * Direction of the zoom hold: true after a press on the plus button, false after a press on
     * the minus button. processFoucsChange reads it on every timer tick.
     */
    private boolean isZoomFoucs;
    /**
     * Reload dialog built by reLoadData; disconnected dismisses it and sets this back to null.
     */
    private SimpleDialogFragment mReLoadFragment;

    /**
     * 配置界面需要的数据
     */
    private AlertDialog mDialog;
    /**
     * Message view of the current wait dialog. onTick writes to it only while mDialog is showing,
     * and hideWaitDataDialog clears it.
     */
    private TextView msgTV;
    protected Button exitConf;
    protected Button conf_list;
    /**
     * Set when a SwitchAudioEvent closes the local audio. While it is true, localUserInfoUpdate
     * holds back the audio-state refresh until the user info reports audio closed, then clears the
     * flag.
     */
    private boolean ishangUp;

    /**
     * 设置默认等待数据时间
     */
    private static final long MILLIS_IN_FUTURE = 30 * 1000L;

    /**
     * 更新周期
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * 定义按住调整焦距的timer
     */
    private TimerHelper timer = null;

    /**
     * 定义计时器
     */
    CountDownTimer waitTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {

        @Override
        public void onTick(long arg0) {
            // Whole seconds left, truncated: 29,500 ms gives 29. After the 30 that showWaitDialog
            // sets, the dialog therefore shows 29, 28 and so on.
            int downTimer = (int) (arg0 / 1000);
            CLogCatAdapter.i(TAG, "downTimer=" + downTimer);
            // The timer can tick after the dialog has been dismissed; this check keeps the text
            // update from going to a stale view.
            if (null != mDialog && mDialog.isShowing()) {
                msgTV.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_wait_data_ready), downTimer));
            }
        }

        @Override
        public void onFinish() {
            // On timeout the dialog always closes first. What follows depends on binding and data
            // state.
            hideWaitDataDialog();
            // Nothing further happens once unbound. If data arrived just as the time ran out, the
            // flow continues to audio selection; otherwise the user is offered a reload.
            if (ptzPresenter != null && ptzPresenter.isBindedToBox()) {
                if (ptzPresenter.isConferenceDataReady()) {
                    checkBigMode();
                } else {
                    reLoadData();
                }
            }
        }
    };

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PTZFragment newInstance() {
        Bundle arguments = new Bundle();
        PTZFragment fragment = new PTZFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 定义上下左右按钮的事件监听
     */
    private View.OnTouchListener directionButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Stays false so the button still gets its own pressed-state and click handling. It
            // becomes true only when the first-use showcase takes over the press.
            boolean ret = false;

            // Release ends a movement: arrow buttons send Stop, and then the view's click fires.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v == mLeftBtn || v == mRightBtn || v == mUpBtn || v == mDownBtn) {
                    // When PTZ control is disabled, a prompt is shown and the method returns
                    // before Stop and performClick.
                    if (!isPTZEnable()) {
                        PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_camera_can_not_remote_control), Integer.MAX_VALUE, null);
                        return ret;
                    }
                    ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_Stop());
                }
                // Because this listener handles the touch, performClick is called by hand so that
                // click listeners and accessibility still see the tap.
                v.performClick();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // When the first-use guide with id 2 is due, the press only shows the showcase
                // over the wheel layout and sends no camera command.
                if (CommonUtil.isNeedShowPrompt(getActivity(), 2)) {
                    ret = true;
                    mShowcaseView.setClickable(true);
                    mShowcaseView.setShowcaseView(getActivity()
                            .findViewById(R.id.wheelMenu_layout), 2);
                    mShowcaseView.show();
                } else {
                    // Movement starts only when PTZ is enabled and the camera is not abnormal. As
                    // written, left sends TurnRight, right sends TurnLeft, up sends TurnTop and
                    // down sends TurnBottom; the camera keeps moving until Stop arrives.
                    if (isPTZEnable() && !isCameraAbnormal()) {
                        if (v == mLeftBtn) {
                            ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_TurnRight());
                        } else if (v == mRightBtn) {
                            ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_TurnLeft());
                        } else if (v == mUpBtn) {
                            ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_TurnTop());
                        } else if (v == mDownBtn) {
                            ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_TurnBottom());
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (v == mLeftBtn || v == mRightBtn || v == mUpBtn || v == mDownBtn) {
                    ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_Stop());
                }
            }
            return ret;
        }
    };

    /**
     * 定义焦距调整按钮onTouch事件
     */
    private View.OnTouchListener foucsButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            CLogCatAdapter.i(TAG, "event=" + event.getAction());

            // With PTZ disabled, the release only prompts. Otherwise it stops the zoom timer and
            // fires the click.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isPTZEnable()) {
                    PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_camera_can_not_remote_control), Integer.MAX_VALUE, null);
                } else {
                    if (v == mAddFocusBtn || v == mMinusFocusBtn) {
                        stopAdjustFoucsTimer();
                    }
                    v.performClick();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isPTZEnable() && !isCameraAbnormal()) {
                    if (v == mAddFocusBtn) {
                        isZoomFoucs = true;
                        // Example: at ratio 9 a plus press starts the timer; the first tick raises
                        // the ratio to 10 and later ticks do nothing, because 10 + 1 is not below
                        // 11. At 10 the press only prompts and disables plus, and the next minus
                        // press turns plus back on.
                        if (CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() < 10) {
                            startAdjustFoucsTimer();
                            mMinusFocusBtn.setEnabled(true);
                        } else {
                            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_Volume_Maximum), Integer.MAX_VALUE, null);
                            mAddFocusBtn.setEnabled(false);
                        }
                    } else if (v == mMinusFocusBtn) {
                        isZoomFoucs = false;
                        // Mirror of the plus case with a lower bound of 1: at ratio 1 minus is
                        // disabled, and the next plus press re-enables it.
                        if (CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() > 1) {
                            startAdjustFoucsTimer();
                            mAddFocusBtn.setEnabled(true);
                        } else {
                            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_Volume_Minimum), Integer.MAX_VALUE, null);
                            mMinusFocusBtn.setEnabled(false);
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancel always stops the timer, so a zoom never outlives the gesture.
                stopAdjustFoucsTimer();
            }
            // Always false, leaving pressed-state and click detection to the button itself.
            return false;
        }
    };

    /**
     * 重新加载对话框的按钮回调
     */
    private SimpleDialogFragment.SimpleDialogListener DialogFragmentListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == FIRST_ENTRY_BIG_MODE_REQUEST_CODE) {
                // Confirming the first-entry dialog continues into audio selection.
                checkSelectVoice();
            } else if (requestCode == LOAD_FAILED_TRY_MODE_REQUEST_CODE && ptzPresenter != null) {
                // Retry shows the wait dialog again, which restarts the 30 second countdown, and
                // then asks the presenter to re-enter the conference.
                showWaitDialog();
                ptzPresenter.enterConference();
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            // Cancelling the reload dialog unbinds with argument 0, opens CaptureActivity and
            // finishes the current activity.
            if (requestCode == LOAD_FAILED_TRY_MODE_REQUEST_CODE) {
                CLogCatAdapter.i(TAG, "load failed cancel gsdk_control_button clicked");
                ptzPresenter.unBindFromBox(0);
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    };

    /**
     * Moves each zoom timer tick onto the thread that built this fragment, where the views may be
     * touched.
     */
    private final foucsHandler mFoucsHandler = new foucsHandler(this);

    /**
     * Static, and holding the fragment only through a WeakReference, so queued messages do not
     * keep the fragment reachable. A message that arrives after the fragment has been collected is
     * dropped.
     */
    private static class foucsHandler extends Handler {
        private final WeakReference<PTZFragment> mFragment;

        public foucsHandler(PTZFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final PTZFragment fragment = mFragment.get();

            if (fragment != null) {
                switch (msg.what) {
                    // Code 100 is the one sent by process() and runs one zoom step.
                    case 100: {
                        fragment.processFoucsChange();
                        break;
                    }
                }
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a held zoom when the screen leaves the foreground, since the release event may
        // never come.
        stopAdjustFoucsTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening dialogs on a destroyed fragment.
        waitTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into contentFrame, the container that the base class provides.
        return inflater.inflate(R.layout.gsdk_control_fragment_pzt, contentFrame);
    }

    @Override
    public void setPresenter(@NonNull PTZContract.Presenter presenter) {
        this.ptzPresenter = CommonUtil.checkNotNull(presenter);
    }

    /**
     * The join message appears only when the activity is a PTZActivity and its drawer is closed;
     * showNewAttendeeTips has an empty body.
     */
    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                enterConferenceMessage(clConfUsersList);
                showNewAttendeeTips();
            }
        }
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        // The leave message is shown only when the PTZActivity drawer is closed.
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                quitConferenceMessage(userNickName, isUserRoleCommon);
            }
        }
    }

    @Override
    protected void getViews(View view) {
        if (view != null) {
            mSelfMuteImg = (ImageView) view.findViewById(R.id.selfMuteImg);
            mReplaceTheCamera = (TextView) view.findViewById(R.id.replace_the_camera);
            mSwitchVoice = (IconButton) view.findViewById(R.id.switch_voice);
            mFocusWheelLayout = (RelativeLayout) view.findViewById(R.id.wheelMenu_layout);
            mSelfMuteArea = (LinearLayout) view.findViewById(R.id.selfMuteArea);
            mRatioLayout = (RelativeLayout) view.findViewById(R.id.ratioLayout);
            mVoipSoundControlArea = (LinearLayout) view.findViewById(R.id.voip_sound_control_area);
            // Posting waits until the view has been queued and attached before it checks
            // readiness. Only then is the wait dialog opened if data is not ready yet.
            mRatioLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (ptzPresenter == null || !ptzPresenter.isConferenceDataReady()) {
                        showWaitDialog();
                    }
                }
            });

            mUpBtn = (ImageButton) view.findViewById(R.id.up_btn);
            mRightBtn = (ImageButton) view.findViewById(R.id.right_btn);
            mDownBtn = (ImageButton) view.findViewById(R.id.down_btn);
            mLeftBtn = (ImageButton) view.findViewById(R.id.left_btn);

            mMicSeekBar = (BubbleSeekBar) view.findViewById(R.id.micSeekBar);
            mMic = (ImageButton) view.findViewById(R.id.mic);

            mAddFocusBtn = (ImageButton) view.findViewById(R.id.add_focus_btn);
            mMinusFocusBtn = (ImageButton) view.findViewById(R.id.minus_focus_btn);
            txtRatio = (TextView) view.findViewById(R.id.txtRatio);

            // Needs the arrow, wheel, ratio, voice and zoom views found above, so it must stay
            // after those lookups.
            adjustCloudLayout();
            mVoipSoundControlArea.setVisibility(View.GONE);
            mLlawCenter = (LinearLayout) view.findViewById(R.id.llawCenter);
            conf_list = (Button) view.findViewById(R.id.conf_list);
            exitConf = (Button) view.findViewById(R.id.exitConf);

            Drawable exitConfDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_exit);

            // 64 dp converted to pixels. Both icons get square bounds of this size because
            // setCompoundDrawables uses the bounds exactly as set.
            int width = DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(64);
            exitConf.setCompoundDrawablePadding(1);
            exitConfDrawable.setBounds(0, 0, width, width);

            // Puts the exit icon above the button text.
            exitConf.setCompoundDrawables(null, exitConfDrawable, null, null);

            exitConf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick();
                }
            });

            conf_list = (Button) view.findViewById(R.id.conf_list);
            Drawable confListDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_conf_list);

            conf_list.setCompoundDrawablePadding(1);
            confListDrawable.setBounds(0, 0, width, width);

            conf_list.setCompoundDrawables(null, confListDrawable, null, null);

            // The conference list button goes through onLeftBackButtonClick, which either shows
            // the first-use guide or opens the participant list.
            conf_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftBackButtonClick();
                }
            });
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Each visibility change resyncs the voice button, the camera tip and the mute icon from
        // the current user info.
        super.setVisible(isVisible);
        updateAudioState(getLocalAudioState());
        setReplaceCameraTipsVisible(isCameraAbnormal());
        refreshSelfAudio();
        // Volume is cast to int before the check. A volume of 0 leaves the seek bar and mic icon
        // untouched, which keeps a muted loudspeaker in its muted state.
        if (isVisible && (int) ptzPresenter.getLoudSpeakerVolume() > 0) {
            mMicSeekBar.setProgress((int) ptzPresenter.getLoudSpeakerVolume());
            mMicSeekBar.setEnabled(true);
            mMic.setBackgroundResource(R.drawable.gsdk_control_vo_small);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Clears the enter-command flag, so the retry-success prompt needs a fresh successful
        // enter.
        mIsReceiveEnterCommand = false;
    }

    /**
     * Returns true only when a dialog was actually shown, which happens only while the presenter
     * is missing or data is not ready. reConnected relies on a false return to show its success
     * prompt.
     */
    private boolean showWaitDialog() {
        if (ptzPresenter == null || !ptzPresenter.isConferenceDataReady()) {
            // Any earlier dialog is dismissed first, so at most one wait dialog is shown.
            if (null != mDialog) {
                mDialog.dismiss();
                mDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.loading_dialog);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    getActivity().LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.gsdk_control_loading_dialog, null);
            msgTV = (TextView) view.findViewById(R.id.tipTextView);
            ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);

            // Starting text: 30,000 / 1000 = 30, shown until the first tick replaces it.
            msgTV.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_wait_data_ready), MILLIS_IN_FUTURE / 1000));

            mDialog = builder.create();
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // Clears the blur and dim flags so the screen behind the loading dialog stays
            // undimmed.
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialog.getWindow().setAttributes(lp);
            Animation hyperspaceJumpAnimation = AnimationUtils
                    .loadAnimation(getActivity(), R.anim.gsdk_control_loading_animation);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            // Neither back nor an outside touch closes it; only hideWaitDataDialog does.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            // The custom view is set after show(), once the dialog's window content exists, so it
            // replaces the empty alert layout.
            mDialog.setContentView(view);
            // start() runs the countdown from the full 30 seconds each time a dialog is shown.
            waitTimer.start();
            return true;
        }
        return false;
    }

    private void reLoadData() {
        // Builds a confirm/cancel dialog with request code 101, so the retry and cancel buttons go
        // to the matching branches of DialogFragmentListener.
        mReLoadFragment = SimpleDialogFragment.makeConfirmCancel(LOAD_FAILED_TRY_MODE_REQUEST_CODE, 0, R.string
                .gsdk_control_load_failed_try, QSRemoteControllerSDK.getContext(), false, R.string
                .gsdk_control_retry_connect, R.color.gsdk_control_tip_msg_yellow, R.string
                .gsdk_control_common_cancel_btn_title, R.color.gsdk_control_dark_gray);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mReLoadFragment.show(ft, "dialog");
        // The listener is attached after show(); the callbacks only come later, when the user
        // presses a button.
        mReLoadFragment.setListener(DialogFragmentListener);
    }

    /**
     * Dismisses the dialog and drops msgTV but keeps mDialog. After dismissal, isShowing() is
     * false, so later ticks skip the text update.
     */
    private void hideWaitDataDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            msgTV = null;
        }
    }

    @Override
    protected void setListeners() {
        // The four arrows share one touch listener and the two zoom buttons share another; the
        // audio controls go through onClick.
        mUpBtn.setOnTouchListener(directionButtonTouchListener);
        mRightBtn.setOnTouchListener(directionButtonTouchListener);
        mDownBtn.setOnTouchListener(directionButtonTouchListener);
        mLeftBtn.setOnTouchListener(directionButtonTouchListener);
        mAddFocusBtn.setOnTouchListener(foucsButtonTouchListener);
        mMinusFocusBtn.setOnTouchListener(foucsButtonTouchListener);
        mSwitchVoice.setOnClickListener(this);
        mMic.setOnClickListener(this);
        mSelfMuteImg.setOnClickListener(this);
        mSelfMuteArea.setOnClickListener(this);
        mMicSeekBar.setSeekBarListener(this);
        if (null != mShowcaseView) {
            // When a showcase of draw type 0 is hidden, the showcase stops taking clicks and an
            // OpenMenuEvent with value 17 is posted on EventBus.
            mShowcaseView.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {
                }

                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    if (showcaseView != null && showcaseView.getDrawType() == 0) {
                        mShowcaseView.setClickable(false);
                        EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(17));
                    }
                }
            });
        }
        if(mLlawCenter != null) {
            // Setting any click listener makes the view clickable, so taps on it are consumed
            // instead of reaching views beneath it.
            mLlawCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * Opens PtzPositionActivity as a new screen on top of this one.
     */
    private void showPtzPositionPage(){
        CLogCatAdapter.i(TAG,"showPtzPositionPage");
        Intent intent = new Intent(getActivity(), PtzPositionActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setViewsValue() {
        // The voice button's params are PercentRelativeLayout params; their percent info is what
        // initSwitchState changes for the top margin.
        PercentRelativeLayout.LayoutParams para = (PercentRelativeLayout.LayoutParams) mSwitchVoice.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = para.getPercentLayoutInfo();
        initSwitchState(layoutInfo);
        refreshSelfAudio();
        // Shows the zoom ratio with the user's locale, using the presenter's stored ratio and the
        // multiple format string.
        txtRatio.setText(String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), QSRemoteControllerSDK.getContext().getResources().getString(R.string
                .gsdk_control_multiple), ptzPresenter.getPTZZoomRatio()));
        // The volume is cast to int before it is handed to the seek bar.
        mMicSeekBar.setProgress((int) ptzPresenter.getLoudSpeakerVolume());
    }

    @Override
    public void switchBigConfMode(int persons) {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                super.switchBigConfMode(persons);
            }
        }
    }

    @Override
    public void transferIdentityToPC(long transferIdentityType) {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                super.transferIdentityToPC(transferIdentityType);
            }
        }
    }

    @Override
    public void changeSpeaker(CConfUserInfo confUserInfo) {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                super.changeSpeaker(confUserInfo);
            }
        }
    }

    @Override
    public void tipsSelfMute() {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                super.tipsSelfMute();
            }
        }
    }

    @Override
    public void audioOverrunSixteenMix() {
        if (getActivity() instanceof PTZActivity) {
            if (!((PTZActivity) getActivity()).isShowDrawer()) {
                super.audioOverrunSixteenMix();
            }
        }
    }

    @Override
    public void refreshSelfAudio() {
        CConfUserInfo info = getUserInfo();
        if (info != null && info.isAudioVoip() && info.isAudioMute()) {
            mSelfMuteImg.getDrawable().setLevel(1);
        } else {
            mSelfMuteImg.getDrawable().setLevel(0);
        }
    }

    private CConfUserInfo getUserInfo() {
        // Null when there is no presenter; otherwise the presenter's entry for the local user ID.
        return (ptzPresenter == null ? null : ptzPresenter.getUserInfo(ptzPresenter.getLocalUserID()));
    }

    /**
     * Returns 1 for PSTN, 0 for VoIP and -1 when there is no info or neither is set. PSTN is
     * checked first, so a user flagged as both counts as 1.
     */
    private int getLocalAudioState() {
        CConfUserInfo info = getUserInfo();
        int audioType = -1;
        if (info != null) {
            CLogCatAdapter.i(TAG, "getLocalAudioState isAudioOpen:" + info.isAudioOpen());
            if (info.isAudioPstn()) {
                audioType = 1;
            } else if (info.isAudioVoip()) {
                audioType = 0;
            }
        }
        return audioType;
    }


    /**
     * Refreshes the voice button. If the user has no open audio and multi-audio is not open, it
     * opens the activity's audio chooser and hides the choose-voice tip.
     */
    private void checkSelectVoice() {
        updateAudioState(getLocalAudioState());
        CConfUserInfo info = getUserInfo();
        if (info != null && !info.isAudioOpen()) {
            CLogCatAdapter.i(TAG, "checkSelectVoice info:" + info.getAudioStatus());
            if (ptzPresenter != null && !ptzPresenter.isMultiAudioOpen()) {
                ((PTZActivity) getActivity()).showAudioChoose();
                showHideChooseVoiceTips(false);
            }
        }
        // The camera tip needs open audio (setReplaceCameraTipsVisible does nothing otherwise), so
        // it is only updated in that case.
        if (isAudioOpen()) {
            setReplaceCameraTipsVisible(isCameraAbnormal());
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {
        // While first-use guide 0 is due, the button shows a showcase over conf_list that blocks
        // other touches instead of opening the list.
        if (CommonUtil.isNeedShowPrompt(getActivity(), 0)) {
            if (null != mShowcaseView) {
                mShowcaseView.setVisibility(View.VISIBLE);
                mShowcaseView.setClickable(true);
                mShowcaseView.setShotType(0);
                mShowcaseView.blockNonShowcasedTouches(true);
                mShowcaseView.setShowcaseView(conf_list, 0);
                mShowcaseView.show();
            }
        } else {
            // With no presenter this check fails and the list opens.
            if (ptzPresenter != null && !ptzPresenter.isConferenceDataReady()) {
                CLogCatAdapter.d(TAG, "isConferenceDataReady=" + ptzPresenter.isConferenceDataReady());
                PromptUtil.prompt((getActivity()), QSRemoteControllerSDK.getContext().getString(R.string
                        .gsdk_control_conference_data_unfinished), Integer.MAX_VALUE, null);
            } else {
                // Hides the snackbar and the new-attendee tip before the participant list opens
                // over them.
                hiddenSnackbar();
                hideeNewAttendeeTips();
                Intent intent = new Intent(getActivity(), ParticipantListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Both the exit button and this toolbar action open the exit action sheet.
        exit_prompt();
    }

    @Override
    protected void onBackKeyClick() {
    }

    @Override
    protected IPresenter getPresenter() {
        return ptzPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.PTZ_TOOL_BAR;
    }

    private void adjustCloudLayout() {
        // Sizes come from a 749 x 1411 design canvas. The wheel is square with side screenHeight *
        // 658.36 / 1411; for a 1920 pixel high screen that is 895.
        final float BASE_WIDTH = 749.0F;
        final float BASE_HEIGHT = 1411.0F;
        int height = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenHeight() * 658.36F / BASE_HEIGHT);
        int width = height;
        // The arrow buttons take 367.33 / 658.36 and 172.22 / 658.36 of the wheel side. With a 895
        // px wheel that gives 499 x 234 for up and down; left and right use the two values
        // swapped.
        float directionButtonWidth = (float) height * 367.33002F / 658.36F;
        float directionButtonHeight = (float) height * 172.22F / 658.36F;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mUpBtn.getLayoutParams();
        // The outer margin of each arrow scales with screen width: on a 1080 px wide screen, 1080
        // / 749 * 49.05 gives 70 px.
        param.topMargin = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * 49.05F);
        param.width = (int) directionButtonWidth;
        param.height = (int) directionButtonHeight;
        mUpBtn.setLayoutParams(param);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mRightBtn.getLayoutParams();
        param1.width = (int) directionButtonHeight;
        param1.height = (int) directionButtonWidth;
        param1.rightMargin = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * 49.05F);
        mRightBtn.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mDownBtn.getLayoutParams();
        param2.width = (int) directionButtonWidth;
        param2.height = (int) directionButtonHeight;
        param2.bottomMargin = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * 49.05F);
        mDownBtn.setLayoutParams(param2);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) mLeftBtn.getLayoutParams();
        param3.width = (int) directionButtonHeight;
        param3.height = (int) directionButtonWidth;
        param3.leftMargin = (int) (long) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * 49.05F);
        mLeftBtn.setLayoutParams(param3);

        RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) mFocusWheelLayout.getLayoutParams();
        param4.height = (int) height;
        param4.width = (int) width;
        // The wheel sits 35 dp from the top on VoIP and 60 dp otherwise, so this method runs again
        // whenever the audio state changes.
        if (getLocalAudioState() == 0) {
            param4.topMargin = DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(35);
        } else {
            param4.topMargin = DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(60);
        }

        mFocusWheelLayout.setLayoutParams(param4);

        RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) mRatioLayout.getLayoutParams();

        // The ratio box is 400/749 of the screen width and its height keeps an 89:430 ratio to
        // that width; its margins scale with screen height.
        param5.width = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * 400F);
        param5.height = (int) ((float) param5.width * 89F / 430F);
        param5.topMargin = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenHeight() / BASE_HEIGHT * 30F);
        param5.bottomMargin = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenHeight() / BASE_HEIGHT * 32F);
        mRatioLayout.setLayoutParams(param5);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSwitchVoice.getLayoutParams();
        final float BASE_VOICE_WIDTH = 720.0f;
        final float VOICE_WIDTH_PX = 292.0f;
        final float VOICE_HEIGHT_PX = 78.0f;
        // The voice button is sized against a 720-wide base: on 1080 px it is 438 px wide and 438
        // * 78 / 272 = 125 px high.
        params.width = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_VOICE_WIDTH
                * VOICE_WIDTH_PX);
        params.height = (int) ((float) params.width * VOICE_HEIGHT_PX / 272f);
        mSwitchVoice.setLayoutParams(params);

        final float FOCUS_WIDTH_PX = 430.0f;
        final float FOCUS_HEIGHT_PX = 191.0f;
        final float FOCUS_BASE_WH = 332.0f;
        ViewGroup.LayoutParams param6 = mAddFocusBtn.getLayoutParams();
        // Each zoom button is half of 430/749 of the screen width: on 1080 px that is 310 px wide
        // and 310 * 191 / 332 = 178 px high.
        param6.width = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * FOCUS_WIDTH_PX / 2.0F);
        param6.height = (int) ((float) param6.width * FOCUS_HEIGHT_PX / FOCUS_BASE_WH);
        mAddFocusBtn.setLayoutParams(param6);

        param6 = mMinusFocusBtn.getLayoutParams();
        param6.width = (int) ((float) DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() / BASE_WIDTH * FOCUS_WIDTH_PX / 2.0F);
        param6.height = (int) ((float) param6.width * FOCUS_HEIGHT_PX / FOCUS_BASE_WH);
        mMinusFocusBtn.setLayoutParams(param6);
    }

    /**
     * Both checks go straight to the presenter with no null check.
     */
    private boolean isPTZEnable() {
        return ptzPresenter.isPTZEnable();
    }

    private boolean isCameraAbnormal(){
        return ptzPresenter.isCameraAbnormal();
    }

    /**
     * Returns -1 without a presenter, a value matched by none of the 0 to 3 branches in
     * updateAudioState.
     */
    public long getAllowUserVideo() {
        return ptzPresenter != null ? ptzPresenter.getAllowUserVideo() : -1;
    }
    /**
     * 开启调整焦距timer
     */
    private void startAdjustFoucsTimer() {
        // Stopping first means a repeated press never leaves two timers running. Because a stop
        // also nulls the field, each start builds a fresh TimerHelper.
        stopAdjustFoucsTimer();
        if (null == timer) {
            // Built with 250 and this fragment as the processor, so its ticks arrive in process().
            timer = new TimerHelper(250, this);
        }
        CLogCatAdapter.v(TAG, "startAdjustFoucsTimer");
        timer.startTimer(true);
    }

    /**
     * 停止调整焦距timer
     */
    private void stopAdjustFoucsTimer() {
        if (null != timer) {
            timer.stopTimer();
            timer = null;
            CLogCatAdapter.v(TAG, "stopAdjustFoucsTimer");
        }
    }

    /**
     * Passes the audio type and phone number straight to the presenter; the EventBus handler below
     * calls it with type 0 and no phone.
     */
    public void switchAudio(long audioType, String phone) {
        ptzPresenter.switchAudio(audioType, phone);
    }


    /**
     * Counts as not muted when no user info is available.
     */
    private boolean isLocalUserMute() {
        CConfUserInfo info = getUserInfo();
        return info != null ? info.isAudioMute() : false;
    }

    @Override
    public void onClick(View v) {
        // The mute image and its area share one toggle: an unmuted user is always muted directly,
        // while unmuting depends on the room's rules.
        if (v == mSelfMuteArea || v == mSelfMuteImg) {
            if (isLocalUserMute()) {
                // When the room lets users lift their own mute, unmute goes through without
                // further checks.
                if (!ptzPresenter.getConfRoomInfo().isM_bEnableRelieveMute()) {
                    if (ptzPresenter.getConfRoomInfo().isConfMute()) {
                        // During a conference-wide mute, the speaker or master may always unmute.
                        // Anyone else may unmute only if the leader did not mute them.
                        if (ptzPresenter.getSelfSpeaker() || ptzPresenter.getSelfMaster()) {
                            ptzPresenter.unMuteAudio(ptzPresenter.getLocalUserID());
                        } else {
                            if (!getUserInfo().isAudioMuteByLeader()) {
                                ptzPresenter.unMuteAudio(ptzPresenter.getLocalUserID());
                            } else {
                                PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_master_mute_or_all_mute_prompt),
                                        Integer.MAX_VALUE, null);
                            }
                        }
                    } else {
                        // Outside a conference-wide mute, a user muted by the leader who is
                        // neither speaker nor master gets a prompt instead of an unmute.
                        if (getUserInfo().isAudioMuteByLeader() && !ptzPresenter.getSelfSpeaker() && !ptzPresenter.getSelfMaster()) {
                            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_master_mute_or_all_mute_prompt),
                                    Integer.MAX_VALUE, null);
                        } else {
                            ptzPresenter.unMuteAudio(ptzPresenter.getLocalUserID());
                        }
                    }
                } else {
                    ptzPresenter.unMuteAudio(ptzPresenter.getLocalUserID());
                }
            } else {
                ptzPresenter.muteAudio(ptzPresenter.getLocalUserID());
            }
        } else if (v == mMic) {
            // The seek bar's enabled state doubles as the loudspeaker on/off flag. Turning it off
            // sends volume 0 and disables the bar while keeping its progress.
            if (mMicSeekBar.isEnabled()) {
                mMic.setSelected(true);
                ptzPresenter.updateLoudspeakerVolume(0);
                mMic.setBackgroundResource(R.drawable.gsdk_control_mic_mute);
                mMicSeekBar.setEnabled(false);
            } else {
                CLogCatAdapter.i(TAG, "onClick mMic Progress:" + mMicSeekBar.getProgress());
                // Turning the loudspeaker back on resends the progress kept on the bar, which
                // restores the volume it had before the mute.
                ptzPresenter.updateLoudspeakerVolume(mMicSeekBar.getProgress());
                mMic.setBackgroundResource(R.drawable.gsdk_control_vo_small);
                mMic.setSelected(false);
                mMicSeekBar.setEnabled(true);
            }
        } else if (v == mSwitchVoice) {
            // Until conference data is ready, the voice button only prompts.
            if (ptzPresenter != null && !ptzPresenter.isConferenceDataReady()) {
                PromptUtil.prompt((getActivity()), QSRemoteControllerSDK.getContext().getString(R.string
                        .gsdk_control_conference_data_unfinished), Integer.MAX_VALUE, null);
            } else {
                CConfUserInfo info = getUserInfo();
                // With no audio open, the button opens the chooser; on VoIP it asks the activity
                // for audio animation 1; on PSTN it toggles the phone mute.
                if (info != null && !info.isAudioOpen()) {
                    ((PTZActivity) getActivity()).showAudioChoose();
                    showHideChooseVoiceTips(false);
                } else if (info != null && info.isAudioVoip()) {
                    ((PTZActivity) getActivity()).showAudioAnim(1);
                } else if (info != null && info.isAudioPstn()) {
                    if (!info.isAudioMute()) {
                        ptzPresenter.muteAudio(ptzPresenter.getLocalUserID());
                    } else {
                        // A muted phone user is blocked from unmuting only when the room forbids
                        // self-unmute and the leader did the muting.
                        if (!ptzPresenter.getConfRoomInfo().isM_bEnableRelieveMute() &&
                                getUserInfo().isAudioMuteByLeader()) {
                            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_master_mute_or_all_mute_prompt),
                                    Integer.MAX_VALUE, null);
                        } else {
                            ptzPresenter.unMuteAudio(ptzPresenter.getLocalUserID());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CLogCatAdapter.i(TAG, "onSeekBarProgressChanged progress:" + progress + ",fromUser:" + fromUser);
        // Only user drags are sent. Progress set in code, such as from loudSpeakerVolumeChange,
        // does not echo back to the presenter.
        if (fromUser) {
            ptzPresenter.updateLoudspeakerVolume(progress);
        }
    }

    @Override
    public void onSeekBarStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onSeekBarStopTrackingTouch(SeekBar seekBar) {

    }

    public void exit_prompt() {
        ActionSheetExitDialog();
    }

    private void ActionSheetExitDialog() {
        // The action sheet always lists exit-meeting first and disconnect last. The dissolve
        // option appears between them only for the master.
        final ArrayList<DialogMenuItem> list = new ArrayList<DialogMenuItem>();

        DialogMenuItem conf = new DialogMenuItem(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_exit_meeting), 0, Color.parseColor
                ("#ff9900"));
        DialogMenuItem remote_control = new DialogMenuItem(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_disconnect_remote_control), 0, 0);
        list.add(conf);
        if (ptzPresenter != null && ptzPresenter.getSelfMaster()) {
            DialogMenuItem shutdown_box = new DialogMenuItem(QSRemoteControllerSDK.getContext().getString(R.string
                    .gsdk_control_exit_meeting_dissolution), 0, 0);
            list.add(shutdown_box);
        }
        list.add(remote_control);

        final ActionSheetDialog asDialog = new ActionSheetDialog(getActivity(), list, null);
        asDialog.isTitleShow(false).titleTextSize_SP(14.5f).cancelTextColor(Color.parseColor
                ("#464646")).itemTextColor(Color.parseColor("#464646")).cancelText(getActivity().getString(R.string.gsdk_control_cancel)).show();
        // The chosen item is matched by its label, not its index, because the dissolve entry
        // shifts positions. Exit unbinds with 1, disconnect with 0 and dissolve with 2.
        asDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                asDialog.dismiss();
                DialogMenuItem item = list.get(position);
                if (item.mOperName.equals(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_exit_meeting))) {
                    CLogCatAdapter.v(TAG, "self gsdk_control_exit meeting");
                    ptzPresenter.unBindFromBox(1);
                } else if (item.mOperName.equals(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_disconnect_remote_control))) {
                    ptzPresenter.unBindFromBox(0);
                } else if (item.mOperName.equals(QSRemoteControllerSDK.getContext().getString(R.string
                        .gsdk_control_exit_meeting_dissolution))) {
                    ptzPresenter.unBindFromBox(2);
                }
                // The list is emptied after each choice, so the captured list is used for a single
                // selection only.
                list.clear();
            }
        });
    }

    @Override
    public void gotAttendees() {
        // The attendee list has arrived, so the progress dialog is closed.
        stopProgressDialog();
    }

    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {
        // A null login payload goes straight to the main screen.
        if (userLoginJSON == null) {
            gotoMainActivity();
        } else {
            // Leave reasons 4000 to 4004 inclusive, such as 4002, go through the base class's
            // kick-out handling; any other reason returns to the main screen.
            if (userLoginJSON.getLeaveConfReason() >= 4000L && userLoginJSON.getLeaveConfReason() <= 4004L) {
                super.conferenceKickOutConf(userLoginJSON.getLeaveConfReason());
            } else {
                gotoMainActivity();
            }
        }
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void selectedAudio(final long result, long audioType) {
        // Result 0 applies the newly chosen audio type directly; any other result rebuilds the
        // state from the current user info.
        if (result == 0L) {
            updateAudioState((int) audioType);
        } else {
            updateAudioState(getLocalAudioState());
        }
        ((PTZActivity) getActivity()).closeAudioAnim(false);
        // A positive result is reported 2000 ms later through showPstnResult. Zero and negative
        // results show nothing.
        if (result > 0) {
            QSRemoteControllerSDK.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPstnResult((int) result);
                }
            }, 2000);
        }

        // When the camera is abnormal, its tip is re-shown after the same 2000 ms delay, once the
        // audio UI has settled.
        if(isCameraAbnormal()){
            QSRemoteControllerSDK.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setReplaceCameraTipsVisible(true);
                }
            }, 2000);
        }
    }

    private void showPstnResult(int result) {
        int messageId = 0;
        // Codes 1200 and 1201 show an alert built from the error message for that code and leave
        // messageId at 0. Every other code sets the generic unable-to-connect message.
        switch (result) {
            case 1200:
            case 1201:
                showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(result), R.string.gsdk_control_i_know);
                break;
            default:
                messageId = R.string.gsdk_control_unable_connect;
                break;
        }
        if (messageId > 0) {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(messageId),
                    Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void localUserInfoUpdate(CConfUserInfo clConfUserInfo) {
        // When the hang-up flag is not set, every update refreshes both the voice button and the
        // mute icon. While it is set, the button waits until audio reports closed.
        CLogCatAdapter.v(TAG, "ishangUp=" + ishangUp);
        if (ishangUp) {
            if (!clConfUserInfo.isAudioOpen()) {
                ishangUp = false;
                updateAudioState(getLocalAudioState());
            }
            refreshSelfAudio();
        } else {
            updateAudioState(getLocalAudioState());
            refreshSelfAudio();
        }
    }

    private void showNewAttendeeTips() {
    }

    private void hideeNewAttendeeTips() {
        // Hidden only if it is currently on screen, before the participant list opens.
        if (mNewAttendeeTips != null && mNewAttendeeTips.isShown()) {
            mNewAttendeeTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void disconnected(long errorCode) {
        CLogCatAdapter.v(TAG, "disconnected:" + errorCode);
        // Only a PTZActivity host is told about the drop. Any open reload dialog is dismissed with
        // state loss allowed, because this can run after the state has been saved.
        if (getActivity() instanceof PTZActivity) {
            ((PTZActivity) getActivity()).disConnectBox();
            if (mReLoadFragment != null) {
                mReLoadFragment.dismissAllowingStateLoss();
                mReLoadFragment = null;
            }
            disConnectingBox(errorCode);
        }
    }

    private long getLeaveConfReason() {
        return ptzPresenter.getLastLeaveConfReason();
    }

    public void connectBox(long errorCode) {
        if (getPresenter() != null) {
            // A positive last leave reason takes priority and goes to kick-out handling.
            long leaveConfReason = getLeaveConfReason();
            CLogCatAdapter.v(TAG, "leaveConfReason:" + leaveConfReason);
            if (leaveConfReason > 0) {
                conferenceKickOutConf(leaveConfReason);
            } else if (getPresenter().isBindedToBox()) {
                if (!getPresenter().isConferenceDataReady()) {
                    reConnectBox();
                }
            } else {
                // An error code of 0 is passed on as 1, so the disconnect handling always receives
                // a non-zero code.
                if (errorCode == 0) {
                    disConnectingBox(1);
                } else {
                    disConnectingBox(errorCode);
                }
            }
        }
    }

    public boolean isBindFromBox() {
        // Logs the start-model state but returns only the binding state; with no presenter the
        // result is false.
        CLogCatAdapter.i(TAG, "isBindFromBox->model isStartModel:" + (getPresenter() != null && getPresenter().isStartModel()));
        return getPresenter() != null && getPresenter().isBindedToBox();
    }

    public void unBindFromBox() {
        if (getPresenter() != null) {
            getPresenter().unBindFromBox();
        }
    }

    @Override
    public void reConnected() {
        // The countdown is cancelled first so that showWaitDialog can restart it cleanly. If no
        // dialog is needed because data is ready, a success prompt is shown instead.
        waitTimer.cancel();
        reConnectedSuccess();
        if (!showWaitDialog()) {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_retry_success),
                    Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        // The change tip is shown only when the drawer is closed. A plugged-in camera always hides
        // the replace-camera tip, whatever the drawer state.
        if (getActivity() instanceof PTZActivity && !((PTZActivity) getActivity()).isShowDrawer()) {
            showCameraDeviceChangeTips(isPlugin);
        }
        if (isPlugin) {
            setReplaceCameraTipsVisible(false);
        }
    }

    private void setReplaceCameraTipsVisible(boolean isVisible) {
        // The voice-tip view is shared with the choose-voice tip, so this only acts once audio is
        // open. Showing it clears the click handler that showHideChooseVoiceTips may have set.
        if (isAudioOpen()) {
            if (isVisible) {
                mVoipTips.setText(R.string.gsdk_control_camera_device_not_working);
                mVoipTips.setOnClickListener(null);
                if (View.GONE == mVoipTips.getVisibility()) {
                    slideFromBottomToTop(mVoipTips, View.VISIBLE);
                }
            } else if (mVoipTips.getVisibility() == View.VISIBLE && isAudioOpen()) {
                slideFromTopToBottom(mVoipTips, View.GONE);
            }
        }
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        showAudioDeviceChangeTips(isPlugin);
    }

    @Override
    public void loudSpeakerVolumeChange(int volume) {
        // Set in code, so onSeekBarProgressChanged sees fromUser false and sends nothing back.
        mMicSeekBar.setProgress(volume);
    }

    @Override
    public void turnLimit() {
        // The camera has reached its turning limit; only a prompt is shown.
        PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_turn_maximum),
                Integer.MAX_VALUE, null);
    }

    @Override
    public void pTZInfoNotify(CPTZInfo clPTZInfo) {
        // A null notification is ignored. Otherwise the label shows the reported ratio, using the
        // same locale formatting as setViewsValue.
        if (clPTZInfo != null) {
            txtRatio.setText(String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), QSRemoteControllerSDK.getContext().getResources()
                    .getString(R.string.gsdk_control_multiple), clPTZInfo.getZoomRatio()));
        }
    }

    @Override
    public void conferenceDataReadyNotify() {
        // The timer is cancelled before the dialog is hidden so that onFinish cannot also run
        // checkBigMode or open a reload dialog.
        waitTimer.cancel();
        hideWaitDataDialog();
        hidePopReConnect();
        // The retry-success prompt appears only after an enter command reported success.
        if (mIsReceiveEnterCommand) {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_retry_success),
                    Integer.MAX_VALUE, null);
        }
        checkBigMode();
    }


    @Override
    public void enterConference(long result) {
        // Any non-zero result leaves the flag unchanged.
        if (0L == result) {
            mIsReceiveEnterCommand = true;
        }
    }

    @Override
    public void doneAllMute() {
        if (getActivity() instanceof PTZActivity) {
            // Sets the SDK-wide all-mute flag once, only while the drawer is closed.
            if (!((PTZActivity) getActivity()).isShowDrawer() && !QSRemoteControllerSDK.isDoneAllMute()) {
                QSRemoteControllerSDK.setDoneAllMute(true);
            }
        }
    }

    @Override
    public void cameraAbnormal() {
        // Shows the replace-camera tip, which still needs open audio to appear.
        setReplaceCameraTipsVisible(true);
    }

    private void checkBigMode() {
        // A missing preference is expected to read as 0. With packet display on and no tips shown
        // before, a non-master user only gets the voice button refreshed and skips the chooser;
        // every other case goes through checkSelectVoice.
        int tipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), FIRST_ENTRY_BIG_MODE_TIPS);
        if (ptzPresenter != null && ptzPresenter.isPacketDisplay() && tipsTime == 0) {
            if (!ptzPresenter.getSelfMaster()) {
                updateAudioState(getLocalAudioState());
            } else {
                checkSelectVoice();
            }
        } else {
            checkSelectVoice();
        }
        // The mute icon is refreshed on every path.
        refreshSelfAudio();
    }

    public void onEventMainThread(SDKCoreEvents.SwitchAudioEvent event) {
        // Type 1 is ignored and type 0 switches to VoIP. Any other type closes the local audio and
        // sets ishangUp so localUserInfoUpdate waits for the close.
        if (event.getNewAudioType() != 1) {
            if (event.getNewAudioType() == 0) {
                switchAudio(0, null);
            } else {
                ptzPresenter.closeAudio(ptzPresenter.getLocalUserID());
                ishangUp = true;
            }
        }
    }

    public void updateNoChoseVoiceTips() {
        CConfUserInfo info = getUserInfo();
        // Shows the choose-voice tip only while the user still has no open audio.
        if (info != null && !info.isAudioOpen()) {
            showHideChooseVoiceTips(true);
        }
    }

    private boolean isAudioOpen() {
        CConfUserInfo info = getUserInfo();
        return info != null && info.isAudioOpen();
    }

    private void updateAudioState(int type) {
        CLogCatAdapter.v(TAG, "updateAudioState:" + type);
        PercentRelativeLayout.LayoutParams para = (PercentRelativeLayout.LayoutParams) mSwitchVoice.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = para.getPercentLayoutInfo();
        // Type -1 resets the button, then picks its label from the allowed-audio value: 0 asks the
        // user to choose and shows the tip, 1 offers PSTN, and 2 or 3 offers VoIP.
        if (type == -1) {
            initSwitchState(layoutInfo);
            if (getAllowUserVideo() == 0) {
                mSwitchVoice.setText(R.string.gsdk_control_choose_voice);
                showHideChooseVoiceTips(true);
        } else if (getAllowUserVideo() == 1) {
                mSwitchVoice.setText(R.string.gsdk_control_start_pstn);
                showHideChooseVoiceTips(false);
        } else if (getAllowUserVideo() == 2 || getAllowUserVideo() == 3) {
                mSwitchVoice.setText(R.string.gsdk_control_start_voip);
                showHideChooseVoiceTips(false);
            }
            mSwitchVoice.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            showHideChooseVoiceTips(false);
            mVoipSoundControlArea.setVisibility(View.GONE);
            CConfUserInfo info = getUserInfo();
            if (info != null && info.isAudioPstn()) {
                updateSelfMuteSTate(info.isAudioMute());
            }
            layoutInfo.topMarginPercent = 0.07f;
            mSwitchVoice.requestLayout();
        } else if (type == 0) {
            showHideChooseVoiceTips(false);
            layoutInfo.topMarginPercent = 0.04f;
            mSwitchVoice.requestLayout();
            mVoipSoundControlArea.setVisibility(View.VISIBLE);
            // For allowed values 2 and 3 the button is hidden and the method returns early,
            // skipping the layout pass at the end.
            if (getAllowUserVideo() == 2 || getAllowUserVideo() == 3) {
                mSwitchVoice.setVisibility(View.GONE);
                return;
            } else {
                // For other allowed values the button offers a switch to phone; only value 0 also
                // makes it visible.
                if (getAllowUserVideo() == 0) {
                    mSwitchVoice.setVisibility(View.VISIBLE);
                }
                mSwitchVoice.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_btn_normal));
                mSwitchVoice.setTextColor(Color.WHITE);
                Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_phone);
                if (drawable1 != null) {
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    mSwitchVoice.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                    mSwitchVoice.setText(R.string.gsdk_control_switch_phone);
                }
            }
        }
        // Sizes are recalculated because the wheel's top margin depends on the audio state just
        // set.
        adjustCloudLayout();
    }

    private void initSwitchState(PercentLayoutHelper.PercentLayoutInfo layoutInfo) {
        // Back to the no-audio look: the VoIP area is hidden, the top margin is 7%, and the button
        // shows the choose-voice label with no icon.
        mVoipSoundControlArea.setVisibility(View.GONE);
        layoutInfo.topMarginPercent = 0.07f;
        mSwitchVoice.requestLayout();
        mSwitchVoice.setText(R.string.gsdk_control_choose_voice);
        mSwitchVoice.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_btn_normal));
        mSwitchVoice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mSwitchVoice.setTextColor(Color.WHITE);
    }

    public void showHideChooseVoiceTips(boolean isShow) {
        // When showing, the tip text and a click that forwards to the voice button are set before
        // any animation.
        if (isShow) {
            mVoipTips.setText(R.string.gsdk_control_no_choice_voice);
            mVoipTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwitchVoice.performClick();
                }
            });
        }

        // The tip slides in only when it is not already on screen and the activity's audio chooser
        // is closed. An allowed value other than 0 instead clears the text and either hides the
        // tip or shows the camera tip.
        if (!mVoipTips.isShown() && isShow && !((PTZActivity) getActivity()).isShowAudioChoose()) {
            if (getAllowUserVideo() == 0L) {
                slideFromTopToBottom(mVoipTips, View.VISIBLE);
            } else {
                mVoipTips.setText("");
                if(!isCameraAbnormal()) {
                    slideFromBottomToTop(mVoipTips, View.GONE);
                }else{
                    setReplaceCameraTipsVisible(true);
                }
            }
        }
        // When hiding a visible tip, an abnormal camera swaps in the camera tip instead of sliding
        // the view away.
        if (!isShow && mVoipTips.isShown()) {
            if(isCameraAbnormal()) {
                setReplaceCameraTipsVisible(true);
            }else {
                slideFromBottomToTop(mVoipTips, View.GONE);
            }
        }
    }

    private void updateSelfMuteSTate(boolean isAudioMute) {
        // An unmuted phone user sees a mute action; a muted one sees a cancel-mute action. Each
        // state has its own background, icon and text colour.
        if (!isAudioMute) {
            mSwitchVoice.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_self_mute_bg));
            Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_phone_mute_selector);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mSwitchVoice.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            mSwitchVoice.setText(R.string.gsdk_control_self_mute);
            mSwitchVoice.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_mute_selector));
        } else {
            mSwitchVoice.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_self_unmute_bg));
            Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_phone_unmute_selector);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mSwitchVoice.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            mSwitchVoice.setText(R.string.gsdk_control_cancel_mute);
            mSwitchVoice.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_unmute_selector));
        }
    }

    private void refreshRatio() {
        if (ptzPresenter != null) {
            // Reads the presenter's current zoom ratio, unlike setViewsValue, which uses the
            // stored one.
            txtRatio.setText(String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), QSRemoteControllerSDK.getContext().getResources()
                    .getString(R.string.gsdk_control_multiple), ptzPresenter.getPTZCurrentZoomRatio()));
        }
    }

    private void sendChangeFoucsCommand() {
        // Sends ZoomTo with the ratio already stepped in CCameraCtrlCmdWrapper. The label is
        // refreshed only while it is on screen.
        ptzPresenter.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomTo(CCameraCtrlCmdWrapper.getM_CurrentZoomRatio()));
        if (txtRatio.isShown()) {
            refreshRatio();
        }
    }

    private void processFoucsChange() {            //1-10倍频
        // Steps the shared ratio one unit per tick and sends a command only when the step stays in
        // range. Example: going down from 2 gives 1, and the next tick sends nothing.
        boolean isSendCommand = false;
        if (isZoomFoucs) {
            if (CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() + 1 < 11) {
                CCameraCtrlCmdWrapper.setM_CurrentZoomRatio(CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() + 1);
                isSendCommand = true;
            }
        } else {
            if (CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() - 1 >= 1) {
                CCameraCtrlCmdWrapper.setM_CurrentZoomRatio(CCameraCtrlCmdWrapper.getM_CurrentZoomRatio() - 1);
                isSendCommand = true;
            }
        }

        if (isSendCommand) {
            sendChangeFoucsCommand();
        }
    }

    @Override
    public void process() {
        // Runs on the timer's own thread, so it only posts code 100 to mFoucsHandler; the actual
        // zoom step runs when the handler delivers it.
        Message message = new Message();
        message.what = 100;
        mFoucsHandler.sendMessage(message);
    }
}
