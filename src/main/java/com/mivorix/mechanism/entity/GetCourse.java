/*
 * Groups a day's course information: a DateBean describing the current day with a list of time
 * strings, and a list of CourseBean records, each one course entry with its times, state,
 * classification and two money amounts. The class stores both parts side by side and links them in
 * no way; any matching of a course to the day's time entries is left to the caller. All fields
 * stay null or 0 until their setters run.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class GetCourse {

    /**
     * Null until setDate; getDate then hands back the same DateBean instance, so changes made
     * through it affect this object.
     */
    private DateBean date;
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public DateBean getDate() {
        return date;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public static class DateBean {

        private String today;
        private String week;
        /**
         * Stored as given with no sorting or de-duplication, so order and repeats are whatever the
         * setter received; null until set.
         */
        private List<String> time;

        public List<String> getTime() {
            return time;
        }

        public String getToday() {
            return today;
        }

        public String getWeek() {
            return week;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * Identifiers, userid included, are strings here, so comparing with an int id elsewhere needs
     * a parse, e.g. "12" against 12; state is the only int and reads 0 when unset.
     */
    public static class CourseBean {

        private String id;
        private String fid;
        private String day;
        /**
         * Start and end times are independent strings; nothing checks that the end comes after the
         * start.
         */
        private String coursestarttime;
        private String courseendtime;
        private int state;
        private String created_at;
        private String updated_at;
        /**
         * Kept as a string; no set of allowed values is defined in this class.
         */
        private String libtype;
        private String classify_id;
        private String classify_name;
        private String userid;
        /**
         * Money amounts are strings with no format enforced, so arithmetic requires parsing, and
         * either may be null when never set.
         */
        private String big_money;
        private String small_money;

        public String getBig_money() {
            return big_money;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public String getCourseendtime() {
            return courseendtime;
        }

        public String getCoursestarttime() {
            return coursestarttime;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDay() {
            return day;
        }

        public String getFid() {
            return fid;
        }

        public String getId() {
            return id;
        }

        public String getLibtype() {
            return libtype;
        }

        public String getSmall_money() {
            return small_money;
        }

        public int getState() {
            return state;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUserid() {
            return userid;
        }

        public void setBig_money(String big_money) {
            this.big_money = big_money;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public void setCourseendtime(String courseendtime) {
            this.courseendtime = courseendtime;
        }

        public void setCoursestarttime(String coursestarttime) {
            this.coursestarttime = coursestarttime;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLibtype(String libtype) {
            this.libtype = libtype;
        }

        public void setSmall_money(String small_money) {
            this.small_money = small_money;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
