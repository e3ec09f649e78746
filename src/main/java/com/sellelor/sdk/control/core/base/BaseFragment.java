/*
 * Abstract base for the remote-control fragments. It inflates one shared frame in onCreate with
 * toolbars, a title, a reconnect banner and a tips strip, then calls subclass hooks to fill it. It
 * starts and stops the presenter at lifecycle points chosen by the subclass's mode. Conference and
 * box events arrive as public methods and become modal dialogs, PromptUtil prompts or queued tips.
 * Button presses on those dialogs come back through a listener keyed by request code, and some of
 * them leave the SDK and finish the activity. Two timed loops run here: a reconnect-banner dot
 * animation driven by a Timer, and a tips queue driven by a Handler.
 */
package com.sellelor.sdk.control.core.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.TipsMessage;
import com.sellelor.sdk.control.components.MultiTipsDialogFragment;
import com.sellelor.sdk.control.components.QsAlertDialog;
import com.sellelor.sdk.control.components.QsDialog;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.view.IconButton;
import com.sellelor.sdk.control.view.LoadingDialog;
import com.ralsaren.control.ui.view.ShowcaseView;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclass hooks run in this order: getMode, getPresenter, getTitle and getToolBar inside
 * onCreate; then initView, getViews, setViewsValue and setListeners inside onCreateView; then
 * initData in onActivityCreated. getTitle and getToolBar must therefore answer before the subclass
 * has any views.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Each request code tags a SimpleDialogFragment so that the one shared dialogListener can tell
     * which dialog's button was pressed. A new dialog that needs its own button handling needs a
     * new distinct code here and a matching branch in dialogListener.
     */
    private static final int DISCONNECTED_REQUEST_CODE = 1000;
    private static final int CONFERENCE_KICKOUT_REQUEST_CODE = 1001;
    private static final int CONTROL_KICKOUT_REQUEST_CODE = 1002;
    private static final int BIG_MODE_TIP_REQUEST_CODE = 1003;
    private static final int TIP_ALL_MUTE_REQUEST_CODE = 1004;
    private static final int SELF_MUTE_REQUEST_CODE = 1005;
    private static final int TRANSFER_IDENTITY_REQUEST_CODE = 1006;
    private static final int BOX_ALREADY_OCCUPIED_REQUEST_CODE = 1007;
    protected BaseActivity mBaseActivity;
    protected TextView onlineAttendees = null;
    protected TextView mNewAttendeeTips;
    protected TextView mVoipTips;
    protected LayoutInflater mInflater = null;
    /**
     * Replaced by getMode() in onCreate. It selects when the presenter is started and stopped: ALL
     * ties it to onCreate/onDestroy and LIVE ties it to onResume/onPause.
     */
    protected int mode = MAIN_BUSSINESS_MODE_NONE;

    /**
     * NONE starts the presenter in neither place. onDestroyView still stops any non-null presenter
     * whatever the mode.
     */
    protected static final int MAIN_BUSSINESS_MODE_NONE = 1;
    protected static final int MAIN_BUSSINESS_MODE_LIVE = 2;
    protected static final int MAIN_BUSSINESS_MODE_ALL = 3;
    protected LoadingDialog progressDialog;
    protected QsDialog mQsDialog = null;
    protected TextView topBackbn;
    protected ShowcaseView mShowcaseView;
    /**
     * Upper bound on queued tips. Once the queue holds this many, the oldest is dropped for each
     * new one.
     */
    private static final int MAX_SHOW_MESSAGES = 20;
    private PercentRelativeLayout attendeesToolbar;
    private RelativeLayout commonToolbar;
    private RelativeLayout meetingManageToolBar;
    protected LinearLayout mReconnectArea;
    protected IconButton meeting_tool_back;
    protected IconButton showMode;
    protected TextView topTitle;
    private TextView reConnectText;

    protected ViewGroup tipsView;
    protected TextView mMessageTips;
    MultiTipsDialogFragment mMultiTips;

    /**
     * Chooses which of the three toolbars in the shared layout is visible. PTZ_TOOL_BAR and
     * NO_TOOL_BAR both hide all three.
     */
    public enum TOOL_BAR_TYPE {
        NO_TOOL_BAR,
        COMMON_TOOL_BAR,
        ATTENDEES_TOOL_BAR,
        METTING_MANAGE_TOOL_BAR,
        PTZ_TOOL_BAR,
    }

    /**
     * Set once in onCreate from getToolBar(). setLeftText switches on it, so it must be non-null
     * by then, because a switch on a null enum throws.
     */
    private TOOL_BAR_TYPE mType;
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);
    protected abstract int getMode();
    protected abstract IPresenter getPresenter();
    protected abstract void initData();
    protected abstract void getViews(View view);
    protected abstract void setViewsValue();
    protected abstract void setListeners();
    protected abstract TOOL_BAR_TYPE getToolBar();
    protected abstract String getTitle();
    protected abstract void onRightButtonClick();
    protected abstract void onLeftBackButtonClick();
    protected abstract void onBackKeyClick();

    protected LinearLayout contentFrame;

    /**
     * Static, so the position in the three-step dot cycle is shared by every BaseFragment instance
     * rather than kept per fragment.
     */
    private static int timerIndex = 0;
    /**
     * The timer and its task exist only while the reconnect banner animates. Both are null
     * otherwise, and stopReConnectTime resets them.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Width in pixels comes from DensityUtil on the SDK context, so it reports the screen width
     * rather than this fragment's or activity's bounds.
     */
    protected  int getActivityWidth(){
        return DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth();
    }

    private PopupWindow mPop;

    private void initPopWindow() {
    }

    /**
     * Public entry the host activity can call to hand a hardware back press to the subclass hook.
     */
    public void backKeyClick() {
        onBackKeyClick();
    }

    /**
     * Only acts when becoming visible. A pending leave reason has priority and shows the kick-out
     * dialog. Otherwise, if the box is bound but conference data is not ready, the PTZ screen is
     * opened with an ERROR_CODE extra of 0.
     */
    public void setVisible(boolean isVisible){
        CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + " setVisible:" + isVisible);
        if (isVisible){
            if (getPresenter() != null && getPresenter().getLastLeaveConfReason() != 0){
                conferenceKickOutConf(getPresenter().getLastLeaveConfReason());
            } else {
                if (getPresenter() != null && getPresenter().isBindedToBox() && !getPresenter().isConferenceDataReady()) {
                    CLogCatAdapter.i(TAG, "isConferenceDataReady:"+getPresenter().isConferenceDataReady());

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("ERROR_CODE", 0x0L);
                    intent.setClass(getActivity(), PTZActivity.class);
                    startActivity(intent);
                    CLogCatAdapter.i(TAG, "startActivity PTZActivity");
                }
            }
        }
    }

    /**
     * Only the attendees toolbar has a left text view. For any other toolbar type, and for null or
     * empty text, the call does nothing.
     */
    protected void setLeftText(String text) {
        switch (mType) {
            case ATTENDEES_TOOL_BAR:
                if (!TextUtils.isEmpty(text)) {
                    onlineAttendees.setText(text);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMode() is read before anything else so that a MODE_ALL presenter is started before
        // the views are built.
        mode = getMode();
        if (mode == MAIN_BUSSINESS_MODE_ALL && getPresenter() != null) {
            getPresenter().start();
        }
        // The shared frame is inflated here with no parent, before onCreateView runs, so every
        // base view field is set up by the time subclass hooks execute and onCreateView returns
        // this same tree.
        topContentView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.gsdk_control_fragment_base, null);
        mShowcaseView = (ShowcaseView) topContentView.findViewById(R.id.showcaseView);
        mNewAttendeeTips = (TextView) topContentView.findViewById(R.id.new_attendee_tips);
        reConnectText = (TextView)topContentView.findViewById(R.id.reconnect_text) ;
        mVoipTips = (TextView) topContentView.findViewById(R.id.voip_tips);
        contentFrame = (LinearLayout) topContentView.findViewById(R.id.content_frame);
        mReconnectArea = (LinearLayout) topContentView.findViewById(R.id.reconnect_area);
        commonToolbar = (RelativeLayout) topContentView.findViewById(R.id.common_tool_bar);

        tipsView = (ViewGroup)topContentView.findViewById(R.id.tips_view);

        attendeesToolbar = (PercentRelativeLayout) topContentView.findViewById(R.id.attendes_tool_bar);
        meetingManageToolBar = (RelativeLayout) topContentView.findViewById(R.id.metting_manage_tool_bar);

        onlineAttendees = (TextView) topContentView.findViewById(R.id.online_attendees);
        mMessageTips = (TextView)topContentView.findViewById(R.id.message_tips);

        showMode = (IconButton) topContentView.findViewById(R.id.show_mode);
        // The right-hand toolbar button and the three back targets below only forward to abstract
        // hooks. The subclass decides what each one does.
        showMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });

        topBackbn = (TextView) topContentView.findViewById(R.id.back);
        topBackbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBackButtonClick();
            }
        });
        // Three views route to onLeftBackButtonClick: the back text, its wider back area and the
        // meeting-manage toolbar's own back button. The visible toolbar type decides which one the
        // user can actually reach.
        View backArea = topContentView.findViewById(R.id.back_area);
        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBackButtonClick();
            }
        });
        meeting_tool_back = (IconButton) topContentView.findViewById(R.id.metting_tool_back);
        meeting_tool_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBackButtonClick();
            }
        });
        topTitle = (TextView) topContentView.findViewById(R.id.title_tv);
        String title = getTitle();
        // A null title is normalised to an empty string so that the TextView shows nothing rather
        // than the text "null".
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        topTitle.setText(title);
        // The toolbar visibility is applied once here. A later change of toolbar requires calling
        // setCommonToolBarType again.
        setCommonToolBarType(getToolBar());
        initPopWindow();
    }

    /**
     * Teardown order matters: the progress-dialog watchdog is removed before the dialog is
     * stopped, and the reconnect timer is cancelled before the banner slides away, so no queued
     * callback touches views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
        hiddenSnackbar();
        if (getPresenter() != null) {
            getPresenter().stop();
        }

        stopProgressDialog();
        stopReConnectTime();
        hidePopReConnect();
        CLogCatAdapter.i(TAG, this.getClass().getName() + ":onDestroyView");
    }

    private ViewGroup topContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from initView is handed to getViews, setViewsValue and setListeners in that
        // order, so lookups come first, then values, then listeners.
        View view = initView(inflater, container);
        getViews(view);
        setViewsValue();
        setListeners();
        // the subclass view is not returned; the shared base layout is the fragment's root
        return topContentView;
    }

    /**
     * Single switch for the reconnect banner: true shows it and starts the dot timer, false stops
     * the timer and slides the banner away.
     */
    protected void reConnectingBox(boolean isConnecting) {
        if (isConnecting) {
            showPopReConnect();
        } else {
            CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + ":reConnectingBox isConnecting:" + isConnecting);
            hidePopReConnect();
        }
    }

    protected void showPopReConnect() {
        // The slide-in plays only from GONE, so repeated calls while the banner is already visible
        // do not restart the animation or reset the text.
        if (mReconnectArea.getVisibility() == View.GONE) {
            slideFromTopToBottom(mReconnectArea, View.VISIBLE);
            // The reconnecting string is formatted with an empty dot argument at first. The timer
            // then fills in one, two or three dots.
            reConnectText.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_reconnecting), ""));
        }

        // Called on every show, even when the banner is already visible. startReConnectTimer
        // cancels any running timer first, so only one timer ever runs.
        startReConnectTimer();
    }

    /**
     * Slides the view in from one full view height above its position to its resting place over
     * 500 ms.
     */
    protected void slideFromTopToBottom(final View view, final int visibility) {
        // RELATIVE_TO_SELF makes -1.0 mean minus the view's own height. A 40 px banner starts at y
        // = -40 and ends at y = 0.
        TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, -1.0f
                , TranslateAnimation.RELATIVE_TO_SELF, 0);        //y轴开始位置-1，结束位置0
        animate.setDuration(500);
        // Fill-after holds the final transform until onAnimationEnd, where clearAnimation drops
        // it. The view then rests at its layout position with no leftover transform.
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        // Visibility is applied right after the animation starts, not when it ends, so the view's
        // visibility changes immediately.
        view.setVisibility(visibility);
    }

    /**
     * Reverse of slideFromTopToBottom: moves the view up by its own height over 500 ms while
     * applying the target visibility, usually GONE.
     */
    protected void slideFromBottomToTop(final View view, final int visibility) {
        TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, -1.0f);      //y轴开始位置0，结束位置-1
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(visibility);
    }

    /**
     * The timer is stopped before sliding out, so no dot update can rewrite the text of a banner
     * that is leaving. The null check lets onDestroyView call this safely before or after views
     * exist.
     */
    protected void hidePopReConnect() {
        stopReConnectTime();
        if (mReconnectArea != null && mReconnectArea.getVisibility() == View.VISIBLE) {
            slideFromBottomToTop(mReconnectArea, View.GONE);
        }
    }

    protected void reConnectedSuccess() {
        hidePopReConnect();
    }

    /**
     * Bridges the Timer thread back to the SDK handler, because the dot text must be changed
     * through that handler rather than on the timer's own thread.
     */
    final Runnable updateDotAnim = new Runnable() {
        @Override
        public void run() {
            updateReConnectTips();
        }
    };

    /**
     * Restart semantics: an existing timer is always cancelled before a new one is made.
     */
    private void startReConnectTimer() {
        stopReConnectTime();
        // true makes the Timer's thread a daemon, so it does not keep the process alive on its
        // own.
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                QSRemoteControllerSDK.getHandler().post(updateDotAnim);
            }
        };
        // First tick with no delay, then every 500 ms. Each tick only posts updateDotAnim, and the
        // text change happens on the handler's thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Self-stopping loop: the timer ends as soon as the banner text is no longer on screen or the
     * presenter reports conference data ready. A null presenter keeps the dots cycling.
     */
    private void updateReConnectTips() {
        if (reConnectText != null && reConnectText.isShown()) {
            //会议数据ready时，停止更新和显示
            if (getPresenter() != null && getPresenter().isConferenceDataReady()) {
                stopReConnectTime();
            } else {
                reConnectText.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_reconnecting), getDot()));
            }
        } else {
            stopReConnectTime();
        }
    }

    /**
     * Safe to call repeatedly: each part is checked and then nulled. The final removeCallbacks
     * drops an updateDotAnim that was already posted before the timer was cancelled, so it cannot
     * run afterwards.
     */
    private void stopReConnectTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        QSRemoteControllerSDK.getHandler().removeCallbacks(updateDotAnim);
    }

    /**
     * Returns a three-character string so the banner text keeps the same width. The sequence is
     * index 0 gives one dot and two spaces, 1 gives two dots and a space, and 2 gives three dots.
     */
    private String getDot() {
        String dot;
        if (timerIndex == 0) {
            dot = ".  ";
        } else if (timerIndex == 1) {
            dot = ".. ";
        } else {
            dot = "...";
        }
        // Advances and wraps the shared index: 0 to 1, 1 to 2, 2 to 3 and then reset to 0, so the
        // fourth call returns one dot again.
        timerIndex++;
        if (timerIndex > 2) {
            timerIndex = 0;
        }
        CLogCatAdapter.v(TAG, this.getClass().getSimpleName() + ":timerIndex=" + timerIndex);
        return dot;
    }

    /**
     * Maps reason codes 4000 to 4004 to a message resource and shows a one-button dialog. Any
     * other value leaves messageId at -1, so no dialog appears. Pressing the button runs
     * forceQuitConference through dialogListener.
     */
    protected void conferenceKickOutConf(long leaveConfReason) {
        int messageId = -1;
        if (4000L == leaveConfReason) {
            messageId = R.string.gsdk_control_host_end_meeting;
        } else if (4001L == leaveConfReason) {
            messageId = R.string.gsdk_control_chairpersons_from_conference;
        } else if (4002L == leaveConfReason) {
            messageId = R.string.gsdk_control_server_stopped;
        } else if (4003L == leaveConfReason) {
            messageId = R.string.gsdk_control_network_disconnect;
        } else if (4004L == leaveConfReason) {
            messageId = R.string.gsdk_control_box_shutdown;
        }
        // A positive id is the sign that one of the five known reasons matched.
        if (messageId > 0) {
            SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(CONFERENCE_KICKOUT_REQUEST_CODE, 0, messageId, QSRemoteControllerSDK.getContext(), false,
                    R.string.gsdk_control_i_know, R.color.gsdk_control_dark_gray);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            newFragment.setListener(dialogListener);
            newFragment.show(ft, "dialog");
        }
    }

    /**
     * Unconditional one-button dialog. Its button leaves the SDK with code 1003 and finishes the
     * host activity.
     */
    protected void controlKickOut() {
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(CONTROL_KICKOUT_REQUEST_CODE, 0, R.string.gsdk_control_connect_prompt_str_outbyanother, QSRemoteControllerSDK.getContext(), false,
                R.string.gsdk_control_i_know);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    /**
     * Same shape as controlKickOut, but its button leaves the SDK with code 1002 before finishing
     * the activity.
     */
    public void boxHadUser() {
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(BOX_ALREADY_OCCUPIED_REQUEST_CODE, 0, R.string.gsdk_control_box_already_occupied, QSRemoteControllerSDK.getContext(), false,
                R.string.gsdk_control_i_know);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    /**
     * Only types 15 and 16 select a message. Other values show nothing.
     */
    public void transferIdentityToPC(long transferIdentityType) {
        int tips = 0;
        if (transferIdentityType == 15L) {
            tips = R.string.gsdk_control_pc_login_transfer_master_pc;
        } else if (transferIdentityType == 16L) {
            tips = R.string.gsdk_control_pc_login_transfer_master_speaker_pc;
        }
        if (tips > 0) {
            SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(TRANSFER_IDENTITY_REQUEST_CODE, 0, tips, QSRemoteControllerSDK.getContext(), false,
                    R.string.gsdk_control_i_know);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // No listener is attached to this dialog, so its button runs none of the
            // dialogListener branches.
            newFragment.show(ft, "dialog");
        }
    }

    /**
     * A null presenter leaves both flags false, which still shows the prompt.
     */
    public void monitorByMaster() {
        boolean isMaster = false;
        boolean isAutoMonitor = false;
        if (getPresenter() != null) {
            isMaster = getPresenter().getSelfMaster();
            if (!isMaster) {
                isAutoMonitor = getPresenter().isAutoMonitor();
            }
        }

        // The prompt appears only for a non-master participant when monitoring is not automatic.
        // Masters and auto-monitored users see nothing.
        if (!isMaster && !isAutoMonitor) {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_host_is_watching_your_video), Integer.MAX_VALUE, null);
        }
    }

    /**
     * Runs only when the room info says the monitor state changed, and only for non-masters. Auto
     * monitoring selects the watching message. Manual monitoring selects on or off from
     * isConfMonitor. Any other state is reported as monitoring shut down.
     */
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {
        if (clConfRoomInfo != null && clConfRoomInfo.isConfMonitorChanged()) {
            boolean isMaster = false;
            if (getPresenter() != null) {
                isMaster = getPresenter().getSelfMaster();
            }

            if (!isMaster) {
                int resId = 0;
                if (CConfRoomInfo.CConferenceMonitorStatus.isAutoMonitor(clConfRoomInfo.getConfMonitor())) {
                    resId = R.string.gsdk_control_on_monitor_watching_your_video;

                } else if (CConfRoomInfo.CConferenceMonitorStatus.isManulMonitor(clConfRoomInfo.getConfMonitor())) {
                    if (clConfRoomInfo.isConfMonitor()) {
                        resId = R.string.gsdk_control_host_has_turned_on_monitor;
                    } else {
                        resId = R.string.gsdk_control_host_has_shut_down_monitoring;
                    }
                } else {
                    resId = R.string.gsdk_control_host_has_shut_down_monitoring;
                }

                if (resId > 0) {
                    PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(resId), Integer.MAX_VALUE, null);
                }
            }
        }
    }

    /**
     * Needs a presenter, and checks roles in priority order: master, then speaker, then attendee.
     * A user with none of these roles leaves resId at 0 and gets no prompt. The sync flag picks
     * the on or off wording for each role.
     */
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {
        if (clConfRoomInfo != null && clConfRoomInfo.isConfSyncChanged() && getPresenter() != null) {
            int resId = 0;
            if (getPresenter().getSelfMaster()) {
                if (clConfRoomInfo.isConfSync()) {
                    resId = R.string.gsdk_control_sync_success_synchronize_speaker_actions;
                } else {
                    resId = R.string.gsdk_control_cancel_synchronization;
                }
            } else if (getPresenter().getSelfSpeaker()) {
                if (clConfRoomInfo.isConfSync()) {
                    resId = R.string.gsdk_control_synchronize_to_everyone_will_be_synchronized_to_all;
                } else {
                    resId = R.string.gsdk_control_host_has_shut_down_synchronization;
                }
            } else if (getPresenter().getSelfAttendee()) {
                if (clConfRoomInfo.isConfSync()) {
                    resId = R.string.gsdk_control_host_has_turned_on_synchronization;
                } else {
                    resId = R.string.gsdk_control_host_has_shut_down_synchronization;
                }
            }
            if (resId > 0) {
                PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(resId), Integer.MAX_VALUE, null);
            }
        }
    }

    public void switchBigConfMode(int persons) {
    }

    /**
     * Type 10 fills the shared template with the document label and 11 with the whiteboard label.
     * Any other type leaves the message empty and nothing is shown.
     */
    public void shareTips(long shareType) {
        String message = "";
        if (10L == shareType) {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_attendee_share_doc_wboard_type),
                    getString(R.string.gsdk_control_share_doc));
        } else if (11L == shareType) {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_attendee_share_doc_wboard_type),
                    getString(R.string.gsdk_control_share_wboard));
        }
        if (!TextUtils.isEmpty(message)) {
            // The duration passed here is one less than Integer.MAX_VALUE, the value the other
            // prompts in this class use.
            PromptUtil.prompt(getActivity(), message, 2147483646, null);
        }

    }

    public void audioOverrunSixteenMix() {
        PromptUtil.prompt(getActivity(),
                QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_could_not_remove_mute_audio_overrun_sixteen_mix),
                Integer.MAX_VALUE, null);
    }

    /**
     * Speaker changes go through the tips queue as text-only entries rather than as an immediate
     * prompt. Users with an empty name are skipped.
     */
    public void changeSpeaker(CConfUserInfo confUserInfo) {
        if (confUserInfo != null && !TextUtils.isEmpty(confUserInfo.getUserName())) {
            String message = MessageFormat.format(
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_set_speaker_prompt),
                    confUserInfo.getUserName());
            addTipsToMessageQueue(message, false);
        }
    }

    public void entryBigConfMode(boolean isEntry, boolean isMaster) {
    }

    /**
     * Only BIG_MODE_TIP_REQUEST_CODE is handled. Confirming switches the conference mode with
     * argument 1, and the neutral button asks the presenter to re-check automatic muting.
     */
    private MultiTipsDialogFragment.MultiTipsDialogListener mMultiTipsDialogListener
            = new MultiTipsDialogFragment.MultiTipsDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == BIG_MODE_TIP_REQUEST_CODE && getPresenter() != null) {
                getPresenter().switchConfMode(1L);

            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            if (requestCode == BIG_MODE_TIP_REQUEST_CODE) {
                if (getPresenter() != null) {
                    getPresenter().checkAutoMute();
                }
                CLogCatAdapter.i(TAG, "switch big conf cancel");
            }
        }
    };

    /**
     * Shown at most once per stored preference. After display, allMuteTipsTime is set to "1", so
     * later calls read a positive value and skip. It also skips while the presenter reports
     * all-mute already on. A null presenter does not block it.
     */
    public void tipsAllMute() {
        int tipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "allMuteTipsTime");
        if (tipsTime <= 0 && (getPresenter() == null || !getPresenter().isAllMute())) {
            SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(TIP_ALL_MUTE_REQUEST_CODE, 0, R.string.gsdk_control_suggest_open_all_mute, QSRemoteControllerSDK.getContext(), false,
                    R.string.gsdk_control_all_mute, R.color.gsdk_control_tip_msg_yellow, R.string.gsdk_control_i_know, R.color.gsdk_control_dark_gray);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            newFragment.setListener(dialogListener);
            newFragment.show(ft, "dialog");
            // The flag is written after show() is called, not after the user answers, so
            // dismissing the dialog still counts as shown.
            StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "allMuteTipsTime", "1");
        }
    }

    /**
     * One-time suggestion like tipsAllMute, stored under selfMuteTipsTime. With a presenter, it
     * needs an attendee who is not self-muted, not in packet display and not under all-mute.
     */
    public void tipsSelfMute() {
        int tipsTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime");
        if (tipsTime <= 0 && (getPresenter() == null || (!getPresenter().isSelfMute() && !getPresenter().isPacketDisplay()
                && !getPresenter().isAllMute() && getPresenter().getSelfAttendee()))) {
            SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(SELF_MUTE_REQUEST_CODE, 0, R.string.gsdk_control_suggest_self_mute, QSRemoteControllerSDK.getContext(), false,
                    R.string.gsdk_control_self_mute, R.color.gsdk_control_tip_msg_yellow, R.string.gsdk_control_i_know, R.color.gsdk_control_dark_gray);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            newFragment.setListener(dialogListener);
            newFragment.show(ft, "dialog");
            StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime", "1");
        }
    }

    /**
     * Shared handler for every SimpleDialogFragment created here, dispatching on request code.
     * Codes with no branch, such as TRANSFER_IDENTITY_REQUEST_CODE, do nothing.
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == DISCONNECTED_REQUEST_CODE) {
                CLogCatAdapter.i(TAG, "reconnect button clicked");
                reConnectBox();
            } else if (requestCode == CONFERENCE_KICKOUT_REQUEST_CODE) {
                forceQuitConference();
            } else if (requestCode == CONTROL_KICKOUT_REQUEST_CODE) {
                // Kick-out and occupied-box confirmations leave the SDK with different codes and
                // then finish the host activity, which ends this fragment too.
                LoginInfoData.getInstance().leaveSDK(1003L);
                getActivity().finish();
            }else if(requestCode == BOX_ALREADY_OCCUPIED_REQUEST_CODE){
                LoginInfoData.getInstance().leaveSDK(1002L);
                getActivity().finish();
            }else if (requestCode == TIP_ALL_MUTE_REQUEST_CODE) {
                if (getPresenter() != null) {
                    getPresenter().allMute();
                }
            } else if (requestCode == SELF_MUTE_REQUEST_CODE) {
                if (getPresenter() != null) {
                    getPresenter().selfMute();
                }
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            // Only the disconnect dialog reacts to its neutral button. It opens the scan screen
            // and finishes the current activity instead of retrying.
            if (requestCode == DISCONNECTED_REQUEST_CODE) {
                CLogCatAdapter.i(TAG, "cancle button clicked");
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    };

    /**
     * Leaves the SDK with the presenter's last recorded leave reason, the same value setVisible
     * checks, then closes the activity.
     */
    protected void forceQuitConference() {
        LoginInfoData.getInstance().leaveSDK(getPresenter().getLastLeaveConfReason());
        getActivity().finish();
    }

    /**
     * Opens the PTZ screen without the ERROR_CODE extra that setVisible adds.
     */
    protected void gotoPtz() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(getActivity(), PTZActivity.class);
        startActivity(intent);
    }

    protected void gotoMainActivity() {
        LoginInfoData.getInstance().leaveSDK(getPresenter().getLastLeaveConfReason());
        getActivity().finish();
    }

    /**
     * Drives the tips queue. A message sent to it restarts the loop through startMessageLoop.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Loop step: show the head of the queue and come back in 3 s. When the queue is empty, the
     * loop stops and the strip slides away. If the list is null, the step does nothing and does
     * not reschedule.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMessageList != null) {
                if (mMessageList.size() > 0) {
                    showTopMessage();
                    // 3 * 1000 ms is how long each tip stays up. Five queued tips take about 15 s
                    // before the strip hides.
                    mHandler.postDelayed(mRunnable, 3 * 1000);
                } else {
                    stopMessageLoop();
                    hiddenSnackbar();
                }
            }

        }
    };

    /**
     * Posts rather than runs directly, so the first tip is shown on the handler's looper on a
     * later pass.
     */
    public void startMessageLoop() {
        mHandler.post(mRunnable);
    }

    /**
     * Consumes the queue head: it is displayed and then removed, so each tip is shown once.
     */
    private void showTopMessage() {
        if (mMessageList != null && mMessageList.size() > 0) {
            TipsMessage message = mMessageList.get(0);
            if (message != null) {
                showSnackbar(mMessageList.get(0));
                mMessageList.remove(0);
            }
        }

    }

    private void stopMessageLoop() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Drops the list only when it has entries. addTipsToMessageQueue recreates it on the next tip.
     */
    private void clearMessageList() {
        if (mMessageList != null && mMessageList.size() > 0) {
            mMessageList.clear();
            mMessageList = null;
        }
    }

    /**
     * Called from onPause. Pending tips are discarded, not kept for the next resume.
     */
    private void stopShowMessage() {
        stopMessageLoop();
        hiddenSnackbar();
        clearMessageList();
    }

    /**
     * Static with a weak reference, so a queued message does not keep a destroyed fragment alive.
     * If the fragment has been collected, the message is ignored. The handler is bound to the
     * looper of the thread that constructs the fragment.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        public MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.startMessageLoop();
            }
        }
    }

    /**
     * Dismisses mPop only if it is showing. onDestroy removes any pending copy of this runnable.
     */
    final Runnable closeTips = new Runnable() {
        @Override
        public void run() {
            if (mPop.isShowing()) {
                mPop.dismiss();
            }
        }
    };

    /**
     * errorCode 3, or a presenter already reconnecting, brings up the reconnect banner first. Code
     * 1 then either re-enters the conference or shows the connect-fail retry dialog. Codes 2 and 5
     * show the box-fail retry dialog. Other codes do nothing further.
     */
    protected void disConnectingBox(long errorCode) {
        CLogCatAdapter.d(TAG, this.getClass().getSimpleName() + ":disConnectingBox:" + errorCode);
        if (getPresenter().isReconnectingToBox() || 3L == errorCode) {
            reConnectingBox(true);
        }

        // Example: code 1 while bound with data not ready calls enterConference and leaves the
        // banner up. If the box is not bound, showReConnectedDialog hides the banner and asks
        // whether to retry.
        if (1L == errorCode) {
            if (getPresenter() != null) {
                CLogCatAdapter.d(TAG, this.getClass().getSimpleName() + ":" + "isReconnectingToBox:" + getPresenter().isReconnectingToBox()
                        + ",isBindedToBox:" + getPresenter().isBindedToBox() + ",isConferenceDataReady:" + getPresenter().isConferenceDataReady());
                if (getPresenter().isBindedToBox() && !getPresenter().isConferenceDataReady()) {
                    getPresenter().enterConference();
                } else {
                    showReConnectedDialog(R.string.gsdk_control_connect_prompt_str_connectfail);
                }
            }
        } else if (2L == errorCode || 5L == errorCode) {
            showReConnectedDialog(R.string.gsdk_control_connect_prompt_str_kerrortvboxfail);
        }
    }

    /**
     * At most one disconnect dialog exists at a time. The previous one loses its listener before
     * it is dismissed, so it can no longer reach dialogListener, and the new one replaces it in
     * newFragment.
     */
    private void showReConnectedDialog(int messageId) {
        reConnectingBox(false);
        if (newFragment != null) {
            newFragment.setListener(null);
            newFragment.dismiss();
            newFragment = null;
        }
        newFragment = SimpleDialogFragment.makeConfirmCancel(DISCONNECTED_REQUEST_CODE, 0,
                messageId,
                QSRemoteControllerSDK.getContext(), false,
                R.string.gsdk_control_retry_connect,
                R.string.gsdk_control_common_cancel_btn_title);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    /**
     * Holds only the current disconnect dialog from showReConnectedDialog. The other dialogs in
     * this class are not tracked.
     */
    SimpleDialogFragment newFragment;

    /**
     * Retry path from the disconnect dialog: the banner and its dot timer start before the
     * presenter reconnects, and a later reConnectedSuccess or error hides it.
     */
    protected void reConnectBox() {
        reConnectingBox(true);
        getPresenter().reConnect();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, after the activity exists and after onCreateView has built the
        // views.
        initData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null when the host is not a BaseActivity, so subclasses must check it before use.
        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }
    }

    /**
     * Dialog and pending callbacks are cleared before super.onDestroy. The MODE_ALL presenter is
     * stopped last, matching its start in onCreate.
     */
    @Override
    public void onDestroy() {
        //取消弹出框
        if (mPop != null) {
            mPop.dismiss();
        }
        QSRemoteControllerSDK.getHandler().removeCallbacks(closeTips);
        QSRemoteControllerSDK.getHandler().removeCallbacks(updateDotAnim);
        super.onDestroy();
        if (mode == MAIN_BUSSINESS_MODE_ALL && getPresenter() != null) {
            getPresenter().stop();
        }
        CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + ":BaseFragment onDestroy");
    }


    @Override
    public void onResume() {
        super.onResume();
        CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + ":BaseFragment onResume,mode=" + mode);
        // LIVE mode runs the presenter only while the fragment is resumed. It is paired with the
        // stop in onPause.
        if (mode == MAIN_BUSSINESS_MODE_LIVE && getPresenter() != null) {
            getPresenter().start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + ":BaseFragment onPause,mode=" + mode);
        if (mode == MAIN_BUSSINESS_MODE_LIVE && getPresenter() != null) {
            getPresenter().stop();
        }
        // Every pause clears the tips queue, hides the strip and stops the loop, whatever the
        // mode.
        stopShowMessage();
    }

    /**
     * Watchdog that force-closes a progress dialog still showing after 60 s. It nulls the field so
     * the next startProgressDialog creates a fresh dialog.
     */
    final Runnable closeDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
                progressDialog = null;
            }
        }
    };

    /**
     * Reuses an existing dialog. msg only reaches a newly created LoadingDialog, so a reused one
     * keeps its earlier text. Dim and blur behind the dialog are cleared on every call.
     */
    protected void startProgressDialog(String msg, boolean isCancelable) {

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), msg);
        }
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);

        // Safety net that closes the progress dialog after 60000 ms if nothing stops it. Each call
        // replaces the pending copy, so the minute counts from the latest start.
        QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
        QSRemoteControllerSDK.getHandler().postDelayed(closeDismissRunnable, 60000L);

        progressDialog.show();
    }

    /**
     * Same as the two-argument version, including the 60 s watchdog, but passes
     * delayMilliesCancelable to LoadingDialog.show.
     */
    protected void startProgressDialog(String msg, boolean isCancelable, int delayMilliesCancelable) {

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), msg);
        }
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);

        QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
        QSRemoteControllerSDK.getHandler().postDelayed(closeDismissRunnable, 60000L);

        progressDialog.show(delayMilliesCancelable);
    }

    /**
     * The verb is the enter label unless isQuit is set. Empty nicknames produce no tip.
     */
    protected void showEntryQuitTips(String userNickName, boolean isQuit) {
        if (!TextUtils.isEmpty(userNickName)) {
            String type = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_enter_conf);
            if (isQuit) {
                type = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_quit_conf);
            }
            String message = MessageFormat.format(
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_enter_quit_conf), userNickName,
                    type);
            addTipsToMessageQueue(message, false);
        }
    }

    /**
     * Builds a single join tip for a batch of users. It names one user, skipping the local user if
     * that user is first, and appends a count of the whole list when there is more than one entry.
     */
    public void enterConferenceMessage(ArrayList<CConfUserInfo> clConfUsersList) {
        if (clConfUsersList != null && clConfUsersList.size() > 0) {
            CConfUserInfo info = clConfUsersList.get(0);
            String type = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_enter_conf);
            StringBuffer attendees = null;
            boolean isHaveMasterOrMainSpeaker = false;
            if (info != null) {
                attendees = new StringBuffer();
                // If the local user is the only entry there is nothing to announce. Otherwise the
                // second entry is named instead.
                if (getPresenter() != null && info.getUserID() == getPresenter().getLocalUserID()) {//过滤本人信息
                    if (clConfUsersList.size() > 1) {
                        info = clConfUsersList.get(1);
                    } else if (clConfUsersList.size() == 1) {
                        return;
                    }
                }

                // Example: local index 5 with list [self at 5, Bob at 7, Carol at 8] names Bob,
                // because 7 is not below 5. A named user at index 3 would suppress the whole tip.
                if (info.getIndex() < getPresenter().getLocalUserIndex()) {//过滤老与会者
                    return;
                }

                attendees.append(info.getUserName());

                // The count is the full list size, local user included. The example list above
                // appends the attendees_list text formatted with 3.
                if (clConfUsersList.size() > 1) {
                    attendees.append(
                            MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_attendees_list),
                                    clConfUsersList.size()));
                }

                // Scans every entry, including the local user, for a master or main speaker. One
                // such entry bypasses the packet-display and overrun filter below.
                for (CConfUserInfo item : clConfUsersList) {
                    if (item != null && (item.isRoleMaster() || item.isRoleMainSpeaker())) {
                        isHaveMasterOrMainSpeaker = true;
                        break;
                    }
                }
            }

            // The tip is queued when there is no presenter, when the conference is neither in
            // packet display nor over its user limit, or when the batch contains a master or main
            // speaker. attendees stays null if the first entry was null, and then nothing is
            // queued.
            if ((getPresenter() == null || (!getPresenter().isPacketDisplay() && !getPresenter().isConfUserOverruned()))
                    || isHaveMasterOrMainSpeaker) {
                if (attendees != null) {
                    String message =
                            MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_enter_quit_conf),
                                    attendees.toString(), type);
                    addTipsToMessageQueue(message, false);
                }
            }
        }
    }

    /**
     * Quit tips are suppressed in packet display or over the user limit, but only for common-role
     * users. Other roles are always announced.
     */
    public void quitConferenceMessage(String userNickName, boolean isUserRoleCommon) {
        if ((getPresenter() == null || (!getPresenter().isPacketDisplay() && !getPresenter().isConfUserOverruned()))
                || !isUserRoleCommon) {
            String message =
                    MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_enter_quit_conf), userNickName,
                            getString(R.string.gsdk_control_quit_conf));
            addTipsToMessageQueue(message, false);
        }
    }

    /**
     * Lazily created FIFO of pending tips. It is null before the first tip and after
     * clearMessageList.
     */
    private ArrayList<TipsMessage> mMessageList = null;

    /**
     * Only the empty-to-one transition can kick the loop. Later tips are appended and picked up by
     * the running 3 s loop.
     */
    private void addTipsToMessageQueue(String message, boolean isShowImage) {
        if (mMessageList == null) {
            mMessageList = new ArrayList<TipsMessage>();
        }
        TipsMessage msg = new TipsMessage();
        msg.message = message;
        msg.isShowImage = isShowImage;
        // When the strip is already showing, the running loop is left to find the new entry, so a
        // second loop is not started.
        if (mMessageList.size() == 0) {
            mMessageList.add(msg);
            if (!tipsView.isShown()) {
                mHandler.sendEmptyMessage(0);
            }
        } else {
            // Overflow keeps the newest tips: with 20 pending, a 21st removes index 0 and is
            // appended, so the size stays 20.
            if (mMessageList.size() >= MAX_SHOW_MESSAGES) {
                mMessageList.remove(0);
            }
            mMessageList.add(msg);
        }
    }

    private void showTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            showSnackbar(tips);
        }

    }

    /**
     * Device plug and unplug tips are queued with the image flag set, so the strip shows its icon
     * next to the text.
     */
    protected void showCameraDeviceChangeTips(boolean isPlugin) {
        String message = null;
        if (isPlugin) {
            message = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_camera_plugin);
        } else {
            message = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_camera_plugout);
        }
        if (message != null) {
            addTipsToMessageQueue(message, true);
        }
    }

    protected void showAudioDeviceChangeTips(boolean isPlugin) {
        String message = null;
        if (isPlugin) {
            message = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_audiodev_plugin);
        } else {
            message = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_audiodev_plugout);
        }
        if (message != null) {
            addTipsToMessageQueue(message, true);
        }
    }

    /**
     * Does nothing unless the dialog is showing. The watchdog is removed first so it cannot fire
     * on the nulled field, and the cancel listener is cleared before the reference is dropped.
     */
    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG, this.getClass().getSimpleName() + ":stopProgressDialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
            progressDialog.dismiss();
            progressDialog.setOnCancelListener(null);
            progressDialog = null;
        }
    }

    /**
     * The blocking dialog is created once, cannot be cancelled by back or outside touch, and is
     * shown only if not already visible. Only cancelDialog closes it.
     */
    protected void showDialog() {
        if (mQsDialog == null) {
            mQsDialog = new QsDialog(getActivity());
            mQsDialog.setCancelable(false);
            mQsDialog.setCanceledOnTouchOutside(false);
        }

        if (!mQsDialog.isShowing()) {
            mQsDialog.show();
        }
    }

    /**
     * cancel keeps the instance in mQsDialog, so the next showDialog reuses it.
     */
    protected void cancelDialog() {
        if (mQsDialog != null && mQsDialog.isShowing()) {
            mQsDialog.cancel();
        }
    }


    /**
     * Slides the strip up only when it is VISIBLE, so repeated calls do not replay the animation.
     */
    public void hiddenSnackbar() {
        if (tipsView.getVisibility() == View.VISIBLE) {
            slideFromBottomToTop(tipsView, View.GONE);
        }
    }

    /**
     * The text is set in a post so that it runs after the slide-in has started. The isShown check
     * skips it if the strip was hidden again in between.
     */
    public void showSnackbar(final String message) {

        slideFromTopToBottom(tipsView, View.VISIBLE);
        tipsView.post(new Runnable() {
            @Override
            public void run() {
                if (tipsView != null && !TextUtils.isEmpty(message) && tipsView.isShown()) {
                    setMaxShowMessagesTips(message);
                }
            }
        });
    }

    /**
     * Per-message variant: the icon is toggled for each tip, so an image tip followed by a text
     * tip hides the icon again.
     */
    public void showSnackbar(final TipsMessage msg) {
        if (msg != null) {
            slideFromTopToBottom(tipsView, View.VISIBLE);
            tipsView.post(new Runnable() {
                @Override
                public void run() {
                    ImageView tipsImage = (ImageView)topContentView.findViewById(R.id.tips_image);
                    if (tipsImage != null && msg.isShowImage) {
                        tipsImage.setVisibility(View.VISIBLE);
                    } else {
                        tipsImage.setVisibility(View.GONE);
                    }

                    if (tipsView != null && !TextUtils.isEmpty(msg.message) && tipsView.isShown()) {
                        setMaxShowMessagesTips(msg.message);
                    }
                }
            });
        }

    }

    /**
     * If the text view is not on screen, the strip is slid in again before the text is replaced.
     * Empty messages are ignored.
     */
    private void setMaxShowMessagesTips(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (!mMessageTips.isShown()) {
                slideFromTopToBottom(tipsView, View.VISIBLE);
            }
            mMessageTips.setText(message);
        }
    }


    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single-button alert whose OK button only dismisses it.
     */
    protected void showAlertDialog(String title, String message) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gsdk_control_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gsdk_control_dialog_ok, positiveListener);
        builder.create().show();
    }

    /**
     * A non-positive resource id shows nothing. Any positive id becomes the label of the
     * dismiss-only button.
     */
    protected void showAlertDialog(String title, String message, int positiveButtonText) {
        if (positiveButtonText > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Both button ids must be positive for the dialog to appear. The labels actually shown come
     * from the fixed cancel and sure resources. The positive listener sits on the cancel-labelled
     * button and the negative listener on the sure-labelled one.
     */
    protected void showAlertDialog(String title, String message, int positiveButtonText, int negativeButtonText,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener
    ) {
        if (positiveButtonText > 0 && negativeButtonText > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.gsdk_control_dialog_cancel, positiveListener);
            builder.setNegativeButton(R.string.gsdk_control_dialog_sure, negativeListener);
            builder.create().show();
        }
    }

    /**
     * Same button wiring as the id-checked overload above, without the positive-id gate.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener
    ) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gsdk_control_dialog_cancel, positiveListener);
        builder.setNegativeButton(R.string.gsdk_control_dialog_sure, negativeListener);
        builder.create().show();
    }

    /**
     * A null title leaves the title and its visibility unchanged. A non-null title also makes the
     * title visible again after hideTopTitle.
     */
    protected void setTopTitle(String title) {
        if (title != null) {
            // Titles longer than 12 characters keep the first 11 plus "...". A 15-character title
            // becomes 14 characters, and a 12-character title is kept whole.
            String s = title.length() > 12 ? title.substring(0, 11) + "..." : title;
            topTitle.setText(s);
            topTitle.setVisibility(View.VISIBLE);
        }

    }

    protected void hideTopTitle() {
        topTitle.setVisibility(View.GONE);
    }

    /**
     * Shows the keyboard forcibly for the currently focused view and also toggles it with forced
     * show.
     */
    public void showInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hiding needs the window token of a focused view. With no focus, the call does nothing.
     */
    public void hideInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * A null type leaves mType and all toolbar visibilities as they are. Otherwise exactly the
     * named toolbar is made visible and the other two are hidden.
     */
    private void setCommonToolBarType(TOOL_BAR_TYPE type) {
        if (type != null) {
            mType = type;
            switch (mType) {
                case COMMON_TOOL_BAR:
                    meetingManageToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    commonToolbar.setVisibility(View.VISIBLE);
                    break;
                case ATTENDEES_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.VISIBLE);
                    break;
                case METTING_MANAGE_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.VISIBLE);
                    break;
                // PTZ shares the all-hidden result with NO_TOOL_BAR.
                case PTZ_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.GONE);
                    break;
                case NO_TOOL_BAR:
                    meetingManageToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    commonToolbar.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
