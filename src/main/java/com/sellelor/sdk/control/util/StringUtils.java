package com.sellelor.sdk.control.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the SDK: emptiness checks, number parsing, the box serial in a scanned QR
 * text, phone number check, and the SDK's string preferences.
 */
public class StringUtils {
    private static final String PREFERENCES_FILE = "gsdk_control_preferences";
    /** a box serial: model prefix (GNdddd + BOX or V) followed by the device number */
    private static final Pattern BOX_SN = Pattern.compile("GN\\d{4}(BOX[0-9A-Za-z]{7}|V[0-9A-Za-z]{9})");
    /** characters a dialled number may hold */
    private static final Pattern PHONE_CHARS = Pattern.compile("\\+?[0-9]+");

    public static final int PHONE_NUMBER_VALID = 0;
    public static final int PHONE_NUMBER_INVALID = 3008;
    public static final int PHONE_NUMBER_ILLEGAL_CHARACTER = 3009;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int getInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long getLong(String str, long defValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * The box serial in a scanned QR text (the first match), or "" when the text holds none.
     */
    public static String getBoxSNFormString(String qrText) {
        if (qrText == null) {
            return "";
        }
        Matcher matcher = BOX_SN.matcher(qrText);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 0 when the number may be dialled, 3009 when it holds characters a phone number cannot hold,
     * 3008 when its "+country" prefix names no country.
     */
    public static int isPhoneNumValid(Context context, String phoneNumber) {
        if (isBlank(phoneNumber) || !PHONE_CHARS.matcher(phoneNumber).matches()) {
            return PHONE_NUMBER_ILLEGAL_CHARACTER;
        }
        if (!phoneNumber.startsWith("+")) {
            return PHONE_NUMBER_VALID;
        }
        try {
            PhoneNumberUtil.getInstance().parse(phoneNumber, null);
            return PHONE_NUMBER_VALID;
        } catch (NumberParseException e) {
            return PHONE_NUMBER_INVALID;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public static String getPreferencesValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static int getPreferencesIntValue(Context context, String key) {
        String value = getPreferencesValue(context, key);
        return TextUtils.isEmpty(value) ? 0 : getInt(value, 0);
    }

    public static void setPreferencesValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
