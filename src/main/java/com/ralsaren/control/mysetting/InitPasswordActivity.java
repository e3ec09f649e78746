/*
 * Lets the user set a new password by typing it twice, sends it through MainHttpBusiness, and
 * returns to the caller on success. onCreate runs initData, getViews, setViewsValue and
 * setListeners in that order: intent extras are read first, the views are then found, OK starts
 * disabled, and finally listeners wire up enabling, validation and the show/hide toggles. The
 * activity registers itself with MainHttpBusiness in onResume and removes itself in onStop. The
 * reset reply is handled in onCbResetPassword, which closes the progress dialog and either
 * finishes with RESULT_OK and action "resetpwd" or shows an error alert.
 */
package com.ralsaren.control.mysetting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BaseHttpActivity;
import com.core.base.BasePresenter;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

/**
 * 初始化密码
 */

public class InitPasswordActivity extends BaseHttpActivity {
    private RelativeLayout rl_ret = null;
    private TextView tv_title = null;
    private ClearEditText et_pwd = null;
    private ClearEditText et_pwd2 = null;
    private Button btnOk = null;
    /**
     * Stays null when the "logindata" extra is absent; the reset request then goes out with an
     * empty user id.
     */
    private LoginData mLoginData = null;
    /**
     * Defaults to an empty string, so the "+" stripping and the request still get a non-null value
     * when the extra is missing.
     */
    private String mCountryCode = "";
    private String mPhoneNum = "";
    private ImageView mNewSwitchPassword;
    private ImageView mConfirmSwitchPassword;
    /**
     * 首次创建实例时候调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getViews must run before setViewsValue and setListeners, because both
        // use the views it looks up.
        super.onCreate(savedInstanceState);

        // 初始化数据
        initData();

        // 初始化视图
        getViews();

        // 设置视图上需要显示的数据
        setViewsValue();

        // 设置监听
        setListeners();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with addPreSink in onResume, so this activity is registered with MainHttpBusiness
        // only between onResume and onStop.
        MainHttpBusiness.getInstance().removePreSink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainHttpBusiness.getInstance().addPreSink(this);
    }

    /**
     * 监听back键，back的时候finish界面，配合anim中设置的动画，在finish的时候达到页面从底部退出的效果
     */
    @Override
    public void onBackPressed() {
        CLogCatAdapter.i("onBackPressed", "onBackPressed");
        finish();
        // Called right after finish so the exit uses out_from_bottom instead of the default
        // transition.
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }

