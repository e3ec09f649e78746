/*
 * Host screen for the address book. It places one AddressBookFragment in content_frame and binds a
 * new AddressBookPresenter to it. A contact chosen in a screen that the fragment opened is passed
 * back to this activity's own caller, and this activity then closes. The presenter registers
 * itself on the fragment in its constructor, so setViewsValue creates it only after the fragment
 * is in place.
 */
package com.ralsaren.control.addressbook;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

/**
 * 通讯录首页（企业通讯录与个人通讯录入口），选中的联系人以"contracts"返回
 */
public class AddressBookActivity extends BaseActivity {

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
        // An AddressBookFragment already in content_frame is reused rather than added again. In
        // every other case a new one is added, which keeps the cast below valid.
        if (tempFragment == null || !(tempFragment instanceof AddressBookFragment)) {
            tempFragment = AddressBookFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), tempFragment, R.id.content_frame);
        }
        new AddressBookPresenter((AddressBookFragment) tempFragment, this);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A department or member opened from the company list; its chosen contact goes on
        // to whoever started this activity, and this screen then closes.
        if (requestCode == AddressBookFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The intent is passed on unchanged, so the caller reads the same extras that the
            // inner screen set.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
