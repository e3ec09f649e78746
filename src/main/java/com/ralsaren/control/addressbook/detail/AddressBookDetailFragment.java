/*
 * Shows one contact's name, phone, email, position and organization, rebuilt from the fragment
 * arguments, and lets the user pick that contact's number. initView inflates the layout, restores
 * the contact and binds the button, getViews finds the text views, and setViewsValue fills them
 * in. gotoVoice adds the number to the shared ContactCollection singleton and returns the whole
 * collected list to the calling screen as an OK result, then finishes the activity.
 */
package com.ralsaren.control.addressbook.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.R;
import com.ralsaren.control.bean.BeanCollection;
import com.ralsaren.control.bean.ContactCollection;
import com.ralsaren.control.util.ThemeUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.io.Serializable;

public class AddressBookDetailFragment extends BaseFragment implements AddressBookDetailContract.View {

    /**
     * Set only through setPresenter, which the presenter's constructor calls from the activity's
     * setViewsValue.
     */
    private AddressBookDetailContract.Presenter mPresenter = null;
    /**
     * May be null, so setViewsValue and gotoVoice both check it before reading any field.
     */
    private ContactData mContactData;
    private TextView tvName,tvPhone,tvEmail,tvPosition,tvDepartment;

    public static AddressBookDetailFragment newInstance(Bundle param) {
        AddressBookDetailFragment tempFragment = new AddressBookDetailFragment();
        tempFragment.setArguments(param);
        return tempFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    protected android.view.View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is attached to contentFrame, the container held by BaseFragment, not to the
        // container argument.
        android.view.View view = inflater.inflate(R.layout.gnet_control_fragment_addressbook_detail, contentFrame, true);
        // The arguments are the intent extras that PersonalAddrFragment built with
        // ContactData.toBundle.
        mContactData = ContactData.fromBundle(getArguments());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getViews(android.view.View view) {
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvPosition = (TextView) view.findViewById(R.id.tvPosition);
        tvDepartment = (TextView) view.findViewById(R.id.tvDepartment);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
    }

    @Override
    protected void setViewsValue() {
        // With no contact, the user gets a toast and the text views keep their layout defaults.
        if(mContactData == null){
            showToast(getString(R.string.gnet_control_no_contact_information));
            return;
        }
        tvName.setText(mContactData.getName());
        tvPhone.setText(mContactData.getPhone());
        tvEmail.setText(mContactData.getEmail());
        tvPosition.setText(mContactData.getPosition());
        tvDepartment.setText(mContactData.getOrganization());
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
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return BaseFragment.TOOL_BAR_TYPE.NO_TOOL_BAR;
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
    public void showToast(String tips) {
        super.showToast(tips);
    }

    @Override
    public void setPresenter(@NonNull AddressBookDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick(R.id.btnVoice)
    void gotoVoice() {
        if (mContactData == null) {
            showToast(getString(R.string.gnet_control_no_contact_information));
            return;
        }
        String number = mContactData.getPhone();
        // The phone number fills both the second and third arguments and also seeds the avatar
        // chosen by ThemeUtil.getRandomAvator.
        BeanCollection beanCollection = new BeanCollection(0, number, number
                , "", ThemeUtil.getRandomAvator(number));
        // The collection is a process-wide singleton, so contacts added on earlier visits stay in
        // it and are returned along with this one.
        ContactCollection.getInstance().addContact(beanCollection);
        // If the collection comes back null or empty, nothing is returned and the detail screen
        // stays open.
        if (ContactCollection.getInstance().getContacts() != null && ContactCollection.getInstance().getContacts().size() > 0) {
            Intent data = new Intent();
            data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The list must be Serializable for this cast to succeed; PersonalAddrFragment
            // forwards this intent unchanged, so the "contracts" key reaches its caller as written
            // here.
            data.putExtra("contracts", (Serializable) ContactCollection.getInstance().getContacts());
            // This result arrives at PersonalAddrFragment as request code 257.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
