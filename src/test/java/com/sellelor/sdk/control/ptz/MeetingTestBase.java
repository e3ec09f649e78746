package com.sellelor.sdk.control.ptz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.sdk.JoinConferenceInfo;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.zbar.lib.camera.CameraManagerZbar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

/**
 * A host app (the program's own Application) joins a meeting through the SDK: the box's QR code is
 * shown to the camera on the scan screen, and the meeting comes up on PTZActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MeetingTestBase {
    protected static final String SERIAL = "GN3288V123456789";
    protected static final String GUEST_CODE = "55667788";
    protected static final String HOST_CODE = "11223344";

    protected static StandInTvBox box;
    protected static StandInBackend backend;
    protected Application app;

    /** Run before the program boots, so that its first server-list request already names the box. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        box = new StandInTvBox(SERIAL).start();
        String address = box.address();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
        backend.addBox(SERIAL, 365);
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    @Before
    public void openMeeting() {
        box.openConference(GUEST_CODE, HOST_CODE, 900001, "Alice Wong's meeting");
        app = RuntimeEnvironment.getApplication();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** The next test's Application inits the SDK again (its start flag is static), as in a fresh process. */
    @After
    public void unInit() {
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        CModelCreator.unInit();
    }

    /** The host app joins with a meeting code: the SDK opens its scan screen. */
    protected ActivityController<CaptureActivity> openScanScreen(String pcode, boolean cameraAllowed) {
        if (cameraAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        QSRemoteControlCreator.getRemoteControlSDK().setUserId(0);
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(app, new JoinConferenceInfo("Room 1", pcode, ""));
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup();
    }

    /** The preview surface comes up and the camera delivers a frame showing a QR code of {@code text}. */
    protected void showQrCode(CaptureActivity capture, String text) throws Exception {
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        capture.surfaceCreated(preview.getHolder());
        Field field = CameraManagerZbar.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManagerZbar.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xff);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Opens the scan screen, shows the box's QR code and opens the PTZ screen it leads to. */
    protected ActivityController<PTZActivity> enterMeeting(String pcode) throws Exception {
        ActivityController<CaptureActivity> scan = openScanScreen(pcode, true);
        CaptureActivity capture = scan.get();
        showQrCode(capture, "https://example.invalid/app?sn=" + SERIAL);
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(PTZActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(capture.isFinishing());
        scan.pause().stop().destroy();
        ActivityController<PTZActivity> ptz = Robolectric.buildActivity(PTZActivity.class, next[0]).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CModelCreator.getRCModel().isConferenceDataReady();
            }
        });
        return ptz;
    }

    /**
     * Opens the participant list as a user does on a fresh install: the first tap on the list button
     * shows the guide, hiding it opens the layout drawer, the next tap opens the list.
     */
    protected static ParticipantListActivity openParticipantList(PTZActivity ptz) {
        ptz.findViewById(R.id.conf_list).performClick();
        hideGuide(ptz);
        ptz.findViewById(R.id.conf_list).performClick();
        return start(ParticipantListActivity.class, shadowOf(ptz).getNextStartedActivity());
    }

    /**
     * Taps the button of the guide on show (the guide sets itself up on a posted step) and lets its 300 ms
     * fade-out run to its end, as a user sees it go: a guide shown during the fade is hidden again when it ends.
     */
    protected static void hideGuide(PTZActivity ptz) {
        shadowOf(Looper.getMainLooper()).idle();
        ptz.findViewById(R.id.showcase_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (box answers arrive asynchronously), at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (ShadowChoreographer.isPaused()) {
                // frames (and the layout pass holding back other messages) come as the clock moves
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
    }

    /** Starts the screen the intent names (as the system does for startActivity) and lets it settle. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the screens' delayed list refreshes (500 ms) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Whether the latest dialog is showing a text view with exactly that text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
