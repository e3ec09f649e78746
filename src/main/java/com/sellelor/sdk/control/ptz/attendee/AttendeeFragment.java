/*
 * Shows the conference's attendees in a two-group expandable list and lets the local user change
 * which video previews are shown and how they are laid out, then publish that layout. The
 * presenter arrives through setPresenter. getViews binds the widgets and, 500 ms later,
 * loadAttendees builds the adapter, so every callback that runs earlier finds a null adapter and
 * skips its work. Presenter callbacks (userInfoUpdate, newJoinConf, boxPreviewInfoNotify,
 * adjustBoxPreviewInfoNotify) push changes into the adapter. Taps on rows and on the show-mode
 * control pass through checkConfMode, change the adapter, and refreshPublishArea then swaps the
 * bottom button bar. Publish starts a progress dialog that stays up until
 * adjustBoxPreviewInfoNotify or disconnected stops it.
 */
package com.sellelor.sdk.control.ptz.attendee;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.AttendeeAdapter;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingActivity;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.ptz.conferenceInfo.ConferenceInfoActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.ToastUtils;
import com.sellelor.sdk.control.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the presenter's view, as the click listener for the bottom buttons, as the adapter's row
 * listener (onShowMode, onShowChange) and as the loading dialog's listener (onAutoCancel,
 * onManualCancel).
 */
