/*
 * Holds one weekly class slot as three strings: the weekday, the start time and the course length
 * in minutes, with getters, setters and a toString that prints each value in quotes.
 */
package com.mivorix.mechanism.entity;

public class Times {


    private String week_day;
    private String start_time;
    /**
     * Kept as text, so any arithmetic on the length needs parsing first.
     */
    private String course_minute;


    public String getCourse_minute() {
        return this.course_minute;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getWeek_day() {
        return this.week_day;
    }

    public void setCourse_minute(String course_minute) {
        this.course_minute = course_minute;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    @Override
    public String toString() {
        return "Times{" +
                "week_day='" + week_day + '\'' +
                ", start_time='" + start_time + '\'' +
                ", course_minute='" + course_minute + '\'' +
                '}';
    }

}
