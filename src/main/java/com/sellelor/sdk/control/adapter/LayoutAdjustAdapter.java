/*
 * Backs a two-group expandable list that edits which conference users get a video tile: key 0 of
 * attendees holds the shown users and key 1 the hidden ones. mNewPreviewInfo is the working layout
 * the user edits, and mOldPreviewInfo is a cloned snapshot used to restore it on cancelAdjust or
 * to update it on confirmAdjust. initData rebuilds both groups from mNewPreviewInfo and the
 * presenter's attendee list. Edits such as updateShowState and switchToBigShow change a group list
 * and the preview list together, so their order stays in step. Row clicks are only forwarded to a
 * LayoutAdjustClickListener; the adapter changes no data inside onClick.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.filter.UserFilter;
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

/**
 * Group 0 lists the preview entries in layout order, and group 1 lists the sorted users that
 * UserFilter reports as not shown.
 */
public class LayoutAdjustAdapter extends BaseExpandableListAdapter {

	private static final String TAG = LayoutAdjustAdapter.class.getSimpleName();
	/**
	 * Callbacks fired from group header and child row clicks; each child callback gets the row's
	 * preview entry, its positions and the clicked view.
	 */
	public interface LayoutAdjustClickListener
	{
		//参会者显示状态设置监听
		public void onShowChange(CConfUserPreviewInfo bean, int groupPosition, int childPosition,View v);
		//全屏和自动分配切换
		public void onShowMode(CConfUserPreviewInfo bean, int groupPosition, int childPosition,
			View v);
		//切换显示模式
		public void onSwitchShowMode();
	}
	/**
	 * May stay null; clicks are then ignored.
	 */
	private LayoutAdjustClickListener listener;
	/**
	 * Working layout, taken from the presenter in initPreviewInfo and changed in place by every
	 * edit method here.
	 */
	private CBoxPreviewInfo mNewPreviewInfo;
	/**
	 * Snapshot cloned from mNewPreviewInfo in initPreviewInfo; confirmAdjust overwrites it and
	 * cancelAdjust copies it back.
	 */
	private CBoxPreviewInfo mOldPreviewInfo;
	private String[] groupTypes = null;
	/**
	 * Holder of the child row bound most recently; updateShowButtonState, setOnClickListener and
	 * ButtonListener all read this field, not a per-row holder.
	 */
	private AttendeeItemHolder holder = null;
	private Context mContext = null;
	private LayoutAdjustAttendeeManageContract.Presenter mPresenter;
	/**
	 * Key 0 is the shown group and key 1 the hidden group; key 1 is missing when the filter
	 * returns null, and the map is empty when there is no preview info.
	 */
	private HashMap<Integer, ArrayList<CConfUserPreviewInfo>> attendees = new HashMap<Integer, ArrayList<CConfUserPreviewInfo>>();
	public LayoutAdjustAdapter(Context context, LayoutAdjustAttendeeManageContract.Presenter presenter)
	{
		// Keeps the application context, so the adapter never holds an Activity.
		this.mContext = context.getApplicationContext();
		mPresenter = presenter;
		// Must run before loadData, because initData reads mNewPreviewInfo to build group 0.
		initPreviewInfo();
		// Labels are indexed by group key: index 0 for the shown group, index 1 for the hidden
		// group.
		groupTypes = new String[]{mContext.getString(R.string.gsdk_control_show_video), mContext.getString(R.string.gsdk_control_hidden_video)};
		loadData();
	}

	public HashMap<Integer, ArrayList<CConfUserPreviewInfo>> getAttendees()
	{
		return attendees;
	}

	/**
	 * Takes the presenter's current layout as the working copy and clones it as the snapshot. If
	 * the presenter returns null, both fields keep their previous values for the snapshot and null
	 * for the working copy.
	 */
	private void initPreviewInfo() {
		mNewPreviewInfo = mPresenter.previewInfo();
		try {
			if(mNewPreviewInfo != null) {
				mOldPreviewInfo = (CBoxPreviewInfo)mNewPreviewInfo.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加入或退出了会议
	 */
	public void newJoinConf(long userID, boolean bNewUser)
	{
		// Neither argument is used; the groups are rebuilt from current state, and the caller must
		// notify the view.
		initData();
	}

	/**
	 * 加入或退出了会议
	 */
	public void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList)
	{
		// A null list skips the rebuild; otherwise the list contents are not read.
		if(clConfUsersList == null)
		{
			return;
		}
		initData();
	}

	private void loadData() {
		initData();
	}
	
	/**
	 * 切换显示方式
	 */
	public void switchShowMode()
	{
		// Toggles layout type 0 and 1; any other value also becomes 0. Group header and rows are
		// redrawn so labels follow the new type.
		if(isFullScreen())
		{
			mNewPreviewInfo.setPreviewLayoutType(1);
		}
		else
		{
			mNewPreviewInfo.setPreviewLayoutType(0);
		}
		this.notifyDataSetChanged();

	}

	/**
	 * 获取是否是全屏显示
	 */
	public boolean isFullScreen()
	{
		// Layout type 0 counts as full screen; a missing preview counts as not full screen.
		return mNewPreviewInfo != null && mNewPreviewInfo.getPreviewLayoutType() == 0;
	}

	public long getCurrentPreviewLayoutType()
	{
		return mNewPreviewInfo.getPreviewLayoutType();
	}
	
	/**
	 * 判断是否可以调整
	 */
	public boolean canAdjust()
	{
		// True when at least one user is in the working preview list.
		return  mNewPreviewInfo.getPreviewInfoList().size() != 0;
	}
	
	/**
	 * 调整终端显示方式
	 */
	public void confirmAdjust()
	{
		//更新原始显示列表
		mOldPreviewInfo.setPreviewLayoutType(mNewPreviewInfo.getPreviewLayoutType());
		// Old entries are dropped and replaced by clones of each working entry, so later edits to
		// the working list do not reach the snapshot.
		mOldPreviewInfo.getPreviewInfoList().clear();
		if(mNewPreviewInfo.getPreviewInfoList() != null) {
			for (CConfUserPreviewInfo userInf : mNewPreviewInfo.getPreviewInfoList()) {
				try {
					mOldPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo)userInf.clone());
				} catch (CloneNotSupportedException e) {
					CLogCatAdapter.e(TAG, e.toString());
				}
			}
		}
		printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");
		// Runs after the snapshot update, so the snapshot already matches what is sent to the
		// presenter.
		sendAdjust();
	}
	
