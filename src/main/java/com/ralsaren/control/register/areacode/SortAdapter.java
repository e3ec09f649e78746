package com.ralsaren.control.register.areacode;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the area code list: the sort letter above the first entry of each letter, then the
 * country name with its code.
 */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<SortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** position of the first entry under the letter, -1 when none */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            holder.letter = new TextView(mContext);
            holder.letter.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            holder.letter.setTextColor(Color.GRAY);
            holder.letter.setPadding(pad, pad / 3, pad, pad / 3);
            row.addView(holder.letter);
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setPadding(pad, pad, pad, pad);
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            line.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            holder.code = new TextView(mContext);
            holder.code.setTextColor(Color.GRAY);
            holder.code.setGravity(Gravity.END);
            line.addView(holder.code);
            row.addView(line);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = mList.get(position);
        String letters = model.getSortLetters();
        boolean first = letters != null && letters.length() > 0
                && position == getPositionForSection(letters.toUpperCase().charAt(0));
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(letters);
        holder.name.setText(model.getName());
        holder.code.setText(model.getCode());
        return convertView;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
        TextView code;
    }
}
