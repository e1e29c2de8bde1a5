/*
 * Formats the current moment as a date-time or date string, and parses a date-time string back to
 * epoch milliseconds, in the device's default time zone.
 */
package com.syvovan.sanyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtil {
    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_YMD = "yyyy-MM-dd";

    /**
     * 当前时间，如 2021-03-01 08:30:00
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe, so
        // concurrent callers never share one.
        return new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期，如 2021-03-01
     */
    public static String getCurrentYMD() {
        return new SimpleDateFormat(FORMAT_YMD, Locale.CHINA).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间转换成毫秒数，格式不对时返回 0
     */
    public static long convertDateToMsec(String time) {
        try {
            // Parsing reads from the start of the string and ignores trailing text; only
            // ParseException is mapped to 0.
            return new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
