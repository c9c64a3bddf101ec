package com.mivorix.mechanism.entity;

import java.util.Date;

/**
 * One day of the course-time grid: the date, its text as yyyy-MM-dd (data) and MM-dd (time), and
 * the weekday name.
 */
public class WeekDate {

    private Date date;
    private String data;
    private String time;
    private String week;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
