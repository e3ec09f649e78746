package com.sellelor.sdk.control.ptz.attendee;

import static com.sellelor.sdk.control.ptz.MeetingTestBase.await;
import static com.sellelor.sdk.control.ptz.MeetingTestBase.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.AttendeeAdapter;
import com.sellelor.sdk.control.ptz.StandInMeeting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The attendee page as a drawer fragment, built the way PTZActivity builds its drawer fragments; the remote is host. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeFragmentTest {

    private StandInMeeting meeting;

    @Before
    public void enterMeeting() throws Exception {
        meeting = new StandInMeeting("Alice");
    }

    @After
    public void tearDown() {
        meeting.stop();
    }

    /**
     * Scans a copy of the box preview that the model holds. It returns -1 when the user has no
     * entry, as Alice has before anything is published.
     */
    private long previewType(long userId) {
        for (CConfUserPreviewInfo info : meeting.model.getBoxPreviewInfoClone().getPreviewInfoList()) {
            if (info.getUserID() == userId) {
                return info.getPreviewType();
            }
        }
        return -1;
    }

    @Test
    public void showAnAttendeeAndPublishToTheTv() throws Exception {
        IRemoteControllerModel model = meeting.model;
        long alice = 0;
        // Keeps the last user named Alice, and leaves 0 if no name matches. The id is copied to a
        // final local so the lambdas below can capture it.
        for (CConfUserInfo user : model.getConferenceUserInfos().values()) {
            alice = "Alice".equals(user.getUserName()) ? user.getUserID() : alice;
        }
        final long aliceId = alice;
        meeting.box.shareVideo(aliceId, true);
        await(() -> model.getConferenceUserInfos().get(aliceId).isVideoShare());
        assertEquals(-1, previewType(aliceId));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendeeFragment fragment = AttendeeFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        // The test keeps no reference to the presenter; only its construction with the already
        // added fragment matters here.
        new AttendeePresenter(fragment);
        await(() -> fragment.isResumed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list fills 500 ms later
        fragment.getView().findViewById(R.id.show_mode).performClick(); // a layout change with no video shown
        fragment.getView().findViewById(R.id.publish).performClick(); // refused: nothing would be on the TV
        // Neither the release dialog nor a hidden publish area may follow the refused press, so
        // that press changed neither.
        assertFalse(dialogShows(host.getString(R.string.gsdk_control_release)));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.publishArea).getVisibility());
        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.user_list);
        AttendeeAdapter adapter = (AttendeeAdapter) list.getExpandableListAdapter();
        View row = null;
        // Alice's row is built straight from the adapter rather than taken from the list's
        // children. The last-child flag is the one the list itself would pass for that position.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                CConfUserPreviewInfo info = adapter.getChild(g, c);
                if (info != null && info.getUserID() == aliceId) {
                    row = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list);
                }
            }
        }
        assertNotNull(row);
        // Toggling the show state on that row and then pressing publish is what puts Alice on the
        // TV. The check waits for type 1 because the result is read back through the model.
        row.findViewById(R.id.show_state).performClick();
        fragment.getView().findViewById(R.id.publish).performClick();
        await(() -> previewType(aliceId) == 1);
    }
}
