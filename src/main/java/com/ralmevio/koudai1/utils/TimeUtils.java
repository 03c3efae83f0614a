package com.ralmevio.koudai1.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps from the server are in seconds. Methods that take a Date or return a long for
 * sending work in milliseconds (callers divide by 1000).
 */
public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * e.g. "2018-05-03 14:20"; the same form as getNowTime, for getTimeDifferenceHour/Minute.
     */
    public static String getDateToString(long seconds) {
        return format(DATE_TIME, seconds);
    }

    /**
     * e.g. "2018-05-03 14:20:05"
     */
    public static String getDateToString2(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /**
     * e.g. "2018-05-03"
     */
    public static String getDateToStringYMD(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * e.g. "2018-05-03 14"; callers append "时".
     */
    public static String getDateToYMDH(long seconds) {
        return format("yyyy-MM-dd HH", seconds);
    }

    /**
     * e.g. "05-03"
     */
    public static String getMonthDay(long seconds) {
        return format("MM-dd", seconds);
    }

    /**
     * e.g. "05月03日"
     */
    public static String getMonthDay2(long seconds) {
        return format("MM月dd日", seconds);
    }

    /**
     * e.g. "14:20"
     */
    public static String getHourMinute(long seconds) {
        return format("HH:mm", seconds);
    }

    public static String getYear(long seconds) {
        return format("yyyy", seconds);
    }

    public static String getNowYear() {
        return getYear(System.currentTimeMillis() / 1000);
    }

    /**
     * Now, in the form of getDateToString.
     */
    public static String getNowTime() {
        return getDateToString(System.currentTimeMillis() / 1000);
    }

    /**
     * Whole hours from start to end, both in the form of getDateToString.
     */
    public static long getTimeDifferenceHour(String start, String end) {
        return getTimeDifference(start, end) / (60 * 60 * 1000);
    }

    /**
     * Whole minutes from start to end, both in the form of getDateToString.
     */
    public static long getTimeDifferenceMinute(String start, String end) {
        return getTimeDifference(start, end) / (60 * 1000);
    }

    private static long getTimeDifference(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            return sdf.parse(end).getTime() - sdf.parse(start).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Age of a time stamp: "刚刚" up to 5 minutes, then "N分钟前", "N小时前" within a day, "MM-dd"
     * within this year, otherwise "yyyy-MM-dd".
     */
    public static String formartTime(long seconds) {
        long minute = (System.currentTimeMillis() / 1000 - seconds) / 60;
        if (minute <= 5) {
            return "刚刚";
        } else if (minute < 60) {
            return minute + "分钟前";
        } else if (minute < 24 * 60) {
            return minute / 60 + "小时前";
        } else if (getYear(seconds).equals(getNowYear())) {
            return getMonthDay(seconds);
        }
        return getDateToStringYMD(seconds);
    }

    /**
     * Like formartTime, but older times keep the clock time: "MM-dd HH:mm" within this year,
     * otherwise "yyyy-MM-dd HH:mm".
     */
    public static String formartTime2(long seconds) {
        long minute = (System.currentTimeMillis() / 1000 - seconds) / 60;
        if (minute < 24 * 60) {
            return formartTime(seconds);
        } else if (getYear(seconds).equals(getNowYear())) {
            return format("MM-dd HH:mm", seconds);
        }
        return getDateToString(seconds);
    }

    /**
     * 23:59:59 of the day of date, in milliseconds.
     */
    public static long endOfTodDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 00:00:00 of the first day of date's month, in milliseconds.
     */
    public static long getBeginDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 23:59:59 of the last day of date's month, in milliseconds.
     */
    public static long getEndDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOfTodDay(calendar.getTime());
    }
}