	/**
	 * 提交调整后的显示方式
	 */
	private void sendAdjust(){
		mPresenter.adjustBoxPreviewInfo(mNewPreviewInfo);
		printLog(mNewPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
	}

	/**
	 * Logs the list as "id(name)," per entry, or "id(unknow)," when the presenter has no user
	 * info; null entries are skipped and the given tag is used as the log tag.
	 */
	private void printLog(ArrayList<CConfUserPreviewInfo> list, String tag){
		String adjust = "";
		if(list == null){
			CLogCatAdapter.i(TAG, "list is null");
		}else {
			for (CConfUserPreviewInfo item : list) {
				if(item != null){
					CConfUserPreviewInfo newInfo = new CConfUserPreviewInfo(item.getUserID(), item.getPreviewType());
					CConfUserInfo info = mPresenter.getUserInfo(newInfo.getUserID());
					if(info != null) {
						adjust += newInfo.getUserID() + "(" + info.getUserName() + "),";
					}else{
						adjust += newInfo.getUserID() + "(unknow)" + ",";
					}
				}
			}
			CLogCatAdapter.i(tag, adjust);
		}
	}

	/**
	 * 取消调整显示界面
	 */
	public void cancelAdjust()
	{
		// The groups are discarded first and rebuilt by initData at the end, once the working list
		// again holds clones of the snapshot entries.
		attendees.clear();
		
		//恢复原来的显示模式
		mNewPreviewInfo.setPreviewLayoutType(mOldPreviewInfo.getPreviewLayoutType());
		// Emptied before refilling, so entries added during editing do not survive the cancel.
		mNewPreviewInfo.getPreviewInfoList().clear();
		printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");
		for(CConfUserPreviewInfo item : mOldPreviewInfo.getPreviewInfoList())
		{
			if(item != null)
			{
				try {
					mNewPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo)item.clone());
				} catch (CloneNotSupportedException e) {
					CLogCatAdapter.e(TAG, e.toString());
				}
			}
		}
		printLog(mNewPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
		//恢复原来的显示用户
		initData();
	}

	/**
	 * 查询显示视频是否被调整
	 */
	public boolean isAdjustVideoShow()
	{
		// A missing working layout reports no adjustment; otherwise the result rests on
		// CBoxPreviewInfo.equals against the snapshot.
		return mNewPreviewInfo != null && !mNewPreviewInfo.equals(mOldPreviewInfo);
	}

	/**
	 * Removes every entry with this user ID from both groups and from both preview lists. The view
	 * is redrawn only when a group entry was removed, and true is always returned.
	 */
	public boolean removeAttendee(long userID){
		boolean isDelete = false;

		ArrayList<CConfUserPreviewInfo> list = attendees.get(0);
		if (list != null){
			Iterator<CConfUserPreviewInfo> iter = list.iterator();
			while (iter.hasNext()){
				CConfUserPreviewInfo item = iter.next();
				if(item.getUserID() == userID) {
					iter.remove();
					isDelete = true;
				}
			}
		}

		// isDelete is set if the user was found in either group.
		list = attendees.get(1);
		if (list != null){
			Iterator<CConfUserPreviewInfo> iter = list.iterator();
			while (iter.hasNext()){
				CConfUserPreviewInfo item = iter.next();
				if(item.getUserID() == userID) {
					iter.remove();
					if(!isDelete) {
						isDelete = true;
					}
				}
			}
		}

		// Snapshot and working list are both pruned, so a later cancel cannot bring the departed
		// user back.
		ArrayList<CConfUserPreviewInfo> preview = mOldPreviewInfo.getPreviewInfoList();
		if (preview != null) {
			Iterator<CConfUserPreviewInfo> it = preview.iterator();
			while (it.hasNext()) {
				CConfUserPreviewInfo userInf = it.next();
				if(userInf != null ) {
					if (userID == userInf.getUserID())
					it.remove();
				}
			}
		}
		preview = mNewPreviewInfo.getPreviewInfoList();
		if (preview != null) {
			Iterator<CConfUserPreviewInfo> it = preview.iterator();
			while (it.hasNext()) {
				CConfUserPreviewInfo userInf = it.next();
				if(userInf != null ) {
					if (userID == userInf.getUserID())
						it.remove();
				}
			}
		}

		if(isDelete) {
			notifyDataSetChanged();
		}
		return true;
	}

