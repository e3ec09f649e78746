/*
 * Runs the SDK's own free entry screen as a host app opens it through joinConference. setUp starts
 * a StandInTvBox and a StandInBackend, then restarts the process-wide SDK; tearDown stops them in
 * the reverse order. One test enters a name and a meeting code and expects CaptureActivity with
 * the name, the code stored in LoginInfoData and the remote-control model started. The other
 * checks that the enter button is enabled only when both fields hold text, and that an unknown
 * code brings up the code-error dialog and starts nothing.
 */
package com.sellelor.sdk.control.freeEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.sdk.HostAppJoinTest;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.sdk.QSRemoteControlSDKConstants;
import com.sellelor.sdk.control.service.GetServerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

/** The SDK's own free entry, opened by a host app through joinConference(Context). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostAppJoinTest.HostApplication.class)
public class FreeEntryActivityTest {

    /**
     * New for each test, and stopped in tearDown.
     */
    private StandInTvBox box;
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        String address = box.address();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
        // the host app's SDK, started afresh now that its servers are up; the SDK is process-wide, and a
        // server-list request of an earlier test in this JVM may still count as running
        ReflectionHelpers.setField(GetServerList.getInstance(), "isGetting", false);
        // Ending the SDK before starting it again makes initSdk run fresh against the servers now
        // running.
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        QSRemoteControlCreator.getRemoteControlSDK().initSdk(RuntimeEnvironment.getApplication(), "",
                QSRemoteControlSDKConstants.Environment.ENV_ONLINE);
    }

    @After
    public void tearDown() {
        // Ends the SDK before stopping the servers it talks to.
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        backend.stop();
        box.stop();
    }

    /**
     * Checks the condition in a loop. Each round moves the main looper clock ahead 100 ms and
     * sleeps 10 ms so background threads can go on. The test fails with "timed out" after 10
     * seconds of wall time.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // retries run on the clock
            Thread.sleep(10);
        }
    }

    @Test
    public void nicknameAndCodeOpenTheScanScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(app);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeEntryActivity.class.getName(), start.getComponent().getClassName());
        FreeEntryActivity entry = Robolectric.buildActivity(FreeEntryActivity.class, start).setup().get();
        // Running the looper lets the screen's views settle before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) entry.findViewById(R.id.name)).setText("Guest");
        ((EditText) entry.findViewById(R.id.pcode)).setText("55667788");
        assertTrue(entry.findViewById(R.id.btn_enter_meeting).isEnabled());
        entry.findViewById(R.id.btn_enter_meeting).performClick();
        // Peeking leaves the intent in the queue, so getNextStartedActivity below still returns
        // it.
        idleUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);

        Intent scan = shadowOf(entry).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("Guest", scan.getStringExtra("name"));
        assertEquals("55667788", LoginInfoData.getInstance().getPcode());
        assertTrue(CModelCreator.getRCModel().isStarted());
        // Building the scan screen from the captured intent checks that it starts.
        Robolectric.buildActivity(CaptureActivity.class, scan).setup();
    }

    @Test
    public void theEnterButtonNeedsBothFieldsAndAnUnknownCodeIsRefused() throws Exception {
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FreeEntryActivity entry = Robolectric.buildActivity(FreeEntryActivity.class, start).setup().get();
        idleUntil(() -> CModelCreator.getRCModel().isStarted()); // the server list the SDK fetched at init
        EditText name = (EditText) entry.findViewById(R.id.name);
        EditText code = (EditText) entry.findViewById(R.id.pcode);
        // A code alone does not enable the button.
        code.setText("99999999");
        assertFalse(entry.findViewById(R.id.btn_enter_meeting).isEnabled());
        name.setText("Guest");
        assertTrue(entry.findViewById(R.id.btn_enter_meeting).isEnabled());
        // Clearing the name disables the button again, so the button follows each text change.
        name.setText("");
        assertFalse(entry.findViewById(R.id.btn_enter_meeting).isEnabled());

        name.setText("Guest");
        entry.findViewById(R.id.btn_enter_meeting).performClick();
        String wrongCode = entry.getString(R.string.gnet_control_conf_code_error);
        // A refused code is shown as a dialog with the code-error text, and no screen is started.
        idleUntil(() -> MeetingTestBase.dialogShows(wrongCode));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
