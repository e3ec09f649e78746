/*
 * Drives the participant list screen through MeetingTestBase's box and PTZ entry, checking each
 * action on the box and, where the app shows it, in the model. The tests cover the host's mute,
 * speaker, removal, room mute and sync actions, and the confirmation asked before a phone attendee
 * becomes speaker. They also cover an attendee's limited controls and the host choosing and
 * publishing the videos on the TV. Rows are found by the user id kept in a view's tag, so the
 * helpers search only the rows the RecyclerView has laid out; the tall screen config makes that
 * every row. awaitAudio and awaitRow wait until box, model and screen agree before the next click.
 */
package com.sellelor.sdk.control.ptz.participantlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.bean.participant.ItemEntity;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.MessageFormat;
import java.util.concurrent.Callable;

/** The participant list of a meeting: the host's actions on attendees and the room reach the box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that the lists show every row
public class ParticipantListActivityTest extends MeetingTestBase {

    @Test
    public void hostMutesMakesSpeakerRemovesMutesAllAndSyncs() throws Exception {
        // Carol joins with true, as in makingAPhoneAttendeeTheSpeakerAsksFirst, where that flag
        // brings an extra confirmation; here she is only removed.
        final long bob = box.join("Bob", false);
        final long carol = box.join("Carol", true);
        final long dan = box.join("Dan", false);
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        final ParticipantListActivity list = openParticipantList(ptz);

        // The same mic button toggles: the first press gives master mute and the second opens
        // audio again. Each press waits for box and model to agree, so the second click acts on
        // fresh state.
        rowView(list, R.id.mic_state, bob).performClick();
        awaitAudio(bob, CConfUserInfo.AudioStatus.voipMasterMute);
        rowView(list, R.id.mic_state, bob).performClick();
        awaitAudio(bob, CConfUserInfo.AudioStatus.voipOpen);

        rowView(list, R.id.oper_more, bob).performClick();
        // The speaker and remove actions sit in a popup opened from oper_more. Robolectric's
        // latest popup window, taken from the application shadow, is how the test reaches them.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_speaker).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CConfUserInfo.Role.isSpeaker(box.user(bob).getUserRole());
            }
        });

        rowView(list, R.id.oper_more, carol).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.kickoutConf).performClick();
        settle();
        // Removal must be confirmed with the common dialog's confirm button before the box drops
        // Carol.
        ShadowDialog.getLatestDialog().findViewById(R.id.gsdk_control_common_confirm_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.user(carol) == null;
            }
        });
        // Once the box has dropped Carol, the screen must refresh too. hasRow matches the user id
        // on either the row's own tag or the mic button's tag.
        settle();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !hasRow(list, carol);
            }
        });

        // Room mute and sync are pressed together and checked together. Dan, never muted by hand,
        // must end up master-muted by the room mute alone.
        list.findViewById(R.id.all_mute).performClick();
        list.findViewById(R.id.conf_synchronization).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.room().isConfMute() && box.room().isConfSync()
                        && box.user(dan).getAudioStatus() == CConfUserInfo.AudioStatus.voipMasterMute;
            }
        });
        // A second press of sync turns it off again on the box.
        list.findViewById(R.id.conf_synchronization).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !box.room().isConfSync();
            }
        });
    }

    @Test
    public void makingAPhoneAttendeeTheSpeakerAsksFirst() throws Exception {
        final long carol = box.join("Carol", true);
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        ParticipantListActivity list = openParticipantList(ptz);

        rowView(list, R.id.oper_more, carol).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_speaker).performClick();
        settle();
        // The prompt carries Carol's name through MessageFormat. Until the prompt is confirmed,
        // her role on the box is still not speaker.
        assertTrue(dialogShows(MessageFormat.format(list.getString(R.string.gsdk_control_transfer_speaker_tips), "Carol")));
        assertFalse(CConfUserInfo.Role.isSpeaker(box.user(carol).getUserRole()));
        ShadowDialog.getLatestDialog().findViewById(R.id.gsdk_control_common_confirm_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CConfUserInfo.Role.isSpeaker(box.user(carol).getUserRole());
            }
        });
    }

    @Test
    public void anAttendeeMayMuteOnlyItselfAndHasNoRoomButtons() throws Exception {
        final long bob = box.join("Bob", false);
        // Entering with the guest code makes the remote an attendee, so both room buttons are
        // GONE.
        PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        ParticipantListActivity list = openParticipantList(ptz);
        assertEquals(View.GONE, list.findViewById(R.id.all_mute).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.conf_synchronization).getVisibility());

        // Pressing Bob's mic must change nothing. Only the remote's own mic press mutes, as
        // self-mute, and Bob's audio on the box stays open.
        rowView(list, R.id.mic_state, bob).performClick();
        long self = CModelCreator.getRCModel().getSelfUserID();
        rowView(list, R.id.mic_state, self).performClick();
        awaitAudio(self, CConfUserInfo.AudioStatus.voipSelfMute);
        assertEquals(CConfUserInfo.AudioStatus.voipOpen, box.user(bob).getAudioStatus());
    }

    @Test
    public void hostChoosesTheVideosOnTheTvSwitchesToFullScreenPublishesAndMayNotHideTheLast() throws Exception {
        final long bob = box.join("Bob", false);
        final long carol = box.join("Carol", false);
        box.shareVideo(bob, true);
        box.shareVideo(carol, true);
        PTZActivity ptz = enterMeeting(HOST_CODE).get();
        final ParticipantListActivity list = openParticipantList(ptz);

        // Group -2 holds the hidden videos. Its header is clicked and the screen settled before
        // the rows' buttons are looked up.
        groupHeader(list, -2L).performClick(); // the hidden videos
        settle();
        // Pressing a hidden row's button moves the row to the shown group, where its button id
        // becomes show_group_show_state; awaitRow waits for that move.
        rowView(list, R.id.unshow_group_show_state, bob).performClick();
        awaitRow(list, R.id.show_group_show_state, bob);
        rowView(list, R.id.unshow_group_show_state, carol).performClick();
        awaitRow(list, R.id.show_group_show_state, carol);
        assertTrue(list.findViewById(R.id.publishArea).isShown());
        list.findViewById(R.id.publish).performClick();
        // Both the box and the model's own reference to the box preview must list two videos.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.preview().getPreviewInfoList().size() == 2
                        && CModelCreator.getRCModel().getBoxPreviewInfoRef().getPreviewInfoList().size() == 2;
            }
        });
        assertEquals(1, box.preview().getPreviewLayoutType()); // balanced
        settle();

        // Pressing show_mode on Carol's row and publishing switches the layout type to 0, with
        // Carol as the first entry.
        rowView(list, R.id.show_mode, carol).performClick();
        settle();
        list.findViewById(R.id.publish).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.preview().getPreviewLayoutType() == 0
                        && CModelCreator.getRCModel().getBoxPreviewInfoRef().getPreviewLayoutType() == 0;
            }
        });
        assertEquals(carol, box.preview().getPreviewInfoList().get(0).getUserID());
        settle();

        // Hiding Bob leaves Carol as the only video shown. Hiding her as well is refused with the
        // prompt, so the last video stays on the TV.
        rowView(list, R.id.show_group_show_state, bob).performClick();
        awaitRow(list, R.id.unshow_group_show_state, bob);
        rowView(list, R.id.show_group_show_state, carol).performClick();
        assertTrue(dialogShows(list.getString(R.string.gsdk_control_hide_only_video_prompt)));
    }

    /**
     * Checks the box first and then the model's copy, so the screen is settled only after the app
     * has received the change.
     */
    private void awaitAudio(final long userId, final long status) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.user(userId).getAudioStatus() == status // and the app has heard it
                        && CModelCreator.getRCModel().getConferenceUserInfo(userId).getAudioStatus() == status;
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

    /**
     * A row may lack a mic_state view, so a null view yields a null tag rather than a failure.
     */
    private static Object tagOf(View view) {
        return view == null ? null : view.getTag();
    }

    /**
     * Turns rowView's AssertionError into false, so await can poll until the row appears; any
     * other error still propagates.
     */
    private static void awaitRow(final ParticipantListActivity list, final int id, final long userId) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    rowView(list, id, userId);
                    return true;
                } catch (AssertionError notYet) {
                    return false;
                }
            }
        });
    }

    /** The header row of a group (-1 shown videos, -2 hidden videos, -3 other attendees). */
    private static View groupHeader(ParticipantListActivity list, long groupId) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.participant);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The item is matched by id in the adapter, but its position must also be laid out for
            // findViewHolderForAdapterPosition to return a holder.
            if (((ItemEntity) adapter.getItem(i)).getID() == groupId) {
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no group " + groupId);
    }

    /** The view with the given id in the list row of that user (its tag holds the user id). */
    private static View rowView(ParticipantListActivity list, int id, long userId) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.participant);
        // Only laid-out children are searched, and the first view with this id whose tag equals
        // the user id wins. A missing row throws AssertionError, which awaitRow relies on.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View view = recycler.getChildAt(i).findViewById(id);
            if (view != null && Long.valueOf(userId).equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no row for user " + userId);
    }
}
