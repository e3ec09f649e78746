/*
 * Shows the conference roster as one expandable list with three sections (entries shown in the
 * box's tracking windows, sharing entries not shown, and other attendees), and lets the user move
 * entries between the first two, change the window layout and publish the result through the
 * presenter. initPreviewInfo clones the presenter's preview into an editable copy and a baseline,
 * initAttendees fills the attendees map from them, and generateAdjustData flattens that map into
 * rows; each step reads what the previous one built. A GetDiffTask reports back through
 * DiffHandler to refreshRecyclerView, which applies the rows to ParticipantAdapter. While the two
 * preview copies differ, the publish bar shows and refreshes keep the user's edits.
 */
package com.sellelor.sdk.control.ptz.participantlist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.participant.CharacterItem;
import com.sellelor.sdk.control.bean.participant.ItemEntity;
import com.sellelor.sdk.control.bean.participant.OtherAttendeeGroup;
import com.sellelor.sdk.control.bean.participant.OtherAttendeeItem;
import com.sellelor.sdk.control.bean.participant.ShowGroup;
import com.sellelor.sdk.control.bean.participant.ShowLayoutItem;
import com.sellelor.sdk.control.bean.participant.UnShowGroup;
import com.sellelor.sdk.control.bean.participant.UnShowLayoutItem;
import com.sellelor.sdk.control.common.Constants;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingActivity;
import com.sellelor.sdk.control.ptz.conferenceInfo.ConferenceInfoActivity;
import com.sellelor.sdk.control.ptz.filter.UserFilter;
import com.sellelor.sdk.control.ptz.participantlist.task.GetDiffTask;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.util.ToastUtils;
import com.sellelor.sdk.control.view.IconButton;
import com.sellelor.sdk.control.view.MoreActionsPopWin;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the presenter's view and as the listener for the bottom buttons, the adapter's row and
 * child-view clicks, the more-actions popup and the confirm dialogs, so all user input and every
 * presenter callback in this file arrive in this one class.
 */
public class ParticipantListFragment extends BaseFragment implements ParticipantListContract.View,View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, MoreActionsPopWin.onMoreClickListener, SimpleDialogFragment.SimpleDialogListenerProvider{
    private static final String TAG = ParticipantListFragment.class.getSimpleName();
    /**
     * Created in initView; many methods call it without a null check, so nothing that touches the
     * lists or buttons may run before initView.
     */
    private ParticipantListContract.Presenter mPresenter;
    /**
     * Compared case-insensitively with the app environment in setViewsValue; on a match, a long
     * press on the displayed-section title dumps the presenter caches and adapter groups to the
     * log.
     */
    private static final String PRINT_LOG_VERSION = "D";

    private RecyclerView mRecyclerView;
    private LinearLayout mPublishArea;
    private Button mCancelPublish;
    private Button mPublish;
    private RelativeLayout mStickyBar;
    private TextView mStickyText;
    private LinearLayout mBaseArea;
    private FrameLayout mListBase;

    /**
     * Room settings read by switchMicState; set in initData and replaced by conferenceRoomInfo.
     * While it is null, switchMicState skips the room-wide mute rules and falls through to its
     * plain toggle branch.
     */
    private CConfRoomInfo mCConfRoomInfo = null;
    private Button mBtnSetting = null;
    private Button mBtnAllMute = null;
    private Button mBtnConfInfo = null;
    private Button mBtnConfSynchronization =null;

    /**
     * Set only in setViewsValue; gates the debug dump attached to the displayed-section title.
     */
    private boolean mIsSupportPrintAttendees = false;
    /**
     * Request codes for the meeting-info and settings screens started from onClick.
     */
    private static final int MEETING_INFO_REQUEST_CODE = 111;
    private static final int SETTING_REQUEST_CODE = 110;
    /**
     * Request codes passed to SimpleDialogFragment; dialogListener uses them to tell the kick-out
     * confirmation from the speaker-transfer confirmation when the positive button is pressed.
     */
    private static final int REQUEST_KICK_OUT = 112;
    private static final int REQUEST_SET_SPEAKER = 113;

    ParticipantAdapter mAdapter;// 与会人列表的adapter
    /**
     * Rows the adapter is bound to. initData fills it directly; after that only
     * refreshRecyclerView replaces its contents, and it is handed to each GetDiffTask as the old
     * side of the comparison.
     */
    ArrayList<MultiItemEntity> mCurrentList;
    /**
     * Created in initData, dismissed and cleared in onDestroyView.
     */
    MoreActionsPopWin mMoreActionsPopWin;//出席人员_更多的popupWindow
    /**
     * Written by kickOut and setUserSpeaker just before a confirm dialog opens and read by
     * dialogListener when it is confirmed, so the dialog acts on the most recently chosen user; 0
     * means none and the listener ignores it.
     */
    private long mTargetUserId = 0;//与会人_当前被点击，执行“更多”操作的与会者ID
    LinearLayoutManager linearLayoutManager;
    /**
     * Section titles in order: displayed, not displayed, other attendees. Filled in initData and
     * indexed 0 to 2 by generateAdjustData, which throws a NullPointerException if called before
     * then.
     */
    String[] groupTypes; //组类型 标题语言根据用户本地语言变化
    /**
     * Adapter position of the first visible row, updated by the scroll listener; updateStickyBar
     * reads the row at this position to pick the sticky title.
     */
    private int mCurrentPosition = 0;
    /**
     * Taken from the sticky bar on each scroll-state change, so it stays 0 until the first drag
     * starts, and the push-up effect in onScrolled has no height to work with before then.
     */
    private int mStickyHeight;//吸顶条高度
    /**
     * Keys: 0 holds the displayed entries in the same order as mCurrentPreviewInfo's list, 1 the
     * sharing entries not displayed, 2 the other attendees. initAttendees rebuilds it; key 2 is
     * only written when the roster is not packet-displayed, and a missing key makes
     * generateAdjustData fall back to a placeholder or skip the section.
     */
    private HashMap<Integer, ArrayList<CConfUserPreviewInfo>> attendees = new HashMap<>();//分别监看窗、未监看窗与其他与会人的list集合
    /**
     * The editable copy: clicks change its window list and layout type, and sendAdjust publishes
     * it.
     */
    private CBoxPreviewInfo mCurrentPreviewInfo; //当前的跟踪窗对象
    /**
     * Baseline that edits are compared against; refreshed from the presenter when no edit is
     * pending, overwritten by confirmAdjust and copied back by cancelAdjust.
     */
    private CBoxPreviewInfo mOldPreviewInfo; //上一个跟踪窗对象
    /**
     * True from publishToTV until adjustBoxPreviewInfoNotify; while set, refreshUI does nothing,
     * so notifications that arrive while a publish result is pending cannot rebuild the lists.
     */
    private boolean isAdjustBoxPreviewInfoNotifing = false;
    /**
     * Rows built by the latest refresh. Each refresh replaces the reference, and
     * refreshRecyclerView copies whatever it holds when a diff result arrives, so a late result is
     * applied together with the newest rows.
     */
    private List<MultiItemEntity> mNewDatas; //更新UI后的数据
    /**
     * Receives the diff results posted by GetDiffTask and forwards them to refreshRecyclerView.
     */
    private final Handler mHandler = new DiffHandler(this);
    private static final String OTHER_ATTENDEE_GROUP_KEY = "|"; //其他与会人组名
    /**
     * IDs of the section and letter headers the user has opened. generateAdjustData only emits a
     * header's children when its ID is here, and the adapter's header clicks add and remove IDs,
     * so expand state survives every rebuild of the rows.
     */
    private  Set<Long> expandList;//展开与收起的列表_信息

    /**
     * The arguments bundle is empty; initView creates the presenter.
     */
    public static ParticipantListFragment newInstance() {
        Bundle args = new Bundle();
        ParticipantListFragment fragment = new ParticipantListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * expandList and the presenter are created here because initData and the click handlers read
     * both; the layout is inflated into the base class's content frame.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        expandList = new HashSet<>();
        mPresenter = new ParticipantListPresenter(this);
        return  inflater.inflate(R.layout.gsdk_control_fragment_layout_participant_list, contentFrame);
    }

