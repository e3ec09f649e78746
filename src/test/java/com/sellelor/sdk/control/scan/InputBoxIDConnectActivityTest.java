/*
 * Walks two routes from CaptureActivity to InputBoxIDConnectActivity: the switch button, and the
 * dialog shown after the camera permission is refused. A nine-digit id connects, starts
 * PTZActivity, finishes the input screen and is then offered from history on a newly built screen.
 * A five-character id and a nine-digit id unknown to the account service both end in the same
 * "enter correct box id" prompt. The helpers take the next started intent from the shadow
 * application, type an id and press connect, and find dialog buttons by their label.
 */
package com.sellelor.sdk.control.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.ConnectBoxInfo;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Job: enter the box id by hand (from the scan screen), with the history of used ids. */
public class InputBoxIDConnectActivityTest extends MeetingTestBase {

    @Test
    public void aTypedBoxIdConnectsEntersTheMeetingAndIsRemembered() throws Exception {
        CaptureActivity capture = openScanScreen(GUEST_CODE, true).get();
        capture.findViewById(R.id.switch_input_box_id).performClick();
        // boxIdScreen takes the next recorded start from the queue, so it must run before anything
        // else starts an activity.
        ActivityController<InputBoxIDConnectActivity> input = boxIdScreen();

        type(input.get(), "123456789");
        // Connecting is asynchronous, so started polls until PTZActivity is launched.
        assertTrue(started(PTZActivity.class) != null);
        assertTrue(input.get().isFinishing());
        assertTrue(box.meetingState()[0]);
        // The first screen is destroyed and a new one built, so the history shown below has to
        // come from storage, not from the first screen's state.
        input.pause().stop().destroy();

        InputBoxIDConnectActivity again = Robolectric.buildActivity(InputBoxIDConnectActivity.class).setup().get();
        again.findViewById(R.id.img_dropdown).performClick();
        AutoCompleteTextView field = (AutoCompleteTextView) again.findViewById(R.id.input_box_id);
        // One entry shows the id was stored once.
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("123456789", ((ConnectBoxInfo) field.getAdapter().getItem(0)).getBoxID());
    }

    @Test
    public void wrongOrUnknownIdsArePromptedAndARefusedCameraLeadsHere() throws Exception {
        CaptureActivity capture = openScanScreen(GUEST_CODE, false).get();
        // Calling the result method directly with PERMISSION_DENIED does what the system would do
        // after the user refuses the camera.
        capture.onRequestPermissionsResult(CaptureActivity.PERMISSIONS_REQUEST_CAMERA_FLAG,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // The button labelled with the input-box-id string finishes the scan screen and starts the
        // input screen.
        click(ShadowDialog.getLatestDialog(), capture.getString(R.string.gsdk_control_input_box_id));
        assertTrue(capture.isFinishing());
        InputBoxIDConnectActivity input = boxIdScreen().get();
        String prompt = input.getString(R.string.gsdk_control_please_enter_correct_box_id);

        // five characters are no box id: refused before any request
        type(input, "12345");
        assertEquals(prompt, latestPrompt());

        // nine digits of a box the account service does not know
        final Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        type(input, "987654321");
        // The unknown id needs a round trip to the account service, so this waits for a dialog
        // other than the first one that holds the alert message view; a newer dialog without that
        // view does not end the wait.
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != first && latest.findViewById(R.id.gsdk_control_common_alert_msg) != null;
            }
        });
        assertEquals(prompt, latestPrompt());
        assertTrue(!box.meetingState()[2]);
    }

    /**
     * Fails unless the next started intent targets InputBoxIDConnectActivity, then builds the
     * screen from that intent so that its extras reach it.
     */
    private ActivityController<InputBoxIDConnectActivity> boxIdScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InputBoxIDConnectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InputBoxIDConnectActivity.class, intent).setup();
    }

    /**
     * Only sets the text and presses connect; what follows is left to the activity.
     */
    private void type(InputBoxIDConnectActivity input, String id) {
        ((TextView) input.findViewById(R.id.input_box_id)).setText(id);
        input.findViewById(R.id.btn_connect_box).performClick();
    }

    /**
     * The one-element array lets the anonymous Callable hand out the intent it found. Each poll
     * removes a recorded start, so an unrelated earlier start would be taken first and fail the
     * class check.
     */
    private Intent started(final Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Reads the message of the newest dialog and fails if that dialog lacks the common alert
     * message view.
     */
    private static String latestPrompt() {
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gsdk_control_common_alert_msg);
        assertNotNull(text);
        return text.getText().toString();
    }

    private static void click(Dialog dialog, String label) {
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches label,
     * or null. contentEquals compares the characters, so styled text matches too.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
