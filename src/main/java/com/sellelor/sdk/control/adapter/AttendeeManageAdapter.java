/*
 * Supplies an Android ExpandableListView with conference attendees and binds a row of per-user
 * controls for each one. When grouped display is off, initData builds one list under key 0 of
 * attendees. That list puts the local user, master, speaker and their multi-group members first,
 * then every other attendee by descending index. When grouped display is on, rows are read from
 * the presenter on each call: group 0 holds the priority users and each later group is a letter
 * sub-group. getChildView stores the row it binds in the shared holder field, and
 * updateExpandToolBar, setOnClickListener and the click listener all act through that field
 * afterwards. expandList keeps the one user whose toolbar is open, and button taps are passed to
 * the AttendeeManageListener.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.ConfManageUserInfo;
import com.sellelor.sdk.control.ptz.layoutAttendee.LayoutAdjustAttendeeManageContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.view.IconButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Both display modes share one adapter instance, so every method checks
 * mPresenter.isPacketDisplay() again instead of caching the mode.
 */
public class AttendeeManageAdapter extends BaseExpandableListAdapter {
    private static final String TAG = AttendeeManageAdapter.class.getSimpleName();

    /**
     * Holds one localized label, so in non-grouped mode getGroupCount returns 1 and getGroup(0) is
     * that label.
     */
    private String[] groupTypes = null;
    /**
     * Holds the holder of the row bound most recently. Click handling and toolbar updates read
     * this field, not a per-row holder.
     */
    private MeetingManageItemHolder holder = null;
    private Context mContext = null;
    private LayoutAdjustAttendeeManageContract.Presenter mPresenter;
    /**
     * Maps a group position to its ordered rows. Only loadSmallConfModeData fills it, and only key
     * 0; grouped mode leaves it empty.
     */
    private WeakHashMap<Integer,ArrayList<ConfManageUserInfo>> attendees = new WeakHashMap<>();
    /**
     * Holds zero or one user whose action toolbar is expanded. Lookups build new
     * ConfManageUserInfo objects from a user ID, so a match depends on ConfManageUserInfo.equals.
     */
    private List<ConfManageUserInfo> expandList;

    private AttendeeManageListener listener;

    /**
     * Keeps the application context rather than the caller's context. The presenter must be
     * non-null here because initData calls it immediately.
     */
    public AttendeeManageAdapter(Context context,LayoutAdjustAttendeeManageContract.Presenter presenter ) {
        mContext = context.getApplicationContext();
        mPresenter = presenter;
        groupTypes = new String[]{mContext.getString(R.string.gsdk_control_attendee)};
        expandList = new ArrayList<>();
        // Fills the rows now, so the first getChildrenCount call already finds key 0 when grouped
        // display is off.
        initData();
    }

