/*
 * Picks the first entry in the language list and confirms it with the title bar's right button. It
 * then checks that the language screen finishes with RESULT_OK and that the settings screen still
 * open now shows the Chinese logout text. A newly opened settings screen must report Chinese as
 * the user's locale and show Chinese row labels.
 */
package com.ralsaren.control.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.components.ActionItem;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: switch the language from the settings screen; the screens' texts change and the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageActivityTest extends LoggedInStart {

    @Test
    public void chineseIsShownAndKept() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_menu_setting).performClick();
        final SettingActivity settings = open(SettingActivity.class, waitForStart(main, SettingActivity.class));
        settings.findViewById(R.id.switch_language).findViewById(R.id.action_item_ctn).performClick();
        final Intent switchIntent = waitForStart(settings, SwitchLanguageActivity.class);
        final SwitchLanguageActivity language = open(SwitchLanguageActivity.class, switchIntent);
        ListView list = (ListView) language.findViewById(R.id.language_list);
        // Clicks the item with its child view, position 0 and adapter id, as a tap would. The
        // checks that follow show that this first entry is Chinese.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        language.findViewById(R.id.id_title_bar_right_tv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return language.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // Builds the expected text by resolving the string with a copy of the configuration set to
        // the Chinese locale. The settings screen's own configuration is left as it is.
        Configuration zh = new Configuration(settings.getResources().getConfiguration());
        zh.setLocale(LocaleUtils.LOCALE_CHINESE);
        String logoutZh = settings.createConfigurationContext(zh).getString(R.string.gnet_control_logout);
        // The settings screen opened before the switch now shows the new text without being opened
        // again.
        assertEquals(logoutZh, ((TextView) settings.findViewById(R.id.setting_logout_btn)).getText().toString());
        // A new instance has to read the kept choice, which shows that the locale was stored and
        // not only applied to open screens.
        SettingActivity reopened = open(SettingActivity.class, new Intent());
        assertEquals(LocaleUtils.LOCALE_CHINESE, LocaleUtils.getUserLocale(reopened));
        assertEquals("会议密码", rowLabel(reopened, R.id.setting_meetingcode));
        assertEquals("网络提示", rowLabel(reopened, R.id.setting_network_tip));
        assertEquals("意见反馈", rowLabel(reopened, R.id.setting_feedback));
    }

    /**
     * Reads the left label text of the ActionItem row.
     */
    private static String rowLabel(Activity screen, int row) {
        return ((ActionItem) screen.findViewById(row)).getLeftLabel().getText().toString();
    }
}
