/*
 * Returns today's date, the current date-time and yesterday's date as strings, plus the epoch
 * seconds of today's local midnight, all in the device's default time zone.
 */
package com.syvovan.sanyi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：今天、昨天和今天零点
 */
public class DateTimeUtils {

    /**
     * 今天，10 位：yyyy-MM-dd
     */
    public static String getToday10() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 现在，19 位：yyyy-MM-dd HH:mm:ss
     */
    public static String getToday19() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 昨天：yyyy-MM-dd
     */
    public static String getLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across months and years, so on the first of a month this yields the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今天 00:00 的时间戳（秒）
     */
    public static int getSecondsFromDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Division by 1000 is exact because the millisecond field was zeroed, and the cast keeps
        // the value in int seconds.
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
