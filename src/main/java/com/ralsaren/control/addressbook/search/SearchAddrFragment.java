/*
 * Search page of the address book. It builds its own layout in code, a single-line ClearEditText
 * above a RecyclerView, and sends every text change to the presenter. Matches come back through
 * showDatas into SearchAdapter. Tapping a result opens AddressBookDetailActivity with that contact
 * as a ContactData bundle; if the item carries no ContactData, its stored BeanContact is converted
 * first. A contact confirmed on the detail page becomes the hosting activity's result, and that
 * activity then finishes.
 */
package com.ralsaren.control.addressbook.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.ralsaren.control.OnRecyclerViewItemClickAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.adapter.SearchAdapter;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.bean.BeanSearchItem;
import com.ralsaren.control.components.ClearEditText;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.db.bean.BeanContact;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索：输入关键字，列出本地与企业通讯录中的匹配联系人，点击查看详情
 */
public class SearchAddrFragment extends BaseFragment implements SearchAddrContract.View {

    private SearchAddrContract.Presenter mPresenter = null;
    private ClearEditText mKeyWord;
    private RecyclerView mList;
    private SearchAdapter mAdapter;

    public static SearchAddrFragment newInstance() {
        SearchAddrFragment fragment = new SearchAddrFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is built without XML. The search field takes its natural height, and the list
        // gets zero height with weight 1, so it fills the rest. root is added to contentFrame from
        // BaseFragment and also returned.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mKeyWord = new ClearEditText(getActivity());
        mKeyWord.setSingleLine(true);
        mKeyWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mKeyWord.setHint(android.R.string.search_go);
        root.addView(mKeyWord, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mList = new RecyclerView(getActivity());
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentFrame.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getViews(View view) {
    }

    @Override
    protected void setViewsValue() {
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list until the first matches arrive through showDatas.
        mAdapter = new SearchAdapter(getActivity(), new ArrayList<BeanSearchItem>());
        mAdapter.init(false);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a search with the full current text, including an edit made
                // by tapping the clear icon. mPresenter must already be set through setPresenter
                // before the user types.
                mPresenter.searchKeyWord(s.toString());
            }
        });
        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                BeanSearchItem item = (BeanSearchItem) mAdapter.getItemAtPosition(position);
                ContactData data = item.getContactData();
                BeanContact contact = item.getContact();
                // A search item holds either server ContactData or a stored BeanContact. Only a
                // BeanContact is converted here, and an item with neither opens nothing.
                if (data == null && contact != null) {
                    // isNumeric in commons-lang is true for an empty string, so isNotEmpty is also
                    // needed before parseInt. For example, "1024" gives 1024, while null, "" or
                    // "u12" give 0.
                    int userId = StringUtils.isNumeric(contact.getUserId()) && StringUtils.isNotEmpty(contact.getUserId())
                            ? Integer.parseInt(contact.getUserId()) : 0;
                    data = new ContactData(userId, contact.getName(), contact.getPhone(), contact.getEmail(),
                            contact.getAvatar(), "", contact.getCompany());
                }
                if (data != null) {
                    Intent intent = new Intent(getActivity(), AddressBookDetailActivity.class);
                    // This flag suppresses the onUserLeaveHint callback on the activity being
                    // left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtras(data.toBundle());
                    // Request code 257 is matched in onActivityResult below.
                    startActivityForResult(intent, 257);
                }
            }
        });
    }

    /**
     * 详情页选中联系人后把结果交给上一页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the detail page is passed on. Its intent goes unchanged to
        // whoever started the host activity, which then closes. Other codes, or a cancel, leave
        // the search page open.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void onLeftBackButtonClick() {
    }

    @Override
    protected void onRightButtonClick() {
    }

    @Override
    protected void onBackKeyClick() {
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        // No toolbar is shown; the page has only the search field and the list.
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void setPresenter(@NonNull SearchAddrContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void showDatas(List<BeanSearchItem> beanSearchItems) {
        mAdapter.updateListView(beanSearchItems);
    }

    @Override
    public void showQsAlertMessage(String title, String content) {
        // The title argument is ignored: the alert always has an empty title and a button labelled
        // from gnet_control_i_know.
        super.showAlertDialog("", content, R.string.gnet_control_i_know);
    }

    @Override
    public void showToast(String output) {
        // Forwards to BaseFragment's showToast so the contract method is satisfied.
        super.showToast(output);
    }
}
