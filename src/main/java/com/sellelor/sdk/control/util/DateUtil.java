/*
 * Date and time helpers built on SimpleDateFormat using the default locale and time zone. They
 * format Dates and millisecond values, parse strings with fallback patterns, compare and subtract
 * dates, name weekdays, turn Chinese unit strings into minutes, and record in SharedUtils whether
 * the last visit was today. Each call creates its own formatter, so no formatter is shared between
 * calls. On a failed parse some helpers return null and others return the current time, so callers
 * must know which helper they use.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.text.format.Time;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期处理工具类
 * 
 */
public final class DateUtil {

	/**
	 * The date pattern that is used for conversion. Change as required.
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	public static final String DATE_CHINESE_PATTERN = "yyyy年MM月dd日";

	/**
	 * The date time pattern that is used for conversion. Change as required.
	 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_PATTERN = "HH:mm";
	public static final String TIME_SECOND_PATTERN = "HH:mm:ss";
	public static final String MONTH_PATTERN = "yyyy-MM";
	public static final String TAG = "DateUtil";

	/**
	 * Private constructor: the class holds only static members.
	 */
	private DateUtil() {}

	/**
	 * 格式化显示格式(二位)
	 */
	public static String format(int x) {

		// Pads only one-character text: 5 gives "05", while 12, 123 and -5 come back unchanged.
		String s = "" + x;
		if (s.length() == 1) {
			s = "0" + s;
		}

		return s;
	}

	/**
	 * 取得指定日期对应的Calendar
	 * 
	 * @param date
	 * @return Calendar
	 */
	public static Calendar getToday(Date date) {
		Calendar caldenval = null;

		if (null != date) {
			String time;
			SimpleDateFormat simpleDateFormat;
			simpleDateFormat = new SimpleDateFormat(DateUtil.DATE_TIME_PATTERN, Locale.getDefault());
			// The round trip through the second-precision pattern drops the milliseconds, so the
			// Calendar holds the date truncated to the whole second; a null date returns null.
			time = simpleDateFormat.format(date);

			caldenval = new GregorianCalendar();
			caldenval.setTime(DateUtil.strtoDate(time));
		}

		return caldenval;
	}

	/**
	 * This method returns the given date in the format: yyyy-MM-dd
	 * 
	 * @param aDate
	 *            the date to format
	 * @return the formatted date, or an empty string if aDate is null
	 */
	public static String getDate(Date aDate) {

		String returnValue = "";

		if (aDate != null) {
			SimpleDateFormat df = null;
			df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
			returnValue = df.format(aDate);
		}

		return (returnValue);
	}

	public static String getDateTime(Date date) {

		SimpleDateFormat df;
		String returnValue = "";
		df = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault());
		if (date != null) {
			returnValue = df.format(date);
		}

