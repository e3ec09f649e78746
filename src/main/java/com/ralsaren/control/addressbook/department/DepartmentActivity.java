/*
 * Hosts one department's contact list. It loads the layout and keeps the launching intent's
 * extras. It places a DepartmentFragment built from those extras in the content frame, unless one
 * is already there, then creates a DepartmentPresenter that attaches itself to that fragment. A
 * successful search result is passed back to this activity's caller.
 */
package com.ralsaren.control.addressbook.department;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

public class DepartmentActivity extends BaseActivity {

    private Bundle mParamBundle = null;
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

        // These extras become the fragment's arguments, from which it reads the department node to
        // show.
        mParamBundle = getIntent().getExtras();
    }

    @Override
    protected void setViewsValue() {

        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);

        // Reusing a fragment already in the frame avoids stacking a second copy, for example when
        // a restored activity already holds one.
        if (fragment == null || !(fragment instanceof DepartmentFragment)) {

            fragment = DepartmentFragment.newInstance(mParamBundle);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }

        // The presenter is not stored here; its constructor calls setPresenter on the fragment,
        // which needs it before requesting contacts.
        new DepartmentPresenter((DepartmentFragment) fragment, this);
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

        // 257: result from the search screen
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
