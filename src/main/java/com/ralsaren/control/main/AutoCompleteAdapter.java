/*
 * Supplies meeting-code suggestions to an auto-complete field. The full set is held in
 * mOriginDatas, and the rows on screen are a separate list, mItems, capped at maxMatch entries.
 * ArrayFilter builds that subset in performFiltering, which Android's Filter runs on a worker
 * thread, and it reads the full set under mLock. publishResults then runs on the UI thread: it
 * swaps in the new rows and remembers the typed text, which getView highlights in each row. Each
 * row reports a press-down to the OnItemClickListener with the bean at its current position.
 */
package com.ralsaren.control.main;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.ralsaren.control.bean.MeetingCodeBean;
import com.ralsaren.control.util.CommonUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全 适配器
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * These are the rows currently shown; this field may be replaced by a new list object rather
     * than changed in place.
     */
    private List<MeetingCodeBean>      mItems;
    /**
     * This is the same list object the caller passed in, so setmItems(list) clears and refills the
     * caller's list.
     */
    private List<MeetingCodeBean>      mOriginDatas;
    private ArrayFilter                arrayFilter;
    private Context                    context;
    private Object                     mLock        = new Object();                                                    // 同步锁,仅局部使用
    /**
     * Holds the last filter text, which getView colours inside each row.
     */
    private String                     inputStr     = "";
    public  boolean                    isGoingShowPopup = false;
    private OnItemClickListener clickListener;
    /**
     * The value is 1 dp converted to pixels; it is used for the outer edges of the first and last
     * rows.
     */
    private int margin;// 上下边距
    private int maxMatch;


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener{
        public void onItemClicked(MeetingCodeBean itemText);
    }

    public AutoCompleteAdapter(Context context, int maxMatch, List<MeetingCodeBean> orignList) {
        this.context = context;
        this.maxMatch = maxMatch;
        this.mOriginDatas = orignList;
        mItems = new ArrayList<MeetingCodeBean>();
        margin = CommonUtil.getPixelFromDp(context, 1);
    }

    /**
     * The contents are replaced under the lock so that a filter running on a worker thread never
     * sees a half-filled list. The shown rows do not change until setmItems() runs or a filter
     * runs.
     */
    public void setmItems(List<MeetingCodeBean> list) {
        synchronized (mLock) {
            if(mOriginDatas == null){
                mOriginDatas = new ArrayList<>();
            }
            mOriginDatas.clear();
            mOriginDatas.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Copies at most the first maxMatch entries into the shown rows; for example, 8 entries with
     * maxMatch 5 shows the first 5.
     */
    public void setmItems() {
        if (mOriginDatas != null) {
            if (mOriginDatas.size() <= maxMatch) {
                mItems.clear();
                mItems.addAll(mOriginDatas);
            } else {
                mItems = new ArrayList<MeetingCodeBean>(mOriginDatas.subList(0, maxMatch));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((MeetingCodeBean) getItem(position)).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // When a new row is inflated, the text view's margins from the layout are saved so that
        // middle rows can get them back after a recycled view was used as a first or last row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.gnet_control_meeting_code_list_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.pcode_text);
            holder.split = convertView.findViewById(R.id.pcode_item_split);
            LinearLayout.LayoutParams defLp = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
            holder.margins = new int[]{defLp.leftMargin, defLp.topMargin, defLp.rightMargin, defLp.bottomMargin};
            // The touch listener is attached once per inflated view and reads the position from
            // the tag, so it always uses the row's latest binding. The bounds check covers mItems
            // shrinking after binding, and returning false lets normal touch handling continue.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewHolder h = (ViewHolder) v.getTag();
                    if (event.getAction() == MotionEvent.ACTION_DOWN && h.position < getCount()) {
                        clickListener.onItemClicked(mItems.get(h.position));
                    }
                    return false;
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is updated on every bind because recycled views move between positions.
        holder.position = position;
        MeetingCodeBean dataBean = mItems.get(position);
        if (dataBean.isShowPcode()) { // 根据会议码需要显示,显示为：XXX的会议（会议码）这种格式
            String message = MessageFormat.format(context.getString(R.string.gnet_control_of_meeting),
                    dataBean.getCname()) + "(" + dataBean.getPcode() + ")";
            // With input "234" and a message containing "(12345)", only the characters "234" turn
            // yellow. With empty input, indexOf returns 0 and the yellow span covers no
            // characters.
            int index = message.indexOf(inputStr);
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(message);
            if (index > -1) {
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(R.color.gnet_control_tip_msg_yellow)), index,
                        index + inputStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 搜索的字段字体颜色为黄色
            } else { // 没有匹配时,整段文字使用默认字体颜色
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(R.color.gnet_control_dialing_font_color)), 0,
                        message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.tv.setText(mSpannableStringBuilder);
        } else { // 根据会议码不需要显示会议码,显示为：XXX的会议这种格式
            holder.tv.setText(dataBean.getCname());
        }
        // 由于子项之间有1像素的边距,所以整个listview项容器会有背景颜色
        // 因此需要修改列表第一项的上边距,和最后一项的下边距
        if (position == mItems.size() - 1) {
            // The last row hides its separator and gets the small margin on all four sides. A
            // one-item list also takes this branch, because it is checked before position 0.
            holder.split.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
            lp.setMargins(margin, margin, margin, margin);// 修改底边距
            holder.tv.setLayoutParams(lp);
        } else if (position == 0) {
            // The first row of a longer list keeps its separator and gets a top margin but no
            // bottom margin.
            holder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
            lp.setMargins(margin, margin, margin, 0);// 修改顶边距
            holder.tv.setLayoutParams(lp);
        } else {
            holder.split.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
            // Middle rows get back the layout's original margins, since a recycled view may still
            // carry first-row or last-row margins.
            lp.setMargins(holder.margins[0], holder.margins[1], holder.margins[2], holder.margins[3]);
            holder.tv.setLayoutParams(lp);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        View     split;
        int      position;
        int[]    margins;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused.
        if (arrayFilter == null) {
            arrayFilter = new ArrayFilter();
        }
        return arrayFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Empty input shows the first maxMatch entries of the full set, unfiltered.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    CLogCatAdapter.i("tangphone","mOriginalValues.size="+mOriginDatas.size());
                    List<MeetingCodeBean> list = new ArrayList<>();
                    if (mOriginDatas.size() <= maxMatch) {
                        list.addAll(mOriginDatas);
                    } else {
                        list.addAll(mOriginDatas.subList(0, maxMatch));
                    }
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The lowercased input is matched anywhere inside the pcode, not only at its
                // start.
                String prefixString = prefix.toString().toLowerCase();

                synchronized (mLock) {
                if (mOriginDatas != null) {
                    int count = mOriginDatas.size();
                    ArrayList<MeetingCodeBean> newValues = new ArrayList<MeetingCodeBean>();

                    for (int i = 0; i < count; i++) {
                        String value = mOriginDatas.get(i).getPcode();
                        if (value.indexOf(prefixString) >= 0) {
                            newValues.add(mOriginDatas.get(i));
                        }

                        // Stops after maxMatch matches; with maxMatch 3, the loop breaks once the
                        // third match is added, since 3 > 2. A maxMatch of 0 or less applies no
                        // cap here.
                        if (maxMatch > 0) { // 限制过滤到最多maxMatch条结果
                            if (newValues.size() > maxMatch - 1) {
                                break;
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }
                }
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            CLogCatAdapter.i("tangphone","mItems.size="+(mItems!=null?mItems.size():0));
            // The text is kept exactly as typed, and getView searches for it as is.
            inputStr = TextUtils.isEmpty(contraint) ? "" : contraint.toString();
            mItems = (List<MeetingCodeBean>) results.values;
            // An empty result invalidates the data set, while a non-empty one notifies a normal
            // change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            MeetingCodeBean dataBean = (MeetingCodeBean) resultValue;
            if (dataBean != null && !dataBean.isShowPcode()) {
                return dataBean.getCname();
            } else {
                return MessageFormat.format(context.getString(R.string.gnet_control_of_meeting), dataBean.getCname());
            }
        }
    }
}