		return returnValue;
	}

	/**
	 * 将字符串转变为Date对象
	 * 
	 * @param aMask
	 * @param strDate
	 */
	public static Date convertStringToDate(String aMask, String strDate) {
		SimpleDateFormat df;
		Date date = null;
		df = new SimpleDateFormat(aMask, Locale.getDefault());

		try {
			// If the mask fails, the text is tried again as plain yyyy-MM-dd, so a date-only
			// string still parses under a date-time mask; if both attempts fail, the error is
			// logged and null is returned.
			date = df.parse(strDate);
		} catch (ParseException pe) {
			df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
			try {
				date = df.parse(strDate);
			} catch (ParseException e) {
				CLogCatAdapter.e(TAG, e.getMessage());
			}
		}

		return (date);
	}

	/**
	 * 
	 * @param aMask
	 *            - 默认的格式mask
	 * @param strTime
	 *            - 字符串时间转换为datetime
	 */
	public static Date convertStringToTime(String aMask, String strTime) {
		// Starts as the current time, which is what is returned for an empty string or a failed
		// parse.
		Date date = new Date();
		if (org.apache.commons.lang.StringUtils.isNotEmpty(strTime)) {
			SimpleDateFormat df = null;
			if (org.apache.commons.lang.StringUtils.isNotEmpty(aMask)) {
				df = new SimpleDateFormat(aMask, Locale.getDefault());
			} else if (strTime.split(":").length >= 3) {
				df = new SimpleDateFormat(TIME_SECOND_PATTERN, Locale.getDefault());
			} else if (strTime.split(":").length >= 2) {
				df = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
			} else if (strTime.split(":").length >= 1) {
				df = new SimpleDateFormat("HH", Locale.getDefault());
			}
			try {
				date = df.parse(strTime);
			} catch (Exception e) {
				CLogCatAdapter.e(TAG, "DateUtil.convertStringToTime : " + e.getMessage());
			}
		}

		return (date);
	}

	/**
	 * 将字符串转变成默认格式的date
	 * 
	 * @param aMask
	 * @param strDate
	 */
	public static String convertDateStrToString(String aMask, String strDate) {
		// Parses with aMask (yyyy-MM-dd when empty), falls back to yyyy-MM-dd, and then formats
		// with aMask again; if both parses fail, the current time is formatted, so a string is
		// always returned.
		Date date = new Date();
		SimpleDateFormat df = null;

		if (org.apache.commons.lang.StringUtils.isEmpty(aMask)) {
			aMask = DATE_PATTERN;
		}
		df = new SimpleDateFormat(aMask, Locale.getDefault());
		try {
			date = df.parse(strDate);
		} catch (Exception pe) {
			df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
			try {
				date = df.parse(strDate);
			} catch (Exception e) {
				CLogCatAdapter.e(TAG, "DateUtil.convertStringToDate : " + e.getMessage());
			}
		}

		return (getDateTime(aMask, date));
	}

	public static String getTimeNow(Date theTime) {
		return getTimeNow(theTime, DATE_TIME_PATTERN);
	}

	/**
	 * Formats the given Date rather than the clock, using format as the mask.
	 */
	public static String getTimeNow(Date theTime, String format) {
		return getDateTime(format, theTime);
	}

	/**
	 * This method generates a string representation of a date in the format
	 * you specify on input
	 * 
	 * @param aMask
	 *            the date pattern the string is in
	 * @param aDate
	 *            a date object
	 * @return a formatted string representation of the date
	 * @see java.text.SimpleDateFormat
	 */
	public static String getDateTime(String aMask, Date aDate) {
		SimpleDateFormat df = null;
		String returnValue = "";

		// A null date returns an empty string without building a formatter.
		if (aDate != null) {
			df = new SimpleDateFormat(aMask, Locale.getDefault());
			returnValue = df.format(aDate);
		}

		return (returnValue);
	}

	public static String dateToStr(Date date) {
		return getDateTime(DATE_TIME_PATTERN, date);
	}

	/**
	 * This method converts a String to a date using the datePattern
	 * 
	 * @param strDate
	 *            the date to convert (in format yyyy-MM-dd HH:mm:ss)
	 * @return a date object
	 */
	public static Date strtoDate(String strDate) {
		return convertStringToDate(DATE_TIME_PATTERN, strDate);
	}

	/**
	 * 时间数转字符串
	 * 
	 * @param duration
	 *            单位秒
	 */

	public static String timeToString(long duration) {
		if (duration < 0) {
			return "00:00";
		}
		StringBuffer buffer = new StringBuffer();
		// Minutes are not wrapped into hours: 125 s gives "02:05" and 3725 s gives "62:05".
		long minute = (long) (duration / 60);
		if (minute < 10) {
			buffer.append("0");
			buffer.append(minute);
		} else {
			buffer.append(minute);
		}
		buffer.append(":");

		long second = (long) (duration % 60);
		if (second < 10) {
			buffer.append("0");
			buffer.append(second);
		} else {
			buffer.append(second);
		}
		return buffer.toString();
	}

	/**
	 * 获取日期转字符串
	 */
	public static String dateNum(String dateFormate, int type, int num) {

		// type is a Calendar field constant added to the current time; for example,
		// Calendar.DAY_OF_MONTH with -1 formats this moment one day earlier.
		Calendar cal = Calendar.getInstance();
		cal.add(type, num);
		Date date = cal.getTime();
		return getDateTime(dateFormate, date);
	}

	/**
	 * 日期比较
	 * 
	 * @param str1
	 *            时间前
	 * @param str2
	 *            时间后
	 * @return true str2 > str1
	 */
	public static boolean dateCompare(String str1, String str2, String dateFormate) {
		Date date0;
		Date date1;
		boolean bea = false;
		dateFormate = org.apache.commons.lang.StringUtils.isEmpty(dateFormate) ? DATE_TIME_PATTERN : dateFormate;
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormate, Locale.getDefault());
		// date1 holds str1 and date0 holds str2. The result is true only when str2 is strictly
		// later; equal times or a parse failure give false.
		try {
			date1 = sdf.parse(str1);
			date0 = sdf.parse(str2);
			if (date0.after(date1)) {
				bea = true;
			} else {
				bea = false;
			}
		} catch (ParseException e) {
			CLogCatAdapter.e(TAG, e.getMessage());
		}
		return bea;
	}

	/**
	 * 获取两个日期之间的时间差描述（天、小时、分、秒）
	 */
	public static String getBetweenDayTime(Date beginTime, Date endtime) {
		if (beginTime != null && endtime != null) {
			// endtime减去beginTime，单位毫秒
			long distanceMillis = endtime.getTime() - beginTime.getTime();
			// Each unit subtracts the larger units already counted: 90061000 ms gives 1 day, 1
			// hour, 1 minute and 1 second, that is "1天1小时1分1秒". Zero units are skipped, so equal
			// dates give an empty string, and if endtime comes first, the nonzero parts are
			// negative.
			long distanceDay = distanceMillis / (1000 * 60 * 60 * 24);
			long distanceHour = (distanceMillis / (1000 * 60 * 60)) - (24 * distanceDay);
			long distanceMin = (distanceMillis / (1000 * 60)) - ((24 * distanceDay * 60) + (distanceHour * 60));
			long distanceSec = (distanceMillis / (1000))
					- ((24 * distanceDay * 60 * 60) + (distanceHour * 60 * 60) + (distanceMin * 60));

			StringBuffer timeBetween = new StringBuffer();

			if (distanceDay != 0) {
				timeBetween.append(distanceDay);
				timeBetween.append("天");
			}
			if (distanceHour != 0) {
				timeBetween.append(distanceHour);
				timeBetween.append("小时");
			}
			if (distanceMin != 0) {
				timeBetween.append(distanceMin);
				timeBetween.append("分");
			}
			if (distanceSec != 0) {
				timeBetween.append(distanceSec);
				timeBetween.append("秒");
			}

			return timeBetween.toString();
		}

		// Reached only when either date is null.
		return "0天";
	}

	/**
	 * 获取两个日期的时间差
	 */
	public static long getSeconds(Date beginTime, Date endtime) {
		long ret = 0;
		// Both dates must be non-null; a span of zero or less returns 0.
		if(beginTime.getTime() >= endtime.getTime()) {
			return ret;
		}
		// endtime减去beginTime，单位毫秒
		long distanceMillis = endtime.getTime() - beginTime.getTime();
		long distanceDay = distanceMillis / (1000 * 60 * 60 * 24);
		long distanceHour = (distanceMillis / (1000 * 60 * 60)) - (24 * distanceDay);
		long distanceMin = (distanceMillis / (1000 * 60)) - ((24 * distanceDay * 60) + (distanceHour * 60));
		// Adding the parts back gives the whole seconds of the span: 90061500 ms gives 90061. The
		// span is positive here, so abs changes nothing.
		ret = (24 * distanceDay * 60 * 60) + (distanceHour * 60 * 60) + (distanceMin * 60) + ((distanceMillis / 1000) % 60);
		return Math.abs(ret);
	}

	/**
	 * 根据时间单位获取乘积
	 * 
	 * @param str
	 * @return 分钟数
	 */
	public static int getMinute(String str) {

		int delay = 0;
		if (org.apache.commons.lang.StringUtils.isNotEmpty(str)) {
			// The unit words are checked in the order minutes, hours, days. The text before the
			// last unit word must be a plain integer, or parseInt throws NumberFormatException.
			// "30分钟" gives 30, "2小时" gives 120 and "1天" gives 1440; text with no unit gives 0.
			if (org.apache.commons.lang.StringUtils.indexOf(str, "分钟") >= 0) {
				delay = Integer.parseInt(org.apache.commons.lang.StringUtils.substringBeforeLast(str, "分钟"));
			} else if (org.apache.commons.lang.StringUtils.indexOf(str, "小时") >= 0) {
				delay = Integer.parseInt(org.apache.commons.lang.StringUtils.substringBeforeLast(str, "小时")) * 60;
			} else if (org.apache.commons.lang.StringUtils.indexOf(str, "天") >= 0) {
				delay = Integer.parseInt(org.apache.commons.lang.StringUtils.substringBeforeLast(str, "天")) * 24 * 60;
			}
		}

		return delay;
	}

	/**
	 * 给定日期返回其一周对应的天
	 * 
	 * @param date
	 * @return 0=周日,1=周一,2=周二,3=周三,4=周四,5=周五,6=周六
	 */
	public static int getWeekForDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 给定日期的cal对象返回其一周对应的天
	 * 
	 * @param gc
	 * @return 0=周日,1=周一,2=周二,3=周三,4=周四,5=周五,6=周六
	 */
	public static int getWeekForDate(Calendar gc) {

		return gc.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 给定日期返回给定时间对象date为星期
	 * 
	 * @param stratDate
	 */
	public static String getWeekForDate2Str(Date stratDate) {
		String weekday = "";
		if (stratDate != null) {
			// Index 0 is Sunday, matching DAY_OF_WEEK minus 1; a null date gives an empty string.
			String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(stratDate);
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (w < 0)
				w = 0;
			weekday = weekDays[w];
		}
		return weekday;
	}

	/**
	 * 毫秒数转日期字符串，为0时取当前时间
	 */
	public static String millisToDate(String dateFormate, long millis) {
		dateFormate = org.apache.commons.lang.StringUtils.isEmpty(dateFormate) ? DATE_TIME_PATTERN : dateFormate;
		// Because 0 means now, the epoch instant itself cannot be formatted through this method.
		millis = millis == 0 ? System.currentTimeMillis() : millis;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		Date date = cal.getTime();
		return getDateTime(dateFormate, date);
	}

	/**
	 * 判断上次记录的日期是否为今天（无记录时返回true），并记录当前时间
	 * 
	 * @param mContext
	 */
	public static boolean isToday(Context mContext) {
		boolean res = true;
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		// The stored date is read before saveMsg overwrites it with today, so the check is against
		// the previous call; swapping these steps would always report today. Missing keys come
		// back as the -1 default and count as today.
		int oldyear = (Integer) SharedUtils.get(mContext, "year", -1);
		int oldmonth = (Integer) SharedUtils.get(mContext, "month", -1);
		int olddate = (Integer) SharedUtils.get(mContext, "date", -1);
		saveMsg(mContext);
		if (oldyear != -1 && oldmonth != -1 && olddate != -1) {
			// Time.month is zero-based, but it is compared only with values stored from the same
			// field by saveMsg.
			if (oldyear == year && oldmonth == month && olddate == date) {
				res = true;
			} else {
				res = false;
			}
		} else {
			res = true;
		}
		return res;
	}

	public static void saveMsg(Context mContext) {
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int minute = t.minute;
		SharedUtils.put(mContext, "year", year);
		SharedUtils.put(mContext, "month", month);
		SharedUtils.put(mContext, "date", date);
		// The minute is stored with the date, but isToday never reads it.
		SharedUtils.put(mContext, "minute", minute);
	}
}
