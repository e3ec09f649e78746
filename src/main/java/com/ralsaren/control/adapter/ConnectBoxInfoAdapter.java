/*
 * Supplies a capped list of box-ID suggestions and colours the typed text inside each one. The
 * full source list lives in mOriginDatas, and only a filtered or capped copy, mItems, is shown.
 * The Filter builds that copy on its worker thread under mLock and swaps it in when results are
 * published, keeping the typed text in inputStr for highlighting. Callers load the source with
 * setmItems(list), show it with setmItems() or by running the filter, and receive picks through
 * OnItemClickListener.
 */
package com.ralsaren.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.bean.ConnectBoxInfo;
import com.ralsaren.control.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filterable adapter for the box ID suggestion list
 */
public class ConnectBoxInfoAdapter extends BaseAdapter implements Filterable {

    /**
     * Guards mOriginDatas, which setmItems(list) rewrites and performFiltering reads on the
     * filter's worker thread.
     */
    private Object mLock = new Object();
    /**
     * Last constraint published by the filter; getView highlights its first occurrence in each
     * row.
     */
    private String inputStr = "";

    private Context context;

    public boolean isGoingShowPopup = false;

    private List<ConnectBoxInfo> mItems;
    private List<ConnectBoxInfo> mOriginDatas;

    private ArrayFilter arrayFilter;




    /**
     * Upper bound on shown rows. With maxMatch 5 and 8 source items, an empty constraint or
     * setmItems() shows the first 5, and a typed constraint stops after 5 matches; in the typed
     * branch a value of zero or less means no cap.
     */
    private int maxMatch;

    public ConnectBoxInfoAdapter(Context context, int maxMatch, ArrayList<ConnectBoxInfo> mOriginDatas) {
        this.context = context;
        this.maxMatch = maxMatch;
        this.mOriginDatas = mOriginDatas;
        mItems = new ArrayList<>();
        margin = CommonUtil.getPixelFromDp(context, 1f);
    }

    /**
     * Replaces the source list under mLock without touching the shown rows or notifying. Because
     * the constructor keeps the caller's list, that same list object is cleared and refilled.
     */
    public void setmItems(List<ConnectBoxInfo> mItems) {
        synchronized (mLock) {
            if(mOriginDatas == null)
                mOriginDatas = new ArrayList<>();
            mOriginDatas.clear();
            mOriginDatas.addAll(mItems);
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids come from the item's hashCode, so items with the same hash get the same id.
        return getItem(position).hashCode();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gnet_control_box_id_list_item, null);
            viewHolder.boxID  = (TextView) convertView.findViewById(R.id.box_id);
            viewHolder.split  = convertView.findViewById(R.id.item_split);
            // The listener is created once per inflated row, so it reads the row's current
            // position from the holder in the tag. It reports each touch event it receives and
            // returns false, so the row still gets its normal touch handling.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    clickListener.onItemClicked(mItems.get(((ViewHolder) view.getTag()).position));
                    return false;
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Updated on every bind, because the view may have been recycled from another position.
        viewHolder.position = position;
        ConnectBoxInfo dataBean = mItems.get(position);
        if(dataBean != null) {
            String boxID = dataBean.toString();
            if(!TextUtils.isEmpty(boxID)) {
                // For input "box" and row text "ab-box1", index is 3 and characters 3 to 6 get the
                // yellow tip colour; text that lacks the input is coloured entirely with the
                // dialing font colour. The row text comes from toString, while filtering matches
                // getBoxID.
                int index = boxID.indexOf(inputStr == null ? "" : inputStr);
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(boxID);
                if(index > -1) {
                    ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gnet_control_tip_msg_yellow));
                    mSpannableStringBuilder.setSpan(mForegroundColorSpan, index, index+inputStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gnet_control_dialing_font_color));
                    mSpannableStringBuilder.setSpan(mForegroundColorSpan,0, boxID.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.boxID.setText(mSpannableStringBuilder);
            } else {
                viewHolder.boxID.setText("");
            }
        } else {
            viewHolder.boxID.setText("");
        }
        // The last row gets all four margins and hides its split line, the first row gets top and
        // sides, and middle rows get only sides; a single row counts as the last.
        if(position == mItems.size()-1) {
            viewHolder.split.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.boxID.getLayoutParams();
            lp.setMargins(margin, margin, margin, margin);
            viewHolder.boxID.setLayoutParams(lp);
        } else if(position == 0){
            viewHolder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.boxID.getLayoutParams();
            lp.setMargins(margin, margin, margin, 0);
            viewHolder.boxID.setLayoutParams(lp);
        } else {
            viewHolder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.boxID.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);
            viewHolder.boxID.setLayoutParams(lp);
        }
        return convertView;
    }
    private int margin;
    class ViewHolder {
        TextView boxID;
        View split;
        int position;
    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the source list capped at maxMatch: it copies into mItems when the list fits,
     * otherwise it replaces mItems with the first maxMatch items, then notifies. It does nothing
     * while no source list exists.
     */
    public void setmItems() {
        if(mOriginDatas != null) {
            if(mOriginDatas.size() <= maxMatch) {
                mItems.clear();
                mItems.addAll(mOriginDatas);
            } else
                mItems = new ArrayList<>(mOriginDatas.subList(0, maxMatch));
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(ConnectBoxInfo item);
    }

    @Override
    public Filter getFilter() {
        if (arrayFilter == null) {
            arrayFilter = new ArrayFilter();
        }
        return arrayFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the capped source list, so clearing the input
            // shows the first maxMatch entries again.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    List<ConnectBoxInfo> list = new ArrayList<>();
                    if(mOriginDatas.size() <= maxMatch)
                        list.addAll(mOriginDatas);
                    else
                        list.addAll(mOriginDatas.subList(0, maxMatch));
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The constraint is lowercased and found with indexOf in the box ID as stored, so
                // a row matches when the text appears anywhere in it.
                String prefixString = prefix.toString().toLowerCase();
                final ArrayList<ConnectBoxInfo> newValues = new ArrayList<>();
                synchronized (mLock) {
                    final int count = mOriginDatas.size();
                    for (int i = 0; i < count; i++) {
                        String boxID = mOriginDatas.get(i).getBoxID();
                        if (boxID.indexOf(prefixString) >= 0)
                            newValues.add(mOriginDatas.get(i));
                        // With maxMatch 5, adding the 5th match makes the size exceed 4 and ends
                        // the scan.
                        if(maxMatch > 0 && newValues.size() > maxMatch - 1)
                            break;
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            CLogCatAdapter.i("tangphone","mItems.size=" + (mItems != null ? mItems.size() : 0));
            // Runs on the main thread: the result list replaces mItems and the constraint is kept
            // for highlighting; an empty result invalidates the data set rather than notifying a
            // change.
            inputStr = constraint.toString();
            mItems = (List<ConnectBoxInfo>)results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            ConnectBoxInfo bean = (ConnectBoxInfo)resultValue;
            return bean != null ? bean.getBoxID() : "";
        }
    }
}
