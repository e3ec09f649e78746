/*
 * Checks email, user name and mobile number input. The user-name check returns error codes in a
 * fixed order, and its String overload collects the offending characters so they can be shown.
 */
package com.ralsaren.control.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtil {

    /** 用户名为空 */
    public static final int USER_NAME_EMPTY = 3011;
    /** 用户名含非法字符 */
    public static final int USER_NAME_ILLEGAL_CHARACTERS = 3012;
    /** 用户名超过30个字符 */
    public static final int USER_NAME_TOO_LONG = 3013;
    private static final int USER_NAME_MAX_LENGTH = 30;
    private static final String ILLEGAL_CHARACTERS = "<>\"'&\\/%|*?:;#";

    /**
     * A local part of letters, digits and ._%+-, then an @, a domain, a dot and at least two
     * letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * Eleven digits: a leading 1, then a digit from 3 to 9.
     */
    private static final Pattern CN_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 邮箱格式校验，0为合法
     */
    public static int isEmailValid(Context context, String email) {
        // Trims before matching, so surrounding spaces pass; null or empty gives 1.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches() ? 0 : 1;
    }

    /**
     * 用户名校验：0合法，3011为空，3012含非法字符，3013超过30个字符
     */
    public static int isUserNameValid(Context context, String name) {
        // The checks run blank, then length, then characters, so a 40-character name containing
        // '<' reports 3013, not 3012.
        if (name == null || name.trim().length() == 0) {
            return USER_NAME_EMPTY;
        }
        // Length counts the untrimmed name, spaces included.
        if (name.length() > USER_NAME_MAX_LENGTH) {
            return USER_NAME_TOO_LONG;
        }
        if (isUserNameValid(name).length() > 0) {
            return USER_NAME_ILLEGAL_CHARACTERS;
        }
        return 0;
    }

    /**
     * 返回用户名中的非法字符（各一次），没有时为空字符串
     */
    public static String isUserNameValid(String name) {
        StringBuilder found = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                // Each illegal character is added once, so "a<b<c>" gives "<>".
                if (ILLEGAL_CHARACTERS.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0) {
                    found.append(c);
                }
            }
        }
        return found.toString();
    }

    /**
     * 中国大陆手机号校验
     */
    public static boolean isTelephoneNumber(String number) {
        return number != null && CN_MOBILE.matcher(number).matches();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
