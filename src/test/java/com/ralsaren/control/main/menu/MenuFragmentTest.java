/*
 * Opens the home screen's drawer entries from a logged-in session. My settings, settings and the
 * user guide each start their activity, checked in that order on the same main activity. The guide
 * intent is then opened as a PDF viewer, whose views must show the user-guide title and whose
 * "PDFView" log must hold no "cannot open" line.
 */
package com.ralsaren.control.main.menu;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.mysetting.MySettingActivity;
import com.ralsaren.control.setting.PdfViewActivity;
import com.ralsaren.control.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the home screen's drawer menu (my settings, user guide, settings). */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends LoggedInStart {

    @Test
    public void menuOpensMySettingsUserGuideAndSettings() throws Exception {
        MainActivity main = main();
        // The header shows the logged-in account's display name.
        assertEquals("Alice Wong", ((TextView) main.findViewById(R.id.menu_user_name)).getText().toString());
        main.findViewById(R.id.rlMySetting).performClick();
        waitForStart(main, MySettingActivity.class);
        main.findViewById(R.id.main_menu_setting).performClick();
        waitForStart(main, SettingActivity.class);
        main.findViewById(R.id.main_menu_use_guide).performClick();
        Intent guide = waitForStart(main, PdfViewActivity.class);

        // The intent captured from the menu is reused, so the viewer gets the same extras the menu
        // sent.
        Activity pdf = open(PdfViewActivity.class, guide);
        assertTrue(texts(pdf.getWindow().getDecorView()).contains(pdf.getString(R.string.gnet_control_setting_use_guide)));
        // the guide is read from the assets (rendering it needs the platform's PDF renderer)
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDFView")) {
            assertFalse(item.msg, item.msg.startsWith("cannot open"));
        }
    }
}
