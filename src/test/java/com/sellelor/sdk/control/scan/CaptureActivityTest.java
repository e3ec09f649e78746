/*
 * Through MeetingTestBase.enterMeeting with GUEST_CODE, goes from the scan screen into the meeting
 * and then checks that the model is bound to the box, that LoginInfoData records the box's SERIAL,
 * that the self user carries the name "Room 1", and that the PTZ screen stays open.
 */
package com.sellelor.sdk.control.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;

import org.junit.Test;

/** Job: scan the box's QR code to connect to it and enter the meeting. */
public class CaptureActivityTest extends MeetingTestBase {

    @Test
    public void scanningTheBoxQrCodeBindsEntersTheMeetingAndOpensThePtzScreen() throws Exception {
        PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        IRemoteControllerModel model = CModelCreator.getRCModel();
        assertTrue(model.isBindedToBox());
        assertTrue(box.meetingState()[0]);
        assertEquals(SERIAL, LoginInfoData.getInstance().getConnectedBoxID());
        assertEquals("Room 1", model.getConferenceUserInfos().get(model.getSelfUserID()).getUserName());
        assertTrue(!ptz.isFinishing());
    }
}