	/**
	 * Maps a row position to the presenter's user info, or null when the group is missing or the
	 * child index is past the list. The placeholder row of an empty group hits the second check:
	 * child 0 against size 0 returns null.
	 */
	private CConfUserInfo getUserInf(int groupPosition, int childPosition) {
		CConfUserInfo bean = null;
		if (attendees == null || attendees.size() <= 0
				|| attendees.size() < groupPosition + 1) {
			return null;
		}
		ArrayList<CConfUserPreviewInfo> list = attendees.get(groupPosition);
		if (list == null || list.size() < childPosition + 1) {
			return null;
		}
		CConfUserPreviewInfo previewInfo = list.get(childPosition);
		if (previewInfo != null) {
			bean = mPresenter.getUserInfo(previewInfo.getUserID());
		}
		return bean;
	}
	
	/**
	 * Moves an attendee into slot 0 of the working list and group 0, adjusting the layout type.
	 * Example with layout 1 and list [A,B,C], attendee C: type becomes 0, list becomes [C,B,A].
	 * With layout 0 and attendee already at index 0, the type becomes 1 with no swap.
	 */
	public boolean switchToBigShow(CConfUserPreviewInfo attendee ){
		boolean isexchanged = false;
		// The lookup uses equals, so the attendee need not be the same object as the stored entry.
		int index = mNewPreviewInfo.getPreviewInfoList().indexOf(attendee);		
		if(index != -1) {
			if (attendee != null) {
				// Layout 1 always goes to 0; layout 0 goes to 1 only when the attendee is already
				// first.
				if(mNewPreviewInfo.getPreviewLayoutType() == 1){
					mNewPreviewInfo.setPreviewLayoutType(0);
				}else{
					if(index == 0){
						mNewPreviewInfo.setPreviewLayoutType(1);
					}
				}
				// 交换显示用户
				if (index != 0) {
					// The working list is swapped before group 0 is checked. The early false
					// returns below leave that swap and the layout change in place without a
					// redraw.
					Collections.swap(mNewPreviewInfo.getPreviewInfoList(), 0, index);
					ArrayList<CConfUserPreviewInfo> list = attendees.get(0);
					if (list != null) {
						// Group 0 is swapped at the same slots so the shown rows mirror the new
						// layout order.
						index = list.indexOf(attendee);
						if (index == 0) {
							return false;
						} else if (index == -1) {
							return isexchanged;
						}
						Collections.swap(list, 0, index);
					}
				}
				this.notifyDataSetChanged();
				isexchanged = true;
			}
		}
		return isexchanged;
	}

	/**
	 * Moves a user between groups and the working list, returning false when a limit blocks it.
	 * The caller must redraw; this method does not notify.
	 */
	public boolean updateShowState(CConfUserPreviewInfo info,
			int groupPosition) {
		// Hiding is refused when one or no users remain shown, so at least one tile stays.
		if (groupPosition == 0) {
			// 可以比较为隐藏，如果显示用户数为1则不可操作
			if (mNewPreviewInfo.getPreviewInfoList().size() <= 1) {
				return false;
			}
			// 在未显示列表将该参会者放在首位显示
			ArrayList<CConfUserPreviewInfo> unShowList = attendees
					.get(1);
			if (unShowList != null) {
				CConfUserPreviewInfo item = new CConfUserPreviewInfo(
						info.getUserID(), info.getPreviewType());
				// A fresh entry with the same ID and preview type goes in front, then the whole
				// group is re-sorted. Collections.sort is stable, so it stays ahead of entries
				// that compare equal.
				unShowList.add(0, item);
				sortUnShowList(unShowList);
			}
			// 在当前显示列表中移除
			ArrayList<CConfUserPreviewInfo> showList = attendees
					.get(groupPosition);
			if (showList != null) {
				if (showList.contains(info)) {
					showList.remove(info);
				}
			}
			// Removal relies on equals, since the row entry is not the object stored in the
			// working list.
			mNewPreviewInfo.getPreviewInfoList().remove(info);
		} else if (groupPosition == 1) {
			/*
			 * 可以设置为显示，如果当前显示人数已到4个则不再显示
			 */
			if (mNewPreviewInfo.getPreviewInfoList().size() >= 4) {
				// At most four users can be shown; a fifth request returns false.
				return false;
			}
			// 在当前显示列表中显示
			CConfUserPreviewInfo item = new CConfUserPreviewInfo(
					info.getUserID(), info.getPreviewType());
			ArrayList<CConfUserPreviewInfo> showList = attendees
					.get(0);
			// In full screen, slot 0 is the large tile, so new users start at slot 1; otherwise
			// they start at slot 0.
			int addIndex = 0;
			if (isFullScreen()) {
				addIndex = 1;
			}
			// 如果有主讲人则添加在主讲人之后
			int count = showList.size() - 1;
			// Scans from the end, so the slot chosen is after the last main speaker. Example with
			// full screen and group [S,A], S a speaker: step 1 misses and step 0 hits, giving
			// addIndex 1 and the result [S,X,A].
			for(int step=count;step>=0;step--)
			{
				CConfUserPreviewInfo userItem =  showList.get(step);
				CConfUserInfo bean  = mPresenter.getUserInfo(userItem.getUserID());
				if(bean != null && bean.isRoleMainSpeaker())
				{
					addIndex = step+1;
					break;
				}
			}
			CLogCatAdapter.i(TAG, "addIndex = "+addIndex);
			// The same index and the same entry object go into both lists, which keeps group 0 and
			// the working list aligned position by position.
			if (addIndex < showList.size()) {
				showList.add(addIndex, item);
				mNewPreviewInfo.getPreviewInfoList().add(addIndex, item);
			} else {
				showList.add(item);
				mNewPreviewInfo.getPreviewInfoList().add(item);
			}
			
			// 在未显示列表删除该参会者
			ArrayList<CConfUserPreviewInfo> unShowList = attendees
					.get(groupPosition);
			// Removal uses equals against the clicked entry.
			if (unShowList != null) {
				if (unShowList.contains(info)) {
					unShowList.remove(info);
				}
			}
		}
		return true;
	}
	
