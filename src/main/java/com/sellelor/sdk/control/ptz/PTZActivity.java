/*
 * Hosts the remote-controller screen: a PTZFragment fills the content frame, a left drawer shows
 * the layout and attendee fragment, and overlays handle choosing an audio channel (a chooser
 * fragment, an in-place VoIP animation, or DialingActivity for PSTN followed by a PSTN animation).
 * The activity registers with EventBus in onCreate and unregisters in onDestroy; events mark an
 * audio wait as pending, close the drawer or open a drawer menu. onCreate and onNewIntent set
 * flags that onResume reads to choose between reconnecting to the box, reopening the app or simply
 * showing the fragments again. onPause clears those flags, so each one affects only the next
 * resume.
 */
package com.sellelor.sdk.control.ptz;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.main.IMain;
import com.sellelor.sdk.control.main.audio.AudioChooseActionListener;
import com.sellelor.sdk.control.main.audio.AudioChooseFragment;
import com.sellelor.sdk.control.main.audio.AudioChoosePresenter;
import com.sellelor.sdk.control.main.audio.PstnAnimFragment;
import com.sellelor.sdk.control.main.audio.VoipAnimFragment;
import com.sellelor.sdk.control.main.audio.dialing.DialingActivity;
import com.sellelor.sdk.control.ptz.layoutAttendee.LayoutAdjustAttendeeManageFragment;
import com.sellelor.sdk.control.ptz.layoutAttendee.LayoutAdjustAttendeeManagePresenter;
import com.sellelor.sdk.control.ptz.mettingmanage.MeetingManageFragment;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * 遥控器主页面容器
 *
 */

public class PTZActivity extends BaseActivity implements IMain, DrawerLayout.DrawerListener, AudioChooseActionListener
{
    /**
     * Log tag for every CLogCatAdapter call in this class.
     */
    private final static String TAG = PTZActivity.class.getSimpleName();

    public final static String EXTRA_TASK_ID = "TASK_ID";

    /**
     * Built in getViews around MainGestureDetectListener.
     */
    private GestureDetector gestureDetector;

    /**
     * Values of audioType: NONE means no channel is chosen, VOIP shows an animation fragment in
     * the content frame, and PSTN starts DialingActivity.
     */
    public final static int AUDIO_TYPE_NONE = -1;
    public final static int AUDIO_TYPE_VOIP = 0;
    public final static int AUDIO_TYPE_PSTN = 1;

    /**
     * Found or created in setViewsValue; most callers check it for null before use.
     */
    private PTZFragment ptzBase; // 多彩遥控器fragment
    private DrawerLayout mDrawerLayout; // 抽屉控件
    private View mLeftFrame;
    private AudioChooseFragment audioChooseFragment; // 选择声音准备fragment
    private VoipAnimFragment mVoipAnimFragment;
    private PstnAnimFragment mPstnAnimFragment;
    /**
     * Assigned only when openLayoutAdjustManage creates a new drawer fragment; onResume makes it
     * visible again while the drawer is open.
     */
    private LayoutAdjustAttendeeManageFragment mLayoutAttendeeFragment; //多彩平台调会场抽屉
    private LayoutAdjustAttendeeManagePresenter mLayoutAdjustAttendeeManagePresenter;

    /**
     * Current channel, starting at NONE; setAudioType posts the old value with the new one before
     * overwriting it.
     */
    private int audioType = AUDIO_TYPE_NONE;
    /**
     * Set by the ShowAudioWait event and cleared by closeAudioAnim and disConnectBox; onResume
     * uses it to remove a VoIP or PSTN wait fragment that is still showing.
     */
    private boolean isShowAudioWait = false;
    // 是否点击登录按钮后第一次进入遥控器页面
    private boolean mIsFirstLogin;
    /**
     * Set by onNewIntent when an ERROR_CODE extra arrives and reset in onPause.
     */
    private boolean mIsDisconnected; // 是否通过在遥控器页面连接不可达跳转到登录页面再退出该页面
    /**
     * Error code from that extra, default 0, passed to connectBox on the next resume.
     */
    private long mErrorCode;

