/*
 * Date checks stored through SharedUtils preferences. isToday records the current year, month and
 * day on every call. The month pair keeps a "year-month" string so the balance tip shows once a
 * month.
 */
package com.ralsaren.control.util;

import android.content.Context;

import com.ralsaren.control.TvBoxControl;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String CURRENT_MONTH = "balance_tip_month";

    /**
     * 是否与上次调用同一天（同时记下今天）
     */
    public static boolean isToday(Context context) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DAY_OF_MONTH);
        // These casts rely on SharedUtils.get returning an Integer when given an Integer default.
        int oldYear = (Integer) SharedUtils.get(context, "year", -1);
        int oldMonth = (Integer) SharedUtils.get(context, "month", -1);
        int oldDate = (Integer) SharedUtils.get(context, "date", -1);
        // Today is saved before the comparison, so each call both checks and moves the mark; a
        // second call on the same day returns true.
        SharedUtils.put(context, "year", year);
        SharedUtils.put(context, "month", month);
        SharedUtils.put(context, "date", date);
        if (oldYear != -1 && oldMonth != -1 && oldDate != -1) {
            return oldYear == year && oldMonth == month && oldDate == date;
        }
        // On the first call nothing is stored yet, and that counts as the same day.
        return true;
    }

    /**
     * 本月是否已记录过（余额提示每月一次）
     */
    public static boolean isCurrentMoth() {
        // The empty default never equals a month string, so this is false until saveCurrentMonth
        // has run.
        return currentMonth().equals(SharedUtils.get(TvBoxControl.getContext(), CURRENT_MONTH, ""));
    }

    /**
     * 记录本月
     */
    public static void saveCurrentMonth() {
        SharedUtils.put(TvBoxControl.getContext(), CURRENT_MONTH, currentMonth());
    }

    private static String currentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; there is no zero padding, so March ends in
        // "-3".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }
}
