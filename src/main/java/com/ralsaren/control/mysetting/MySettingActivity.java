/*
 * Hosts the settings screen: MySettingFragment goes in content_frame and is paired with a new
 * MySettingPresenter, using the base activity's hooks (getViews sets the layout, setViewsValue
 * wires the fragment). When the user has no password yet, the activity can also add a
 * SetPasswordFragment in its own container. The fragment's password row is refreshed on each
 * resume, so a password set elsewhere shows on return.
 */
package com.ralsaren.control.mysetting;

import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.ralsaren.control.register.verifycode.SetPasswordFragment;
import com.ralsaren.control.register.verifycode.SetPasswordPresenter;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

public class MySettingActivity extends BaseNotFullScreenActivity {

    private MySettingPresenter mPresenter = null;
    private MySettingFragment mMainFragment;
    @Override
    protected void initData() {

    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_mysetting);
    }

    @Override
    protected void setViewsValue() {
        // Looks for a fragment already in the container first, so a recreated activity reuses it
        // instead of stacking a second copy.
        mMainFragment = (MySettingFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        if (mMainFragment == null) {
            mMainFragment = MySettingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), mMainFragment, R.id.content_frame);
        }
        // A new presenter is built each time, bound to whichever fragment instance is now in the
        // container.
        mPresenter = new MySettingPresenter(mMainFragment, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMainFragment != null) {
            // The null check covers a resume that comes before setViewsValue has assigned the
            // fragment.
            mMainFragment.updateShowPasswordState();
        }
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry, default back handling runs; with more, only the top
        // fragment is popped and the activity stays.
        if(getFragmentManager().getBackStackEntryCount() == 1 ) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * 设置初始密码
     */
    public void setInitPassword() {
        // Reuses a SetPasswordFragment already in the set_password container, adds one if absent,
        // then binds a new SetPasswordPresenter to it on every call.
        SetPasswordFragment setpwdFragment = (SetPasswordFragment) getFragmentManager().findFragmentById(R.id.set_password);
        if (setpwdFragment == null) {
            setpwdFragment = SetPasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), setpwdFragment, R.id.set_password);
        }
        new SetPasswordPresenter(setpwdFragment, this);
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
        return mPresenter;
    }

}
