/*
 * Hosts the meeting settings pages in one content frame, swapping the visible settings fragment
 * when EventBus open-menu and close-menu events arrive. On creation it keeps the screen on and
 * full screen, and builds a presenter with itself as the view. After the frame is posted, it shows
 * a cancelable synchronizing dialog and asks the presenter for the box configuration. When that
 * configuration arrives in updateBoxConfigInfo, it either opens the base settings page or
 * refreshes the current page. Each page switch stops the current presenter and builds a new one
 * bound to the new fragment. Most model notifications it gets as the view are forwarded to the
 * current fragment, and a disconnect launches PTZActivity.
 */
package com.sellelor.sdk.control.meetingSetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingSettingAdapter;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.account.MeetingAccountFragment;
import com.sellelor.sdk.control.meetingSetting.base.MeetingBaseFragment;
import com.sellelor.sdk.control.meetingSetting.box.MeetingBoxInfoSettingFragment;
import com.sellelor.sdk.control.meetingSetting.box.MeetingDownloadControlFragment;
import com.sellelor.sdk.control.meetingSetting.box.MeetingNetworkInfoFragment;
import com.sellelor.sdk.control.meetingSetting.camera.MeetingCameraFragment;
import com.sellelor.sdk.control.meetingSetting.mic.MeetingMicFragment;
import com.sellelor.sdk.control.meetingSetting.resolution.MeetingVideoResolutionFragment;
import com.sellelor.sdk.control.meetingSetting.speaker.MeetingSpeakerFragment;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 会话设置主入口
 */
