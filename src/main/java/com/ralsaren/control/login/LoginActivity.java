/*
 * Hosts the login flow in one content frame, moving between a general, a phone and a company login
 * fragment. Each fragment is paired with a new presenter that gets this activity as its
 * ILoginAction, which lets presenters switch screens or open the main screen. Back either pops the
 * fragment back stack or, at its last entry, leaves for the free entry screen.
 */
package com.ralsaren.control.login;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralsaren.control.ActivityManager;
import com.ralsaren.control.R;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.login.company.CompanyLoginFragment;
import com.ralsaren.control.login.company.CompanyLoginPresenter;
import com.ralsaren.control.login.phone.PhoneLoginFragment;
import com.ralsaren.control.login.phone.PhoneLoginPresenter;
import com.ralsaren.control.main.MainActivity;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

public class LoginActivity extends BaseActivity implements ILoginAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the fullscreen window flag so the status bar shows on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityManager.getInstance().clearBefore();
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
    protected void initData() {
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_login);
    }

    @Override
    protected void setViewsValue() {
        // Reuses any fragment already in the frame, such as one restored after re-creation, and
        // adds a new one only when none is there; the presenter below is built each time either
        // way.
        LoginFragment loginFragment = (LoginFragment) getFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (loginFragment == null) {
            // Create the fragment
            loginFragment = LoginFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), loginFragment,
                    R.id.content_frame);
        }

        // Create the LoginPresenter
        new LoginPresenter(loginFragment, this).setAction(this);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onBackPressed() {
        // With exactly one back stack entry the default back handling runs, then the free entry
        // screen opens and this activity finishes; with zero or several entries popBackStack is
        // called instead.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            Intent intent = new Intent();
            intent.setClass(this, FreeEntryActivity.class);
            intent.addFlags(262144);
            startActivity(intent);
            finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void showLoginByPhone(String phoneNumber) {
        // The current fragment is kept only if it is already a PhoneLoginFragment, and then
        // phoneNumber is not applied to it; anything else in the frame, or nothing, gets a new
        // fragment built from phoneNumber, so the cast below always holds.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null || !(fragment instanceof PhoneLoginFragment)) {
            fragment = PhoneLoginFragment.newInstance(phoneNumber);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment,
                    R.id.content_frame);
        }

        // Initial it
        new PhoneLoginPresenter((PhoneLoginFragment) fragment, this).setListener(this);
    }

    @Override
    public void showLoginByPhone() {
        // Same as the one-argument version, with an empty string passed as the number when a new
        // fragment is built.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null || !(fragment instanceof PhoneLoginFragment)) {
            fragment = PhoneLoginFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment,
                    R.id.content_frame);
        }

        // Initial it
        new PhoneLoginPresenter((PhoneLoginFragment) fragment, this).setListener(this);
    }

    @Override
    public void showLoginByCompany() {
        // Same reuse rule as the phone screens, keyed on CompanyLoginFragment.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null || !(fragment instanceof CompanyLoginFragment)) {
            fragment = CompanyLoginFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment,
                    R.id.content_frame);
        }

        // Initial it
        new CompanyLoginPresenter((CompanyLoginFragment) fragment, this).setListener(this);
    }

    @Override
    public void showMainActivity() {
        // Finishing right after the start removes the login screen, so Back from the main screen
        // does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(262144);
        startActivity(intent);
        finish();
    }
}
