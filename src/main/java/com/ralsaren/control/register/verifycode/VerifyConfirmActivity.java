/*
 * Hosts the verification-code confirmation screen. initData copies the action, phone, name and
 * country code extras into fields, and getViews sets the layout. setViewsValue reuses the fragment
 * already in frame_content or creates one from those fields, then builds a VerifyConfirmPresneter
 * around it. initData must have run before setViewsValue for a new fragment to receive the extras.
 */
package com.ralsaren.control.register.verifycode;

import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

/**
 * 验证码确认界面
 */
public class VerifyConfirmActivity extends BaseNotFullScreenActivity {
    /**
     * Each field stays an empty string when its extra is absent from the intent.
     */
    private String mVerifyCodeType = "";
    private String mPhoneNum = "";
    private String mCountryCode = "";
    private String mName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set right after finish so that it applies to this activity's
        // close.
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }

    @Override
    protected void initData() {
        if (getIntent() != null && getIntent().hasExtra("action")) {
            mVerifyCodeType = getIntent().getStringExtra("action");
        }

        if (getIntent() != null && getIntent().hasExtra("phone")) {
            mPhoneNum = getIntent().getStringExtra("phone");
        }
        if (getIntent() != null && getIntent().hasExtra("name")) {
            mName = getIntent().getStringExtra("name");
        }
        if (getIntent() != null && getIntent().hasExtra("country_code")) {
            mCountryCode = getIntent().getStringExtra("country_code");
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_register_sendverify_confirm);
    }

    @Override
    protected void setViewsValue() {
        // After recreation the fragment manager restores the fragment, so looking it up first
        // avoids adding a second one.
        VerifyConfirmFragment recordEvaluationFragment = (VerifyConfirmFragment) getFragmentManager().findFragmentById(R.id.frame_content);
        if (recordEvaluationFragment == null) {
            recordEvaluationFragment = VerifyConfirmFragment.newInstance(mVerifyCodeType, mPhoneNum, mName, mCountryCode);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), recordEvaluationFragment, R.id.frame_content);
        }

        // A new presenter is built on every call, including when the fragment was reused.
        new VerifyConfirmPresneter(recordEvaluationFragment, VerifyConfirmActivity.this);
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