public class MeetingSettingActivity extends BaseActivity implements
        MeetingSettingContract.View,
        DialogInterface.OnCancelListener,
        LoadingDialog.OnLoadingDialogListener {

    MeetingSettingAdapter mMeetingSettingAdapter;
    /**
     * Settings fragment currently shown in content_frame. It stays null until the first box
     * configuration arrives, and the forwarding methods below do nothing while it is null.
     */
    private BaseSettingFragment mFragment;

    public CBoxConfigInfo getBoxConfigInfo() {
        // Reads from whichever presenter the latest page switch or setPresenter installed, not
        // necessarily the one created in onCreate.
        return meetingPresenter.getBoxConfigInfo();
    }

    /**
     * Replaced on every page switch, and also assignable through setPresenter.
     */
    private MeetingSettingContract.Presenter meetingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕常亮并全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Built after super.onCreate returns, with this activity as its view. The first
        // configuration query in getSettingInfo goes through it.
        meetingPresenter = new MeetingSettingPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the activity returns to the foreground, while unregistering
        // happens only in onDestroy, so without this guard a second register of the same
        // subscriber would be attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fragment visibility follows the activity, turning on here and off in onPause.
        if (mFragment != null)
            mFragment.setVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFragment != null)
            mFragment.setVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void getViews() {
        // 设置当前页面布局文件
        setContentView(R.layout.gsdk_control_meeting_setting);

        FrameLayout frame = (FrameLayout) this.findViewById(R.id.content_frame);
        if (frame != null) {
            // Posting defers the configuration query to a later turn of the main message queue,
            // after setContentView has finished and the frame is attached.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    getSettingInfo();
                }
            });
        }
    }

    private void getSettingInfo() {
        startProgressDialog(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_synchronizing_information), false);
        // Setting the cancel listener here means that dismissing the synchronizing dialog by
        // cancel reaches onCancel and finishes the activity.
        if (progressDialog != null)
            progressDialog.setOnCancelListener(this);
        boolean result = meetingPresenter.queryBoxConfigInfo();
        // If the query could not be sent, the dialog is dismissed at once. Otherwise it stays
        // until updateBoxConfigInfo stops it or one of the loading-dialog callbacks ends the
        // screen.
        if (!result) stopProgressDialog();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void setViewsValue() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 后退键处理
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Whatever sits in content_frame is cast to BaseFragment, so every fragment opened
            // there must extend it.
            final BaseFragment fragment = (BaseFragment) getFragmentManager()
                    .findFragmentById(R.id.content_frame);
            if (fragment != null) {
                // 如果当前页面为root Fragment时，直接结束页面
                if (fragment instanceof MeetingBaseFragment) {
                    // Back on the base settings page closes the whole activity. On any other page
                    // backKeyClick handles the key, and the event counts as consumed in both
                    // cases. With no fragment in the frame, the key falls through to the default
                    // handling.
                    finish();
                    return true;
                }
                fragment.backKeyClick();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return the meetingPresenter
     */
    @Override
    protected IPresenter getPresenter() {
        return meetingPresenter;
    }

    /**
     * @param presenter the meetingPresenter to set
     */
    @Override
    public void setPresenter(@NonNull MeetingSettingContract.Presenter presenter) {
        // checkNotNull rejects null. The new presenter replaces the stored one without the old one
        // being stopped.
        meetingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        if (mFragment != null)
            mFragment.enterConferenceMessage(clConfUsersList);
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        // A quit that arrives with a null or empty nickname is dropped instead of being shown.
        if (mFragment != null && !TextUtils.isEmpty(userNickName)) {
            mFragment.quitConferenceMessage(userNickName, isUserRoleCommon);
        }
    }

    @Override
    public void disconnected(long errorCode) {
        // A disconnect does not finish this activity; it starts PTZActivity on top and passes the
        // code as a long extra named ERROR_CODE. For example, disconnected(3) stores 3L.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("ERROR_CODE", errorCode);
        intent.setClass(this, PTZActivity.class);
        startActivity(intent);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean isEntry, boolean isMaster) {
    }

    @Override
    public void switchBigConfMode(int persons) {
    }

    @Override
    public void shareTips(long shareType) {
    }

    @Override
    public void tipsSelfMute() {
    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        if (mFragment != null)
            mFragment.cameraDeviceChange(isPlugin);
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        if (mFragment != null)
            mFragment.audioDeviceChange(isPlugin);
    }

    @Override
    public void boxQuitConference(CUserLoginJSON clUserLoginJSON) {
        if (mFragment != null)
            mFragment.boxQuitConference(clUserLoginJSON);
    }

    @Override
    public void controlKickout() {

    }

    @Override
    public void tipsAllMute() {
    }

    @Override
    public void audioOverrunSixteenMix() {
    }

    @Override
    public void monitorByMaster() {
    }

    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {
    }


    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {
    }


    @Override
    public void switchResolutionResult(long result) {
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
    public void onCancel(DialogInterface dialog) {
        // Cancelling the synchronizing dialog from getSettingInfo closes the entire settings
        // activity, not just the dialog.
        finish();
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    /**
     * 打开账号设置
     */
    private void openAccountSettingManage() {
        // Every open method follows the same order: assign mFragment, stop the stored presenter,
        // bind a new presenter to the fragment, then show it in content_frame. The old presenter's
        // stop therefore runs before its replacement is created.
        mFragment = MeetingAccountFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    private void presenterStop() {
        // Only the presenter held right now is stopped; one replaced earlier through setPresenter
        // is no longer reachable from here.
        if (meetingPresenter != null) {
            meetingPresenter.stop();
        }
    }

    private void openMeetingVideoResolutionManage() {
        // 打开会议视频分辨率设置
        mFragment = MeetingVideoResolutionFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    private void openMicSettingManage() {
        //打开话筒设置
        mFragment = MeetingMicFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    private void openCameraSettingManage() {
        //打开camera设置
        mFragment = MeetingCameraFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    /**
     * 打开Box信息
     */
    private void openBoxInfoSettingManage() {
        mFragment = MeetingBoxInfoSettingFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    /**
     * 打开扬声器设置
     */
    private void openSpeakerSettingManage() {
        mFragment = MeetingSpeakerFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);

    }

    /**
     * 打开设置基础页面
     */
    private void openSettingBaseManage() {
        // The base page opens both on the first configuration arrival and when most sub-pages
        // close.
        mFragment = MeetingBaseFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    //打开网络信息页面

    private void openNetWorkManage() {
        mFragment = MeetingNetworkInfoFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    private void openDownloadControl() {
        mFragment = MeetingDownloadControlFragment.newInstance();
        presenterStop();
        meetingPresenter = new MeetingSettingPresenter(mFragment);
        openFragment(mFragment, R.id.content_frame);
    }

    // Called on the main thread when an OpenMenuEvent is posted
    public void onEventMainThread(SDKCoreEvents.OpenMenuEvent menuID) {
        // Menu IDs 0 to 5, 12 and 13 each open one page. Any other ID, such as 6, is ignored and
        // the current page stays.
        switch (menuID.getMenuID()) {
            case 0:
                // 打开BOX信息页面
                openBoxInfoSettingManage();
                break;
            case 1:
                // 打开账号设置
                openAccountSettingManage();
                break;
            case 2:
                // 打开扬声器设置
                openSpeakerSettingManage();
                break;
            case 3:
                // 打开话筒设置
                openMicSettingManage();
                break;
            case 4:
                // 打开camera设置
                openCameraSettingManage();
                break;
            case 5:
                // 打开视频分辨率设置
                openMeetingVideoResolutionManage();
                break;
            case 12:
                // 打开下载设置
                openDownloadControl();
                break;
            case 13:
                // 打开网络信息设置
                openNetWorkManage();
                break;
            default:
                break;
        }
    }

    // Called on the main thread when a CloseMenuEvent is posted
    public void onEventMainThread(SDKCoreEvents.CloseMenuEvent menuID) {
        // Closing pages 0 to 5 returns to the base settings page, while closing 12 (download) or
        // 13 (network) returns to the box info page instead.
        switch (menuID.getmMenuID()) {
            case 0:
                // 关闭BOX信息页面
                openSettingBaseManage();
                break;
            case 1:
                // 关闭账号设置
                openSettingBaseManage();
                break;
            case 2:
                // 关闭扬声器设置
                openSettingBaseManage();
                break;
            case 3:
                // 关闭话筒设置
                openSettingBaseManage();
                break;
            case 4:
                // 关闭camera设置
                openSettingBaseManage();
                break;
            case 5:
                // 关闭视频分辨率设置
                openSettingBaseManage();
                break;
            case 12:
                //下载设置关闭。打开BOX信息页面
                openBoxInfoSettingManage();
                break;
            case 13:
                //网络设置关闭
                openBoxInfoSettingManage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAutoCancel() {
        // The timeout message is shown with Integer.MAX_VALUE passed to prompt, and the activity
        // finishes only when that message is dismissed.
        PromptUtil.prompt(this,
                QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_get_info_time_out),
                Integer.MAX_VALUE, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
    }

    @Override
    public void onManualCancel() {
        // A manual cancel finishes immediately, with no message shown.
        finish();
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo) {
        stopProgressDialog();
        // The first configuration opens the base page. Later ones update the base page only while
        // it is the current page.
        if (mFragment == null) {
            openSettingBaseManage();
        } else {
            if (mFragment != null && mFragment instanceof MeetingBaseFragment) {
                MeetingBaseFragment meetingBaseFragment = (MeetingBaseFragment) mFragment;
                meetingBaseFragment.updateBoxConfigInfo(clBoxConfigInfo);
            }
        }

        //刷新camera设置
        if (mFragment != null && mFragment instanceof MeetingCameraFragment) {
            MeetingCameraFragment cameraFragment = (MeetingCameraFragment) mFragment;
            cameraFragment.updateBoxConfigInfo(clBoxConfigInfo);
        }

        //刷新话筒设置
        if (mFragment != null && mFragment instanceof MeetingMicFragment) {
            MeetingMicFragment cameraFragment = (MeetingMicFragment) mFragment;
            cameraFragment.updateBoxConfigInfo(clBoxConfigInfo);
        }


        //刷新扬声器设置
        if (mFragment != null && mFragment instanceof MeetingSpeakerFragment) {
            MeetingSpeakerFragment cameraFragment = (MeetingSpeakerFragment) mFragment;
            cameraFragment.updateBoxConfigInfo(clBoxConfigInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only on API level 23 (M) and above, and only to the current
        // fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mFragment != null) {
                mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
