/*
 * Shows the address book in one RecyclerView and switches between a personal-contact adapter and
 * an enterprise adapter as the presenter calls back with data. The presenter is injected through
 * setPresenter and asked for enterprise contacts in onActivityCreated, so it must be set before
 * then. Tapping a personal contact opens the detail screen, and the search area opens search, both
 * for a result. An OK result is passed up to the host activity, which then finishes. The side bar
 * letters scroll the personal list, and the bar is hidden once enterprise data is shown.
 */
package com.ralsaren.control.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.OnRecyclerViewItemClickAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.adapter.EnterpriseAdapter;
import com.ralsaren.control.adapter.PersonalAdapter;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.addressbook.search.SearchAddrActivity;
import com.ralsaren.control.bean.BeanInvitation;
import com.ralsaren.control.components.SideBar;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddressBookFragment extends BaseFragment implements AddressBookContract.View {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.sideBar)
    SideBar sideBar;

    private AddressBookContract.Presenter mPresenter;
    private View mView;
    // 数据源
    private List<BeanContactLocal> mDatas;
    private List<BeanInvitation> mEntDatas;
    // Adapter
    private PersonalAdapter mAdapter;
    private EnterpriseAdapter mEntAdapter;
    /**
     * Shared by the detail and search launches, so onActivityResult treats both the same way.
     */
    public static final int REQUEST_CODE = 257;

    private LinearLayoutManager layoutManager;

    public static AddressBookFragment newInstance() {
        Bundle arguments = new Bundle();
        AddressBookFragment fragment = new AddressBookFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the lists here so the adapters built later in setViewsValue receive non-null
        // lists.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists. mPresenter must already be injected, or this call fails.
        mPresenter.getEnterpriseContacts("0");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into BaseFragment's contentFrame with attachToRoot true, so the returned root
        // includes the layout and ButterKnife can find the bound ids in it.
        View view = inflater.inflate(R.layout.gnet_control_fragment_addressbook, contentFrame, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getViews(View mainView) {
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
        mDatas = new ArrayList<>();
        mEntDatas = new ArrayList<>();
    }

    @Override
    protected void setViewsValue() {
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        // Both adapters are built here, but neither is attached until showPersonDatas or
        // showEnterpriseDatas picks one.
        mAdapter = new PersonalAdapter(getActivity(), mDatas);
        mAdapter.init(false);

        mEntAdapter = new EnterpriseAdapter(getActivity(), mEntDatas);
        mEntAdapter.init(true);
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                BeanContactLocal tempItem = (BeanContactLocal) mAdapter.getItemAtPosition(position);
                int userid = 0;
                // An empty or non-numeric user id leaves userid at 0, the same rule SearchAdapter
                // uses.
                if(StringUtils.isNotEmpty(tempItem.getUserId()) && StringUtils.isNumeric(tempItem.getUserId()))
                    userid = Integer.parseInt(tempItem.getUserId());

                ContactData tempData = new ContactData(userid, tempItem.getName(),tempItem.getPhone(),tempItem.getEmail(),tempItem.getAvatar(),"",tempItem.getCompany());
                gotoAddressBookDetailActivity(tempData);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Passes the first character of the touched letter as a char section. A result of
                // -1 means no match and no scroll; otherwise the row is placed 5 pixels below the
                // top.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 5);
                }
            }
        });
    }

    /**
     * 前往通讯录详情
     */
    private void gotoAddressBookDetailActivity(ContactData tempData) {
        Intent tempIntent = new Intent(getActivity(), AddressBookDetailActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from receiving onUserLeaveHint
        // for this launch.
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        tempIntent.putExtras(tempData.toBundle());

        startActivityForResult(tempIntent, REQUEST_CODE);
    }

    @Override
    protected int getMode() {
        return 2;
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
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void showQsDialog() {
        // Shows the dialog only while the fragment is visible, while cancelQsDialog always
        // cancels.
        if (isVisible()) {
            showDialog();
        }
    }


    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void showPersonDatas(List<BeanContactLocal> datas) {
        // Setting the adapter on each call switches the list back from enterprise mode. The side
        // bar is not made visible again here.
        list.setAdapter(mAdapter);
        mDatas = datas;
        mAdapter.updateListView(mDatas);
        // A static field read by SearchAddrActivity that records which list is on screen: 1 here,
        // 0 in the enterprise path.
        SearchAddrActivity.mSearchType = 1;
    }

    @Override
    public void showEnterpriseDatas(List<BeanInvitation> datas, String entName) {
        list.setAdapter(mEntAdapter);
        mEntDatas = datas;
        // The enterprise list has no letter index, so the side bar is hidden.
        mEntAdapter.updateListView(mEntDatas, entName);
        sideBar.setVisibility(View.GONE);
        SearchAddrActivity.mSearchType = 0;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        super.showAlertDialog(title, message, R.string.gnet_control_i_know);
    }

    @Override
    public void setPresenter(@NonNull AddressBookContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick(R.id.id_layout_search_rl)
    void goSearch() {
        Intent tempIntent = new Intent(getActivity(), SearchAddrActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        startActivityForResult(tempIntent, REQUEST_CODE);
    }

    @OnClick(R.id.id_title_bar_right_tv)
    void sync() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for REQUEST_CODE close the host; a cancelled detail or search leaves the
        // fragment as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
