/*
 * Checks password reset by e-mail against the test backend. A known address makes the sent view
 * visible and leaves a code in the backend for that address. A malformed address draws the format
 * toast at once. A well-formed unknown address draws an alert, while the sent view stays gone and
 * nothing is recorded for it.
 */
package com.ralsaren.control.register.resetpwd;

import android.content.Intent;
import android.view.View;

import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Reset the password by mail. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdByMailActivityTest extends BackendTestBase {

    @Test
    public void resetMailReachesTheAccountsOutbox() {
        final ResetPwdByMailActivity a = Robolectric.buildActivity(ResetPwdByMailActivity.class, new Intent()).setup().get();
        type(a, R.id.et_email, "alice@example.com");
        click(a, R.id.btn_verify);
        // The request is asynchronous, so the test polls until the sent view shows.
        await("the sent view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.id_activity_al_reset_pwd_email_view).getVisibility() == View.VISIBLE;
            }
        });
        // The backend must have recorded a code for the account's address, which shows the mail
        // was sent.
        assertNotNull(backend.lastCodeTo("alice@example.com"));
    }

    @Test
    public void badAddressAndUnknownAccountGetTheirPrompts() {
        ResetPwdByMailActivity a = Robolectric.buildActivity(ResetPwdByMailActivity.class, new Intent()).setup().get();
        type(a, R.id.et_email, "nobody-at-example");
        click(a, R.id.btn_verify);
        // The toast is read right after the click with no wait, so the format check must run
        // before any request.
        assertEquals(a.getString(R.string.gnet_control_email_format_not_correct), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_email, "nobody@example.com");
        click(a, R.id.btn_verify);
        awaitDialog(a.getString(R.string.gnet_control_i_know)); // the alert with the mapped error
        // The sent view must stay GONE, and no code may exist for the unknown address.
        assertEquals(View.GONE, a.findViewById(R.id.id_activity_al_reset_pwd_email_view).getVisibility());
        assertNull(backend.lastCodeTo("nobody@example.com"));
    }
}
