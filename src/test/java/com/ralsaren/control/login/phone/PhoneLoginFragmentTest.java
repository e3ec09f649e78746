/*
 * Drives the phone-login screen end to end under Robolectric against the test backend.
 * openPhoneLogin builds the login activity and switches it to the phone fragment. chooseAreaCode
 * then opens the area-code screen, clicks the matching row and feeds that screen's result back
 * into the login activity, so both tests call the two in that order before typing a number and
 * password. One test expects the main screen to start. The other expects a dialog for a too-short
 * number, then one for a wrong password, with no activity started.
 */
package com.ralsaren.control.login.phone;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.register.areacode.SelectAreaCodeActivity;
import com.sellelor.sdk.control.main.audio.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by mobile and password, the area code chosen from the list. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest extends BackendTestBase {

    /**
     * Builds and sets up the login activity with an empty intent, then taps the phone icon; the
     * assert fails at once if the content frame does not then hold the phone fragment.
     */
    private static LoginActivity openPhoneLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.image_login_phone);
        assertTrue(login.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PhoneLoginFragment);
        return login;
    }

    /** Picks the list entry with this code on the area-code screen and hands its result back. */
    private static void chooseAreaCode(LoginActivity login, String code) {
        click(login, R.id.id_login_phone_area_code_tv);
        // The intent the login screen fired is kept and used twice: to build the area-code
        // activity and as the request key when its result is handed back.
        Intent pick = waitForStart(login, SelectAreaCodeActivity.class);
        SelectAreaCodeActivity select = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().get();
        ListView list = (ListView) select.findViewById(R.id.id_area_code_lv);
        // Scans every adapter row for one whose code equals the argument and clicks only the first
        // match; if no row matches, nothing is clicked and the isFinishing assert below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (code.equals(((SortModel) list.getAdapter().getItem(i)).getCode())) {
                list.performItemClick(list.getChildAt(0), i, i);
                break;
            }
        }
        ShadowActivity s = shadowOf(select);
        assertTrue(select.isFinishing());
        // The result is delivered by hand: the finished screen's result code and intent go to the
        // login activity under the same intent that started it.
        shadowOf(login).receiveResult(pick, s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void mobileLoginWithChosenAreaCodeOpensMainScreen() {
        LoginActivity login = openPhoneLogin();
        chooseAreaCode(login, "+86");
        type(login, R.id.id_login_phone_num_cet, "13900000003");
        type(login, R.id.id_login_phone_pwd_cet, "wang-pass");
        click(login, R.id.id_login_phone_register_login_btn);
        waitForStart(login, MainActivity.class);
    }

    @Test
    public void shortChineseNumberAndWrongPasswordGetTheirPrompts() {
        LoginActivity login = openPhoneLogin();
        chooseAreaCode(login, "+86");
        // A 7-digit number with +86 must draw the phone-number error dialog.
        type(login, R.id.id_login_phone_num_cet, "1390000");
        type(login, R.id.id_login_phone_pwd_cet, "wang-pass");
        click(login, R.id.id_login_phone_register_login_btn);
        awaitDialog(login.getString(R.string.gnet_control_phone_number_error));

        // Typing again replaces the field contents on the same activity; a full-length number with
        // a different password must then draw the not-match prompt.
        type(login, R.id.id_login_phone_num_cet, "13900000003");
        type(login, R.id.id_login_phone_pwd_cet, "not-wang-pass");
        click(login, R.id.id_login_phone_register_login_btn);
        awaitDialog(login.getString(R.string.gnet_control_phone_not_match_forgot_password));
        // Neither failed attempt may have started another activity, so the main screen never
        // opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
