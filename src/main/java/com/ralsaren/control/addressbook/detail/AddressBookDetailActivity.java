/*
 * Hosts the contact detail fragment in one content frame and wires it to its presenter. The intent
 * extras saved in onCreate become the fragment's arguments. setViewsValue reuses an
 * AddressBookDetailFragment already in the frame, or adds a new one, and then builds a presenter
 * that attaches itself to that fragment.
 */
package com.ralsaren.control.addressbook.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

public class AddressBookDetailActivity extends BaseActivity {
    private Bundle mParamBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are passed as the fragment's arguments, and the fragment rebuilds the contact
        // from them; read before BaseActivity.onCreate runs getViews and setViewsValue.
        mParamBundle = getIntent().getExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_invitation_personal);
    }

    @Override
    protected void setViewsValue() {
        Fragment tempFragment = getFragmentManager().findFragmentById(R.id.content_frame);
        // After the activity is recreated, the fragment manager may already hold the fragment in
        // the frame, so a second one is added only when none is found.
        if (tempFragment == null || !(tempFragment instanceof AddressBookDetailFragment)) {
            tempFragment = AddressBookDetailFragment.newInstance(mParamBundle);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), tempFragment, R.id.content_frame);
        }
        // The presenter is not stored here; the fragment keeps the only reference through
        // setPresenter, which is why getPresenter below returns null.
        new AddressBookDetailPresenter((AddressBookDetailFragment) tempFragment,this);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

}
