/*
 * Holds three figures: course count, minutes and monthly count. All three are Strings with direct
 * getters and setters, so callers must parse them before doing arithmetic and must handle null
 * when a value was never set.
 */
package com.mivorix.mechanism.entity;

/**
 * @Description : 机构个人信息
 */
public class PersonCentre {


    private String courseNum;
    private String minute;
    private String monthNum;

    public String getCourseNum() {
        return courseNum;
    }

    public String getMinute() {
        return minute;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }
}
