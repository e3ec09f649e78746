/*
 * Changes the account password: three fields hold the old, the new and the repeated password, each
 * with an eye icon that toggles between masked and plain text. Pressing OK runs isPwdValid, which
 * shows a toast for the first rule that fails, and only then calls modifyPwd on the static
 * presenter. The presenter answers through oPasswordSend. On success the user is logged out and
 * sent to the login screen; on failure a toast explains why.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.ActivityManager;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.login.LoginActivity;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

public class ModifyPasswordActivity extends BaseNotFullScreenActivity implements MySettingContract.PasswordView {

    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    /**
     * Set by whichever code starts this screen; onDestroy clears it only when the activity is
     * finishing, so a recreated instance still finds it.
     */
    public static MySettingContract.Presenter mPresenter = null;
    private ClearEditText etOldPwd;
    private ClearEditText etNewPwd;
    private ClearEditText etReNewPwd;
    private ImageView mOldSwitchPassword;
    private ImageView mNewSwitchPassword;
    private ImageView mConfirmSwitchPassword;
    private TextView btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null && isFinishing()) {
            mPresenter = null;
        }
    }

    @Override
    protected void initData() {
        // mPresenter is dereferenced without a check, so it must already be assigned here.
        mPresenter.initPasswordView(this);
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_mysetting_password);
        etOldPwd = (ClearEditText) findViewById(R.id.etOldPwd);
        etNewPwd = (ClearEditText) findViewById(R.id.etNewPwd);
        etReNewPwd = (ClearEditText) findViewById(R.id.etReNewPwd);
        // Sets the default typeface on all three fields so they look the same whatever input type
        // the layout gives them.
        etOldPwd.setTypeface(Typeface.DEFAULT);
        etNewPwd.setTypeface(Typeface.DEFAULT);
        etReNewPwd.setTypeface(Typeface.DEFAULT);
        mOldSwitchPassword = (ImageView) findViewById(R.id.old_switch_password);
        mNewSwitchPassword = (ImageView) findViewById(R.id.new_switch_password);
        mConfirmSwitchPassword = (ImageView) findViewById(R.id.confirm_switch_password);
        btnOk = (TextView) findViewById(R.id.btnOk);
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String reNewPwd = etReNewPwd.getText().toString();
                if(isPwdValid(oldPwd, newPwd, reNewPwd)) {
                    CLogCatAdapter.i(TAG, "modifyPwd");
                    // Only the old and new passwords are sent; the repeated entry was checked
                    // locally.
                    mPresenter.modifyPwd(oldPwd, newPwd);
                }
            }
        });
        // Attached only to the old-password field, so OK is enabled as soon as that field has
        // text; empty new or repeated entries are caught by isPwdValid instead.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOk.setEnabled(s.length() > 0);
            }
        };
        etOldPwd.addTextChangedListener(textWatcher);

        mOldSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelected doubles as the visibility flag: unselected means masked, so a click
                // shows plain text and marks the icon selected, and the next click reverses both.
                if (!mOldSwitchPassword.isSelected()) {
                    mOldSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mOldSwitchPassword.setSelected(true);
                } else {
                    mOldSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOldSwitchPassword.setSelected(false);
                }
                // Puts the cursor back at the end after the transformation method changes.
                etOldPwd.setSelection(etOldPwd.getText().toString().length());
            }
        });

        // The same toggle as above, applied to the new-password field.
        mNewSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mNewSwitchPassword.isSelected()) {
                    mNewSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewSwitchPassword.setSelected(true);
                } else {
                    mNewSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewSwitchPassword.setSelected(false);
                }
                etNewPwd.setSelection(etNewPwd.getText().toString().length());
            }
        });

        // The same toggle again, for the confirmation field.
        mConfirmSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mConfirmSwitchPassword.isSelected()) {
                    mConfirmSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    etReNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmSwitchPassword.setSelected(true);
                } else {
                    mConfirmSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    etReNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmSwitchPassword.setSelected(false);
                }
                etReNewPwd.setSelection(etReNewPwd.getText().toString().length());
            }
        });
    }

    /**
     * Checks run in order, and the first failure breaks out of the do-while(false) with ret still
     * false: old non-empty, new non-empty, repeat equal to new, then length of at least 6.
     * Example: new and repeat both "abc12" pass the match check but fail the length check, since 5
     * < 6.
     */
    private boolean isPwdValid(String oldPwd, String newPwd, String reNewPwd){
        boolean ret = false;
        do {
            if(oldPwd == null || oldPwd.length() == 0) {
                Toast.makeText(this, getString(R.string.gnet_control_enter_old_password), Toast.LENGTH_SHORT).show();
                break;
            }

            if(newPwd == null || newPwd.length() == 0) {
                Toast.makeText(this, getString(R.string.gnet_control_enter_new_password), Toast.LENGTH_SHORT).show();
                break;
            }

            // compareTo returns 0 only for identical strings, so this is an exact, case-sensitive
            // match; newPwd is non-null here because of the check above.
            if(reNewPwd == null || newPwd.compareTo(reNewPwd) != 0) {
                Toast.makeText(this, getString(R.string.gnet_control_password_is_not_consistent), Toast.LENGTH_SHORT).show();
                break;
            }

            LoginData loginData = TvBoxControl.getInstance().getLoginData();
            CLogCatAdapter.i(TAG, "isPwdValid userId:" + loginData.getUserId());

            // reNewPwd equals newPwd at this point, so this tests the new password's length.
            if(reNewPwd.length() < 6) {
                Toast.makeText(this, getString(R.string.gnet_control_password_contains_at_least_six_characters), Toast.LENGTH_SHORT).show();
                break;
            }
            ret = true;
        }while (false);
        return ret;
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(MySettingContract.Presenter presenter) {

    }

    @Override
    public void oPasswordSend(boolean isSuccess, CbModifyUserInfo param, String errorMessage) {
        // Success calls clearBefore and logout on the shared singletons, then opens LoginActivity.
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.gnet_control_modify_password_success), Toast.LENGTH_SHORT).show();
            ActivityManager.getInstance().clearBefore();
            TvBoxControl.getInstance().logout();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        } else {
            // Status code 1043 maps to the old-password-error message; any other failure gets the
            // generic failure text.
            if(param.getStatusCode() == 1043L){
                Toast.makeText(this, getString(R.string.gnet_control_old_password_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.gnet_control_modify_password_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
