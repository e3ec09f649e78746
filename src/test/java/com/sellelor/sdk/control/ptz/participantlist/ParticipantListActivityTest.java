package com.sellelor.sdk.control.ptz.participantlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The participant list of a meeting: the host's actions on attendees and the room reach the box. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListActivityTest extends MeetingTestBase {

    @Test
    public void hostMutesMakesSpeakerRemovesMutesAllAndSyncs() throws Exception {
        final long bob = box.join("Bob", false);
        final long carol = box.join("Carol", true);
        PTZActivity ptz = enterMeeting(HOST_CODE);
        ptz.findViewById(R.id.conf_list).performClick();
        final ParticipantListActivity list = start(ParticipantListActivity.class, shadowOf(ptz).getNextStartedActivity());

        rowView(list, R.id.mic_state, bob).performClick();
        awaitAudio(bob, CConfUserInfo.AudioStatus.voipMasterMute);
        rowView(list, R.id.mic_state, bob).performClick();
        awaitAudio(bob, CConfUserInfo.AudioStatus.voipOpen);

        rowView(list, R.id.oper_more, bob).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_speaker).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CConfUserInfo.Role.isSpeaker(box.user(bob).getUserRole());
            }
        });

        rowView(list, R.id.oper_more, carol).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.kickoutConf).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gsdk_control_common_confirm_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.user(carol) == null;
            }
        });
        settle();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !hasRow(list, carol);
            }
        });

        list.findViewById(R.id.all_mute).performClick();
        list.findViewById(R.id.conf_synchronization).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.room().isConfMute() && box.room().isConfSync();
            }
        });
        list.findViewById(R.id.conf_synchronization).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !box.room().isConfSync();
            }
        });
    }

    private void awaitAudio(final long userId, final long status) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.user(userId).getAudioStatus() == status;
            }
        });
        settle();
    }

    private static boolean hasRow(ParticipantListActivity list, long userId) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.participant);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (Long.valueOf(userId).equals(recycler.getChildAt(i).getTag())
                    || Long.valueOf(userId).equals(tagOf(recycler.getChildAt(i).findViewById(R.id.mic_state)))) {
                return true;
            }
        }
        return false;
    }

    private static Object tagOf(View view) {
        return view == null ? null : view.getTag();
    }

    /** The view with the given id in the list row of that user (its tag holds the user id). */
    private static View rowView(ParticipantListActivity list, int id, long userId) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.participant);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View view = recycler.getChildAt(i).findViewById(id);
            if (view != null && Long.valueOf(userId).equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no row for user " + userId);
    }
}
