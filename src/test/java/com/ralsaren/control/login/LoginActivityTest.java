/*
 * Tests the e-mail login form. A correct account opens the home screen and is remembered for the
 * next start: the preferences get the logged-in flag and user id, and the login table gets a row
 * with the password and login type 0. Bad input and a wrong password each end in their own dialog
 * and start no screen.
 */
package com.ralsaren.control.login;

import android.content.Intent;

import com.db.dao.DaoLoginData;
import com.db.bean.BeanLoginData;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.SharedUtil.SpfUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by e-mail and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTestBase {

    @Test
    public void emailLoginOpensMainScreenAndIsStoredForTheNextStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.et_useraccount, "alice@example.com");
        type(login, R.id.et_password, "alice-pass");
        click(login, R.id.btn_login);

        waitForStart(login, MainActivity.class);
        SpfUtil spf = SpfUtil.getInstance(RuntimeEnvironment.getApplication());
        // User id 1 is what the backend gives alice. The same id is the key used to read the
        // stored row.
        assertTrue(spf.getLogin());
        assertEquals(1, spf.getLoginUserId());
        BeanLoginData row = DaoLoginData.getInstance(RuntimeEnvironment.getApplication()).getLoginDataByUserId(1);
        assertEquals("alice-pass", row.getPassword());
        // Type 0 marks an e-mail login. CompanyLoginFragmentTest expects 2 for a site login.
        assertEquals(0, row.getLoginType());
    }

    @Test
    public void badInputAndWrongPasswordGetTheirPrompts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // An account without an "@" fails e-mail validation and shows the invalid-email dialog.
        type(login, R.id.et_useraccount, "alice-at-example");
        type(login, R.id.et_password, "alice-pass");
        click(login, R.id.btn_login);
        awaitDialog(login.getString(R.string.gnet_control_invalid_email));

        type(login, R.id.et_useraccount, "alice@example.com");
        // A well-formed address with the wrong password gets the not-matching dialog.
        type(login, R.id.et_password, "not-her-pass");
        click(login, R.id.btn_login);
        awaitDialog(login.getString(R.string.gnet_control_not_match_forgot_password));
        // Neither attempt opened the home screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
