/*
 * Wraps a java.util.Date and converts it to and from two counts: a day number in which BASE1970 is
 * the day of the Java epoch, and a time of day in tenths of a millisecond. Both counts are shifted
 * by the default zone's raw offset, so they read as local wall-clock values. String forms use
 * yyyy-MM-dd HH:mm:ss patterns, and the static helpers read the current clock. serializeTo writes
 * the day and time counts as two ints, and serializeFrom reads them back in the same order.
 */
package com.garvetor.base;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MtpDateTime implements MtpStreamObject {
    /**
     * Read once at class load. A raw offset excludes daylight saving, so every local day and time
     * count below shifts by the same fixed amount all year.
     */
    private static final long TIMEZONE = TimeZone.getDefault().getRawOffset();
    private static final int BASE1970 = 719528;		//日期基点公元1年一月一日
    private static final int MSECOND_PERDAY = 86400000;
	protected Date dateTime;
	
    public static final String getNowDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    public static final String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        return df.format(new Date());
    }

    public static final String getNowDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }
    
    /**
     * Gives epoch milliseconds shifted by the raw offset, on the same scale that getDateTime
     * returns.
     */
    public static final long getNowDateTime4Long() {
    	return (new Date()).getTime() + TIMEZONE;
    }

    public static final short getYearS() {
        return (short) Calendar.getInstance().get(Calendar.YEAR);
    }

    public static final short getMonthS() {
        // Calendar.MONTH counts from zero, so adding 1 gives 1..12.
        return (short) (Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static final short getDayOfWeekS() {
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday.
        return (short) Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static final short getDayOfMonthS() {
        return (short) Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static final short getHourOfDayS() {//24小时制
        return (short) Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static final short getMinuteS() {
        return (short) Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static final short getSecondS() {
        return (short) Calendar.getInstance().get(Calendar.SECOND);
    }

    public static final short getMilliSecondS() {
        return (short) Calendar.getInstance().get(Calendar.MILLISECOND);
    }

	public MtpDateTime() {
		dateTime = new Date();
	}
	
	public MtpDateTime(long dt) {
		dateTime = new Date(dt);
	}
	
	//date以自公元1年1月1日此的天数表示天数，time以00:00:00以来的十分之一毫秒计数
	public MtpDateTime(long date, long time) {
		// Example: date = BASE1970 + 1 and time = 36,000,000 (one hour in tenths of a millisecond)
		// give 86,400,000 + 3,600,000 − TIMEZONE, which is 01:00 local on the day after the epoch
		// day. Subtracting TIMEZONE turns the local count back into the UTC epoch milliseconds
		// that Date expects.
		long dt = (date - BASE1970) * 86400000L + time / 10L - TIMEZONE;
		dateTime = new Date(dt);
	}
	
	public MtpDateTime(String dtString) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // parse with a ParsePosition returns null instead of throwing when the text does not
        // match, so dateTime becomes null on such input. Text after the matched pattern is
        // ignored.
        dateTime = formatter.parse(dtString, pos);
	}
	
	public void setDate(long date) {
		// The current time of day is kept by reading getTime() before the Date is changed. That
		// value is in tenths of a millisecond, so dividing by 10 gives milliseconds since local
		// midnight.
		long dt = (date - BASE1970) * 86400000L + this.getTime() / 10 - TIMEZONE;
		dateTime.setTime(dt);
	}
	
	public void setDate(String dtString) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        dateTime = formatter.parse(dtString, pos);
	}
	
	 public void setTime(long time) {
		 // The current day count is read before the Date is changed, so only the time of day
		 // moves.
		 long dt = (this.getDate() - BASE1970) * 86400000L + time / 10L - TIMEZONE;
		 dateTime.setTime(dt);
	 }
	
	 public void setTime(String tmString) {
		 SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
		 ParsePosition pos = new ParsePosition(0);
		 dateTime = formatter.parse(tmString, pos);
	 }
	 
	public void setDateTime(long date, long time) {
		long dt = (date - BASE1970) * 86400000L + time / 10L - TIMEZONE;
		dateTime.setTime(dt);
	}
	
	public void setDateTime(String dtString) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        dateTime = formatter.parse(dtString, pos);
	}
	
	public String toString() {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(dateTime);
		return dateString;
	}
	
	public String toDateString() {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String dateString = formatter.format(dateTime);
		return dateString;
	}
	
    public short getYear() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.YEAR);
    }

    public short getMonth() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) (calTime.get(Calendar.MONTH) + 1);
    }

    public short getDayOfWeek() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.DAY_OF_WEEK);
    }

    public short getDayOfMonth() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.DAY_OF_MONTH);
    }

    public short getHourOfDay() {//24小时制
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.HOUR_OF_DAY);
    }

    public short getMinute() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.MINUTE);
    }

    public short getSecond() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.SECOND);
    }

    public short getMilliSecond() {
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(dateTime);
        return (short) calTime.get(Calendar.MILLISECOND);
    }

    //返回自公元1年1月1日此的天数表示天数
    public int getDate() {
        // Uses integer division by one day. For example, a shifted value of 90,000,000 ms gives 1,
        // so the result is BASE1970 + 1.
        return (int)((dateTime.getTime() + TIMEZONE) / 86400000L) + BASE1970;//得到日期（表示日期的计数）
    }
	
    public long getDateTime() {
        return dateTime.getTime() + TIMEZONE;//表示日期的数长整型计数，包括时间
    }

    public int getTime() {//得到时间（00:00:00以来的十分之一毫秒计数）
        // ret is local seconds since the epoch. Adding 86400 before the modulo keeps the result in
        // 0..86399 for ret down to −86400, and ×10000 turns seconds into tenths of a millisecond.
        // Milliseconds are dropped: 12:34:56.789 yields 452,960,000.
        int ret = (int)((dateTime.getTime() + TIMEZONE) / 1000L);
        return ((ret + 86400) % 86400) * 10000;
    }

    //将DataTime读入
	public void serializeFrom(MtpByteStream is) {
		// Must keep the order that serializeTo writes in: day count first, then time of day.
		int d = is.readInt();
		int t = is.readInt();
		// setDateTime changes the existing Date in place, so dateTime must be non-null here.
		this.setDateTime(d, t);
	}

	public void serializeTo(MtpByteStream os) {
		os.writeInt(this.getDate());
		os.writeInt(this.getTime());
	}
	
}
