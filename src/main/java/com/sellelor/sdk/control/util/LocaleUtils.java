/*
 * Keeps the SDK's display language as one of two locales, simplified Chinese or English, stored as
 * a string in a private SharedPreferences file. getUserLocale reduces the stored value, or the
 * resources' current locale when nothing is stored, to one of those two constants, and every other
 * reader builds on it. updateLocale is the write path: it applies the locale to the resources
 * configuration, saves it and posts a SwitchLanguageEvent on the default EventBus.
 * changeAppLanguage later reapplies the saved choice to the resources.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sellelor.sdk.control.R;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class LocaleUtils {
    private final static String LOCALE_FILE = "SDK_LOCALE_FILE";
    private final static String LOCALE_KEY = "LOCALE_KEY";


    public final static Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public final static Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * 从本地配置文件中读取用户设置的语言.如果为空，说明当前是初始化状态
     *
     * @param context
     * @return
     */
    public static Locale getUserLocale(Context context) {
        SharedPreferences spLocale = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String localeKey = spLocale.getString(LOCALE_KEY, "");

        if (TextUtils.isEmpty(localeKey)) {
            // With nothing saved, the system locale decides: zh_CN gives Chinese, while en_US or
            // zh_TW give English.
            localeKey = getCurrentLocale(context).toString();
        }

        return isSimplifiedChinese(localeKey) ? LOCALE_CHINESE : LOCALE_ENGLISH;
    }

    public static boolean isZh(Context context) {
        Locale _Locale = getUserLocale(context);
        // Gives the same result as isSimplifiedChinese, because getUserLocale returns only the two
        // constants.
        return _Locale.toString().startsWith(Locale.SIMPLIFIED_CHINESE.toString());
    }


    /**
     * 获取当前用户语言版本
     *
     * @param context
     * @return
     */
    public static String getControlLanguageText(Context context) {
        Locale _Locale = getUserLocale(context);

        return (_Locale != null && isSimplifiedChinese(_Locale.toString())) ? "zh" : "en";
    }

    /**
     * 获取语言描述（中文|English）
     *
     * @param context
     * @return
     */
    public static String getCurrentLanguageTitle(Context context) {
        Locale _Locale = getUserLocale(context);

        String result = context.getString(R.string.gsdk_control_box_language_chinese);
        if (!isSimplifiedChinese(_Locale.toString())) {
            result = context.getString(R.string.gsdk_control_box_language_english);
        }

        return result;
    }

    /**
     * 判断当前语言是否是中文
     *
     * @param key
     * @return
     */
    public static boolean isSimplifiedChinese(String key) {
        // Case-insensitive substring test for "ZH_CN": "zh_CN_#Hans" matches, while "zh", "zh_TW",
        // null and empty do not.
        return !TextUtils.isEmpty(key) && key.toUpperCase().contains(LOCALE_CHINESE.toString().toUpperCase());
    }

    /**
     * 获取当前语言
     *
     * @param context
     * @return
     */
    public static Locale getCurrentLocale(Context context) {
        Locale _Locale = context.getResources().getConfiguration().locale;
        return _Locale;
    }

    /**
     * 保存用户语言
     *
     * @param context
     * @param locale
     */
    public static void saveUserLocale(Context context, Locale locale) {
        SharedPreferences spLocal = context.getSharedPreferences(LocaleUtils.LOCALE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spLocal.edit();
        edit.putString(LocaleUtils.LOCALE_KEY, locale.toString());
        // apply() changes the in-memory values at once and writes to disk in the background, so
        // getUserLocale sees the new value immediately.
        edit.apply();
    }

    /**
     * 修改本地设置的语言
     *
     * @param context
     * @param newUserLocale
     */
    public static boolean updateLocale(Context context, Locale newUserLocale) {
        // The comparison is against the normalized locale. Passing the constant that is already
        // active returns false and changes nothing, while a variant such as en_US never equals
        // LOCALE_ENGLISH and always counts as a change.
        boolean needUpdateLocale = LocaleUtils.needUpdateLocale(context, newUserLocale);
        if (needUpdateLocale) {
            Configuration config = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(newUserLocale);
            } else {
                config.locale = newUserLocale;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(config, dm);
            // Saved before the event is posted, so subscribers that read getUserLocale already get
            // the new language; the event carries only the language code, e.g. "zh".
            saveUserLocale(context, newUserLocale);

            EventBus.getDefault().post(new SDKCoreEvents.SwitchLanguageEvent(newUserLocale.getLanguage()));
        }

        return needUpdateLocale;
    }

    /**
     * 传入语言资源是否和最新语言不一致
     *
     * @param context
     * @param newUserLocale
     * @return
     */
    public static boolean needUpdateLocale(Context context, Locale newUserLocale) {
        return newUserLocale != null && !getUserLocale(context).equals(newUserLocale);
    }


    /**
     * 用用户设置的语言更新Configuration
     *
     * @param context  Context
     */
    public static void changeAppLanguage(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // Sets the field directly on every platform level, and neither saves nor posts an event.
        conf.locale = getUserLocale(context);
        resources.updateConfiguration(conf, dm);
    }
}
