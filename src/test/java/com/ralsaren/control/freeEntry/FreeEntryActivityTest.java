package com.ralsaren.control.freeEntry;

import android.content.Intent;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.R;
import com.sellelor.sdk.control.scan.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Free entry: nickname and meeting code, no account. */
@RunWith(RobolectricTestRunner.class)
public class FreeEntryActivityTest extends BackendTestBase {

    /**
     * Set only by startWithBox; stopBox checks it for null.
     */
    private StandInTvBox box;

    /**
     * The backend's server list names a running box, so the remote-controller model starts. The
     * SDK's first request at application start met no server; its retry 5 s later reaches this one.
     */
    private FreeEntryActivity startWithBox() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        String address = box.address();
        // The running backend is stopped before the field is replaced, so only the new one, tied
        // to the box's port, stays running.
        backend.stop();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
        FreeEntryActivity a = Robolectric.buildActivity(FreeEntryActivity.class, new Intent()).setup().get();
        await("the model to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CModelCreator.getRCModel().isStarted();
            }
        });
        return a;
    }

    @After
    public void stopBox() {
        // The model can still be null when a test failed before it was created.
        if (CModelCreator.getRCModel() != null) {
            CModelCreator.getRCModel().stopModel();
        }
        if (box != null) {
            box.stop();
        }
    }

    @Test
    public void knownMeetingCodeOpensTheScanScreen() throws Exception {
        FreeEntryActivity a = startWithBox();
        type(a, R.id.name, "Guest Li");
        type(a, R.id.pcode, "55667788");
        click(a, R.id.btn_enter_meeting);

        // Building CaptureActivity from the received intent checks that the scan screen can start
        // with what free entry passed it.
        Intent scan = waitForStart(a, CaptureActivity.class);
        Robolectric.buildActivity(CaptureActivity.class, scan).setup();
    }

    @Test
    public void shortNameAndUnknownCodeGetTheirPrompts() throws Exception {
        FreeEntryActivity a = startWithBox();
        // A one-character name is refused and the prompt arrives as a toast, not a dialog.
        type(a, R.id.name, "G");
        type(a, R.id.pcode, "55667788");
        click(a, R.id.btn_enter_meeting);
        await("the name prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.gnet_control_enter_name_length_error)
                        .equals(ShadowToast.getTextOfLatestToast());
            }
        });

        type(a, R.id.name, "Guest Li");
        // Same valid name, but a meeting code the backend does not know, which leads to the
        // code-error dialog.
        type(a, R.id.pcode, "12121212");
        click(a, R.id.btn_enter_meeting);
        awaitDialog(a.getString(R.string.gnet_control_conf_code_error));
        // No screen was started by either failed attempt.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
