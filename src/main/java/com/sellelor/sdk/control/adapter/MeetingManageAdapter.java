/*
 * Builds a two-group expandable list of conference attendees from a presenter. Group 0 holds users
 * from the presenter's preview list, and group 1 holds the remaining attendees in value-sorted
 * order. initData rebuilds both groups and is run by the constructor and refreshData. getChildView
 * binds each row by fetching the live CConfUserInfo through the presenter, opens the action
 * toolbar only for the user held in expandList, and sends mute, kick-out and set-speaker clicks to
 * the registered MeetingManageListener. The shared holder field always points at the row bound
 * most recently, and the click handlers read it.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.ConfManageUserInfo;
import com.sellelor.sdk.control.ptz.mettingmanage.MeetingManageContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.view.IconButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MeetingManageAdapter extends BaseExpandableListAdapter {

    private static final String TAG = MeetingManageAdapter.class.getSimpleName();
    private Context mContext = null;
    private MeetingManageListener listener;
    private String[] groupTypes = null;
    /**
     * Holder of the row bound most recently in getChildView; setOnClickListener,
     * updateExpandToolBar and lvButtonListener read it, so getChildView must assign it before
     * calling them.
     */
    private MeetingManageItemHolder holder = null;
    /**
     * Key 0 maps to the followed users and key 1 to all other attendees; initData fills both keys.
     */
    private WeakHashMap<Integer, ArrayList<ConfManageUserInfo>> attendees = new WeakHashMap<Integer, ArrayList<ConfManageUserInfo>>();
    /**
     * Holds at most one user, whose toolbar is open: expandToolbar clears it before adding, and
     * the set-speaker click clears it.
     */
    private List<ConfManageUserInfo> expandList;
    private MeetingManageContract.Presenter mPresenter;

    public MeetingManageAdapter(Context context, MeetingManageContract.Presenter presenter) {
        this.mContext = context.getApplicationContext();
        this.mPresenter = presenter;
        // Index matches the group position: 0 is the shown-video group and 1 the hidden-video
        // group.
        groupTypes = new String[] {mContext.getString(R.string.gsdk_control_show_video), mContext.getString(R.string.gsdk_control_hidden_video)};
        expandList = new ArrayList<ConfManageUserInfo>();
        initData();
    }

    /**
     * Toggles the toolbar for one user: tapping A opens A, tapping A again closes it, and tapping
     * B while A is open moves it to B. contains depends on ConfManageUserInfo equality. Does
     * nothing when the row is the local user's own and that user is main speaker.
     */
    public void expandToolbar(ConfManageUserInfo info) {
        if (info != null) {
            CConfUserInfo userInfo = mPresenter.getUserInfo(info.getUserID());
            if (userInfo != null && userInfo.getUserID() == mPresenter.getLocalUserID() && userInfo.isRoleMainSpeaker()) {
                // localUser is mainSpeaker,expand is not open,else close
            } else {
                if (expandList.contains(info)) {
                    expandList.clear();
                } else {
                    expandList.clear();
                    expandList.add(info);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds both groups from the presenter's current data before redrawing, so any earlier
     * removeAttendee edits are replaced.
     */
    public void refreshData() {
        initData();
        notifyDataSetChanged();
    }

    /**
     * 初始化xListViewItem的分组项中固定项关注会议室(0)和其他会议室(1)，以及这两个分组项下的数据
     */
    private void initData() {
        // Clears the old groups so that users who left do not survive a refresh.
        attendees.clear();
        ArrayList<ConfManageUserInfo> show = new ArrayList<ConfManageUserInfo>();
        ArrayList<ConfManageUserInfo> hidden = new ArrayList<ConfManageUserInfo>();

        /***如果该会议有关注的与会人，则显示关注的与会人列表**/
        if (mPresenter.previewInfo().getPreviewInfoList() != null) {
            // Copies the preview list into group 0 by user ID, dropping duplicates through
            // contains.
            Iterator<CConfUserPreviewInfo> iter = mPresenter.previewInfo().getPreviewInfoList().iterator();
            while (iter.hasNext()) {
                CConfUserPreviewInfo infoTmp = iter.next();
                ConfManageUserInfo info = new ConfManageUserInfo(infoTmp.getUserID());
                if (!show.contains(info)) {
                    show.add(info);
                }
            }
        }

        /***将与会人排序**/
        HashMap<Long, CConfUserInfo> attendeeAllList = sortByValues(mPresenter.getAttendeeList());
        /***显示所有与会人列表**/
        if (attendeeAllList != null) {
            attendees.clear();
            CConfUserInfo previewInfo;
            ConfManageUserInfo infoTmp;
            CConfUserInfo info;
            /***从所有与会人列表中过滤掉关注的与会人**/
            Iterator<Map.Entry<Long, CConfUserInfo>> iter = attendeeAllList.entrySet().iterator();
            // Walks attendees in sorted order and keeps only those not already in group 0 for
            // which the presenter still returns user info.
            while (iter.hasNext()) {
                Map.Entry<Long, CConfUserInfo> entry = iter.next();
                previewInfo = entry.getValue();
                infoTmp = new ConfManageUserInfo(previewInfo.getUserID());
                if (infoTmp != null) {
                    if (!show.contains(infoTmp)) {
                        info = mPresenter.getUserInfo(previewInfo.getUserID());
                        if (info != null && !show.contains(info)) {
                            ConfManageUserInfo hiddenAttendee = new ConfManageUserInfo(info.getUserID());
                            hidden.add(hiddenAttendee);
                        }
                    }
                }
            }
            // Group 1 is written only when the sorted map exists; group 0 is written afterwards in
            // every case.
            attendees.put(1, hidden);
        }

        attendees.put(0, show);
    }

    /**
     * 对与会人按值进行排序
     */
    private static HashMap sortByValues(HashMap map) {
        // Sorts map entries by value using the values' own compareTo, so values must implement
        // Comparable. Collections.sort is stable, so entries with equal values keep the map's
        // iteration order. The LinkedHashMap then keeps that sorted order: values ordering B
        // before A put B's key first.
        List list = new LinkedList(map.entrySet());
        // Defined Custom Comparator here
        Collections.sort(list, new Comparator() {
            @SuppressWarnings("unchecked")
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getValue()).compareTo(((Map.Entry) (o2)).getValue());
            }
        });

        // Here I am copying the sorted list in HashMap
        // using LinkedHashMap to preserve the insertion order
        HashMap sortedHashMap = new LinkedHashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group IDs are simply positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are positions within their group, so the same ID appears in both groups.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // After initData this is 2, one for each key written.
        return attendees.size();
    }

    /**
     * groupPosition is 0 or 1,childrenCount min is 1
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty group still reports one child so a placeholder row is drawn. With group 0
        // empty, the count is 1, getChild(0, 0) returns null, and getChildView shows the "want
        // show" text instead of a user.
        if (groupPosition == 0 || groupPosition == 1) {
            if (attendees.get(groupPosition).size() == 0)
                return 1;
            return attendees.get(groupPosition).size();
        } else {
            return attendees.get(groupPosition).size();
        }
    }

    @Override
    public String getGroup(int groupPosition) {
        // Indexes groupTypes, so only positions 0 and 1 are valid.
        return groupTypes[groupPosition];
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        GroupHolder groupHolder;
        // Inflates once and caches the TextView in the tag so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_attende_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.txt.setText(groupTypes[groupPosition]);
        return convertView;
    }

    /**
     * return the ConfManageUserInfo
     */
    @Override
    public ConfManageUserInfo getChild(int groupPosition, int childPosition) {
        // Returns null for an empty group, which is the placeholder row counted by
        // getChildrenCount.
        List<ConfManageUserInfo> list = attendees.get(groupPosition);
        if (list != null && list.size() > 0)
            return attendees.get(groupPosition).get(childPosition);
        else
            return null;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        // Reuses the holder cached in the view tag when the list recycles a row, and inflates a
        // new one otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_meeting_manage_item, parent, false);
            holder = new MeetingManageItemHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvIdentity = (TextView) convertView.findViewById(R.id.tvIdentity);
            holder.headPortrait = (ImageView) convertView.findViewById(R.id.head_portrait);
            holder.micState = (ImageView) convertView.findViewById(R.id.mic_state);
            holder.rowLine = (ImageView) convertView.findViewById(R.id.cellLine);
            holder.expandTool = (LinearLayout) convertView.findViewById(R.id.expandTool);
            holder.kickOutConf = (IconButton) convertView.findViewById(R.id.kickoutConf);
            holder.setSpeaker = (IconButton) convertView.findViewById(R.id.set_speaker);
            holder.split_line1 = convertView.findViewById(R.id.split_line1);
            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (MeetingManageItemHolder) convertView.getTag();
        }

        // Null for placeholder rows, out-of-range positions, or users the presenter no longer
        // knows.
        CConfUserInfo bean = getUserInf(groupPosition, childPosition);
        if (groupPosition > 1) {
            holder.rowLine.setVisibility(View.GONE);
        } else {
            if (childPosition == attendees.get(groupPosition).size() - 1 || attendees.get(groupPosition).size() <= 0) {
                holder.rowLine.setVisibility(View.GONE);
            } else {
                holder.rowLine.setVisibility(View.GONE);
            }
        }

        // Sets toolbar, mic and portrait visibility first; the placeholder branch below depends on
        // the portrait already being hidden for a null bean.
        updateExpandToolBar(bean);
        // Resets the drawable and text a recycled row may still carry from another user.
        holder.tvIdentity.setCompoundDrawables(null, null, null, null);
        holder.tvIdentity.setText("");
        if (bean != null) {
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.tvIdentity.setTextColor(Color.BLACK);

            StringBuilder identity = CommonUtil.getUserIdentity(mContext, bean, mPresenter.getLocalUserID(), null);
            holder.tvTitle.setText(bean.getUserName());
            holder.tvIdentity.setCompoundDrawables(null, null, null, null);
            // phone client
            if (bean.getUserClientType() == 6L) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_phone);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                holder.tvIdentity.setCompoundDrawables(null, null, drawable, null);
                holder.tvIdentity.setCompoundDrawablePadding(10);
            }
            if (identity.length() > 0) {
                holder.tvIdentity.setText(identity);
            } else {
                holder.tvIdentity.setText("");
            }
            // PC and box clients get device icons; other clients alternate avatars by user ID
            // parity, so ID 8 gets scenery_1 and ID 7 gets scenery_2.
            if (CConfUserInfo.ClientType.isPc(bean.getUserClientType())) {
                holder.headPortrait.setImageResource(R.drawable.gsdk_control_clent_type_pc);
            } else if (CConfUserInfo.ClientType.isBox(bean.getUserClientType())) {
                holder.headPortrait.setImageResource(R.drawable.gsdk_control_client_box);
            } else { // HeadPortrait
                if ((bean.getUserID() % 2) == 0) {
                    holder.headPortrait.setImageResource(R.drawable.gsdk_control_avatar_scenery_1);
                } else {
                    holder.headPortrait.setImageResource(R.drawable.gsdk_control_avatar_scenery_2);
                }
            }

            // The listeners capture a fresh ConfManageUserInfo that carries only the user ID,
            // together with this row's positions.
            setOnClickListener(groupPosition, childPosition, new ConfManageUserInfo(bean.getUserID()), convertView);

            // Only the last row of group 0 hides its bottom divider; the last row of group 1 keeps
            // it.
            if (getChildrenCount(groupPosition) == (childPosition + 1) && groupPosition == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {

            // Clears the image as well as hiding it, so a recycled row does not keep a user's
            // avatar.
            holder.headPortrait.setVisibility(View.INVISIBLE);
            holder.headPortrait.setImageResource(0);

            if (groupPosition == 0) {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
                holder.tvTitle.setText(R.string.gsdk_control_want_show_the_meeting_room);
            } else if (groupPosition == 1) {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
                holder.tvTitle.setText(R.string.gsdk_control_no_more_conference_rooms);
            }

            holder.tvTitle.setCompoundDrawables(null, null, null, null);
            // In placeholder rows the divider is hidden when this is the group's last reported
            // child, which it is whenever the group is empty.
            if (getChildrenCount(groupPosition) == (childPosition + 1)) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Checks that the group and child exist before reading, so it returns null rather than
     * throwing for the placeholder position (child 0 of an empty list).
     */
    private CConfUserInfo getUserInf(int groupPosition, int childPosition) {
        CConfUserInfo bean = null;
        if (attendees != null && attendees.size() >= (groupPosition + 1)) {
            ArrayList<ConfManageUserInfo> list = attendees.get(groupPosition);
            if (list != null && list.size() >= (childPosition + 1)) {
                ConfManageUserInfo previewInfo = list.get(childPosition);
                if (previewInfo != null) {
                    bean = mPresenter.getUserInfo(previewInfo.getUserID());
                }
            }
        }
        return bean;
    }

    /**
     * Attaches the listeners to the buttons in the current holder, so it has to run after
     * getChildView has set holder for this row.
     */
    private void setOnClickListener(int groupPosition, int childPosition, ConfManageUserInfo bean, View childView) {
        holder.micState.setOnClickListener(new lvButtonListener(bean, groupPosition, childPosition, childView));
        holder.kickOutConf.setOnClickListener(new lvButtonListener(bean, groupPosition, childPosition, childView));
        holder.setSpeaker.setOnClickListener(new lvButtonListener(bean, groupPosition, childPosition, childView));
    }

    /**
     * Stores the row's user and positions at bind time so a click reports the row it came from,
     * even after holder has moved on to another row.
     */
    class lvButtonListener implements View.OnClickListener {

        private ConfManageUserInfo info = null;
        private int mGroupPosition;
        private int mChildPosition;
        private View mChildView;

        lvButtonListener(ConfManageUserInfo bean, int groupPosition, int childPosition, View childView) {
            info = bean;
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
            mChildView = childView;
        }

        @Override
        public void onClick(View v) {
            // Matches the clicked view by ID against holder's buttons; every row inflates the same
            // layout, so the IDs agree whichever row holder currently points at.
            if (v.getId() == holder.micState.getId()) {
                if (listener != null) {
                    listener.onMuteClick(info, mGroupPosition, mChildPosition, v);
                }
            }
            if (v.getId() == holder.kickOutConf.getId()) {
                if (listener != null) {
                    listener.onKickOutClick(info, mGroupPosition, mChildPosition, v);
                }
            }
            if (v.getId() == holder.setSpeaker.getId()) {
                if (listener != null) {
                    listener.onSetSpeakerClick(info, mGroupPosition, mChildPosition, v);
                    // Only empties expandList; the toolbar visibly closes at the next redraw.
                    expandList.clear();
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Removes every entry with the given ID from both groups and then redraws. It returns true
     * whether or not anything was found.
     */
    public boolean removeAttendee(long userID) {
        ArrayList<ConfManageUserInfo> list = attendees.get(0);
        if (list != null) {
            Iterator<ConfManageUserInfo> iter = list.iterator();
            while (iter.hasNext()) {
                ConfManageUserInfo userInf = iter.next();
                if (userInf.getUserID() == userID)
                    iter.remove();
            }
        }

        list = attendees.get(1);
        if (list != null) {
            Iterator<ConfManageUserInfo> iter = list.iterator();
            while (iter.hasNext()) {
                ConfManageUserInfo userInf = iter.next();
                if (userInf.getUserID() == userID)
                    iter.remove();
            }
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * A null bean (placeholder) hides the mic, toolbar and portrait and plays the drop-out
     * animation. A real user plays the drop-in animation and then sets the toolbar's final
     * visibility from expandList. Set-speaker is hidden for the main speaker. Kick-out is hidden
     * on the local user's row and whenever getSelfSpeaker is true.
     */
    private void updateExpandToolBar(CConfUserInfo bean) {
        if (bean == null) {
            holder.micState.setVisibility(View.GONE);
            holder.expandTool.setVisibility(View.GONE);
            holder.expandTool.clearAnimation();
            holder.expandTool.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.gsdk_control_dropdown_out));
            holder.headPortrait.setVisibility(View.GONE);
        } else {
            holder.micState.setVisibility(View.VISIBLE);
            holder.expandTool.clearAnimation();
            holder.expandTool.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.gsdk_control_dropdown_in));
            holder.expandTool.setVisibility(View.VISIBLE);
            holder.headPortrait.setVisibility(View.VISIBLE);
            if (bean.isRoleMainSpeaker()) {
                holder.setSpeaker.setVisibility(View.GONE);
            } else {
                holder.setSpeaker.setVisibility(View.VISIBLE);
            }
            if (bean.getUserID() == mPresenter.getLocalUserID() || localUserIsOnlyMainSpeaker()) {
                // localUser, or localUser is only mainSpeaker
                holder.kickOutConf.setVisibility(View.GONE);
            } else {
                holder.kickOutConf.setVisibility(View.VISIBLE);
            }

            if (expandList.contains(new ConfManageUserInfo(bean.getUserID()))) {
                holder.expandTool.setVisibility(View.VISIBLE);
            } else {
                holder.expandTool.setVisibility(View.GONE);
            }

            // The mic icon shows only when audio is open and the local user is not only main
            // speaker; selected means unmuted.
            if (bean.isAudioOpen() && !localUserIsOnlyMainSpeaker()) {
                holder.micState.setVisibility(View.VISIBLE);
                if (!bean.isAudioMute()) {
                    holder.micState.setSelected(true);
                } else {
                    holder.micState.setSelected(false);
                }
            } else {
                holder.micState.setVisibility(View.GONE);
            }
        }
    }

    private boolean localUserIsOnlyMainSpeaker() {
        // False when there is no presenter.
        return mPresenter != null ? mPresenter.getSelfSpeaker() : false;
    }

    /**
     * True only when group 0 holds an equal ConfManageUserInfo; false for null input or a missing
     * group.
     */
    public boolean atShowList(ConfManageUserInfo info) {
        if (info != null) {
            List<ConfManageUserInfo> mShowList = attendees.get(0);
            if (mShowList != null) {
                return mShowList.contains(info);
            }
        }
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Passing null silences all three callbacks, since onClick checks for null before dispatching.
     */
    public void setClickListener(MeetingManageListener lvbuttonListener) {
        this.listener = lvbuttonListener;
    }

    class GroupHolder {

        public TextView txt;
    }

    /**
     * Caches a row's child views so rebinding a recycled row avoids lookups.
     */
    public class MeetingManageItemHolder {

        TextView tvTitle = null;
        TextView tvIdentity = null;
        View split_line1 = null;
        ImageView rowLine = null;
        ImageView micState = null;
        ImageView headPortrait = null;
        LinearLayout expandTool = null;
        IconButton kickOutConf = null;
        View line = null;
        IconButton setSpeaker = null;
    }


    /**
     * Each callback gets the user, the row's positions, and in childView the button that was
     * clicked, not the row view.
     */
    public interface MeetingManageListener {

        void onKickOutClick(ConfManageUserInfo info, int groupPosition, int childPosition, View childView);

        void onMuteClick(ConfManageUserInfo info, int groupPosition, int childPosition, View childView);

        void onSetSpeakerClick(ConfManageUserInfo info, int groupPosition, int childPosition, View childView);
    }
}
