/*
 * HostApplication initialises the SDK in onCreate, which Robolectric runs for each test because
 * the Config names it, so the SDK is initialised as a host would initialise it. A StandInTvBox
 * with a serial and a StandInBackend on the box's port start once for the class and stop in
 * reverse order. The test checks that joinConference starts CaptureActivity and that
 * joinConferenceWithBoxId, called on a new QSRemoteControllerSDK, starts InputBoxIDConnectActivity
 * with the box's full serial as an extra.
 */
package com.sellelor.sdk.control.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.scan.InputBoxIDConnectActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

/** A host app embeds the SDK: its Application calls initSdk, then it joins a meeting through the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostAppJoinTest.HostApplication.class)
public class HostAppJoinTest {

    /** The host app's Application, initialising the SDK as a host does. */
    public static class HostApplication extends Application {
        @Override
        public void onCreate() {
            // super.onCreate runs first, and only then is the SDK initialised with this
            // Application as its context.
            super.onCreate();
            QSRemoteControlCreator.getRemoteControlSDK().initSdk(this, "",
                    QSRemoteControlSDKConstants.Environment.ENV_ONLINE);
        }
    }

    private static StandInTvBox box;
    private static StandInBackend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The box starts first because the backend's port is taken from its address.
        box = new StandInTvBox("GN3288BOX1234567").start();
        String address = box.address();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    @After
    public void unInit() {
        // Runs after each test so that the next HostApplication.onCreate initialises a fresh SDK.
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
    }

    @Test
    public void joinOpensTheScanScreenAndJoinWithBoxIdTheBoxIdScreen() {
        Application app = RuntimeEnvironment.getApplication();
        IQSRemoteControlSDK sdk = QSRemoteControlCreator.getRemoteControlSDK();
        sdk.setUserId(0);
        sdk.joinConference(app, new JoinConferenceInfo("Guest", "123456", ""));

        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // setup runs create, start and resume; the screen must still be open after that.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertFalse(capture.isFinishing());

        JoinConferenceInfoImpl info = new JoinConferenceInfoImpl("Guest", "123456", "");
        info.setBoxId("1234567");
        // Calls a new QSRemoteControllerSDK directly rather than going through
        // QSRemoteControlCreator.
        new QSRemoteControllerSDK().joinConferenceWithBoxId(app, info);

        Intent boxId = shadowOf(app).getNextStartedActivity();
        assertEquals(InputBoxIDConnectActivity.class.getName(), boxId.getComponent().getClassName());
        // Only "1234567", the last seven characters of the serial, was set, yet the extra holds
        // the full serial "GN3288BOX1234567".
        assertEquals("GN3288BOX1234567", boxId.getStringExtra("joinConference_BoxId"));
        InputBoxIDConnectActivity input = Robolectric.buildActivity(InputBoxIDConnectActivity.class, boxId).setup().get();
        assertFalse(input.isFinishing());
    }
}
