/*
 * Walks one logged-in session through four my-settings pages in a fixed order: name, e-mail,
 * mobile, then password. Each page is opened from the settings activity, filled and confirmed. The
 * test then polls for that page's sign of completion before checking the backend's stored user 1.
 * The password page comes last because saving it leads to the login screen, where the login uses
 * the changed e-mail, so it also depends on the e-mail step before it.
 */
package com.ralsaren.control.mysetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Job: my settings, change name, e-mail, mobile (with the backend's code) and password, each page turned once. */
@RunWith(RobolectricTestRunner.class)
public class MySettingTest extends LoggedInStart {

    @Test
    public void changesReachTheBackendAndShow() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rlMySetting).performClick();
        final MySettingActivity my = open(MySettingActivity.class, waitForStart(main, MySettingActivity.class));
        // The name row starts with the display name from login.
        assertEquals("Alice Wong", text(my, R.id.tvNameValue));

        my.findViewById(R.id.rlName).performClick();
        final ModifyNameActivity name = openRotated(ModifyNameActivity.class, waitForStart(my, ModifyNameActivity.class));
        ((EditText) name.findViewById(R.id.etName)).setText("Alice Chen");
        name.findViewById(R.id.btnOk).performClick();
        // Saving is asynchronous; the page finishing marks it done, after which settings must show
        // the new name and the backend hold it as selfName.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return name.isFinishing();
            }
        });
        assertEquals("Alice Chen", text(my, R.id.tvNameValue));
        assertEquals("Alice Chen", backendUser(1).get("selfName").getAsString());

        my.findViewById(R.id.rlEmail).performClick();
        final ModifyEmailActivity email = openRotated(ModifyEmailActivity.class, waitForStart(my, ModifyEmailActivity.class));
        ((EditText) email.findViewById(R.id.etEmail)).setText("alice.chen@example.com");
        email.findViewById(R.id.btnOk).performClick();
        // The e-mail page stays open, and success shows as its result text becoming visible.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return email.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("alice.chen@example.com", backendUser(1).get("email").getAsString());

        my.findViewById(R.id.rlMobile).performClick();
        final ModifyMobileActivity mobile = openRotated(ModifyMobileActivity.class, waitForStart(my, ModifyMobileActivity.class));
        ((EditText) mobile.findViewById(R.id.etMobile)).setText("13700000007");
        mobile.findViewById(R.id.btnOk).performClick();
        // The mobile change first asks for confirmation in a dialog; its confirm button is found
        // by label in the latest dialog's views.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), my.getString(R.string.gnet_control_common_confirm_btn_title));
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The code field appears only once the request is accepted, so its visibility is
                // the signal to continue.
                return mobile.findViewById(R.id.etCode).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) mobile.findViewById(R.id.etCode)).setText(backend.lastCodeTo("+8613700000007"));
        mobile.findViewById(R.id.btnOk).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return mobile.isFinishing();
            }
        });
        // The backend stores the mobile without the area code.
        assertEquals("13700000007", backendUser(1).get("mobile").getAsString());

        my.findViewById(R.id.rlPwd).performClick();
        ModifyPasswordActivity pwd = openRotated(ModifyPasswordActivity.class, waitForStart(my, ModifyPasswordActivity.class));
        ((EditText) pwd.findViewById(R.id.etOldPwd)).setText("alice-pass");
        ((EditText) pwd.findViewById(R.id.etNewPwd)).setText("alice-new-pass");
        ((EditText) pwd.findViewById(R.id.etReNewPwd)).setText("alice-new-pass");
        pwd.findViewById(R.id.btnOk).performClick();
        // Saving the password starts the login screen, and logging in there with the changed
        // e-mail and new password shows both changes took hold.
        logIn(waitForStart(pwd, LoginActivity.class), "alice.chen@example.com", "alice-new-pass");
    }

    /**
     * Reads a TextView's current text by id from any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
