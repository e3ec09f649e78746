package com.ralsaren.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import standin.backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared start of the account tests: the stand-in backend as server, and waiting on the paused looper. */
public abstract class BackendTestBase {

    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // The preferences stay reachable through a static across tests.
        com.ralsaren.control.util.SharedUtil.SpfUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setLogin(false);
        // The next test's Application inits the SDK again (its start flag is static).
        com.sellelor.sdk.control.sdk.QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        // Each test boots the Application anew in this process, as if started fresh: the default
        // bus, the HTTP sinks (screens of earlier tests) and the server-list state go with it.
        clear(de.greenrobot.event.EventBus.class, "defaultInstance");
        clear(com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness.class, "instance");
        clear(com.sellelor.sdk.control.service.GetServerList.class, "mInstance");
    }

    private static void clear(Class<?> c, String staticField) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(staticField);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        waitFor(what, condition, 10000);
    }

    protected static void waitFor(String what, Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the clock moves as time does
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns that intent, checking its class. */
    protected static Intent waitForStart(final Activity from, Class<?> target) {
        final Intent[] next = new Intent[1];
        waitFor("start of " + target.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a shown dialog holds the text (an alert, a confirm dialog or a prompt). */
    protected static void waitForDialogText(final String expected) {
        waitFor("a dialog saying " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    StringBuilder sb = new StringBuilder();
                    if (d.isShowing()) {
                        collect(d.getWindow().getDecorView(), sb);
                    }
                    if (sb.toString().contains(expected)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