	/**
	 * Rebuilds both groups from the working layout and the presenter's attendee map. The groups
	 * are not redrawn here.
	 */
	private void initData()
	{
		// If mNewPreviewInfo is null the map stays empty, and getGroupCount then reports no
		// groups.
		attendees.clear();
		ArrayList<CConfUserPreviewInfo> show = new ArrayList<CConfUserPreviewInfo>();
		ArrayList<CConfUserPreviewInfo> shareVideoList = new ArrayList<CConfUserPreviewInfo>();
		if(mNewPreviewInfo != null)
		{
			if(mNewPreviewInfo.getPreviewInfoList() != null) {
				for (CConfUserPreviewInfo userInf : mNewPreviewInfo.getPreviewInfoList()) {
					// Group 0 gets new entries carrying only user ID and preview type, not the
					// working list's own objects.
					CConfUserPreviewInfo info = new CConfUserPreviewInfo(userInf.getUserID(), userInf.getPreviewType());
					show.add(info);
				}
			}
			// Attendees are sorted before filtering, so the hidden group keeps this order.
			List<Map.Entry<Long,CConfUserInfo>> list = new ArrayList<Map.Entry<Long,CConfUserInfo>>(mPresenter.getAttendeeList().entrySet());
			sortUnShowList(list);

			// Users in the shown list are passed in so the filter can leave them out of the hidden
			// group.
			ArrayList<CConfUserPreviewInfo> filterShareVideoList = UserFilter.getInstance().getUnShowUser(list,
				mPresenter.getUserInfo(mPresenter.getLocalUserID()), mPresenter.isAllowShareVideo(),
				mPresenter.isConferenceRoomMonitor(), show);
			if(filterShareVideoList != null){
				shareVideoList.addAll(filterShareVideoList);
				attendees.put(1, shareVideoList);
			}
			// Group 0 is stored even when empty; getChildrenCount then reports one placeholder
			// row.
			attendees.put(0, show);
		}
	}

