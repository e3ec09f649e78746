/*
 * Hosts the personal address book fragment in one content frame, using the same layout as the
 * detail activity. setViewsValue reuses a PersonalAddrFragment already in the frame, or adds a new
 * one, and then creates a PersonalAddrPresenter for it.
 */
package com.ralsaren.control.addressbook.personalAddr;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

public class PersonalAddrActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        if (tempFragment == null || !(tempFragment instanceof PersonalAddrFragment)) {
            // The new fragment starts with an empty argument bundle.
            tempFragment = PersonalAddrFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), tempFragment, R.id.content_frame);
        }
        // The fragment's onActivityCreated calls its presenter, and mPresenter is set only through
        // setPresenter, so a presenter must be attached to the fragment by then.
        new PersonalAddrPresenter((PersonalAddrFragment) tempFragment, this);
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
