package com.sellelor.sdk.control.ptz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.sdk.IQSRemoteControlSDK;
import com.sellelor.sdk.control.sdk.JoinConferenceInfo;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.sdk.QSRemoteControlSDKConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

/**
 * A meeting entered through the SDK (join, the box's QR code scanned) against the stand-in box and backend, up to
 * PTZActivity. The stand-ins start before the Application, as the servers run before the app starts.
 */
@Config(application = MeetingTestBase.HostApplication.class)
public abstract class MeetingTestBase {
    /** Host code of the stand-in meeting: entering with it makes the box user the master. */
    protected static final String HOST_CODE = "11223344";
    protected static final String GUEST_CODE = "55667788";

    /**
     * A host app's Application, initialising the SDK as a host does. (The app's own TvBoxControl installs the
     * default EventBus, which a process allows once; Robolectric boots one Application per test in one class loader.)
     */
    public static class HostApplication extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            QSRemoteControlCreator.getRemoteControlSDK().initSdk(this, "", QSRemoteControlSDKConstants.Environment.ENV_ONLINE);
        }
    }

    protected static StandInTvBox box;
    protected static StandInBackend backend;
    protected Application app;

    @BeforeClass
    public static void startStandIns() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        String address = box.address();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    @Before
    public void openMeetingAndStartTheSdk() throws Exception {
        box.openConference(GUEST_CODE, HOST_CODE, 900001, "Alice Wong's meeting");
        app = RuntimeEnvironment.getApplication();
        IQSRemoteControlSDK sdk = QSRemoteControlCreator.getRemoteControlSDK();
        if (QSRemoteControllerSDK.getContext() != app) { // an earlier test's Application left the SDK initialised
            sdk.unInitSdk();
            sdk.initSdk(app, "", QSRemoteControlSDKConstants.Environment.ENV_ONLINE);
        }
        long end = System.currentTimeMillis() + 2000;
        while (!CModelCreator.getRCModel().isStarted() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!CModelCreator.getRCModel().isStarted()) {
            // an earlier test's request (its retry gone with its looper) still holds the SDK's one request slot
            MainHttpBusiness.getInstance().getHttp().getRemoteServerList();
        }
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CModelCreator.getRCModel().isStarted();
            }
        });
    }

    @After
    public void unInitSdk() {
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
    }

    /** Joins through the SDK with the given meeting code and scans the box's QR code; returns the PTZ screen's controller. */
    protected ActivityController<PTZActivity> enterMeeting(String code) throws Exception {
        QSRemoteControlCreator.getRemoteControlSDK().setUserId(0);
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(app, new JoinConferenceInfo("Guest", code, ""));
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        capture.handleDecode("https://example.invalid/app?sn=GN3288V123456789"); // the box shows its serial behind the app's download address
        await(new Callable<Boolean>() {
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(PTZActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PTZActivity> ptz = Robolectric.buildActivity(PTZActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ptz;
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
