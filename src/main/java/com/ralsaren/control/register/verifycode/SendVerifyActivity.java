/*
 * Hosts the send-verify-code screen as a single fragment. initData copies the launching intent's
 * action, phone, name and country_code extras into fields, and setViewsValue passes them to
 * SendVerifyFragment.newInstance under the same keys. It then wires a SendVerifyPresneter to that
 * fragment, with this activity as the presenter's context. Back navigation closes the activity
 * with a slide-out-to-bottom animation.
 */
package com.ralsaren.control.register.verifycode;

import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

/**
 * 获取验证码界面(重置密码)
 */
public class SendVerifyActivity extends BaseNotFullScreenActivity {

    /**
     * Filled by initData and read by setViewsValue; the "" defaults stand whenever the intent
     * lacks that extra.
     */
    private String mVerifyCodeType = "";
    private String mPhoneNum = "";
    private String mCountryCode = "";
    private String mName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getMode()
    {
        return 1;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish so that the closing uses no_anim for the screen underneath and
        // out_from_bottom for this one.
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }

    @Override
    protected void initData()
    {
        if(this.getIntent() != null && this.getIntent().hasExtra("action")) {
            mVerifyCodeType = this.getIntent().getStringExtra("action");
        }
        if(this.getIntent() != null && this.getIntent().hasExtra("phone")){
            mPhoneNum = this.getIntent().getStringExtra("phone");
        }
        if(this.getIntent() != null && this.getIntent().hasExtra("name")){
            mName = this.getIntent().getStringExtra("name");
        }
        if(this.getIntent() != null && this.getIntent().hasExtra("country_code")){
            mCountryCode = this.getIntent().getStringExtra("country_code");
        }
    }

    @Override
    protected IPresenter getPresenter()
    {
        return null;
    }

    @Override
    protected View getSnackbarOfParentView()
    {
        return null;
    }

    @Override
    protected void getViews()
    {
        setContentView(R.layout.gnet_control_activity_register_sendverify);
    }

    @Override
    protected void setViewsValue()
    {
        /**
         * 通过findFragmentById来判断fragment是否已经被重新创建出来
         * (注:当按下home键->杀死程序->从历史页面重建)
         */
        SendVerifyFragment sendVerifyFragment =
                (SendVerifyFragment) getFragmentManager().findFragmentById(R.id.frame_content);

        // A fragment is created and added only when frame_content holds none yet. After the
        // process is rebuilt from history, the fragment manager restores the old fragment, and
        // adding another would stack two. The presenter is built on every call, whether the
        // fragment is new or restored, because its constructor hands itself to the fragment
        // through setPresenter, and a freshly restored fragment has no presenter.
        if(sendVerifyFragment == null) {
            sendVerifyFragment = SendVerifyFragment.newInstance(mVerifyCodeType,mPhoneNum,mName,mCountryCode);
            ActivityUtils.addFragmentToActivity(getFragmentManager(),
                    sendVerifyFragment, R.id.frame_content);
        }
        //创建presenter
        new SendVerifyPresneter(sendVerifyFragment, this);
    }

    @Override
    protected void setListeners()
    {

    }
}
