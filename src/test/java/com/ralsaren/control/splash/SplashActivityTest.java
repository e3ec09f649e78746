/*
 * Starts SplashActivity as the launcher would and checks which screen it opens next. With a login
 * saved in DaoLoginData and SpfUtil, it logs in again against the backend and opens MainActivity.
 * A saved mobile login whose password the backend refuses ends at FreeEntryActivity. With no saved
 * login it goes straight to free entry, and the test checks that screen's fields, hints and enter
 * button.
 */
package com.ralsaren.control.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.db.bean.BeanLoginData;
import com.ralsaren.control.BackendTestBase;
import com.db.dao.DaoLoginData;
import com.ralsaren.control.R;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.freeEntry.FreeEntryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program started from its launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTestBase {

    /** A saved login (flag, user id and a stored row with its password), as a login leaves it. */
    private static void saveLogin(int userId, String userName, String password, int type, String countryCode, String mobile) {
        // The row and the SpfUtil entries are written with the same userId.
        BeanLoginData row = new BeanLoginData();
        row.setUserId(userId);
        row.setUserName(userName);
        row.setPassword(password);
        row.setLoginType(type);
        row.setCountryCode(countryCode);
        row.setMobile(mobile);
        DaoLoginData.getInstance(RuntimeEnvironment.getApplication()).addLoginData(row);
        SpfUtil.getInstance(RuntimeEnvironment.getApplication()).setLogin(true);
        SpfUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginUserId(userId);
    }

    /**
     * Moves the main looper clock ahead 2 seconds so the splash screen's delayed work runs. Then,
     * for up to 10 seconds of wall time, it runs the looper and sleeps 10 ms until a next activity
     * is started, because the repeated login is answered from the backend. It returns that
     * activity's class name, or null if time runs out.
     */
    private static String launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void savedLoginLogsInAgainAndOpensTheMainScreen() {
        // Login type 0 with the account name saved.
        saveLogin(1, "alice@example.com", "alice-pass", 0, "86", "13800000001");
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void savedMobileLoginReplaysByMobileAndAStalePasswordFallsBackToFreeEntry() {
        // Login type 1 with an empty user name and a mobile number, so the repeated login has to
        // go by the mobile.
        saveLogin(2, "", "bob-pass", 1, "86", "13800000002");
        assertEquals(MainActivity.class.getName(), launch());

        // Saves the same user id 2 again, now with a password the backend refuses, so the repeated
        // login fails and the launch falls back to free entry.
        saveLogin(2, "", "old-pass", 1, "86", "13800000002");
        assertEquals(FreeEntryActivity.class.getName(), launch());
    }

    @Test
    public void withoutSavedLoginOpensTheFreeEntryScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // No polling is needed: with no saved login, the choice is made on the main thread within
        // the 2 seconds already run.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FreeEntryActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting free entry.
        assertTrue(splash.isFinishing());

        Activity freeEntry = Robolectric.buildActivity(FreeEntryActivity.class, next).setup().get();
        // Running the looper one more second lets the fragment attach before its views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(freeEntry.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FreeEntryFragment);
        assertTrue(freeEntry.findViewById(R.id.name).isShown());
        assertTrue(freeEntry.findViewById(R.id.pcode).isShown());
        assertEquals(freeEntry.getString(R.string.gnet_control_please_enter_name), ((TextView) freeEntry.findViewById(R.id.name)).getHint().toString());
        assertEquals(freeEntry.getString(R.string.gnet_control_please_enter_pcode), ((TextView) freeEntry.findViewById(R.id.pcode)).getHint().toString());
        assertEquals(View.VISIBLE, freeEntry.findViewById(R.id.btn_enter_meeting).getVisibility());
    }
}