    /**
     * Request code that onActivityResult matches against DialingActivity results.
     */
    private final static int REQUEST_CODE_DIALING = 1;

    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so these calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
        // 保持屏幕常亮并全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Defaults to false; while true, onResume skips making the fragments visible, and onPause
        // clears it after the first resume.
        mIsFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        CLogCatAdapter.i(TAG, "onNewIntent");
        // onNewIntent runs before the following onResume, so these values take effect in that
        // resume.
        if (intent.hasExtra("ERROR_CODE"))
        {
            mIsDisconnected = true;
            mErrorCode = intent.getLongExtra("ERROR_CODE", 0);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 遥控器成功绑定会议后再打开遥控器界面
        boolean isBindFromBox = ptzBase != null && ptzBase.isBindFromBox();
        CLogCatAdapter.i(TAG, "onResume mIsDisconnected=" + mIsDisconnected + ",isFirstLogin=" + mIsFirstLogin
                + ",mErrorCode=" + mErrorCode + ",isBindFromBox=" + isBindFromBox);
        // Example: disconnected or unbound with a stored box ID calls connectBox(mErrorCode); with
        // an empty box ID it unbinds and reopens the app; otherwise the fragments are only made
        // visible again.
        if (mIsDisconnected || !isBindFromBox)
        {
            hideAudioChoose();
            closeDrawer();
            CLogCatAdapter.i(TAG, "getConnectedBoxID=" + LoginInfoData.getInstance().getConnectedBoxID());
            if (!TextUtils.isEmpty(LoginInfoData.getInstance().getConnectedBoxID()))
            {
                if (ptzBase != null)
                {
                    ptzBase.connectBox(mErrorCode);
                }
            }
            else
            {
                if (ptzBase != null)
                {
                    ptzBase.unBindFromBox();
                }
                reOpenApp();
            }
        }
        else
        {
            if (ptzBase != null && !mIsFirstLogin)
            {
                ptzBase.setVisible(true);
            }
            if (mLayoutAttendeeFragment != null && isShowDrawer() && !mIsFirstLogin)
            {
                mLayoutAttendeeFragment.setVisible(true);
            }
        }
        // Drops a wait animation that is still on screen when a wait was flagged by ShowAudioWait.
        if (isShowAudioWait && isShowSelectAudioWait())
        {
            CLogCatAdapter.i(TAG, "setVisible hiddenSelectAudioWait");
            hiddenSelectAudioWait();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Resetting here makes the disconnect and first-login flags one-shot for a single resume.
        mIsDisconnected = false;
        mIsFirstLogin = false;
        mErrorCode = 0;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        hideAudioChoose();
        // Removes the delayed tips runnable posted by onMaskViewClicked, so it cannot run after
        // the activity is destroyed.
        QSRemoteControllerSDK.getHandler().removeCallbacks(showHideVoiceTips);
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getViews()
    {
        setContentView(R.layout.gsdk_control_activity_ptz);
        gestureDetector = new GestureDetector(PTZActivity.this, new MainGestureDetectListener());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftFrame = findViewById(R.id.left_frame);
        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout.setDrawerShadow(R.color.gsdk_control_gray_half_transparenttransparent, GravityCompat.START);
        // 锁定右侧抽屉
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // 设置菜单宽度占屏幕0.85比例
        DrawerLayout.LayoutParams param = (DrawerLayout.LayoutParams) mLeftFrame.getLayoutParams();
        // Example: on a 1080 px wide screen the left drawer is (int)(1080 × 0.85) = 918 px wide.
        param.width = (int) (DensityUtil.instance(this).getScreenWidth() * 0.85);
        mLeftFrame.setLayoutParams(param);
    }

    @Override
    protected int getMode()
    {
        return 2;
    }

    @Override
    public void setListeners()
    {
        mDrawerLayout.addDrawerListener(this);
    }

    @Override
    protected void setViewsValue()
    {
        //获取PZT实例
        ptzBase = (PTZFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        if (ptzBase == null)
        {// 创建帧布局
            ptzBase = PTZFragment.newInstance();
        }
        openPZTFragment();
        // The presenter is wired to ptzBase and to this activity through setIMain; no field keeps
        // it.
        PTZPresenter pztPresenter = new PTZPresenter(ptzBase);
        pztPresenter.setIMain(this);
        // The left drawer starts locked closed; it opens only through OpenMenuEvent, is unlocked
        // in onDrawerOpened and is locked again in onDrawerClosed.
        lockDrawerLayout(true);
    }

    /**
     * IMain callbacks that do nothing on this screen.
     */
    @Override
    public void showConferList()
    {
    }

    @Override
    public void hideConferList()
    {
    }

    @Override
    public void showInviteView()
    {
    }

    @Override
    public void hideInviteView()
    {
    }

    public boolean isShowDrawer()
    {
        return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    @Override
    public void showAudioChoose()
    {
        // Mapping of getAllowUserVideo: -1 does nothing, 0 shows the chooser, 1 acts as a PSTN
        // click, 2 or 3 act as a VoIP click, and any other value does nothing.
        CLogCatAdapter.d(TAG, "getAllowUserVideo=" + ptzBase.getAllowUserVideo());
        // 有呼叫
        if (ptzBase.getAllowUserVideo() != -1L)
        {
            // 未设置过语音类型,弹出选择语音类型弹框
            if (ptzBase.getAllowUserVideo() == 0L)
            {
                // hideAudioChoose nulls the field after it removes the chooser, so a removed
                // chooser is rebuilt, while a hidden one is shown again; commitAllowingStateLoss
                // avoids the exception thrown after state has been saved.
                if (audioChooseFragment == null)
                {
                    audioChooseFragment = AudioChooseFragment.newInstance();
                    audioChooseFragment.setActionListener(this);
                    ActivityUtils.addFragmentToActivity(getFragmentManager(), audioChooseFragment,
                            R.id.audio_choose_frame);
                }
                else
                {
                    getFragmentManager().beginTransaction().show(audioChooseFragment).commitAllowingStateLoss();
                }
                // A new presenter is attached each time the chooser is shown.
                AudioChoosePresenter audioChoosePresenter = new AudioChoosePresenter(audioChooseFragment);
                audioChoosePresenter.setListener(this);
            }
            // 已设置语音通道类型 模拟点击选择通道动作
            else if (ptzBase.getAllowUserVideo() == 1L)
            {
                onPstnClicked();
            }
            else if (ptzBase.getAllowUserVideo() == 2L
                    || ptzBase.getAllowUserVideo() == 3L)
            {
                onVoipClicked();
            }
        }
    }

    public boolean isShowAudioChoose()
    {
        return audioChooseFragment != null && audioChooseFragment.isVisible();
    }

    public void showAudioAnim(int audioType)
    {
        if (audioType == AUDIO_TYPE_VOIP)
        {
            // A new animation fragment is added on each call; hiddenSelectAudioWait removes it
            // while it is visible.
            mVoipAnimFragment = new VoipAnimFragment();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), mVoipAnimFragment, R.id.content_frame);
        }
        else if (audioType == AUDIO_TYPE_PSTN)
        {
            Intent intent = new Intent(this, DialingActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION stops this activity from getting onUserLeaveHint when
            // the dialer opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, REQUEST_CODE_DIALING); // 启动拨号
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CLogCatAdapter.i(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        // 获取电话号码并设置为音频
        if ((requestCode == REQUEST_CODE_DIALING) && (resultCode == RESULT_OK))
        {
            // A phone number is used only when the action is "dialing" and the phone is non-empty;
            // switchAudio receives 1L, the value that showAudioChoose treats as PSTN.
            if (data.hasExtra("action"))
            {
                String action = data.getStringExtra("action");
                if (action != null && action.equals("dialing"))
                {
                    if (data.hasExtra("phone"))
                    {
                        String phone = data.getStringExtra("phone");
                        if (phone != null && !phone.equals(""))
                        {
                            mPstnAnimFragment = new PstnAnimFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", phone);
                            mPstnAnimFragment.setArguments(bundle);
                            ActivityUtils.addFragmentToActivity(getFragmentManager(), mPstnAnimFragment,
                                    R.id.content_frame);
                            ptzBase.switchAudio(1L, phone);
                        }
                    }
                }
            }
        }
        // 用户取消拨号时更新未选择语音提示
        if ((requestCode == REQUEST_CODE_DIALING) && (resultCode == RESULT_CANCELED))
        {
            // A cancelled dial updates the tips only while ptzBase is visible.
            if (ptzBase != null && ptzBase.isVisible())
            {
                ptzBase.updateNoChoseVoiceTips();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void disConnectBox()
    {
        // Clears every overlay and the pending-wait flag when the box connection is lost.
        hiddenSelectAudioWait();
        closeDrawer();
        hideAudioChoose();
        isShowAudioWait = false;
    }

    public void hiddenSelectAudioWait()
    {
        // voip等待框是否显示中
        if (mVoipAnimFragment != null && mVoipAnimFragment.isVisible())
        {
            ActivityUtils.removeFragmentFromActivity(getFragmentManager(), mVoipAnimFragment);
            CLogCatAdapter.i(TAG, "VoipFragment remove");
        }

        // Pstn等待框是否显示中
        if (mPstnAnimFragment != null && mPstnAnimFragment.isVisible())
        {
            ActivityUtils.removeFragmentFromActivity(getFragmentManager(), mPstnAnimFragment);
            CLogCatAdapter.i(TAG, "PstnFragment remove");
        }
    }

    public boolean isShowSelectAudioWait()
    {
        // True when either wait fragment is created and visible.
        return (mVoipAnimFragment != null && mVoipAnimFragment.isVisible())
                || (mPstnAnimFragment != null && mPstnAnimFragment.isVisible());
    }

    public void closeDrawer()
    {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public void openDisConnectAlert(long error)
    {
        // Overlays are torn down first so that the disconnect display from ptzBase is not covered.
        disConnectBox();
        if (ptzBase != null)
        {
            ptzBase.disconnected(error);
        }
    }

    public void lockDrawerLayout(boolean lock)
    {
        if (lock)
        {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }
        else
        {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }

    public void closeAudioAnim(boolean isCancel)
    {
        // With isCancel true the channel goes back to NONE, which posts SwitchAudioEvent and shows
        // the choose-voice tips; with false the current type is kept.
        hiddenSelectAudioWait();
        if (isCancel)
        {
            // 弹框关闭通道选择
            setAudioType(AUDIO_TYPE_NONE);
        }
        isShowAudioWait = false;
    }

    public void setAudioType(int audioType)
    {
        // Posted before the assignment, so a switch from NONE to VOIP posts SwitchAudioEvent(-1,
        // 0).
        EventBus.getDefault().post(new SDKCoreEvents.SwitchAudioEvent(this.audioType, audioType));
        this.audioType = audioType;
        if (this.audioType == AUDIO_TYPE_NONE)
        {
            if (ptzBase != null)
            {
                ptzBase.showHideChooseVoiceTips(true);
            }
        }
        else
        {
            showAudioAnim(audioType);
        }
    }

    public int getAudioType()
    {
        return audioType;
    }

    public void hideAudioChoose()
    {
        // Only a visible chooser is removed; a hidden one stays and showAudioChoose reuses it.
        if (audioChooseFragment != null && audioChooseFragment.isVisible())
        {
            getFragmentManager().beginTransaction().remove(audioChooseFragment).commitAllowingStateLoss();
            audioChooseFragment = null;
        }
    }

    @Override
    public void onMultCall()
    {

    }

    @Override
    public void onAddressBook()
    {
    }

    // 加入主面板
    public void openPZTFragment()
    {
        openFragment(ptzBase, R.id.content_frame);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected View getSnackbarOfParentView()
    {
        return null;
    }

    @Override
    protected IPresenter getPresenter()
    {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed here; other keys go to the base class.
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
            {
                // With the drawer open, the fragment in the left frame decides what happens, and
                // an empty frame consumes the key.
                BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.left_frame);
                if (fragment == null)
                {
                    return true;
                }

                if (fragment instanceof MeetingManageFragment)
                {
                    fragment.backKeyClick();
                }
                else if (fragment instanceof LayoutAdjustAttendeeManageFragment)
                {
                    LayoutAdjustAttendeeManageFragment layoutAttendeeFragment = (LayoutAdjustAttendeeManageFragment) fragment;
                    CLogCatAdapter.i(TAG, String.valueOf(layoutAttendeeFragment.isCanClose()));
                    // The layout drawer closes only when its fragment reports isCanClose.
                    if (layoutAttendeeFragment != null && layoutAttendeeFragment.isCanClose())
                    {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    }
                }
                else
                {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
            else
            {
                // With the drawer closed, only a PTZFragment in the content frame shows the exit
                // prompt; any other fragment there leaves the key consumed with no action.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment instanceof PTZFragment)
                {
                    PTZFragment ptz = (PTZFragment) fragment;
                    ptz.exit_prompt();
                }
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void openLayoutAdjustManage()
    {

        // A drawer fragment that already exists, hidden by onDrawerClosed, is shown again instead
        // of being added a second time.
        BaseFragment attendeeManageFragment = (BaseFragment) getFragmentManager().findFragmentById(
                R.id.left_frame);
        if (attendeeManageFragment != null)
        {
            ActivityUtils.showFragment(getFragmentManager(), attendeeManageFragment);
        }
        else
        {
            mLayoutAttendeeFragment = LayoutAdjustAttendeeManageFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), mLayoutAttendeeFragment, R.id.left_frame);
            mLayoutAdjustAttendeeManagePresenter = new LayoutAdjustAttendeeManagePresenter(mLayoutAttendeeFragment);
        }



    }

    public void onEventMainThread(SDKCoreEvents.ShowAudioWait event)
    {
        // Only marks the wait; onResume acts on it.
        isShowAudioWait = true;
    }

    public void onEventMainThread(SDKCoreEvents.GotoAttendeeManage event)
    {

    }

    public void onEventMainThread(SDKCoreEvents.CloseDrawer event)
    {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void onEventMainThread(SDKCoreEvents.OpenMenuEvent menuID)
    {
        // Only menu ID 17 is handled: its fragment is prepared before the drawer opens, and other
        // IDs are ignored.
        switch (menuID.getMenuID())
        {
            case 17:
                openLayoutAdjustManage();
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            default:
                break;
        }

    }

    /**
     * onDown returns true so that later fling events arrive; onFling returns true for a leftward
     * swipe of more than 100 px, for example from x=400 to x=250, a difference of 150.
     */
    private class MainGestureDetectListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            CLogCatAdapter.i(TAG, "e1.getX() - e2.getX()=" + (e1.getX() - e2.getX()));

            if ((e1.getX() - e2.getX()) > 100)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {

    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        // Unlocking while open lets the user swipe the drawer closed.
        lockDrawerLayout(false);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        // On close the drawer is locked again, self audio is refreshed, a layout fragment applies
        // switchLayout, and the fragment is hidden so openLayoutAdjustManage can find it and show
        // it later.
        lockDrawerLayout(true);
        if (ptzBase != null)
        {
            ptzBase.refreshSelfAudio();
        }
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.left_frame);
        if (fragment != null)
        {
            if (fragment instanceof LayoutAdjustAttendeeManageFragment)
            {
                ((LayoutAdjustAttendeeManageFragment) fragment).switchLayout();
            }
            ActivityUtils.hideFragment(getFragmentManager(), fragment);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {

    }

    @Override
    public void onMaskViewClicked()
    {
        hideAudioChoose();
        // The tips appear 500 ms after the chooser is removed; onDestroy cancels this post.
        QSRemoteControllerSDK.getHandler().postDelayed(showHideVoiceTips, 500);

    }

    final Runnable showHideVoiceTips = new Runnable()
    {
        @Override
        public void run()
        {
            if (ptzBase != null)
            {
                ptzBase.showHideChooseVoiceTips(true);
            }
        }
    };

    @Override
    public void onVoipClicked()
    {
        // The channel is set before the chooser is removed; both channel clicks share this order.
        setAudioType(AUDIO_TYPE_VOIP);
        hideAudioChoose();
    }

    @Override
    public void onPstnClicked()
    {
        setAudioType(AUDIO_TYPE_PSTN);
        hideAudioChoose();
    }
}
