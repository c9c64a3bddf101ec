/*
 * Holds one row of a course-release schedule for a multi-type list: date and week text, a Date,
 * start, end and down times, a course id and a small-course id with its own state and end time,
 * and a selection flag. Implementing MultiItemEntity lets the library's multi-item adapter pick a
 * layout from getItemType. That method returns whatever setItemType stored, 0 by default. The
 * other members are plain accessors plus a toString that prints every field.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

public class ReleaseCourseList implements MultiItemEntity {

    private String time;
    private String week;
    private String weekTime;
    /**
     * The setter stores the caller's Date object itself, so changing that Date afterwards also
     * changes what getWeekDate returns.
     */
    private Date weekDate;
    private String downTime;
    private int smallState;
    /**
     * The field is named isSelect, so its getter is isSelect() and setSelect(boolean) can assign
     * it without this., since the parameter is named select.
     */
    private boolean isSelect = false;
    private String date;
    /**
     * Starts at 0 explicitly, which for an int is the same value the default would give.
     */
    private int start = 0;
    private String courseId;
    private String smallId;
    private String endTime;
    private String smallEndTime;
    private boolean idSmallCourse;


    /**
     * Prints every field, including itemType, which is declared below this method (Java allows
     * this). String fields are wrapped in quotes, so a null one shows as 'null' and cannot be told
     * apart from the text null.
     */
    @Override
    public String toString() {
        return "ReleaseCourseList{" +
                "time='" + time + '\'' +
                ", week='" + week + '\'' +
                ", weekTime='" + weekTime + '\'' +
                ", weekDate=" + weekDate +
                ", downTime='" + downTime + '\'' +
                ", smallState=" + smallState +
                ", isSelect=" + isSelect +
                ", date='" + date + '\'' +
                ", start=" + start +
                ", courseId='" + courseId + '\'' +
                ", smallId='" + smallId + '\'' +
                ", endTime='" + endTime + '\'' +
                ", smallEndTime='" + smallEndTime + '\'' +
                ", idSmallCourse=" + idSmallCourse +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * 0 is the layout type every new row reports until setItemType changes it.
     */
    private int itemType = 0;

    public String getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public String getDownTime() {
        return downTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSmallEndTime() {
        return smallEndTime;
    }

    public String getSmallId() {
        return smallId;
    }

    public int getSmallState() {
        return smallState;
    }

    public int getStart() {
        return start;
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }

    public Date getWeekDate() {
        return weekDate;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public boolean isIdSmallCourse() {
        return idSmallCourse;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdSmallCourse(boolean idSmallCourse) {
        this.idSmallCourse = idSmallCourse;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSmallEndTime(String smallEndTime) {
        this.smallEndTime = smallEndTime;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public void setSmallState(int smallState) {
        this.smallState = smallState;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekDate(Date weekDate) {
        this.weekDate = weekDate;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }
}
