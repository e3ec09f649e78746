/*
 * Robolectric test of one log upload. setUp starts a StandInBackend as the server, starts
 * QsLogUploaderManager and initialises MainHttpBusiness with the application. The test writes a
 * one-line log file into a temporary folder and uploads that folder with user and device details
 * and a feedback text. It polls until the listener reports a code. It then checks what the backend
 * received: one log record, a zip archive and one feedback entry that points at the same log URL.
 */
package com.ZalneTia.LogUploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import standin.backend.StandInBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A local log folder uploaded through QsLogUploaderManager reaches the backend, zipped, with its feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QsLogUploaderManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
        Application app = RuntimeEnvironment.getApplication();
        QsLogUploaderManager.getInstance().start(app);
        MainHttpBusiness.getInstance().init(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadLogSendsTheZippedLogsAndTheFeedback() throws Exception {
        File logDir = tmp.newFolder("QSAppLogs", "log");
        FileOutputStream out = new FileOutputStream(new File(logDir, "app.log"));
        out.write("12-17 10:00:00 I/Control: started\n".getBytes(StandardCharsets.UTF_8));
        out.close();
        // Holds -1 until onLogUploadDone writes the response code; a one-element array lets the
        // anonymous listener set it.
        final int[] done = {-1};

        int started = QsLogUploaderManager.getInstance().uploadLog(logDir.getPath(), "app", null, 1,
                "13800000001", "alice@example.com", "Alice Wong", "1.2.45.E", "sound drops", "QSBOX0001",
                new IQsLogUploaderListener() {
                    @Override
                    public void onLogUploadDone(int responseCode, String responseReason) {
                        done[0] = responseCode;
                    }
                });
        // The test expects uploadLog to return 0 at once; the upload's outcome comes later through
        // the listener.
        assertEquals(0, started);
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 s, idling the main looper so the listener callback posted there can
        // run. On time-out the loop ends without failing, and the assertion below then fails with
        // the -1 still in place.
        while (done[0] < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Constants.LOG_UPLOAD_SUCCESS, done[0]);
        List<JsonObject> logs = backend.uploadedLogs();
        assertEquals(1, logs.size());
        JsonObject log = logs.get(0);
        assertEquals(1, log.get("userId").getAsInt());
        assertEquals("1.2.45.E", log.get("productVersion").getAsString());
        byte[] zip = backend.file("logs/" + log.get("logId").getAsInt() + ".zip");
        // A zip archive starts with the bytes P and K, so the stored file must have that signature
        // and be longer than four bytes.
        assertTrue(zip.length > 4 && zip[0] == 'P' && zip[1] == 'K');
        List<JsonObject> feedback = backend.feedback();
        assertEquals(1, feedback.size());
        assertEquals("sound drops", feedback.get(0).get("description").getAsString());
        // The feedback must carry the log URL the backend stored for the upload, which ties the
        // two records together.
        assertEquals(log.get("logUrl").getAsString(), feedback.get(0).get("logUrl").getAsString());
    }
}
