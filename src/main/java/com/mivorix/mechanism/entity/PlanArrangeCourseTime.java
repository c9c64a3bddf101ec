/*
 * Holds one entry of a course time plan. It keeps the start and end time strings, the week and
 * duration values, a display description, an index and the show-add and show-delete flags.
 * Instances sort by start time and then by end time: both are read as "yyyy-MM-dd HH:mm" and
 * parsed after ":00" is appended. A missing time or a parse failure makes the two entries compare
 * as equal.
 */
package com.mivorix.mechanism.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程安排实体类（包含添加 & 删除按钮控制，按起止时间排序）
 */
public class PlanArrangeCourseTime implements Comparable<PlanArrangeCourseTime> {

    // 本地标识
    /**
     * 课程时间 & 星期几 的组合
     * 例如 "09:00" 周四
     */
    private String times;

    /**
     * 返回值
     * 例如 "2017-06-08 17:00"
     */
    private String startTime;

    /**
     * 返回值
     * 例如 "1,7"
     */
    private String weeks;

    /**
     * 返回值
     * 例如 1 或者 2
     */
    private String duration;

    // 临时标识

    /**
     * 返回值
     * 例如 "2017-06-08 17:00"
     */
    private String endTime;

    /**
     * 起始时间星期几
     */
    private int startTimeWeek;

    /**
     * 副本
     * 例如 1天30课时 、 0.5
     */
    private String durationDesc;

    /**
     * 标识
     */
    private int index;

    /**
     * item 是否展示加号
     */
    private boolean showAdd;

    /**
     * Getters for the two item flags. Both flags are false until set, because boolean fields
     * default to false.
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    /**
     * item 是否展示删除
     */
    private boolean showDelete;

    /**
     * Omits durationDesc and showAdd. startTimeWeek is an int but is printed inside quotes, for
     * example startTimeWeek='4'.
     */
    @Override
    public String toString() {
        return "PlanArrangeCourseTime{" +
                "times='" + times + '\'' +
                ", startTime='" + startTime + '\'' +
                ", weeks='" + weeks + '\'' +
                ", duration='" + duration + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTimeWeek='" + startTimeWeek + '\'' +
                ", index=" + index +
                ", showDelete=" + showDelete +
                '}';
    }

    public PlanArrangeCourseTime() {

    }

    /**
     * Sets only times, durationDesc and showDelete. startTime and endTime stay null, so such an
     * entry compares equal to every other entry until those times are set.
     */
    public PlanArrangeCourseTime(String times, String durationDesc, boolean showDelete) {
        super();
        this.times = times;
        this.durationDesc = durationDesc;
        this.showDelete = showDelete;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public String getStartTime() {
        return startTime;
    }


    public int getStartTimeWeek() {
        return startTimeWeek;
    }

    public String getTimes() {
        return times;
    }

    public String getWeeks() {
        return weeks;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }


    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeWeek(int startTimeWeek) {
        this.startTimeWeek = startTimeWeek;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }


    /**
     * 先按开始时间，再按结束时间排序
     */
    @Override
    public int compareTo(PlanArrangeCourseTime o) {
        // Example: a start of "2017-06-08 09:00" against "2017-06-08 17:00" gives a negative
        // result, so the 09:00 entry sorts first. Only when the starts compare as 0 does the end
        // time decide.
        int compare = compareTime(startTime, o.startTime);
        if (compare == 0) {
            compare = compareTime(endTime, o.endTime);
        }
        return compare;
    }

    /**
     * Compares two time strings by their parsed millisecond value. If either string is null or
     * empty, the method returns 0 without parsing.
     */
    private int compareTime(String s, String fe) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(fe)) {
            String format = "yyyy-MM-dd HH:mm:ss";
            // A new formatter is created on every call, so no formatter state is shared between
            // comparisons. Both strings are parsed with the same default time zone, so their order
            // is unaffected by that zone.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long time = 0;
            long time1 = 0;

            try {
                // The stored values carry minutes but no seconds, so ":00" is appended to match
                // the pattern. "2017-06-08 17:00" becomes "2017-06-08 17:00:00".
                Date date = sdf.parse(s + ":00");
                Date date1 = sdf.parse(fe + ":00");

                time = date.getTime();
                time1 = date1.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // If either string fails to parse, the pair is treated as equal rather than
                // throwing, so sorting continues with that pair left unordered.
                return 0;
            }

            return Long.compare(time, time1);
        }
        return 0;
    }
}
