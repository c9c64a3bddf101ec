package com.mivorix.mechanism.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers, and the weekday / time-slot helpers of the course arrangement screens. Times are
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss".
 */
public class StringUtils {

    /**
     * Weekday names by server number: 0 and 7 are Sunday, 1 to 6 Monday to Saturday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * "1" gives "周一", "0" or "7" gives "周日". Any other text is returned unchanged.
     */
    public static String getWeekDay(String num) {
        try {
            int n = Integer.parseInt(num.trim());
            if (n >= 0 && n < WEEK_DAYS.length) {
                return WEEK_DAYS[n];
            }
        } catch (NumberFormatException e) {
            // not a number: falls through
        }
        return num;
    }

    /**
     * "周一" gives "1", ... "周六" gives "6", "周日" gives "0" (the server's Sunday). Any other
     * text gives "".
     */
    public static String getWeekDayNum(String weekDay) {
        for (int i = 0; i < 7; i++) {
            if (WEEK_DAYS[i].equals(weekDay)) {
                return String.valueOf(i);
            }
        }
        return "";
    }

    /**
     * Adds minutes to a "yyyy-MM-dd HH:mm" time: ("2020-01-01 23:30", "45") gives
     * "2020-01-02 00:15".
     */
    public static String timeAdd(String time, String minutes) {
        Date date = parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * True when time is before compareTime.
     */
    public static boolean beForeDuration(String time, String compareTime) {
        return parse(time).before(parse(compareTime));
    }

    /**
     * True when time lies in [startTime, endTime).
     */
    public static boolean belongDuration(String startTime, String endTime, String time) {
        long start = parse(startTime).getTime();
        long end = parse(endTime).getTime();
        long t = parse(time).getTime();
        return t >= start && t < end;
    }

    /**
     * True when the slot [startTime2, endTime2] overlaps [startTime, endTime]. Slots that only touch
     * (one ends when the other starts) do not overlap; a slot without length counts as the single
     * moment startTime2.
     */
    public static boolean belongDuration(String startTime, String endTime, String startTime2, String endTime2) {
        long start = parse(startTime).getTime();
        long end = parse(endTime).getTime();
        long start2 = parse(startTime2).getTime();
        long end2 = parse(endTime2).getTime();
        if (start2 == end2) {
            return start2 >= start && start2 < end;
        }
        return start2 < end && end2 > start;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Unparsable text throws
     * IllegalArgumentException.
     */
    private static Date parse(String time) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("unparsable time: " + time);
    }
}