public class AttendeeFragment extends BaseFragment implements AttendeeContract.View,
        View.OnClickListener, AttendeeAdapter.AttendeeClickListener
        , LoadingDialog.OnLoadingDialogListener {

    private static final String TAG = AttendeeFragment.class.getSimpleName();

    public static final String ARGUMENT_TASK_ID = "TASK_ID";

    /**
     * Request codes passed to startActivityForResult in onClick for the settings screen and the
     * conference info screen.
     */
    private static final int SETTING_REQUEST_CODE = 110;//设置request id
    private static final int MEETING_INFO_REQUEST_CODE = 111;//会议信息request id

    private ExpandableListView mAttendeeListView = null;
    private Button mBtnSetting = null;// 设置
    private Button mMeeting_manage = null;//会议管理
    private Button mBtnConfInfo = null;// 会议信息

    private AttendeeAdapter mAttendeeAdapter = null;
    private LinearLayout mPublishArea;
    private LinearLayout mBaseArea;

    private Button mPublish;// 发布
    private Button mCancelPublish;//取消发布

    private AttendeeContract.Presenter mPresenter;

    /**
     * Read only in setListeners: while it is true and the inherited onlineAttendees view exists,
     * tapping that view writes the cached attendee and preview state to the log.
     */
    private boolean mIsSupportPrintAttendes = true;

//**********************************life cycle**********************************

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created only by the delayed loadAttendees, so a resume that comes within
        // the first 500 ms finds it null.
        if (mAttendeeAdapter != null) {
            mAttendeeAdapter.refresh(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quitConference posts updateOnlineRunnable on the shared SDK handler with a 500 ms delay;
        // removing it here stops it from setting toolbar text after the view is gone.
        QSRemoteControllerSDK.getHandler().removeCallbacks(updateOnlineRunnable);
    }

    public static AttendeeFragment newInstance() {
        // The bundle is left empty; nothing is read back from the arguments here.
        Bundle arguments = new Bundle();
        AttendeeFragment fragment = new AttendeeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with the inherited contentFrame as root attaches the layout to it, and the
        // call returns contentFrame rather than the layout's own top view.
        return inflater.inflate(R.layout.gsdk_control_fragment_attendee, contentFrame);
    }

    @Override
    protected void onRightButtonClick() {
        // Layout switching needs checkConfMode to pass with isSwitchShowMode set. After the
        // switch, a preview layout type of 0 picks the "average" label and any other type picks
        // the "zoom" label.
        if (checkConfMode(true)) {
            mAttendeeAdapter.switchShowMode();
            updateShowModeState(mAttendeeAdapter.getCurrentPreviewLayoutType() == 0L);
            refreshPublishArea();
        }
    }

    @Override
    protected void onBackKeyClick() {

    }

    /**
     * @return 获取控制协议的P层
     */
    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getViews(View view) {
        if (view != null) {
            mAttendeeListView = (ExpandableListView) view.findViewById(R.id.user_list);
            mBtnSetting = (Button) view.findViewById(R.id.setting);// 设置
            mMeeting_manage = (Button) view.findViewById(R.id.meeting_manage);// 会议管理
            mBtnConfInfo = (Button) view.findViewById(R.id.conf_info);// 会议信息
            mPublishArea = (LinearLayout) view.findViewById(R.id.publishArea);
            mBaseArea = (LinearLayout) view.findViewById(R.id.baseArea);
            mPublish = (Button) view.findViewById(R.id.publish);
            mCancelPublish = (Button) view.findViewById(R.id.cancel_publish);

            // The 500 ms delay means mAttendeeAdapter stays null until loadAttendees runs, which
            // is why most callbacks check it first.
            mAttendeeListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAttendees();
                }
            }, 500);
        }

    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.ATTENDEES_TOOL_BAR;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Removes the default group arrow; together with onGroupClick returning true, groups stay
        // as expandGroup leaves them and can't be collapsed by tapping.
        mAttendeeListView.setGroupIndicator(null);
    }

    /**
     * Builds a new adapter around the current presenter and attaches it. It then syncs the
     * inherited showMode control's selected state and label with the adapter's full-screen flag,
     * and expands every group.
     */
    private void loadAttendees() {
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mPresenter);
        // expandGroup below relies on this fresh adapter having all groups collapsed.
        mAttendeeListView.setAdapter(mAttendeeAdapter);

        mAttendeeAdapter.notifyDataSetChanged();
        mAttendeeAdapter.setClickListener(this);

        updateOnlineAttendees();
        showMode.setSelected(mAttendeeAdapter.isFullScreen());
        updateShowModeState(mAttendeeAdapter.isFullScreen());
        expandGroup();// 展开树结构
    }

    /**
     * Slides a view down by its own full height over 500 ms: Y moves from 0 to 1.0 times the view
     * height, so the view ends just below where it sits.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * The reverse of moveToViewBottom: the view starts one full height below its place and slides
     * up to it over 500 ms.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Sets the toolbar's left text to a fixed label, and only when a presenter exists; it reads no
     * attendee data.
     */
    private void updateOnlineAttendees() {
        if (mPresenter != null) {
            setLeftText("布局控制");
        }
    }

    @Override
    public void showPreviewInfo() {

    }

    @Override
    public void userInfoUpdate(CConfUserInfo clConfUserInfo, boolean bNewUser) {
        if (clConfUserInfo != null) {
            if (mAttendeeAdapter != null) {
                mAttendeeAdapter.newJoinConf(clConfUserInfo.getUserID(), bNewUser);
                mAttendeeAdapter.notifyDataSetChanged();
            }

            // For the local user, the button is shown only for a main speaker who is not master.
            // Unlike setViewsValue, a master gets GONE here.
            if (mPresenter != null && clConfUserInfo.getUserID() == mPresenter.getLocalUserID()) {
                if(!clConfUserInfo.isRoleMaster() && clConfUserInfo.isRoleMainSpeaker()){
                    if(mMeeting_manage.getVisibility()==View.GONE){
                        mMeeting_manage.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if(mMeeting_manage.getVisibility()==View.VISIBLE){
                        mMeeting_manage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList) {
        if (clConfUsersList != null && mAttendeeAdapter != null) {
            mAttendeeAdapter.newJoinConf(clConfUsersList);
            mAttendeeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void adjustBoxPreviewInfoNotify(long lResult) {
        if (mAttendeeAdapter != null) {
            mAttendeeAdapter.refresh(true);
        }

        stopProgressDialog();
        if (lResult == 0) {
            PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_release_success), Integer.MAX_VALUE, null);
        } else {
            PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_release_failed), Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void boxPreviewInfoNotify() {
        if (mAttendeeAdapter != null) {
            mAttendeeAdapter.refresh(false);
        }
    }

    @Override
    protected void setListeners() {
        // 取消发布
        mCancelPublish.setOnClickListener(this);
        // 发布
        mPublish.setOnClickListener(this);

        // 会议管理
        mMeeting_manage.setOnClickListener(this);

        // 设置
        mBtnSetting.setOnClickListener(this);

        // 会议信息
        mBtnConfInfo.setOnClickListener(this);

        // Returning true consumes the group tap, so ExpandableListView never collapses or expands
        // a group on its own.
        mAttendeeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                return true;
            }
        });
        mAttendeeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {

                // getChild is called before the null check below, so a child click must only
                // arrive after loadAttendees has set the adapter.
                CConfUserPreviewInfo attendee = mAttendeeAdapter.getChild(groupPosition,
                        childPosition);
                CLogCatAdapter.d(TAG, "onChildClick attendee is null:"+String.valueOf(attendee == null));

                // Each path returns false, so the list's default child-click handling still runs;
                // the listener only adds the show/hide toggle.
                if (mAttendeeListView != parent || attendee == null) {
                    return false;
                }

                // A row in group 0 with preview type 2 is never toggled from a tap.
                if (groupPosition == 0 && attendee.getPreviewType() == 2L) {
                    return false;
                }

                if (!checkConfMode(false)) {
                    return false;
                }

                // Only rows with a positive preview type can be toggled; type 0 or negative is
                // ignored.
                if (attendee.getPreviewType() > 0L) {
                    showHiddenAttendee(attendee, groupPosition, childPosition);
                }
                return false;
            }
        });

        /**
         * 临时按钮 集体日志到终端
         */
        if (mIsSupportPrintAttendes && onlineAttendees != null) {
            onlineAttendees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击无效，等结束
                    onlineAttendees.setEnabled(false);
                    printAttendees();
                    onlineAttendees.setEnabled(true);
                    Toast.makeText(getActivity(), "日志打印完成：）", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Writes three snapshots to the log: the presenter's attendee map, the presenter's preview
     * info (layout type plus each user's preview type), and the adapter's two page lists.
     * mPresenter is used without a null check.
     */
    private void printAttendees(){
        HashMap<Long, CConfUserInfo> attendeeAllList = mPresenter.getAttendeeList();
        if (attendeeAllList != null) {
            // The map's iteration order is that of a HashMap, so entries don't come out in userID
            // order.
            Iterator<Map.Entry<Long, CConfUserInfo>> iter = attendeeAllList.entrySet().iterator();
            StringBuffer buffer = new StringBuffer();
            while (iter.hasNext()) {
                Map.Entry<Long, CConfUserInfo> entry = iter.next();
                CConfUserInfo info = entry.getValue();
                buffer.append("{userID:");
                buffer.append(info.getUserID());
                buffer.append(",name:");
                buffer.append(info.getUserName());
                buffer.append(",audioStatus:");
                buffer.append(info.getAudioStatus());
                buffer.append(",videoShare:");
                buffer.append(info.isVideoShare());
                buffer.append(",desktopShare:");
                buffer.append(info.isDesktopShare());
                buffer.append(",role:");
                buffer.append(info.getUserRole());
                buffer.append(",mediaShareStatus:");
                buffer.append(info.getMediaShareStatus());
                buffer.append(",userType:");
                buffer.append(info.getUserType());
                buffer.append(",clientType:");
                buffer.append(info.getUserClientType());
                buffer.append(",index:");
                buffer.append(info.getIndex());
                buffer.append("}\n");
            }
            CLogCatAdapter.i(TAG, "cache attendee all list:" + buffer.toString());
        }

        CBoxPreviewInfo previewInfo = mPresenter.previewInfo();
        if (previewInfo != null) {
            StringBuffer previeBuffer = new StringBuffer();
            previeBuffer.append("{{cache preview type:");
            previeBuffer.append(previewInfo.getPreviewLayoutType());
            previeBuffer.append("}");

            for (CConfUserPreviewInfo userInf : previewInfo.getPreviewInfoList()) {
                previeBuffer.append("{userID:");
                previeBuffer.append(userInf.getUserID());
                previeBuffer.append(",previewType:");
                previeBuffer.append(userInf.getPreviewType());
                previeBuffer.append("}");
            }
            previeBuffer.append("}\n");
            CLogCatAdapter.i(TAG, "cache previewInfo list:" + previeBuffer.toString());
        }
        //获取显示list
        if (mAttendeeAdapter != null) {
            // The adapter keys its lists by group: key 0 is logged as the shown group and key 1 as
            // the unshown group; a missing key yields null and is skipped.
            HashMap<Integer, ArrayList<CConfUserPreviewInfo>> pageAttendees = mAttendeeAdapter.getAttendees();
            ArrayList<CConfUserPreviewInfo> list = pageAttendees.get(0);
            if (list != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (CConfUserPreviewInfo userInf : list) {
                    // Null rows are skipped. An empty list gets an explicit size marker, so an
                    // empty group still shows up in the log.
                    if (userInf != null) {
                        buffer.append("{userID:");
                        buffer.append(userInf.getUserID());
                        buffer.append(",previewType:");
                        buffer.append(userInf.getPreviewType());
                        buffer.append("}");
                    }
                }
                if(list.size()==0){
                    buffer.append("{show list size 0");
                }
                buffer.append("}\n");
                CLogCatAdapter.i(TAG, "activity show group list:" + buffer.toString());
            }


            ArrayList<CConfUserPreviewInfo> list1 = pageAttendees.get(1);
            if (list1 != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (CConfUserPreviewInfo userInf : list1) {
                    if (userInf != null) {
                        buffer.append("{userID:");
                        buffer.append(userInf.getUserID());
                        buffer.append(",previewType:");
                        buffer.append(userInf.getPreviewType());
                        buffer.append("}");
                    }
                }
                if(list1.size()==0){
                    buffer.append("unshow list size 0");
                }
                buffer.append("}\n");
                CLogCatAdapter.i(TAG, "activity unshow group list:" + buffer.toString());
            }
        }

    }

    @Override
    protected void setViewsValue() {
        // Decides the meeting-manage button's first visibility. It is visible for a master;
        // otherwise visible only if the local user's info exists and marks a main speaker who is
        // not master. It is GONE without a presenter. Example: local user is main speaker, not
        // master, gives VISIBLE; common role gives GONE.
        if (mPresenter != null && mPresenter.isLocalUserRoleMaster()) {
            mMeeting_manage.setVisibility(View.VISIBLE);
        } else {
            if (mPresenter != null) {
                CConfUserInfo info = mPresenter.getUserInfo(mPresenter.getLocalUserID());
                if(info!=null
                        && !info.isRoleMaster()
                        && info.isRoleMainSpeaker()){
                    mMeeting_manage.setVisibility(View.VISIBLE);
                }
                else {
                    mMeeting_manage.setVisibility(View.GONE);
                }
            }
            else {
                mMeeting_manage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(@NonNull AttendeeContract.Presenter presenter) {
        // loadAttendees hands this presenter to the adapter, so a presenter set after that point
        // isn't seen by the adapter already built.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        // Join and leave events are acted on only while the host is a PTZActivity showing its
        // drawer; otherwise they are dropped.
        if (getActivity() instanceof PTZActivity && ((PTZActivity) getActivity()).isShowDrawer()) {
            enterConferenceMessage(clConfUsersList);
            updateOnlineAttendees();
        }
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        if (getActivity() instanceof PTZActivity && ((PTZActivity) getActivity()).isShowDrawer()) {
            quitConferenceMessage(userNickName, isUserRoleCommon);
            // The row is removed right away, but the toolbar update waits 500 ms on the shared
            // handler; onDestroyView cancels it.
            if (mAttendeeAdapter != null) {
                mAttendeeAdapter.removeAttendee(usrID);
            }
            QSRemoteControllerSDK.getHandler().postDelayed(updateOnlineRunnable, 500);
        }
    }

    /**
     * Held in a final field so that postDelayed in quitConference and removeCallbacks in
     * onDestroyView work with the same instance.
     */
    final Runnable updateOnlineRunnable = new Runnable() {

        @Override
        public void run() {
            updateOnlineAttendees();
        }
    };

    @Override
    public void disconnected(long errorCode) {
        // Closes a publish progress dialog that would otherwise wait for an
        // adjustBoxPreviewInfoNotify that may not come.
        if (getActivity() instanceof PTZActivity && ((PTZActivity) getActivity()).isShowDrawer()) {
            stopProgressDialog();
        }
    }

    @Override
    protected int getActivityWidth() {
        // The fragment takes 85% of the screen width; for example, a 1080 px wide screen gives
        // (int)(1080 * 0.85) = 918 px.
        return (int) (DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() * 0.85);
    }

    @Override
    public void reConnected() {

    }

    /**
     * 回调摄像头插拔动态通知
     */
    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        // Plug and unplug tips for cameras are shown only while the drawer is open.
        if (getActivity() instanceof PTZActivity && ((PTZActivity) getActivity()).isShowDrawer()) {
            showCameraDeviceChangeTips(isPlugin);
        }
    }

    /**
     * 回调音频插拔通知
     */
    @Override
    public void audioDeviceChange(boolean isPlugin) {
        if (getActivity() instanceof PTZActivity && ((PTZActivity) getActivity()).isShowDrawer()) {
            showAudioDeviceChangeTips(isPlugin);
        }
    }

    /**
     * 被网关注销
     */
    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {
        // A logout from the gateway side leads straight to the base class's forced quit.
        forceQuitConference();
    }

    /**
     * 回调踢通知
     */
    @Override
    public void controlKickout() {
        super.controlKickOut();
    }


//**********************************SHOW MODE**********************************


    // 窗口布局模式
    private void updateShowModeState(boolean isZoom) {
        // False shows the "switch to zoom" text and icon; true shows the "average" text and icon.
        // setCompoundDrawablesWithIntrinsicBounds places the drawable to the left of the text.
        if (!isZoom) {
            showMode.setText(getString(R.string.gsdk_control_switch_zoom));
            Drawable drawable = ContextCompat.getDrawable(getActivity(),
                    R.drawable.gsdk_control_show_mode_zoom);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            showMode.setText(getString(R.string.gsdk_control_average));
            Drawable drawable = ContextCompat.getDrawable(getActivity(),
                    R.drawable.gsdk_control_show_mode_average);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    private void expandGroup() {
        // getCount counts flattened rows, not groups. It equals the group count only while every
        // group is collapsed, as after setAdapter in loadAttendees.
        int groupCount = mAttendeeListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mAttendeeListView.expandGroup(i);
        }
    }

    private void refreshPublishArea() {

        // With no adapter the publish bar is shown. With an adapter, the bar is shown only while
        // it reports an unpublished adjustment.
        if (mAttendeeAdapter != null && !mAttendeeAdapter.isAdjustVideoShow()) {
            hiddenPublishArea();
        } else {
            showPublishArea();
        }
    }

    private void hiddenPublishArea() {
        // isShown is also false when an ancestor is hidden, so in that case this returns without
        // restoring the base bar.
        if (mPublishArea == null || !mPublishArea.isShown()) {
            return;
        }
        mPublishArea.setVisibility(View.GONE);
        mPublishArea.clearAnimation();
        mPublishArea.setAnimation(moveToViewBottom());
        // The publish and base bars take turns in the same spot, so the list's ABOVE rule is moved
        // to whichever bar is now visible; otherwise the list would stay anchored to a GONE view.
        mBaseArea.setVisibility(View.VISIBLE);
        mPublishArea.setClickable(false);
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams) mAttendeeListView.getLayoutParams();
        param.removeRule(RelativeLayout.ABOVE);
        param.addRule(RelativeLayout.ABOVE, mBaseArea.getId());
        mAttendeeListView.setLayoutParams(param);
    }

    private void notifyDataChange() {
        if (mAttendeeAdapter != null) {
            mAttendeeAdapter.notifyDataSetChanged();
        }
    }

    private void showPublishArea() {
        // Unlike hiddenPublishArea, this guard checks the view's own visibility, so it also runs
        // when the bar is INVISIBLE-free but an ancestor is hidden.
        if (mPublishArea == null || mPublishArea.getVisibility() != View.GONE) {
            return;
        }
        mBaseArea.setVisibility(View.GONE);
        mPublishArea.setVisibility(View.VISIBLE);
        mPublishArea.clearAnimation();
        mPublishArea.setAnimation(moveToViewLocation());
        mPublishArea.setClickable(true);
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams) mAttendeeListView.getLayoutParams();
        param.removeRule(RelativeLayout.ABOVE);
        param.addRule(RelativeLayout.ABOVE, mPublishArea.getId());
        mAttendeeListView.setLayoutParams(param);
    }

    // 发布到TV
    private void publishToTV() {
        // When the adapter refuses the adjustment, only a toast is shown and the publish bar
        // stays. Otherwise the dialog starts, the bar hides and the adapter sends the new layout,
        // whose answer comes in adjustBoxPreviewInfoNotify.
        if (!mAttendeeAdapter.canAdjust()) {
            ToastUtils.showToast(getActivity(),
                    getString(R.string.gsdk_control_hide_only_video_prompt));
        } else {

            startProgressDialog(getString(R.string.gsdk_control_release), false);
            hiddenPublishArea();
            if (mAttendeeAdapter != null) {
                mAttendeeAdapter.confirmAdjust();
            }
        }
    }

    /**
     * False while the publish bar is on screen, meaning an adjustment has not yet been published
     * or cancelled.
     */
    public boolean isCanClose() {
        return (mPublishArea != null && !mPublishArea.isShown());
    }

    private void showHiddenAttendee(CConfUserPreviewInfo attendee, int groupPosition,
            int childPosition) {
        // The adapter returns false when the toggle breaks a display limit. In group 0 that is
        // hiding the last shown video; in group 1 it is showing one more video than allowed.
        boolean result = mAttendeeAdapter.updateShowState(attendee, groupPosition);

        // A refused hide leaves the data untouched, so no refresh is needed; a refused show
        // refreshes anyway so the row redraws in its old state.
        if (groupPosition == 0 && !result) {
            // 显示数量：最少有一个视频
            CLogCatAdapter.i(TAG, "video show min 1");
            PromptUtil.prompt(getActivity(),
                    getString(R.string.gsdk_control_hide_only_video_prompt), Integer.MAX_VALUE,
                    null);
        } else if (groupPosition == 1 && !result) {
            // 显示数量：最多4个
            CLogCatAdapter.i(TAG, "video show max 4");
            PromptUtil.prompt(getActivity(),
                    getString(R.string.gsdk_control_more_than_maximum_display), -2, null);
            notifyDataChange();
        } else {
            notifyDataChange();
            refreshPublishArea();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSetting) {
            Intent intent = new Intent(getActivity(), MeetingSettingActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION keeps the host activity's onUserLeaveHint from firing
            // when this screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, SETTING_REQUEST_CODE);
        } else if (v == mPublish) {
            // publishToTV starts a progress dialog that is stopped by adjustBoxPreviewInfoNotify
            // when the result arrives, or by disconnected.
            publishToTV();
        } else if (v == mCancelPublish) {
            // Cancel reverses the pending adjustment in the adapter, then recomputes the mode
            // label from the adapter's full-screen flag, since the cancelled change may have
            // switched the layout.
            hiddenPublishArea();
            mAttendeeAdapter.cancelAdjust();
            updateShowModeState(mAttendeeAdapter.isFullScreen());
            notifyDataChange();
        } else if (v == mMeeting_manage) {//会议管理
            // Meeting management isn't opened here; whichever EventBus subscriber handles
            // GotoMeetingManage does it.
            EventBus.getDefault().post(new SDKCoreEvents.GotoMeetingManage());
        }
        else if (v == mBtnConfInfo) {//会议信息
            Intent intent = new Intent(getActivity(), ConferenceInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, MEETING_INFO_REQUEST_CODE);
        }
    }

    @Override
    public void onShowMode(CConfUserPreviewInfo attendee, int groupPosition,
            int childPosition, View view) {
        // Same gating and label update as onRightButtonClick, but it enlarges the tapped attendee
        // instead of toggling the layout.
        if (checkConfMode(true)) {
            mAttendeeAdapter.switchToBigShow(attendee);
            updateShowModeState(
                    mAttendeeAdapter.getCurrentPreviewLayoutType() == 0L);
            refreshPublishArea();
        }
    }

    /**
     * Outside packet display every action is allowed. In packet display: a common role is always
     * refused; speaker plus master is always allowed; a speaker alone may switch show mode but not
     * toggle rows; a master alone may toggle rows but not switch show mode; any other role passes.
     * Example: master only with isSwitchShowMode false returns true; master only with true prompts
     * and returns false.
     */
    private boolean checkConfMode(boolean isSwitchShowMode) {
        if (mPresenter.isPacketDisplay()) {
            if (CConfUserInfo.Role.isCommon(mPresenter.getSelfRole())) {
                PromptUtil
                        .prompt(getActivity(), getString(R.string.gsdk_control_open_big_mode),
                                Integer.MAX_VALUE, null);
                return false;
            } else if (CConfUserInfo.Role.isSpeaker(mPresenter.getSelfRole()) &&
                    CConfUserInfo.Role.isMaster(mPresenter.getSelfRole())) {
                return true;
            } else if (CConfUserInfo.Role.isSpeaker(mPresenter.getSelfRole()) &&
                    !isSwitchShowMode) {
                PromptUtil
                        .prompt(getActivity(), getString(R.string.gsdk_control_open_big_mode),
                                Integer.MAX_VALUE, null);
                return false;
            } else if (CConfUserInfo.Role.isMaster(mPresenter.getSelfRole())
                    && isSwitchShowMode) {
                PromptUtil
                        .prompt(getActivity(), getString(R.string.gsdk_control_open_big_mode),
                                Integer.MAX_VALUE, null);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onShowChange(CConfUserPreviewInfo attendee, int groupPosition,
            int childPosition, View view) {

        CLogCatAdapter.d(TAG, "onShowChange attendee is null:"+String.valueOf(attendee == null));
        // Row toggle from the adapter's own control. Unlike the child-click path, it has no group
        // 0 / preview type 2 filter.
        if (checkConfMode(false)) {
            if (attendee != null) {
                if (attendee.getPreviewType() > 0L) {
                    showHiddenAttendee(attendee, groupPosition, childPosition);
                }
            }
        }
    }

    @Override
    public void onAutoCancel() {
        // The loading dialog ran out of time. The drawer closes only once the user dismisses the
        // prompt, and the host activity must be a PTZActivity for the cast.
        PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_release_time_out),
                Integer.MAX_VALUE, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((PTZActivity) getActivity()).closeDrawer();
                    }
                });
    }

    @Override
    public void onManualCancel() {
        ((PTZActivity) getActivity()).closeDrawer();
    }
}