	/**
	 * Orders entries by a fixed chain; the first rule that tells two entries apart decides.
	 * Entries without user info come first, then the local user, then higher role value; within a
	 * role, media share status 2 comes first, then client type, then higher getIndex.
	 */
	private void sortUnShowList(ArrayList<CConfUserPreviewInfo> list)
	{
		// 对未显示列表进行排序，角色（主持人>主讲人>参会者），屏幕共享（具有共享>不具有共享），终端类型（PC>Mobile）
		Collections.sort(list, new Comparator<CConfUserPreviewInfo>()
		{
			@Override
			public int compare(CConfUserPreviewInfo info1, CConfUserPreviewInfo info2)
			{
				// Null entries are placed first.
				if(info1 == null)
					return -1;
				if(info2 == null)
				{
					return 1;
				}
				// User info is fetched from the presenter on each comparison, so sort cost grows
				// with presenter lookups.
				CConfUserInfo item1 = mPresenter.getUserInfo(info1.getUserID());
				CConfUserInfo item2 = mPresenter.getUserInfo(info2.getUserID());
				if(item1 == null )
				{
					return -1;
				}
				if(item2 == null)
				{
					return 1;
				}
				// The local user always sorts to the front among users with known info.
				if(item1.getUserID() == mPresenter.getLocalUserID())
				{
					return -1;
				}
				if(item2.getUserID() == mPresenter.getLocalUserID())
				{
					return 1;
				}
				// The tie-breaks inside this block apply only when both users have the same role.
				if(item1.getUserRole() == item2.getUserRole())
				{
					//比较屏幕共享
					if(item2.getMediaShareStatus() == 2L && item1.getMediaShareStatus() != 2L)
					{
						// Status 2 beats any other status regardless of client type.
						return 1;
					}
					if(item1.getMediaShareStatus() == 2L && item2.getMediaShareStatus() != 2L)
					{
						return -1;
					}
					{
						// Both statuses differ from 2 here unless they are equal.
						if(item2.getMediaShareStatus() == item1.getMediaShareStatus())
						{
							if(item2.getUserClientType() == item1.getUserClientType())
							{
								// Same status and client type: the higher getIndex sorts first.
								if(item2.getIndex() == item1.getIndex())
									return 0;
								return item2.getIndex() - item1.getIndex() > 0 ? 1 : -1;
							}
							else
							{
								// Client types rank 13, then 14, then 2, then 6. Example: with
								// types 2 and 6, the type-2 user sorts first.
								if(item2.getUserClientType() == 13L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 13L)
								{
									return -1;
								}
								if (item2.getUserClientType() == 14L) {
									return 1;
								}
								if (item1.getUserClientType() == 14L) {
									return -1;
								}
								if(item2.getUserClientType() == 2L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 2L)
								{
									return -1;
								}
								if(item2.getUserClientType() == 6L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 6L)
								{
									return -1;
								}
							}
						} else
						{
							// Two different statuses, neither 2: the higher value sorts first; the
							// long subtraction is reduced to a sign, so nothing is truncated to
							// int.
							return item2.getMediaShareStatus() - item1.getMediaShareStatus() > 0 ? 1 : -1;
						}
					}

				}
				// Client-type pairs not listed above also reach this line, and with equal roles they
				// are ordered by the higher getIndex.
				if(item1.getUserRole() == item2.getUserRole())
					return item2.getIndex() == item1.getIndex() ? 0 : (item2.getIndex() - item1.getIndex() > 0 ? 1 : -1);
				// Different roles: the user with the larger role value sorts first.
				return item2.getUserRole() - item1.getUserRole() > 0 ? 1 : -1;
			}
		});
	}
	/**
	 * Applies the same ordering as the entry-list overload above to map entries, reading user info
	 * from the entry value instead of the presenter.
	 */
	private void sortUnShowList(List<Map.Entry<Long,CConfUserInfo>> list)
	{
		// 对未显示列表进行排序，角色（主持人>主讲人>参会者），屏幕共享（具有共享>不具有共享），终端类型（PC>Mobile）
		Collections.sort(list, new Comparator<Map.Entry<Long,CConfUserInfo>>()
		{
			@Override
			public int compare(Map.Entry<Long, CConfUserInfo> list1, Map.Entry<Long, CConfUserInfo> list2)
			{

				if(list1 == null)
					return -1;
				if(list2 == null)
				{
					return 1;
				}
				// A null value sorts first, as a missing user does in the other overload.
				CConfUserInfo item1 = list1.getValue();
				CConfUserInfo item2 = list2.getValue();
				if(item1 == null )
				{
					return -1;
				}
				if(item2 == null)
				{
					return 1;
				}
				if(item1.getUserID() == mPresenter.getLocalUserID())
				{
					return -1;
				}
				if(item2.getUserID() == mPresenter.getLocalUserID())
				{
					return 1;
				}
				if(item1.getUserRole() == item2.getUserRole())
				{
					//比较屏幕共享
					if(item2.getMediaShareStatus() == 2L && item1.getMediaShareStatus() != 2L)
					{
						return 1;
					}
					if(item1.getMediaShareStatus() == 2L && item2.getMediaShareStatus() != 2L)
					{
						return -1;
					}
					{
						if(item2.getMediaShareStatus() == item1.getMediaShareStatus())
						{
							if(item2.getUserClientType() == item1.getUserClientType())
							{
								if(item2.getIndex() == item1.getIndex())
									return 0;
								return item2.getIndex() - item1.getIndex() > 0 ? 1 : -1;
							}
							else
							{
								if(item2.getUserClientType() == 13L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 13L)
								{
									return -1;
								}
								if (item2.getUserClientType() == 14L) {
									return 1;
								}
								if (item1.getUserClientType() == 14L) {
									return -1;
								}
								if(item2.getUserClientType() == 2L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 2L)
								{
									return -1;
								}
								if(item2.getUserClientType() == 6L)
								{
									return 1;
								}
								if(item1.getUserClientType() == 6L)
								{
									return -1;
								}
							}
						} else
						{
							return item2.getMediaShareStatus() - item1.getMediaShareStatus() > 0 ? 1 : -1;
						}
					}

				}
				if(item1.getUserRole() == item2.getUserRole())
					return item2.getIndex() == item1.getIndex() ? 0 : (item2.getIndex() - item1.getIndex() > 0 ? 1 : -1);
				return item2.getUserRole() - item1.getUserRole() > 0 ? 1 : -1;
			}
		});
	}

	/**
	 * Reloads the layout from the presenter and rebuilds the groups. Without force, pending edits
	 * block the reload. Example: after the user hides someone, refresh(false) does nothing until
	 * confirm or cancel.
	 */
	public void refresh(boolean forceRefresh)
	{
		if(forceRefresh || !isAdjustVideoShow()) {
			initPreviewInfo();
			initData();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * When not zoomed, the button offers zoom with the zoom icon; when zoomed, it offers the
	 * average label and icon.
	 */
	private void updateShowModeState(IconButton showMode, boolean isZoom)
	{
		if(!isZoom) {
			showMode.setText(mContext.getString(R.string.gsdk_control_switch_zoom));
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_show_mode_zoom);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
		}else
		{
			showMode.setText(mContext.getString(R.string.gsdk_control_average));
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_show_mode_average);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				showMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
		}
	}
	
	/**
	 * IDs are plain positions, so a row's ID follows its position rather than the user in it.
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	/**
	 * Reports 0, 1 or 2 groups, depending on what initData stored.
	 */
	@Override
	public int getGroupCount()
	{
		return this.attendees.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// 为了保持显示分组，这里为间隔
		if(groupPosition == 0 || groupPosition == 1)
		{
			// An empty shown or hidden group reports one row so the group stays visible with a
			// placeholder text.
			if(attendees.get(groupPosition).size() == 0)
				return 1;
			return attendees.get(groupPosition).size();
		}
		else
		{
			return this.attendees.get(groupPosition).size();
		}
	}

