/*
 * Feeds an expandable list of meeting settings. The constructor makes one empty child list per
 * group name, keyed by group position, and initData files each setting bean into the list that
 * matches its groudId. getGroupCount, getChildrenCount and getChild read those lists. getGroupView
 * and getChildView inflate a row only when none is recycled, keep its views in a holder stored as
 * the view tag, and rebind text, icons and divider visibility on every call.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.ralsaren.control.bean.Setting.SettingBaseBean;
import com.sellelor.sdk.control.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 会议设置adapter
 * <ul>
 *     <li>{@link #initData(List)} 初始化setting中的数据</li>
 *     <li>{@link #getGroupId(int)} 获得分组Id</li>
 *     <li>{@link #getChildId(int, int)} 获得子Id</li>
 *     <li>{@link #getGroupCount()} 获得分组数</li>
 *     <li>{@link #getChildrenCount(int)}获得分组下子数</li>
 *     <li>{@link #getGroup(int)}获得分组</li>
 *     <li>{@link #getGroupView(int, boolean, View, ViewGroup)}获得分组View</li>
 *     <li>{@link #getChild(int, int)}获得子对象</li>
 *     <li>{@link #getChildView(int, int, boolean, View, ViewGroup)}获得子对象View</li>
 *     <li>{@link #isChildSelectable(int, int)}子是否可选</li>
 *     <li>{@link #hasStableIds()}稳定性</li>
 * </ul>
 */
public class MeetingSettingAdapter extends BaseExpandableListAdapter {
	/**
	 * Set in the constructor from the passed context's application context; all inflation and
	 * resource lookups below use it.
	 */
	private Context mContext = null;
	private int mLastGroup = 0;

	/**
	 * Maps a group position to the beans in that group. Only positions from 0 up to the number of
	 * group names exist, and the constructor creates them.
	 */
	private WeakHashMap<Integer, ArrayList<SettingBaseBean>> setting =
		new WeakHashMap<Integer, ArrayList<SettingBaseBean>>();

	/**
	 * Group titles by position, read by getGroup and getGroupView.
	 */
	private List<String> mGroupNameList = new ArrayList<String>();

	public MeetingSettingAdapter(Context paramContext, List<SettingBaseBean> paramSettingBaseBeans, List<String> groupNames) {
		mContext = paramContext.getApplicationContext();
		//分组Name不为空时创建各分组
		if (!ListUtils.isEmpty(groupNames)) {
			int len = groupNames.size();
			for (int i = 0; i < len; i++) {
				// Keys are group positions, so a bean with groudId 1 lands in the second group.
				setting.put(i, new ArrayList<SettingBaseBean>());
			}
			mGroupNameList.addAll(groupNames);
		}
		//设置list不为空时初始化数据
		if (!ListUtils.isEmpty(paramSettingBaseBeans)) {
			initData(paramSettingBaseBeans);
		}
	}

