/*
 * Opens the settings screen from the main screen and tries each of its rows. A meeting code is
 * copied to the clipboard once its dialog is confirmed. The network-tip switch is kept in
 * PreferenceMgr and read back by a new settings screen. A log upload is counted by the backend.
 * Feedback is sent through LogUploadService only when the text is not empty. Logging out makes the
 * next launch go to the free entry screen. Each test starts from main(), and the helpers for
 * opening screens and waiting come from LoggedInStart.
 */
package com.ralsaren.control.setting;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cydelix.tangphone.setting.LogUploadService;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.google.gson.JsonObject;
import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.common.PreferenceMgr;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the settings screen, logged in as alice: meeting codes, network tip, log upload, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends LoggedInStart {

    private SettingActivity settings() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_menu_setting).performClick();
        return open(SettingActivity.class, waitForStart(main, SettingActivity.class));
    }

    /**
     * A row's clickable part is its inner action_item_ctn view, not the row itself. Running the
     * looper afterwards lets the posted work of the click finish before the test checks anything.
     */
    private static void clickItem(Activity screen, int item) {
        screen.findViewById(item).findViewById(R.id.action_item_ctn).performClick();
        idle();
    }

    @Test
    public void meetingCodeIsCopied() throws Exception {
        SettingActivity settings = settings();
        clickItem(settings, R.id.setting_meetingcode);
        MeetingCodeActivity codes = open(MeetingCodeActivity.class, waitForStart(settings, MeetingCodeActivity.class));
        clickItem(codes, R.id.meeting_code_1);
        // Confirms the copy by clicking the button with the sure text in the latest dialog's view
        // tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), codes.getString(R.string.gnet_control_dialog_sure));
        ClipboardManager clipboard = (ClipboardManager) codes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("11223344", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkTipSwitchIsKept() throws Exception {
        // The test reads the stored value first, so it holds whatever the state was. Two toggles
        // bring the preference back to its starting value.
        boolean before = PreferenceMgr.getInstance().getBooleanConfigValue("showNetworkTip");
        toggleNetworkTip(settings());
        assertEquals(!before, PreferenceMgr.getInstance().getBooleanConfigValue("showNetworkTip"));
        // a new settings screen shows the kept state, so the next touch turns it back
        toggleNetworkTip(open(SettingActivity.class, new Intent()));
        assertEquals(before, PreferenceMgr.getInstance().getBooleanConfigValue("showNetworkTip"));
    }

    /**
     * Sends one ACTION_UP touch at (10, 10) directly to the row's container instead of calling
     * performClick. The down time and event time are both the current uptime.
     */
    private static void toggleNetworkTip(SettingActivity settings) {
        long now = SystemClock.uptimeMillis();
        settings.findViewById(R.id.setting_network_tip).findViewById(R.id.action_item_ctn)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void localLogIsUploaded() throws Exception {
        final SettingActivity settings = settings();
        // Counting the uploads first means uploads from earlier tests do not change the expected
        // count of before plus one.
        final int before = backend.uploadedLogs().size();
        clickItem(settings, R.id.setting_upload_log);
        // The upload finishes in the background; the success text in the row shows that it has
        // ended.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return texts(settings.findViewById(R.id.setting_upload_log))
                        .contains(settings.getString(R.string.gnet_control_log_upload_suc));
            }
        });
        assertEquals(before + 1, backend.uploadedLogs().size());
    }

    @Test
    public void feedbackGoesToTheLogUploadServiceAndEmptyTextSendsNothing() throws Exception {
        SettingActivity settings = settings();
        clickItem(settings, R.id.setting_feedback);
        FeedBackActivity feedback = open(FeedBackActivity.class, waitForStart(settings, FeedBackActivity.class));
        // With empty text, committing starts no service.
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertNull(shadowOf(feedback).getNextStartedService());

        ((EditText) feedback.findViewById(R.id.feedback_edit_text)).setText("The remote loses the box after a minute.");
        feedback.findViewById(R.id.feedback_commit).performClick();
        Intent upload = shadowOf(feedback).getNextStartedService();
        // The started service is only recorded by Robolectric, so the test builds the service from
        // the captured intent and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(LogUploadService.class, upload).startCommand(0, 1);
        final int before = backend.feedback().size();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.feedback().size() > before;
            }
        });
        // The new entry sits at index before, just after the entries that were already there.
        JsonObject sent = backend.feedback().get(before);
        // Checking startsWith allows for text added after the typed feedback.
        assertTrue(sent.get("description").getAsString().startsWith("The remote loses the box after a minute."));
        // the uploader ends its run after the backend's answer
        await(new Callable<Boolean>() {
            public Boolean call() {
                return QsLogUploaderManager.lastUploadStatus() != 3;
            }
        });
    }

    @Test
    public void logOutEndsTheLoginForTheNextStart() throws Exception {
        SettingActivity settings = settings();
        // The logout button only opens a menu; its second item confirms the logout, and the screen
        // then starts FreeEntryActivity.
        settings.findViewById(R.id.setting_logout_btn).performClick();
        settings.findViewById(R.id.menu_item_2).performClick();
        waitForStart(settings, FreeEntryActivity.class);

        // A fresh launch through the splash screen must also reach free entry, which shows that
        // the saved login was ended and not only the current session.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = open(SplashActivity.class, launcher);
        waitForStart(splash, FreeEntryActivity.class);
    }
}