	@Override
	public String getGroup(int groupPosition)
	{
		// Group labels are fixed at two, one per group key.
		return this.groupTypes[groupPosition];
	}

	/**
	 * Header views are recycled through GroupHolder; the show-mode click listener is attached once
	 * at inflation.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupHolder groupHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.gsdk_control_layout_adjust_group, parent, false);
			groupHolder = new GroupHolder();
			groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			groupHolder.showMode = (IconButton) convertView.findViewById(R.id.show_mode);
			// The header only forwards the click; the listener decides whether to call
			// switchShowMode.
			groupHolder.showMode.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener != null)
					{
						listener.onSwitchShowMode();
					}
					
				}
			});
			convertView.setTag(groupHolder);
		} else
		{
			groupHolder = (GroupHolder) convertView.getTag();
		}

		if (groupPosition == 0)
		{
			groupHolder.showMode.setVisibility(View.VISIBLE);
			groupHolder.showMode.setEnabled(true);
			// Label and icon are set before the visibility checks, so a button made visible later
			// already shows the current mode.
			updateShowModeState(groupHolder.showMode, isFullScreen());
			if (canAdjustDisplayMode())
			{
				groupHolder.showMode.setVisibility(View.VISIBLE);
			} else
			{
				groupHolder.showMode.setVisibility(View.GONE);
			}
		} else
		{
			groupHolder.showMode.setVisibility(View.INVISIBLE);
			groupHolder.showMode.setText("");
			groupHolder.showMode.setEnabled(false);
		}

		// This block decides the final visibility for every group and overrides the settings
		// above. The button shows only on group 0, when more than one user is shown, the layout
		// is full screen, and the display mode is adjustable.
		if (isOnlyOneShow()){
			groupHolder.showMode.setVisibility(View.GONE);
		} else if(groupPosition == 0 && isFullScreen() && canAdjustDisplayMode()){
			groupHolder.showMode.setVisibility(View.VISIBLE);
		}else{
			groupHolder.showMode.setVisibility(View.GONE);
		}

		groupHolder.txt.setText(groupTypes[groupPosition]);
		return convertView;
	}

	/**
	 * True only when group 0 exists and holds exactly one user.
	 */
	private boolean isOnlyOneShow(){
		boolean isOnlyOneShow = false;
		if(attendees.get(0) != null && attendees.get(0).size() == 1){
			isOnlyOneShow = true;
		}
		return isOnlyOneShow;
	}

	@Override
	public CConfUserPreviewInfo getChild(int groupPosition, int childPosition)
	{
		List<CConfUserPreviewInfo> list = this.attendees.get(groupPosition);
		// An empty group yields null for its placeholder row.
		CConfUserPreviewInfo showUser = (list != null && list.size() > 0 ? this.attendees.get(groupPosition).get(
				childPosition) : null);
		return showUser;
	}

