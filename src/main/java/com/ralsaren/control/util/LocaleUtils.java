/*
 * Keeps the app's chosen language as one of two locales, simplified Chinese or English, stored as
 * a Locale string in a private preferences file. getUserLocale reads that choice and falls back to
 * the device configuration when nothing is saved. updateLocale applies a new locale to the
 * Resources configuration, saves it and broadcasts a SwitchLanguageEvent, while changeAppLanguage
 * reapplies the saved choice. The label and code helpers all derive their answers from
 * getUserLocale.
 */
package com.ralsaren.control.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class LocaleUtils {

    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";

    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * Always returns one of the two constants. It returns Chinese whenever SUPPORT_SWITCH_LANGUAGE
     * is off; otherwise it returns Chinese only if the stored or current locale string contains
     * "zh_CN", ignoring case. For example "zh_CN_#Hans" gives Chinese, while "zh_TW" and "en_US"
     * give English.
     */
    public static Locale getUserLocale(Context context) {
        SharedPreferences _SpLocal = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String _LocaleJson = _SpLocal.getString(LOCALE_KEY, "");
        if (TextUtils.isEmpty(_LocaleJson)){
            _LocaleJson = getCurrentLocale(context).toString();
        }
        return !TvBoxControl.SUPPORT_SWITCH_LANGUAGE?LOCALE_CHINESE:isSimplifiedChinese(_LocaleJson)? LOCALE_CHINESE:LOCALE_ENGLISH;
    }

    public static String getControlLanguageText(Context context) {
        Locale _Locale = getUserLocale(context);
        // Yields "zh" or "en"; a null locale falls to "en".
        return _Locale != null &&isSimplifiedChinese(_Locale.toString())?"zh":"en";
    }

    public static String getCurrentLanguageTitle(Context context) {
        Locale sta = getUserLocale(context);
        String language  = context.getString(R.string.gnet_control_box_language_chinese);
        if(!isSimplifiedChinese(sta.toString())){
            language = context.getString(R.string.gnet_control_box_language_english);
        }
        return language;
    }

    /**
     * This is a substring test against "ZH_CN", so a null or empty string is false and any suffix
     * after zh_CN still matches.
     */
    public static boolean isSimplifiedChinese(String locale) {
        return !TextUtils.isEmpty(locale)
                && locale.toUpperCase().contains(LOCALE_CHINESE.toString().toUpperCase());
    }

    public static Locale getCurrentLocale(Context context) {
        Locale _Locale = context.getResources().getConfiguration().locale;
        return _Locale;
    }

    public static void saveUserLocale(Context context, Locale userLocale) {
        SharedPreferences _SpLocal = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor _Edit = _SpLocal.edit();
        _Edit.putString(LOCALE_KEY, userLocale.toString());
        _Edit.apply();
    }

    /**
     * Returns true only when the locale changed. The preference is saved before the event is
     * posted, so subscribers that call getUserLocale already see the new value. The event carries
     * the language code, such as "en".
     */
    public static boolean updateLocale(Context context, Locale newUserLocale) {
        boolean updated = false;
        if (LocaleUtils.needUpdateLocale(context, newUserLocale)) {
            Configuration _Configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                _Configuration.setLocale(newUserLocale);
            } else{
                _Configuration.locale = newUserLocale;
            }
            DisplayMetrics _DisplayMetrics = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(_Configuration, _DisplayMetrics);
            LocaleUtils.saveUserLocale(context, newUserLocale);
            EventBus.getDefault().post(new CoreEvents.SwitchLanguageEvent(newUserLocale.getLanguage()));
            updated = true;
        }
        return updated;
    }

    public static boolean needUpdateLocale(Context context, Locale newUserLocale) {
        // Because getUserLocale only returns the two constants, a locale such as Locale.US never
        // equals it and always counts as a change. With switching disabled, any non-Chinese locale
        // counts as a change too.
        return newUserLocale != null && !LocaleUtils.getUserLocale(context).equals(newUserLocale);
    }
    public static void changeAppLanguage(Context context) {
        //本地语言设置
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Writes the saved choice into the live configuration without saving it or posting an
        // event, unlike updateLocale.
        conf.locale = getUserLocale(context);
        res.updateConfiguration(conf, dm);
    }

}
