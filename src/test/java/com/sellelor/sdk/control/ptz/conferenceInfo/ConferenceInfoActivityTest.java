/*
 * Checks the conference details screen, reached from the participant list after entering as host
 * through MeetingTestBase. One test joins two more attendees and compares the shown codes, time
 * and attendee count, then opens the attendee list. The other test reopens the box's conference
 * under an id the backend does not know, and expects its error message instead of the details.
 * openInfo holds the shared path: PTZ screen, then participant list, then details.
 */
package com.sellelor.sdk.control.ptz.conferenceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;
import com.sellelor.sdk.control.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Conference details: the meeting's data from the backend, its attendees from the box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that the lists show every row
public class ConferenceInfoActivityTest extends MeetingTestBase {

    @Test
    public void showsTheMeetingFromTheBackendAndTheAttendeesFromTheBox() throws Exception {
        // Bob joins with false and Carol with true. Both must be in before the remote enters, so
        // that the count and the list below include them.
        box.join("Bob", false);
        box.join("Carol", true);
        final ConferenceInfoActivity info = openInfo();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.meeting_info).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Participant code: 55667788", text(info, R.id.conference_info_attendee_pwd));
        assertEquals("Host code: 11223344", text(info, R.id.conference_info_host_pwd));
        // The time is only checked to contain a dash, so neither its format nor the clock can
        // break the test.
        assertTrue(text(info, R.id.conference_info_time).contains("-"));
        assertEquals("Participants (3)", text(info, R.id.attendees));

        // Clicking the attendee entry shows the list view. Idling the main looper lets the click's
        // work run before the list is read.
        info.findViewById(R.id.attendee_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView attendees = (ListView) info.findViewById(R.id.listView);
        assertTrue(attendees.isShown());
        assertEquals(3, attendees.getAdapter().getCount());
    }

    @Test
    public void aMeetingTheBackendDoesNotKnowGetsItsErrorMessage() throws Exception {
        // Opens the box's conference again, now under id 900099, which the backend does not know,
        // so the details come back as the CONFERENCE_UNEXIST message.
        box.openConference(GUEST_CODE, HOST_CODE, 900099, "Ad hoc");
        final ConferenceInfoActivity info = openInfo();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return dialogShows(CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.CONFERENCE_UNEXIST));
            }
        });
        // meeting_info stays GONE, so no details are drawn alongside the error.
        assertEquals(View.GONE, info.findViewById(R.id.meeting_info).getVisibility());
    }

    /** Enters as host and opens the details from the participant list. */
    private ConferenceInfoActivity openInfo() throws Exception {
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        ParticipantListActivity list = openParticipantList(ptz);
        list.findViewById(R.id.conf_info).performClick();
        // The participant list starts the details screen by intent. The test takes that intent
        // from the shadow and starts the activity itself.
        return start(ConferenceInfoActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static String text(ConferenceInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
