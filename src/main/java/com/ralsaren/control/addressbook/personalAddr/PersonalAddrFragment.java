/*
 * Lists the user's local contacts in a RecyclerView with a letter side bar and lets the user open
 * a contact's details, search, or sync. The presenter is asked for local contacts in
 * onActivityCreated and returns them through showPersonDatas, which refreshes the adapter. The
 * detail and search screens are both started with request code 257. An OK result from either is
 * passed on unchanged as this activity's own result, and the activity then finishes, so a pick
 * made one screen deeper reaches the original caller.
 */
package com.ralsaren.control.addressbook.personalAddr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.OnRecyclerViewItemClickAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.adapter.PersonalAdapter;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.addressbook.search.SearchAddrActivity;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.SideBar;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.db.bean.BeanContactLocal;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PersonalAddrFragment extends BaseFragment implements PersonalAddrContract.View {

    private PersonalAddrContract.Presenter mPresenter = null;
    private RecyclerView list = null;
    private PersonalAdapter mAdapter = null;
    /**
     * Starts as an empty list in initData so the adapter never gets null, and is replaced by the
     * list given to showPersonDatas.
     */
    private List<BeanContactLocal> mDatas = null;

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind in initView.
     */
    @Bind(R.id.id_address_book_app_bar)
    AppBar mAppBar;

    private SideBar sideBar;
    private LinearLayoutManager layoutManager;

    public static PersonalAddrFragment newInstance() {
        Bundle param = new Bundle();
        PersonalAddrFragment tempFragment = new PersonalAddrFragment();
        tempFragment.setArguments(param);
        return tempFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here, so mDatas exists before setViewsValue builds the adapter from it.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // This needs mPresenter to be set already; the hosting activity attaches it through the
        // presenter it creates in setViewsValue.
        mPresenter.getLocalContacts();
    }

    @Override
    protected android.view.View initView(LayoutInflater inflater, ViewGroup container) {
        android.view.View view = inflater.inflate(R.layout.gnet_control_fragment_addressbook, contentFrame, true);
        // Binding after inflation fills mAppBar and wires the search and sync clicks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getViews(android.view.View view) {
        list = (RecyclerView) view.findViewById(R.id.list);
        sideBar = (SideBar) view.findViewById(R.id.sideBar);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
        mDatas = new ArrayList<>();
    }

    @Override
    protected void setViewsValue() {
        mAppBar.setTitle(getResources().getText(R.string.gnet_control_addr_person).toString());
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        mAdapter = new PersonalAdapter(getActivity(), mDatas);
        mAdapter.init(false);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                super.onItemClick(view, position);
                // The adapter returns a plain object, so the item is cast back to the bean type it
                // was built from.
                BeanContactLocal tempItem = (BeanContactLocal) mAdapter.getItemAtPosition(position);
                int userid = 0;
                // Only digit strings are parsed: "12345" gives 12345, "abc" or null keeps 0, and
                // "99999999999" passes isNumeric but overflows int, so parseInt throws and the id
                // falls back to 0.
                if (StringUtils.isNumeric(tempItem.getUserId())) {
                    try {
                        userid = Integer.parseInt(tempItem.getUserId());
                    } catch (NumberFormatException e) {
                        userid = 0;
                    }
                }
                ContactData tempData = new ContactData(userid,
                        tempItem.getName(),
                        tempItem.getPhone(),
                        tempItem.getEmail(),
                        tempItem.getAvatar(),
                        "",
                        tempItem.getCompany());
                // The detail screen rebuilds this contact from the bundle made by toBundle.
                gotoAddressBookDetailActivity(tempData);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; the adapter returns -1
                // when no section starts with it, and then the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Scrolls so the section's first row sits 5 pixels below the top, rather than
                    // only making it visible.
                    layoutManager.scrollToPositionWithOffset(position, 5);
                }
            }
        });
    }

    private void gotoAddressBookDetailActivity(ContactData tempData) {
        Intent tempIntent = new Intent(getActivity(), AddressBookDetailActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtras(tempData.toBundle());
        // Uses the same request code as goSearch, so onActivityResult handles both screens with a
        // single check.
        startActivityForResult(tempIntent, 257);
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
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return BaseFragment.TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void setPresenter(@NonNull PersonalAddrContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showPersonDatas(List<BeanContactLocal> datas) {
        // The adapter is set again before its data is replaced, in case the list was left without
        // it.
        list.setAdapter(mAdapter);
        // The field takes the new list so later reads match what the adapter shows.
        mDatas = datas;
        mAdapter.updateListView(mDatas);
    }

    @Override
    public void showToast(String tips) {
        super.showToast(tips);
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        // Shows the message with an empty title and a single button labelled from
        // gnet_control_i_know.
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }


    @OnClick(R.id.id_layout_search_rl)
    void goSearch() {
        Intent tempIntent = new Intent(getActivity(), SearchAddrActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // A result from the search screen is handled by onActivityResult, the same as one from the
        // detail screen.
        startActivityForResult(tempIntent, 257);
    }


    @OnClick(R.id.id_title_bar_right_tv)
    void sync() {
        // Sync is left entirely to the presenter; new contacts come back through showPersonDatas.
        mPresenter.syscLoaclBook();
    }

    /**
     * Passes a successful result from the detail or search screen on to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code is ignored, and the list stays open.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            // The intent is forwarded unchanged, so extras such as "contracts" from the detail
            // screen reach this activity's caller.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }


}
