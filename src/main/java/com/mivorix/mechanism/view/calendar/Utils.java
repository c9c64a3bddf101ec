package com.mivorix.mechanism.view.calendar;

import com.mivorix.mechanism.view.calendar.component.CalendarAttr;

import java.util.HashMap;

/**
 * Calendar helpers: the mark data (date key -> mark, keys are CalendarDate.toString()) shared by
 * all day renderers, and month arithmetic.
 */
public class Utils {

    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }

    /** Removes the given keys from the mark data. */
    public static void cleanMarkData(HashMap<String, String> data) {
        if (data == null || data == markData) {
            if (data != null) {
                markData.clear();
            }
            return;
        }
        for (String key : data.keySet()) {
            markData.remove(key);
        }
    }

    /** Days in the month (1..12) of the year. */
    public static int getMonthDays(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0..6) of the month's first day when weeks start on the given day. */
    public static int getFirstDayWeekPosition(int year, int month, CalendarAttr.WeekArrayType type) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1; // Sunday 0 .. Saturday 6
        if (type == CalendarAttr.WeekArrayType.Monday) {
            return (week + 6) % 7;
        }
        return week;
    }
}
