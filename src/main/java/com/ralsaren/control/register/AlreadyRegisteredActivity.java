/*
 * Hosts the already-registered screen. It reads the phone number from the launching intent, places
 * AlreadyRegisteredFragment in frame_content and creates the presenter, which binds itself to that
 * fragment. Closing by back or by finish plays a slide-out-to-bottom animation.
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
 * 手机号已注册页面
 *
 */

public class AlreadyRegisteredActivity extends BaseNotFullScreenActivity {

    /**
     * Stays empty when the intent has no "phone" extra.
     */
    private String mPhoneNum = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
        CLogCatAdapter.i("onBackPressed", "onBackPressed");
        // finish already sets the exit animation, and it is set again right after.
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }


    @Override
    protected void initData() {
        if(getIntent()!=null && getIntent().hasExtra("phone")) {
            mPhoneNum = getIntent().getStringExtra("phone");
        }
    }


    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_already_register);
    }

    @Override
    protected void setViewsValue() {
        // An existing fragment, such as one restored after recreation, is reused rather than
        // adding a second. A new presenter is created either way and registers itself with the
        // fragment through setPresenter.
        AlreadyRegisteredFragment registerFragment =
                (AlreadyRegisteredFragment) getFragmentManager().findFragmentById(R.id.frame_content);
        if (registerFragment == null) {
            // Create the fragment
            registerFragment = AlreadyRegisteredFragment.newInstance(mPhoneNum);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), registerFragment, R.id.frame_content);
        }
        // Create the presenter
        new AlreadyRegisterPresneter(registerFragment, this);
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
