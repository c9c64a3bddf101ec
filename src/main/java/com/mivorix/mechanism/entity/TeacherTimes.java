/*
 * Holds three parts: a DateBean with today, week and a list of time strings; a list of CourseBean
 * entries; and a courseTime list of strings. All three classes are plain beans with a getter and
 * setter per field and no checks, so nulls and empty lists pass through. Each class overrides
 * toString. The outer toString concatenates date and course, which calls DateBean.toString and,
 * through the list, CourseBean.toString, so printing a TeacherTimes prints the whole tree.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class TeacherTimes {

    /**
     * date is null until setDate is called; toString then prints date=null rather than failing.
     */
    private DateBean date;
    private List<CourseBean> course;
    /**
     * courseTime and DateBean.time are both lists of Strings; nothing here relates one to the
     * other or to the course times.
     */
    private List<String> courseTime;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<CourseBean> getCourse() {
        return course;
    }

    public List<String> getCourseTime() {
        return courseTime;
    }

    public DateBean getDate() {
        return date;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public void setCourseTime(List<String> courseTime) {
        this.courseTime = courseTime;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    /**
     * Builds its text from the toString of date and of each list element, so a change in either
     * nested toString changes this output too.
     */
    @Override
    public String toString() {
        return "TeacherTimes{" +
                "date=" + date +
                ", course=" + course +
                ", courseTime=" + courseTime +
                '}';
    }

    public static class DateBean {

        private String today;
        private String week;
        /**
         * time is stored and returned by reference, like the outer lists.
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

        /**
         * time prints through List.toString, which gives the elements in square brackets separated
         * by commas.
         */
        @Override
        public String toString() {
            return "DateBean{" +
                    "today='" + today + '\'' +
                    ", week='" + week + '\'' +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * CourseBean keeps every id as a String, so comparing ids needs equals, not ==, and as text
     * "10" sorts before "9".
     */
    public static class CourseBean {

        private String id;
        private String fid;
        private String userid;
        private String storeid;
        private String classify_id;
        private String classify_name;
        private String big_money;
        /**
         * big_money and small_money are Strings; parse them before any arithmetic or numeric
         * comparison.
         */
        private String small_money;
        private String day;
        /**
         * libtype, state and small_state are the only int fields here and read 0 until set, so 0
         * also stands for unset.
         */
        private int libtype;
        /**
         * coursestarttime and courseendtime are kept as unparsed Strings; nothing checks that end
         * follows start.
         */
        private String coursestarttime;
        private String courseendtime;
        private int state;
        private String created_at;
        private String time;
        /**
         * The small_ fields form a second set beside the main one and mix two spellings.
         * small_time and smalltime are different fields, with getters getSmall_time and
         * getSmalltime, so pick by exact name when changing either.
         */
        private String small_id;
        private String small_time;
        private int small_state;
        /**
         * smallCourseendtime and smallCoursestarttime use camelCase while their main counterparts
         * are all lower case. A reflective mapper that matches field names would need keys spelled
         * exactly as each field is.
         */
        private String smallCourseendtime;
        private String smalltime;
        private String smallCoursestarttime;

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

        public int getLibtype() {
            return libtype;
        }

        public String getSmallCourseendtime() {
            return smallCourseendtime;
        }

        public String getSmallCoursestarttime() {
            return smallCoursestarttime;
        }

        public String getSmall_id() {
            return small_id;
        }

        public String getSmall_money() {
            return small_money;
        }

        public int getSmall_state() {
            return small_state;
        }

        public String getSmall_time() {
            return small_time;
        }

        public String getSmalltime() {
            return smalltime;
        }

        public int getState() {
            return state;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getTime() {
            return time;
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

        public void setLibtype(int libtype) {
            this.libtype = libtype;
        }

        public void setSmallCourseendtime(String smallCourseendtime) {
            this.smallCourseendtime = smallCourseendtime;
        }

        public void setSmallCoursestarttime(String smallCoursestarttime) {
            this.smallCoursestarttime = smallCoursestarttime;
        }

        public void setSmall_id(String small_id) {
            this.small_id = small_id;
        }

        public void setSmall_money(String small_money) {
            this.small_money = small_money;
        }

        public void setSmall_state(int small_state) {
            this.small_state = small_state;
        }

        public void setSmall_time(String small_time) {
            this.small_time = small_time;
        }

        public void setSmalltime(String smalltime) {
            this.smalltime = smalltime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Lists every field in declaration order. String fields are wrapped in single quotes, so a
         * null one shows as 'null' and cannot be told apart from the text null.
         */
        @Override
        public String toString() {
            return "CourseBean{" +
                    "id='" + id + '\'' +
                    ", fid='" + fid + '\'' +
                    ", userid='" + userid + '\'' +
                    ", storeid='" + storeid + '\'' +
                    ", classify_id='" + classify_id + '\'' +
                    ", classify_name='" + classify_name + '\'' +
                    ", big_money='" + big_money + '\'' +
                    ", small_money='" + small_money + '\'' +
                    ", day='" + day + '\'' +
                    ", libtype=" + libtype +
                    ", coursestarttime='" + coursestarttime + '\'' +
                    ", courseendtime='" + courseendtime + '\'' +
                    ", state=" + state +
                    ", created_at='" + created_at + '\'' +
                    ", time='" + time + '\'' +
                    ", small_id='" + small_id + '\'' +
                    ", small_time='" + small_time + '\'' +
                    ", small_state=" + small_state +
                    ", smallCourseendtime='" + smallCourseendtime + '\'' +
                    ", smalltime='" + smalltime + '\'' +
                    ", smallCoursestarttime='" + smallCoursestarttime + '\'' +
                    '}';
        }
    }
}
