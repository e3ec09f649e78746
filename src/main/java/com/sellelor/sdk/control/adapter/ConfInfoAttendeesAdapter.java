/*
 * Shows a list of strings as list rows, one string per row, inflating the row layout only when no
 * recycled view is offered. Each new row stores a holder as its tag, so recycled rows reuse the
 * cached text view instead of searching the view tree again.
 */
package com.sellelor.sdk.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellelor.sdk.control.R;

import java.util.List;

public class ConfInfoAttendeesAdapter extends ArrayAdapter<String> {
    private Context mContext = null;

    public ConfInfoAttendeesAdapter(Context c, List<String> objects) {
        // The layout resource passed up is 0 because getView inflates its own row layout and never
        // uses the base class's default.
        super(c, 0, objects);
        mContext = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfInfoHolder attendees;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_layout_conf_info_item, parent, false);
            attendees = new ConfInfoHolder();
            attendees.txtName = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(attendees);
        }
        else {
            attendees = (ConfInfoHolder) convertView.getTag();
        }
        attendees.txtName.setText(getItem(position));
        return convertView;
    }

    class ConfInfoHolder {

        public TextView txtName;
    }

}
