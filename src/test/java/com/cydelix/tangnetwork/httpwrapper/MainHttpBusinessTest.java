/*
 * Robolectric tests that send MainHttp requests to a StandInBackend and check the callback beans
 * delivered to a sink registered with MainHttpBusiness. The sink is a dynamic proxy that stores
 * callback arguments in received. await polls that list, runs the main looper each round, and
 * takes out the first bean of the wanted type. setUp registers the sink after init, and tearDown
 * removes it before the backend stops.
 */
package com.cydelix.tangnetwork.httpwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbHttpBase;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import standin.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** MainHttp requests as the presenters send them, answered by the stand-in backend, received by a sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainHttpBusinessTest {

    private StandInBackend backend;
    private final List<CbHttpBase> received = new ArrayList<>();
    /**
     * Whatever the callback's name, its first argument is cast to CbHttpBase and stored, so the
     * proxy covers every callback of IHttpsBroadcastListener at once.
     */
    private final IHttpsBroadcastListener sink = (IHttpsBroadcastListener) Proxy.newProxyInstance(
            IHttpsBroadcastListener.class.getClassLoader(), new Class<?>[]{IHttpsBroadcastListener.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    // hashCode and toString have no arguments, and the argument of equals is not a
                    // callback bean, so these calls must not reach the default branch. Identity
                    // answers let collections that hold the sink compare it correctly.
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    case "toString": return "test sink";
                    default:
                        received.add((CbHttpBase) args[0]);
                        return null;
                }
            });

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
        MainHttpBusiness.getInstance().init(RuntimeEnvironment.getApplication());
        MainHttpBusiness.getInstance().addSink(sink);
    }

    @After
    public void tearDown() {
        MainHttpBusiness.getInstance().removeSink(sink);
        backend.stop();
    }

    private MainHttp http() {
        return MainHttpBusiness.getInstance().getHttp();
    }

    /**
     * Returns the first received bean of the given type and removes it, leaving beans of other
     * types in the list. Two requests of the same type can therefore be awaited one after the
     * other. Fails after 30 s.
     */
    private <T extends CbHttpBase> T await(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CbHttpBase cb : received) {
                if (type.isInstance(cb)) {
                    // Returning right after remove ends the loop, so the iterator never advances
                    // over the changed list.
                    received.remove(cb);
                    return type.cast(cb);
                }
            }
            Thread.sleep(10);
        }
        fail("no " + type.getSimpleName() + " arrived");
        return null;
    }

    @Test
    public void loginByAccountDeliversTheUsersData() throws Exception {
        http().login("alice@example.com", "alice-pass", "6", "60000", "6", "");

        CbLogin cb = await(CbLogin.class);
        assertTrue(cb.isSuccess());
        LoginData user = cb.getData().getContents();
        assertEquals(1, user.getUserId());
        assertEquals("Alice Wong", user.getSelfName());
        assertEquals("55667788", user.getPcode2());
        assertEquals(1, user.getIdentity());
        // A successful login also stores its data bean in CacheData.loginData: the very instance
        // the callback carries.
        assertSame(cb.getData(), CacheData.loginData);
    }

    @Test
    public void loginByMobileWithAreaCodeDecodesTheNameAsUtf8() throws Exception {
        // The last argument, 86, is the area code. The expected name is non-ASCII, so a wrong
        // charset would fail the comparison.
        http().loginMobile("13900000003", "wang-pass", "6", "60000", "6", "86");

        CbLogin cb = await(CbLogin.class);
        assertTrue(cb.isSuccess());
        assertEquals("王芳", cb.getData().getContents().getSelfName());
    }

    @Test
    public void loginWithWrongPasswordGivesTheWrongPasswordCode() throws Exception {
        http().login("alice@example.com", "not-her-pass", "6", "60000", "6", "");

        CbLogin cb = await(CbLogin.class);
        assertFalse(cb.isSuccess());
        // LoginPresenter maps 50402 to "wrong password" and offers to reset it
        assertEquals(50402, cb.getData().getReturnCode());
    }

    @Test
    public void checkPcodeTellsAKnownMeetingCodeFromAnUnknownOne() throws Exception {
        // The first answer is awaited before the second request is sent, which ties each
        // CbCheckPcode to its code.
        http().checkPcode("55667788");
        CbCheckPcode known = await(CbCheckPcode.class);
        http().checkPcode("12345678");
        CbCheckPcode unknown = await(CbCheckPcode.class);

        // Both answers have status 0; only result, a string parsed as a boolean, tells the known
        // code from the unknown one.
        assertEquals(0, known.getData().status);
        assertTrue(Boolean.parseBoolean(known.getData().result));
        assertEquals(0, unknown.getData().status);
        assertFalse(Boolean.parseBoolean(unknown.getData().result));
    }
}
