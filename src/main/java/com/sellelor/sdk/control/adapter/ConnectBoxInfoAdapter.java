/*
 * Supplies a capped, filterable list of box entries, each drawn as one row whose box ID text is
 * coloured. mOriginDatas holds the full list and mItems holds the rows currently shown.
 * setmItems(List) refills the full list under mLock. setmItems() or the filter then copies at most
 * maxMatch entries into the shown list. publishResults swaps in the filtered list and records the
 * typed text, which getView then highlights in each row.
 */
package com.sellelor.sdk.control.adapter;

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
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.ConnectBoxInfo;
import com.sellelor.sdk.control.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectBoxInfoAdapter extends BaseAdapter implements Filterable {

    /**
     * Guards mOriginDatas between setmItems(List) and the filter's performFiltering, which the
     * Filter class runs on a worker thread.
     */
    private Object mLock = new Object();
    /**
     * Last published constraint; getView colours its first occurrence in each row's text.
     */
    private String inputStr = "";
    /**
     * Upper bound on rows produced from the full list; in the non-empty-prefix filter branch a
     * value of 0 or less means no bound.
     */
    private int maxMatch;

    public interface OnItemClickListener {
        public void onItemClicked(ConnectBoxInfo ms);
    }

    class ViewHolder {
        TextView boxID;
        View split;
        /**
         * Rewritten on every bind, so the touch listener, which is created once per inflated view,
         * always reads the row it currently shows.
         */
        int position;
    }

    private Context mContext;
    private List<ConnectBoxInfo> mOriginDatas;
    private List<ConnectBoxInfo> mItems;

    private ArrayFilter arrayFilter;

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * One density-independent pixel converted to pixels for this context, used for the row
     * margins.
     */
    private int margin;

    public ConnectBoxInfoAdapter(Context context, int maxMatch, ArrayList<ConnectBoxInfo> mDatas) {
        mContext = context;
        this.maxMatch = maxMatch;
        // Keeps the caller's list itself, so the clear and addAll in setmItems(List) also change
        // the caller's list.
        mOriginDatas = mDatas;
        // Starts empty, so getCount returns 0 until setmItems() or the filter fills it.
        mItems = new ArrayList<ConnectBoxInfo>();
        margin = CommonUtil.getPixelFromDp(context, 1.0F);
    }

    /**
     * Only the full list changes here; the shown rows stay the same until setmItems() or a filter
     * pass runs.
     */
    public void setmItems(List<ConnectBoxInfo> mItems) {
        synchronized (mLock) {
            if (mOriginDatas == null) {
                mOriginDatas = new ArrayList<ConnectBoxInfo>();
            }
            mOriginDatas.clear();
            mOriginDatas.addAll(mItems);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Copies the full list into the shown list, capped at maxMatch; for example, 12 entries with
     * maxMatch 5 show the first 5, and the sublist is copied into a new ArrayList.
     */
    public void setmItems() {
        if (null != mOriginDatas) {
            if (mOriginDatas.size() <= maxMatch) {
                mItems.clear();
                mItems.addAll(mOriginDatas);
            }
            else {
                mItems = new ArrayList<ConnectBoxInfo>(mOriginDatas.subList(0, maxMatch));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The row id is the entry's hashCode, so two equal entries share an id.
        return ((ConnectBoxInfo) getItem(position)).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.gsdk_control_box_id_list_item, null);
            holder.boxID = (TextView) convertView.findViewById(R.id.box_id);
            holder.split = convertView.findViewById(R.id.item_split);

            // Fires on every touch event, not only on release, and returns false so the row still
            // handles the event itself; clickListener must already be set before any row is
            // touched.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ConnectBoxInfoAdapter.this.clickListener.onItemClicked(mItems.get(((ViewHolder) v.getTag()).position));
                    return false;
                }
            });
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        ConnectBoxInfo dataBean = mItems.get(position);
        if (dataBean != null) {
            String boxID = dataBean.toString();
            if (!TextUtils.isEmpty(boxID)) {
                // Example: text "A1234" with input "23" gives index 2, so characters 2 to 4 turn
                // yellow. An empty input gives index 0 and a zero-length span.
                int index = boxID.indexOf((inputStr == null ? "" : inputStr));
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(boxID);
                if (index > -1) {
                    mSpannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gsdk_control_tip_msg_yellow)), index,
                            index + inputStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                else {
                    // No occurrence of the input, so the whole text gets the dialing colour
                    // instead.
                    mSpannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gsdk_control_dialing_font_color)), 0,
                            boxID.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.boxID.setText(mSpannableStringBuilder);
            }
            else {
                holder.boxID.setText("");
            }
        }
        else {
            holder.boxID.setText("");
        }
        // The last row hides its divider and gets a margin on every side. The first row gets no
        // bottom margin. Other rows get the side margins only.
        if (position == mItems.size() - 1) {
            holder.split.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.boxID.getLayoutParams();
            lp.setMargins(margin, margin, margin, margin);
            holder.boxID.setLayoutParams(lp);
        }
        else if (position == 0) {
            holder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.boxID.getLayoutParams();
            lp.setMargins(margin, margin, margin, 0);
            holder.boxID.setLayoutParams(lp);
        }
        else {
            holder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.boxID.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);
            holder.boxID.setLayoutParams(lp);
        }
        return convertView;
    }

    public boolean isGoingShowPopup = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every caller shares one filter.
        if (arrayFilter == null) {
            arrayFilter = new ArrayFilter();
        }
        return arrayFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // An empty or null constraint shows the first maxMatch entries of the full list
            // unfiltered.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    List<ConnectBoxInfo> list = new ArrayList<ConnectBoxInfo>();
                    if (mOriginDatas.size() <= maxMatch) {
                        list.addAll(mOriginDatas);
                    }
                    else {
                        list.addAll(mOriginDatas.subList(0, maxMatch));
                    }
                    results.values = list;
                    results.count = list.size();
                }
            }
            else {
                // The constraint is lowercased and searched anywhere in each box ID; for example,
                // "34" matches "1234", not only IDs that start with it.
                String prefixString = prefix.toString().toLowerCase();

                synchronized (mLock) {
                final int count = mOriginDatas.size();

                final ArrayList<ConnectBoxInfo> newValues = new ArrayList<ConnectBoxInfo>();

                for (int i = 0; i < count; i++)
                {
                    String boxID = mOriginDatas.get(i).getBoxID();
                    if (boxID.indexOf((prefixString)) >= 0)
                    {
                        newValues.add(mOriginDatas.get(i));
                    }
                    // Stops scanning once maxMatch matches are collected; with maxMatch 5 the loop
                    // ends right after the fifth match.
                    if (maxMatch > 0 && newValues.size() > maxMatch - 1)
                    {
                        break;
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            CLogCatAdapter.i("tangphone", "mItems.size=" + (mItems != null ? mItems.size() : 0));
            // Saved so that getView highlights the same text that produced these results.
            inputStr = constraint.toString();
            // Replaces the shown list with the filter's own result list rather than copying into
            // the old one.
            mItems = (List<ConnectBoxInfo>) results.values;

            // A result with no rows invalidates the data set instead of just reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Turns a chosen entry back into its box ID text; a null entry gives an empty string.
            ConnectBoxInfo bean = ((ConnectBoxInfo) resultValue);
            return bean != null ? bean.getBoxID() : "";
        }

    }
}
