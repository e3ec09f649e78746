/*
 * Exercises the PTZ screen of a meeting joined by scanning: camera movement, the user's own audio,
 * the exit sheet, the background service and the first-use guides. Each test enters through
 * enterMeeting, acts through taps or raw touches built by press, and checks the result on the box
 * or in the model. It waits with await because answers arrive asynchronously. On a fresh install
 * the first wheel press or list tap shows a guide instead of acting, so tests either hide it with
 * hideGuide first or make the guide their subject.
 */
package com.sellelor.sdk.control.ptz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ralsaren.control.ui.view.ShowcaseView;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.layoutAttendee.LayoutAdjustAttendeeManageFragment;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.sdk.QSRemoteControlListener;
import com.sellelor.sdk.control.service.BackgroundService;
import com.sellelor.sdk.control.view.dialog.entity.DialogMenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Jobs on the PTZ screen of a meeting entered by scanning the box: camera, own audio, leaving, the
 * background notification, the first-use guides.
 */
public class PTZFragmentTest extends MeetingTestBase {

    @Test
    public void panTiltAndZoomMoveTheBoxCamera() throws Exception {
        final PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        final IRemoteControllerModel model = CModelCreator.getRCModel();
        // panTilt holds pan at index 0 and tilt at index 1; the starting values are kept so that
        // later checks count steps from here.
        final int[] from = box.panTilt();
        final long zoom = model.getPTZZoomRatio();
        // a fresh install first shows the wheel's guide: the user hides it
        press(ptz.findViewById(R.id.left_btn), MotionEvent.ACTION_DOWN);
        hideGuide(ptz);

        // Each down and up pair is one step, so one left press and one up press should move the
        // camera by one step on each axis.
        press(ptz.findViewById(R.id.left_btn), MotionEvent.ACTION_DOWN);
        press(ptz.findViewById(R.id.left_btn), MotionEvent.ACTION_UP);
        press(ptz.findViewById(R.id.up_btn), MotionEvent.ACTION_DOWN);
        press(ptz.findViewById(R.id.up_btn), MotionEvent.ACTION_UP);
        // Waits on tilt because the up press was sent last, so by then the earlier pan step has
        // also been applied.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.panTilt()[1] == from[1] + 1;
            }
        });
        // the left button turns the picture right (pan +1), as the code crosses them
        assertArrayEquals(new int[] {from[0] + 1, from[1] + 1}, box.panTilt());

        // Zoom-in is held down until the model reports a larger ratio, and only then released.
        press(ptz.findViewById(R.id.add_focus_btn), MotionEvent.ACTION_DOWN);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getPTZZoomRatio() > zoom;
            }
        });
        press(ptz.findViewById(R.id.add_focus_btn), MotionEvent.ACTION_UP);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // contains is used so that any other text around the ratio in the label does not
                // matter.
                return ((android.widget.TextView) ptz.findViewById(R.id.txtRatio)).getText().toString()
                        .contains(String.valueOf(model.getPTZZoomRatio()));
            }
        });
    }

    @Test
    public void ownMicrophoneMutesAndTheLoudspeakerVolumeFollowsTheSlider() throws Exception {
        PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        final IRemoteControllerModel model = CModelCreator.getRCModel();
        final long self = model.getSelfUserID();
        // A guest joins with VoIP audio open, which the mute steps rely on.
        assertEquals(CConfUserInfo.AudioStatus.voipOpen, model.getConferenceUserInfos().get(self).getAudioStatus());

        ptz.findViewById(R.id.selfMuteImg).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getConferenceUserInfos().get(self).isAudioMute();
            }
        });
        // A second tap toggles the mute back off.
        ptz.findViewById(R.id.selfMuteImg).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !model.getConferenceUserInfos().get(self).isAudioMute();
            }
        });

        // micSeekBar is a group that also acts as the change listener (cast below), so the SeekBar
        // inside it is found by type.
        SeekBar slider = find((ViewGroup) ptz.findViewById(R.id.micSeekBar), SeekBar.class);
        assertEquals(model.getLoudSpeakerVolume(), slider.getProgress());
        // setProgress only moves the thumb; the volume change is driven by the listener call that
        // follows.
        slider.setProgress(80);
        // as a drag reports it
        ((SeekBar.OnSeekBarChangeListener) ptz.findViewById(R.id.micSeekBar)).onProgressChanged(slider, 80, true);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getLoudSpeakerVolume() == 80;
            }
        });
        // The mic button sets the loudspeaker volume to 0, and a second tap restores the earlier
        // 80, so the previous level is kept across the mute.
        ptz.findViewById(R.id.mic).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getLoudSpeakerVolume() == 0;
            }
        });
        ptz.findViewById(R.id.mic).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getLoudSpeakerVolume() == 80;
            }
        });
    }

    @Test
    public void leavingDisconnectingAndEndingReturnToTheHostApp() throws Exception {
        // Collects each leave reason the SDK reports, across all three exits.
        final List<Long> leaves = new ArrayList<Long>();
        QSRemoteControlListener host = new QSRemoteControlListener() {
            public void onLeave(long leaveReason) {
                leaves.add(leaveReason);
            }

            public void onUploadLocalLog(long state) {
            }

            public void onJoinConferenceWithBoxIdFailed(String msg) {
            }
        };

        // A single listener is added before the first exit and observes every later one.
        QSRemoteControlCreator.getRemoteControlSDK().addListener(host);

        // the host disconnects the remote: the box stays in the meeting
        ActivityController<PTZActivity> ptz = enterMeeting(HOST_CODE);
        // The host's sheet offers three items.
        assertEquals(3, chooseExit(ptz.get(), R.string.gsdk_control_disconnect_remote_control));
        // Flags in order: in meeting, ended, controlled. After a disconnect the box stays in the
        // meeting but no longer reports being controlled.
        awaitBox(true, false, false);
        assertTrue(ptz.get().isFinishing());
        assertEquals(1, leaves.size());
        // The finished screen is torn down before the next enterMeeting builds a new one.
        ptz.pause().stop().destroy();

        // the host comes back and ends the meeting
        ptz = enterMeeting(HOST_CODE);
        chooseExit(ptz.get(), R.string.gsdk_control_exit_meeting_dissolution);
        // Ending the meeting clears the in-meeting flag and sets the ended flag.
        awaitBox(false, true, false);
        assertEquals(2, leaves.size());
        ptz.pause().stop().destroy();

        // a guest of a new meeting leaves it: no end item is offered
        box.openConference(GUEST_CODE, HOST_CODE, 900002, "Next meeting");
        ptz = enterMeeting(GUEST_CODE);
        // A guest's sheet has one item fewer, with no option to end the meeting.
        assertEquals(2, chooseExit(ptz.get(), R.string.gsdk_control_exit_meeting));
        awaitBox(false, false, false);
        assertTrue(ptz.get().isFinishing());
        // The message lists the reasons collected so far when the count is wrong.
        assertEquals(leaves.toString(), 3, leaves.size());
    }

    @Test
    public void leavingTheMeetingScreenForHomeKeepsAForegroundNotificationUntilReturn() throws Exception {
        ActivityController<PTZActivity> ptz = enterMeeting(GUEST_CODE);
        // userLeaving before pause is how Robolectric reports a Home press, which is what triggers
        // starting the service.
        ptz.userLeaving().pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built by hand and given one
        // start command (flags 0, start id 1).
        BackgroundService service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Returning to the screen stops the service, while the model stays bound to the box.
        ptz.restart().resume();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(CModelCreator.getRCModel().isBindedToBox());
    }

    @Test
    public void aFreshInstallShowsEachGuideOnceAndHidingStepZeroOpensTheLayoutDrawer() throws Exception {
        PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        ShowcaseView guide = (ShowcaseView) ptz.findViewById(R.id.showcaseView);
        final int[] from = box.panTilt();

        // the first press on the wheel shows step 2 instead of turning the camera
        press(ptz.findViewById(R.id.left_btn), MotionEvent.ACTION_DOWN);
        press(ptz.findViewById(R.id.left_btn), MotionEvent.ACTION_UP);
        // Draw type 2 is the wheel's guide step.
        assertEquals(2, guide.getDrawType());
        hideGuide(ptz);
        press(ptz.findViewById(R.id.up_btn), MotionEvent.ACTION_DOWN);
        press(ptz.findViewById(R.id.up_btn), MotionEvent.ACTION_UP);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box.panTilt()[1] == from[1] + 1;
            }
        });
        // Pan is unchanged because the first left press only showed the guide.
        assertEquals(from[0], box.panTilt()[0]);

        // the first tap on the list button shows step 0; hiding it opens the layout drawer
        ptz.findViewById(R.id.conf_list).performClick();
        // The guide sets itself up on a posted step, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, guide.getDrawType());
        assertEquals(View.VISIBLE, guide.getVisibility());
        // No screen is started while the guide is showing.
        assertNull(shadowOf(app).getNextStartedActivity());
        hideGuide(ptz);
        // Commits the drawer fragment, whose transaction is added when the guide is hidden.
        ptz.getFragmentManager().executePendingTransactions();
        assertTrue(ptz.getFragmentManager().findFragmentById(R.id.left_frame) instanceof LayoutAdjustAttendeeManageFragment);
        // the next tap opens the participant list
        ptz.findViewById(R.id.conf_list).performClick();
        // With both guides used up, the tap now starts the participant list.
        assertEquals(ParticipantListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void awaitBox(final boolean inMeeting, final boolean ended, final boolean controlled) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // meetingState returns three flags, matched in order against in-meeting, ended and
                // controlled.
                boolean[] state = box.meetingState();
                return state[0] == inMeeting && state[1] == ended && state[2] == controlled;
            }
        });
    }

    /** Presses the exit button and picks an item of the sheet; returns how many items it offered. */
    private int chooseExit(PTZActivity ptz, int item) throws Exception {
        ptz.findViewById(R.id.exitConf).performClick();
        // The exit button shows the sheet as the most recent dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = find((ViewGroup) sheet.getWindow().getDecorView(), ListView.class);
        String wanted = ptz.getString(item);
        int offered = list.getAdapter().getCount();
        for (int i = 0; i < offered; i++) {
            // Items are matched by their shown text. If none matches, nothing is clicked but the
            // count is still returned.
            if (wanted.equals(((DialogMenuItem) list.getAdapter().getItem(i)).mOperName)) {
                // getChildAt(i) assumes every row of the sheet is laid out from row 0.
                list.performItemClick(list.getChildAt(i), i, i);
                break;
            }
        }
        return offered;
    }

    private static void press(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and (5, 5) falls inside each button, so each call
        // is a single touch at one point.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        v.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has finished using it.
        event.recycle();
    }

    /** The first view of that type under the group, depth first. */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A matching child is returned before its own descendants are searched; a non-matching
            // group is searched recursively.
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        // Null means no view of that type exists anywhere under the group.
        return null;
    }
}
