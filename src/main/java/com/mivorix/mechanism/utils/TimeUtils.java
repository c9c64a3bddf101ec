package com.mivorix.mechanism.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. The default pattern is the server's "yyyy-MM-dd HH:mm:ss"; a date alone
 * is "yyyy-MM-dd". Parsing reads the pattern from the start of the text and ignores what follows,
 * so "yyyy-MM-dd" also reads the date part of a full time.
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Weekday names by Calendar.DAY_OF_WEEK (1 = Sunday).
     */
    private static final String[] WEEK_ZHOU = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_XINGQI = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; -1 when the text does not parse.
     */
    public static long string2Millis(String time) {
        Date date = string2Date(time);
        return date == null ? -1 : date.getTime();
    }

    /**
     * time1 - time2 in milliseconds: negative when time1 is earlier.
     */
    public static long compareTime(long time1, long time2) {
        return time1 - time2;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to Date; null when the text does not parse.
     */
    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    public static Date string2Date(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date the given number of days before date, same time of day.
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    public static String date2String(Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    public static String date2String(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String millis2String(long millis) {
        return date2String(new Date(millis));
    }

    public static String getNowTimeString() {
        return getNowTimeString(DEFAULT_PATTERN);
    }

    public static String getNowTimeString(String pattern) {
        return date2String(new Date(), pattern);
    }

    /**
     * A duration as "HH:mm:ss": 3725000 gives "01:02:05". Negative values count as 0.
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A play position as minutes and seconds joined by separator: (65000, ":") gives "01:05".
     * Whole hours are counted in the minutes.
     */
    public static String formatTime(long millis, String separator) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d%s%02d", seconds / 60, separator, seconds % 60);
    }

    /**
     * A duration with unit marks: (65000, "'", "\"") gives 1'05".
     */
    public static String formatTimeMill(int millis, String minuteMark, String secondMark) {
        int seconds = Math.max(0, millis) / 1000;
        return seconds / 60 + minuteMark + String.format(Locale.getDefault(), "%02d", seconds % 60) + secondMark;
    }

    /**
     * Weekday of a "yyyy-MM-dd..." date as "周一" ... "周日"; "" when it does not parse.
     */
    public static String getWeekend(String date) {
        return getWeekend(date, DATE_PATTERN);
    }

    public static String getWeekend(String date, String pattern) {
        Date d = string2Date(date, pattern);
        return d == null ? "" : getWeekend(d);
    }

    public static String getWeekend(Date date) {
        return WEEK_ZHOU[dayOfWeek(date)];
    }

    /**
     * Weekday as "星期一" ... "星期日".
     */
    public static String getWeek(Date date) {
        return WEEK_XINGQI[dayOfWeek(date)];
    }

    private static int dayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whole calendar days from startDate to endDate ("yyyy-MM-dd..."), negative when endDate is
     * earlier; 0 when either does not parse.
     */
    public static int daysBetween(String startDate, String endDate) {
        Date start = string2Date(startDate, DATE_PATTERN);
        Date end = string2Date(endDate, DATE_PATTERN);
        if (start == null || end == null) {
            return 0;
        }
        return dayDiff(start, end);
    }

    /**
     * Whole calendar days from startDate to endDate; the time of day is ignored.
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf = format(DATE_PATTERN);
        return dayDiff(sdf.parse(sdf.format(startDate)), sdf.parse(sdf.format(endDate)));
    }

    private static int dayDiff(Date start, Date end) {
        // Rounded, so a daylight-saving hour between the two midnights does not lose a day.
        return (int) Math.round((end.getTime() - start.getTime()) / (24d * 60 * 60 * 1000));
    }

    /**
     * Converts between the server date "yyyy-MM-dd" and the calendar's CalendarDate.toString()
     * "y-M-d" (no zero padding): mode 0 server to calendar ("2020-03-05" gives "2020-3-5"), mode 1
     * calendar to server ("2020-3-5" gives "2020-03-05"). Text that does not parse is returned
     * unchanged.
     */
    public static String getAppointTime(String date, int mode) {
        Date d = string2Date(date, "yyyy-M-d");
        if (d == null) {
            return date;
        }
        return date2String(d, mode == 0 ? "yyyy-M-d" : DATE_PATTERN);
    }

    /**
     * The "yyyy-MM-dd" date days after date (negative days go back).
     */
    public static String getDate(String date, int days) {
        return getDate(date, days, DATE_PATTERN);
    }

    /**
     * Parses date with pattern, adds days and formats it with the same pattern.
     */
    public static String getDate(String date, int days, String pattern) {
        Date d = string2Date(date, pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE, days);
        return date2String(calendar.getTime(), pattern);
    }

    /**
     * Age in whole years today for a birthday in the given pattern; 0 when it does not parse.
     */
    public static int getAgeFromBirthTime(String birthday, String pattern) {
        Date birth = string2Date(birthday, pattern);
        if (birth == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One less until this year's birthday has come.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
