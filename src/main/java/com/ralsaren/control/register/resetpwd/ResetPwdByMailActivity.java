/*
 * Lets the user request a password-reset mail for an email address. The action button is enabled
 * only while the address field has text. A tap checks the address and the network, and
 * doResetEmail then sends the request through MainHttpBusiness. The reply reaches
 * onCbResetByEmail, which shows an error dialog or switches to the sent view, sets isSender and
 * relabels the button so that its next tap closes the screen. The activity registers with
 * MainHttpBusiness in onResume and removes that registration in onStop.
 */
package com.ralsaren.control.register.resetpwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.VerifyUtil;
import com.core.base.BaseHttpActivity;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title : ResetPwdByMailActivity
 * </p>
 * <p>
 * Description : Interface description: 通过邮箱找回密码activity
 * </p>
 */

public class ResetPwdByMailActivity extends BaseHttpActivity {
    @Bind(R.id.id_send_mail_app_bar)
    AppBar mAppBar;
    @Bind(R.id.et_email)
    ClearEditText et_email;
    @Bind(R.id.btn_verify)
    TextView codeBtn;

    @Bind(R.id.id_activity_reset_pwd_email_view)
    View inputView;
    @Bind(R.id.id_activity_al_reset_pwd_email_view)
    View alView;
    @Bind(R.id.layout_reset_email_tv)
    TextView alTv;
    /**
     * False until a reset mail is confirmed sent; it turns codeBtn from sending the request into
     * closing the screen.
     */
    private boolean isSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the fullscreen flag keeps the system status bar visible on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The setup steps are called directly, in this order; getViews must run before
        // setListeners, because binding fills the fields that the listeners use.
        initData();
        getViews();
        setViewsValue();
        setListeners();
        // Starts disabled because the email field is empty; from then on the text watcher enables
        // and disables it.
        codeBtn.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition right after finish makes the exit use the slide-out
        // animation instead of the default one.
        finish();
        overridePendingTransition(R.anim.no_anim,R.anim.out_from_bottom);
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
        setContentView(R.layout.gnet_control_activity_register_resetpwd_mail);
        ButterKnife.bind(this);
    }

    @Override
    protected void setViewsValue() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the addPreSink made in onResume, so the registration lasts from resume to stop.
        MainHttpBusiness.getInstance().removePreSink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainHttpBusiness.getInstance().addPreSink(this);
    }

    @Override
    protected void setListeners() {

        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.out_from_bottom);
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here; the address format is checked when the button is
                // tapped.
                if (s.length()>0) {
                    codeBtn.setEnabled(true);
                } else {
                    codeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a successful send the button shows the confirm label and only closes the
                // screen.
                if (!isSender) {
                    // 判空
                    if (StringUtils.isBlank(et_email.getText().toString())) {
                        showToast(getString(R.string.gnet_control_please_enter_email_address));
                    }
                    // 判断输入邮箱格式是否正确
                    else if (VerifyUtil.isEmailValid(ResetPwdByMailActivity.this, et_email.getText().toString()) != 0) {
                        showToast(getString(R.string.gnet_control_email_format_not_correct));
                    } else if (NetworkUtils.isConnected(ResetPwdByMailActivity.this)) {
                        // 网络请求
                        doResetEmail();
                    } else {
                        // Without a connection no request is sent, and a prompt is shown instead.
                        PromptUtil.prompt(ResetPwdByMailActivity.this,
                                getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
                    }
                }else{
                    finish();
                }
            }
        });

        // The resend link in the sent view calls doResetEmail with the current field text and
        // skips the empty, format and network checks.
        findViewById(R.id.id_layout_reset_email_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResetEmail();
            }
        });
    }

    private void doResetEmail() {
        // The progress dialog stays open until onCbResetByEmail calls cancelDialog.
        showDialog();
        MainHttpBusiness.getInstance().getHttp().sendResetByEmail(et_email.getText().toString());
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; requests go straight through MainHttpBusiness.
        return null;
    }

    /**
     * This and the other empty onCb overrides do nothing; this screen acts only on
     * onCbResetByEmail.
     */
    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {

    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail param) {
        // The progress dialog is closed first, whatever the outcome.
        cancelDialog();
        if (param == null) {
            // A null result is reported with the message that CommonUtil returns for error code
            // 10.
            showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L), R.string.gnet_control_i_know);
        } else if (param.isSuccess()) {
            // Set before the views are swapped, so the next tap on codeBtn finishes the activity.
            isSender = true;
            // The success text is formatted with the address still in the email field.
            alTv.setText(getString(R.string.gnet_control_register_reset_send_success_toast,et_email.getText().toString()));
            inputView.setVisibility(View.GONE);
            alView.setVisibility(View.VISIBLE);
            codeBtn.setText(getString(R.string.gnet_control_common_confirm_btn_title));
        } else {
            // Kept false so the button goes on sending; the user can correct the address and try
            // again.
            isSender = false;
            showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(param.getStatusCode()), R.string.gnet_control_i_know);
        }
    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {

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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
