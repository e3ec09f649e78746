/*
 * Exercises the PTZ screen's layout drawer as host through MeetingTestBase. Bob joins and shares
 * video before the remote enters, and the drawer is opened by posting the event that the guide
 * posts. Bob is then picked from the hidden group and published, and the test waits until the
 * box's preview holds only Bob. clickChild finds a child row by user id and clicks it the way a
 * tap on the list would.
 */
package com.sellelor.sdk.control.ptz.layoutAttendee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** The layout drawer of the PTZ screen: the host picks the videos the TV shows and publishes them to the box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that the lists show every row
public class LayoutAdjustAttendeeManageFragmentTest extends MeetingTestBase {

    @Test
    public void hostShowsAHiddenVideoAndPublishesIt() throws Exception {
        final long bob = box.join("Bob", false);
        box.shareVideo(bob, true);
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        // what hiding the first-use guide's step 0 posts (PTZFragment): the drawer opens
        EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(17));
        settle();
        View drawer = ptz.findViewById(R.id.left_frame);

        // Ids are looked up under left_frame, the drawer's container, rather than across the whole
        // activity.
        ExpandableListView layout = (ExpandableListView) drawer.findViewById(R.id.user_list);
        clickChild(layout, 1, bob); // group 1: hidden videos
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.publishArea).getVisibility());
        drawer.findViewById(R.id.publish).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one entry, and it must be Bob: publishing sends only the chosen video.
                return box.preview().getPreviewInfoList().size() == 1 && box.preview().getPreviewInfoList().get(0).getUserID() == bob;
            }
        });
    }

    private static void clickChild(ExpandableListView list, int group, long userId) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            if (((CConfUserPreviewInfo) adapter.getChild(group, c)).getUserID() == userId) {
                // The flat position counts group headers plus the children of expanded groups. For
                // example, if group 0 is expanded with two children, group 1 child 0 gets flat 4
                // (header 0, children 1 and 2, header 3). Subtracting the first visible position
                // gives the index among the laid-out children, which the tall screen config keeps
                // complete.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, c));
                list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, adapter.getChildId(group, c));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no child of the group carries that user id; the message names the
        // missing row.
        throw new AssertionError("no row for user " + userId + " in group " + group);
    }
}
