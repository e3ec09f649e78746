package com.ralsaren.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start of the jobs that need an account: the stand-in box and backend run, and alice logs in
 * on the login screen as a person would (e-mail + password); {@link #main} is the home screen it opens.
 */
public abstract class LoggedInStart {

    protected static StandInTvBox box;
    protected static StandInBackend backend;
    protected Intent mainIntent;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Before the application boots, so that its first requests (server list) reach the backend. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        dropDefaultEventBus();
        box = new StandInTvBox("GN3288V123456789").start();
        backend = StandInBackend.start(Integer.parseInt(box.address().split(":")[1])).useAsServer();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    /**
     * The application installs the default EventBus once per process; Robolectric boots a new
     * application for each test in the same class loader, so the previous test's bus is dropped.
     */
    @After
    public void endApp() throws Exception {
        // the screens end as on a device, so their presenters leave the shared HTTP dispatcher
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
        screens.clear();
        dropDefaultEventBus();
    }

    private static void dropDefaultEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void logIn() throws Exception {
        mainIntent = logIn(new Intent(), "alice@example.com", "alice-pass");
    }

    /** Logs in on the login screen started with the intent; returns the home screen's intent. */
    public static Intent logIn(Intent loginIntent, String account, String password) throws Exception {
        Activity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_useraccount)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return waitForStart(login, MainActivity.class);
    }

    protected MainActivity main() {
        return open(MainActivity.class, mainIntent);
    }

    /** Lets 10 ms pass on the main looper (frames, posted and delayed work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Idles the main looper until the condition holds, at most 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < start + 20000);
            idle();
            Thread.sleep(10);
        }
    }

    /** The account as the backend holds it now (its getUserInfo answer). */
    public static JsonObject backendUser(int id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/account/account/getUserInfo").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"userId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("result");
        } finally {
            in.close();
        }
    }

    /** Starts the screen with the intent its caller built and idles. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Clicks the view under root that shows exactly this text. */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The texts of all text views under the view, joined by new lines. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Waits until the latest dialog shows the text. */
    public static void awaitDialog(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Waits until the activity starts the given screen and returns the intent. */
    public static Intent waitForStart(final Activity from, Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
