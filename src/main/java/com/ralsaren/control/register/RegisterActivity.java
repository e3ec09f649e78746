/*
 * Hosts the registration screen. It loads the layout that holds frame_content, adds a
 * RegisterFragment there when none exists, and creates a RegisterPresneter that binds itself to
 * the fragment. Back and finish both close with a slide-out-to-bottom animation.
 */
package com.ralsaren.control.register;

import android.os.Bundle;
import android.view.View;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

/**
 * 注册页面
 *
 */

public class RegisterActivity extends BaseNotFullScreenActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
        CLogCatAdapter.i("onBackPressed", "onBackPressed");
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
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
        setContentView(R.layout.gnet_control_activity_register);
    }

    @Override
    protected void setViewsValue() {
        RegisterFragment registerFragment =
                (RegisterFragment) getFragmentManager().findFragmentById(R.id.frame_content);
        // Reuses a fragment already in frame_content, for example after recreation. The presenter
        // is created each time and attaches through the fragment's setPresenter.
        if (registerFragment == null) {
            // Create the fragment
            registerFragment = RegisterFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), registerFragment, R.id.frame_content);
        }
        // Create the presenter
        new RegisterPresneter(registerFragment, this);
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
        // Returns null because the presenter is held by the fragment.
        return null;
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }
}
