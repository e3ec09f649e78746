/*
 * Robolectric tests that run the remote-controller model against a StandInTvBox listening locally.
 * setUp starts the box with an open conference and initialises CModelCreator. It registers a
 * listener that records connection statuses and the latest zoom ratio, then starts the model with
 * the box's address. tearDown uninitialises the model and stops the box. Model replies arrive
 * asynchronously, so each step polls a condition with await, which also runs work queued on the
 * main looper.
 */
package com.FenteFen.RemoteControllerModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.box.StandInTvBox;

/** The remote-controller model drives the stand-in TV box as the SDK's presenters use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteControllerModelTest {
    private StandInTvBox box;
    private IRemoteControllerModel model;
    /**
     * Every status code passed to onConnectStatusNotify, in arrival order; the unknown-box test
     * expects exactly one.
     */
    private final ArrayList<Long> statuses = new ArrayList<Long>();
    /**
     * Latest zoom ratio reported through onPTZInfoNotify; the conference test expects 1 before
     * zooming and 2 after one ZoomIn.
     */
    private long zoom;

    @Before
    public void setUp() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        // The second argument, 654321, is the value the first test later passes to
        // setImmediatelyLoginInfo to enter this conference.
        box.openConference("123456", "654321", 8801, "Weekly");
        // init must succeed before getRCModel is called; it gets the application and the path of
        // its files directory.
        assertTrue(CModelCreator.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        model = CModelCreator.getRCModel();
        model.registerListener(new Listener() {
            @Override
            public void onConnectStatusNotify(long lStatusCode) {
                statuses.add(lStatusCode);
            }

            @Override
            public void onPTZInfoNotify(CPTZInfo clPTZInfo) {
                zoom = clPTZInfo.getZoomRatio();
            }
        });
        // The model is started with a one-element list holding the local box's address.
        assertTrue(model.startModel(new ArrayList<String>(Collections.singletonList(box.address()))));
    }

    @After
    public void tearDown() {
        // CModelCreator is reached through static calls, so it is uninitialised after every test
        // before the box goes down.
        CModelCreator.unInit();
        box.stop();
    }

    @Test
    public void entersTheConferenceMutesAnAttendeeAndZooms() throws Exception {
        // The attendee joins before the room binds, so the model later reports two users, and the
        // returned id is the key used to look that attendee up.
        final long alice = box.join("Alice", false);
        // Binding completes asynchronously: the true return only starts it, and the test then
        // waits for isBindedToBox.
        assertTrue(model.bindToBox(box.serial()));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.isBindedToBox();
            }
        });
        CUserLoginJSON login = new CUserLoginJSON();
        login.setImmediatelyLoginInfo("654321");
        login.setNickName("Room 1");
        assertTrue(model.enterConference(login));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.isConferenceDataReady();
            }
        });
        assertEquals(2, model.getConferenceUserInfos().size());
        // Before any mute, the attendee's audio status must be voipOpen.
        assertEquals(CConfUserInfo.AudioStatus.voipOpen, model.getConferenceUserInfos().get(alice).getAudioStatus());

        // The mute shows only through a later user-info update, which the poll below waits for as
        // voipMasterMute.
        assertTrue(model.muteAudio(alice));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getConferenceUserInfos().get(alice).getAudioStatus() == CConfUserInfo.AudioStatus.voipMasterMute;
            }
        });

        assertEquals(1, zoom);
        // One ZoomIn command must raise the ratio reported through onPTZInfoNotify from 1 to 2.
        assertTrue(model.controlPTZ(CCameraCtrlCmdWrapper.getCmd_ZoomIn()));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return zoom == 2;
            }
        });
    }

    @Test
    public void bindingAnUnknownBoxReportsARemoteError() throws Exception {
        // The box has no device with this serial. bindToBox still returns true, and the failure
        // arrives only as a connection status.
        assertTrue(model.bindToBox("GN3288V999999999"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !statuses.isEmpty();
            }
        });
        // Exactly one status, 2, must have arrived, and the model must not count as bound.
        assertEquals(Collections.singletonList(2L), statuses);
        assertTrue(!model.isBindedToBox());
    }

    /**
     * Checks the condition, then fails with timed out once 5 s have passed. Otherwise it idles the
     * main looper, so posted listener callbacks run, and sleeps 10 ms before checking again.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Listens to nothing but what a test overrides. */
    private abstract static class Listener implements IRemoteControllerModelListener {
        public void onConnectStatusNotify(long lStatusCode) { }
        public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) { }
        public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) { }
        public void onConferenceDataReadyNotify() { }
        public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) { }
        public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) { }
        public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) { }
        public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) { }
        public void onConfUserQuitNotify(long lUserID) { }
        public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) { }
        public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) { }
        public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) { }
        public void onLoudSpeakerVolumeNotify(int iVolume) { }
        public void onQueryBoxConfigInfoCommandRlt(long lResult, CBoxConfigInfo clBoxConfigInfo) { }
        public void onQueryRecentUploadBoxLogCommandRlt(long lResult) { }
        public void onUploadBoxLogCommandRlt(long lResult) { }
        public void onPTZInfoNotify(CPTZInfo clPTZInfo) { }
        public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) { }
        public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) { }
        public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) { }
        public void onLanguageSyncRlt(long lResult) { }
        public void onTransformPreviewRlt(long lResult, long transfromPreview) { }
    }
}
