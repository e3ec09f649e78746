/*
 * Shows a single-choice list of setting beans. getView inflates each row once from mResource and
 * keeps its views in a ViewHolder tag. On every call it marks the row whose position equals
 * mSelectedID with a check image and picks which divider to show. setSelectedID only stores the
 * value, so callers must refresh the list themselves to move the mark.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.ralsaren.control.bean.Setting.SettingCommonBean;

import java.util.List;

/**
 * 配置adapter
 * <ul>
 *     <li>{@link #getSelectedID()} 获取当前选择Id</li>
 *     <li>{@link #setSelectedID(int)} 设置选择Id</li>
 *     <li>{@link #getView(int, View, ViewGroup)} 获取view</li>
 * </ul>
 */
public class SettingCommonAdapter extends ArrayAdapter<SettingCommonBean> {

    private Context mContext;
    /**
     * Holds the position of the checked row, not a bean id. It starts at 0, so the first row is
     * marked until another value is set.
     */
    private int mSelectedID;

    private int mResource = R.layout.gsdk_control_setting_list_item;

    public SettingCommonAdapter(Context context, List<SettingCommonBean> objects) {
        // Resource 0 is passed to the superclass because getView inflates rows itself from
        // mResource.
        super(context, 0, objects);
        this.mContext = context;
    }

    public SettingCommonAdapter(Context context, List<SettingCommonBean> objects, int resource) {
        super(context, 0, objects);
        this.mContext = context;
        // A zero or negative resource keeps the default row layout.
        if (resource > 0) {
            this.mResource = resource;
        }
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    public void setSelectedID(int selectedID) {
        this.mSelectedID = selectedID;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) this.mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(mResource, parent, false);

            holder.title = (TextView) convertView
                    .findViewById(R.id.title);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            holder.line = convertView.findViewById(R.id.line);
            holder.checkedImageView = (ImageView) convertView
                    .findViewById(R.id.checkedImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.getSelectedID() == position) {
            holder.checkedImageView
                    .setImageResource(R.drawable.gsdk_control_checked);
        } else {
            // Resource 0 clears a check image left on a recycled row.
            holder.checkedImageView.setImageResource(0);
        }

        // The last row shows the bottom line and hides the inner divider; every other row does the
        // opposite.
        if (position + 1 == this.getCount()) {
            holder.lineBottom.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.lineBottom.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.title.setText(this.getItem(position).title);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView checkedImageView;
        View lineBottom = null;
        View line = null;
    }
}
