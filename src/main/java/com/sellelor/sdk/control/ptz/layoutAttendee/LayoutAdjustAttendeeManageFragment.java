/*
 * Hosts one ExpandableListView that switches between two adapters, chosen by the checked segment:
 * a LayoutAdjustAdapter for showing, hiding and enlarging participants' video before publishing
 * the layout, and an AttendeeManageAdapter for per-user mute, kick-out and speaker actions.
 * Conference events arrive from the presenter through the contract's View methods. They are routed
 * by getSegmentIndex(), and many are acted on only when the host is a PTZActivity whose drawer is
 * shown. A pending layout edit reveals a publish area that replaces the base button bar and
 * re-anchors the list above it. Publishing opens a progress dialog that adjustBoxPreviewInfoNotify
 * closes. Delayed list refreshes and the toolbar auto-collapse run on the SDK's shared handler and
 * are removed in onDestroyView.
 */
package com.sellelor.sdk.control.ptz.layoutAttendee;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.AttendeeManageAdapter;
import com.sellelor.sdk.control.adapter.LayoutAdjustAdapter;
import com.sellelor.sdk.control.bean.ConfManageUserInfo;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingActivity;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.ptz.conferenceInfo.ConferenceInfoActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.util.ToastUtils;
import com.sellelor.sdk.control.view.LoadingDialog;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 布局调整与参会人管理界面
 */
