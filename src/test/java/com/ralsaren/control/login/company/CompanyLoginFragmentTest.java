/*
 * Tests the company (site) login. openCompanyLogin taps the company icon on the login screen and
 * checks that the content frame now holds CompanyLoginFragment. A known domain with bob's
 * credentials opens the home screen and stores his login as type 2. An unknown domain gets the
 * domain-error dialog and starts no screen.
 */
package com.ralsaren.control.login.company;

import android.content.Intent;

import com.db.dao.DaoLoginData;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company (site) login: the domain is verified first, then the site login runs. */
@RunWith(RobolectricTestRunner.class)
public class CompanyLoginFragmentTest extends BackendTestBase {

    private static LoginActivity openCompanyLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.image_login_company);
        // Both tests rely on the fragment being in place right after the click.
        assertTrue(login.getFragmentManager().findFragmentById(R.id.content_frame) instanceof CompanyLoginFragment);
        return login;
    }

    @Test
    public void siteLoginOpensMainScreenAndKeepsTheSite() {
        LoginActivity login = openCompanyLogin();
        type(login, R.id.et_domain, "acme");
        type(login, R.id.et_uname, "bob");
        type(login, R.id.et_pwd, "bob-pass");
        // The button is looked up inside the fragment's view, so the company form's login button
        // is clicked and not another view with the same id elsewhere in the activity.
        login.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.btn_login).performClick();
        waitForStart(login, MainActivity.class);
        // Bob is user 2 on the backend, and his stored row has login type 2, the site login.
        assertEquals(2, DaoLoginData.getInstance(login).getLoginDataByUserId(2).getLoginType());
    }

    @Test
    public void unknownDomainGetsTheDomainError() {
        LoginActivity login = openCompanyLogin();
        // "nosuchco" is a domain the backend does not verify, so the site login is never reached.
        type(login, R.id.et_domain, "nosuchco");
        type(login, R.id.et_uname, "bob");
        type(login, R.id.et_pwd, "bob-pass");
        login.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.btn_login).performClick();
        awaitDialog(login.getString(R.string.gnet_control_domain_error));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
