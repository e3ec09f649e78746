/*
 * Fills a list with attendee names: each row inflates one item layout, keeps its text view in a
 * holder stored as the view's tag, and then sets that text to the string at the row's position.
 */
package com.ralsaren.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsaren.control.R;

import java.util.List;

/**
 * ConfInfoAttendeesAdapter
 * 会议详情参会人员适配器
 */
public class ConfInfoAttendeesAdapter extends ArrayAdapter<String> {

    private Context mContext = null;

    /**
     * Constructor
     *
     * @param context : current context
     * @param items   : the names of the attendees
     */
    public ConfInfoAttendeesAdapter(Context context, List<String> items) {
        super(context, 0, items);

        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so only a null convertView
        // inflates the layout and looks up the text view; reused rows skip the findViewById call
        // and just get new text.
        View v = convertView;
        ConfInfoHolder attendees;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.gnet_control_layout_conf_info_item, parent, false);
            attendees = new ConfInfoHolder();
            attendees.txtName = (TextView) v.findViewById(R.id.text1);
            v.setTag(attendees);
        } else {
            attendees = (ConfInfoHolder) v.getTag();
        }
        attendees.txtName.setText(getItem(position));
        return v;
    }

    /**
     * ConfInfoHolder
     * the class to show the name of attendees
     */
    class ConfInfoHolder {
        public TextView txtName;
    }
}
