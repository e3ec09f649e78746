/*
 * Exercises the meeting-code field on the home screen of a logged-in session. The first test reads
 * the hint and the first suggestion from the field's adapter. It then enters a code and expects
 * the scan screen to start, with that code and user id 1 stored in LoginInfoData. The second test
 * expects one listed code to bring up a suggestion dialog whose confirm button puts 11223344 in
 * the field. An unknown code must draw the error dialog without starting anything.
 */
package com.ralsaren.control.main;

import android.widget.AutoCompleteTextView;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.bean.MeetingCodeBean;
import com.ralsaren.control.view.SimpleDialogFragment;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.scan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: join a meeting by code from the home screen, logged in as alice (host codes 11223344 / 55667788). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends LoggedInStart {

    @Test
    public void joinByCodeOpensTheScanScreen() throws Exception {
        MainActivity main = main();
        AutoCompleteTextView code = (AutoCompleteTextView) main.findViewById(R.id.text_meeting_code);
        assertEquals(main.getString(R.string.gnet_control_please_enter_pcode), code.getHint().toString());
        // The adapter's first entry must already be the account's own code when main() returns, so
        // the suggestions are filled during setup.
        MeetingCodeBean own = (MeetingCodeBean) code.getAdapter().getItem(0);
        assertEquals("11223344", own.getPcode());

        code.setText("66778899");
        main.findViewById(R.id.btn_enter_meeting).performClick();
        waitForStart(main, CaptureActivity.class);
        // The session keeps the typed code, not a suggestion, together with user id 1.
        assertEquals("66778899", LoginInfoData.getInstance().getPcode());
        assertEquals(1L, LoginInfoData.getInstance().getUserId());
    }

    @Test
    public void guestCodeSuggestsHostJoinAndUnknownCodeIsRefused() throws Exception {
        MainActivity main = main();
        AutoCompleteTextView code = (AutoCompleteTextView) main.findViewById(R.id.text_meeting_code);
        code.setText("55667788");
        main.findViewById(R.id.btn_enter_meeting).performClick();
        // Pending work is run before the lookup so the dialog fragment has been added under its
        // "dialog" tag.
        idle();
        SimpleDialogFragment suggestion = (SimpleDialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(suggestion);
        // Confirming the suggestion rewrites the field text rather than starting anything, so the
        // field is read straight after.
        suggestion.getDialog().findViewById(R.id.gnet_control_common_confirm_btn).performClick();
        assertEquals("11223344", code.getText().toString());

        code.setText("12345678");
        main.findViewById(R.id.btn_enter_meeting).performClick();
        awaitDialog(main.getString(R.string.gnet_control_conf_code_error));
        // An unknown code must stop at the dialog: no activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
