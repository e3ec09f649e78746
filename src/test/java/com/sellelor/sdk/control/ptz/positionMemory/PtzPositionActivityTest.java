package com.sellelor.sdk.control.ptz.positionMemory;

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
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.box.StandInTvBox;

/** Position memory as PTZFragment.showPtzPositionPage opens it, the remote in a meeting on the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtzPositionActivityTest {

    private StandInTvBox box;
    private IRemoteControllerModel model;

    @Before
    public void enterMeeting() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        box.openConference("55667788", "11223344", 900001, "Alice Wong's meeting");
        CModelCreator.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getPath());
        model = CModelCreator.getRCModel();
        model.startModel(new ArrayList<String>(Collections.singletonList(box.address())));
        model.bindToBox(box.serial());
        idleUntil(() -> model.isBindedToBox());
        CUserLoginJSON login = new CUserLoginJSON();
        login.setImmediatelyLoginInfo("11223344");
        login.setNickName("Room 1");
        model.enterConference(login);
        idleUntil(() -> model.isConferenceDataReady());
    }

    @After
    public void tearDown() {
        CModelCreator.unInit();
        box.stop();
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addCallAndDeleteAPreset() throws Exception {
        PtzPositionActivity screen = Robolectric.buildActivity(PtzPositionActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());

        model.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomIn());
        idleUntil(() -> model.getPTZZoomRatio() == 2);
        ((EditText) screen.findViewById(R.id.etPositionName)).setText("Door");
        screen.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Door", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, model.getPtzPositionList().size());

        model.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomOut());
        idleUntil(() -> model.getPTZZoomRatio() == 1);
        row(list, 0).findViewById(R.id.tvCallPosition).performClick();
        idleUntil(() -> model.getPTZZoomRatio() == 2);

        row(list, 0).findViewById(R.id.tvDelPosition).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(model.getPtzPositionList().isEmpty());
    }
}
