/*
 * Checks the about screen, reached from the main screen through settings after logging in. Each
 * row is judged by the intent it starts or the toast it shows. One test covers the version text,
 * the mail row (a toast with no mail app, a mailto intent once one is registered), the call intent
 * after the permission is granted, the terms in WebViewActivity and the user guide type. The other
 * waits until the update check reports a newer version, then checks that clicking the version row
 * queues exactly one DownloadManager request for the backend's apk.
 */
package com.ralsaren.control.setting;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.database.Cursor;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.SystemUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the about screen: mail, hotline, terms, user guide, version; the update the backend offers is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends LoggedInStart {

    /**
     * Each step opens the next screen from the intent the previous screen started, so the about
     * screen has a real settings screen behind it.
     */
    private AboutActivity about() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_menu_setting).performClick();
        SettingActivity settings = open(SettingActivity.class, waitForStart(main, SettingActivity.class));
        settings.findViewById(R.id.setting_about).findViewById(R.id.action_item_ctn).performClick();
        return open(AboutActivity.class, waitForStart(settings, AboutActivity.class));
    }

    /**
     * Clicks the clickable container inside the row and runs the main looper so the click handler
     * finishes. It then returns the next started activity, or null when the click only showed a
     * toast, as the first mail click does.
     */
    private static Intent click(AboutActivity about, int item) {
        about.findViewById(item).findViewById(R.id.action_item_ctn).performClick();
        idle();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void mailHotlineTermsGuideAndVersion() throws Exception {
        AboutActivity about = about();
        assertTrue(texts(about.findViewById(R.id.about_version)).contains("1.2.45.E"));

        click(about, R.id.about_item_email);
        assertEquals(about.getString(R.string.gnet_control_have_not_installed_mailbox), ShadowToast.getTextOfLatestToast());
        // Registers an activity that resolves the exact mailto SENDTO intent, so the package
        // manager now reports a mail app and the second mail click starts an intent.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:service@support.example")), mailApp);
        assertEquals("mailto:service@support.example", click(about, R.id.about_item_email).getDataString());

        // With CALL_PHONE granted, the phone row starts ACTION_CALL with the hotline number.
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = click(about, R.id.about_item_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        Intent terms = click(about, R.id.about_item_protocol);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Building the terms screen from the captured intent checks that it starts.
        open(WebViewActivity.class, terms);

        Intent guide = click(about, R.id.about_item_description);
        assertEquals(PdfViewActivity.USE_GUIDE, guide.getIntExtra("type", 0));
    }

    @Test
    public void offeredUpdateIsDownloaded() throws Exception {
        final AboutActivity about = about();
        // The update check runs in the background after login, so the test waits for the
        // SystemUpdate singleton to report a needed update before reading the row text.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return SystemUpdate.getInstance().isNeedUpdate();
            }
        });
        assertTrue(texts(about.findViewById(R.id.version)).contains(about.getString(R.string.gnet_control_update_now)));
        about.findViewById(R.id.version).findViewById(R.id.action_item_ctn).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // The click must queue exactly one request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Reads back the queued request, so its URI can be compared with the apk path under the
        // backend's base URL.
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals(backend.url() + "/download/control-1.2.46.apk",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
    }
}
