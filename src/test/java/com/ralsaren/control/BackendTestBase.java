package com.ralsaren.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start of the app's tests: the stand-in backend as server (one per test; {@link LoggedInStart}
 * runs one for the class), the screens and the main looper driven as on a device, and the process-wide
 * state the next test's Application would find left behind.
 */
public abstract class BackendTestBase {

    protected static StandInBackend backend;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Ends the test as the process would end: screens, login and the SDK's start flag. */
    @After
    public void endApp() {
        // the screens end as on a device, so their presenters leave the shared HTTP dispatcher
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
        screens.clear();
        logout();
        // the next test's Application inits the SDK again (its start flag is static)
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        // screens the app itself started stay HTTP sinks, and the server-list state is static: both go, as with
        // the process
        clear(com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness.class, "instance");
        clear(com.sellelor.sdk.control.service.GetServerList.class, "mInstance");
    }

    private static void clear(Class<?> c, String staticField) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(staticField);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by account and password at the backend and stores the login as LoginPresenter.onCbLogin does. */
    public static LoginData login(String account, String password) {
        CacheData.loginData = null;
        MainHttpBusiness.getInstance().getHttp().login(account, password, "6", "60000", "6", "");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CacheData.getLoginUserId() != 0;
            }
        });
        LoginData data = CacheData.loginData.getContents();
        data.setPassword(password);
        Context context = RuntimeEnvironment.getApplication();
        ACache.get(context).put("LoginUserInfo", data);
        SpfUtil.getInstance(context).setLogin(true);
        SpfUtil.getInstance(context).setLoginUserId(data.getUserId());
        DaoLoginData.getInstance(context).addLoginData(new BeanLoginData(data));
        return data;
    }

    /** Logs out again: the app's preference and login caches are process-wide singletons that outlive a test. */
    public static void logout() {
        SpfUtil.getInstance(RuntimeEnvironment.getApplication()).setLogin(false);
        CacheData.loginData = null;
    }

    /** Lets 10 ms pass on the main looper (frames, posted and delayed work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Idles the main looper, the clock moving as time does, until the condition holds (20 s at most). */
    public static void await(Callable<Boolean> condition) {
        await("the condition", condition);
    }

    public static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with the intent its caller built and idles; it is ended after the test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** As open, then turns the screen once: the system destroys it and makes it anew, as on a rotation. */
    public static <T extends Activity> T openRotated(Class<T> screen, Intent intent) {
        open(screen, intent);
        ActivityController<?> controller = screens.get(screens.size() - 1);
        controller.recreate();
        idle();
        return screen.cast(controller.get());
    }

    /** Waits until the activity starts another one and returns that intent, checking its class. */
    public static Intent waitForStart(final Activity from, Class<?> screen) {
        final Intent[] started = new Intent[1];
        await("start of " + screen.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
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

    /** Waits until the latest dialog (an alert, a confirm dialog or a prompt) shows the text. */
    public static void awaitDialog(final String text) {
        await("a dialog saying " + text, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
            }
        });
    }
}
