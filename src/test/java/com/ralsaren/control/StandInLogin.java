package com.ralsaren.control;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.SharedUtil.SpfUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test start shared by the hidden-entry screens: logged in at the stand-in backend as the login screen leaves it. */
public final class StandInLogin {

    private StandInLogin() {
    }

    /** Logs in by account and password and stores the login as LoginPresenter.onCbLogin does. */
    public static LoginData login(String account, String password) {
        CacheData.loginData = null;
        MainHttpBusiness.getInstance().getHttp().login(account, password, "6", "60000", "6", "");
        idleUntil(() -> CacheData.getLoginUserId() != 0);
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

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
