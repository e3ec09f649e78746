package com.ralsaren.control.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.freeEntry.FreeEntryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program started from its launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0).useAsServer();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void withoutSavedLoginOpensTheFreeEntryScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FreeEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity freeEntry = Robolectric.buildActivity(FreeEntryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(freeEntry.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FreeEntryFragment);
        assertTrue(freeEntry.findViewById(R.id.name).isShown());
        assertTrue(freeEntry.findViewById(R.id.pcode).isShown());
        assertEquals(freeEntry.getString(R.string.gnet_control_please_enter_name), ((TextView) freeEntry.findViewById(R.id.name)).getHint().toString());
        assertEquals(freeEntry.getString(R.string.gnet_control_please_enter_pcode), ((TextView) freeEntry.findViewById(R.id.pcode)).getHint().toString());
        assertEquals(View.VISIBLE, freeEntry.findViewById(R.id.btn_enter_meeting).getVisibility());
    }
}
