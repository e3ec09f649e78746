/*
 * Opens the meeting settings as the host and checks that each page's action reaches the box or the
 * backend. Every test starts from openSettings, which enters with the host code, opens the
 * participant list and builds the settings screen from the intent that list started. openRow picks
 * a page by its menu id, not by its position. back returns to the menu before the next openRow.
 * await waits for answers that arrive asynchronously; the looper is idled directly where the
 * result only needs posted main-thread work to run.
 */
package com.sellelor.sdk.control.meetingSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsaren.control.bean.Setting.SettingBaseBean;
import com.ralsaren.control.bean.Setting.SettingCommonBean;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.MessageFormat;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Meeting settings of a meeting entered through the SDK: the box page and the device pages reach the box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that the lists show every row
public class MeetingSettingActivityTest extends MeetingTestBase {

    @Test
    public void boxPageShowsTheBoxUploadsBothLogsShowsTheNetworkAndTheDownloadCode() throws Exception {
        // The host code is used because these pages are reached from the host's participant list.
        final MeetingSettingActivity settings = openSettings();
        // Menu id 0 is the box page, which shows the box's version.
        openRow(settings, 0);
        assertEquals("V1.0.0", text(settings, R.id.version_box));

        settings.findViewById(R.id.upload_log_textView).performClick();
        // Waits until the upload label's text changes to the success string, which happens only
        // after the backend has answered.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return settings.getString(R.string.gsdk_control_log_upload_suc).equals(text(settings, R.id.upload_log_textView));
            }
        });
        // The backend records exactly one upload for the single tap.
        assertEquals(1, backend.uploadedLogs().size());

        settings.findViewById(R.id.network_info).performClick();
        // The network page is filled in the same ExpandableListView, and idling lets the refresh
        // run before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter network = ((ExpandableListView) settings.findViewById(R.id.setting_list)).getExpandableListAdapter();
        // Child rows 0 and 4 of the first group carry the address values the box reports.
        assertEquals("127.0.0.1", ((SettingBaseBean) network.getChild(0, 0)).detailTitle);
        assertEquals("02:00:00:00:00:01", ((SettingBaseBean) network.getChild(0, 4)).detailTitle);

        // Returns to the box page so that the download-code button is on screen again.
        back(settings);
        settings.findViewById(R.id.code_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView code = (ImageView) settings.findViewById(R.id.qtCodedImage);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader. If no code is
        // found, decode throws and the test fails.
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals("https://example.invalid/app", decoded.getText()); // the scanned code's download address
    }

    @Test
    public void devicePagesFlipTheCameraEnhanceAndTestTheMicPlayTheToneAndSwitchResolution() throws Exception {
        final MeetingSettingActivity settings = openSettings();
        // Menu id 4 is the camera page.
        openRow(settings, 4);
        settings.findViewById(R.id.rolling_camera_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The flip is confirmed on the box's configuration, not on the screen.
                return box.config().getM_clTransForm() == 1;
            }
        });
        back(settings);

        openRow(settings, 3);
        // The current value is captured so that the check holds whichever way the toggle starts.
        final boolean enhanced = box.config().isM_speechEnhancement();
        settings.findViewById(R.id.speech_enhancement_toggle).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.config().isM_speechEnhancement() != enhanced;
            }
        });
        final View testMic = settings.findViewById(R.id.test_mic);
        // Down, then up 10 ms later, is a short press-and-release of the test button.
        testMic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        testMic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // The button stays disabled from release until the box's playback ends.
        assertFalse(testMic.isEnabled());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return testMic.isEnabled(); // the box has played the recording back
            }
        });
        // a touch the system cancels ends the test as a release does
        testMic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // ACTION_CANCEL is sent in place of ACTION_UP; the button must disable and recover just as
        // after a release.
        testMic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertFalse(testMic.isEnabled());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return testMic.isEnabled();
            }
        });
        // held past ten seconds, the recording is stopped for the user
        testMic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Ten real seconds pass with the finger still down and no ACTION_UP is ever sent. The
        // await below can pass only if the screen ends the recording by itself.
        Thread.sleep(10000);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !testMic.isEnabled();
            }
        });
        back(settings);

        // Menu id 2 is the speaker page with the test tone.
        openRow(settings, 2);
        View tone = settings.findViewById(R.id.play_test_sound);
        tone.performClick();
        assertFalse(tone.isEnabled());
        // Advances the main looper clock by six seconds, so a delayed re-enable of the tone button
        // runs without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(tone.isEnabled());
        back(settings);

        // Menu id 5 is the resolution page.
        openRow(settings, 5);
        ListView resolutions = (ListView) settings.findViewById(R.id.speaker_list);
        // Row 1's title is captured to build the expected success text, and row 1 maps to
        // VDRSLT_HIGH on the box.
        final String hd = ((SettingCommonBean) resolutions.getAdapter().getItem(1)).title;
        // getChildAt(1) equals adapter row 1 only while the list starts at row 0; the tall
        // qualifier keeps every row laid out.
        resolutions.performItemClick(resolutions.getChildAt(1), 1, 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // MessageFormat fills the resource's placeholder with the chosen title, so the
                // dialog must show exactly that text.
                return dialogShows(MessageFormat.format(settings.getString(R.string.gsdk_control_switch_resolution_success), hd));
            }
        });
        assertEquals(CBoxConfigInfo.CVideoResolutionType.VDRSLT_HIGH, box.config().getResolution());
        // and back: the page knows 1080P is now current
        resolutions.performItemClick(resolutions.getChildAt(0), 0, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.config().getResolution() == CBoxConfigInfo.CVideoResolutionType.VDRSLT_MIDDLE;
            }
        });
    }

    @Test
    public void accountPageOpensTheDialerWithTheHotline() throws Exception {
        MeetingSettingActivity settings = openSettings();
        // Menu id 1 is the account page.
        openRow(settings, 1);
        assertEquals(settings.getString(R.string.gsdk_control_never_expires), text(settings, R.id.validity_period));
        settings.findViewById(R.id.pay).performClick();
        // The pay button uses a plain startActivity with ACTION_DIAL, so it is read with
        // getNextStartedActivity rather than the for-result variant.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    private static void back(MeetingSettingActivity settings) {
        // Calls onKeyDown directly rather than dispatching through the window. Idling then lets
        // the page switch that it posts run.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MeetingSettingActivity openSettings() throws Exception {
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        ParticipantListActivity list = openParticipantList(ptz);
        list.findViewById(R.id.setting).performClick();
        // start also asserts that the list really targeted MeetingSettingActivity.
        return start(MeetingSettingActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Taps the settings row with that menu id. */
    private static void openRow(MeetingSettingActivity settings, int id) {
        ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.setting_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((SettingBaseBean) adapter.getChild(g, c)).id == id) {
                    // The packed child position is converted to a flat position, which counts
                    // group headers and expanded children above the row.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // getChildAt takes an index among laid-out views, so the first visible
                    // position is subtracted from the flat position.
                    list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, adapter.getChildId(g, c));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no child of any group carries that id.
        throw new AssertionError("no settings row " + id);
    }

    private static String text(MeetingSettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }
}
