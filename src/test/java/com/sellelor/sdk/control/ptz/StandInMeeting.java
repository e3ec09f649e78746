package com.sellelor.sdk.control.ptz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.box.StandInTvBox;

/** Test start shared by the PTZ screens: the remote bound to the stand-in box and in its meeting as host. */
public final class StandInMeeting {

    public final StandInTvBox box;
    public final IRemoteControllerModel model;

    /** Opens a meeting on a new stand-in box, lets the named attendees join, then enters with the host code. */
    public StandInMeeting(String... attendees) throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        box.openConference("55667788", "11223344", 900001, "Alice Wong's meeting");
        for (String name : attendees) {
            box.join(name, false);
        }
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

    public void stop() {
        CModelCreator.unInit();
        box.stop();
    }

    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