    @Override
    protected void getViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.participant);
        linearLayoutManager =  new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBtnSetting = (Button) view.findViewById(R.id.setting);
        mBtnAllMute = (Button) view.findViewById(R.id.all_mute);
        mBtnConfInfo = (Button)view.findViewById(R.id.conf_info);
        mBtnConfSynchronization = (Button)view.findViewById(R.id.conf_synchronization);
        mPublishArea = (LinearLayout) view.findViewById(R.id.publishArea);
        mBaseArea = (LinearLayout) view.findViewById(R.id.baseArea);
        mListBase = (FrameLayout) view.findViewById(R.id.list_base);
        mPublish = (Button) view.findViewById(R.id.publish);
        mCancelPublish = (Button) view.findViewById(R.id.cancel_publish);
        mStickyBar = (RelativeLayout) view.findViewById(R.id.sticky_bar);
        mStickyText = (TextView) view.findViewById(R.id.sticky_name);
    }

    @Override
    protected String getTitle() {
        return  getString(R.string.gsdk_control_attende_list);
    }

    /**
     * 判断与会者是否能被加入的未监看窗内
     * @param userInf 与会者信息
     * @param isAllowShareVideo 是否允许监看
     * @param boneConferenceRoomMonitor 是否会议室监看
     * @param localUserInfo 本地用户账号
     * @return 是否能加入未监看窗
     */
    private boolean isCanAddToUnDisplayList(CConfUserInfo userInf, boolean isAllowShareVideo,
                                            boolean boneConferenceRoomMonitor, CConfUserInfo localUserInfo) {
        // Returns false for null input; for a common-role user when this client is an attendee in
        // a large meeting and isSelfMultiClient rejects the user; and for anyone sharing no video,
        // desktop or media. Otherwise this client's own user, main speakers and masters pass, and
        // other sharers pass only when sharing video is allowed and room monitoring is off.
        // Example: an ordinary video sharer with allow=true and monitor=false gives true; with
        // monitor=true it gives false.
        boolean result = false;
        if (userInf == null || localUserInfo == null) {
            return result;
        }

        if (mPresenter.isLargeMeeting() && mPresenter.getSelfAttendee() && CConfUserInfo.Role.isCommon(userInf.getUserRole()) && !mPresenter.isSelfMultiClient(userInf.getUserID())) {
            return result;
        }

        // Users sharing none of the three kinds never qualify, whatever their role.
        if (!(userInf.isVideoShare() || userInf.isDesktopShare() || userInf.isMediaShare())) {
            return result;
        }

        // When sharing is allowed, room monitoring narrows the result to the same set as the
        // not-allowed branch: this client's own user, main speakers and masters.
        if (isAllowShareVideo) {
            if (boneConferenceRoomMonitor) {
                if (localUserInfo.getUserID() == userInf.getUserID() || userInf.isRoleMainSpeaker() || userInf.isRoleMaster()) {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            if (localUserInfo.getUserID() == userInf.getUserID() || userInf.isRoleMainSpeaker() || userInf.isRoleMaster()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 初始化与会者列表（分窗与未分窗）
     */
    private void initAttendees() {
        // Displayed entries come straight from the preview list. The not-displayed list keeps any
        // entries the user moved there during an unpublished edit that still qualify, then adds
        // qualifying sharers with one entry per share kind; everyone else goes to the
        // other-attendee list with a single entry. If mCurrentPreviewInfo is null the map is left
        // empty.
        CConfUserPreviewInfo whiteBoardInfo = null; //用于记录窗口预览信息中的白板
        // 如果用户对跟踪窗进行过调整，那么对该数据进行备份
        ArrayList<CConfUserPreviewInfo> mCurrentShareVideoList = new ArrayList<>();
        // Only while an edit is pending: the previous not-displayed list is saved, so entries the
        // user took out of the windows are not lost when the map is cleared below.
        if (isAdjustVideoShow()) {
            ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(1);
            if (unShowList != null) {
                mCurrentShareVideoList.addAll(unShowList);
            }
        }

        attendees.clear();
        ArrayList<CConfUserPreviewInfo> show = new ArrayList<CConfUserPreviewInfo>();    //分组照显示列表
        ArrayList<CConfUserPreviewInfo> shareVideoList = new ArrayList<>();   //与会者列表未显示列表
        if (mCurrentPreviewInfo != null) {
            if (mCurrentPreviewInfo.getPreviewInfoList() != null) {
                for (CConfUserPreviewInfo userInf : mCurrentPreviewInfo.getPreviewInfoList()) {
                    // Fresh copies holding just user ID and type, so the show list and the preview
                    // list are separate objects; updateShowState and switchToBigShow update both
                    // to keep them in step.
                    CConfUserPreviewInfo info = new CConfUserPreviewInfo(userInf.getUserID(), userInf.getPreviewType());
                    show.add(info);
                    // Type 4 is the whiteboard entry, which generateAdjustData titles when its
                    // user ID is 0; it is remembered here so it can also be appended to the
                    // not-displayed list after the roster scan.
                    if (info.getPreviewType() == 4L) {
                        whiteBoardInfo = info;
                    }
                }
            }

            // Saved entries are re-checked against current user info, so anyone who stopped
            // sharing, left the roster or lost a qualifying role drops out.
            if (mCurrentShareVideoList.size() > 0) {
                for (CConfUserPreviewInfo userInf : mCurrentShareVideoList) {
                    CConfUserInfo item = mPresenter.getUserInfo(userInf.getUserID());
                    if (isCanAddToUnDisplayList(item, mPresenter.isAllowShareVideo(), mPresenter.isConferenceRoomMonitor(), mPresenter.getUserInfo(mPresenter.getLocalUserID()))) {
                        shareVideoList.add(userInf);
                    }
                }
            }

            //与会人列表 如果是全量包或者没有分包 要填充“其他与会者”分组
            List<Map.Entry<Long, CConfUserInfo>> list = new ArrayList<>(mPresenter.getAttendeeList().entrySet());
            // Without packet display, every roster user is sorted into the not-displayed or the
            // other-attendee list here. With packet display, the other-attendee rows are built
            // later from the presenter's letter groups instead.
            if (!mPresenter.isPacketDisplay()) {
                ArrayList<CConfUserPreviewInfo> otherAttendeeList = new ArrayList<CConfUserPreviewInfo>();
                for (Map.Entry<Long, CConfUserInfo> mapping : list) {
                    CConfUserInfo info = mapping.getValue();
                    if (info != null) {
                        // A qualifying user gets one entry per share kind it has (type 2 desktop,
                        // 1 video, 5 media), each skipped if that exact entry is already displayed
                        // or listed, so a user sharing video and desktop yields two rows.
                        if (isCanAddToUnDisplayList(info, mPresenter.isAllowShareVideo(), mPresenter.isConferenceRoomMonitor(), mPresenter.getUserInfo(mPresenter.getLocalUserID()))) {
                            if (info.isDesktopShare()) {
                                CConfUserPreviewInfo mAttendee = new CConfUserPreviewInfo(info.getUserID(), 2L);
                                if (!show.contains(mAttendee) && !shareVideoList.contains(mAttendee)) {
                                    shareVideoList.add(mAttendee);
                                }
                            }
                            if (info.isVideoShare()) {
                                CConfUserPreviewInfo mAttendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
                                if (!show.contains(mAttendee) && !shareVideoList.contains(mAttendee)) {
                                    shareVideoList.add(mAttendee);
                                }
                            }
                            if (info.isMediaShare()) {
                                CConfUserPreviewInfo mAttendee = new CConfUserPreviewInfo(info.getUserID(), 5L);
                                if (!show.contains(mAttendee) && !shareVideoList.contains(mAttendee)) {
                                    shareVideoList.add(mAttendee);
                                }
                            }
                        } else {
                            // A user who does not qualify gets at most one other-attendee entry,
                            // typed by the last share kind checked (media over video over
                            // desktop), or 0 when sharing nothing. The continue statements drop
                            // the user altogether once any of their share entries is already
                            // displayed or listed; for example, a video and media sharer whose
                            // video window is displayed gets no row.
                            CConfUserPreviewInfo mAttendee = null;
                            if (info.isDesktopShare()) {//桌面分享
                                mAttendee = new CConfUserPreviewInfo(info.getUserID(), 2L);
                                if (show.contains(mAttendee) || shareVideoList.contains(mAttendee)) {
                                    continue;
                                }
                            }
                            if (info.isVideoShare()) {//视频分享
                                mAttendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
                                if (show.contains(mAttendee) || shareVideoList.contains(mAttendee)) {
                                    continue;
                                }
                            }
                            if (info.isMediaShare()) {//媒体分享
                                mAttendee = new CConfUserPreviewInfo(info.getUserID(), 5L);
                                if (show.contains(mAttendee) || shareVideoList.contains(mAttendee)) {
                                    continue;
                                }
                            }

                            if (mAttendee != null) {
                                if (!otherAttendeeList.contains(mAttendee)) {
                                    otherAttendeeList.add(mAttendee);
                                }
                            } else {
                                mAttendee = new CConfUserPreviewInfo(info.getUserID(), 0L);
                                if (!otherAttendeeList.contains(mAttendee)) {
                                    otherAttendeeList.add(mAttendee);
                                }
                            }
                        }
                    }
                }
                // The whiteboard is added before sorting, so sortUnShowList decides where it
                // lands.
                if (whiteBoardInfo != null) {
                    shareVideoList.add(whiteBoardInfo);
                }
                // Ordering of both lists is left to the presenter.
                mPresenter.sortOtherAttendeeList(otherAttendeeList);
                mPresenter.sortUnShowList(shareVideoList);
                attendees.put(1, shareVideoList);
                attendees.put(2, otherAttendeeList);
            } else { //分包情况
                // Packet display: UserFilter picks the not-displayed candidates from the roster
                // given the show list, and duplicates of saved entries are skipped. If it returns
                // null, key 1 is never written, the saved entries and the whiteboard are dropped,
                // and generateAdjustData shows the empty placeholder.
                ArrayList<CConfUserPreviewInfo> filterShareVideoList = UserFilter.getInstance().
                        getUnShowUser(list, mPresenter.getUserInfo(mPresenter.getLocalUserID()), mPresenter.isAllowShareVideo(), mPresenter.isConferenceRoomMonitor(), show);

                if (filterShareVideoList != null) {
                    for (CConfUserPreviewInfo userInf : filterShareVideoList) {
                        if (!shareVideoList.contains(userInf)) {
                            shareVideoList.add(userInf);
                        }
                    }

                    if (whiteBoardInfo != null) {
                        shareVideoList.add(whiteBoardInfo);
                    }
                    mPresenter.sortUnShowList(shareVideoList);
                    attendees.put(1, shareVideoList);
                }
            }
            // Key 0 is written on every path once a preview exists, even when its list is empty.
            attendees.put(0, show);
        }
    }

    /**
     * Discards the user's edits: the baseline's layout type is copied and each of its entries is
     * cloned back into the editable copy rather than shared. Clearing attendees first means
     * initAttendees finds no saved not-displayed list to carry over. Both preview copies must be
     * non-null. The rebuilt rows arrive through the diff task.
     */
    public void cancelAdjust() {
        attendees.clear();
        mCurrentPreviewInfo.setPreviewLayoutType(mOldPreviewInfo.getPreviewLayoutType());
        mCurrentPreviewInfo.getPreviewInfoList().clear();

        printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");
        for (CConfUserPreviewInfo item : mOldPreviewInfo.getPreviewInfoList()) {
            if (item != null) {
                try {
                    mCurrentPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo) item.clone());
                } catch (CloneNotSupportedException e) {
                    CLogCatAdapter.e(TAG, e.toString());
                }
            }
        }
        printLog(mCurrentPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
        initAttendees();
        refreshManualAdjust();
    }

    /**
     * 按照指定的数据结构生成数据结构
     * @return 列表数据
     */
    private ArrayList<ItemEntity> generateAdjustData() {
        // Flattens the attendees map into adapter rows in section order: displayed header (always
        // expanded) and its items, not-displayed header, then the other-attendee header and rows
        // from getOtherAttendeeItem. Every item goes into its header's sub-item list, but into the
        // flat list only when the header's ID is in expandList, which lets the adapter expand a
        // collapsed header later. An empty section gets a placeholder row with ID Long.MIN_VALUE
        // (displayed) or Long.MAX_VALUE (not displayed), which the adapter and onItemClick key on.
        ArrayList<ItemEntity> list = new ArrayList<>();
        //组对象
        ShowGroup mShowGroup = new ShowGroup(groupTypes[0]);
        mShowGroup.setExpanded(true);
        list.add(0, mShowGroup);
        UnShowGroup mUnShowGroup = new UnShowGroup(groupTypes[1]);
        OtherAttendeeGroup mOtherAttendeeGroup = new OtherAttendeeGroup(groupTypes[2]);
        ArrayList<CConfUserPreviewInfo> showList = attendees.get(0);
        if (showList != null ) {
            for (CConfUserPreviewInfo info :showList) {
                if(info != null) {
                    String title="";
                    StringBuilder identity  = new StringBuilder("");
                    long clientType = 0;
                    CConfUserInfo bean = mPresenter.getUserInfo(info.getUserID());
                    if (bean != null) {
                        title = bean.getUserName();
                        identity = CommonUtil.getUserIdentity(getActivity(),bean,mPresenter.getLocalUserID(),null);
                        // Desktop-share entries show the localized desktop-share text, formatted
                        // with an empty argument, as identity; media-share entries use the media
                        // name as title and no identity. Video entries keep the user's name and
                        // the identity from CommonUtil.
                        if(info.getPreviewType() == 2L) {
                            identity = new StringBuilder(String.format(LocaleUtils.getUserLocale(getActivity()),
                                    getString(R.string.gsdk_control_share_desktop), ""));
                        } else if (info.getPreviewType() ==  5L) {
                            identity = new StringBuilder("");
                            title= bean.getMediaName();
                        }
                        clientType =bean.getUserClientType();
                    } else {
                         // Entries with no matching user are content windows under user ID 0: type
                         // 4 is titled as the whiteboard and type 3 with the shared document's
                         // file name, which falls back to a localized default that is written into
                         // Constants for later calls. Any other unknown entry keeps an empty
                         // title.
                         if(info.getUserID() == 0L && info.getPreviewType()== 4L) {
                             title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_conf_white_board);
                             identity = new StringBuilder("");
                         }

                        if(info.getUserID()==0L && info.getPreviewType()==3L){
                            if(Constants.QS_DOC_SHARE_FILE_NAME.equals("")){
                                Constants.QS_DOC_SHARE_FILE_NAME = getString(R.string.gsdk_control_share_doc);
                            }
                            title=  Constants.QS_DOC_SHARE_FILE_NAME;
                            identity=new StringBuilder("");
                        }
                    }

                    // Equal items are listed once, since contains compares with the items' equals;
                    // the null branch covers a header that has no sub-item list yet.
                    ShowLayoutItem item = new ShowLayoutItem(title, info.getUserID(), identity.toString(), clientType, info.getPreviewType(), mPresenter.canAdjustDisplayLayout());
                    if (mShowGroup.getSubItems() == null) {
                        mShowGroup.addSubItem(item);
                        list.add(item);
                    } else {
                        if (!mShowGroup.getSubItems().contains(item)) {
                            mShowGroup.addSubItem(item);
                            list.add(item);
                        }
                    }
                }
            }
        }

        // No displayed entries: a placeholder row keeps the section visible, and its text depends
        // on whether the roster is packet-displayed.
        if (!mShowGroup.hasSubItem()) {
            String title;
            if (mPresenter != null && mPresenter.isPacketDisplay()) {
                title = getString(R.string.gsdk_control_no_share_please_wait);
            } else {
                title = getString(R.string.gsdk_control_want_show_the_meeting_room);
            }
            ShowLayoutItem item = new ShowLayoutItem(title, Long.MIN_VALUE, "",0L, 0L,  true);
            mShowGroup.addSubItem(item);
            list.add(item);
        }
        // The not-displayed header is always listed; its rows are listed only while its ID is in
        // expandList.
        list.add(mUnShowGroup);
        ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(1);
        if (unShowList != null) {
            for (CConfUserPreviewInfo info :unShowList) {
                if (info != null) {
                    CConfUserInfo bean = mPresenter.getUserInfo(info.getUserID());
                    if (bean != null) {
                        StringBuilder identity = CommonUtil.getUserIdentity(getActivity(),bean,mPresenter.getLocalUserID(),null);
                        String title = bean.getUserName();
                        if(info.getPreviewType() == 2L) {
                            identity = new StringBuilder(String.format(LocaleUtils.getUserLocale(getActivity()),
                                                getString(R.string.gsdk_control_share_desktop), ""));
                        } else if (info.getPreviewType() ==  5L) {
                            identity = new StringBuilder("");
                             title= bean.getMediaName();
                        }
                        // These rows carry audio status so the adapter can draw the mic icon;
                        // entries whose user is no longer in the roster are skipped.
                        UnShowLayoutItem item = new UnShowLayoutItem(title, bean.getUserID(),
                                identity.toString(), bean.getAudioStatus(), bean.getUserClientType(),
                                info.getPreviewType(), mPresenter.canAdjustDisplayLayout());
                        mUnShowGroup.addSubItem(item);
                        if(expandList.contains(mUnShowGroup.getID())) {
                            mUnShowGroup.setExpanded(true);
                            list.add(item);
                        }
                    }
                }
            }
        }

        if (!mUnShowGroup.hasSubItem()) {
            String title;
            if (mPresenter != null && mPresenter.isPacketDisplay()) {
                title = getString(R.string.gsdk_control_no_more_conference_rooms);
            } else {
               title = getString(R.string.gsdk_control_no_more_conference_rooms);
            }
            // Placeholder identified by Long.MAX_VALUE; like real rows, it only enters the flat
            // list while the header is expanded.
            UnShowLayoutItem item = new UnShowLayoutItem(title, Long.MAX_VALUE, "",0L, 0L, 0L,  true);
            mUnShowGroup.addSubItem(item);
            if(expandList.contains(mUnShowGroup.getID())) {
                mUnShowGroup.setExpanded(true);
                list.add(item);
            }
        }
        list.add(mOtherAttendeeGroup);
        getOtherAttendeeItem(list,mOtherAttendeeGroup);
        return  list;
    }

    /**
     * 刷新手动调整与会人列表界面
     */
    private void refreshManualAdjust() {
        // Builds a fresh row snapshot and hands it, with the current rows, to GetDiffTask; the
        // result comes back through mHandler to refreshRecyclerView, which applies it and updates
        // the publish bar and title. Called after every local edit.
        mNewDatas = new ArrayList<>();
        mNewDatas.addAll(generateAdjustData());
        GetDiffTask task = new GetDiffTask(getActivity(),mHandler, mNewDatas, mCurrentList);
        task.execute();
    }

    /**
     * 更新显示状态，分别监看与未监看窗
     *
     * @param info
     * @param groupPosition
     */
    public boolean updateShowState(CConfUserPreviewInfo info, int groupPosition) {
        // groupPosition 0 takes the entry out of the windows and is refused when one window or
        // none remains; 1 puts it in and is refused at four windows. Any other value changes
        // nothing and returns true. The show list and the preview list must stay index-aligned, so
        // every insert and removal is applied to both.
        if (groupPosition == 0) {               //从显示列表到未显示列表
            if (mCurrentPreviewInfo.getPreviewInfoList().size() <= 1) {                                        //验证只剩下一个情况不允许修改
                return false;
            }
            ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(1);
            if (unShowList != null) {
                // A copy is added to the not-displayed list, placed first and then reordered by
                // the presenter's sort.
                CConfUserPreviewInfo item = new CConfUserPreviewInfo(info.getUserID(), info.getPreviewType());
                unShowList.add(0, item);
                mPresenter.sortUnShowList(unShowList);
            }

            ArrayList<CConfUserPreviewInfo> showList = attendees.get(groupPosition);
            if (showList != null) {
                if (showList.contains(info)) {
                    showList.remove(info);
                }
            }
            // ArrayList.remove(Object) matches by equals; info is a new object built from the
            // clicked row's user ID and type.
            mCurrentPreviewInfo.getPreviewInfoList().remove(info);
        } else if (groupPosition == 1) { //从未显示列表到显示列表
            if (mCurrentPreviewInfo.getPreviewInfoList().size() >= 4) {                  //验证跟踪窗已经是4个不允许修改
                return false;
            }
            CConfUserPreviewInfo item = new CConfUserPreviewInfo(info.getUserID(), info.getPreviewType());
            ArrayList<CConfUserPreviewInfo> showList = attendees.get(0);
            int addIndex = 0;                                                                 //按主讲排序大于跟踪窗个数或未跟踪窗个数则将要添加的用户加入到跟踪窗最后
            // In full-screen layout slot 0 is the large window, so when there is no main speaker
            // the new entry goes to slot 1 instead of taking it over; in balanced layout with no
            // speaker it goes first.
            if (isFullScreen()) {
                addIndex = 1;
            }
            // Scanning from the end finds the last main speaker and inserts right after it.
            // Example: full-screen show list [A (main speaker), B]: at i=1 B is not a speaker, at
            // i=0 A is, so addIndex=1 and the list becomes [A, new, B].
            for (int i = showList.size() - 1; i >= 0; i--) {
                CConfUserPreviewInfo userItem = showList.get(i);
                CConfUserInfo bean = mPresenter.getUserInfo(userItem.getUserID());
                if (bean != null) {
                    if (bean.isRoleMainSpeaker()) {
                        addIndex = i + 1;
                        break;
                    }
                }
            }
            CLogCatAdapter.i(TAG, "addIndex = " + addIndex);
            if (addIndex < showList.size()) {
                showList.add(addIndex, item);
                mCurrentPreviewInfo.getPreviewInfoList().add(addIndex, item);
            } else {
                showList.add(item);
                mCurrentPreviewInfo.getPreviewInfoList().add(item);
            }
            ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(groupPosition);
            if (unShowList != null) {
                if (unShowList.contains(info)) {
                    unShowList.remove(info);
                }
            }
        }
        return true;
    }

    /**
     * 是否已经在分窗中存在该用户的监控数据
     *
     * @param userID
     * @return 是否存在
     */
    private boolean isExitShareVideoMediaAtShowGroup(long userID) {
        // Only a video entry (type 1) counts; a desktop or media entry for the same user does not
        // make this true.
        boolean result = false;
        ArrayList<CConfUserPreviewInfo> showAttendeeList = attendees.get(0);
        if (showAttendeeList != null) {
            CConfUserPreviewInfo previewInfo = new CConfUserPreviewInfo(userID, 1L);
            if (showAttendeeList.contains(previewInfo)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断与会者是否能加入其他与会人窗口中
     * @param userInfo
     * @return 是否能加入
     */
    private boolean isCanAddOthersList(CConfUserInfo userInfo) {
        // A user whose video is displayed is never listed. Otherwise the result is true when the
        // user shares no video, or shares video but does not qualify for the not-displayed list.
        // Example: a video sharer who qualifies is listed under not displayed instead, so this
        // returns false.
        boolean result  = false;
            if (userInfo != null) {
                 if (!userInfo.isVideoShare()) {
                     if (!isExitShareVideoMediaAtShowGroup(userInfo.getUserID())) {
                         result =true;
                     }
                 } else if (!isCanAddToUnDisplayList(userInfo, mPresenter.isAllowShareVideo(), mPresenter.isConferenceRoomMonitor(), mPresenter.getUserInfo(mPresenter.getLocalUserID()))){
                     if (!isExitShareVideoMediaAtShowGroup(userInfo.getUserID())) {
                           result = true;
                     }
                 }
            }
        return  result;
    }
    /**
     * 获取手动调整的其他与会人数据
     *
     * @param list
     */
    private void getOtherAttendeeItem(ArrayList<ItemEntity> list, OtherAttendeeGroup otherAttendeeGroups) {
        // The presenter's first-group IDs come first, filtered by isCanAddOthersList. The rest
        // appear only when the presenter says to show all attendees: without packet display they
        // come from attendees key 2, skipping IDs already taken from the first group; with packet
        // display they are grouped under one CharacterItem per letter from the presenter, and a
        // letter header is added only when it has at least one user.
        ArrayList<Long> first = mPresenter.getFirstGroupList();
        for (long item : first) {
            // Zero and negative IDs are skipped.
            if (item > 0) {
                CConfUserInfo userInfo = mPresenter.getUserInfo(item);
                if (userInfo != null) {
                    StringBuilder identity = CommonUtil.getUserIdentity(getActivity(),userInfo,mPresenter.getLocalUserID(),null);
                    OtherAttendeeItem attendeeItem = new OtherAttendeeItem(userInfo.getUserName(), userInfo.getUserID(),
                            identity.toString(), userInfo.getUserClientType(), userInfo.getUserType(),userInfo.getAudioStatus());
                    if(isCanAddOthersList(userInfo)) {
                        otherAttendeeGroups.addSubItem(attendeeItem);
                        if(expandList.contains(otherAttendeeGroups.getID())) {
                            otherAttendeeGroups.setExpanded(true);
                            list.add(attendeeItem);
                        }
                    }
                }

            }

        }

        if(mPresenter.isShowAllAttendee()) {
            if(!mPresenter.isPacketDisplay()) {
                ArrayList<CConfUserPreviewInfo> otherAttendeeList =attendees.get(2);
                if (otherAttendeeList != null) {
                    // Key 2 was already built without displayed or not-displayed entries, so these
                    // rows are not passed through isCanAddOthersList again.
                    for(CConfUserPreviewInfo previewInfo :otherAttendeeList) {
                        if (previewInfo != null) {
                            CConfUserInfo userInfo = mPresenter.getUserInfo(previewInfo.getUserID());
                            if (userInfo != null) {
                                if (!first.contains(userInfo.getUserID())) {// 去重处理
                                    StringBuilder identity = CommonUtil.getUserIdentity(getActivity(), userInfo, mPresenter.getLocalUserID(), null);
                                    OtherAttendeeItem item = new OtherAttendeeItem(userInfo.getUserName(),
                                            userInfo.getUserID(), identity.toString(), userInfo.getUserClientType(), userInfo.getUserType(), userInfo.getAudioStatus());
                                    otherAttendeeGroups.addSubItem(item);
                                    if (expandList.contains(otherAttendeeGroups.getID())) {
                                        otherAttendeeGroups.setExpanded(true);
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {//分包情况
                Character[] group = mPresenter.getGroupList();
                if (group != null && group.length > 0) {
                    for (Character groupItem : group) {
                        // Letter headers are uppercase, and their ID comes from the presenter's
                        // stringToAscii of that letter, which setCharacterItem also uses to
                        // recognise the '|' group.
                        CharacterItem mCharacterItem = new CharacterItem(String.valueOf(groupItem).toUpperCase(), mPresenter.stringToAscii(String.valueOf(groupItem).toUpperCase()));
                        SparseArray<Long> subGroup = mPresenter.getConferenceUserSubGroup(groupItem);
                        if (subGroup != null) {
                            int mGroupSize = subGroup.size();
                            for (int groupStep = 0; groupStep < mGroupSize; groupStep++) {
                                Long userID = subGroup.valueAt(groupStep);
                                if (userID > 0L) {
                                    CConfUserInfo userInfo = mPresenter.getUserInfo(userID);
                                    if (userInfo != null) {
                                        StringBuilder identity = CommonUtil.getUserIdentity(getActivity(), userInfo, mPresenter.getLocalUserID(), null);
                                          OtherAttendeeItem item = new OtherAttendeeItem(userInfo.getUserName(),
                                          userInfo.getUserID(), identity.toString(), userInfo.getUserClientType(), userInfo.getUserType(),userInfo.getAudioStatus());
                                          if (isCanAddOthersList(userInfo) && !first.contains(userID)) {
                                              // One level deeper than its letter header;
                                              // setOtherAttendeeItem indents each row by 25 pixels
                                              // per level.
                                              item.setLevel(mCharacterItem.getLevel() + 1);
                                              if (!mCharacterItem.contains(item)) {
                                                  mCharacterItem.addSubItem(item);
                                              }
                                          }
                                    }
                                }
                            }
                        }
                        if (mCharacterItem.hasSubItem()) {
                            otherAttendeeGroups.addSubItem(mCharacterItem);
                            // A letter header is listed only while the other-attendee section is
                            // expanded, and its users only while its own ID is in expandList;
                            // list.contains keeps a user from being added twice.
                            if (expandList.contains(otherAttendeeGroups.getID()) && !otherAttendeeGroups.isExpanded()) {
                                otherAttendeeGroups.setExpanded(true);
                            }
                            if (otherAttendeeGroups.isExpanded()) {
                                list.add(mCharacterItem);
                            }
                            if (expandList.contains(mCharacterItem.getID())) {
                                mCharacterItem.setExpanded(true);
                                for (ItemEntity item : mCharacterItem.getSubItems()) {
                                    if(!list.contains(item)) {
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Sets the section titles, binds the adapter to mCurrentList and fills that list directly,
     * without a diff. -3 is put in expandList so the header with that ID starts expanded. The
     * preview, attendee and row steps run in their required order before the sticky bar and the
     * title read the adapter.
     */
    @Override
    protected void initData() {
        groupTypes = new String[]{getString(R.string.gsdk_control_show_video),
                getString(R.string.gsdk_control_hidden_video),
                getString(R.string.gsdk_control_other_attendee)};
        // The list object is kept across re-initialisation and only emptied.
        if (mCurrentList == null) {
            mCurrentList = new ArrayList<>();
        } else {
            mCurrentList.clear();
        }
        mAdapter = new ParticipantAdapter(mCurrentList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        //出席人员_更多的popupWindow
        mMoreActionsPopWin = new MoreActionsPopWin(getActivity());
        mMoreActionsPopWin.setListener(this);
        expandList.add(-3L);

        initPreviewInfo();
        initAttendees();
        mCurrentList.addAll(generateAdjustData());
        updateStickyBar();
        refreshTitle();
        mCConfRoomInfo = mPresenter.getConfRoomInfo();
    }

    @Override
    protected void setListeners() {
        mCancelPublish.setOnClickListener(this);
        mPublish.setOnClickListener(this);

        mBtnAllMute.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnConfInfo.setOnClickListener(this);
        mBtnConfSynchronization.setOnClickListener(this);

        // Gives the sticky section bar a push-up effect: while the first visible row is a section
        // header (ID -1, -2 or -3) and its top lies within the bar's height, the bar is moved up
        // by the overlap. Example: bar height 40 and header top 25 give Y = -15. When the first
        // visible position changes, the bar snaps back to 0 and its title is recomputed.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mStickyHeight = mStickyBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ItemEntity item = (ItemEntity) mAdapter.getItem(mCurrentPosition);
                if (item != null) {
                    if (-1L == item.getID() || item.getID() == -2L || item.getID() == -3L) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition);
                        if (view != null) {
                            if (view.getTop() <= mStickyHeight) {
                                mStickyBar.setY(-(mStickyHeight - view.getTop()));
                            } else {
                                mStickyBar.setY(0);
                            }
                        }
                    }
                }
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    mStickyBar.setY(0);
                    updateStickyBar();
                }
            }
        });
    }

    /**
     * Shows the title of the section that the first visible row belongs to. The bar stays hidden
     * at position 0, where the real header is on screen, and whenever the row has no parent or its
     * parent is not one of the three section headers; rows nested under a letter header hide it,
     * because their parent is the letter header.
     */
    private void updateStickyBar() {
        ItemEntity item = (ItemEntity) mAdapter.getItem(mCurrentPosition);
        if (item != null) {
            int mParentPosition = mAdapter.getParentPosition(item);
            if (mParentPosition > -1) {
                ItemEntity mParentItem = (ItemEntity) mAdapter.getItem(mParentPosition);
                if (mParentItem != null) {
                    if (-1L == mParentItem.getID() || -2L == mParentItem.getID() || -3L == mParentItem.getID()) {
                        mStickyText.setText(mParentItem.getTitle());
                        if (mCurrentPosition > 0) {
                            mStickyBar.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        mStickyBar.setVisibility(View.GONE);
    }
    /**
     * True only while both copies exist and equals says they differ; this is the pending-edit test
     * used by initPreviewInfo, initAttendees and the publish bar.
     */
    private boolean isAdjustVideoShow() {
        return !(mCurrentPreviewInfo == null||mOldPreviewInfo == null ||mCurrentPreviewInfo.equals(mOldPreviewInfo));
    }
    /**
     * Enables the debug dump on a matching environment, then sets the master-only buttons and the
     * sync icon from presenter state.
     */
    @Override
    protected void setViewsValue() {
        if (PRINT_LOG_VERSION.equalsIgnoreCase(PackageUtils.getAppEnv(getActivity()))) {
            mIsSupportPrintAttendees = true;
        }
        updateButtonState(mPresenter.getSelfMaster());
        updateSynchronizationState(mPresenter.isConferenceRoomSync());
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
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }
    @Override
    public void setPresenter(ParticipantListContract.Presenter presenter) {

    }

    /**
     * Roster changes show their notice first and then rebuild the lists.
     */
    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        enterConferenceMessage(clConfUsersList);
        refreshUI();
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        quitConferenceMessage(userNickName, isUserRoleCommon);
        refreshUI();
    }

    /**
     * Only a ParticipantListActivity host is told about the disconnect; any other host ignores it.
     */
    @Override
    public void disconnected(long errorCode) {
        if (getActivity() instanceof ParticipantListActivity) {
            ((ParticipantListActivity)getActivity()).disconnected(errorCode);
        }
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

    /**
     * The box leaving the conference hands off to gotoPtz.
     */
    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {
        gotoPtz();
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void showPreviewInfo() {
        refreshUI();
    }
    /**
     * Only a change to this client's own user can show or hide the master-only buttons; any user
     * update rebuilds the lists.
     */
    @Override
    public void userInfoUpdate(CConfUserInfo clConfUserInfo) {
        if(mPresenter != null && clConfUserInfo.getUserID() == mPresenter.getLocalUserID()){
            updateButtonState(CConfUserInfo.Role.isMaster(clConfUserInfo.getUserRole()));
        }
        refreshUI();
    }

    /**
     * Result of a publish. The lists are rebuilt while isAdjustBoxPreviewInfoNotifing is still
     * true, which is why this path bypasses refreshUI. A result of 0 is reported as success and
     * any other value as failure; the progress dialog closes, and refreshes are allowed again only
     * after that.
     */
    @Override
    public void adjustBoxPreviewInfoNotify(long lResult) {
        refreshAdjustBoxPreviewInfoUI();
        if(lResult == 0){
            PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release_success),Integer.MAX_VALUE, null);
        } else {
            PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release_failed),Integer.MAX_VALUE, null);
        }
        stopProgressDialog();
        isAdjustBoxPreviewInfoNotifing = false;
    }

    /**
     * Box preview updates are ignored while a progress dialog is open, for example during a
     * publish.
     */
    @Override
    public void boxPreviewInfoNotify(CBoxPreviewInfo clBoxPreviewInfo) {
        if(progressDialog == null ||!progressDialog.isShowing()){
            refreshUI();
        }
    }

    /**
     * Rebuilds the preview copies and the attendees map at once, but diffs the rows 500 ms later
     * on the SDK's shared handler. Each call posts another run of the same runnable; onDestroyView
     * removes all pending ones.
     */
    private void refreshUI(){
        if(!isAdjustBoxPreviewInfoNotifing) {
            initPreviewInfo();
            initAttendees();
            QSRemoteControllerSDK.getHandler().postDelayed(refreshListRunnable, 500);
        }
    }

    /**
     * One shared instance, so removeCallbacks in onDestroyView can cancel every pending refresh.
     */
    final Runnable refreshListRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAutoAdjust();
        }
    };

    /**
     * Same steps as refreshUI without the publishing check; called when the publish result
     * arrives.
     */
    private void refreshAdjustBoxPreviewInfoUI(){
        initPreviewInfo();
        initAttendees();
        QSRemoteControllerSDK.getHandler().postDelayed(refreshListRunnable, 500);
    }

    /**
     * The field is updated after the refresh; the rebuild does not read it, and switchMicState
     * does.
     */
    @Override
    public void conferenceRoomInfo(CConfRoomInfo confRoomInfo) {
        refreshUI();
        mCConfRoomInfo = confRoomInfo;
    }
    /**
     * A sync-mode change: an attendee or speaker with an unpublished edit has it discarded by
     * clicking cancel, which runs its own refresh, hence the return. Any other role keeps the edit
     * and only the publish button label is updated for the new mode.
     */
    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {
        super.confSyncTips(clConfRoomInfo);
        if(clConfRoomInfo != null && clConfRoomInfo.isConfSyncChanged()){
            updateSynchronizationState(clConfRoomInfo.isConfSync());
            if((mPresenter.getSelfAttendee() || mPresenter.getSelfSpeaker())){
                if(isAdjustVideoShow() && mPublishArea != null && mPublishArea.isShown()){
                    mCancelPublish.performClick();
                    return;
                }
            } else {
                if(isAdjustVideoShow() && mPublishArea != null && mPublishArea.isShown()){
                    updatePublishButtonTipsText();
                }
            }
            refreshUI();
        }
    }

    /**
     * Room monitoring feeds isCanAddToUnDisplayList. For attendees and speakers a pending edit is
     * cancelled, otherwise the lists are rebuilt; other roles get no refresh here.
     */
    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {
        super.confMonitorTips(clConfRoomInfo);
        if(clConfRoomInfo != null && clConfRoomInfo.isConfMonitorChanged() && mPresenter != null){
            if((mPresenter.getSelfAttendee() || mPresenter.getSelfSpeaker())){
                if(isAdjustVideoShow() && mPublishArea != null && mPublishArea.isShown()){
                    mCancelPublish.performClick();
                    return;
                }
                refreshUI();
            }
        }
    }

    @Override
    public void switchGroupShow() {

    }

    /**
     * Only the rows are rebuilt; the shared document's name is read from Constants when rows are
     * generated.
     */
    @Override
    public void changeShareDocFilename() {
        refreshAutoAdjust();
    }

    /**
     * Re-reads the presenter's preview only when no edit is pending, so incoming notifications
     * never overwrite the user's edits. The baseline is cloned from the fresh copy, so both start
     * from the same content.
     */
    private void initPreviewInfo() {
        if (!isAdjustVideoShow()) {
            try {
                mCurrentPreviewInfo = (CBoxPreviewInfo) mPresenter.previewInfo().clone();
                if (mCurrentPreviewInfo != null) {
                    mOldPreviewInfo = (CBoxPreviewInfo) mCurrentPreviewInfo.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新自动调整与会人列表界面
     */
    private void refreshAutoAdjust() {
        // Same snapshot-and-diff path as refreshManualAdjust, used for refreshes that come from
        // the presenter.
        mNewDatas = new ArrayList<>();
        mNewDatas.addAll(generateAdjustData());
        GetDiffTask task = new GetDiffTask(getActivity(),mHandler, mNewDatas, mCurrentList);
        task.execute();
    }

    /**
     * Applies a diff to the adapter, then swaps the adapter's data for mNewDatas. A null result
     * leaves the rows unchanged, and in that case the publish bar and the title are not updated
     * either.
     */
    public void refreshRecyclerView(DiffUtil.DiffResult diffResult) {
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(mAdapter);
            mCurrentList.clear();
            mCurrentList.addAll(mNewDatas);
            mAdapter.replaceData(mNewDatas);
            refreshPublishArea();
            refreshTitle();
        }
    }

    /**
     * Example: with 5 users the title reads the localized list label followed by (5); a count of 0
     * shows the bare label.
     */
    private void refreshTitle() {
        StringBuffer title = new StringBuffer();
        title.append(getString(R.string.gsdk_control_attende_list));

        if (mPresenter != null && mPresenter.getUserCount() > 0) {
            title.append("(");
            title.append(mPresenter.getUserCount());
            title.append(")");
        }
        topTitle.setText(title.toString());
    }

    /**
     * The publish bar follows the pending-edit test.
     */
    private void refreshPublishArea() {
        if (!isAdjustVideoShow()) {
            hiddenPublishArea();
        } else {
            showPublishArea();
        }
    }

    /**
     * Only acts while the bar is shown. The list container's ABOVE rule is cleared with 0 and then
     * re-anchored above the base button area, so the list grows back into the space; the bar
     * slides out over 500 ms.
     */
    private void hiddenPublishArea() {
        if (mPublishArea != null) {
            if (mPublishArea.isShown()) {
                mPublishArea.setVisibility(View.GONE);
                mPublishArea.clearAnimation();
                mPublishArea.setAnimation(moveToViewBottom());
                mBaseArea.setVisibility(View.VISIBLE);
                mPublishArea.setClickable(false);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mListBase.getLayoutParams();
                param.addRule(RelativeLayout.ABOVE, 0);
                param.addRule(RelativeLayout.ABOVE, mBaseArea.getId());
                mListBase.setLayoutParams(param);
            }
        }
    }

    /**
     * Only acts while the bar is gone, so repeated refreshes do not restart the animation. The
     * label is refreshed first, the base buttons are hidden and the list is re-anchored above the
     * bar.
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
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mListBase.getLayoutParams();
                param.addRule(RelativeLayout.ABOVE, 0);
                param.addRule(RelativeLayout.ABOVE, mPublishArea.getId());
                mListBase.setLayoutParams(param);
            }
        }
    }

    /**
     * The label follows the room's sync mode.
     */
    private void updatePublishButtonTipsText(){
        if(mPresenter != null){
            if(mPresenter.isConferenceRoomSync()){
                mPublish.setText(getActivity().getText(R.string.gsdk_control_synchronize_to_everyone));
            } else {
                mPublish.setText(getActivity().getText(R.string.gsdk_control_publish));
            }
        }
    }
    /**
     * Slides a view from its own position down by its full height over 500 ms (toYDelta 1.0
     * relative to itself).
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * The reverse: starts one full height below and slides into place over 500 ms.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 发布调整后的跟踪窗信息到tv
     */
    private void publishToTV() {
        // Refuses to publish an empty window list. Otherwise the flag blocks refreshUI, a progress
        // dialog opens and the bar hides before confirmAdjust sends; adjustBoxPreviewInfoNotify
        // later closes the dialog and clears the flag.
        if (!canAdjust()) {
            ToastUtils.showToast(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_hide_only_video_prompt));
        } else {
            isAdjustBoxPreviewInfoNotifing = true;
            startProgressDialog(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_release), false);
            hiddenPublishArea();
            confirmAdjust();
        }
    }

    /**
     * Clones each edited entry into mOldPreviewInfo before sending, so the baseline matches what
     * is being published. Both copies must be non-null.
     */
    public void confirmAdjust() {
        mOldPreviewInfo.setPreviewLayoutType(mCurrentPreviewInfo.getPreviewLayoutType());
        mOldPreviewInfo.getPreviewInfoList().clear();
        if (mCurrentPreviewInfo.getPreviewInfoList() != null) {
            for (CConfUserPreviewInfo userInf : mCurrentPreviewInfo.getPreviewInfoList()) {
                try {
                    mOldPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo) userInf.clone());
                } catch (CloneNotSupportedException e) {
                    CLogCatAdapter.e(TAG, e.toString());
                }
            }
        }
        printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");

        sendAdjust();
    }

    /**
     * Sends the editable copy, not the baseline, and logs it.
     */
    private void sendAdjust() {
        mPresenter.adjustBoxPreviewInfo(mCurrentPreviewInfo);
        printLog(mCurrentPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
    }

    /**
     * Writes one line per entry as id(name), or id(unknow) when the user is not in the roster,
     * under the given log tag.
     */
    private void printLog(ArrayList<CConfUserPreviewInfo> list, String tag) {
        StringBuffer adjust = new StringBuffer();
        if (list == null) {
            CLogCatAdapter.i(TAG, "list is null");
            return;
        } else {
            for (CConfUserPreviewInfo item : list) {
                if (item != null) {
                    CConfUserPreviewInfo newInfo = new CConfUserPreviewInfo(item.getUserID(), item.getPreviewType());
                    CConfUserInfo info = mPresenter.getUserInfo(newInfo.getUserID());
                    if (info != null) {
                        adjust.append(newInfo.getUserID());
                        adjust.append("(");
                        adjust.append(info.getUserName());
                        adjust.append("),");
                    } else {
                        adjust.append(newInfo.getUserID());
                        adjust.append("(unknow),");
                    }
                }
                adjust.append("\n");
            }
            CLogCatAdapter.i(tag, adjust.toString());
        }
    }

    /**
     * Only an empty window list blocks publishing; the four-window limit is enforced in
     * updateShowState.
     */
    public boolean canAdjust() {
        return !(mCurrentPreviewInfo.getPreviewInfoList().size() == 0);
    }

    /**
     * setBounds is required because setCompoundDrawables draws with the drawable's own bounds; the
     * icon sits above the text.
     */
    private void setAllMuteState(boolean isAllMute){
        CLogCatAdapter.d(TAG,"isAllMute="+isAllMute);
        Drawable drawable = null;
        if(isAllMute){
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_mute);
            mBtnAllMute.setText(R.string.gsdk_control_all_unmute);
            mBtnAllMute.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_button_selected));
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_all_unmute);
            mBtnAllMute.setText(R.string.gsdk_control_all_mute);
            mBtnAllMute.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_color_input_hint));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnAllMute.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Same icon pattern as setAllMuteState; only the icon and the text colour change, not the
     * label.
     */
    private void updateSynchronizationState(boolean isSynchronization){
        Drawable drawable = null;
        if(isSynchronization){
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_synchronization);
            mBtnConfSynchronization.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_button_selected));
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_asynchrony);
            mBtnConfSynchronization.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.gsdk_control_color_input_hint));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnConfSynchronization.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Dismisses the popup and drops pending refreshes, so the runnable cannot touch views after
     * they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMoreActionsPopWin != null) {
            mMoreActionsPopWin.dismiss();
            mMoreActionsPopWin = null;
        }
        QSRemoteControllerSDK.getHandler().removeCallbacks(refreshListRunnable);
    }

    /**
     * Mute-all and sync read the current room state from the presenter and request the opposite.
     * The mute button changes only when the presenter reports success, while the sync icon changes
     * immediately.
     */
    @Override
    public void onClick(View v) {
        if(v == mBtnSetting){
            Intent intent = new Intent(getActivity(), MeetingSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent,SETTING_REQUEST_CODE);
        } else if (v == mPublish) {
            publishToTV();
        } else if (v == mCancelPublish) {
            hiddenPublishArea();
            cancelAdjust();
        } else if(v == mBtnAllMute){
            if(mPresenter.isConferenceRoomMute()){
                if(mPresenter.unMuteAllAudio()){
                    PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_meeting_has_all_unmute),Integer.MAX_VALUE, null);
                    setAllMuteState(false);
                }
            }else{
                if(mPresenter.muteAllAudio()){
                   PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_meeting_has_all_mute),Integer.MAX_VALUE, null);
                   setAllMuteState(true);
                }
            }
        } else if (v == mBtnConfInfo) {
            Intent intent = new Intent(getActivity(), ConferenceInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, MEETING_INFO_REQUEST_CODE);
        } else if (v == mBtnConfSynchronization){
            if(mPresenter.isConferenceRoomSync()){
                mPresenter.stopConfSync();
                updateSynchronizationState(false);
            }else{
                mPresenter.startConfSync();
                updateSynchronizationState(true);
            }
        }
    }
    /**
     * The mute-all and sync buttons are for masters only; the mute icon is refreshed either way.
     */
    private void updateButtonState(boolean isMaster){
        if (!isMaster) {
            mBtnAllMute.setVisibility(View.GONE);
            mBtnConfSynchronization.setVisibility(View.GONE);
        } else {
            mBtnAllMute.setVisibility(View.VISIBLE);
            mBtnConfSynchronization.setVisibility(View.VISIBLE);
        }
        setAllMuteState(mPresenter.isConferenceRoomMute());
    }

    /**
     * 调整与会人自动跟踪显示不显示状态
     *
     * @param previewInfo
     * @param isShow
     */
    private void adjustShowState(CConfUserPreviewInfo previewInfo, boolean isShow) {
        // isShow true moves the entry into the windows and false takes it out. A refused move only
        // prompts; an accepted one refreshes the rows, and their arrival also shows the publish
        // bar once the edit differs from the baseline.
        if (previewInfo != null) {
            if (isShow) {
                CLogCatAdapter.i(TAG, "adjustShowState in ParticipantListand info is [UserID=" + previewInfo.getUserID() + ", PreviewType=" + previewInfo.getPreviewType() + ",PreviewTypeDetails=" + previewInfo.getPreviewTypeDetails() + "]");
                if (!updateShowState(previewInfo, 1)) {
                    CLogCatAdapter.i(TAG, "video show max 4 in ParticipantListand info is [UserID=" + previewInfo.getUserID() + ", PreviewType=" + previewInfo.getPreviewType() + ",PreviewTypeDetails=" + previewInfo.getPreviewTypeDetails() + "]");
                    PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_more_than_maximum_display), -2, null);
                } else {
                    refreshManualAdjust();
                }
            } else {
                if (!updateShowState(previewInfo, 0)) {
                    CLogCatAdapter.i(TAG, "video show min 1");
                    PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_hide_only_video_prompt), Integer.MAX_VALUE, null);
                } else {
                    refreshManualAdjust();
                }
            }
        }
    }

    /**
     * Debug dump reached only from the long press enabled by mIsSupportPrintAttendees: logs the
     * roster, the cached preview and the sub-items of the adapter's displayed and not-displayed
     * headers.
     */
    private void printAttendees() {
        HashMap<Long, CConfUserInfo> attendeeAllList = mPresenter.getAttendeeList();
        if (attendeeAllList != null) {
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

        if (mAdapter != null) {
            List<MultiItemEntity> mActivityAttendees = mAdapter.getData();
            if (mActivityAttendees != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (MultiItemEntity attendee : mActivityAttendees) {
                    ItemEntity item = (ItemEntity) attendee;
                    if (item != null&&item.getLevel()==0) {
                        if (-1L == item.getID()) {
                            if (item.hasSubItem()) {
                                for (ItemEntity subItems : item.getSubItems()) {
                                    buffer.append("{userID:");
                                    buffer.append(subItems.getID());
                                    buffer.append(",previewType:");
                                    buffer.append(subItems.getTitle());
                                    buffer.append("}");
                                }
                            } else {
                                buffer.append("{show list size 0");
                            }
                            buffer.append("}\n");
                            CLogCatAdapter.i(TAG, "activity show group list:" + buffer.toString());
                        } else if (-2L == item.getID()) {
                            if (item.hasSubItem()) {
                                for (ItemEntity subItems : item.getSubItems()) {
                                    buffer.append("{userID:");
                                    buffer.append(subItems.getID());
                                    buffer.append(",previewType:");
                                    buffer.append(subItems.getTitle());
                                    buffer.append("}");
                                }
                            } else {
                                buffer.append("{unshow list size 0");
                            }
                            buffer.append("}\n");
                            CLogCatAdapter.i(TAG, "activity unshow group list:" + buffer.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Static, with a weak reference, so a pending message cannot keep a destroyed fragment alive;
     * only what 2 is treated as a diff result.
     */
    private static class DiffHandler extends Handler {
        private final WeakReference<ParticipantListFragment> mFragment;

        public DiffHandler(ParticipantListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null) {
                return;
            }
            if (msg == null || msg == null) {
                return;
            }
            DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) msg.obj;
            switch (msg.what) {
                case 2:
                    mFragment.get().refreshRecyclerView(diffResult);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换窗口显示方式
     * @param userID
     */
    private void switchShowMode(long userID) {
        CConfUserPreviewInfo previewInfo = mPresenter.getPreviewInfo(userID);
        if (previewInfo != null) {
            if (switchToBigShow(previewInfo)) {
                refreshManualAdjust();
               refreshPublishArea();
            }
        }
    }
    /**
     * Refreshes only when switchToBigShow reports a change; the publish bar is updated at once and
     * again when the diff arrives.
     */
    private void switchShowMode(CConfUserPreviewInfo previewInfo) {
        if (previewInfo != null) {
            if (switchToBigShow(previewInfo)) {
                refreshManualAdjust();
                refreshPublishArea();
            }
        }
    }
    /**
     * Only switches from full-screen (0) to balanced (1); in balanced layout the button does
     * nothing.
     */
    private void switchBalanceShowMode() {
        if (mCurrentPreviewInfo.getPreviewLayoutType() == 0) {
            mCurrentPreviewInfo.setPreviewLayoutType(1);
            refreshManualAdjust();
            refreshPublishArea();
        }
    }

    /**
     * In balanced layout any tap switches to full-screen; in full-screen a tap on the first entry
     * switches to balanced. A non-first entry is swapped to index 0 in both the preview list and
     * the show list. Example: balanced layout, tap on index 2: layout becomes 0, entries 0 and 2
     * swap, result true. When the show list lacks the entry or already has it first, false skips
     * the refresh, although the layout change and preview swap above have already been made.
     */
    private boolean switchToBigShow(CConfUserPreviewInfo attendee) {
        boolean result = false;
        int index = mCurrentPreviewInfo.getPreviewInfoList().indexOf(attendee);
        if (index != -1 && attendee != null) {
            if (mCurrentPreviewInfo.getPreviewLayoutType() == 1) {
                mCurrentPreviewInfo.setPreviewLayoutType(0);
            } else if (index == 0) {
                mCurrentPreviewInfo.setPreviewLayoutType(1);
            }
            if (index != 0) {
                Collections.swap(mCurrentPreviewInfo.getPreviewInfoList(), 0, index);
                ArrayList<CConfUserPreviewInfo> list = attendees.get(0);
                if (list != null) {
                    index = list.indexOf(attendee);
                    if (index != 0 && index != -1) {
                        Collections.swap(list, 0, index);
                    } else {
                        return result;
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 切换与会者麦克风的状态
     * @param userID 与会者ID
     */
    private void switchMicState(long userID) {
        // Attendee-role clients may only toggle themselves. When isM_bEnableRelieveMute is false
        // and the room is conference-muted, masters and speakers toggle anyone; others may toggle
        // only a user not muted by the leader, and are otherwise told why. Outside that case a
        // muted user is unmuted unless muted by the leader, with relieve-mute off and this client
        // neither speaker nor master; an unmuted user is always muted.
        CConfUserInfo userInfo = mPresenter.getUserInfo(userID);
        if (userInfo != null) {
            if (!mPresenter.getSelfAttendee() || userID == mPresenter.getLocalUserID()) {
                if (mCConfRoomInfo != null && !mCConfRoomInfo.isM_bEnableRelieveMute() && mCConfRoomInfo.isConfMute()) {
                    if (mPresenter.getSelfMaster() || mPresenter.getSelfSpeaker()) {
                        if (userInfo.isAudioMute()) {
                            mPresenter.unMuteAudio(userID);
                        } else {
                            mPresenter.muteAudio(userID);
                        }
                    } else {
                        if (!CConfUserInfo.AudioStatus.isAudioMuteByLeader(userInfo.getAudioStatus())) {
                            if (userInfo.isAudioMute()) {
                                mPresenter.unMuteAudio(userID);
                            } else {
                                mPresenter.muteAudio(userID);
                            }
                            return;
                        } else {
                            PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_master_mute_or_all_mute_prompt),Integer.MAX_VALUE, null);
                        }
                    }
                }else {
                    if (userInfo.isAudioMute()) {
                        if(mCConfRoomInfo != null && CConfUserInfo.AudioStatus.isAudioMuteByLeader(userInfo.getAudioStatus())&& !mCConfRoomInfo.isM_bEnableRelieveMute()
                             && !mCConfRoomInfo.isConfMute() && CConfUserInfo.AudioStatus.isAudioMuteByLeader(userInfo.getAudioStatus()) && !mPresenter.getSelfSpeaker() && !mPresenter.getSelfMaster()) {
                            PromptUtil.prompt(getActivity(),QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_master_mute_or_all_mute_prompt),Integer.MAX_VALUE, null);
                        }else {
                            mPresenter.unMuteAudio(userID);
                        }
                    } else {
                        mPresenter.muteAudio(userID);
                    }
                }
            }
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if ((adapter == mAdapter) && (view != null)) {
            if (R.id.oper_more == view.getId()) { //与会人入口的点击事件
                if (mPresenter != null) {
                    CConfUserInfo info = mPresenter.getUserInfo(mPresenter.getLocalUserID());
                    if (info != null) {
                        // The popup's kick-out, mute and speaker options are each shown only when
                        // the presenter allows them for this target; a target missing from the
                        // roster is shown as unmuted.
                        long targetUserID = (Long) view.getTag();
                        if (targetUserID > 0) {
                            mMoreActionsPopWin.setKickoutShowState(mPresenter.canKickoutUser(targetUserID));
                            mMoreActionsPopWin.setMuteAloneShowState(mPresenter.canMuteAlone(targetUserID));
                            mMoreActionsPopWin.setSetSpeakerShowState(mPresenter.canSetSpeaker(targetUserID));
                            CConfUserInfo targetInfo = mPresenter.getUserInfo(targetUserID);
                            if (targetInfo == null) {
                                mMoreActionsPopWin.setMuteState(false);
                            } else {
                                mMoreActionsPopWin.setMuteState(targetInfo.isAudioMute());
                            }
                            mMoreActionsPopWin.show(mRecyclerView, (Long) view.getTag());
                        }
                    }
                }
            } else if (R.id.mic_state == view.getId()) { //执行麦克风
                long userID = (Long) view.getTag();
                if (userID > 0) {
                    switchMicState(userID);
                }
            } else if (R.id.show_group_show_state == view.getId() || R.id.show_group_show_state_area == view.getId()) {
                if (!mPresenter.canAdjustDisplayLayout()) {
                   PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_sync_video_cannot_be_adjusted), Integer.MAX_VALUE, null);
                    return;
                }
                long userID = (Long) view.getTag();
                if (userID>0) {
                    MultiItemEntity itemEntity = mAdapter.getItem(position);
                    if (itemEntity != null&&itemEntity instanceof  ShowLayoutItem) {
                        ShowLayoutItem item =(ShowLayoutItem)itemEntity;
                        CConfUserPreviewInfo previewInfo =new CConfUserPreviewInfo(item.getID(),item.getPreviewType());
                        adjustShowState(previewInfo, false);
                    }
                }
            } else if (R.id.unshow_group_show_state == view.getId() || R.id.unshow_group_show_state_area == view.getId()) {
                if (!mPresenter.canAdjustDisplayLayout()) {
                   PromptUtil.prompt(getActivity(),getString(R.string.gsdk_control_sync_video_cannot_be_adjusted),Integer.MAX_VALUE, null);
                    return;
                }
                long userID = (Long) view.getTag();
                if (mPresenter.canAdjustDisplayLayout()&&userID>0) {
                    MultiItemEntity itemEntity = mAdapter.getItem(position);
                    if (itemEntity != null&&itemEntity instanceof UnShowLayoutItem){
                        UnShowLayoutItem item =(UnShowLayoutItem) itemEntity;
                        CConfUserPreviewInfo previewInfo = new CConfUserPreviewInfo(item.getID(), item.getPreviewType());
                        adjustShowState(previewInfo, true);
                    }
                }
            } else if (R.id.show_mode == view.getId()||R.id.show_mode_area == view.getId()) {
                long userID = (Long) view.getTag();
                if (mPresenter.canAdjustDisplayMode()) {
                    // The show_mode controls exist only in displayed rows, so the row here is a
                    // ShowLayoutItem.
                    ShowLayoutItem itemEntity = (ShowLayoutItem) mAdapter.getItem(position);
                    if(itemEntity != null){
                        // Content windows carry user ID 0, so whiteboard (4) and document (3)
                        // entries are accepted without a positive ID.
                        if (  userID > 0 || itemEntity.getPreviewType() == 4L || itemEntity.getPreviewType() == 3L) {
                            CConfUserPreviewInfo previewInfo = new CConfUserPreviewInfo(userID, itemEntity.getPreviewType());
                            switchShowMode(previewInfo);
                        }
                    }
                }
            } else if (R.id.switch_show_mode == view.getId()) {
                if (mPresenter.canAdjustDisplayMode()) {
                    switchBalanceShowMode();
                }
            }
        }
    }

    @Override
    public void onMoreClicked(int functionCode, long id) {
        if (functionCode == 0) {
            kickOut(id);
        } else if (1 == functionCode) {
            switchMicState(id);
        } else if (2 == functionCode) {
            setUserSpeaker(id);
        }
    }

    /**
     * 踢出操作
     * @param id  与会者ID
     */
    private void kickOut(long id) {
        // Asks before kicking: the message names the user, or shows the ID when the user is
        // unknown, and dialogListener performs the kick with mTargetUserId.
        mTargetUserId = id;
        CConfUserInfo info = mPresenter.getUserInfo(mTargetUserId);
        String message;
        if (info != null) {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_confirm_kick_out_message),
                    info.getUserName());
        } else {
            message = MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_confirm_kick_out_message),
                    mTargetUserId);
        }

        SimpleDialogFragment dialog = SimpleDialogFragment.makeConfirmCancel(REQUEST_KICK_OUT, 0, message, QSRemoteControllerSDK.getContext(), false, R.string.gsdk_control_confirm_kick_out
                , R.string.gsdk_control_common_cancel_btn_title);
        dialog.setListener(dialogListener);
        dialog.show(this);
    }

    private void setUserSpeaker(long id){
        // The first transfer to a non-PC client other than this one asks for confirmation and
        // stores 1 under transferSpeaker, so later transfers go straight to the presenter; the
        // flag is stored when the dialog opens, not when it is confirmed.
        mTargetUserId = id;
        CConfUserInfo userInfo = mPresenter.getUserInfo(mTargetUserId);
        if (userInfo == null) {
            return;
        }
        //记录是否需要提示传递主讲信息
        int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(),"transferSpeaker");

        if(!CConfUserInfo.ClientType.isPc(userInfo.getUserClientType()) && mTargetUserId != mPresenter.getLocalUserID()&&tipTime == 0) {
            //主讲要求提示
            SimpleDialogFragment dialog = SimpleDialogFragment.makeConfirmCancel(REQUEST_SET_SPEAKER, 0, MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_transfer_speaker_tips)
                    , userInfo.getUserName()), QSRemoteControllerSDK.getContext(),false, R.string.gsdk_control_confirm_transfer_speaker, R.color.gsdk_control_tip_msg_yellow,
                   R.string.gsdk_control_cancel_transfer_speaker, R.color.gsdk_control_dark_gray);
            dialog.setListener(dialogListener);
            dialog.show(this);
            StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(),"transferSpeaker","1");
        }else if (mTargetUserId > 0) {
            mPresenter.setUserSpeaker(mTargetUserId);
        }
    }

    /**
     * Both confirmations act on mTargetUserId, which is re-checked as positive when the button is
     * pressed.
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == REQUEST_KICK_OUT){
                if (mTargetUserId > 0) {
                    mPresenter.kickOut(mTargetUserId);
                }
            }else if(requestCode == REQUEST_SET_SPEAKER){
                if(mTargetUserId > 0){
                    mPresenter.setUserSpeaker(mTargetUserId);
                }
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {

        }
    };

    /**
     * Returns the same listener through the provider interface, so the dialogs can obtain it from
     * this fragment.
     */
    @Override
    public SimpleDialogFragment.SimpleDialogListener getDialogListener() {
        return dialogListener;
    }

    /**
     * True only for a non-null copy in layout type 0; a null copy counts as not full-screen.
     */
    private boolean isFullScreen() {
        return  !(mCurrentPreviewInfo == null || mCurrentPreviewInfo.getPreviewLayoutType() != 0);//跟踪模式 0-全屏 1-平均

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view != null ) {
             ItemEntity itemEntity =(ItemEntity) mAdapter.getItem(position);
             if(itemEntity != null && itemEntity.getID() != Long.MAX_VALUE && itemEntity.getID() != Long.MIN_VALUE) {
                 if (R.id.unshow_item_root ==view.getId() &&itemEntity.getID() >0 &&itemEntity.getID() !=Long.MIN_VALUE) {
                     if (mPresenter.canAdjustDisplayLayout()) {
                         if (itemEntity instanceof UnShowLayoutItem  ) {
                             UnShowLayoutItem item =(UnShowLayoutItem) itemEntity;
                             CConfUserPreviewInfo previewInfo = new CConfUserPreviewInfo(item.getID(), item.getPreviewType());
                             adjustShowState(previewInfo, true);
                         }
                     } else {
                         PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_sync_video_cannot_be_adjusted), Integer.MAX_VALUE, null);
                     }
                 } else if (R.id.show_item_root == view.getId() && itemEntity.getID() > 0 && itemEntity.getID() != Long.MAX_VALUE) {
                     if (mPresenter.canAdjustDisplayLayout()) {
                         if (itemEntity instanceof  ShowLayoutItem ) {
                             ShowLayoutItem item =(ShowLayoutItem) itemEntity;
                             CConfUserPreviewInfo previewInfo =new CConfUserPreviewInfo(item.getID(),item.getPreviewType());
                             adjustShowState(previewInfo, false);
                         }
                     } else {
                         PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_sync_video_cannot_be_adjusted), Integer.MAX_VALUE, null);
                     }
                 }
             }
        }
    }

    /**
     * 与会人_自动与手动适配器
     */
    public class  ParticipantAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * Maps each item type to its layout: 0 displayed header, 1 not-displayed header, 2
         * other-attendee header, 4 letter header, 5 displayed row, 6 not-displayed row, 7
         * other-attendee row. It is an inner class so that binding can reach the presenter and
         * expandList.
         */
        public ParticipantAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.gsdk_control_layout_show_group);
            addItemType(1, R.layout.gsdk_control_layout_unshow_group);
            addItemType(2, R.layout.gsdk_control_layout_other_attendee);
            addItemType(4, R.layout.gsdk_control_layout_character_group);
            addItemType(5, R.layout.gsdk_control_layout_show_item);
            addItemType(6, R.layout.gsdk_control_layout_unshow_item);
            addItemType(7, R.layout.gsdk_control_other_attendee_item);

        }
        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            // Each cast follows the type registered in the constructor; a type not listed there is
            // left unbound.
            switch (holder.getItemViewType()) {
                case 0:
                    setShowGroup(holder, (ShowGroup)item);
                    break;
                case 1:
                    setUnShowGroup(holder, (UnShowGroup)item);
                    break;
                case 2:
                    setOtherAttendeeGroup(holder,(OtherAttendeeGroup)item);
                    break;
                case 4:
                    setCharacterItem(holder,(CharacterItem)item);
                    break;
                case 5:
                    setLayoutShowItem(holder,(ShowLayoutItem)item);
                    break;
                case 6:
                    setLayoutUnShowItem(holder,(UnShowLayoutItem)item);
                    break;
                case 7:
                    setOtherAttendeeItem(holder,(OtherAttendeeItem) item);
                    break;
                default:
                    break;
            }
        }



        /**
         * The row's ID is stored as the tag of the more and mic controls for onItemChildClick. In
         * this adapter library, setGone's boolean means visible.
         */
        private void setOtherAttendeeItem(BaseViewHolder holder, OtherAttendeeItem item) {
            if (item != null && holder != null) {
                holder.setTag(R.id.oper_more,item.getID());
                holder.setTag(R.id.mic_state,item.getID());
                holder.addOnClickListener(R.id.oper_more);
                holder.addOnClickListener(R.id.mic_state);
                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvIdentity, item.getIdentity());
                View root =holder.getView(R.id.row);
                if(root != null) {
                    ViewGroup.MarginLayoutParams params =(ViewGroup.MarginLayoutParams)root.getLayoutParams();
                    // Indent is 25 pixels per level; rows nested under a letter header are one
                    // level deeper than it.
                    params.setMargins(25*item.getLevel(),params.topMargin,params.rightMargin,params.bottomMargin);
                    root.setLayoutParams(params);
                }
                // User type 1 gets the phone avatar; others get a default avatar that CommonUtil
                // picks from the title.
                if (1L == item.getUserType()) {
                    holder.setImageResource(R.id.head_portrait, R.drawable.gsdk_control_phone_use);
                } else {
                    holder.setImageResource(R.id.head_portrait, CommonUtil.getDefaultHeadPortraitResource(item.getTitle()));
                }

                holder.setImageResource(R.id.head_portrait_small, getHeadPortraitSmallImageResourceID(item.getUserClientType(), item.getUserType()));
                // The mic icon appears only when audio is open, using PSTN or VoIP artwork, muted
                // or unmuted.
                if (CConfUserInfo.AudioStatus.isAudioOpen(item.getAudioType())) {
                    holder.setGone(R.id.mic_state, true);
                    if (!CConfUserInfo.AudioStatus.isAudioMute(item.getAudioType())) {
                        if (CConfUserInfo.AudioStatus.isAudioPstn(item.getAudioType())) {
                            holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_pstn_unmute);
                        } else {
                            holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_voip_unmute);
                        }
                    } else {
                        if (CConfUserInfo.AudioStatus.isAudioPstn(item.getAudioType())) {
                            holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_pstn_mute);
                        } else {
                            holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_voip_mute);
                        }
                    }
                } else {
                    holder.setGone(R.id.mic_state, false);
                }
                if (mPresenter.canOperateMore(item.getID())) {
                    holder.setVisible(R.id.oper_more, true);
                } else {
                    holder.setVisible(R.id.oper_more, false);
                }

            }
        }

        /**
         * The Long.MAX_VALUE placeholder shows only its text. Real rows show the check control,
         * disabled with the no-video icon when layout cannot be adjusted, and for video entries
         * (type 1) only, the more button and the mic icon. The divider is hidden under the last
         * child.
         */
        private void setLayoutUnShowItem(BaseViewHolder holder, UnShowLayoutItem item) {
            if (item != null && holder != null) {
                holder.setTag(R.id.oper_more, item.getID());
                holder.setTag(R.id.mic_state, item.getID());
                holder.setTag(R.id.unshow_group_show_state, item.getID());
                holder.setTag(R.id.unshow_group_show_state_area, item.getID());
                TextView tvIdentity = (TextView)holder.getView(R.id.tvIdentity);
                if(tvIdentity != null) {
                    holder.setText(R.id.tvIdentity, item.getIdentity());
                    // 0 means no client icon, so any drawable left on a recycled view is cleared.
                    int resourceID = getClientResourceID(item.getUserClientType(),item.getPreviewType());
                    if(resourceID>0){
                    Drawable drawable = ContextCompat.getDrawable(mContext, resourceID);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvIdentity.setCompoundDrawables(null, null, drawable, null);
                    tvIdentity.setCompoundDrawablePadding(10);
                       } else {
                        tvIdentity.setCompoundDrawables(null, null, null, null);
                     }
                }
                holder.addOnClickListener(R.id.oper_more);
                holder.addOnClickListener(R.id.mic_state);
                holder.addOnClickListener(R.id.unshow_group_show_state);
                holder.addOnClickListener(R.id.unshow_group_show_state_area);
                ImageView mUnshowGroupShowState = (ImageView)holder.getView(R.id.unshow_group_show_state);
                ItemEntity mParentItem = (ItemEntity) getItem(getParentPosition(item));
                if (item.getID() == Long.MAX_VALUE) {
                    holder.setVisible(R.id.oper_more, false);
                    holder.setText(R.id.tvTitle, "");
                    holder.setText(R.id.empty, item.getTitle());
                    holder.setGone(R.id.empty, true);
                    holder.setGone(R.id.mic_state, false);
                    holder.setGone(R.id.unshow_group_show_state, false);
                } else {
                    holder.setText(R.id.tvTitle, item.getTitle());
                    holder.setText(R.id.empty, "");
                    holder.setGone(R.id.empty, false);
                    holder.setGone(R.id.mic_state, true);
                    holder.setGone(R.id.unshow_group_show_state, true);
                    holder.setVisible(R.id.oper_more,true);
                    if (!mPresenter.canAdjustDisplayLayout()) {
                        if(mUnshowGroupShowState != null) {
                            mUnshowGroupShowState.setEnabled(false);
                            mUnshowGroupShowState.setImageResource(R.drawable.gsdk_control_no_video);
                        }
                    }  else {
                        if(mUnshowGroupShowState != null) {
                            mUnshowGroupShowState.setEnabled(true);
                            mUnshowGroupShowState.setImageResource(R.drawable.gsdk_control_check_off);
                        }
                    }
                    if (mPresenter.canOperateMore(item.getID()) && item.getPreviewType() == 1L) {
                        holder.setVisible(R.id.oper_more,true);
                    }else{
                        holder.setVisible(R.id.oper_more,false);
                    }
                    if (CConfUserInfo.AudioStatus.isAudioOpen(item.getAudioType()) && item.getPreviewType() == 1L) {
                        holder.setGone(R.id.mic_state,true);
                        if (!CConfUserInfo.AudioStatus.isAudioMute(item.getAudioType())) {
                            if (CConfUserInfo.AudioStatus.isAudioPstn(item.getAudioType())) {
                                holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_pstn_unmute);
                            } else {
                                holder.setImageResource(R.id.mic_state, R.drawable.gsdk_control_attendee_voip_unmute);
                            }
                        } else {
                            if(CConfUserInfo.AudioStatus.isAudioPstn(item.getAudioType())) {
                                holder.setImageResource(R.id.mic_state,R.drawable.gsdk_control_attendee_pstn_mute);
                            } else {
                                holder.setImageResource(R.id.mic_state,R.drawable.gsdk_control_attendee_voip_mute);
                            }
                        }
                    } else {
                        holder.setGone(R.id.mic_state,false);
                    }
                }
                if (mParentItem != null && mParentItem.hasSubItem()) {
                    if (mParentItem.getSubItemPosition(item) + 1 == mParentItem.getSubItems().size()) {
                        holder.setGone(R.id.line, false);
                    } else {
                        holder.setGone(R.id.line, true);
                    }
                }
            }
        }
        /**
         * The zoom control shows only when the section has more than one entry and mode can be
         * adjusted, and the first entry in full-screen layout gets the highlighted style. The
         * Long.MIN_VALUE placeholder shows only its text. The check control looks disabled when
         * layout cannot be adjusted or only one entry remains, matching updateShowState's refusal
         * to remove the last window.
         */
        private void setLayoutShowItem(BaseViewHolder holder, ShowLayoutItem item) {
            if (item != null && holder != null) {
                holder.setTag(R.id.oper_more, item.getID());
                holder.setTag(R.id.show_mode, item.getID());
                holder.setTag(R.id.show_mode_area, item.getID());
                holder.setTag(R.id.show_group_show_state, item.getID());
                holder.setTag(R.id.show_group_show_state_area, item.getID());
                TextView tvIdentity = (TextView)holder.getView(R.id.tvIdentity);
                if(tvIdentity != null) {
                    holder.setText(R.id.tvIdentity, item.getIdentity());
                    int resourceID = getClientResourceID(item.getUserClientType(),item.getPreviewType());
                    if(resourceID>0){
                        Drawable drawable = ContextCompat.getDrawable(mContext, resourceID);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvIdentity.setCompoundDrawables(null, null, drawable, null);
                        tvIdentity.setCompoundDrawablePadding(10);
                    } else {
                        tvIdentity.setCompoundDrawables(null, null, null, null);
                    }
                }
                TextView mShowMode = (TextView)holder.getView(R.id.show_mode);
                holder.addOnClickListener(R.id.oper_more);
                holder.addOnClickListener(R.id.show_group_show_state);
                holder.addOnClickListener(R.id.show_mode);
                holder.addOnClickListener(R.id.show_mode_area);
                holder.addOnClickListener(R.id.show_group_show_state_area);
                ItemEntity mParentItem = (ItemEntity) getItem(getParentPosition(item));
                if(mParentItem != null&&mParentItem.hasSubItem()) {
                    int mSubItemPosition =mParentItem.getSubItemPosition(item);
                    if (!mParentItem.isOnleyOneSubItem()  && mPresenter.canAdjustDisplayMode()) {
                       holder.setGone(R.id.show_mode,true);
                    } else {
                        holder.setGone(R.id.show_mode,false);
                    }
                    // Both styles use the same zoom text; only the background and the text colour
                    // mark the large window.
                    if(mShowMode !=null&&isFullScreen()&&mSubItemPosition ==0) {
                        holder.setText(R.id.show_mode, R.string.gsdk_control_zoom);
                        mShowMode.setBackgroundResource(0);
                        mShowMode.setBackgroundResource(R.drawable.gsdk_control_zoom_bg);
                        mShowMode.setTextColor(ContextCompat.getColorStateList(mContext, R.color.gsdk_control_white));
                    } else {
                        holder.setText(R.id.show_mode, R.string.gsdk_control_zoom);
                        mShowMode.setBackgroundResource(R.drawable.gsdk_control_averagin_bg);
                        mShowMode.setTextColor(ContextCompat.getColorStateList(mContext, R.color.gsdk_control_mute_selector));
                    }
                }

                if(item.getID() == Long.MIN_VALUE) {
                    holder.setVisible(R.id.oper_more, false);
                    holder.setText(R.id.tvTitle, "");
                    holder.setText(R.id.empty, item.getTitle());
                    holder.setGone(R.id.empty, true);
                    holder.setGone(R.id.no_video, false);
                    holder.setGone(R.id.show_group_show_state, false);
                    holder.setGone(R.id.show_mode, false);
                }
                else {

                    holder.setText(R.id.tvTitle, item.getTitle());
                    holder.setText(R.id.empty, "");
                    holder.setText(R.id.no_video, "");
                    holder.setGone(R.id.empty, false);
                    holder.setGone(R.id.show_group_show_state, true);
                    holder.setGone(R.id.no_video, false);
                    holder.setVisible(R.id.oper_more,true);
                    ImageView mShowGroupShowState = (ImageView)holder.getView(R.id.show_group_show_state);
                    if (!mPresenter.canAdjustDisplayLayout()) {
                        if(mShowGroupShowState!=null) {
                            mShowGroupShowState.setEnabled(false);
                            mShowGroupShowState.setImageResource(R.drawable.gsdk_control_check_disable);
                        }

                    } else {
                        if(mShowGroupShowState != null) {
                            mShowGroupShowState.setEnabled(true);
                            if(mParentItem != null &&mParentItem.isOnleyOneSubItem()) {
                                mShowGroupShowState.setImageResource(R.drawable.gsdk_control_check_disable);
                            } else {
                                mShowGroupShowState.setImageResource(R.drawable.gsdk_control_check_on);
                            }
                        }
                    }
                    if(mPresenter.canOperateMore(item.getID()) && item.getPreviewType() == 1L) {
                        holder.setVisible(R.id.oper_more,true);
                    } else {
                        holder.setVisible(R.id.oper_more,false);
                    }
                }
                if (mParentItem != null && mParentItem.hasSubItem() ) {
                    if ( mParentItem.getSubItemPosition(item) + 1 == mParentItem.getSubItems().size()) {
                        holder.setGone(R.id.line, false);
                    } else {
                        holder.setGone(R.id.line, true);
                    }
                }
            }
        }

        /**
         * The '|' letter, recognised by its title and its presenter-derived ID, is titled with the
         * localized other text. A tap expands or collapses through the adapter and records the
         * choice in expandList; the position is read at tap time because the listener is set at
         * bind time.
         */
        private void setCharacterItem(final BaseViewHolder holder, final CharacterItem item) {
            if (item != null && holder != null) {
                String title = item.getTitle();
                if ("|".equals(item.getTitle())&&item.getID() == mPresenter.stringToAscii(String.valueOf(item.getTitle()).toUpperCase())) {
                    title = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_other);
                }
                    // The count is the number of users under the letter.
                    if(item.hasSubItem()){
                        holder.setText(R.id.txt, String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)", title, item.getSubItems().size()));
                    }else {
                        holder.setText(R.id.txt, item.getTitle());
                    }
                if (item.isExpanded()) {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_character_group_expand);
                } else {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_character_group_collapse);
                }
                if (item.isEnabled()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (item.isExpanded()) {
                                collapse(pos);
                                expandList.remove(item.getID());
                            } else {
                                expand(pos);
                                expandList.add(item.getID());
                            }
                        }
                    });
                }
            }
        }

        /**
         * There is no expand click because generateAdjustData always expands this section. Counts
         * are hidden in large meetings. The layout-switch button shows only in full-screen with
         * adjustable mode and more than one entry.
         */
        private void setShowGroup(BaseViewHolder holder, ShowGroup item) {
            if (item != null && holder != null) {
               TextView txt = (TextView)holder.getView(R.id.txt);
                if( txt != null) {
                    StringBuffer title = new StringBuffer();
                    title.append(item.getTitle());
                    if(item.getSubItemCount() > 0&&!mPresenter.isLargeMeeting()) {
                        title.append("(");
                        title.append(item.getSubItemCount());
                        title.append(")");
                    }
                    txt.setText(title.toString());
                    txt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mIsSupportPrintAttendees) {
                                printAttendees();
                                Toast.makeText(getActivity(), "日志打印完成：）", Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                    });
                }
                IconButton mShowMode= (IconButton)holder.getView(R.id.switch_show_mode);
                holder.addOnClickListener(R.id.switch_show_mode);
                if (isFullScreen() && mPresenter.canAdjustDisplayMode() && !item.isOnleyOneSubItem()) {
                    mShowMode.setVisibility(View.VISIBLE);
                } else {
                    mShowMode.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Same expand pattern as the letter header; the count is hidden in large meetings.
         */
        private void setUnShowGroup(BaseViewHolder holder, UnShowGroup item) {
            if (item != null && holder != null) {
                StringBuffer mtitle = new StringBuffer();
                mtitle.append(item.getTitle());
                if(item.getSubItemCount() > 0&&!mPresenter.isLargeMeeting()) {
                    mtitle.append("(");
                    mtitle.append(item.getSubItemCount());
                    mtitle.append(")");
                }
                holder.setText(R.id.txt,mtitle.toString());
                if (item.isExpanded()) {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_expand);
                } else {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_collapse);
                }
                if (item.isEnabled()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (item.isExpanded()) {
                                collapse(pos);
                                expandList.remove(item.getID());
                            } else {
                                expand(pos);
                                expandList.add(item.getID());
                            }
                        }
                    });
                }
            }
        }
        /**
         * Same expand pattern; in large meetings, or with no rows, only the title shows.
         */
        private void setOtherAttendeeGroup(BaseViewHolder holder, OtherAttendeeGroup item) {
            if (item != null && holder != null) {
                if(item.hasSubItem() && !mPresenter.isLargeMeeting()) {
                    holder.setText(R.id.txt, String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)", item.getTitle(),  item.getTotalItems()));
                } else {
                    holder.setText(R.id.txt,item.getTitle());
                }
               if (item.isExpanded()) {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_expand);
                } else {
                    holder.setImageResource(R.id.expand_state, R.drawable.gsdk_control_collapse);
                }
                if (item.isEnabled()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (item.isExpanded()) {
                                collapse(pos);
                                expandList.remove(item.getID());
                            } else {
                                expand(pos);
                                expandList.add(item.getID());
                            }
                        }
                    });
                }
            }
        }


        /**
         * Returns 0 for user type 1 and for client types not matched here.
         */
        private int getHeadPortraitSmallImageResourceID(long userClientType, long userType) {
            int resourceID = 0;
            if (1L != userType) {
                if (CConfUserInfo.ClientType.isPc(userClientType)) {
                    resourceID = R.drawable.gsdk_control_client_pc;
                } else if (CConfUserInfo.ClientType.isBox(userClientType)) {
                    resourceID = R.drawable.gsdk_control_client_box;
                } else if (CConfUserInfo.ClientType.isPhone(userClientType)) {
                    resourceID = R.drawable.gsdk_control_client_phone;
                } else if (CConfUserInfo.ClientType.isHWVideo(userClientType)) {
                    resourceID = R.drawable.gsdk_control_client_mcu;
                }
            }
            return resourceID;
        }

        /**
         * Checked in order: desktop (2) and media (5) entries get their share icon whatever the
         * client; otherwise the PC or phone icon, else 0 for none.
         */
        private int getClientResourceID(long userClientType,long previewType){
            return previewType == 2L ?  R.drawable.gsdk_control_clent_type_desktop :previewType == 5L ?  R.drawable.gsdk_control_media_share
                    : CConfUserInfo.ClientType.isPc(userClientType)?  R.drawable.gsdk_control_clent_type_pc : CConfUserInfo.ClientType.isPhone(userClientType) ? R.drawable.gsdk_control_clent_type_phone:0;
        }
    }
}
