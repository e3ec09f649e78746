/*
 * Shows a masked panel where the user types a new password twice and asks the presenter to reset
 * the password for the logged-in mobile number. Two text watchers keep OK enabled only while both
 * fields hold text. Each watcher reads the other field. On OK, the code rejects blank fields, a
 * mismatch or a length under six with a toast. Otherwise it shows a progress dialog and calls the
 * presenter, which answers through setPasswordResult or showQsAlertMessage; both cancel that
 * dialog.
 */
package com.ralsaren.control.register.verifycode;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.MaskFragment;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.PromptUtil;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;

import org.apache.commons.lang.StringUtils;

/**
 * 设置密码
 */
public class SetPasswordFragment extends MaskFragment implements SetPasswordContract.View, View.OnClickListener, View.OnTouchListener {
    private Button btnOk;
    private ImageView close;
    private ImageView mPwd1SwitchPassword;
    private ImageView mPwd2SwitchPassword;
    private SetPasswordContract.Presenter mPresenter;
    private ScrollView scrollView;
    /**
     * Input that is made to hold focus: it reclaims focus whenever its focus changes, and onTouch
     * hands focus back to it from the password fields.
     */
    private EditText bottomEdit;
    private ClearEditText pwd1;
    private ClearEditText pwd2;

    public static SetPasswordFragment newInstance() {
        return new SetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(
                R.layout.gnet_control_fragment_three_party_three_days_init_pwd, container, false);

        View maskView = root.findViewById(R.id.mask_view);
        View contentView = root.findViewById(R.id.content_view);

        btnOk = (Button) root.findViewById(R.id.btnOk);
        close = (ImageView) root.findViewById(R.id.close);
        mPwd1SwitchPassword = (ImageView) root.findViewById(R.id.et_pwd1_switch_password);
        mPwd2SwitchPassword = (ImageView) root.findViewById(R.id.et_pwd2_switch_password);

        close.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        mPwd1SwitchPassword.setOnClickListener(this);
        mPwd2SwitchPassword.setOnClickListener(this);
        btnOk.setEnabled(false);

        scrollView = (ScrollView) root.findViewById(R.id.scrollView);
        bottomEdit = (EditText) root.findViewById(R.id.bottom_editText);
        bottomEdit.requestFocus();
        pwd1 = (ClearEditText) root.findViewById(R.id.et_pwd1);
        pwd2 = (ClearEditText) root.findViewById(R.id.et_pwd2);

        // Both password fields get the default typeface, whatever the layout would otherwise
        // apply.
        pwd1.setTypeface(Typeface.DEFAULT);
        pwd2.setTypeface(Typeface.DEFAULT);

        // Requests focus again on every focus change, gain or loss, so bottomEdit takes focus back
        // as soon as something else takes it.
        bottomEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bottomEdit.requestFocus();
            }
        });
        pwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the new text s for this field and reads the other field directly. With pwd2
                // empty, typing "a" here leaves OK disabled; once pwd2 gets a character, its own
                // watcher enables OK. Clearing either field disables OK again.
                String pwd = pwd2.getText().toString();
                btnOk.setEnabled(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(s.toString()));
            }

            @Override

            public void afterTextChanged(Editable s) {
            }
        });
        pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = pwd1.getText().toString();
                btnOk.setEnabled(!TextUtils.isEmpty(pwd)
                        && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setMaskView(maskView);
        setContentView(contentView);
        setContentAnimateMode(1);

        return root;
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        if (btnOk == v) {
            hideInputMethodPanel();
            // isBlank also rejects whitespace, while the watchers only test for empty text, so
            // three spaces in each field enable OK but are stopped here with a toast.
            if (StringUtils.isBlank(pwd1.getText().toString())) {
                showToast(getString(R.string.gnet_control_enter_new_password));
                return;
            } else if (StringUtils.isBlank(pwd2.getText().toString())) {
                showToast(getString(R.string.gnet_control_please_input_confirm_new_password));
                return;
            } else if (!StringUtils.equals(pwd1.getText().toString(), pwd2.getText().toString())) {
                showToast(getString(R.string.gnet_control_password_is_not_consistent));
                return;
            }
            String sNewPass = pwd1.getText().toString();

            // Only pwd1 is measured, because the equality check has already passed; "abc12" (5
            // characters) is refused and "abc123" goes on.
            if (sNewPass.length() < 6) {
                showToast(getString(R.string.gnet_control_password_contains_at_least_six_characters));
            } else {
                // The request is sent only while the global control reports that no password is
                // set; otherwise nothing further happens for an entry that passed the checks.
                if (TvBoxControl.getInstance().isNoSettingPwd()) {
                    showDialog();
                    String mobile = TvBoxControl.getInstance().getLoginData().getMobile();
                    // Falls back to "86" when the login data has no country code; a stored value
                    // has every '+' removed, so "+44" becomes "44".
                    String countryCode = "86";
                    if (!TextUtils.isEmpty(TvBoxControl.getInstance().getLoginData().getCountryCode())) {
                        countryCode = TvBoxControl.getInstance().getLoginData().getCountryCode().replace("+", "");
                    }
                    // Needs mPresenter to have been set through setPresenter, which
                    // SetPasswordPresenter's constructor calls.
                    mPresenter.resetPassword(countryCode, mobile, pwd1.getText().toString());
                }
            }
        } else if (close == v) {
            // Closes the panel by popping the back stack without submitting.
            getFragmentManager().popBackStack();
        } else if (mPwd1SwitchPassword == v) {
            // The icon's selected state records whether the password is visible. Unselected means
            // masked, so a click switches to plain text and marks the icon selected.
            if (!mPwd1SwitchPassword.isSelected()) {
                mPwd1SwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mPwd1SwitchPassword.setSelected(true);
            } else {
                mPwd1SwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPwd1SwitchPassword.setSelected(false);
            }
            // Changing the transformation method resets the text, so the cursor is put back at the
            // end of the current input.
            pwd1.setSelection(pwd1.getText().toString().length());

        } else if (mPwd2SwitchPassword == v) {

            if (!mPwd2SwitchPassword.isSelected()) {
                mPwd2SwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                mPwd2SwitchPassword.setSelected(true);
            } else {
                mPwd2SwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());

                mPwd2SwitchPassword.setSelected(false);
            }
            pwd2.setSelection(pwd2.getText().toString().length());

        }
    }

    /**
     * SetPasswordPresenter only calls this with success true. Its failures go through
     * showQsAlertMessage, which leaves the panel open, while this method always pops the back
     * stack.
     */
    @Override
    public void setPasswordResult(boolean success, CbModifyUserInfo param, String errorMessage) {
        cancelDialog();
        if (!success) {
            Toast.makeText(TvBoxControl.getContext(), getString(R.string.gnet_control_setting_password_failed), Toast.LENGTH_LONG).show();
        } else {
            TvBoxControl.getInstance().setLoginPassword(pwd1.getText().toString());
            Toast.makeText(TvBoxControl.getContext(), getString(R.string.gnet_control_setting_password_success), Toast.LENGTH_LONG).show();
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        cancelDialog();
        // The title argument is ignored, and the alert is shown with an empty title.
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    @Override
    public void setPresenter(SetPasswordContract.Presenter presenter) {
        // SetPasswordPresenter calls this from its constructor, so creating the presenter is what
        // wires it in.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    /**
     * Consumes any touch on either password field and moves focus to bottomEdit instead; touches
     * on other views are left unhandled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pwd1 == v || pwd2 == v) {
            bottomEdit.requestFocus();
            return true;
        }
        return false;
    }
}
