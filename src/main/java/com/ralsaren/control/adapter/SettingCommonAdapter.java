/*
 * Fills a ListView with SettingCommonBean titles and marks one row with a check image. The
 * selected row is a position index stored through setSelectedID; getView compares it with each
 * row, so callers must refresh the adapter after changing it. The last row swaps its inner divider
 * for a bottom line. The three-argument constructor can replace the row layout.
 */
package com.ralsaren.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.bean.Setting.SettingCommonBean;

import java.util.List;

/** Common Setting Adapter		*/
public class SettingCommonAdapter extends ArrayAdapter<SettingCommonBean> {

	private Context mContext;
	private int mResource = R.layout.gnet_control_setting_list_item;
	/**
	 * Holds a row position, not an id. Its default of 0 checks the first row.
	 */
	private int mSelectedID;

	public SettingCommonAdapter(Context context, List<SettingCommonBean> infoList) {
		// The resource passed to super is 0 because getView is overridden and inflates mResource
		// itself.
		super(context, 0, infoList);
		mContext = context;
	}

	public SettingCommonAdapter(Context context, List<SettingCommonBean> infoList, final int drawableResId) {
		super(context, 0, infoList);
		mContext = context;
		// A non-positive id keeps the default layout. Despite the parameter name, the value is
		// inflated as a layout.
		if (drawableResId > 0) {
			this.mResource = drawableResId;
		}
	}

	public int getSelectedID() {
		return mSelectedID;
	}
	
	public void setSelectedID(int selectedID) {
		this.mSelectedID = selectedID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(mResource, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.lineBottom = convertView.findViewById(R.id.line_bottom);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.checkedImageView = (ImageView) convertView.findViewById(R.id.checkedImageView);
			
			// The tag caches the holder so recycled rows skip findViewById. A replacement layout
			// must contain all four ids.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (getSelectedID() == position) {
			viewHolder.checkedImageView.setImageResource(R.drawable.gnet_control_checked);
		} else {
			// Resource 0 clears the image, so a recycled row does not keep an old check mark.
			viewHolder.checkedImageView.setImageResource(0);
		}

		// With 3 items, only position 2 takes this branch and shows the bottom line.
		if (position + 1 == getCount()) {
			viewHolder.lineBottom.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
		} else{
			viewHolder.lineBottom.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		viewHolder.title.setText(getItem(position).title);

		return convertView;
	}

	class ViewHolder {
		TextView title;
		View lineBottom = null;
		View line = null;
		ImageView checkedImageView;
	}
}
