/*
 * Renders search results in a RecyclerView, where each BeanSearchItem is either a personal contact
 * (type 1, carrying a BeanContact) or an enterprise contact (type 2, carrying a ContactData). Rows
 * of the same type form a group: the first row of each type shows a catalog header and the others
 * show a divider. Each row shows the name, a short avatar label and a check image that reflects
 * whether the contact is in the ContactCollection singleton. The check image appears only in
 * invitation mode, which init sets. Row clicks go to the listener from setOnItemViewClickListener,
 * so that listener must be set before the user can click.
 */
package com.ralsaren.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsaren.control.OnRecyclerViewItemClickListener;
import com.ralsaren.control.R;
import com.ralsaren.control.bean.BeanCollection;
import com.ralsaren.control.bean.BeanSearchItem;
import com.ralsaren.control.bean.ContactCollection;
import com.ralsaren.control.util.ThemeUtil;
import com.ralsaren.control.viewholder.SearchViewHolder;
import com.db.bean.BeanContact;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * updateListView replaces this list as a whole. getItemCount dereferences it, so it must never
     * be null.
     */
    private List<BeanSearchItem> mDatas = null;

    private OnRecyclerViewItemClickListener mOnItemClick;
    // 是会议模块调的 还是通讯录模块
    // 会议模块的设置是复选框，通讯录是只可以长按和点击。
    private boolean mIsInvitation = true;

    public SearchAdapter(Context context, List<BeanSearchItem> datas) {
        this.mContext = context;
        mDatas = datas;
    }

    /**
     * 初始化
     */
    public void init(boolean isInvitation) {
        mIsInvitation = isInvitation;
    }

    public void updateListView(List<BeanSearchItem> list) {
        mDatas = list;
        // The list reference is swapped with no diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gnet_control_layout_invitation_search_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new SearchViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read by adapter position, while the section comes from the position
        // argument. The two agree unless an update is still pending.
        BeanSearchItem item = mDatas.get(holder.getAdapterPosition());
        final SearchViewHolder viewHolder = (SearchViewHolder) holder;
        int section = getSectionForPosition(position);

        /** CATALOG **/
        if (position == getPositionForSection(section)) {
            viewHolder.tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.vDevide.setVisibility(View.GONE);

            if (item.getType() == 1) {
                viewHolder.tv_catalog.setText(mContext.getString(R.string.gnet_control_addr_person));
            } else if (item.getType() == 2) {
                viewHolder.tv_catalog.setText(mContext.getString(R.string.gnet_control_addr_enterprise));
            } else {
                // Any type other than 1 or 2 still gets a visible header, but with empty text.
                viewHolder.tv_catalog.setText("");
            }
        } else {
            viewHolder.tv_catalog.setVisibility(View.GONE);
            viewHolder.vDevide.setVisibility(View.VISIBLE);
        }

        /** CATALOG END **/
        if (item.getType() == 1) {
            BeanContact contact = item.getContact();
            if (contact != null) {
                String name = contact.getName();
                viewHolder.tv_contact.setText(name);
                if (StringUtils.isNotBlank(name)) {
                    // The avatar label is the last two characters of the name, so "Zhang Wei"
                    // gives "ei". For a one-character name, StringUtils.substring counts the
                    // negative start from the end and clamps it to 0, so "A" gives "A".
                    String alais = StringUtils.substring(name, name.length() - 2,
                            name.length());
                    viewHolder.tv_head.setText(alais);
                    ThemeUtil.setHeadImage(contact.getAvatar(), viewHolder.tv_head);

                } else {
                    viewHolder.tv_head.setText("");
                    ThemeUtil.setHeadImage(contact.getAvatar(), viewHolder.tv_head);
                }
                // userid stays 0 when the id is empty or holds non-digit characters.
                int userid = 0;
                if(StringUtils.isNotEmpty(contact.getUserId()) && StringUtils.isNumeric(contact.getUserId()))
                    userid = Integer.parseInt(contact.getUserId());

                // Rebuilds the local contact as a ContactData, only so ContactCollection
                // membership can be checked the same way as for enterprise rows. The empty string
                // fills the slot between avatar and company.
                ContactData tempData = new ContactData(userid, contact.getName(),contact.getPhone(),contact.getEmail(),contact.getAvatar(),"",contact.getCompany());
                BeanCollection collection = new BeanCollection(tempData);
                if (ContactCollection.getInstance().haveContact(collection)) {
                    viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_f);
                } else {
                    viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_n);
                }
            }
        } else if (item.getType() == 2) {
            ContactData contract = item.getContactData();
            if (contract != null) {
                String name = contract.getName();
                viewHolder.tv_contact.setText(name);
                if (StringUtils.isNotBlank(name)) {
                    String alais = StringUtils.substring(name, name.length() - 2, name.length());
                    viewHolder.tv_head.setText(alais);
                    ThemeUtil.setHeadImage(contract.getAvatar(), viewHolder.tv_head);
                } else {
                    viewHolder.tv_head.setText("");
                    ThemeUtil.setHeadImage(contract.getAvatar(), viewHolder.tv_head);
                }

                // Enterprise items already carry a ContactData, so it is wrapped directly.
                BeanCollection collection = new BeanCollection(contract);
                if (ContactCollection.getInstance().haveContact(collection)) {
                    viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_f);
                } else {
                    viewHolder.image_select.setImageResource(R.drawable.gnet_control_check_bg_n);
                }
            }
        }

        // Applied to every row whatever its type, so mode changes take effect on the next bind.
        viewHolder.image_select.setVisibility(mIsInvitation ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the layout position at click time rather than the bound position, so the
                // listener gets the row's current place.
                mOnItemClick.onItemClick(view, viewHolder.getLayoutPosition());
            }
        });
    }

    /**
     * Returns the BeanSearchItem as Object, so callers must cast it.
     */
    public Object getItemAtPosition(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * 根据当前位置获取分类类型
     */
    public int getSectionForPosition(int position) {
        // The section is the item's type itself: 1 for person, 2 for enterprise.
        return mDatas.get(position).getType();
    }

    /**
     * 根据分类类型获取其第一次出现的位置
     */
    private int getPositionForSection(int tsection) {
        // A linear scan from the top, so each bind costs time in proportion to the list size. It
        // returns -1 when no item has the type, which never equals a valid position.
        for (int i = 0; i < getItemCount(); i++) {
            if (mDatas.get(i).getType() == tsection) {
                return i;
            }
        }
        return -1;
    }

}
