/*
 * Registers a new account by mobile, sets its first password from my settings and logs in with it.
 * Registration types a name and mobile, enters the code the backend sent to the number and waits
 * for the verify screen to finish. TvBoxControl must then report no password set. My settings
 * shows the set-password fragment for the password row. A four-character password draws the length
 * toast and a longer one the success toast, after which phone login reaches the main screen with
 * the mobile and new password.
 */
package com.ralsaren.control.mysetting;

import android.content.Intent;

import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.register.RegisterActivity;
import com.ralsaren.control.register.verifycode.SetPasswordFragment;
import com.ralsaren.control.register.verifycode.VerifyConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An account registered by mobile has no password; My settings sets its first one. */
@RunWith(RobolectricTestRunner.class)
public class SetFirstPasswordTest extends BackendTestBase {

    @Test
    public void firstPasswordIsSetAndThenLogsIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        type(reg, R.id.id_register_username_cet, "Zhao Lei");
        type(reg, R.id.id_register_phone_et, "13700000007");
        click(reg, R.id.btn_verify);
        // The verify screen is built from the intent the register screen fired, so it gets the
        // same extras.
        final VerifyConfirmActivity confirm = Robolectric.buildActivity(VerifyConfirmActivity.class,
                waitForStart(reg, VerifyConfirmActivity.class)).setup().get();
        type(confirm, R.id.et_verify, backend.lastCodeTo("+8613700000007"));
        click(confirm, R.id.done);
        // The verify screen finishes only after the code check with the backend, so the test polls
        // for it.
        await("the new account's login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        // This flag is checked first, since the password row below is expected to open the
        // set-password fragment for such an account.
        assertTrue(TvBoxControl.getInstance().isNoSettingPwd());

        final MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class, new Intent()).setup().get();
        click(settings, R.id.rlPwd);
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.set_password) instanceof SetPasswordFragment);
        type(settings, R.id.et_pwd1, "zhao");
        type(settings, R.id.et_pwd2, "zhao");
        click(settings, R.id.btnOk);
        // The four-character password is refused with the too-short toast straight after the
        // click, with no wait.
        assertEquals(settings.getString(R.string.gnet_control_password_contains_at_least_six_characters),
                ShadowToast.getTextOfLatestToast());

        // The same fields are overwritten with a nine-character password, which goes to the
        // backend; success shows as a toast, so the test polls for it.
        type(settings, R.id.et_pwd1, "zhao-pass");
        type(settings, R.id.et_pwd2, "zhao-pass");
        click(settings, R.id.btnOk);
        await("the success toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.getString(R.string.gnet_control_setting_password_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A fresh login activity shows the password was stored by the backend: phone login with it
        // must open the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.image_login_phone);
        type(login, R.id.id_login_phone_num_cet, "13700000007");
        type(login, R.id.id_login_phone_pwd_cet, "zhao-pass");
        click(login, R.id.id_login_phone_register_login_btn);
        waitForStart(login, MainActivity.class);
    }
}
