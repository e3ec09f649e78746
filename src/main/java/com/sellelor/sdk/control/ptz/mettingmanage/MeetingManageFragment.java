/*
 * Builds the attendee-management panel shown in the PTZ activity's drawer. It lists conference
 * attendees in an ExpandableListView through a MeetingManageAdapter that reads from the presenter,
 * and it routes row actions to the presenter: mute or unmute, set speaker, and kick out behind a
 * confirm dialog. The presenter must be injected through setPresenter before initData and
 * setViewsValue run, because both dereference it. Conference events arrive through the
 * MeetingManageContract.View callbacks, and most of them are acted on only while the host is a
 * PTZActivity with its drawer open. Two fields carry state between calls: isAllMute mirrors the
 * room mute state, and mUserId holds the kick-out target between the row click and the dialog
 * confirmation.
 */
package com.sellelor.sdk.control.ptz.mettingmanage;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingManageAdapter;
import com.sellelor.sdk.control.bean.ConfManageUserInfo;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.ToastUtils;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MeetingManageFragment extends BaseFragment implements MeetingManageContract.View, View.OnClickListener, MeetingManageAdapter.MeetingManageListener, SimpleDialogFragment.SimpleDialogListenerProvider {

    private final String                    TAG                          = MeetingManageFragment.class.getSimpleName();

    public static final String              ARGUMENT_TASK_ID             = "TASK_ID";

    //与会人员管理相关
    private ExpandableListView              mMeetingManageListView       = null;
    private Button                          mBtnAllMute                  = null;
    private Button                          mConferenceSync              = null;
    private LinearLayout                    mBaseArea                    = null;
    private MeetingManageAdapter            mMeetingManageAdapter        = null;
    private MeetingManageContract.Presenter mPresenter;
    /**
     * Attendee picked for kick-out, set in onKickOutClick and read when the confirm button is
     * pressed; the confirm handler does nothing while it is still 0.
     */
    private long                            mUserId                      = 0;
    /**
     * Local copy of the room-wide mute state that picks the all-mute button's label; it is
     * reloaded from the presenter in setViewsValue and conferenceRoomInfo and flipped in onClick.
     */
    private boolean                         isAllMute                    = false;

    /**
     * Rebuilt by loadAttendees from the presenter's preview list, holding new objects that carry
     * only each user ID and preview type.
     */
    private ArrayList<CConfUserPreviewInfo> mShowList = new ArrayList<>();


    /**
     * Arguments start as an empty bundle, so nothing is passed in at creation; all data comes
     * later from the presenter.
     */
    public static MeetingManageFragment newInstance() {
        Bundle arguments = new Bundle();
        MeetingManageFragment fragment = new MeetingManageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root, inflate attaches the layout to contentFrame and returns that root,
        // so contentFrame is the view handed back.
        return inflater.inflate(R.layout.gsdk_control_fragment_meeting_manage, contentFrame);
    }

    @Override
    protected void getViews(View rootView) {
        // getViews tolerates a null root and leaves every view field null, which would make the
        // later setup calls fail.
        if (rootView != null) {
            mMeetingManageListView = (ExpandableListView) rootView.findViewById(R.id.user_list);
            mBtnAllMute = (Button) rootView.findViewById(R.id.all_mute);
            mBaseArea = (LinearLayout) rootView.findViewById(R.id.baseArea);
            mConferenceSync = (Button) rootView.findViewById(R.id.conference_sync);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // The default expand/collapse arrow is removed because groups are expanded once by
        // expandGroup and group clicks are swallowed.
        mMeetingManageListView.setGroupIndicator(null);
        loadAttendees();
    }

    @Override
    protected int getActivityWidth() {
        // The panel takes 85% of the screen width, e.g. 1080 px wide gives (int) 918.0 = 918 px.
        int width = (int) (DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() * 0.85);
        return width;
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {
        // The hardware back key does the same as the toolbar back button: it posts
        // GotoAttendeeManage on the EventBus.
        EventBus.getDefault().post(new SDKCoreEvents.GotoAttendeeManage());
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.METTING_MANAGE_TOOL_BAR;
    }

    @Override
    protected void setListeners() {
        mBtnAllMute.setOnClickListener(this);
        mConferenceSync.setOnClickListener(this);
        mMeetingManageListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Each child row is assumed to be a ConfManageUserInfo; the adapter then
                        // opens that attendee's action toolbar.
                        ConfManageUserInfo info = (ConfManageUserInfo) mMeetingManageAdapter
                                .getChild(groupPosition, childPosition);
                        mMeetingManageAdapter.expandToolbar(info);
                        // Returning false leaves the click unconsumed, so the list's own
                        // child-click handling still runs.
                        return false;
                    }
                });
        mMeetingManageListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning true consumes the group click, so the user cannot collapse the groups
                // that expandGroup opened.
                return true;
            }
        });
    }

    @Override
    protected void setViewsValue() {
        // A local user who is main speaker but not master has the base area hidden; masters keep
        // it whatever their speaker role.
        if (mPresenter != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(mPresenter.getLocalUserID());
            if (!userInfo.isRoleMaster() && userInfo.isRoleMainSpeaker()) {
                mBaseArea.setVisibility(View.GONE);
            }
        }
        // This mute-state read sits outside the null check above, so it always needs an injected
        // presenter.
        isAllMute = mPresenter.isConferenceRoomMute();
        setAllMuteState(isAllMute);
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {
        EventBus.getDefault().post(new SDKCoreEvents.GotoAttendeeManage());
    }

    @Override
    public void setPresenter(@NonNull MeetingManageContract.Presenter presenter) {
        // The presenter passes through CommonUtil.checkNotNull before it is stored; getPresenter
        // hands the same object back to the base class.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        // Join events are only shown while this panel is visible in a PTZActivity's open drawer;
        // otherwise they are dropped with no refresh.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity)getActivity()).isShowDrawer()) {
                enterConferenceMessage(clConfUsersList);
                mMeetingManageAdapter.refreshData();
            }
        }
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity)getActivity()).isShowDrawer()) {
                quitConferenceMessage(userNickName, isUserRoleCommon);
                // On a quit, only the departed user's row is removed by ID rather than reloading
                // the whole list.
                mMeetingManageAdapter.removeAttendee(usrID);
            }
        }
    }

    @Override
    public void disconnected(long errorCode) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity)getActivity()).isShowDrawer()) {
                // Disconnects get the same drawer-open guard, so an error code arriving while the
                // drawer is closed is not shown here.
                disConnectingBox(errorCode);
            }
        }
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity)getActivity()).isShowDrawer()) {
                showCameraDeviceChangeTips(isPlugin);
            }
        }
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity)getActivity()).isShowDrawer()) {
                showAudioDeviceChangeTips(isPlugin);
            }
        }
    }

    @Override
    public void boxQuitConference(CUserLoginJSON clUserLoginJSON) {

    }

    @Override
    public void controlKickout() {
        // Kick-out of this controller is handled by the base fragment's controlKickOut.
        super.controlKickOut();
    }

    @Override
    public void conferenceRoomInfo() {
        // Room info changes reload the mute flag from the presenter, so the button follows mute
        // changes made elsewhere.
        isAllMute = mPresenter.isConferenceRoomMute();
        setAllMuteState(isAllMute);
    }

    private void expandGroup() {
        // This runs right after setAdapter, when no group is expanded yet, so getCount() equals
        // the group count. It is read once, so the child rows added by each expansion don't extend
        // the loop.
        int groupCount = mMeetingManageListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mMeetingManageListView.expandGroup(i);
        }
    }

    private void expandToolbar(ConfManageUserInfo info, View v) {
        if (info == null || v == null) {
            return;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // If the row's bottom plus a 45 dp toolbar plus the status bar passes the window height,
        // the list scrolls. E.g. bottom 1700, 45 dp = 135 px at density 3, status bar 72: 1907 >
        // 1800 triggers the scroll.
        if ((v.getBottom() + DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(45)
                + DensityUtil.instance(QSRemoteControllerSDK.getContext()).getStatusBarHeight())
                > DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWindowHeight()) {
            notifyDataChange();
            // The last visible item is scrolled to sit 45 dp from the top, making room for the
            // toolbar below the row.
            mMeetingManageListView.smoothScrollToPositionFromTop(
                    mMeetingManageListView.getLastVisiblePosition(),
                    DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(45));
        } else {
            notifyDataChange();
        }
    }

    private void notifyDataChange() {
        // The adapter exists only after loadAttendees, so refreshes arriving earlier are ignored.
        if (mMeetingManageAdapter != null) {
            mMeetingManageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnAllMute) {
            // The button's look changes only when the presenter call returns true, but the flag
            // flips either way; conferenceRoomInfo later reloads it from the presenter.
            if (isAllMute) {
                if (mPresenter.unMuteAllAudio()) {
                    setAllMuteState(false);
                }
                isAllMute = false;
            } else {
                if (mPresenter.muteAllAudio()) {
                    setAllMuteState(true);
                }
                isAllMute = true;
            }
        } else if (v == mConferenceSync) {
            ToastUtils.showToast(getActivity(), "同步会场显示功能暂未实现...");
        }
    }

    private void setAllMuteState(boolean isAllMute){
        Drawable drawable;
        // The button offers the opposite action: while muted it shows the unmute icon and text,
        // otherwise the mute ones.
        if (isAllMute) {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_unmute);
            mBtnAllMute.setText(R.string.gsdk_control_all_unmute);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_mute);
            mBtnAllMute.setText(R.string.gsdk_control_all_mute);
        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size before placing it above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnAllMute.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onKickOutClick(ConfManageUserInfo attendee, int groupPosition, int childPosition,
                               View attendeeInfoLayout) {
        // The ID is kept in a field because the dialog answers later through DialogListener, not
        // through this method.
        mUserId = attendee.getUserID();
        CConfUserInfo userInfo = mPresenter.getUserInfo(mUserId);
        String msg;
        if (userInfo != null) {
            // The prompt uses the user's name when the presenter knows the user, and the numeric
            // ID otherwise.
            msg = MessageFormat.format(getString(R.string.gsdk_control_confirm_kick_out_message), userInfo.getUserName());
        } else {
            msg = MessageFormat.format(getString(R.string.gsdk_control_confirm_kick_out_message), mUserId);
        }
        // A confirm/cancel dialog with request code 0; getDialogListener returns this same
        // listener, so a dialog that looks up its listener through the provider reaches the same
        // kick-out handler.
        SimpleDialogFragment dialogFragment = SimpleDialogFragment.makeConfirmCancel(0, msg,
                QSRemoteControllerSDK.getContext(), false, R.string.gsdk_control_confirm_kick_out, R.string.gsdk_control_common_cancel_btn_title);
        dialogFragment.setListener(DialogListener);
        dialogFragment.show(this);
    }

    @Override
    public void onMuteClick(ConfManageUserInfo attendee, int groupPosition, int childPosition,
                            View attendeeInfoLayout) {
        if (attendee != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(attendee.getUserID());
            if (userInfo != null) {
                // The toggle direction comes from the presenter's current user info, not from the
                // row, and nothing happens for a user the presenter doesn't know.
                if (userInfo.isAudioMute())  {
                    mPresenter.unMuteAudio(attendee.getUserID());
                } else {
                    mPresenter.muteAudio(attendee.getUserID());
                }
            }
        }
    }

    @Override
    public void onSetSpeakerClick(ConfManageUserInfo attendee, int groupPosition, int childPosition,
                                  View attendeeInfoLayout) {
        if (attendee != null) {
            // Speaker assignment is sent straight to the presenter; the list refreshes later
            // through userInfoUpdate if the presenter reports it.
            mPresenter.setUserSpeaker(attendee.getUserID());
        }
    }

    private void loadAttendees() {
        mShowList.clear();
        // Each preview entry is copied into a new object with only its user ID and preview type,
        // so later changes to the presenter's list don't alter mShowList.
        for (CConfUserPreviewInfo video : mPresenter.previewInfo().getPreviewInfoList()) {
            CConfUserPreviewInfo info = new CConfUserPreviewInfo(video.getUserID(), video.getPreviewType());
            mShowList.add(info);
        }

        // Each call builds a fresh adapter, replacing the previous one and its click listener,
        // then expands every group.
        mMeetingManageAdapter = new MeetingManageAdapter(getActivity(), mPresenter);
        mMeetingManageListView.setAdapter(mMeetingManageAdapter);
        mMeetingManageAdapter.notifyDataSetChanged();
        mMeetingManageAdapter.setClickListener(this);

        expandGroup();
    }

    @Override
    public SimpleDialogFragment.SimpleDialogListener getDialogListener() {
        return DialogListener;
    }

    /**
     * 用于全局弹框确定按钮点击事件
     */
    private SimpleDialogFragment.SimpleDialogListener DialogListener = new SimpleDialogFragment.SimpleDialogListener() {

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            // Only a positive ID set by onKickOutClick is kicked; the field keeps that ID after
            // the kick.
            if (mUserId > 0) {
                mPresenter.kickOut(mUserId);
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {

        }
    };

    @Override
    public void userInfoUpdate() {
        // The list redraws first; then, if the local user now holds neither the main-speaker nor
        // the master role, a prompt is shown with an Integer.MAX_VALUE duration.
        notifyDataChange();
        if (mPresenter != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(mPresenter.getLocalUserID());
            if (userInfo != null && !userInfo.isRoleMainSpeaker() && !userInfo.isRoleMaster()) {
                PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_not_role_main_speaker), Integer.MAX_VALUE,
                        new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Closing the prompt posts CloseDrawer, so a user without
                                // management rights is taken out of this panel.
                                EventBus.getDefault().post(new SDKCoreEvents.CloseDrawer());
                            }
                        });
            }
        }
    }

    @Override
    public void boxPreviewInfoNotify() {
        // Unlike the join and quit callbacks, preview updates refresh the adapter without the
        // drawer-open check, so the adapter must already exist.
        mMeetingManageAdapter.refreshData();
    }
}
