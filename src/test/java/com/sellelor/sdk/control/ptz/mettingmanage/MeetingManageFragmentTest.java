package com.sellelor.sdk.control.ptz.mettingmanage;

import static com.sellelor.sdk.control.ptz.MeetingTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingManageAdapter;
import com.sellelor.sdk.control.bean.ConfManageUserInfo;
import com.sellelor.sdk.control.ptz.StandInMeeting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Meeting manage as a drawer fragment, built the way PTZActivity builds its drawer fragments; the remote is host. */
@RunWith(RobolectricTestRunner.class)
public class MeetingManageFragmentTest {

    private StandInMeeting meeting;

    @Before
    public void enterMeeting() throws Exception {
        meeting = new StandInMeeting("Alice");
    }

    @After
    public void tearDown() {
        meeting.stop();
    }

    /** The toolbar button of the attendee's row, as the list shows it. */
    private static View button(ExpandableListView list, long userId, int id) {
        // expandToolbar is called on the row's item before its view is built, so the view built
        // here reflects the expanded toolbar. That view is a fresh one with no recycled view, not
        // the one the list shows.
        MeetingManageAdapter adapter = (MeetingManageAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                ConfManageUserInfo info = adapter.getChild(g, c);
                if (info != null && info.getUserID() == userId) {
                    adapter.expandToolbar(info);
                    return adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list).findViewById(id);
                }
            }
        }
        // Returned when no row has the user; a caller's performClick then fails on null.
        return null;
    }

    @Test
    public void muteMakeSpeakerAndRemoveAnAttendee() throws Exception {
        IRemoteControllerModel model = meeting.model;
        long alice = 0;
        // Keeps the last user named Alice, and leaves 0 if none matches; the final copy below is
        // for the lambdas.
        for (CConfUserInfo user : model.getConferenceUserInfos().values()) {
            alice = "Alice".equals(user.getUserName()) ? user.getUserID() : alice;
        }
        final long aliceId = alice;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MeetingManageFragment fragment = MeetingManageFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        new MeetingManagePresenter(fragment);
        await(() -> fragment.isResumed());
        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.user_list);

        button(list, aliceId, R.id.mic_state).performClick();
        await(() -> model.getConferenceUserInfos().get(aliceId).isAudioMute());
        button(list, aliceId, R.id.set_speaker).performClick();
        await(() -> model.getConferenceUserInfos().get(aliceId).isRoleMainSpeaker());
        // all_mute belongs to the fragment rather than a row; the model's room mute flag confirms
        // that it took effect.
        fragment.getView().findViewById(R.id.all_mute).performClick();
        await(() -> model.isConferenceRoomMute());

        button(list, aliceId, R.id.kickoutConf).performClick();
        // Removal asks for confirmation. The test answers through the fragment's dialog listener
        // with argument 0 instead of clicking a dialog button.
        fragment.getDialogListener().onPositiveButtonClicked(0);
        await(() -> !model.getConferenceUserInfos().containsKey(aliceId));
        // With Alice gone, the model is left with exactly one user.
        assertEquals(1, model.getConferenceUserInfos().size());
    }
}
