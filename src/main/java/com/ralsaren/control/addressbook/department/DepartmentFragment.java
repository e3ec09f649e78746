/*
 * Shows the members of one department as a list. The node to show comes from the fragment's
 * arguments, its id goes to the presenter to fetch contacts, and the presenter's reply replaces
 * the adapter's data. setPresenter must be called before setViewsValue runs, since that step uses
 * mPresenter at once. Tapping the search row opens the search screen, and its successful result
 * closes the hosting activity with that result.
 */
package com.ralsaren.control.addressbook.department;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.R;
import com.ralsaren.control.adapter.EnterpriseAdapter;
import com.ralsaren.control.addressbook.search.SearchAddrActivity;
import com.ralsaren.control.bean.BeanInvitation;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.SideBar;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.http.resp.bean.NodeData;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：部门
 */
public class DepartmentFragment extends BaseFragment implements DepartmentContract.View {

    @Bind(R.id.id_address_book_app_bar)
    AppBar mAppBar;
    @Bind(R.id.id_title_bar_right_tv)
    TextView    rightTv;
    private DepartmentContract.Presenter mPresenter = null;
    private RecyclerView          list        = null;
    private List<BeanInvitation>  mEntDatas   = null;
    private EnterpriseAdapter mEntAdapter = null;
    private SideBar               sideBar     = null;

    // 通讯录数据源
    private NodeData mNodeData = null;

    /**
     * Stores the bundle as arguments; initView later turns it into the NodeData whose id and name
     * this screen uses.
     */
    public static DepartmentFragment newInstance(Bundle b) {

        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Creates mEntDatas here so the adapter built in setViewsValue starts from a non-null,
        // empty list.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // Inflates straight into the base class's contentFrame, attaching it, then binds the
        // annotated fields so mAppBar and rightTv are usable in setViewsValue.
        View view = inflater.inflate(R.layout.gnet_control_fragment_addressbook, contentFrame, true);
        ButterKnife.bind(this,view);
        mNodeData = NodeData.fromBundle(getArguments());
        return view;
    }

    @Override
    protected void getViews(View view) {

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
        mEntDatas = new ArrayList<BeanInvitation>();
    }

    @Override
    protected void setViewsValue() {

        // Node id 42, for example, is sent as "42"; the reply reaches showEnterpriseDatas through
        // the presenter.
        int nodeId = mNodeData.getNode_id();
        mPresenter.getEnterpriseContacts(Integer.toString(nodeId));
        mAppBar.setTitle(mNodeData.getName());
        // The sync text is bound but hidden, so sync cannot be reached from this screen.
        sideBar.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        list.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        mEntAdapter = new EnterpriseAdapter(getActivity(), mEntDatas);
        mEntAdapter.init(false);
        list.setAdapter(mEntAdapter);
    }

    @Override
    protected void setListeners() {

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
    public void showWaittingDialog(boolean isShow) {

        if (isShow) {
            super.showDialog();
        } else {
            super.cancelDialog();
        }
    }

    @Override
    public void showEnterpriseDatas(List<BeanInvitation> datas) {

        // The field now points at the presenter's new list, and the adapter receives that same
        // list.
        this.mEntDatas = datas;
        mEntAdapter.updateListView(mEntDatas, "");
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        // The title argument is not used; an empty title is shown with a single acknowledgment
        // button.
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    @Override
    public void setPresenter(@NonNull DepartmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.id_layout_search_rl)
    void goSearch(){
        Intent tempIntent = new Intent(getActivity(), SearchAddrActivity.class);
        tempIntent.addFlags(262144);
        // Request code 257 lets onActivityResult pick out the search screen's reply.
        startActivityForResult(tempIntent, 257);
    }
    @OnClick(R.id.id_title_bar_right_tv)
    void sync(){
        // Only shows a short toast; the text that triggers it is hidden in setViewsValue.
        Toast.makeText(getActivity(),"DepartmentFragment",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A successful search result ends the hosting activity with the same result intent, as the
        // activity's own handler also does.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

}
