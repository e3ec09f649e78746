/*
 * Formats a Date as text in one of seven fixed patterns, chosen by an integer flag. LogUploadTask
 * uses the DATE_TIME flag to stamp its zip file names. Each call builds its own SimpleDateFormat,
 * so no formatter instance is shared between calls or threads.
 */
package com.cydelix.loguploader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateUtil
{

	private static final String TAG = DateUtil.class.getSimpleName();
	private static final boolean UTC_WORK = false;
	
    /**
     * The Constant WDY_DATE_TIME_ZONE_PATTERN
     */
    private static final String WDY_DATE_TIME_ZONE_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss z";
    /**
     * The Constant GMT_ENGLISH_PATTERN_FLAG
     */
    public static final int GMT_ENGLISH_PATTERN_FLAG = 0;
    
    /**
     * The Constant DATE_TIME_PATTERN
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd_HH-mm-ss";
    /**
     * The Constant DATE_TIME_PATTERN_FLAG
     */
    public static final int DATE_TIME_PATTERN_FLAG = 1;

    /**
     * The Constant DATE_PATTERN
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * The Constant DATE_PATTERN_FLAG
     */
    public static final int DATE_PATTERN_FLAG = 2;

    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final int MINUTE_PATTERN_FLAG = 3;

    /**
     * SSS appends milliseconds after a space, giving three extra digits.
     */
    private static final String TIME_PATTERN = "HH:mm:ss SSS";
    public static final int TIME_PATTERN_FLAG = 4;

    /**
     * This pattern drops the year and keeps only month, day, hour and minute.
     */
    private static final String MONTH_DATE_TIME_PATTERN = "MM/dd HH:mm";
    public static final int MONTH_DATE_TIME_PATTERN_FLAG = 5;

    private static final String CALENDAR_DATE_PATTERN = "yyyyMMdd";
    public static final int CALENDAR_DATE_PATTERN_FLAG = 6;
    
    /**
     * Formats time into other patterns.
     * 
     * @param date
     *            the time in model format.
     * @param patternFlag
     *            the pattern flag.
     * @return the string of the time which has been formatted.
     */
    public static String formatDate(Date date, int patternFlag) {
        // This stays the result for a null date or an unknown flag, so callers get an empty string
        // rather than null in both cases.
        String newdate = "";

        if (date != null) {
            switch (patternFlag) {
                case GMT_ENGLISH_PATTERN_FLAG:
                	// The English locale keeps weekday and month abbreviations in English whatever
                	// the device locale is. The zone with offset 0 named GMT makes the z field
                	// print GMT and the hours come out in GMT.
                	SimpleDateFormat sdf_gmt = new SimpleDateFormat(WDY_DATE_TIME_ZONE_PATTERN, Locale.ENGLISH);
                	sdf_gmt.setTimeZone(new SimpleTimeZone(0, "GMT"));
	                newdate = sdf_gmt.format(date);
	                break;
                case DATE_TIME_PATTERN_FLAG:
                    // This case and every case below use the default locale and time zone, so the
                    // same Date can print differently on differently configured devices.
                    SimpleDateFormat sdf_datetime = new SimpleDateFormat(DATE_TIME_PATTERN);
                    newdate = sdf_datetime.format(date);
                    break;
                case DATE_PATTERN_FLAG:
                    SimpleDateFormat sdf_date = new SimpleDateFormat(DATE_PATTERN);
                    newdate = sdf_date.format(date);
                    break;
                case MINUTE_PATTERN_FLAG:
                    SimpleDateFormat sdf_minute = new SimpleDateFormat(MINUTE_PATTERN);
                    newdate = sdf_minute.format(date);
                    break;
                case TIME_PATTERN_FLAG:
                    SimpleDateFormat sdf_time = new SimpleDateFormat(TIME_PATTERN);
                    newdate = sdf_time.format(date);
                    break;
                case MONTH_DATE_TIME_PATTERN_FLAG:
                    SimpleDateFormat sdf_month_date_time = new SimpleDateFormat(
                            MONTH_DATE_TIME_PATTERN);
                    newdate = sdf_month_date_time.format(date);
                    break;
                case CALENDAR_DATE_PATTERN_FLAG:
                    SimpleDateFormat sdf_calendar_date = new SimpleDateFormat(
                            CALENDAR_DATE_PATTERN);
                    newdate = sdf_calendar_date.format(date);
                    break;
                default:
                    // An unknown flag is reported only on standard output, not through android
                    // Log, and the method then returns the empty string.
                    System.out.println("Unknown patternFlag:" + patternFlag);
                    break;
            }
        }
        return newdate;
    }

}
