/*
 * Lets the user enter a new email address, sends it through the shared presenter, and shows
 * whether sending worked. The static mPresenter connects the screen: initData passes this view to
 * it through initEmailView, setViewsValue prefills the current email from its data, and sendEmail
 * forwards a validated address to modifyEmail while a progress dialog shows. The result comes back
 * through onEmailSend, which either switches the screen to a sent state, where OK just closes, or
 * shows the error. A "not received" link opens an action sheet whose resend option sends the
 * address in the field again.
 */
package com.ralsaren.control.mysetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ActionSheet;
import com.ralsaren.control.components.ClearEditText;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.http.CacheData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改邮箱页面
 */
public class ModifyEmailActivity extends BaseNotFullScreenActivity
        implements MySettingContract.EmailView, ActionSheet.ActionSheetListener {
    /**
     * The caller sets this static presenter before launching, and onDestroy clears it once the
     * screen finishes (a rotation keeps it). While it is null, initData skips view setup and the
     * email field starts empty.
     */
    public static MySettingContract.Presenter mPresenter = null;
    private RelativeLayout rlPopupMenus;
    private TextView btnOk, tvResult, tvNoRecvEmail;
    private TextView tvCancel, tvRetry;
    private ClearEditText etEmail;
    private int mState = 0;// 流程：输入邮箱->OK->询问邮箱是否收到->点击是->退出，点击否->邮箱重发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null && isFinishing()) {
            mPresenter = null;
        }
    }

    @Override
    protected void initData() {
        // Resets the flow state to "entering email" each time the data is initialised.
        mState = 0;
        if (mPresenter != null) {
            mPresenter.initEmailView(this);
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_mysetting_email);
        etEmail = (ClearEditText) findViewById(R.id.etEmail);
        btnOk = (TextView) findViewById(R.id.btnOk);
        tvResult = (TextView) findViewById(R.id.tvResult);
        tvNoRecvEmail = (TextView) findViewById(R.id.tvNoRecvEmail);
        rlPopupMenus = (RelativeLayout) findViewById(R.id.rlPopupMenus);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
    }

    @Override
    protected void setViewsValue() {
        btnOk.setEnabled(false);
        String email = "";
        if (mPresenter != null) {
            // Prefills the field from the presenter's setting data; with no presenter, the field
            // starts empty.
            email = mPresenter.getMySettingData().getEmail();
        }
        etEmail.setText(email);
        if (!TextUtils.isEmpty(email)) {
            etEmail.setSelection(email.length());
        }
        // OK is enabled only when a prefilled email exists; afterwards the text watcher keeps it
        // in step with the field.
        btnOk.setEnabled(!TextUtils.isEmpty(email));
    }

    @Override
    protected void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful send (mState 1) the button is relabelled as confirm and only
                // closes the screen. In state 0 or 2 it validates and sends again.
                if (mState == 1) {   //修改的邮箱发送成功
                    finish();//直接关闭界面
                } else {
                    sendEmail();
                }
            }
        });
        View.OnClickListener showMenuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenu(true);
            }
        };
        View.OnClickListener hideMenuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenu(false);
            }
        };
        tvNoRecvEmail.setOnClickListener(showMenuListener);
        rlPopupMenus.setOnClickListener(hideMenuListener);
        tvCancel.setOnClickListener(hideMenuListener);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenu(false);
                sendEmail();
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables OK. Format checking is left to isEmailValid when the
                // button is clicked.
                if (TextUtils.isEmpty(s.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void sendEmail() {
        String newEmail = etEmail.getText().toString();
        // Invalid input only produces the toast from isEmailValid; nothing is sent and no dialog
        // opens.
        if (isEmailValid(newEmail)) {
            mPresenter.modifyEmail(newEmail);
            showDialog();
        }
    }

    private void displayMenu(boolean isShow) {
        // Builds an action sheet with a cancel button and a single resend-email option. Taps on
        // that option arrive in onOtherButtonClick as index 0.
        ActionSheet.createBuilder(this, getFragmentManager())
                .setCancelButtonTitle(getString(R.string.gnet_control_common_cancel_btn_title))
                .setOtherButtonTitles(getString(R.string.gnet_control_resend_email))
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        // Returns the shared static presenter, which is null if the caller did not set it.
        return mPresenter;
    }

    /**
     * Left empty: this screen reads the presenter from the static field instead.
     */
    @Override
    public void setPresenter(MySettingContract.Presenter presenter) {

    }

    /**
     * 检测邮件地址合法性
     *
     * @param newEmail
     * @return
     */
    private boolean isEmailValid(String newEmail) {
        boolean isMatch = false;
        // 首先是否为空
        if (null == newEmail || newEmail.length() == 0) {
            Toast.makeText(this, getString(R.string.gnet_control_please_enter_email), Toast.LENGTH_SHORT).show();
        } else {
            Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher mc = pattern.matcher(newEmail);
            isMatch = mc.matches();
            if (!isMatch) {
                Toast.makeText(this, getString(R.string.gnet_control_email_is_not_correct),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return isMatch;
    }

    @Override
    public void onEmailSend(boolean isSuccess, CbModifyUserInfo param, String errorMsg) {
        // On success the input is hidden and the confirmation text and "not received" link are
        // shown. The email shown and stored in TvBoxControl comes from the reply param, not from
        // the text field.
        if (isSuccess) {
            mState = 1;
            etEmail.setVisibility(View.INVISIBLE);
            tvResult.setVisibility(View.VISIBLE);
            tvNoRecvEmail.setVisibility(View.VISIBLE);
            CacheData.isEmailVarify = false;
            TvBoxControl.getInstance().setLoginEmail(param.getEmail());
            btnOk.setText(getString(R.string.gnet_control_common_confirm_btn_title));
            tvResult.setText(getString(R.string.gnet_control_register_reset_send_success_toast,
                    param.getEmail()));//email
        } else {// 请求邮箱发送失败
            // State 2 keeps OK as a send button, so the user can retry after closing the alert.
            mState = 2;
            showAlertDialog("", errorMsg, R.string.gnet_control_i_know);
        }
        // Both outcomes close the dialog opened in sendEmail.
        cancelDialog();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the only non-cancel button, the resend option, which resends the address
        // currently in the field.
        switch (index) {
            case 0:
                sendEmail();
                break;
            default:
                break;
        }
    }
}
