/*
 * Walks through the password reset that starts from the login screen's menu, using Robolectric.
 * Each screen is built from the intent the previous screen started, then filled in and clicked.
 * Results go back to the calling screen by hand through receiveResult, because activities built
 * one by one do not pass results to each other on their own. The first test resets the password
 * with the code the backend sent, then checks that the old password is refused and the new one
 * opens the main screen. The second test checks the prompts for a number that is too short and for
 * a wrong code.
 */
package com.ralsaren.control.register.verifycode;

import android.app.Activity;
import android.content.Intent;

import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.login.LoginFragment;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.mysetting.InitPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset the password by a code sent to the mobile, from the login screen's "forgot" menu. */
@RunWith(RobolectricTestRunner.class)
public class SendVerifyActivityTest extends BackendTestBase {

    /**
     * Waits until the finished screen is finishing, then gives its result code and result intent
     * to the caller as the answer to the intent it started. The wait comes first so that the
     * result read is the one the screen set before it finished.
     */
    private static void finishAndReturn(final Activity done, Activity caller, Intent started) {
        await(done.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.isFinishing();
            }
        });
        ShadowActivity s = shadowOf(done);
        shadowOf(caller).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    /**
     * Only starts the login with the given password. The caller waits for whatever follows, which
     * is either a dialog or the main screen.
     */
    private static void emailLogin(LoginActivity login, String password) {
        type(login, R.id.et_useraccount, "alice@example.com");
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void resetByPhoneCodeReplacesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        LoginFragment fragment = (LoginFragment) login.getFragmentManager().findFragmentById(R.id.content_frame);
        // Picks the first item of the login fragment's menu. The test then expects that item to
        // start SendVerifyActivity.
        fragment.onFirstItemClicked();
        Intent send = waitForStart(login, SendVerifyActivity.class);
        SendVerifyActivity sendVerify = Robolectric.buildActivity(SendVerifyActivity.class, send).setup().get();
        type(sendVerify, R.id.et_phone, "13800000001");
        click(sendVerify, R.id.btn_verify);

        Intent verify = waitForStart(sendVerify, VerifyConfirmActivity.class);
        VerifyConfirmActivity confirm = Robolectric.buildActivity(VerifyConfirmActivity.class, verify).setup().get();
        // Types the code the backend last sent to the typed number, which the backend keeps under
        // its "+86" form.
        type(confirm, R.id.et_verify, backend.lastCodeTo("+8613800000001"));
        click(confirm, R.id.done);
        // The order is needed: the confirm screen answers the send screen first, and only then
        // does the send screen finish and answer the login screen.
        finishAndReturn(confirm, sendVerify, verify);
        finishAndReturn(sendVerify, login, send);

        // The login screen starts the new-password screen only after it has received the send
        // screen's result.
        Intent init = waitForStart(login, InitPasswordActivity.class);
        InitPasswordActivity pwd = Robolectric.buildActivity(InitPasswordActivity.class, init).setup().get();
        type(pwd, R.id.et_pwd, "alice-new-pass");
        type(pwd, R.id.et_pwd2, "alice-new-pass");
        click(pwd, R.id.btnOk);
        finishAndReturn(pwd, login, init);

        // The old password must now give the not-match dialog; only the second attempt, with the
        // new password, reaches MainActivity.
        emailLogin(login, "alice-pass");
        awaitDialog(login.getString(R.string.gnet_control_not_match_forgot_password));
        emailLogin(login, "alice-new-pass");
        waitForStart(login, MainActivity.class);
    }

    @Test
    public void shortNumberAndWrongCodeGetTheirPrompts() {
        // The "resetpwd" action opens the send screen directly, without going through the login
        // screen.
        Intent send = new Intent().putExtra("action", "resetpwd");
        SendVerifyActivity sendVerify = Robolectric.buildActivity(SendVerifyActivity.class, send).setup().get();
        // Seven digits are too short and bring up the phone-number error dialog.
        type(sendVerify, R.id.et_phone, "1380000");
        click(sendVerify, R.id.btn_verify);
        awaitDialog(sendVerify.getString(R.string.gnet_control_phone_number_error));

        type(sendVerify, R.id.et_phone, "13800000001");
        click(sendVerify, R.id.btn_verify);
        Intent verify = waitForStart(sendVerify, VerifyConfirmActivity.class);
        VerifyConfirmActivity confirm = Robolectric.buildActivity(VerifyConfirmActivity.class, verify).setup().get();
        String code = backend.lastCodeTo("+8613800000001");
        // Types a code that surely differs from the one sent: if the sent code is "000000" it
        // types "111111", and otherwise it types "000000".
        type(confirm, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        click(confirm, R.id.done);
        awaitDialog(confirm.getString(R.string.gnet_control_i_know)); // the alert with the mapped error
        // A wrong code only shows the alert; the confirm screen stays open.
        assertTrue(!confirm.isFinishing());
    }
}
