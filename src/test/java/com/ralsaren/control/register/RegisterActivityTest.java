/*
 * Covers mobile registration started from the login screen, plus the register screen's other
 * exits. returnResult is the hand-off used along the chain: it asserts the finished screen is
 * finishing and delivers its result code and intent to the caller under the starting intent. The
 * main test runs login, then register, then verify, and checks the result extras and the stored
 * login flag. It also checks that login then opens the main screen with action "registerSuccess".
 * fill builds a register screen with a name and mobile and taps verify; it is used for an
 * already-registered number and the terms link.
 */
package com.ralsaren.control.register;

import android.app.Activity;
import android.content.Intent;

import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.setting.WebViewActivity;
import com.ralsaren.control.register.verifycode.VerifyConfirmActivity;
import com.ralsaren.control.util.SharedUtil.SpfUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by mobile from the login screen: code sent, the issued code entered, the new account logged in (it has no password yet). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTestBase {

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity done) {
        // Fails if the result is handed back before the finished screen is finishing.
        ShadowActivity s = shadowOf(done);
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    private static RegisterActivity fill(String name, String mobile) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        type(reg, R.id.id_register_username_cet, name);
        type(reg, R.id.id_register_phone_et, mobile);
        click(reg, R.id.btn_verify);
        return reg;
    }

    @Test
    public void registerByMobileWithTheIssuedCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.tv_regist);
        Intent start = waitForStart(login, RegisterActivity.class);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        type(reg, R.id.id_register_username_cet, "Zhao Lei");
        type(reg, R.id.id_register_phone_et, "13700000007");
        click(reg, R.id.btn_verify);
        Intent verify = waitForStart(reg, VerifyConfirmActivity.class);
        final VerifyConfirmActivity confirm = Robolectric.buildActivity(VerifyConfirmActivity.class, verify).setup().get();
        // The code is whatever the backend last sent to the number with +86 in front, so the test
        // does not depend on how codes are made.
        type(confirm, R.id.et_verify, backend.lastCodeTo("+8613700000007"));
        click(confirm, R.id.done);
        // Verification runs against the backend, so the test waits for the verify screen to finish
        // before passing its result on.
        await("the code check", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        returnResult(reg, verify, confirm);

        // Receiving the verify result alone must finish the register screen with these two extras
        // for the login screen.
        assertTrue(reg.isFinishing());
        assertEquals("register", shadowOf(reg).getResultIntent().getStringExtra("action"));
        assertEquals("registerSuccess", shadowOf(reg).getResultIntent().getStringExtra("register_result"));
        // The login flag must already be stored when registration returns.
        assertTrue(SpfUtil.getInstance(reg).getLogin());
        returnResult(login, start, reg);
        // The login screen must pass the register result on as the action of the main screen it
        // starts.
        assertEquals("registerSuccess", waitForStart(login, MainActivity.class).getStringExtra("action"));
    }

    @Test
    public void registeredMobileAndTermsLinkOpenTheirScreens() {
        RegisterActivity reg = fill("Bob Lee", "13800000002");
        // This mobile belongs to an existing account, so tapping verify must open the
        // already-registered screen.
        waitForStart(reg, AlreadyRegisteredActivity.class);

        // The same register screen's terms link must open the web view.
        click(reg, R.id.tv_protocol);
        waitForStart(reg, WebViewActivity.class);
    }
}
