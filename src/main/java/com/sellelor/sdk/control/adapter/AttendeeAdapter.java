/*
 * Drives a two-group expandable list of conference video entries: group 0 holds the entries
 * currently on the preview canvas and group 1 the streams that could be added to it. The adapter
 * keeps a working copy of the canvas layout (mNewPreviewInfo) and a confirmed copy
 * (mOldPreviewInfo). switchShowMode, switchToBigShow and updateShowState edit the working copy
 * together with the group lists. confirmAdjust copies the working copy into the confirmed copy and
 * sends it to the presenter, while cancelAdjust restores the working copy from the confirmed one.
 * initData rebuilds both groups from the working copy plus the presenter's attendee map, and
 * getChildView renders each entry and routes taps to an AttendeeClickListener.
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
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.attendee.AttendeeContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.view.IconButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttendeeAdapter extends BaseExpandableListAdapter {
  private final static String TAG = AttendeeAdapter.class.getSimpleName();
  /**
   * Group titles indexed by group position: index 0 is the shown-video title and index 1 the
   * hidden-video title, so getGroup and getGroupView only accept positions 0 and 1.
   */
  private String[] groupTypes = null;
  /**
   * Holder of the row most recently bound in getChildView; setOnClickListener and ButtonListener
   * read this field, so they depend on getChildView having just set it.
   */
  private AttendeeItemHolder holder = null;
  private Context mContext = null;
  //点击监听器
  private AttendeeClickListener listener;
  /**
   * Key 0 is the shown group, built from the working preview list, and key 1 is the hidden group,
   * built in initData; the map is cleared and refilled on every rebuild.
   */
  private HashMap<Integer,
      ArrayList<CConfUserPreviewInfo>> attendees = new HashMap<Integer, ArrayList<CConfUserPreviewInfo>>();
  // 参会者服务类
  private AttendeeContract.Presenter mPresenter;
  //调整中的视频显示信息
  private CBoxPreviewInfo mNewPreviewInfo;
  //原始（已确认）的视频显示信息
  private CBoxPreviewInfo mOldPreviewInfo;


  /**
   * initPreviewInfo must run before loadData, because initData reads mNewPreviewInfo to fill group
   * 0 and to filter group 1.
   */
  public AttendeeAdapter(Context context, AttendeeContract.Presenter presenter) {
    mContext = context.getApplicationContext();
    mPresenter = presenter;
    initPreviewInfo();

    groupTypes = new String[] { mContext.getString(R.string.gsdk_control_show_video),
        mContext.getString(R.string.gsdk_control_hidden_video) };
    loadData();
  }

  public HashMap<Integer, ArrayList<CConfUserPreviewInfo>> getAttendees() {
    return attendees;
  }

  /**
   * Takes the presenter's current layout as the working copy and stores a clone of it as the
   * confirmed copy, so isAdjustVideoShow reports no change right after this call; if the presenter
   * returns null, neither field is set from it.
   */
  private void initPreviewInfo() {
    mNewPreviewInfo = mPresenter.previewInfo();
    try {
      if (mNewPreviewInfo != null) {
        mOldPreviewInfo = (CBoxPreviewInfo) mNewPreviewInfo.clone();
      }
    }
    catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
  }

  /**
   * 新人加入会议
   *
   * @param userId   用户ID
   * @param bNewUser 是否新成员
   */
  public void newJoinConf(long userId, boolean bNewUser) {

    // Both arguments are ignored; any join simply rebuilds both groups from the presenter's
    // current state, without notifying the list view.
    initData();
  }


  /**
   * 初始化参会者列表
   *
   * @param clConfUsersList 初始化参会者列表
   */
  public void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList) {
    // Only the null check uses the list; a non-null list of any size triggers a full rebuild.
    if (clConfUsersList != null) {
      initData();
    }
  }

  /**
   * 加载数据
   */
  private void loadData() {

    initData();
  }

  /**
   * 切换展示模式
   */
  public void switchShowMode() {
    // Layout type 0 means full screen (see isFullScreen) and 1 means split into equal windows; the
    // call flips between them on the working copy only, and the confirmed copy changes only in
    // confirmAdjust.
    if (isFullScreen()) {
      //全屏切均分
      mNewPreviewInfo.setPreviewLayoutType(1L);
    }
    else {
      //均分切全屏
      mNewPreviewInfo.setPreviewLayoutType(0L);
    }
    this.notifyDataSetChanged();
  }

  /**
   * Video show mode，isFullScreen or averageWindow
   */
  public boolean isFullScreen() {
    //全屏
    return (mNewPreviewInfo.getPreviewLayoutType() == 0L);
  }

  /**
   * @return current view layout type
   */
  public long getCurrentPreviewLayoutType() {
    return mNewPreviewInfo.getPreviewLayoutType();
  }

  /**
   * True only when the working preview list still shows a video (as ParticipantListFragment.canAdjust).
   */
  public boolean canAdjust() {
    // Requires mNewPreviewInfo to be non-null; an empty working list returns false.
    return mNewPreviewInfo.getPreviewInfoList().size() != 0;
  }

  /**
   * The confirmed copy gets the working layout type plus clones of every working entry, so later
   * edits to the working list do not change the confirmed one; an entry whose clone fails is
   * logged and left out.
   */
  public void confirmAdjust() {

    mOldPreviewInfo.setPreviewLayoutType(mNewPreviewInfo.getPreviewLayoutType());
    // Clearing first keeps the confirmed list from gaining duplicates across repeated
    // confirmations.
    mOldPreviewInfo.getPreviewInfoList().clear();
    if (mNewPreviewInfo.getPreviewInfoList() != null) {
      for (CConfUserPreviewInfo userInf : mNewPreviewInfo.getPreviewInfoList()) {
        try {
          mOldPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo) userInf.clone());
        }
        catch (CloneNotSupportedException e) {
          CLogCatAdapter.e(TAG, e.toString());
        }
      }
    }
    printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");
    // The adjustment is sent only after the confirmed copy matches the working copy, so
    // isAdjustVideoShow returns to false once the call returns.
    sendAdjust();
  }

  /**
   * 发送视频显示调整消息
   */
  private void sendAdjust() {
    // The whole working layout goes to the presenter, not just the entries that changed.
    mPresenter.adjustBoxPreviewInfo(mNewPreviewInfo);
    printLog(mNewPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
  }


  /**
   * Builds one log line of the form "id(name)," for each non-null entry, with "unknow" in place of
   * the name when the presenter has no user for that ID; for example, two entries 7 and 9 with
   * only 7 known give "7(Ann),9(unknow),".
   */
  private void printLog(ArrayList<CConfUserPreviewInfo> list, String tag) {
    if (list == null) {
      CLogCatAdapter.i(TAG, "list is null");
    }
    else {
      String adjust = "";
      for (CConfUserPreviewInfo item : list) {
        if (item != null) {
          CConfUserPreviewInfo newInfo = new CConfUserPreviewInfo(item.getUserID(), item.getPreviewType());
          CConfUserInfo info = mPresenter.getUserInfo(newInfo.getUserID());
          if (info != null)
            adjust += newInfo.getUserID() + "(" + info.getUserName() + ")" + ",";
          else
            adjust += newInfo.getUserID() + "(" + "unknow" + ")" + ",";
        }
      }
      CLogCatAdapter.i(tag, adjust);
    }
  }

  /**
   * 取消调整
   */
  public void cancelAdjust() {
    // Restores the working copy from clones of the confirmed entries (null entries skipped) and
    // the confirmed layout type, then rebuilds both groups; the confirmed copy itself is not
    // touched.
    attendees.clear();
    mNewPreviewInfo.setPreviewLayoutType(mOldPreviewInfo.getPreviewLayoutType());
    mNewPreviewInfo.getPreviewInfoList().clear();
    printLog(mOldPreviewInfo.getPreviewInfoList(), "mOriginalShowList");
    for (CConfUserPreviewInfo item : mOldPreviewInfo.getPreviewInfoList()) {
      if (item != null) {
        try {
          mNewPreviewInfo.addUserPreviewInfo((CConfUserPreviewInfo) item.clone());
        }
        catch (CloneNotSupportedException e) {
          CLogCatAdapter.e(TAG, e.toString());
        }
      }
    }
    printLog(mNewPreviewInfo.getPreviewInfoList(), "mCurrentShowList");
    initData();
  }

  /**
   * 视频显示有无调整
   */
  public boolean isAdjustVideoShow() {
    // Compares the two copies through CBoxPreviewInfo.equals; a null working copy counts as
    // unchanged.
    return mNewPreviewInfo != null && !mNewPreviewInfo.equals(mOldPreviewInfo);
  }

  /**
   * 直接把参会者从列表中移除
   *
   * @param userID 参会者的ID
   * @return 始终返回 true
   */
  public boolean removeAttendee(long userID) {

    // While an adjustment is pending, the user stays in the shown group so the working list and
    // group 0 stay in step until confirm or cancel; without a pending adjustment, every group 0
    // entry with this user ID is removed.
    if (!isAdjustVideoShow()) {  // 视频显示未调整时才从显示组移除
      ArrayList<CConfUserPreviewInfo> list = attendees.get(0);
      if (list != null) {
        Iterator<CConfUserPreviewInfo> iter = list.iterator();
        while (iter.hasNext()) {
          CConfUserPreviewInfo item = iter.next();
          if (item.getUserID() == userID) {
            iter.remove();
          }
        }
      }
    }
    // The hidden group always loses every entry for this user ID, whether or not an adjustment is
    // pending.
    ArrayList<CConfUserPreviewInfo> list = attendees.get(1);
    if (list != null) {
      Iterator<CConfUserPreviewInfo> iter = list.iterator();
      while (iter.hasNext()) {
        CConfUserPreviewInfo item = iter.next();
        if (item.getUserID() == userID) {
          iter.remove();
        }
      }
    }
    notifyDataSetChanged();
    return true;
  }

  /**
   * 根据group的index以及child的index获取参会者信息
   */
  private CConfUserInfo getUserInf(int groupPosition, int childPosition) {

    CConfUserInfo bean = null;
    // The size checks turn an out-of-range position, including the placeholder row of an empty
    // group, into a null result instead of an exception; e.g. child 0 of an empty group fails size
    // >= 1 and returns null.
    if (attendees != null && attendees.size() >= groupPosition + 1) {  // group index
      ArrayList<CConfUserPreviewInfo> list = attendees.get(groupPosition);
      if (list != null && list.size() >= childPosition + 1) {  // child index
        CConfUserPreviewInfo previewInfo = list.get(childPosition);  // bean
        if (previewInfo != null) {
          bean = mPresenter.getUserInfo(previewInfo.getUserID());
        }
      }
    }
    return bean;
  }


  /**
   * 视频放大
   */
  public boolean switchToBigShow(CConfUserPreviewInfo attendee) {

    // Finds the entry in the working list through equals. From split layout (1), any entry
    // switches to full screen (0); in full screen, tapping the first entry switches to split, and
    // tapping any other keeps full screen and moves it to the front.
    int index = mNewPreviewInfo.getPreviewInfoList().indexOf(attendee);
    if (index != -1 && attendee != null) {
      if (mNewPreviewInfo.getPreviewLayoutType() == 1L) {
        mNewPreviewInfo.setPreviewLayoutType(0L);
      }
      else {
        if (index == 0) {
          mNewPreviewInfo.setPreviewLayoutType(1L);
        }
      }

      // Example: working list [A, B, C] with C at index 2 becomes [C, B, A], and the same swap is
      // done in group 0 so the rows mirror the canvas order.
      if (index != 0) {
        Collections.swap(mNewPreviewInfo.getPreviewInfoList(), 0, index);

        ArrayList<CConfUserPreviewInfo> list = attendees.get(0);
        if (list != null) {
          index = list.indexOf(attendee);
          // Returns false without notifying when group 0 has the entry at index 0 or lacks it; by
          // then the working list has already been swapped.
          if (index == 0 || index == -1) {
            return false;
          }
          Collections.swap(list, 0, index);
        }
      }
      this.notifyDataSetChanged();
      return true;
    }
    return false;
  }

  /**
   * 视频显隐切换
   */
  public boolean updateShowState(CConfUserPreviewInfo info, int groupPosition) {

    // Group 0 moves an entry to the hidden group and group 1 moves one to the shown group,
    // updating both the group lists and the working preview list; false means nothing changed.
    if (groupPosition == 0) {
      //由显示变成不显示
      if (mNewPreviewInfo.getPreviewInfoList().size() <= 1)//画布上只剩一个视频时不允许隐藏
      {
        return false;
      }
      //添加到不显示区
      ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(1);
      if (unShowList != null) {
        CConfUserPreviewInfo item = new CConfUserPreviewInfo(info.getUserID(), info.getPreviewType());
        unShowList.add(0, item);  // 确保始终排在不显示组的第一位
      }

      //从显示区移除
      ArrayList<CConfUserPreviewInfo> showList = attendees.get(groupPosition);
      if (showList != null) {
        if (showList.contains(info)) {
          showList.remove(info);
        }
      }
      // Removal from the working list uses equals, so it removes the matching entry even when it
      // is a different object from the row's entry.
      mNewPreviewInfo.getPreviewInfoList().remove(info);
    }
    else if (groupPosition == 1) { //由不显示变成 显示
      // At most four entries may be on the canvas; with four already present the call returns
      // false and the entry stays in the hidden group.
      if (mNewPreviewInfo.getPreviewInfoList().size() >=
          4) { //画布上视频数大于等于4的时候不显示该视频,且不显示该视频到画布且不从不显示中移除
        return false;
      }
      //添加到显示区
      CConfUserPreviewInfo item = new CConfUserPreviewInfo(info.getUserID(), info.getPreviewType());
      mNewPreviewInfo.getPreviewInfoList().add(item);
      ArrayList<CConfUserPreviewInfo> showList = attendees.get(0);
      // addIndex can only end as -1 or 0: it becomes 0 as soon as any shown entry belongs to a
      // user whose isRoleCommon is true; e.g. shown [host, common] gives 0 and the new entry goes
      // to the top of group 0, while the working list always gets it appended at the end.
      int addIndex = -1;
      for (CConfUserPreviewInfo userItem : showList) {
        CConfUserInfo bean = mPresenter.getUserInfo(userItem.getUserID());
        if (bean != null && bean.isRoleCommon()) {
          addIndex++;
          break;
        }
      }

      // Insertion at the front happens when such a common-role user was found; otherwise the entry
      // is appended to group 0.
      if (addIndex != -1 && (addIndex < showList.size() || !isFullScreen())) {
        showList.add(addIndex, item);
      }
      else {
        showList.add(item);
      }

      //从不显示区移除
      ArrayList<CConfUserPreviewInfo> unShowList = attendees.get(groupPosition);
      if (unShowList != null) {
        if (unShowList.contains(info)) {
          unShowList.remove(info);
        }
      }
      return true;
    }
    // Group positions other than 0 and 1 change nothing and still return true.
    return true;
  }


  /**
   * Rebuilds group 0 as copies of the working preview entries in canvas order, and group 1 from
   * the sorted attendee map, with one entry for each stream type that is not already on the
   * canvas.
   */
  private void initData() {

    //根据当前视频显示信息和参会者列表初始化显示组和不显示组
    attendees.clear();
    ArrayList<CConfUserPreviewInfo> show = new ArrayList<CConfUserPreviewInfo>();

    ArrayList<CConfUserPreviewInfo> hidden = new ArrayList<CConfUserPreviewInfo>();

    // With no working copy, both groups stay absent, so getGroupCount returns 0 and the list shows
    // nothing.
    if (mNewPreviewInfo == null) {
      return;
    }
    if (mNewPreviewInfo.getPreviewInfoList() != null) {
      for (CConfUserPreviewInfo userInf : mNewPreviewInfo.getPreviewInfoList()) {
        // Fresh entries holding only user ID and preview type are used, so edits to group 0 do not
        // alter the working list's own objects.
        CConfUserPreviewInfo info = new CConfUserPreviewInfo(userInf.getUserID(), userInf.getPreviewType());
        show.add(info);
      }
    }

    // Sorting a copied entry list leaves the presenter's map order untouched.
    List<Map.Entry<Long, CConfUserInfo>> list = new ArrayList<Map.Entry<Long, CConfUserInfo>>(mPresenter.getAttendeeList().entrySet());

    //排序将本地用户、主持人、正在共享的参会者ID最前
    Collections.sort(list, new Comparator<Map.Entry<Long, CConfUserInfo>>() {
      // Sort order: null entries or values first, then the local user, then higher user role, then
      // media share status 2 ahead of others, then higher share status, then higher client type,
      // and finally higher index, e.g. same role and status with indexes 3 and 5 puts 5 first.
      @Override
      public int compare(Map.Entry<Long, CConfUserInfo> list1, Map.Entry<Long, CConfUserInfo> list2) {

        if (list1 == null)
          return -1;
        if (list2 == null)
          return 1;

        CConfUserInfo item1 = list1.getValue();
        CConfUserInfo item2 = list2.getValue();
        if (item1 == null)
          return -1;
        if (item2 == null)
          return 1;

        // When both entries are the local user, the first check wins and returns -1.
        if (item1.getUserID() == mPresenter.getLocalUserID()) {
          return -1; //本地用户最前
        }
        else if (item2.getUserID() == mPresenter.getLocalUserID()) {
          return 1;
        }

        if (item1.getUserRole() != item2.getUserRole())//不同的身份按身份排序
        {
          // Example: roles 1 and 0 give 0 - 1 = -1, which is <= 0, so the role-1 user sorts first.
          return item2.getUserRole() - item1.getUserRole() <= 0 ? -1 : 1;
        }
        else
        {
          // 媒体共享状态 2 表示正在共享
          if(item2.getMediaShareStatus() == 2L && item1.getMediaShareStatus() != 2L){
            return 1;
          }else if(item1.getMediaShareStatus() == 2L && item2.getMediaShareStatus() != 2L){
            return -1;
          }else if(item2.getMediaShareStatus() != item1.getMediaShareStatus())//两者都不在共享且共享状态不同
          {
            // Reached only when neither entry has status 2; the larger status sorts first.
            return (item2.getMediaShareStatus() - item1.getMediaShareStatus()) <= 0L ? -1 : 1;
          }
          else if(item2.getMediaShareStatus() == item1.getMediaShareStatus())
          {
            if(item2.getUserClientType() == item1.getUserClientType())
            {
              // Equal indexes return 0, so users who match on every key keep their relative order
              // under the stable sort.
              return (item2.getIndex() == item1.getIndex()) ? 0 : (item2.getIndex() - item1.getIndex()) <= 0 ? -1 : 1 ;
            }
            else
            {
              return (item2.getUserClientType() - item1.getUserClientType()) <= 0L ? -1 : 1;
            }
          }
          else
          {
            return -1;
          }
        }
      }
    });

    // 初始化不显示视频
    if (list != null) {
      for (Map.Entry<Long, CConfUserInfo> mapping : list) {

        CConfUserInfo info = mapping.getValue();
        if(info != null){
          //先添加桌面;
          if(info.isDesktopShare()){ //桌面分享参会者
            // Preview type 2 is the desktop stream; it goes into the hidden group only when the
            // same user ID and type are not already in the working list.
            CConfUserPreviewInfo hiddenAttendee = new CConfUserPreviewInfo(info.getUserID(), 2L);
            if (!mNewPreviewInfo.getPreviewInfoList().contains(hiddenAttendee)) {
              hidden.add(hiddenAttendee);
            }
          }
          //再添加主视频
          if(info.isVideoShare()){//主视频分享参会者
            // Preview type 1 is the main video stream, with the same on-canvas check.
            CConfUserPreviewInfo hiddenAttendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
            if (!mNewPreviewInfo.getPreviewInfoList().contains(hiddenAttendee)) {
              hidden.add(hiddenAttendee);
            }
          }
          //最后添加空视频,内容类参会者不添加空视频
          if (!info.isVideoShare() && info.getUserRole() != 1L)//非内容类对象，并且主视频没有流
          {
            // Preview type 0 is the placeholder for a user with no main video stream; role 1 users
            // never get one. It is added only when that user's type 1 entry is not on the canvas.
            CConfUserPreviewInfo hiddenAttendee = new CConfUserPreviewInfo(info.getUserID(), 0L);
            if (!mNewPreviewInfo.getPreviewInfoList().contains(new CConfUserPreviewInfo(info.getUserID(), 1L)))
            {
              hidden.add(hiddenAttendee);
            }
          }
        }
      }

      // The list is never null here, since it was built just above, so group 1 is always stored
      // whenever a working copy exists.
      attendees.put(1, hidden);
    }

    // 初始化显示视频
    attendees.put(0, show);
  }


  /**
   * 刷新参会者
   *
   * @param forceRefresh 是否强制刷新(不管是否调整了视频显示)
   */
  public void refresh(boolean forceRefresh) {
    // Without forceRefresh, a pending adjustment keeps the user's unconfirmed edits; otherwise
    // both copies are reloaded from the presenter and the groups rebuilt, which discards any
    // pending edits.
    if (forceRefresh || !isAdjustVideoShow()) {
      initPreviewInfo();
      initData();
      this.notifyDataSetChanged();
    }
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
    // Normally 2, or 0 after initData returned early.
    return attendees.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    //显示视频默认占位
    if (groupPosition == 0 || groupPosition == 1) {
      // An empty shown or hidden group still reports one child, so the list draws a placeholder
      // row; e.g. an empty group 1 reports 1, and getChildView renders it with the "no more" text.
      return attendees.get(groupPosition).size() == 0 ? 1 : attendees.get(groupPosition).size();
    }
    return attendees.get(groupPosition).size();
  }


  @Override
  public String getGroup(int groupPosition) {
    return groupTypes[groupPosition];
  }


  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    GroupHolder groupHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_attende_group, parent, false);
      groupHolder = new GroupHolder();
      groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
      groupHolder.showMode = (IconButton) convertView.findViewById(R.id.show_mode);
      convertView.setTag(groupHolder);
    }
    else {
      groupHolder = (GroupHolder) convertView.getTag();
    }

    // Only the hidden group header shows the icon button; group 0 hides it because recycled header
    // views may carry the visible state from an earlier bind.
    if (groupPosition != 1) {
      groupHolder.showMode.setVisibility(View.GONE);

    }
    else {
      groupHolder.showMode.setVisibility(View.VISIBLE);
    }

    groupHolder.txt.setText(groupTypes[groupPosition]);
    return convertView;
  }


  @Override
  public CConfUserPreviewInfo getChild(int groupPosition, int childPosition) {
    // Returns null for an empty group, which is the placeholder row; positions past the end of a
    // non-empty list are not checked here.
    List<CConfUserPreviewInfo> list = attendees.get(groupPosition);
    if (list != null && list.size() > 0) {
      return attendees.get(groupPosition).get(childPosition);

    }
    return null;
  }


  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_attendee_item, parent, false);
      holder = new AttendeeItemHolder();
      holder.tvNickName = (TextView) convertView.findViewById(R.id.tvTitle);
      holder.noVideo = (TextView) convertView.findViewById(R.id.no_video);
      holder.tvIdentity = (TextView) convertView.findViewById(R.id.tvIdentity);
      holder.showState = (ImageView) convertView.findViewById(R.id.show_state);
      holder.attendeeStateArea = (PercentRelativeLayout) convertView.findViewById(R.id.attendee_state_area);
      holder.showMode = (TextView) convertView.findViewById(R.id.show_mode);
      holder.rowLine = (ImageView) convertView.findViewById(R.id.cellLine);
      holder.showStateArea = (LinearLayout) convertView.findViewById(R.id.show_state_area);
      holder.line = convertView.findViewById(R.id.line);
      convertView.setTag(holder);
    }
    else {
      holder = (AttendeeItemHolder) convertView.getTag();
    }

    // A null user means the placeholder row or an entry whose user the presenter no longer knows;
    // both take the else branch at the end.
    final CConfUserInfo bean = getUserInf(groupPosition, childPosition);

    //控制行分割线的状态
    if (groupPosition <= 1) {
      int size = 0;
      if (attendees.get(groupPosition) != null) {
        size = attendees.get(groupPosition).size();
      }

      if (childPosition + 1 == size || size <= 0) {
        //设置行分割线不可见
        holder.rowLine.setVisibility(View.GONE);
      }
      else {
        //这里同样隐藏行分割线
        holder.rowLine.setVisibility(View.GONE);
      }
    }
    else {
      //隐藏不显示的分割线,这里暂时不需要分割线
      holder.rowLine.setVisibility(View.GONE);
    }
    // Clears any icon and text left from a recycled row before this row is bound.
    holder.tvIdentity.setCompoundDrawables(null, null, null, null);
    holder.tvIdentity.setText("");

    if (bean != null) {
      holder.tvNickName.setTextColor(Color.BLACK);
      holder.tvIdentity.setTextColor(Color.BLACK);

      CConfUserPreviewInfo info = getChild(groupPosition, childPosition);
      StringBuilder identity = CommonUtil.getUserIdentity(mContext, bean, mPresenter.getLocalUserID(), info);

      holder.tvNickName.setText(getUserName(bean, info));
      if (identity.length() > 0) {
        holder.tvIdentity.setText(identity);
      }
      else {

        holder.tvIdentity.setText("");
      }

      holder.showStateArea.setVisibility(View.VISIBLE);
      holder.noVideo.setVisibility(View.GONE);
      // Shown rows get a checked, enabled toggle; hidden rows with a desktop or main video stream
      // get an unchecked one; hidden type 0 rows show the no-video label with the toggle disabled.
      if (groupPosition == 0) {
        holder.showState.setImageResource(R.drawable.gsdk_control_check_on);
        holder.showState.setEnabled(true);
        holder.showStateArea.setEnabled(true);
      }
      else if (2L == info.getPreviewType() ||
          1L == info.getPreviewType()) {
        holder.showState.setImageResource(R.drawable.gsdk_control_check_off);
        holder.showState.setEnabled(true);
        holder.showStateArea.setEnabled(true);
      }
      else {
        holder.noVideo.setVisibility(View.VISIBLE);
        holder.showState.setImageResource(R.drawable.gsdk_control_no_video);
        holder.showState.setEnabled(false);
        holder.showStateArea.setEnabled(false);
      }
      //视频模式切换按钮显示
      if (groupPosition == 0) {
        holder.showMode.setVisibility(View.VISIBLE);
        if (isFullScreen() && childPosition == 0) {
          holder.showMode.setText(R.string.gsdk_control_zoom);
          holder.showMode.setBackground(null);
          holder.showMode.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
          holder.showMode.setBackground(ContextCompat.getDrawable(mContext, (R.drawable.gsdk_control_zoom_bg)));
          holder.showMode.setTextColor(ContextCompat.getColorStateList(mContext, (R.color.gsdk_control_white)));
        }
        else {
          holder.showMode.setText(R.string.gsdk_control_zoom);
          holder.showMode.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
          holder.showMode.setBackground(ContextCompat.getDrawable(mContext, (R.drawable.gsdk_control_averagin_bg)));
          holder.showMode.setTextColor(ContextCompat.getColorStateList(mContext,
              (R.color.gsdk_control_mute_selector)));
        }
      }
      else {
        holder.showMode.setVisibility(View.GONE);
      }

      Drawable drawable = null;
      // The icon comes from the preview type first, so a desktop stream shows the desktop icon
      // whatever the user's client type is; a client type that is neither PC nor phone gets no
      // icon.
      if (2L == info.getPreviewType()) {
        drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_desktop);
      }
      else if (CConfUserInfo.ClientType.isPc(bean.getUserClientType())) {
        drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_pc);
      }
      else if (CConfUserInfo.ClientType.isPhone(bean.getUserClientType())) {
        drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_clent_type_phone);
      }

      //桌面视频时，不可以切换显示/隐藏
      if (2L == info.getPreviewType()) {
        // Applied after the earlier toggle state, so desktop entries in either group always end up
        // with a disabled toggle.
        holder.showState.setImageResource(R.drawable.gsdk_control_check_disable);
        holder.showState.setEnabled(false);
        holder.showStateArea.setEnabled(false);
      }
      else if (groupPosition == 0 || 1L == info.getPreviewType()) {
        holder.showState.setEnabled(true);
        holder.showStateArea.setEnabled(true);
      }

      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
        holder.tvIdentity.setCompoundDrawables(null, null, drawable, null);//画在右边
        holder.tvIdentity.setCompoundDrawablePadding(10);
      }
      // Must follow the holder assignment above, because setOnClickListener attaches listeners to
      // the views in the shared holder field.
      setOnClickListener(groupPosition, childPosition, getChild(groupPosition, childPosition), convertView);

      // Only the last shown row hides its bottom separator; hidden-group rows always keep it.
      if (this.getChildrenCount(groupPosition) == childPosition + 1 &&
          groupPosition == 0) {//显示组的最后一项去除最底部line
        holder.line.setVisibility(View.GONE);
      }
      else {
        holder.line.setVisibility(View.VISIBLE);
      }
    }
    else {

      // The placeholder row hides its controls and shows a group-specific hint, with no listeners
      // attached.
      holder.showStateArea.setVisibility(View.INVISIBLE);
      holder.showState.setImageResource(0);
      holder.showMode.setVisibility(View.GONE);
      holder.noVideo.setVisibility(View.GONE);
      if (groupPosition == 0) {
        holder.tvNickName.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
        holder.tvNickName.setText(R.string.gsdk_control_want_show_the_meeting_room);
      }
      else if (groupPosition == 1) {
        holder.tvNickName.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_white_bg));
        holder.tvNickName.setText(R.string.gsdk_control_no_more_conference_rooms);
      }
      holder.tvNickName.setCompoundDrawables(null, null, null, null);

      if (this.getChildrenCount(groupPosition) == childPosition + 1) {
        holder.line.setVisibility(View.GONE);
      }
      else {
        holder.line.setVisibility(View.VISIBLE);
      }
    }
    return convertView;
  }

  /**
   * Desktop entries (type 2) display the user name formatted into the share-desktop string; every
   * other type shows the plain name.
   */
  private String getUserName(CConfUserInfo bean, CConfUserPreviewInfo info) {
    String userName = bean.getUserName();

    if (info != null && info.getPreviewType() == 2L) {
      userName = MessageFormat.format(mContext.getString(R.string.gsdk_control_share_desktop), bean.getUserName());
    }
    return userName;
  }

  /**
   * Binds four separate listeners that share the same entry and positions; each tap is then routed
   * by the id of the view that was tapped.
   */
  private void setOnClickListener(int groupPosition, int childPosition, CConfUserPreviewInfo bean, View childView) {
    holder.showState.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
    holder.showStateArea.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
    holder.attendeeStateArea.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
    holder.showMode.setOnClickListener(new ButtonListener(bean, groupPosition, childPosition, childView));
  }

  /**
   * Captures the row's entry and positions when the row is bound, so the callback reports the
   * values from that bind.
   */
  class ButtonListener implements View.OnClickListener {
    private CConfUserPreviewInfo info;
    private int mGroupPosition;
    private int mChildPosition;
    private View mChildView;

    ButtonListener(CConfUserPreviewInfo bean, int groupPosition, int childPosition, View childView) {
      this.info = bean;
      this.mGroupPosition = groupPosition;
      this.mChildPosition = childPosition;
      this.mChildView = childView;
    }

    @Override
    public void onClick(View v) {

      // Ids are compared through the shared holder, which works for any row because every row
      // inflates the same layout and so has the same view ids.
      if (v.getId() == holder.showStateArea.getId() || v.getId() == holder.showState.getId()) {
        if (listener != null)
          listener.onShowChange(info, mGroupPosition, mChildPosition, v);
      }
      // Taps on the state area or the mode button go to onShowMode; both if blocks are checked, so
      // a view matching both id pairs would fire both callbacks.
      if (v.getId() == holder.attendeeStateArea.getId() || v.getId() == holder.showMode.getId()) {
        if (listener != null)
          listener.onShowMode(info, mGroupPosition, mChildPosition, v);
      }
    }
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  public void setClickListener(AttendeeClickListener listener) {
    this.listener = listener;
  }

  /**
   * The adapter only reports taps here; the receiver decides whether to call updateShowState or
   * switchToBigShow.
   */
  public interface AttendeeClickListener {
    void onShowChange(CConfUserPreviewInfo bean, int groupPosition, int childPosition, View v);

    void onShowMode(CConfUserPreviewInfo bean, int groupPosition, int childPosition, View v);
  }

  public class AttendeeItemHolder {
    TextView tvNickName = null;//昵称
    TextView noVideo = null;
    TextView tvIdentity = null;//身份：自己、主持人
    ImageView showState = null;

    TextView showMode = null;
    ImageView rowLine = null;
    View line = null; //分割线
    LinearLayout showStateArea = null; //显隐切换区域
    PercentRelativeLayout attendeeStateArea = null;//切换区域
  }

  class GroupHolder {

    public TextView txt;

    public IconButton showMode;


  }

}
