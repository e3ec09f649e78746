/*
 * Runs the SDK under HostAppJoinTest.HostApplication, which calls initSdk, against a
 * StandInBackend started once for the class and uninitialises the SDK after each test. A listener
 * records each callback as a string in calls, in the order they arrive. The test checks in turn
 * that setLanguage changes the scan screen's title, that back on the scan screen finishes it and
 * reports leave 1001, that uploadLocalLog returns 0 and later reports success with one log stored
 * on the backend, and that after removeListener a further back press records nothing.
 */
package com.sellelor.sdk.control.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ZalneTia.LogUploader.Constants;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.scan.CaptureActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

/** A host app uses the SDK's public API: language, log upload and the listeners' callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostAppJoinTest.HostApplication.class)
public class HostAppApiTest {
    /**
     * Static because one backend serves every test in the class.
     */
    private static StandInBackend backend;
    /**
     * The test reads calls by index, so the order of callbacks matters: leave first, then the log
     * result.
     */
    private final List<String> calls = new ArrayList<String>();
    private final QSRemoteControlListener host = new QSRemoteControlListener() {
        public void onLeave(long leaveReason) {
            calls.add("leave " + leaveReason);
        }

        public void onUploadLocalLog(long state) {
            calls.add("log " + state);
        }

        public void onJoinConferenceWithBoxIdFailed(String msg) {
            calls.add("boxId " + msg);
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void unInit() {
        // getRemoteControlSDK is used here as a shared instance, so it is uninitialised after each
        // test for the next one to start from a clean SDK.
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
    }

    @Test
    public void languageLogUploadAndLeavingReachTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IQSRemoteControlSDK sdk = QSRemoteControlCreator.getRemoteControlSDK();
        sdk.addListener(host);
        sdk.setUserId(1);

        // the SDK's screens speak the language the host sets
        sdk.setLanguage(app, QSRemoteControlSDKConstants.Language.CHINESE);
        // The title is read from a newly built screen after each language change, so the first
        // screen is finished and a second one joined.
        CaptureActivity scan = join(sdk, app);
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.title_tv)).getText().toString());
        scan.finish();
        sdk.setLanguage(app, QSRemoteControlSDKConstants.Language.ENGLISH);
        scan = join(sdk, app);
        assertEquals("Scan", ((TextView) scan.findViewById(R.id.title_tv)).getText().toString());

        // back on the scan screen returns to the host app
        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Running the main looper's pending tasks lets the leave callback arrive before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals("leave 1001", calls.get(0));

        // the log upload reports its result to the host
        assertEquals(0, sdk.uploadLocalLog(1, "+8613800000001", "alice@example.com", "Host"));
        // Polls for up to 30 seconds, running the main looper every 10 ms so that callbacks posted
        // there get delivered. If no second call arrives in time, calls.get(1) below fails.
        long end = System.currentTimeMillis() + 30000;
        while (calls.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("log " + Constants.LOG_UPLOAD_SUCCESS, calls.get(1));
        assertEquals(1, backend.uploadedLogs().size());

        // a removed listener hears nothing more
        sdk.removeListener(host);
        scan = join(sdk, app);
        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Still two entries: the back press after removeListener reached no listener.
        assertEquals(2, calls.size());
    }

    /**
     * Starts a join, takes the intent it launches and builds CaptureActivity from it through
     * setup; the next started intent must therefore be the scan screen.
     */
    private static CaptureActivity join(IQSRemoteControlSDK sdk, Application app) {
        sdk.joinConference(app, new JoinConferenceInfo("Host", "55667788", ""));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }
}