    @Override
    protected void initData() {
        // Each extra is read only if present, so fields not passed by the caller keep their
        // defaults.
        if (getIntent() != null && getIntent().hasExtra("logindata")) {
            mLoginData = (LoginData) getIntent().getSerializableExtra("logindata");
        }
        if (getIntent() != null && getIntent().hasExtra("country_code")) {
            mCountryCode = getIntent().getStringExtra("country_code");
        }
        if (getIntent() != null && getIntent().hasExtra("phone")) {
            mPhoneNum = getIntent().getStringExtra("phone");
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        // 设置页面
        setContentView(R.layout.gnet_control_activity_mysetting_initpwd);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_ret = (RelativeLayout) findViewById(R.id.rl_ret);
        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
        et_pwd2 = (ClearEditText) findViewById(R.id.et_pwd2);
        btnOk = (Button) findViewById(R.id.btnOk);
        et_pwd.setTypeface(Typeface.DEFAULT);
        et_pwd2.setTypeface(Typeface.DEFAULT);
        mNewSwitchPassword = (ImageView) findViewById(R.id.new_switch_password);
        mConfirmSwitchPassword = (ImageView) findViewById(R.id.confirm_switch_password);
    }

    @Override
    protected void setViewsValue() {
        tv_title.setText(getString(R.string.gnet_control_setting_password));
        // OK starts disabled and is enabled only by the text watchers below.
        btnOk.setEnabled(false);
    }

    @Override
    protected void setListeners() {
        rl_ret.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 结束
                finish();
            }
        });


        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables OK only when this field has any character and the other field is not
                // blank. For example, "abc" here with only spaces in the confirm field leaves OK
                // disabled. The reverse case, spaces here and "abc" there, enables it, and the
                // click handler then rejects the blank field.
                if (s.length() > 0 && StringUtils.isNotBlank(et_pwd2.getText().toString())) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_pwd2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the first watcher, with the roles of the two fields swapped.
                if (s.length() > 0 && StringUtils.isNotBlank(et_pwd.getText().toString())) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideInputMethodPanel();
                // Checks run in a fixed order (new password blank, confirm blank, mismatch, then
                // length), and only the first failing check shows a toast.
                if (StringUtils.isBlank(et_pwd.getText().toString())) {
                    showToast(getString(R.string.gnet_control_enter_new_password));
                } else if (StringUtils.isBlank(et_pwd2.getText().toString())) {
                    showToast(getString(R.string.gnet_control_please_input_confirm_new_password));
                } else if (!StringUtils.equals(et_pwd.getText().toString(), et_pwd2.getText().toString())) {
                    showToast(getString(R.string.gnet_control_password_is_not_consistent));
                } else {
                    String sNewPass = et_pwd.getText().toString();
                    // Accepts lengths 6 to 20 inclusive: "abcde" (5) is rejected, while a
                    // 20-character password passes and a 21-character one does not.
                    if (sNewPass.length() < 6
                            || sNewPass.length() > 20) {
                        showToast(getString(R.string.gnet_control_password_contains_at_least_six_characters));
                    } else {
                        // Removes every "+" from the country code, so "+1" is sent as "1".
                        String strCountryCode = StringUtils.replace(mCountryCode, "+", "");
                        // The dialog shown here is closed in onCbResetPassword.
                        InitPasswordActivity.this.showDialog();
                        // With login data, the user id is converted to a string by concatenation;
                        // without it, an empty id is sent with the same password, country code and
                        // phone.
                        if (mLoginData != null) {
                            MainHttpBusiness.getInstance().getHttp().resetPassword(
                                    "" + mLoginData.getUserId(), et_pwd.getText().toString(),
                                    strCountryCode, mPhoneNum);
                        } else {
                            MainHttpBusiness.getInstance().getHttp().resetPassword(
                                    "", et_pwd.getText().toString(),
                                    strCountryCode, mPhoneNum);
                        }
                    }
                }
            }
        });

        mNewSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of the icon records whether the password is currently shown.
                // Not selected switches to plain text, and selected switches back to masked dots.
                if (!mNewSwitchPassword.isSelected()) {
                    mNewSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewSwitchPassword.setSelected(true);
                } else {
                    mNewSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewSwitchPassword.setSelected(false);
                }
                // Moves the cursor back to the end of the text after the transformation method
                // changes.
                et_pwd.setSelection(et_pwd.getText().toString().length());
            }
        });

        mConfirmSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mConfirmSwitchPassword.isSelected()) {
                    mConfirmSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmSwitchPassword.setSelected(true);
                } else {
                    mConfirmSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmSwitchPassword.setSelected(false);
                }
                et_pwd2.setSelection(et_pwd2.getText().toString().length());
            }
        });
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected IPresenter getPresenter() {
        // A new BasePresenter is created on each call.
        return new BasePresenter();
    }

    /**
     * This screen acts only on onCbResetPassword and onCbResetRequestNew; the other callbacks are
     * left empty.
     */
    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {

    }

    @Override
    public void onCbResetPassword(CbResetPassword param) {
        super.onCbResetPassword(param);
        // Closes the progress dialog opened by the OK click before the outcome is handled.
        InitPasswordActivity.this.cancelDialog();
        // A status of 0 counts as success. A reply with data but a non-zero status is shown as a
        // converted error message, and a reply with no data falls back to error code 10.
        if (param != null && param.getData() != null && param.getData().status == 0) {
            Intent tempIntent = new Intent();
            tempIntent.putExtra("action", "resetpwd");
            tempIntent.addFlags(262144);
            //设置返回数据
            setResult(RESULT_OK, tempIntent);
            finish();
        } else if (param != null && param.getData() != null) {
            // The network status is first converted by CCommonErrorCode and then turned into text
            // by CommonUtil.
            InitPasswordActivity.this.showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(param.getData().status)));
        } else {
            InitPasswordActivity.this.showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail param) {

    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {

    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo param) {

    }

    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus param) {

    }

    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference param) {

    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {

    }

    @Override
    public void onCbGetUserIcon(CbGetUserIcon param) {

    }

    @Override
    public void onCbApplyNew(CbApplyNew param) {

    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo param) {

    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew param) {
        // Applies the same three-way outcome as onCbResetPassword, but without calling super or
        // cancelDialog.
        if (param != null && param.getData() != null && param.getData().status == 0) {
            Intent tempIntent = new Intent();
            tempIntent.putExtra("action", "resetpwd");
            tempIntent.addFlags(262144);
            //设置返回数据
            setResult(RESULT_OK, tempIntent);
            finish();
        } else if (param != null && param.getData() != null) {
            InitPasswordActivity.this.showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(param.getData().status)));
        } else {
            InitPasswordActivity.this.showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbRemoteServerList(CbRemoteServerList param) {

    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig param) {

    }

    @Override
    public void onCbBoxConferences(CbBoxConferences param) {

    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp param) {

    }

    @Override
    public void onCbGetBillingCode(CbGetBillingCode param) {

    }
}
