/*
 * Drives PtzPositionActivity under Robolectric against the model of a fresh StandInMeeting built
 * before each test and stopped after it, checking the screen's list and the model side by side.
 * The first test saves a preset at zoom ratio 2, recalls it after zooming back to 1, then deletes
 * it. The second fills the camera through the model with ids 0 through MAX_POSITION_ID, waits for
 * 16 entries, and checks that saving one more from the screen shows the full-memory toast and adds
 * nothing. Model changes arrive asynchronously, so each one is waited for with
 * MeetingTestBase.await.
 */
package com.sellelor.sdk.control.ptz.positionMemory;

import static com.sellelor.sdk.control.ptz.MeetingTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.StandInMeeting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Position memory as PTZFragment.showPtzPositionPage opens it, the remote in a meeting on the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtzPositionActivityTest {

    /**
     * Both fields are replaced before every test, so no preset or zoom state carries from one test
     * to the next.
     */
    private StandInMeeting meeting;
    private IRemoteControllerModel model;

    @Before
    public void enterMeeting() throws Exception {
        meeting = new StandInMeeting();
        model = meeting.model;
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so a failed test still ends its meeting.
        meeting.stop();
    }

    /**
     * Passing null as convertView asks the adapter to build a new row, so the test does not depend
     * on the ListView having laid out its children.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addCallAndDeleteAPreset() throws Exception {
        // setup drives the activity through create, start and resume; the list starts empty
        // because the new meeting holds no presets.
        PtzPositionActivity screen = Robolectric.buildActivity(PtzPositionActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());

        // One zoom-in step takes the ratio from 1 to 2, and the preset saved below records that
        // zoom.
        model.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomIn());
        await(() -> model.getPTZZoomRatio() == 2);
        ((EditText) screen.findViewById(R.id.etPositionName)).setText("Door");
        screen.findViewById(R.id.btnSave).performClick();
        // The save reaches the model first and the list refreshes later, so the count is waited
        // for.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Door", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, model.getPtzPositionList().size());

        // Zooming back out to 1 means only recalling the preset can bring the ratio back to 2.
        model.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomOut());
        await(() -> model.getPTZZoomRatio() == 1);
        row(list, 0).findViewById(R.id.tvCallPosition).performClick();
        await(() -> model.getPTZZoomRatio() == 2);

        row(list, 0).findViewById(R.id.tvDelPosition).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertTrue(model.getPtzPositionList().isEmpty());
    }

    @Test
    public void sixteenPresetsFillTheCamerasMemory() throws Exception {
        // The presets go straight through the model, bypassing the screen, so the screen opened
        // below loads a full memory.
        for (int id = 0; id <= PtzPositionActivity.MAX_POSITION_ID; id++) {
            model.controlPTZ(CCameraCtrlCmdWrapper.getNewCmd_PositionAdd(id, "P" + id));
        }
        await(() -> model.getPtzPositionList().size() == 16);
        PtzPositionActivity screen = Robolectric.buildActivity(PtzPositionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etPositionName)).setText("One more");
        screen.findViewById(R.id.btnSave).performClick();
        // The toast is checked right after the click, so the refusal happens on the click itself,
        // before anything asynchronous runs.
        assertEquals("云台存储位置已满，请先删除已有的位置，再尝试添加", ShadowToast.getTextOfLatestToast());
        // Waiting and then running the main looper's pending tasks gives any asynchronous add time
        // to land, so a count of 16 shows nothing was added rather than that it had not arrived
        // yet.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, model.getPtzPositionList().size());
    }
}
