/*
 * Lays out one address-book level as a single RecyclerView list. On the first page, two fixed
 * rows, a personal-contacts entry and a caption with the top node name, come before the data. A
 * divider row is inserted before the first item of type 1 when earlier items precede it.
 * updateListView places that divider in adapter positions, and getItemViewType, getItemAtPosition
 * and getItemCount all translate between adapter positions and mDatas indices with the same
 * offsets. Tapping a row opens the personal book, a department or a contact detail screen.
 */
package com.ralsaren.control.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.addressbook.department.DepartmentActivity;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.addressbook.personalAddr.PersonalAddrActivity;
import com.ralsaren.control.bean.BeanInvitation;
import com.ralsaren.control.util.ThemeUtil;
import com.ralsaren.control.viewholder.CatalogViewHolder;
import com.ralsaren.control.viewholder.DevideViewHolder;
import com.ralsaren.control.viewholder.EnterpriseViewHolder;
import com.ralsaren.control.viewholder.PersonalEntryViewHolder;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;
import com.cydelix.tangnetwork.http.resp.bean.NodeData;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String tag = "EnterpriseAdapter";
    public static final int VIEW_TYPE_PERSON_ENTRY = 0;
    public static final int VIEW_TYPE_CAPTION = 1;
    public static final int VIEW_TYPE_ENTERPRISE = 2;
    public static final int VIEW_TYPE_DEVIDE = 3;

    private Context mContext;
    /**
     * Adapter position of the divider row, or -1 when there is none; on the first page it already
     * includes the two fixed rows.
     */
    private int mDevidePosition = -1;//分割线的位置
    private String mFirstNodeName;//第一节点的名字（企业名称）
    private boolean mIsFirstPage = false;//是否是第一页
    private List<BeanInvitation> mDatas = null;

    public EnterpriseAdapter(Context context, List<BeanInvitation> list) {
        mContext = context;
        mDatas = list;
    }

    /**
     * Must be called before updateListView, because the first-page offset is added to the divider
     * position when that position is computed.
     */
    public void init(boolean isFirstPage) {
        mIsFirstPage = isFirstPage;
    }

    public void updateListView(List<BeanInvitation> list, String nodeName) {

        mFirstNodeName = nodeName;
        mDatas = list;
        int length = list.size();
        int devidePosition = -1;
        // Finds the index of the first item whose type is 1; when there is none, the loop ends at
        // length.
        for (devidePosition = 0; devidePosition < length; devidePosition++) {
            BeanInvitation beanInvitation = list.get(devidePosition);
            if (beanInvitation.getType() == 1)
                break;
        }
        // A divider appears only between items: there is none when the first item is already type
        // 1 or no item is type 1. On the first page with types [2, 2, 1, 1], the loop stops at 2,
        // so mDevidePosition is 4 and the rows run entry, caption, item 0, item 1, divider, item
        // 2, item 3.
        mDevidePosition = -1;
        if (devidePosition > 0 && devidePosition < length) {
            mDevidePosition = devidePosition;
            if (mIsFirstPage)
                mDevidePosition = mDevidePosition + 2;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // On the first page, positions 0 and 1 are the entry and caption rows, checked before the
        // divider.
        if (mIsFirstPage) {
            switch (position) {
                case (0):
                    return VIEW_TYPE_PERSON_ENTRY;
                case (1):
                    return VIEW_TYPE_CAPTION;
                default:
                    break;
            }
        }

        if (position == mDevidePosition) {
            return VIEW_TYPE_DEVIDE;
        } else {
            return VIEW_TYPE_ENTERPRISE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_PERSON_ENTRY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_control_addressbook_item_personal_entry, parent, false);
            viewHolder = new PersonalEntryViewHolder(view);
        } else if (viewType == VIEW_TYPE_CAPTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_control_addressbook_item_catalog, parent, false);
            viewHolder = new CatalogViewHolder(view);

        } else if (viewType == VIEW_TYPE_DEVIDE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_control_addressbook_item_devide, parent, false);
            viewHolder = new DevideViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_control_addressbook_item_enterprise, parent, false);
            viewHolder = new EnterpriseViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PersonalEntryViewHolder) {
            PersonalEntryViewHolder viewHodler_PersonalEntry = (PersonalEntryViewHolder) holder;
            viewHodler_PersonalEntry.rl_contact.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoPersonalActivity();
                }
            });
        } else if (holder instanceof CatalogViewHolder) {

            CatalogViewHolder myHolder = (CatalogViewHolder) holder;

            if (!TextUtils.isEmpty(mFirstNodeName)) {
                myHolder.tv_catalog.setText(mFirstNodeName);
            }
        } else if (holder instanceof DevideViewHolder) {
            // 分割线无需绑定数据
        } else if (holder instanceof EnterpriseViewHolder) {
            EnterpriseViewHolder enterpriseViewHolder = (EnterpriseViewHolder) holder;
            // Uses the holder's current adapter position; getItemAtPosition returns null for
            // non-data rows, which are then left unbound.
            final int pos = holder.getAdapterPosition();
            final BeanInvitation item = (BeanInvitation) getItemAtPosition(pos);
            if (item != null) {
                // The row just above the divider hides its own bottom line, so that line is not
                // drawn next to the divider row.
                if (pos == mDevidePosition - 1) {
                    enterpriseViewHolder.vDevide.setVisibility(View.GONE);
                } else {
                    enterpriseViewHolder.vDevide.setVisibility(View.VISIBLE);
                }
                displayEnterpriseItem(item, enterpriseViewHolder);
            }
        }
    }

    //显示企业组织item
    private void displayEnterpriseItem(final BeanInvitation item, EnterpriseViewHolder enterpriseViewHolder) {
        //会议中属性
        enterpriseViewHolder.iconMeet.setVisibility(View.INVISIBLE);
        //是人的属性item
        if (item.getType() == 2) {
            // Type 2 marks a person: the row has no arrow, shows a head with initials, and a tap
            // opens the contact detail screen. Any other type is shown as an organisation node
            // with an arrow.
            enterpriseViewHolder.ivArrow.setVisibility(View.GONE);
            enterpriseViewHolder.tvHead.setVisibility(View.VISIBLE);

            if ((item.getmContact() != null) && (null != item.getmContact().getName())) {
                final String name = item.getmContact().getName();
                enterpriseViewHolder.tvName.setText(name);
                // The head shows the last two characters of the name, so "Alice" gives "ce".
                // commons-lang substring counts a negative start from the end, so a one-character
                // name keeps that character.
                String alais = StringUtils.substring(name, name.length() - 2, name.length());
                enterpriseViewHolder.tvHead.setText(alais);
                ThemeUtil.setHeadImage(ThemeUtil.getRandomAvator(name), enterpriseViewHolder.tvHead);
            }

            enterpriseViewHolder.rlContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoContactDetailActivity(item.getmContact());
                }
            });
        } else { //不是人的属性item
            enterpriseViewHolder.ivArrow.setVisibility(View.VISIBLE);
            enterpriseViewHolder.tvHead.setVisibility(View.GONE);
            enterpriseViewHolder.iconMeet.setVisibility(View.GONE);
            if ((item.getmNode() != null) && (null != item.getmNode().getName())) {
                enterpriseViewHolder.tvName.setText(item.getmNode().getName());
            }
            enterpriseViewHolder.rlContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDepartmentActivity(item.getmNode());
                }
            });
        }
    }

    /**
     * 进入个人通信录
     */
    private void gotoPersonalActivity() {
        // Each of these launches casts mContext to Activity, so the adapter must be built with an
        // Activity context.
        Intent intent = new Intent(mContext,
                PersonalAddrActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        ((Activity) mContext).startActivityForResult(intent, 257);
    }

    /**
     * 进入组织架构
     *
     * @param nodeData
     */
    private void gotoDepartmentActivity(NodeData nodeData) {
        if (nodeData == null) {
            return;
        }
        // A department whose number is zero or less shows a toast instead of opening.
        if (nodeData.getNumber() <= 0) {
            Toast.makeText(mContext, mContext.getString(R.string.gnet_control_no_personnel_under_department), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mContext, DepartmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtras(nodeData.toBundle());
        ((Activity) mContext).startActivityForResult(intent, 257);
    }

    /**
     * 进入通讯录详情界面
     */
    private void gotoContactDetailActivity(ContactData contactData) {
        Intent tempIntent = new Intent(mContext, AddressBookDetailActivity.class);
        tempIntent.putExtras(contactData.toBundle());
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        ((Activity) mContext).startActivityForResult(tempIntent, 257);
    }

    /**
     * Maps an adapter position to its mDatas item. The divider itself yields null, positions after
     * it move back by one, and the first page subtracts the two fixed rows, which also yield null.
     * In the example above, position 5 becomes 4 and then 2, giving item 2.
     */
    public Object getItemAtPosition(int position) {
        Object result = null;
        if (position != mDevidePosition) {
            if (mDevidePosition >= 0) {
                if (position > mDevidePosition) {
                    position--;
                }
            }
            if (mIsFirstPage) {
                position = position - 2;
                if (position < 0) {
                    return result;
                }
            }

            if (position >= 0) {
                result = mDatas.get(position);
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Data count plus two fixed rows on the first page plus one for a divider; the example
        // gives 4 + 2 + 1 = 7.
        int cnt = mDatas.size();
        if (mIsFirstPage) {
            cnt += 2;
        }
        if (mDevidePosition >= 0) {
            cnt++;
        }
        return cnt;
    }
}
