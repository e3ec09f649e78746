package com.sellelor.sdk.control.ptz;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import standin.box.StandInTvBox;

/**
 * Test start shared by the PTZ drawer screens: the remote bound straight to its own stand-in box (no scan
 * screen, no backend, as {@link MeetingTestBase} goes) and in the box's meeting as host.
 */
public final class StandInMeeting {

    public final StandInTvBox box;
    public final IRemoteControllerModel model;

    /** Opens a meeting on a new stand-in box, lets the named attendees join, then enters with the host code. */
    public StandInMeeting(String... attendees) throws Exception {
        box = new StandInTvBox(MeetingTestBase.SERIAL).start();
        box.openConference(MeetingTestBase.GUEST_CODE, MeetingTestBase.HOST_CODE, 900001, "Alice Wong's meeting");
        for (String name : attendees) {
            box.join(name, false);
        }
        CModelCreator.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getPath());
        model = CModelCreator.getRCModel();
        model.startModel(new ArrayList<String>(Collections.singletonList(box.address())));
        model.bindToBox(box.serial());
        MeetingTestBase.await(() -> model.isBindedToBox());
        CUserLoginJSON login = new CUserLoginJSON();
        login.setImmediatelyLoginInfo(MeetingTestBase.HOST_CODE);
        login.setNickName("Room 1");
        model.enterConference(login);
        MeetingTestBase.await(() -> model.isConferenceDataReady());
    }

    public void stop() {
        CModelCreator.unInit();
        box.stop();
    }
}