	/**
	 * Binds either a user row or, when getUserInf gives null, the empty-group placeholder.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		// Recycled rows reuse their holder, and it is stored in the shared holder field for the
		// helper methods below.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.gsdk_control_attendee_item, parent, false);
			holder = new AttendeeItemHolder();
			holder.tvNickName = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.empty = (TextView) convertView.findViewById(R.id.empty);
			holder.noVideo = (TextView) convertView.findViewById(R.id.no_video);
			holder.tvIdentity = (TextView) convertView.findViewById(R.id.tvIdentity);
			holder.showState = (ImageView) convertView.findViewById(R.id.show_state);
			holder.attendeeStateArea = (PercentRelativeLayout) convertView.findViewById(R.id.attendee_state_area);
			holder.showMode = (TextView) convertView.findViewById(R.id.show_mode);
			holder.rowLine = (ImageView) convertView.findViewById(R.id.cellLine);
			holder.showStateArea = (LinearLayout)convertView.findViewById(R.id.show_state_area);
			holder.line = convertView.findViewById(R.id.line);
			
			convertView.setTag(holder);
		} else
		{
			holder = (AttendeeItemHolder) convertView.getTag();
		}
		// A null result selects the placeholder branch at the end.
		CConfUserInfo bean = getUserInf(groupPosition, childPosition);
		if(groupPosition > 1)
		{
			holder.rowLine.setVisibility(View.GONE);
		}else
		{
			int size = 0;
			if (attendees.get(groupPosition) != null) {
				size = attendees.get(groupPosition).size();
			}

			if(childPosition+1 != size && size > 0)
			{
				holder.rowLine.setVisibility(View.GONE);
			}else{
				holder.rowLine.setVisibility(View.GONE);
			}
		}
		// Identity icon and text are cleared first because recycled views may carry another user's
		// values.
		holder.tvIdentity.setCompoundDrawables(null,null,null,null);
		holder.tvIdentity.setText("");
		if(bean != null)
		{
			holder.empty.setText("");
			holder.empty.setVisibility(View.GONE);
			holder.tvNickName.setVisibility(View.VISIBLE);
			holder.tvNickName.setTextColor(Color.BLACK);
			holder.tvIdentity.setTextColor(Color.BLACK);
			CConfUserPreviewInfo info = getChild(groupPosition, childPosition);

			// The identity text is built from the user, the local user ID and this row's preview
			// entry.
			StringBuilder identity = CommonUtil.getUserIdentity(mContext, bean, mPresenter.getLocalUserID(), info);
			holder.tvNickName.setText(getUserName(bean, info));

			if(identity.length() > 0)
			{
				holder.tvIdentity.setText(identity);
			}
			else
			{
				holder.tvIdentity.setText("");
			}

			holder.attendeeStateArea.setVisibility(View.VISIBLE);
			holder.showStateArea.setVisibility(View.VISIBLE);
			holder.noVideo.setVisibility(View.GONE);

			// Shown rows offer hiding. With one shown user the checkbox is drawn disabled,
			// matching the refusal in updateShowState.
			if (groupPosition == 0)
			{
				// 显示用户可以比较为隐藏
				updateShowButtonState(R.drawable.gsdk_control_check_on, true);
				if(isOnlyOneShow()){
					holder.showMode.setVisibility(View.GONE);
					holder.attendeeStateArea.setVisibility(View.GONE);
					updateShowButtonState(R.drawable.gsdk_control_check_disable, true);
				}else{
					// A disabled icon is drawn when the layout cannot be changed, but the control
					// stays enabled, so clicks still reach the listener.
					if(!canAdjustDisplayLayout())
					{// 不可调整隐藏显示时
						updateShowButtonState(R.drawable.gsdk_control_check_disable, true);
					}
					if (!canAdjustDisplayMode())
					{
						holder.showMode.setVisibility(View.GONE);
						holder.attendeeStateArea.setVisibility(View.GONE);
					}else
					{
						holder.showMode.setVisibility(View.VISIBLE);
						holder.attendeeStateArea.setVisibility(View.VISIBLE);
					}

				}


			} else
			{	// 显示用户可以比较为显示
				// Only preview types 2, 5 and 1 can be offered for showing; other types get the
				// no-video label and a disabled control.
				if(2L == info.getPreviewType()||
						5L==info.getPreviewType()
						  ||1L==info.getPreviewType())
				{
					if(canAdjustDisplayLayout())
					{// 可调整隐藏显示时
						updateShowButtonState(R.drawable.gsdk_control_check_off, true);
					}else{
						updateShowButtonState(R.drawable.gsdk_control_no_video, true);
					}
				}
				else
				{
					holder.noVideo.setVisibility(View.VISIBLE);
					updateShowButtonState(R.drawable.gsdk_control_no_video, false);
				}

			}

			// In full screen, the first shown row carries the large tile, so it gets the zoom
			// background with white text; other rows get the average background.
			if (groupPosition == 0)
			{
				holder.showMode.setVisibility(View.VISIBLE);
				if (isFullScreen() && childPosition == 0)
				{
					holder.showMode.setText(R.string.gsdk_control_zoom);
					holder.showMode.setBackground(null);
					holder.showMode.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					holder.showMode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_zoom_bg));
					holder.showMode.setTextColor(ContextCompat.getColorStateList(mContext, R.color.gsdk_control_white));
				} else
				{
					holder.showMode.setText(R.string.gsdk_control_zoom);
					holder.showMode.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					holder.showMode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_averagin_bg));
					holder.showMode.setTextColor(ContextCompat.getColorStateList(mContext, R.color.gsdk_control_mute_selector));
				}
				// Applied last, so it overrides the visibility set just above.
				if(isOnlyOneShow() || !canAdjustDisplayMode()){
					holder.showMode.setVisibility(View.GONE);
					holder.attendeeStateArea.setVisibility(View.GONE);
				}
			} else
			{
				holder.showMode.setVisibility(View.GONE);
				holder.attendeeStateArea.setVisibility(View.GONE);
			}
			Drawable drawable = null;
			final int DESKTOP_TYPE = 2;
			final int MEDIA_TYPE = 5;
			// Preview types 2 and 5 pick desktop and media icons before the client-type icons are
			// checked; type 5 also shows the media name instead of the user name.
			if(info.getPreviewType() == DESKTOP_TYPE)
			{
				drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_desktop);
			}
			else if(info.getPreviewType() == MEDIA_TYPE)
			{
				drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_media_share);
				holder.tvNickName.setText(bean.getMediaName());
			}
			else if(CConfUserInfo.ClientType.isPc(bean.getUserClientType()))
			{
				drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_pc);
			}
			else if(CConfUserInfo.ClientType.isPhone(bean.getUserClientType())) {
				drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_phone);
			}
			if(drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tvIdentity.setCompoundDrawables(null, null, drawable, null);
				holder.tvIdentity.setCompoundDrawablePadding(10);
			}
			// New listeners are attached on every bind so they carry this row's current positions
			// and entry.
			setOnClickListener(groupPosition, childPosition, getChild(groupPosition, childPosition), convertView);
			// The divider is hidden only under the last row of group 0.
			if(getChildrenCount(groupPosition) != childPosition + 1 || groupPosition != 0) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}
		} else { // 无参会者即无显示参会者与未显示参会者的情况
			holder.showStateArea.setVisibility(View.GONE);
			holder.empty.setVisibility(View.VISIBLE);
			holder.tvNickName.setText("");
			holder.tvNickName.setVisibility(View.GONE);
			holder.showState.setImageResource(0);
			holder.showMode.setVisibility(View.GONE);
			holder.attendeeStateArea.setVisibility(View.GONE);
			holder.attendeeStateArea.setVisibility(View.GONE);
			holder.noVideo.setVisibility(View.GONE);
			// The placeholder text depends on isPacketDisplay and on which group is empty.
			if(mPresenter != null && mPresenter.isPacketDisplay())
			{
				if (groupPosition == 0)
				{
					holder.empty.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
					holder.empty.setText(R.string.gsdk_control_no_share_please_wait);
				} else if(groupPosition == 1)
				{
					holder.empty.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
					holder.empty.setText(R.string.gsdk_control_no_more_conference_rooms);
				}
			}
			else
			{
				if (groupPosition == 0)
				{
					holder.empty.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
					holder.empty.setText(R.string.gsdk_control_want_show_the_meeting_room);
				} else if(groupPosition == 1)
				{
					holder.empty.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
					holder.empty.setText(R.string.gsdk_control_no_more_conference_rooms);
				}
			}
			holder.empty.setCompoundDrawables(null, null, null, null);
			// The placeholder is its group's only row, so its divider is hidden.
			if(getChildrenCount(groupPosition) == childPosition + 1)
			{
				holder.line.setVisibility(View.GONE);
			}else
			{
				holder.line.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Changes the icon and enabled state of the row bound most recently; a resource ID of 0 or
	 * less leaves them unchanged.
	 */
	private void updateShowButtonState(int resourceID, boolean isEnable) {
		if(resourceID > 0)
		{
			holder.showState.setImageResource(resourceID);
			holder.showState.setEnabled(isEnable);
			holder.showStateArea.setEnabled(isEnable);
		}
	}

