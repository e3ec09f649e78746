/*
 * Shows local contacts as an alphabetically sectioned list. Each row's section is the upper-cased
 * first character of its getLetters() value, and the first row of a section shows a catalog
 * header. In invitation mode each row also shows a check mark, set by whether the contact is in
 * the shared ContactCollection. Row taps go to the registered OnRecyclerViewItemClickListener, and
 * the details icon opens the contact detail screen with a ContactData built from the row.
 */
package com.ralsaren.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.ralsaren.control.OnRecyclerViewItemClickListener;
import com.ralsaren.control.R;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.bean.BeanCollection;
import com.ralsaren.control.bean.ContactCollection;
import com.ralsaren.control.util.ThemeUtil;
import com.ralsaren.control.viewholder.PersonalViewHolder;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    private Context mContext;
    private List<BeanContactLocal> mDatas = new ArrayList<BeanContactLocal>();
    private OnRecyclerViewItemClickListener mOnItemClick;//Item点击事件

    /**
     * When true, rows show the selection check image; changed through init.
     */
    private boolean mIsInvitation = true;//是否添加参与人

    public PersonalAdapter(Context context, List<BeanContactLocal> list) {
        mContext = context;
        mDatas = list;
    }

    public void init(boolean isInvitation) {
        mIsInvitation = isInvitation;
    }

    public void updateListView(List<BeanContactLocal> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener onItemViewClickListener) {
        mOnItemClick = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_control_layout_invitation_personal_item, parent, false);
        PersonalViewHolder personalViewHolder = new PersonalViewHolder(view);

        return personalViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanContactLocal item = mDatas.get(holder.getAdapterPosition());
        final PersonalViewHolder viewHolder = (PersonalViewHolder) holder;
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // The first row whose letters begin with a given character, say 'm' or 'M', shows the
            // header and the section-top lines, and later rows show only the thin divider. Rows
            // with empty letters get section 0, for which getPositionForSection returns -1, so
            // they never show a header.
            viewHolder.tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_catalog.setText(item.getSzm());
            viewHolder.vDevide.setVisibility(View.GONE);
            viewHolder.vlineSpite.setVisibility(View.VISIBLE);
            viewHolder.vBottomSplit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_catalog.setVisibility(View.GONE);
            viewHolder.vDevide.setVisibility(View.VISIBLE);
            viewHolder.vlineSpite.setVisibility(View.GONE);
            viewHolder.vBottomSplit.setVisibility(View.GONE);
        }

        final String name = item.getName();
        viewHolder.tv_contact.setText(item.getName());
        if (StringUtils.isNotBlank(name)) {
            // The head shows the last two characters of the name; a blank name clears the head
            // text but still applies the avatar.
            String alais = StringUtils.substring(name, name.length() - 2, name.length());
            viewHolder.tv_head.setText(alais);
            ThemeUtil.setHeadImage(item.getAvatar(), viewHolder.tv_head);
        } else {
            viewHolder.tv_head.setText("");
            ThemeUtil.setHeadImage(item.getAvatar(), viewHolder.tv_head);
        }
        // The user id stays 0 unless the id string is non-empty and all digits.
        int userid = 0;
        if (StringUtils.isNotEmpty(item.getUserId()) && StringUtils.isNumeric(item.getUserId())) {
            userid = Integer.parseInt(item.getUserId());
        }

        //此对象仅用于数据传递
        final ContactData tempData = new ContactData(userid, item.getName(),
                item.getPhone(), item.getEmail(), "", "", item.getCompany());
        // The check image is chosen by asking the ContactCollection singleton whether it holds a
        // BeanCollection built from this row's data.
        if (mIsInvitation) {
            viewHolder.image_select.setVisibility(View.VISIBLE);
            BeanCollection beanCollection = new BeanCollection(tempData);
            if (ContactCollection.getInstance().haveContact(beanCollection)) {
                viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_f);
            } else {
                viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_n);
            }
        } else {
            viewHolder.image_select.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the holder's layout position at tap time, not the position captured at
                // bind.
                mOnItemClick.onItemClick(v, viewHolder.getLayoutPosition());
            }
        });

        viewHolder.id_contact_details_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tempIntent = new Intent(mContext, AddressBookDetailActivity.class);
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                tempIntent.putExtras(tempData.toBundle());
                // Started with startActivity, so no result comes back from the detail screen.
                mContext.startActivity(tempIntent);
            }
        });
    }

    public Object getItemAtPosition(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * No section objects are offered; the section index is the character value itself.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 获取该分类的第一次出现的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan, so binding a row costs a pass over the list up to its section's first row.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mDatas.get(i).getLetters();
            if(TextUtils.isEmpty(sortStr))
                continue;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the upper-cased first character of the row's letters as an int, so 'b' gives 66, or
     * 0 when the list, the row or its letters are missing.
     */
    @Override
    public int getSectionForPosition(int position) {
        //获取String的第一个字符的Char的值
        return mDatas != null && mDatas.get(position) != null && !TextUtils.isEmpty(mDatas.get(position).getLetters()) ? mDatas.get(position).getLetters().toUpperCase().charAt(0) : 0;
    }

}