	/**
	 * 初始化setting
	 *
	 * @param paramSettingBaseBeans
	 */
	public void initData(List<SettingBaseBean> paramSettingBaseBeans) {
		// Appends to the existing group lists and clears nothing, so passing the same list twice
		// adds each bean twice. Null beans are skipped. Beans whose groudId has no group from the
		// constructor are dropped, for instance groudId 5 when there are three group names.
		if (!ListUtils.isEmpty(paramSettingBaseBeans)) {
			int len = paramSettingBaseBeans.size();
			for (int i = 0; i < len; i++) {
				SettingBaseBean bean = paramSettingBaseBeans.get(i);
				if (bean != null) {
					ArrayList<SettingBaseBean> as = setting.get(bean.groudId);
					if (as != null) as.add(bean);
				}
			}
		}
	}

	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, and hasStableIds reports true for them.
		return (long) groupPosition;
	}


	public long getChildId(int groupPosition, int childPosition) {
		return (long) childPosition;
	}

	public int getGroupCount() {
		// Equals the number of group names given to the constructor, including groups that
		// received no beans.
		return setting.size();
	}


	public int getChildrenCount(int groupPosition) {
		if (setting == null || setting.size() == 0) {
			return 0;
		}
		// A group that received no beans has an empty list here and counts 0 children.
		return setting.get(groupPosition).size();
	}


	public String getGroup(int groupPosition) {
		// Falls back to an empty string when no names were given.
		return ListUtils.isEmpty(mGroupNameList) ? "" : mGroupNameList.get(groupPosition);
	}

	class GroupHolder {
		public Space bottomPadding;
		public TextView txt;
		public View lineTop;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// A row is inflated only when no recycled view is passed; its views are looked up once and
		// kept in the holder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_setting_group, parent, false);
			groupHolder = new GroupHolder();
			groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			groupHolder.lineTop = convertView.findViewById(R.id.line_top);
			groupHolder.bottomPadding = (Space) convertView.findViewById(R.id.bottom_padding);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// The top divider is hidden above the first group only.
		if (groupPosition == 0) {
			groupHolder.lineTop.setVisibility(View.GONE);
		} else {
			groupHolder.lineTop.setVisibility(View.VISIBLE);
		}

		if (ListUtils.isEmpty(mGroupNameList)) {
			groupHolder.txt.setText("");
		} else {
			groupHolder.txt.setVisibility(View.VISIBLE);
			String str = mGroupNameList.get(groupPosition);
			// An empty name hides the title view rather than leaving a blank line.
			if (TextUtils.isEmpty(str)) {
				groupHolder.txt.setVisibility(View.GONE);
				groupHolder.txt.setText("");
			} else {
				groupHolder.txt.setVisibility(View.VISIBLE);
				groupHolder.txt.setText(mGroupNameList.get(groupPosition));
			}

			// Bottom padding is hidden only for a first group without a name, so a nameless
			// leading group adds no spacing; later nameless groups keep it.
			if ((groupPosition == 0) && TextUtils.isEmpty(str)) {
				groupHolder.bottomPadding.setVisibility(View.GONE);
			} else {
				groupHolder.bottomPadding.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public SettingBaseBean getChild(int groupPosition, int childPosition) {

		List<SettingBaseBean> as = setting.get(groupPosition);
		// Returns null when the group has no beans, instead of indexing an empty list.
		if (as != null && as.size() > 0) {
			return setting.get(groupPosition).get(childPosition);
		}
		return null;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MeetingSettingItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_meeting_setting_item, parent, false);
			holder = new MeetingSettingItemHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.title_detail = (TextView) convertView.findViewById(R.id.title_detail);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.righArrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.line = convertView.findViewById(R.id.line);
			holder.lineBottom = convertView.findViewById(R.id.line_bottom);
			convertView.setTag(holder);
		} else {
			holder = (MeetingSettingItemHolder) convertView.getTag();
		}

		ArrayList<SettingBaseBean> as = setting.get(groupPosition);
		SettingBaseBean bean = null;
		// For an empty group bean stays null and the row is returned without rebinding.
		if (as.size() > 0) bean = as.get(childPosition);
		if (bean != null) {
			// Each field is set on every call because a recycled row may still carry a previous
			// bean's color, text, drawables and visibility.
			holder.title.setTextColor(Color.BLACK);

			holder.title.setText(bean.title);

			if (groupPosition == 0 && childPosition == 1) {
				holder.title_detail.setText(R.string.gsdk_control_about_to_expire);
			}

			if (!TextUtils.isEmpty(bean.detailTitle)) {
				holder.title_detail.setText(bean.detailTitle);
			} else {
				holder.title_detail.setText("");
			}

			// d is declared outside the branch so the arrow step below can keep the error icon on
			// the left while it adds or removes the arrow on the right.
			Drawable d = null;
			if (bean.isDetailTitleHaveError) {
				holder.title_detail.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_red));
				d = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_alert_err);
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				holder.title_detail.setCompoundDrawablePadding(10);
				holder.title_detail.setCompoundDrawables(d, null, null, null);
			} else {
				holder.title_detail.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_dark_gray));
				holder.title_detail.setCompoundDrawables(null, null, null, null);
			}

			Drawable d1 = null;
			if (bean.isRighArrow) {
				d1 = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_setting_arrow);
				d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
				holder.title_detail.setCompoundDrawablePadding(20);
				holder.title_detail.setCompoundDrawables(d, null, d1, null);
			} else {
				// With d1 null this removes any arrow left from a recycled row and keeps the error
				// icon if there is one.
				holder.title_detail.setCompoundDrawables(d, null, d1, null);
			}

			// Only positive resource ids count as an icon; zero or a negative id hides the icon
			// view.
			if (bean.iconResourceId > 0) {
				holder.icon.setImageResource(bean.iconResourceId);
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			// The divider between children is hidden under the last child of each group.
			if (getChildrenCount(groupPosition) == childPosition + 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			// The bottom line closes the whole list and shows only under the last child of the
			// last group. For example, with two groups and three children in the second, only
			// group 1, child 2 gets it (3 == 2 + 1 and 1 + 1 == 2).
			if (getChildrenCount(groupPosition) == childPosition + 1 && groupPosition + 1 == getGroupCount()) {
				holder.lineBottom.setVisibility(View.VISIBLE);
			} else {
				holder.lineBottom.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Views of one child row, found once at inflation and reused through the view tag. righArrow
	 * is filled in, but the arrow itself is drawn as a compound drawable of title_detail.
	 */
	public class MeetingSettingItemHolder {
		TextView title = null;
		TextView title_detail = null;
		ImageView icon = null;
		ImageView righArrow = null;
		View line = null;
		View lineBottom = null;
	}
}