	/**
	 * True with no presenter or when isConferenceRoomSync is false. Otherwise getSelfAttendee must
	 * be false, and getSelfSpeaker false or getSelfMaster true.
	 */
	public boolean canAdjustDisplayLayout()
	{
		//非会控情况都可调整
		return mPresenter == null || !mPresenter.isConferenceRoomSync() ||
			(!mPresenter.getSelfAttendee() && (!mPresenter.getSelfSpeaker() || mPresenter.getSelfMaster()));
	}
	
	/**
	 * Looser than canAdjustDisplayLayout: with sync on, only getSelfAttendee being false is
	 * required.
	 */
	private boolean canAdjustDisplayMode()
	{
		return mPresenter == null || !mPresenter.isConferenceRoomSync() || !mPresenter.getSelfAttendee();
	}

	/**
	 * Desktop entries (preview type 2) wrap the user name in the share-desktop format, formatted
	 * with the user's locale.
	 */
	private String getUserName(CConfUserInfo bean, CConfUserPreviewInfo info){
		final boolean isDesktop = (info != null && 2L == info.getPreviewType());
		if (isDesktop){
			return String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
				mContext.getString(R.string.gsdk_control_share_desktop), bean.getUserName());
		}
		return bean.getUserName();
	}

	/**
	 * Each of the four clickable views gets its own listener bound to this row's entry and
	 * positions.
	 */
	private void setOnClickListener(int groupPosition, int childPosition, CConfUserPreviewInfo bean, View childView){
		holder.showState.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
		holder.showStateArea.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
		holder.attendeeStateArea.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
		holder.showMode.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
	}

	/**
	 * Carries one row's entry and positions so a click reports the row it came from, not the row
	 * bound last.
	 */
	class ButtonListener implements View.OnClickListener
	{
		private CConfUserPreviewInfo info;
		private int mGroupPosition;
		private int mChildPosition;
		private View mChildView;
		
		ButtonListener(CConfUserPreviewInfo bean, int groupPosition, int childPosition,View childView)
		{
			info = bean; 
			mGroupPosition = groupPosition;
			mChildPosition = childPosition;
			mChildView = childView;
		}
		
		@Override
		public void onClick(View v)
		{
			// The IDs are read from the shared holder, and all rows come from one layout, so the
			// IDs match on any row.
			if((v.getId() == holder.showStateArea.getId() || v.getId() == holder.showState.getId())
					&& listener != null)
			{
				listener.onShowChange(info, mGroupPosition, mChildPosition,v);
			}
			
			// This check is separate from the first, so a view matching both ID pairs would fire
			// both callbacks.
			if((v.getId() == holder.attendeeStateArea.getId() || v.getId() == holder.showMode.getId() )
					&& listener != null)
			{
				listener.onShowMode(info, mGroupPosition, mChildPosition,v);
			}
		}
		
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * Replaces any earlier listener; null turns click forwarding off.
	 */
	public void setClickListener(LayoutAdjustClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Cached header views, stored as the recycled view's tag.
	 */
	class GroupHolder
	{
		public TextView txt;
		public IconButton showMode;
	}

	/**
	 * Cached child row views, stored as the recycled view's tag and reused when a row is rebound.
	 */
	public class AttendeeItemHolder
	{
		TextView tvNickName = null;
		TextView noVideo = null;
		TextView tvIdentity = null;
		ImageView showState = null;
		TextView showMode = null;
		ImageView rowLine = null;
		TextView empty = null;
		View line = null;
		LinearLayout showStateArea = null;
		PercentRelativeLayout attendeeStateArea = null;
	}

}