    /**
     * Toggles the toolbar for info: tapping A opens it, tapping A again closes it, and tapping B
     * after A leaves only B open. Returns true only when it changed the state and requested a
     * redraw. It returns false for a null info, when the gate below fails, or when info is the
     * local user acting as main speaker.
     */
    public boolean expandToolbar(ConfManageUserInfo info) {
        if(info != null){
            // The gate passes when getSelfAttendee() is false or isExistMultiMaster() is true.
            if(mPresenter == null || !mPresenter.getSelfAttendee() || mPresenter.isExistMultiMaster()) {
                CConfUserInfo tmpInfo = mPresenter.getUserInfo(info.getUserID());
                // The local user's own row cannot be expanded while that user holds the main
                // speaker role.
                if(tmpInfo != null && tmpInfo.getUserID() == mPresenter.getLocalUserID() && tmpInfo.isRoleMainSpeaker()) {
                    return false;
                }
                // Clearing before adding keeps the list at one entry at most.
                if(expandList.contains(info)) {
                    expandList.clear();
                } else {
                    expandList.clear();
                    expandList.add(info);
                }
                // Forces every visible row to re-read expandList in updateExpandToolBar, so the
                // old row collapses and the new one opens in one pass.
                notifyDataSetChanged();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Rebuilds and redraws only when no toolbar is open. While a row is expanded the call does
     * nothing, so the open row keeps its position and does not collapse.
     */
    public void refreshData() {
        CLogCatAdapter.i(TAG,"refreshData");
        if(expandList == null ||expandList.size() <= 0){
            CLogCatAdapter.i(TAG,"initData");
            initData();
            notifyDataSetChanged();
            CLogCatAdapter.i(TAG,"notifyDataSetChanged");
        }
    }

    /**
     * Only empties the list and does not call notifyDataSetChanged, so the caller must redraw to
     * collapse the toolbar on screen.
     */
    public void expandClear(){
        if(expandList != null && expandList.size()>0){
            expandList.clear();
        }
    }

    /**
     * In grouped mode attendees ends up empty, because getUserInf and getChildrenCount ask the
     * presenter directly on each call.
     */
    private void initData() {
        if(mPresenter.isPacketDisplay()) {
            loadGroupShowData();
        } else {
            loadSmallConfModeData();
        }
    }

    /**
     * Grouped rows never pass through attendees, so clearing it is all this mode needs.
     */
    private void loadGroupShowData() {
        CLogCatAdapter.e(TAG," loadGroupShowData");
        attendees.clear();
    }

    /**
     * Builds the single non-grouped list: priority users from getFirstGroupList in their given
     * order, followed by every other attendee sorted by the comparator below.
     */
    private void loadSmallConfModeData() {
        attendees.clear();
        ArrayList<ConfManageUserInfo> show = new ArrayList<>();
        ArrayList<Long> first = getFirstGroupList();

        // Entries with an ID of zero or below are skipped, so they never become rows.
        for (long item : first) {
            if(item > 0) {
                ConfManageUserInfo infoTmp = new ConfManageUserInfo(item);
                show.add(infoTmp);
            }
        }

        // 会议用户列表
        ArrayList<ConfManageUserInfo> second = new ArrayList<>();
        // Only the map values are read, and null values are skipped. The contains check keeps a
        // priority user from appearing a second time in the sorted tail.
        Iterator<?> iter = mPresenter.getAttendeeList().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
            CConfUserInfo previewInfo = (CConfUserInfo) entry.getValue();
            if (previewInfo != null) {
                ConfManageUserInfo attendee = new ConfManageUserInfo(previewInfo.getUserID());
                if (!show.contains(attendee)) {
                    second.add(attendee);
                }
            }
        }

        // Sorts by descending getIndex(): indexes 3, 7 and 5 come out as 7, 5, 3. A null entry, or
        // a user the presenter cannot resolve, gets -1 or 1 before any index is compared.
        Collections.sort(second, new Comparator<ConfManageUserInfo>() {
            @Override
            public int compare(ConfManageUserInfo info1, ConfManageUserInfo info2) {
                CConfUserInfo item1;
                CConfUserInfo item2;
                if (info1 == null) {
                    return -1;
                } else if (info2 == null) {
                    return 1;
                } else {
                    item1 = mPresenter.getUserInfo(info1.getUserID());
                    item2 = mPresenter.getUserInfo(info2.getUserID());
                    if (item1 == null) {
                        return -1;
                    } else if (item2 == null) {
                        return 1;
                    } else if (item2.getIndex() == item1.getIndex()) {
                        return 0;
                    } else if (item2.getIndex() - item1.getIndex() > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });
        // Appending after the priority users keeps them at the top whatever their index.
        show.addAll(second);
        // Key 0 is the only group in this mode; getChildrenCount, getChild and atShowList all read
        // it.
        attendees.put(0,show);
    }

    /**
     * Returns a new array holding the presenter's letter-group characters. It returns null when
     * the presenter is null or reports no groups, and every caller checks for that.
     */
    private Character[] getGroupList() {
        Character[] mGroupIndex = null;
        if(mPresenter != null) {
            Character [] mConfUserGroupIndex =  mPresenter.getConferenceUserGroupIndex();
            if(mConfUserGroupIndex != null && mConfUserGroupIndex.length > 0) {
                mGroupIndex = new Character[mConfUserGroupIndex.length];
                try {
                    System.arraycopy(mConfUserGroupIndex, 0, mGroupIndex, 0,mConfUserGroupIndex.length);
                } catch (IndexOutOfBoundsException e) {
                    CLogCatAdapter.e(TAG, "e:"+e.toString());
                }
            }
        }
        return mGroupIndex;
    }

    /**
     * Builds an ordered, duplicate-free list of priority user IDs in three stages: local user,
     * then master, then speaker. Each user may be followed by their multi-group members in the
     * order given by sort. IDs of zero or below are dropped, and the first occurrence wins.
     * Example: with local user 5, master 5 and speaker 9, the list is [5, 9]. In grouped mode it
     * is rebuilt on every count and row lookup.
     */
    private ArrayList<Long> getFirstGroupList() {
        ArrayList<Long> result = new ArrayList<>();
        long userID = mPresenter.getLocalUserID();
        if(userID > 0 && !result.contains(userID)) {
            result.add(userID);
        }
        if(mPresenter.isExistSelfMultiGroup()) {
            // Only the map keys, which are user IDs, are used; the values are ignored.
            HashMap<Long,Long> list =mPresenter.isExistSpeakerMultiGroup(userID);
            if(list != null) {
                for (Map.Entry<Long,Long> entry : sort(list)) {
                    long userId = entry.getKey();
                    if(userId > 0 && !result.contains(userId)) {
                        result.add(userId);
                    }
                }
            }
        }
        // userID is reused, so the group lookup below uses the master's ID and not the local
        // user's.
        userID = mPresenter.getMasterUserID();
        if(userID > 0 && !result.contains(userID)) {
            result.add(userID);
        }
        if(mPresenter.isExistMasterMultiGroup()) {
            HashMap<Long,Long> list =mPresenter.isExistSpeakerMultiGroup(userID);
            if(list != null) {
                for (Map.Entry<Long,Long> entry : sort(list)) {
                    long userId = entry.getKey();
                    if(userId > 0 && !result.contains(userId)) {
                        result.add(userId);
                    }
                }
            }
        }
        // The same step runs again with the speaker's ID, inside the same result list, so users
        // added by the earlier stages are skipped.
        userID = mPresenter.getSpeakerUserID();
        if(userID > 0 && !result.contains(userID)) {
            result.add(userID);
        }
        if(mPresenter.isExistSpeakerMultiGroup()) {
            HashMap<Long,Long> list =mPresenter.isExistSpeakerMultiGroup(userID);
            if(list != null) {
                for (Map.Entry<Long,Long> entry : sort(list)) {
                    long userId = entry.getKey();
                    if(userId > 0 && !result.contains(userId)) {
                        result.add(userId);
                    }
                }
            }
        }
        return  result;
    }

    /**
     * Returns the map's entries sorted. Comparator rule: entries with the same client type fall back to descending getIndex().
     * Otherwise type 13 ranks first, then 14, then 2, then 6, and any other pair ties (0).
     */
    public List<Map.Entry<Long,Long>> sort(HashMap<Long,Long> list) {
        // Copies the entries into a new list, so the HashMap itself is not reordered. Each
        // comparison resolves both keys through the presenter. Example: two users of the same type
        // with indexes 2 and 8 come out as 8, 2. Pairs that compare as 0 keep their HashMap
        // iteration order, because Collections.sort is stable.
        List<Map.Entry<Long,Long>> mHashMapEntryList = new ArrayList<Map.Entry<Long,Long>>(list.entrySet());
        Collections.sort(mHashMapEntryList, new Comparator<Map.Entry<Long,Long>>() {
            @Override
            public int compare(Map.Entry<Long,Long> info1, Map.Entry<Long,Long> info2) {
                CConfUserInfo item1;
                CConfUserInfo item2;
                if(info1 == null) {
                    return -1;
                } else if(info2 == null){
                    return 1;
                } else {
                    item1 = mPresenter.getUserInfo(info1.getKey());
                    item2 = mPresenter.getUserInfo(info2.getKey());
                    if (item1 == null) {
                        return -1;
                    } else if (item2 == null) {
                        return 1;
                    } else if (item2.getUserClientType() == item1.getUserClientType()) {
                        if (item2.getIndex() == item1.getIndex()) {
                            return 0;
                        } else if (item2.getIndex() - item1.getIndex() > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else if (item2.getUserClientType() == 13L) {
                        return 1;
                    } else if (item1.getUserClientType() == 13L) {
                        return -1;
                    } else if (item2.getUserClientType() == 14L) {
                        return 1;
                    } else if (item1.getUserClientType() == 14L) {
                        return -1;
                    } else if (item2.getUserClientType() == 2L) {
                        return 1;
                    } else if (item1.getUserClientType() == 2L) {
                        return -1;
                    } else if (item2.getUserClientType() == 6L) {
                        return 1;
                    } else if (item1.getUserClientType() == 6L) {
                        return -1;
                    }
                    return 0;
                }
            }
        });
        return mHashMapEntryList;
    }

    /**
     * Group 0 is labelled with the presenter's attendee count. Position p above 0 uses letter
     * group[p-1], upper-cased, with its sub-group size. Example: with groups ['a','b'], position 2
     * gives "B (n)". An out-of-range array access is caught and yields an empty name.
     */
    private String getBigConfGroupName(int groupPosition) {
        String result = "";
        try {
            if (groupPosition == 0) {
                long attendees = 0;
                if (mPresenter != null)  {
                    attendees = mPresenter.getAttendees();
                }
                result = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)", QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_attendee), attendees);

            } else {
                Character[] group = getGroupList();
                // Returns the empty name when there are no letter groups. A position one past the
                // end passes this test and is then handled by the catch below.
                if(group == null || group.length == 0 || groupPosition - 1 > group.length) {
                    return result;
                }
                String name = String.valueOf(group[groupPosition-1]).toUpperCase();//字母分组名称
                SparseArray<Long> child = mPresenter.getConferenceUserSubGroup(group[groupPosition-1]);
                result = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)",name, child == null ? 0:child.size());
                // A letter group whose character is '|' is shown under the localized "other"
                // label, with the same count.
                if(result.contains("|")) {
                    result = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)", mContext.getString(R.string.gsdk_control_other), child == null ? 0:child.size());
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            result = "";
        }
        return result;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        int size = 1;
        if(mPresenter != null && mPresenter.isPacketDisplay()) {
            Character []character = getGroupList();
            if(character != null) {
                size = character.length + 1;
            }
        } else {
            size = groupTypes.length;
        }
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if(!mPresenter.isPacketDisplay()) {
            if(groupPosition == 0 || groupPosition ==1) {
                // An empty list still reports one child. getUserInf returns null for it, and
                // getChildView draws it as a blank placeholder row.
                size = attendees.get(groupPosition).size() == 0 ? 1 : attendees.get(groupPosition).size();
            } else {
                size = attendees.get(groupPosition).size();
            }
        } else {
            if(groupPosition == 0) {
                ArrayList<Long>  set = getFirstGroupList();
                if(set != null) {
                    size = set.size();
                }
            } else {
                if(mPresenter != null) {
                    Character[] group = getGroupList();
                    if(group == null || group.length == 0 || groupPosition - 1 > group.length) {
                        return size;
                    }
                    SparseArray<Long> child = mPresenter.getConferenceUserSubGroup(group[groupPosition-1]);
                    if(child != null) {
                        size = child.size();
                    }
                }
                else {
                    size = 1;
                }
            }
        }
        return size;
    }

    @Override
    public String getGroup(int groupPosition) {
        // Grouped names are computed with live counts. The non-grouped name is the fixed label,
        // with no count.
        return mPresenter.isPacketDisplay() ? getBigConfGroupName(groupPosition) : groupTypes[groupPosition];
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_attende_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
            groupHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        if(mPresenter.isPacketDisplay()) {
            groupHolder.line.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.color.gsdk_control_white_bg);
            groupHolder.txt.setVisibility(View.VISIBLE);
            groupHolder.txt.setText(getGroup(groupPosition));
        } else {
            convertView.setBackgroundResource(R.color.gsdk_control_white_bg);
            groupHolder.txt.setVisibility(View.VISIBLE);
            groupHolder.line.setVisibility(View.GONE);
            long attendees = 0;
            if (mPresenter != null)  {
                attendees = mPresenter.getAttendees();
            }
            // Uses the same "label (count)" format as group 0 in getBigConfGroupName, so both
            // modes show the same header.
            groupHolder.txt.setText(String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s (%d)", QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_attendee), attendees));
        }
        return convertView;
    }

    @Override
    public ConfManageUserInfo getChild(int groupPosition, int childPosition) {
        ConfManageUserInfo info = null;
        if(mPresenter != null && mPresenter.isPacketDisplay()) {
            CConfUserInfo info1 = getUserInf(groupPosition,childPosition);
            if(info1 != null) {
                info = new ConfManageUserInfo(info1.getUserID());
            }
        } else {
            List<ConfManageUserInfo> list = attendees.get(groupPosition);
            if(list != null && list.size() > 0) {
                info = attendees.get(groupPosition).get(childPosition);
            }
        }
        return info;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_meeting_manage_item, parent, false);
            holder = new MeetingManageItemHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvIdentity = (TextView) convertView.findViewById(R.id.tvIdentity);
            holder.headPortrait = (ImageView) convertView.findViewById(R.id.head_portrait);
            holder.headPortraitSmall = (ImageView) convertView.findViewById(R.id.head_portrait_small);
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

        // May be null for the empty-list placeholder or for a user the presenter cannot resolve.
        CConfUserInfo bean = getUserInf(groupPosition, childPosition);

        // Groups after the second always hide the row separator. In grouped mode it shows only
        // when childPosition is greater than the group's child count.
        if(groupPosition > 1) {
            holder.rowLine.setVisibility(View.GONE);
        } else {
            if(mPresenter != null && mPresenter.isPacketDisplay()) {
                if(getChildrenCount(groupPosition) < childPosition) {
                    holder.rowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.rowLine.setVisibility(View.GONE);
                }
            } else {
                if(childPosition != attendees.get(groupPosition).size()-1 && attendees.get(groupPosition).size() > 0) {
                    holder.rowLine.setVisibility(View.GONE);
                } else{
                    holder.rowLine.setVisibility(View.GONE);
                }
            }
        }

        // For a null bean this sets the avatars to GONE. The null branch further down then sets
        // them to INVISIBLE, so the placeholder keeps its avatar space.
        updateExpandToolBar(bean);

        // A recycled row may still show the previous user's identity, so it is cleared before any
        // new value is set.
        holder.tvIdentity.setCompoundDrawables(null,null,null,null);
        holder.tvIdentity.setText("");
        if (bean != null) {
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.tvIdentity.setTextColor(Color.BLACK);
            // The identity label is computed relative to the local user; an empty result leaves
            // the field blank.
            StringBuilder identity = CommonUtil.getUserIdentity(mContext, bean, mPresenter.getLocalUserID(), null);
            holder.tvTitle.setText(bean.getUserName());
            if (identity.length() > 0) {
                holder.tvIdentity.setText(identity);
            } else {
                holder.tvIdentity.setText("");
            }

            // The default avatar is picked from the user's name and replaced below when
            // getUserType() is 1.
            holder.headPortrait.setImageResource(CommonUtil.getDefaultHeadPortraitResource(bean.getUserName()));
            if (CConfUserInfo.ClientType.isPc(bean.getUserClientType())) {
                holder.headPortraitSmall.setImageResource(R.drawable.gsdk_control_client_pc);
            } else if (CConfUserInfo.ClientType.isBox(bean.getUserClientType())) {
                holder.headPortraitSmall.setImageResource(R.drawable.gsdk_control_client_box);
            } else if (CConfUserInfo.ClientType.isPhone(bean.getUserClientType())) {
                holder.headPortraitSmall.setImageResource(R.drawable.gsdk_control_client_phone);
            } else if (CConfUserInfo.ClientType.isHWVideo(bean.getUserClientType())) {
                holder.headPortraitSmall.setImageResource(R.drawable.gsdk_control_client_mcu);
            } else {
                // Setting resource 0 clears the badge, so a recycled row does not keep another
                // client type's icon.
                holder.headPortraitSmall.setImageResource(0);
            }
            if (bean.getUserType() == 1L) {
                holder.headPortrait.setImageResource(R.drawable.gsdk_control_phone_use);
            }
            // Listeners are replaced on every bind, so the buttons report this row's user and
            // positions, not those of the row the view last showed.
            setOnClickListener(groupPosition,childPosition,new ConfManageUserInfo(bean.getUserID()),convertView);
            // && binds tighter than ||, so the bottom line hides for the last child of any group
            // except the final one, or for the row whose toolbar is open. Example: the last child
            // of the only group, when not expanded, shows the line.
            if (isLastChild && groupPosition+1 != getGroupCount() || expandList.contains(new ConfManageUserInfo(bean.getUserID()))) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            // The placeholder row keeps its height but shows nothing. The avatars are INVISIBLE
            // and emptied, and the title is blank and drawn in the background color.
            holder.headPortrait.setVisibility(View.INVISIBLE);
            holder.headPortraitSmall.setVisibility(View.INVISIBLE);
            holder.headPortrait.setImageResource(0);
            holder.headPortraitSmall.setImageResource(0);

            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.gsdk_control_white_bg));
            holder.tvTitle.setText("");
            holder.tvTitle.setCompoundDrawables(null,null,null,null);

            if (isLastChild) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Maps a list position to the presenter's user record. Group 0 in grouped mode indexes the
     * priority list, later groups index the letter sub-group, and non-grouped mode reads the
     * stored list. Returns null for positions that fail the checks or users that cannot be
     * resolved. Index exceptions are logged and also give null.
     */
    private CConfUserInfo getUserInf(int groupPosition, int childPosition) {
        CConfUserInfo bean = null;
        try {
            if(mPresenter.isPacketDisplay()) {
                if (groupPosition == 0) {
                    if (mPresenter != null) {
                        ArrayList<Long> firstGroup = getFirstGroupList();
                        // A position past the priority list gives null, which getChildView renders
                        // as a placeholder.
                        if(childPosition >= firstGroup.size()) {
                            return null;
                        }
                        Long userId = firstGroup.get(childPosition);
                        if (userId > 0) {
                            bean = mPresenter.getUserInfo(userId);
                        }
                    }
                } else {
                    if (mPresenter != null) {
                        Character[] group = getGroupList();
                        int index = groupPosition - 1;
                        if (group == null || group.length <= 0 ||index > group.length || groupPosition <= -1) {
                            return null;
                        }

                        Character groupName = group[index];
                        SparseArray<Long> child = mPresenter.getConferenceUserSubGroup(groupName);
                        if (child == null || childPosition > child.size()) {
                            return null;
                        }

                        // valueAt follows the SparseArray's ascending key order, so rows in a
                        // letter group appear in key order.
                        Long userId = child.valueAt(childPosition);
                        if (userId != null && userId > 0) {
                            bean = mPresenter.getUserInfo(userId);
                        }
                    }
                }
            } else {
                // attendees.size() counts keys. With only key 0 present, only groupPosition 0
                // passes this check.
                if(attendees != null && attendees.size() >= groupPosition + 1) {
                    ArrayList<ConfManageUserInfo> list = attendees.get(groupPosition);
                    if (list != null && list.size() >= childPosition + 1) {
                        ConfManageUserInfo previewInfo = list.get(childPosition);
                        if (previewInfo != null) {
                            bean =  mPresenter.getUserInfo(previewInfo.getUserID());
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            CLogCatAdapter.e(TAG, "e:"+e.toString());
        }
        return bean;
    }

    /**
     * Captures the row's user and positions when the row is bound, and forwards a tap to the
     * matching listener callback. Buttons are told apart by view ID. Every row inflates the same
     * layout, so every row's buttons share these IDs, and comparing with the shared holder matches
     * a button from any row.
     */
    class lvButtonListener implements View.OnClickListener {
        private ConfManageUserInfo info;
        private int mGroupPosition;
        private int mChildPosition;
        private View mChildView;

        lvButtonListener(ConfManageUserInfo bean,int groupPosition,int childPosition,View childView) {
            this.info = bean;
            this.mGroupPosition = groupPosition;
            this.mChildPosition = childPosition;
            this.mChildView = childView;
        }

        @Override
        public void onClick(View v) {
            // The three checks are independent, so exactly one matches for a given button; a null
            // listener makes the tap do nothing.
            if(v.getId() == holder.micState.getId()) {
                if(listener != null) {
                    listener.onMuteClick(info,mGroupPosition,mChildPosition,v);
                }
            }

            if(v.getId() == holder.kickOutConf.getId()) {
                if(listener != null) {
                    listener.onKickOutClick(info,mGroupPosition,mChildPosition,v);
                }
            }

            if(v.getId() == holder.setSpeaker.getId()) {
                if(listener != null) {
                    listener.onSetSpeakerClick(info,mGroupPosition,mChildPosition,v);
                    // Collapses the open toolbar after the set-speaker callback without a redraw,
                    // so the screen updates on the next notifyDataSetChanged.
                    expandList.clear();
                }
            }
        }
    }

    /**
     * Each button gets its own listener instance carrying the same row data. This relies on holder
     * having just been set by getChildView.
     */
    private void setOnClickListener(int groupPosition,int childPosition,ConfManageUserInfo bean,View childView) {
        holder.micState.setOnClickListener(new lvButtonListener(bean,groupPosition,childPosition,childView));
        holder.kickOutConf.setOnClickListener(new lvButtonListener(bean,groupPosition,childPosition,childView));
        holder.setSpeaker.setOnClickListener(new lvButtonListener(bean,groupPosition,childPosition,childView));
    }

    /**
     * Removes every row with this user ID from groups 0 and 1. It uses Iterator.remove, so
     * removing during the loop does not throw ConcurrentModificationException. It always returns
     * true and redraws; in grouped mode there is nothing stored to remove, so only the redraw
     * happens.
     */
    public boolean removeAttendee(long userID) {
        ArrayList<ConfManageUserInfo> list = attendees.get(0);
        if(list != null) {
            Iterator<ConfManageUserInfo> iter = list.iterator();
            while (iter.hasNext()) {
                ConfManageUserInfo item = iter.next();
                if(item != null && item.getUserID() == userID){
                    iter.remove();;
                }
            }
        }

        ArrayList<ConfManageUserInfo> list1 = attendees.get(1);

        if(list1 != null) {
            Iterator<ConfManageUserInfo> iter = list1.iterator();
            while (iter.hasNext()) {
                ConfManageUserInfo item = iter.next();
                if(item != null && item.getUserID() == userID){
                    iter.remove();;
                }
            }
        }
        CLogCatAdapter.e(TAG,"removeAttendee userID:"+userID);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Caches one attendee row's child views so that getChildView avoids repeated findViewById
     * lookups on recycled rows.
     */
    public class MeetingManageItemHolder {
        TextView tvTitle = null;
        TextView tvIdentity = null;
        View split_line1 = null;
        ImageView rowLine = null;
        ImageView micState = null;
        ImageView headPortrait = null;
        ImageView headPortraitSmall = null;
        LinearLayout expandTool = null;
        IconButton kickOutConf = null;
        View line = null;
        IconButton setSpeaker = null;
    }

    /**
     * Caches a group header's label and divider line.
     */
    class GroupHolder {
        public TextView txt;
        public View line;
    }

    /**
     * Sets up a row's controls for bean on the row in holder. For null it hides the mic, toolbar
     * and avatars and plays the drop-out animation. For a user it plays the drop-in animation and
     * shows the toolbar, then hides it again unless that user is in expandList. Set-speaker is
     * hidden for the main speaker or for getUserType() 1. Kick-out shows only to a master, and
     * never on the local user's own row.
     */
    private void updateExpandToolBar(CConfUserInfo bean) {
        if(bean == null) {
            holder.micState.setVisibility(View.GONE);
            holder.expandTool.setVisibility(View.GONE);
            holder.expandTool.clearAnimation();
            holder.expandTool.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.gsdk_control_dropdown_out));
            holder.headPortrait.setVisibility(View.GONE);
            holder.headPortraitSmall.setVisibility(View.GONE);
        } else {
            holder.micState.setVisibility(View.VISIBLE);
            holder.expandTool.clearAnimation();
            // Visibility is set to VISIBLE after the animation starts. The expandList check below
            // may set it back to GONE, so only the expanded row keeps its toolbar.
            holder.expandTool.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.gsdk_control_dropdown_in));
            holder.expandTool.setVisibility(View.VISIBLE);
            holder.headPortrait.setVisibility(View.VISIBLE);
            holder.headPortraitSmall.setVisibility(View.VISIBLE);

            if(bean.isRoleMainSpeaker() || bean.getUserType() == 1) {
                holder.setSpeaker.setVisibility(View.GONE);
            } else {
                holder.setSpeaker.setVisibility(View.VISIBLE);
            }

            if(bean.getUserID() != mPresenter.getLocalUserID() && mPresenter.getSelfMaster()) {
                holder.kickOutConf.setVisibility(View.VISIBLE);
            } else {
                holder.kickOutConf.setVisibility(View.GONE);
            }

            if(expandList.contains(new ConfManageUserInfo(bean.getUserID()))) {
                if(holder.expandTool.getVisibility() == View.GONE) {
                    holder.expandTool.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.expandTool.getVisibility() == View.VISIBLE) {
                    holder.expandTool.setVisibility(View.GONE);
                }
            }

            if(bean.isAudioOpen()) {
                holder.micState.setVisibility(View.VISIBLE);
                int level;
                if (bean.isAudioMute()) {
                    // The level combines the two flags: 0 when not muted and not PSTN, 2 when not
                    // muted and PSTN, 1 when muted and not PSTN, 3 when muted and PSTN. The value
                    // goes to setImageLevel, where the drawable picks its state.
                    level = bean.isAudioPstn() ? 3 : 1;
                } else {
                    level = bean.isAudioPstn() ? 2 : 0;
                }

                 holder.micState.setImageLevel(level);

                // A master can use the mic button on every row; other users can use it only on
                // their own row.
                if(mPresenter.getSelfMaster()) {
                    holder.micState.setEnabled(true);
                } else {
                    if(bean.getUserID() == mPresenter.getLocalUserID()) {
                        holder.micState.setEnabled(true);
                    } else {
                        holder.micState.setEnabled(false);
                    }
                }
            } else {
                // When audio is not open the mic control is hidden whatever the mute state is.
                holder.micState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when the local user holds the main speaker role without the master role.
     * It returns false when the presenter is null or the local user cannot be resolved.
     */
    private boolean localUserIsOnlyMainSpeaker() {
        if((mPresenter != null)) {
            CConfUserInfo info = mPresenter.getUserInfo(mPresenter.getLocalUserID());
            if(info != null && !info.isRoleMaster() && info.isRoleMainSpeaker()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Tests membership in the group 0 list using ConfManageUserInfo.equals. In grouped mode that
     * list is absent after initData, so the result is false.
     */
    public boolean atShowList(ConfManageUserInfo info) {
        if(info != null) {
            List<ConfManageUserInfo> mShowList = attendees.get(0);
            if(mShowList != null && mShowList.contains(info)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Replaces any earlier listener; passing null makes the row buttons ignore taps.
     */
    public void setClickListener(AttendeeManageListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the row's user and positions and the tapped button view, not the row
     * view.
     */
    public interface AttendeeManageListener {

        void onMuteClick(ConfManageUserInfo info,int groupPosition,int childPosition,View childView);

        void onKickOutClick(ConfManageUserInfo info,int groupPosition,int childPosition,View childView);

        void onSetSpeakerClick(ConfManageUserInfo info,int groupPosition,int childPosition,View childView);
    }
}
