package com.mivorix.mechanism.view.calendar.model;

import com.mivorix.mechanism.view.calendar.Utils;

import java.io.Serializable;

/**
 * A calendar day (month 1..12). The no-arg form is today. toString gives "year-month-day" without
 * leading zeros (e.g. "2020-3-7"); that text is the key of the calendar's mark data.
 */
public class CalendarDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private int year;
    private int month;
    private int day;

    public CalendarDate() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        this.year = c.get(java.util.Calendar.YEAR);
        this.month = c.get(java.util.Calendar.MONTH) + 1;
        this.day = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The same day offset months later (earlier when negative), clipped to the month's length. */
    public CalendarDate modifyMonth(int offset) {
        int index = year * 12 + (month - 1) + offset;
        int newYear = Math.floorDiv(index, 12);
        int newMonth = Math.floorMod(index, 12) + 1;
        int newDay = Math.min(day, Utils.getMonthDays(newYear, newMonth));
        return new CalendarDate(newYear, newMonth, newDay);
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarDate)) return false;
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
