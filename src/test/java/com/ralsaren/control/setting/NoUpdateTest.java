/*
 * Drops the backend's app versions before any test runs. It then waits for the auto-update model
 * to return to its idle state, and checks three things: SystemUpdate reports no update, the about
 * screen's version row shows the latest-version text, and clicking that row queues no download.
 */
package com.ralsaren.control.setting;

import android.app.DownloadManager;
import android.content.Context;

import com.FenteFen.AutoUpdate.CAutoUpdateModel;
import com.FenteFen.AutoUpdate.CAutoUpdateModelCreator;
import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.SystemUpdate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no newer version on the backend, nothing is offered: no dot, "latest version", no download. */
@RunWith(RobolectricTestRunner.class)
public class NoUpdateTest extends LoggedInStart {

    /**
     * Runs once before the tests, so the check started by logging in through main() already finds
     * no newer app.
     */
    @BeforeClass
    public static void noNewerApp() {
        backend.dropVersions("app");
    }

    @Test
    public void nothingIsOffered() throws Exception {
        MainActivity main = main();
        // the check the login started has been answered
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CAutoUpdateModelCreator.getAutoUpdateModel().getUpdateModelState() == CAutoUpdateModel.AUTO_UPDATE_STATE_IDEL;
            }
        });
        assertFalse(SystemUpdate.getInstance().isNeedUpdate());
        main.findViewById(R.id.main_menu_setting).performClick();
        SettingActivity settings = open(SettingActivity.class, waitForStart(main, SettingActivity.class));
        settings.findViewById(R.id.setting_about).findViewById(R.id.action_item_ctn).performClick();
        AboutActivity about = open(AboutActivity.class, waitForStart(settings, AboutActivity.class));
        assertTrue(texts(about.findViewById(R.id.version)).contains(about.getString(R.string.gnet_control_the_latest_version_already)));
        about.findViewById(R.id.version).findViewById(R.id.action_item_ctn).performClick();
        idle();
        // No request may be queued, since there is nothing to download.
        assertEquals(0, shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