public class LayoutAdjustAttendeeManageFragment extends BaseFragment implements LayoutAdjustAttendeeManageContract.View,
        View.OnClickListener, LayoutAdjustAdapter.LayoutAdjustClickListener, AttendeeManageAdapter.AttendeeManageListener,
        LoadingDialog.OnLoadingDialogListener, RadioGroup.OnCheckedChangeListener, SimpleDialogFragment.SimpleDialogListenerProvider {

    public static final String ARGUMENT_TASK_ID = "TASK_ID";
    private static final String TAG = LayoutAdjustAttendeeManageFragment.class.getSimpleName();

    private LayoutAdjustAttendeeManageContract.Presenter mPresenter;
    private SegmentedGroup segmented;
    private ExpandableListView mAttendeeListView = null;
    private Button mBtnSetting = null;
    private Button mBtnAllMute = null;
    private Button mBtnConfInfo = null;
    private Button mBtnConfSynchronization = null;
    private LayoutAdjustAdapter mLayoutAdjustAdapter = null;
    private AttendeeManageAdapter mAttendeeManageAdapter = null;
    /**
     * Set true in setViewsValue only when PackageUtils reports the app environment "D"
     * (case-insensitive); while false, clicks on mPrintLog do nothing.
     */
    private boolean mIsSupportPrintAttendes = false;
    /**
     * Request code for ConferenceInfoActivity; SETTING_REQUEST_CODE below is the one for
     * MeetingSettingActivity, so results from the two launches can be told apart.
     */
    private static final int MEETING_INFO_REQUEST_CODE = 111;
    private static final int SETTING_REQUEST_CODE = 110;
    private Button mCancelPublish;
    private View mPrintLog;
    private Button mPublish;
    private LinearLayout mPublishArea;
    private LinearLayout mBaseArea;
    /**
     * User targeted by the confirm dialog that is currently open. onKickOutClick and
     * onSetSpeakerClick set it before showing the dialog, and DialogListener reads it when the
     * positive button is pressed. Values of zero or less are ignored there.
     */
    private long mUserId = 0;
    /**
     * Delay in milliseconds (5000 = 5 s) before autoCollapsed closes an attendee toolbar that a
     * child click opened.
     */
    private static final int AUTO_COLLAPSED = 5000;
    /**
     * Request codes given to SimpleDialogFragment; DialogListener compares against them to decide
     * whether the positive button kicks out mUserId or makes that user the speaker.
     */
    private static final int REQUEST_KICK_OUT = 1;
    private static final int REQUEST_SET_SPEAKER = 2;
    /**
     * Group positions the user has expanded in the attendee segment while the presenter reports
     * isPacketDisplay(). Expand and collapse listeners add and remove entries without duplicates,
     * expandGroup() reads them back after a reload, and loadLayout clears them.
     */
    private ArrayList<Integer> expandGroup = new ArrayList<>();
    /**
     * Child indices inside the segmented control, compared with the value of getSegmentIndex(); -1
     * there means no button is checked.
     */
    private static final int LAYOUT_SEGMENT = 0;
    private static final int ATTENDEE_SEGMENT = 1;

    @Override
    public void onResume() {
        super.onResume();
        if (mLayoutAdjustAdapter != null) {
            // The layout adapter is refreshed on every resume whichever segment is showing,
            // because it is kept alive while the attendee adapter is on screen.
            mLayoutAdjustAdapter.refresh(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both runnables use the SDK-wide handler, which outlives this view. Removing them here
        // stops them from touching the adapters after the list is gone.
        QSRemoteControllerSDK.getHandler().removeCallbacks(autoCollapsed);
        QSRemoteControllerSDK.getHandler().removeCallbacks(attendeeRunnable);
    }

    public static LayoutAdjustAttendeeManageFragment newInstance() {
        // The bundle is empty; no arguments are read back in the shown code.
        Bundle arguments = new Bundle();
        LayoutAdjustAttendeeManageFragment fragment = new LayoutAdjustAttendeeManageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created before the layout is inflated, so setViewsValue, setListeners
        // and the delayed loadLayout can already call mPresenter.
        mPresenter = new LayoutAdjustAttendeeManagePresenter(this);
        // The layout is inflated into the base class's contentFrame container rather than into the
        // container argument.
        return inflater.inflate(R.layout.gsdk_control_fragment_layout_attendee, contentFrame);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CLogCatAdapter.i(TAG, "hidden=" + hidden);
        // A fragment shown again restarts the presenter and reapplies the master-only button
        // visibility, since the local role may have changed while it was hidden.
        if (mPresenter != null && !hidden) {
            mPresenter.start();
            updateButtonState(mPresenter.getSelfMaster());
            // 刷新界面
            if (mLayoutAdjustAdapter != null) {
                mLayoutAdjustAdapter.refresh(true);
            }
        }
    }

    private void updatePublishButtonTipsText() {
        if (mPresenter != null) {
            // While the conference room is in sync mode the publish button is labelled to
            // synchronise to everyone; otherwise it shows the plain publish text.
            if (mPresenter.isConferenceRoomSync()) {
                mPublish.setText(getActivity().getText(R.string.gsdk_control_synchronize_to_everyone));
            } else {
                mPublish.setText(getActivity().getText(R.string.gsdk_control_publish));
            }
        }
    }

    public void switchLayout() {
        // Stops the presenter, then drops any pending publish area without animation before
        // returning to the layout segment.
        mPresenter.stop();
        forceHiddenPublishArea();
        View view = segmented.getChildAt(LAYOUT_SEGMENT);
        if (view != null) {
            // If the layout segment was not already checked, check() fires onCheckedChanged, which
            // loads the layout too. RadioGroup skips the callback when the id is already checked,
            // and the explicit loadLayout below covers that case.
            segmented.check(view.getId());
        }
        loadLayout();
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        if (isVisible) {
            // The attendee list is refreshed after the 1 s delay of attendeeRefresh, while the
            // layout list is refreshed at once.
            if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                attendeeRefresh();
            } else if (getSegmentIndex() == LAYOUT_SEGMENT) {
                mLayoutAdjustAdapter.refresh(true);
            }
        }
    }

    /**
     * 延迟刷新参会人列表
     */
    private void attendeeRefresh() {
        // Every call queues another run. Handler.postDelayed does not merge repeated posts of the
        // same runnable, and only onDestroyView removes pending ones.
        QSRemoteControllerSDK.getHandler().postDelayed(attendeeRunnable, 1000);
    }

    @Override
    protected void onBackKeyClick() {
        // Forgets the remembered attendee group expansion when the back key is handled by the base
        // fragment.
        expandGroup.clear();
        expandGroup = null;
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Closes any expanded attendee toolbar and redraws the list. Each child click in the attendee
     * segment reposts it AUTO_COLLAPSED ms ahead.
     */
    final Runnable autoCollapsed = new Runnable() {
        @Override
        public void run() {
            mAttendeeManageAdapter.expandClear();
            mAttendeeManageAdapter.refreshData();
        }
    };

    /**
     * Redraws the attendee list from the presenter's data; posted with a 1 s delay by
     * attendeeRefresh.
     */
    final Runnable attendeeRunnable = new Runnable() {
        @Override
        public void run() {
            mAttendeeManageAdapter.refreshData();
        }
    };

    @Override
    protected void getViews(View view) {
        if (view != null) {
            segmented = (SegmentedGroup) view.findViewById(R.id.segmented);
            mPrintLog = view.findViewById(R.id.print_log);
            mAttendeeListView = (ExpandableListView) view.findViewById(R.id.user_list);
            mBtnSetting = (Button) view.findViewById(R.id.setting);
            mBtnAllMute = (Button) view.findViewById(R.id.all_mute);
            mBtnConfInfo = (Button) view.findViewById(R.id.conf_info);
            mBtnConfSynchronization = (Button) view.findViewById(R.id.conf_synchronization);
            mPublishArea = (LinearLayout) view.findViewById(R.id.publishArea);
            mBaseArea = (LinearLayout) view.findViewById(R.id.baseArea);
            mPublish = (Button) view.findViewById(R.id.publish);
            mCancelPublish = (Button) view.findViewById(R.id.cancel_publish);
            // The first adapter is attached 500 ms later on the list's own message queue, after
            // initData and setListeners have had a chance to run.
            mAttendeeListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLayout();
                }
            }, 500);

        }
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Passing null removes the default expand/collapse arrow drawn beside each group header.
        mAttendeeListView.setGroupIndicator(null);
    }

    /**
     * 移动到下方
     * */
    public static TranslateAnimation moveToViewBottom() {
        // Slides from the view's own position down by one full height of itself (toY 1.0 relative
        // to self) over 500 ms; used when the publish area is hidden.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从下方移动到原位置
     * */
    public static TranslateAnimation moveToViewLocation() {
        // Reverse of moveToViewBottom: starts one full height below and slides back to position 0
        // in 500 ms; used when the publish area appears.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    @Override
    public void switchBigConfMode(int persons) {
        // The banner is forwarded to the base class only when the host is a PTZActivity with its
        // drawer open; in any other host or state the event is dropped.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                super.switchBigConfMode(persons);
            }
        }
    }

    @Override
    public void tipsSelfMute() {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                super.tipsSelfMute();
            }
        }
    }

    /**
     * 接收16路混音音频溢出回调通知
     **/
    @Override
    public void audioOverrunSixteenMix() {
        // Same drawer gate as switchBigConfMode: the 16-way mix overrun notice reaches the base
        // handler only while the PTZActivity drawer is open.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                super.audioOverrunSixteenMix();
            }
        }
    }

    private void updateBigConfTips() {
    }

    @Override
    public void showPreviewInfo() {

    }

    @Override
    public void userInfoUpdate(CConfUserInfo clConfUserInfo, boolean bNewUser) {
        if (mPresenter != null) {
            // An update about the local user may carry a role change, so the master-only buttons
            // are re-evaluated from the new role.
            if (clConfUserInfo.getUserID() == mPresenter.getLocalUserID()) {
                updateButtonState(CConfUserInfo.Role.isMaster(clConfUserInfo.getUserRole()));
            }
        }
        // Unlike the other event handlers, this one also runs when the host is not a PTZActivity;
        // only a PTZActivity with a closed drawer skips the list update.
        if (!(getActivity() instanceof PTZActivity) || ((PTZActivity) getActivity()).isShowDrawer()) {
            if (clConfUserInfo != null) {
                if (getSegmentIndex() == LAYOUT_SEGMENT) {
                    if (mLayoutAdjustAdapter != null) {
                        // The layout adapter is told about the single user and whether the user is
                        // new, then redrawn.
                        mLayoutAdjustAdapter.newJoinConf(clConfUserInfo.getUserID(), bNewUser);
                        mLayoutAdjustAdapter.notifyDataSetChanged();
                    }
                    if (mPresenter != null) {
                        if (clConfUserInfo.getUserID() == mPresenter.getLocalUserID()) {
                            updateBigConfTips();
                        }
                    }
                } else if (getSegmentIndex() == ATTENDEE_SEGMENT && clConfUserInfo != null) {
                    // In the attendee segment, a refresh is scheduled only when that user's row is
                    // currently on screen, so off-screen updates cost nothing.
                    if (isVisibility(clConfUserInfo.getUserID())) {
                        attendeeRefresh();
                    }
                }
            }
        }
    }

    /**
     * Walks flat positions from the first to the last visible row, converts each to a packed
     * position, and compares only child rows against userId. Example: rows 3 to 7 visible gives
     * five checks, and group headers among them are skipped. Returns false outside the attendee
     * segment or for ids of zero or less.
     */
    public boolean isVisibility(long userId) {
        if (getSegmentIndex() == 1) {
            if (userId > 0) {
                for (int count = mAttendeeListView.getFirstVisiblePosition(); count <= mAttendeeListView.getLastVisiblePosition(); count++) {
                    long lpos = mAttendeeListView.getExpandableListPosition(count);
                    int type = ExpandableListView.getPackedPositionType(lpos);
                    if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        int gp = ExpandableListView.getPackedPositionGroup(lpos);
                        int cp = ExpandableListView.getPackedPositionChild(lpos);
                        ConfManageUserInfo info = mAttendeeManageAdapter.getChild(gp, cp);
                        if (info != null && info.getUserID() == userId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList) {
        // A null list or a layout adapter that does not exist yet leaves everything unchanged.
        if (clConfUsersList != null && mLayoutAdjustAdapter != null) {
            mLayoutAdjustAdapter.newJoinConf(clConfUsersList);
            mLayoutAdjustAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void adjustBoxPreviewInfoNotify(long lResult) {
        // Result of a publish: the layout list is reloaded and the dialog opened by the publish
        // click is closed before the outcome is shown.
        if (mLayoutAdjustAdapter != null) {
            mLayoutAdjustAdapter.refresh(true);
        }
        stopProgressDialog();
        // Zero is treated as success; any other result code shows the failure prompt.
        if (lResult == 0) {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release_success), Integer.MAX_VALUE, null);
        } else {
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release_failed), Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void entryBigConfMode(boolean isEntry, boolean isMaster) {
        // The base class always receives false for isEntry, whatever value was passed in.
        super.entryBigConfMode(false, isMaster);
        updateBigConfTips();
        if (mPresenter != null) {
            boolean drawerShown = !(getActivity() instanceof PTZActivity) || ((PTZActivity) getActivity()).isShowDrawer();
            // With a presenter present, the list is rebuilt only when the drawer is shown and the
            // local user is master; otherwise the handler ends after the tips update.
            if (!drawerShown || !mPresenter.getSelfMaster()) {
                return;
            }
        }
        if (getSegmentIndex() == ATTENDEE_SEGMENT) {
            if (mPresenter != null) {
                // In the attendee segment the adapter is rebuilt only for the isPacketDisplay()
                // presentation. Nulling it makes loadAttendeeList construct a fresh
                // AttendeeManageAdapter.
                if (mPresenter.isPacketDisplay()) {
                    mAttendeeManageAdapter = null;
                    loadAttendeeList();
                }
            }
        } else if (getSegmentIndex() == LAYOUT_SEGMENT) {
            // From the layout segment, the attendee segment is checked, which fires
            // onCheckedChanged and loads the list once. The adapter is then nulled and loaded
            // again, so a new adapter instance ends up attached.
            View view = segmented.getChildAt(ATTENDEE_SEGMENT);
            if (view != null) {
                segmented.check(view.getId());
            }
            mAttendeeManageAdapter = null;
            loadAttendeeList();
        }
    }

    @Override
    public void changeSpeaker(CConfUserInfo confUserInfo) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                super.changeSpeaker(confUserInfo);
            }
        }
    }

    @Override
    public void boxPreviewInfoNotify(CBoxPreviewInfo clBoxPreviewInfo) {
        if (getSegmentIndex() == LAYOUT_SEGMENT) {
            // Preview updates are ignored while the progress dialog is showing, so a publish in
            // flight is not overwritten by an intermediate preview.
            if (progressDialog == null || !progressDialog.isShowing()) {
                if (mLayoutAdjustAdapter == null) {
                    return;
                }
                boolean isDesktopShare = false;
                // The preview list is scanned only while the adapter reports isAdjustVideoShow().
                // The first non-null entry with preview type 2 sets the flag and ends the loop.
                if (clBoxPreviewInfo != null && mLayoutAdjustAdapter.isAdjustVideoShow()) {
                    for (CConfUserPreviewInfo userInf : clBoxPreviewInfo.getPreviewInfoList()) {
                        if (userInf != null) {
                            if (userInf.getPreviewType() == 2) {
                                isDesktopShare = true;
                                break;
                            }
                        }
                    }
                }
                // The flag is passed on as the refresh argument. When set, any pending publish
                // area is hidden and a prompt is shown.
                mLayoutAdjustAdapter.refresh(isDesktopShare);
                if (isDesktopShare) {
                    hiddenPublishArea();
                    PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_desktop_share), Integer.MAX_VALUE, null);
                }
            }
        } else if (getSegmentIndex() == ATTENDEE_SEGMENT) {
            // When isPacketDisplay() is false, preview changes schedule a delayed attendee
            // refresh; in that presentation they are ignored.
            if (mPresenter != null && !mPresenter.isPacketDisplay()) {
                attendeeRefresh();
            }
        }
    }

    @Override
    public void conferenceRoomInfo(boolean isAllMute) {
        setAllMuteState(isAllMute);
    }

    @Override
    public void switchGroupShow() {
        if (getSegmentIndex() == ATTENDEE_SEGMENT) {
            // The adapter is rebuilt only while the attendee segment is on screen; the layout
            // segment is unaffected by the group display switch.
            mAttendeeManageAdapter = null;
            loadAttendeeList();
        }
    }

    @Override
    protected void setListeners() {
        // One onClick handler serves all seven buttons; it tells them apart by comparing the view
        // reference.
        segmented.setOnCheckedChangeListener(this);
        mCancelPublish.setOnClickListener(this);
        mPrintLog.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mBtnAllMute.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnConfInfo.setOnClickListener(this);
        mBtnConfSynchronization.setOnClickListener(this);
        // Returning true consumes the header click, so expansion cannot be toggled by tapping.
        // Only groups after the first, in the attendee segment with isPacketDisplay(), are left to
        // the default expand/collapse handling.
        mAttendeeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mPresenter != null && mPresenter.isPacketDisplay()) {
                    if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                        if (groupPosition > 0) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
        mAttendeeListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                    if (mPresenter != null && mPresenter.isPacketDisplay()) {
                        // The contains check keeps the list free of duplicates, so one collapse
                        // removes the group completely.
                        if (!expandGroup.contains(groupPosition)) {
                            expandGroup.add(groupPosition);
                        }
                    }
                }
            }
        });
        mAttendeeListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                    if (mPresenter != null && mPresenter.isPacketDisplay()) {
                        // The index is looked up first because remove with an int argument removes
                        // by position, not by value. Passing groupPosition directly would drop the
                        // wrong entry.
                        int index = expandGroup.indexOf(groupPosition);
                        if (index > -1) {
                            expandGroup.remove(index);
                        }
                    }
                }
            }
        });
        mAttendeeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Layout segment: a non-master user cannot change the layout while the room is
                // synced. Group 0 entries of preview type 2 are never toggled, and other entries
                // with a positive preview type are toggled by showHiddenAttendee.
                int index = getSegmentIndex();
                if (index == LAYOUT_SEGMENT) {
                    if (!mPresenter.getSelfMaster()) {
                        if (mPresenter.isConferenceRoomSync()) {
                            CLogCatAdapter.d(TAG, "no adjusted video");
                            PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_sync_video_cannot_be_adjusted), Integer.MAX_VALUE, null);
                            return false;
                        }
                    }
                    CConfUserPreviewInfo attendee = mLayoutAdjustAdapter.getChild(groupPosition, childPosition);
                    CLogCatAdapter.d(TAG, "onChildClick attendee is null:" + (attendee == null));
                    if (mAttendeeListView == parent && attendee != null) {
                        if (groupPosition == 0 && attendee.getPreviewType() == 2) {
                            return false;
                        }
                        if (attendee.getPreviewType() > 0) {
                            showHiddenAttendee(attendee, groupPosition, childPosition);
                        }
                    }
                } else if (index == ATTENDEE_SEGMENT) {
                    if (mPresenter != null) {
                        // Attendee segment: a user for whom getSelfAttendee() is true may open
                        // only their own row, unless isExistMultiMaster() reports several masters.
                        // Rows of a main speaker or of user type 1 are also refused for them.
                        ConfManageUserInfo info = mAttendeeManageAdapter.getChild(groupPosition, childPosition);
                        if (info != null) {
                            if (mPresenter.getSelfAttendee()) {
                                if (info.getUserID() != mPresenter.getLocalUserID()) {
                                    if (!mPresenter.isExistMultiMaster()) {
                                        return false;
                                    }
                                }
                                CConfUserInfo userInfo = mPresenter.getUserInfo(info.getUserID());
                                if (userInfo != null) {
                                    if (userInfo.isRoleMainSpeaker() || userInfo.getUserType() == 1) {
                                        return false;
                                    }
                                }
                            }
                            // When expandToolbar reports true, the queued collapse is removed
                            // first. A new one is then posted, giving a full 5 s from this click.
                            if (mAttendeeManageAdapter.expandToolbar(info)) {
                                QSRemoteControllerSDK.getHandler().removeCallbacks(autoCollapsed);
                            }
                            QSRemoteControllerSDK.getHandler().postDelayed(autoCollapsed, AUTO_COLLAPSED);
                        }
                    }
                }
                // Returning false lets the list continue its normal child-click handling.
                return false;
            }
        });
    }

    /**
     * Translates the checked radio id into that button's child index. With nothing checked the id
     * is -1, findViewById returns null, and indexOfChild(null) yields -1, which matches neither
     * segment.
     */
    private int getSegmentIndex() {
        int radioButtonID = segmented.getCheckedRadioButtonId();
        View radioButton = segmented.findViewById(radioButtonID);
        return segmented.indexOfChild(radioButton);
    }

    /**
     * Writes three snapshots to the log: the presenter's attendee map, the cached preview info,
     * and the layout adapter's groups 0 and 1. Each attendee becomes one line, e.g. an entry with
     * userID 12 logs as "{userID:12,name:…,index:…}" followed by a newline.
     */
    private void printAttendees() {
        HashMap<Long, CConfUserInfo> attendeeAllList = mPresenter.getAttendeeList();
        if (attendeeAllList != null) {
            Iterator<Map.Entry<Long, CConfUserInfo>> iter = attendeeAllList.entrySet().iterator();
            StringBuffer buffer = new StringBuffer();
            while (iter.hasNext()) {
                Map.Entry<Long, CConfUserInfo> entry = iter.next();
                CConfUserInfo info = entry.getValue();
                buffer.append("{");
                buffer.append("userID:").append(info.getUserID());
                buffer.append(",name:").append(info.getUserName());
                buffer.append(",audioStatus:").append(info.getAudioStatus());
                buffer.append(",videoShare:").append(info.isVideoShare());
                buffer.append(",desktopShare:").append(info.isDesktopShare());
                buffer.append(",role:").append(info.getUserRole());
                buffer.append(",mediaShareStatus:").append(info.getMediaShareStatus());
                buffer.append(",userType:").append(info.getUserType());
                buffer.append(",clientType:").append(info.getUserClientType());
                buffer.append(",index:").append(info.getIndex());
                buffer.append("}").append("\n");
            }
            CLogCatAdapter.i(TAG, "cache attendee all list:" + buffer.toString());
        }
        // The cached preview is logged as its layout type followed by one userID/previewType pair
        // per entry.
        CBoxPreviewInfo previewInfo = mPresenter.previewInfo();
        if (previewInfo != null) {
            StringBuffer previeBuffer = new StringBuffer();
            previeBuffer.append("{");
            previeBuffer.append("{cache preview type:").append(previewInfo.getPreviewLayoutType());
            previeBuffer.append("}");
            for (CConfUserPreviewInfo userInf : previewInfo.getPreviewInfoList()) {
                previeBuffer.append("{");
                previeBuffer.append("userID:").append(userInf.getUserID());
                previeBuffer.append(",previewType:").append(userInf.getPreviewType());
                previeBuffer.append("}");
            }
            previeBuffer.append("}").append("\n");
            CLogCatAdapter.i(TAG, "cache previewInfo list:" + previeBuffer.toString());
        }
        if (mLayoutAdjustAdapter != null) {
            HashMap<Integer, ArrayList<CConfUserPreviewInfo>> pageAttendees = mLayoutAdjustAdapter.getAttendees();
            // Group 0 is logged with the "show" label and group 1 with the "unshow" label; an
            // empty list adds an explicit size-0 marker so it is not mistaken for a missing group.
            ArrayList<CConfUserPreviewInfo> list = pageAttendees.get(0);
            if (list != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (CConfUserPreviewInfo userInf : list) {
                    if (userInf != null) {
                        buffer.append("{");
                        buffer.append("userID:").append(userInf.getUserID());
                        buffer.append(",previewType:").append(userInf.getPreviewType());
                        buffer.append("}");
                    }
                }
                if (list.size() == 0) {
                    buffer.append("{show list size 0");
                }
                buffer.append("}").append("\n");
                CLogCatAdapter.i(TAG, "activity show group list:" + buffer.toString());
            }
            ArrayList<CConfUserPreviewInfo> list1 = pageAttendees.get(1);
            if (list1 != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (CConfUserPreviewInfo userInf : list1) {
                    if (userInf != null) {
                        buffer.append("{");
                        buffer.append("userID:").append(userInf.getUserID());
                        buffer.append(",previewType:").append(userInf.getPreviewType());
                        buffer.append("}");
                    }
                }
                if (list1.size() == 0) {
                    buffer.append("unshow list size 0");
                }
                buffer.append("}").append("\n");
                CLogCatAdapter.i(TAG, "activity unshow group list:" + buffer.toString());
            }
        }
    }

    @Override
    protected void setViewsValue() {
        // The debug log button is enabled here, once per view setup, from the app environment
        // value.
        if ("D".equalsIgnoreCase(PackageUtils.getAppEnv(getActivity()))) {
            mIsSupportPrintAttendes = true;
        }
        // Initial button state comes from the presenter: master-only buttons, the all-mute label
        // and the sync icon.
        updateButtonState(mPresenter.getSelfMaster());
        updateBigConfTips();
        updateSynchronizationState(mPresenter.isConferenceRoomSync());
        // The first colour tints the segmented control and the second is used for its checked
        // text.
        segmented.setTintColor(Color.parseColor("#ffb402"), Color.parseColor("#ffffffff"));
    }

    /**
     * Master-only controls (all-mute and synchronise) are hidden with GONE for non-masters. The
     * all-mute label is resynced from the presenter in both cases.
     */
    private void updateButtonState(boolean isMaster) {
        if (!isMaster) {
            mBtnAllMute.setVisibility(View.GONE);
            mBtnConfSynchronization.setVisibility(View.GONE);
        } else {
            mBtnAllMute.setVisibility(View.VISIBLE);
            mBtnConfSynchronization.setVisibility(View.VISIBLE);
        }
        setAllMuteState(mPresenter.isConferenceRoomMute());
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
    public void setPresenter(@NonNull LayoutAdjustAttendeeManageContract.Presenter presenter) {
        // Replaces the presenter created in initView; a null argument is rejected by
        // CommonUtil.checkNotNull.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        // Join notices are shown only in a PTZActivity with its drawer open. The attendee segment
        // then refreshes after a delay to pick up the newcomers.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                enterConferenceMessage(clConfUsersList);
                if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                    attendeeRefresh();
                }
            }
        }
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        // In the layout segment the user is removed from the adapter and the publish area is
        // re-evaluated, as the removal may end a pending edit. In the attendee segment the row is
        // removed directly unless isPacketDisplay() is true, in which case a delayed full refresh
        // is scheduled.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                quitConferenceMessage(userNickName, isUserRoleCommon);
                if (getSegmentIndex() == LAYOUT_SEGMENT) {
                    mLayoutAdjustAdapter.removeAttendee(usrID);
                    refreshPublishArea();
                } else if (getSegmentIndex() == ATTENDEE_SEGMENT) {
                    if (mPresenter != null) {
                        if (!mPresenter.isPacketDisplay()) {
                            mAttendeeManageAdapter.removeAttendee(usrID);
                        } else {
                            attendeeRefresh();
                        }
                    }
                }
            }
        }
    }

    /**
     * 连接中止通知
     *
     * @param errorCode 错误号
     */
    @Override
    public void disconnected(long errorCode) {
        // The publish dialog is closed only in the drawer-open case. Expanded attendee toolbars
        // are reset and their pending auto-collapse cancelled whenever the attendee segment is
        // checked.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                stopProgressDialog();
            }
        }
        if (getSegmentIndex() == 1) {
            if (mAttendeeManageAdapter != null) {
                mAttendeeManageAdapter.expandClear();
                QSRemoteControllerSDK.getHandler().removeCallbacks(autoCollapsed);
            }
        }
    }

    /**
     * 获取窗口宽度
     */
    @Override
    protected int getActivityWidth() {
        // Width is 85% of the screen, truncated to an int; e.g. 1080 px gives 918.
        return (int) (DensityUtil.instance(QSRemoteControllerSDK.getContext()).getScreenWidth() * 0.85);
    }

    @Override
    public void reConnected() {
        // 重新连接后刷新列表
        if (getSegmentIndex() == LAYOUT_SEGMENT) {
            if (mLayoutAdjustAdapter != null) {
                mLayoutAdjustAdapter.refresh(true);
            }
        } else if (getSegmentIndex() == ATTENDEE_SEGMENT) {
            if (mAttendeeManageAdapter != null) {
                attendeeRefresh();
            }
        }
    }

    /**
     * The label always offers the opposite action. While muted the button shows the all-mute icon
     * with the unmute text, and while unmuted it shows the unmute icon with the mute text.
     */
    private void setAllMuteState(boolean isAllMute) {
        CLogCatAdapter.d(TAG, "isAllMute=" + isAllMute);
        Drawable drawable;
        if (isAllMute) {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_mute);
            mBtnAllMute.setText(R.string.gsdk_control_all_unmute);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_unmute);
            mBtnAllMute.setText(R.string.gsdk_control_all_mute);
        }
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, taken here from the drawable's minimum
            // size; the icon is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnAllMute.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        // Device plug and unplug tips appear only in a PTZActivity with its drawer open.
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                showCameraDeviceChangeTips(isPlugin);
            }
        }
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        if (getActivity() instanceof PTZActivity) {
            if (((PTZActivity) getActivity()).isShowDrawer()) {
                showAudioDeviceChangeTips(isPlugin);
            }
        }
    }

    /**
     * 盒子端退出会议通知
     *
     * @param userLoginJSON 用户信息
     */
    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {

    }

    @Override
    public void controlKickout() {
        // Delegates to the base class's controlKickOut.
        super.controlKickOut();
    }

    /**
     * 会议同步状态变化通知
     */
    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {
        // The base class shows its tip first. The list is touched only when the sync flag actually
        // changed, and the sync icon is updated from the new state.
        super.confSyncTips(clConfRoomInfo);
        if (clConfRoomInfo != null && clConfRoomInfo.isConfSyncChanged()) {
            updateSynchronizationState(clConfRoomInfo.isConfSync());
            if (mPresenter != null) {
                if (getSegmentIndex() == LAYOUT_SEGMENT) {
                    // A user who is neither attendee nor speaker keeps a pending layout edit, and
                    // only the publish button text is switched to match the new sync mode.
                    if (!mPresenter.getSelfAttendee() && !mPresenter.getSelfSpeaker()) {
                        if (mLayoutAdjustAdapter.isAdjustVideoShow()) {
                            if (mPublishArea != null) {
                                if (mPublishArea.isShown()) {
                                    updatePublishButtonTipsText();
                                }
                            }
                        }
                    } else {
                        if (mLayoutAdjustAdapter.isAdjustVideoShow()) {
                            if (mPublishArea != null) {
                                if (mPublishArea.isShown()) {
                                    // An attendee or speaker with a pending edit has it discarded
                                    // through the cancel button's click path. The method returns
                                    // so the refresh below is skipped, since the cancel path
                                    // already redraws.
                                    mCancelPublish.performClick();
                                    return;
                                }
                            }
                        }
                    }
                    mLayoutAdjustAdapter.refresh(true);
                }
            }
        }
    }

    /**
     * 通知会控监听状态
     */
    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {
        super.confMonitorTips(clConfRoomInfo);
        if (clConfRoomInfo != null && clConfRoomInfo.isConfMonitorChanged()) {
            if (mPresenter != null) {
                // For attendees or speakers in the layout segment, a monitor change discards a
                // pending layout edit via the cancel button; with no pending edit the list is
                // simply refreshed.
                if (getSegmentIndex() == LAYOUT_SEGMENT && (mPresenter.getSelfAttendee() || mPresenter.getSelfSpeaker())) {
                    if (mLayoutAdjustAdapter.isAdjustVideoShow() && mPublishArea != null && mPublishArea.isShown()) {
                        mCancelPublish.performClick();
                    } else {
                        mLayoutAdjustAdapter.refresh(true);
                    }
                }
            }
        }
    }

    /**
     * The button offers the other mode. When not zoomed it reads "switch to zoom" with the zoom
     * icon on the left; when zoomed it reads "average" with the average icon.
     */
    private void updateShowModeState(boolean isZoom) {
        if (!isZoom) {
            showMode.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_switch_zoom));
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_show_mode_zoom);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            showMode.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_average));
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_show_mode_average);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    /**
     * Re-expands list positions after an adapter is attached. With isPacketDisplay() in the
     * attendee segment, only position 0 and the remembered positions expand; in every other case
     * all positions expand. Example: expandGroup holds [2] and the count is 4, so positions 0 and
     * 2 expand and 1 and 3 stay collapsed.
     */
    private void expandGroup() {
        int groupCount = mAttendeeListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            if (mPresenter != null && mPresenter.isPacketDisplay() && getSegmentIndex() == ATTENDEE_SEGMENT) {
                if (expandGroup.contains(i)) {
                    if (mPresenter != null && mPresenter.isPacketDisplay() && getSegmentIndex() == ATTENDEE_SEGMENT) {
                        mAttendeeListView.expandGroup(i);
                    }
                } else {
                    if (mPresenter != null && mPresenter.isPacketDisplay() && getSegmentIndex() == ATTENDEE_SEGMENT) {
                        if (i > 0) {
                            // Groups after the first that were not remembered stay collapsed.
                            continue;
                        }
                    }
                    mAttendeeListView.expandGroup(i);
                }
            } else {
                mAttendeeListView.expandGroup(i);
            }
        }
    }

    /**
     * The publish area is shown when no layout adapter exists or the adapter reports
     * isAdjustVideoShow(); otherwise it is hidden.
     */
    private void refreshPublishArea() {
        if (mLayoutAdjustAdapter != null) {
            if (!mLayoutAdjustAdapter.isAdjustVideoShow()) {
                hiddenPublishArea();
            } else {
                showPublishArea();
            }
        } else {
            showPublishArea();
        }
    }

    /**
     * Acts only when the area is actually on screen (isShown also needs visible ancestors), so a
     * hidden fragment does not start the slide-down animation.
     */
    private void hiddenPublishArea() {
        if (mPublishArea != null && mPublishArea.isShown()) {
            mPublishArea.setVisibility(View.GONE);
            mPublishArea.clearAnimation();
            mPublishArea.setAnimation(moveToViewBottom());
            mBaseArea.setVisibility(View.VISIBLE);
            mPublishArea.setClickable(false);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mAttendeeListView.getLayoutParams();
            // addRule with anchor 0 clears the previous ABOVE anchor before the list is
            // re-anchored above the base button bar.
            param.addRule(RelativeLayout.ABOVE, 0);
            param.addRule(RelativeLayout.ABOVE, mBaseArea.getId());
            mAttendeeListView.setLayoutParams(param);
        }
    }

    /**
     * Checks the visibility attribute instead of isShown, so the area is reset even while the
     * fragment is not on screen, and no animation is played.
     */
    private void forceHiddenPublishArea() {
        if (mPublishArea != null && mPublishArea.getVisibility() != View.GONE) {
            mPublishArea.setVisibility(View.GONE);
            mPublishArea.clearAnimation();
            mBaseArea.setVisibility(View.VISIBLE);
            mPublishArea.setClickable(false);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mAttendeeListView.getLayoutParams();
            param.addRule(RelativeLayout.ABOVE, 0);
            param.addRule(RelativeLayout.ABOVE, mBaseArea.getId());
            mAttendeeListView.setLayoutParams(param);
        }
    }

    private void notifyDataChange() {
        if (mLayoutAdjustAdapter != null) {
            mLayoutAdjustAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows only from GONE, so repeated calls do not restart the animation. The button label is
     * updated before the area slides in.
     */
    private void showPublishArea() {
        if (mPublishArea != null) {
            if (mPublishArea.getVisibility() == View.GONE) {
                updatePublishButtonTipsText();
                mBaseArea.setVisibility(View.GONE);
                mPublishArea.setVisibility(View.VISIBLE);
                mPublishArea.clearAnimation();
                mPublishArea.setAnimation(moveToViewLocation());
                mPublishArea.setClickable(true);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mAttendeeListView.getLayoutParams();
                param.addRule(RelativeLayout.ABOVE, 0);
                // The list is re-anchored above the publish area so its last rows stay reachable
                // while the area covers the base bar.
                param.addRule(RelativeLayout.ABOVE, mPublishArea.getId());
                mAttendeeListView.setLayoutParams(param);
            }
        }
    }

    /**
     * When the adapter reports the layout cannot be adjusted, nothing is sent and the progress
     * dialog started by the publish click is closed here. Otherwise it is closed in
     * adjustBoxPreviewInfoNotify.
     */
    private void publishToTV() {
        if (!mLayoutAdjustAdapter.canAdjust()) {
            stopProgressDialog();
            ToastUtils.showToast(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_hide_only_video_prompt));
            return;
        }
        // The area is hidden before confirmAdjust is sent, so a second publish cannot be tapped
        // while the request is in flight.
        hiddenPublishArea();
        if (mLayoutAdjustAdapter != null) {
            mLayoutAdjustAdapter.confirmAdjust();
        }
    }

    /**
     * True only when the publish area exists and is off screen, meaning no unpublished layout edit
     * is waiting.
     */
    public boolean isCanClose() {
        return mPublishArea != null && !mPublishArea.isShown();
    }

    /**
     * updateShowState returns false when the toggle is refused. In group 0 the log notes a minimum
     * of one shown video and a prompt is given. In group 1 the log notes a maximum of four, a
     * prompt with duration -2 is shown and the list is redrawn. On success the list is redrawn and
     * the publish area re-evaluated.
     */
    private void showHiddenAttendee(CConfUserPreviewInfo info, int groupPosition, int childPosition) {
        boolean result = mLayoutAdjustAdapter.updateShowState(info, groupPosition);
        if (groupPosition == 0 && !result) {
            CLogCatAdapter.i(TAG, "video show min 1");
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_hide_only_video_prompt), Integer.MAX_VALUE, null);
        } else if (groupPosition == 1 && !result) {
            CLogCatAdapter.i(TAG, "video show max 4");
            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_more_than_maximum_display), -2, null);
            notifyDataChange();
        } else {
            notifyDataChange();
            refreshPublishArea();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSetting) {
            // Both settings and conference info are opened with FLAG_ACTIVITY_NO_USER_ACTION, with
            // their own request codes.
            Intent intent = new Intent(getActivity(), MeetingSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, SETTING_REQUEST_CODE);
        } else if (v == mPublish) {
            // The non-cancelable dialog opened here is closed either in publishToTV, when
            // adjusting is refused, or in adjustBoxPreviewInfoNotify.
            startProgressDialog(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release), false);
            publishToTV();
        } else if (v == mCancelPublish) {
            hiddenPublishArea();
            // Cancelling reverts the adapter's pending changes, then restores the show-mode button
            // from the reverted full-screen state.
            mLayoutAdjustAdapter.cancelAdjust();
            updateShowModeState(mLayoutAdjustAdapter.isFullScreen());
            notifyDataChange();
        } else if (v == mBtnAllMute) {
            // The label and icon are switched only when the presenter call returns true; a false
            // return leaves the button unchanged and shows no prompt.
            if (mPresenter.isConferenceRoomMute()) {
                // 当前是全员设置静音
                if (mPresenter.unMuteAllAudio()) {
                    PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_meeting_has_all_unmute), Integer.MAX_VALUE, null);
                    setAllMuteState(false);
                }
            } else {
                if (mPresenter.muteAllAudio()) {
                    PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_meeting_has_all_mute), Integer.MAX_VALUE, null);
                    setAllMuteState(true);
                }
            }
        } else if (v == mBtnConfInfo) {
            Intent intent = new Intent(getActivity(), ConferenceInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, MEETING_INFO_REQUEST_CODE);
        } else if (v == mPrintLog) {
            if (mIsSupportPrintAttendes) {
                // 打印参会人员列表的参数
                mPrintLog.setEnabled(false);
                printAttendees();
                mPrintLog.setEnabled(true);
                Toast.makeText(getActivity(), "日志打印完成：）", Toast.LENGTH_SHORT).show();
            }
        } else if (v == mBtnConfSynchronization) {
            // The sync icon is flipped at once from the requested state, without waiting for a
            // confTipsSync notification.
            if (mPresenter.isConferenceRoomSync()) {
                mPresenter.stopConfSync();
                updateSynchronizationState(false);
            } else {
                mPresenter.startConfSync();
                updateSynchronizationState(true);
            }
        }
    }

    /**
     * Only the top compound drawable changes; the button text is left as it is.
     */
    private void updateSynchronizationState(boolean isSynchronization) {
        Drawable drawable;
        if (isSynchronization) {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_synchronization);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_asynchrony);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnConfSynchronization.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onShowMode(CConfUserPreviewInfo attendee, int groupPosition, int childPosition, View view) {
        // After switching this attendee to the big view, a preview layout type of 0 is passed to
        // updateShowModeState as the zoomed state.
        mLayoutAdjustAdapter.switchToBigShow(attendee);
        updateShowModeState(mLayoutAdjustAdapter.getCurrentPreviewLayoutType() == 0);
        refreshPublishArea();
    }

    /**
     * Outside isPacketDisplay() the result is always true. Inside it: a common role gives false,
     * speaker and master together give true, a speaker alone gives false when isSwitchShowMode is
     * false, a master alone gives false when it is true, and everything else gives true. Example:
     * a speaker who is not master with isSwitchShowMode true reaches the final branch and gets
     * true.
     */
    private boolean checkConfMode(boolean isSwitchShowMode) {
        boolean result = false;
        if (mPresenter.isPacketDisplay()) {
            if (CConfUserInfo.Role.isCommon(mPresenter.getSelfRole())) {
                result = false;
            } else if (CConfUserInfo.Role.isSpeaker(mPresenter.getSelfRole()) && CConfUserInfo.Role.isMaster(mPresenter.getSelfRole())) {
                result = true;
            } else if (CConfUserInfo.Role.isSpeaker(mPresenter.getSelfRole()) && !isSwitchShowMode) {
                result = false;
            } else if (CConfUserInfo.Role.isMaster(mPresenter.getSelfRole()) && isSwitchShowMode) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onShowChange(CConfUserPreviewInfo attendee, int groupPosition, int childPosition, View view) {
        CLogCatAdapter.d(TAG, "onShowChange attendee is null:" + (attendee == null));
        // The same sync restriction as the child click applies: a non-master cannot toggle
        // visibility while the room is synced.
        if (!mPresenter.getSelfMaster()) {
            if (mPresenter.isConferenceRoomSync()) {
                CLogCatAdapter.d(TAG, "no adjusted video");
                PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_sync_video_cannot_be_adjusted), Integer.MAX_VALUE, null);
                return;
            }
        }
        if (attendee != null && attendee.getPreviewType() > 0) {
            showHiddenAttendee(attendee, groupPosition, childPosition);
        }
    }

    @Override
    public void onSwitchShowMode() {
        // Toggles the adapter's layout mode, then relabels the show-mode button and re-evaluates
        // whether a publish is pending.
        mLayoutAdjustAdapter.switchShowMode();
        updateShowModeState(mLayoutAdjustAdapter.getCurrentPreviewLayoutType() == 0);
        refreshPublishArea();
    }

    @Override
    public void onAutoCancel() {
        // Timeout prompt for a publish; when it is dismissed the drawer is closed through the
        // host, which is cast to PTZActivity.
        PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release_time_out), Integer.MAX_VALUE, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((PTZActivity) getActivity()).closeDrawer();
            }
        });
    }

    // 手动取消发布
    @Override
    public void onManualCancel() {
        ((PTZActivity) getActivity()).closeDrawer();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button swaps the adapter on the shared list; the tips update afterwards has
        // an empty body.
        if (checkedId == R.id.layout_adjut) {
            loadLayout();
            updateBigConfTips();
        } else if (checkedId == R.id.attendee_list) {
            loadAttendeeList();
            updateBigConfTips();
        }
    }

    /**
     * Leaving the layout segment hides the publish area without reverting the adapter's pending
     * edit. The attendee adapter is reused unless a caller nulled it, and expansion is restored
     * after the data refresh.
     */
    private void loadAttendeeList() {
        hiddenPublishArea();
        if (mAttendeeManageAdapter == null) {
            mAttendeeManageAdapter = new AttendeeManageAdapter(getActivity(), mPresenter);
        }
        mAttendeeListView.setAdapter(mAttendeeManageAdapter);
        mAttendeeManageAdapter.refreshData();
        mAttendeeManageAdapter.setClickListener(this);
        expandGroup();
    }

    private void loadLayout() {
        if (mLayoutAdjustAdapter == null) {
            // Created once and kept for the fragment's life, so layout edits survive switching to
            // the attendee segment and back.
            mLayoutAdjustAdapter = new LayoutAdjustAdapter(getActivity(), mPresenter);
            mLayoutAdjustAdapter.setClickListener(this);
        }
        mAttendeeListView.setAdapter(mLayoutAdjustAdapter);
        mLayoutAdjustAdapter.refresh(true);
        showMode.setSelected(mLayoutAdjustAdapter.isFullScreen());
        updateShowModeState(mLayoutAdjustAdapter.isFullScreen());
        // With the layout segment checked, expandGroup() expands every position. The remembered
        // attendee groups and any pending toolbar collapse are then discarded.
        expandGroup();
        expandGroup.clear();
        QSRemoteControllerSDK.getHandler().removeCallbacks(autoCollapsed);
    }

    @Override
    public SimpleDialogFragment.SimpleDialogListener getDialogListener() {
        return DialogListener;
    }

    /**
     * Positive clicks are dispatched on the request code and act on mUserId as captured when the
     * dialog was opened; the neutral button does nothing.
     */
    private SimpleDialogFragment.SimpleDialogListener DialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == REQUEST_KICK_OUT) {
                if (mUserId > 0) {
                    mPresenter.kickOut(mUserId);
                }
            } else if (requestCode == REQUEST_SET_SPEAKER) {
                if (mUserId > 0) {
                    mPresenter.setUserSpeaker(mUserId);
                }
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {

        }
    };

    @Override
    public void onKickOutClick(ConfManageUserInfo attendee, int groupPosition, int childPosition, View view) {
        // The confirm text names the user when the presenter knows them and falls back to the
        // numeric id otherwise; kicking out happens only on the positive button.
        mUserId = attendee.getUserID();
        String message;
        CConfUserInfo info = mPresenter.getUserInfo(mUserId);
        if (info != null) {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_confirm_kick_out_message), info.getUserName());
        } else {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_confirm_kick_out_message), mUserId);
        }
        SimpleDialogFragment dialog = SimpleDialogFragment.makeConfirmCancel(REQUEST_KICK_OUT, 0, message, QSRemoteControllerSDK.getContext(), false,
                R.string.gsdk_control_confirm_kick_out, R.string.gsdk_control_common_cancel_btn_title);
        dialog.setListener(DialogListener);
        dialog.show(this);
    }

    @Override
    public void onMuteClick(ConfManageUserInfo attendee, int groupPosition, int childPosition, View view) {
        // A user for whom getSelfAttendee() is true may toggle only their own microphone. The
        // current mute flag picks the opposite call, and expanded toolbars are closed afterwards.
        if (attendee != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(attendee.getUserID());
            if (userInfo != null) {
                if (!mPresenter.getSelfAttendee() || attendee.getUserID() == mPresenter.getLocalUserID()) {
                    if (userInfo.isAudioMute()) {
                        mPresenter.unMuteAudio(attendee.getUserID());
                    } else {
                        mPresenter.muteAudio(attendee.getUserID());
                    }
                    if (mAttendeeManageAdapter != null) {
                        mAttendeeManageAdapter.expandClear();
                    }
                }
            }
        }
    }

    @Override
    public void onSetSpeakerClick(ConfManageUserInfo attendee, int groupPosition, int childPosition, View view) {
        if (attendee != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(attendee.getUserID());
            // Users unknown to the presenter are ignored, and mUserId keeps its previous value.
            if (userInfo == null) {
                return;
            }
            mUserId = userInfo.getUserID();
            // Preference value 0 means the transfer tip has not been shown yet. It is shown only
            // for a non-PC client other than the local user, and the preference is set to "1" as
            // soon as the dialog opens, before any answer. Later transfers, or PC and self
            // targets, go straight to setUserSpeaker.
            int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(), "transferSpeaker");
            if (!CConfUserInfo.ClientType.isPc(userInfo.getUserClientType()) && mUserId != mPresenter.getLocalUserID() && tipTime == 0) {
                SimpleDialogFragment dialog = SimpleDialogFragment.makeConfirmCancel(REQUEST_SET_SPEAKER, 0,
                        MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_transfer_speaker_tips), userInfo.getUserName()),
                        QSRemoteControllerSDK.getContext(), false, R.string.gsdk_control_confirm_transfer_speaker, R.color.gsdk_control_tip_msg_yellow,
                        R.string.gsdk_control_cancel_transfer_speaker, R.color.gsdk_control_dark_gray);
                dialog.setListener(DialogListener);
                dialog.show(this);
                StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "transferSpeaker", "1");
            } else {
                if (mUserId > 0) {
                    mPresenter.setUserSpeaker(mUserId);
                }
            }
        }
    }
}
