/*
 * Holds a schedule snapshot: one top-level start time string plus a list of ListBean rows, each
 * describing a single student's course session and its weekly slot. The class only stores values
 * and parses, validates or computes nothing, so every date and time stays in whatever text form it
 * was set with. Callers read getList() and iterate the rows; until setList is called the list is
 * null, not empty.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class CurriculumCondition {

    private String start_time;
    /**
     * Stays null until setList runs; setList keeps the caller's list reference, so later changes
     * to that list are seen through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * One row per session. Date and time fields are plain strings, and so is course_hour_num,
     * while course_minute is an int, so arithmetic on a duration needs course_minute or an
     * explicit parse of course_hour_num. Unset int fields read as 0 and unset strings as null, so
     * a row with id 0 cannot be told apart from one whose id was never set.
     */
    public static class ListBean {

        private String c_name;
        private String course_hour_num;
        private int course_minute;
        private String date;
        private String end_date;
        private String first_endtime;
        private String first_starttime;
        private int id;
        private int plan_id;
        private String start_date;
        /**
         * Separate from the outer class's start_time; setting one never changes the other.
         */
        private String start_time;
        private int student_id;
        private String student_image;
        private String student_name;
        private String week_day;

        public String getC_name() {
            return c_name;
        }

        public String getCourse_hour_num() {
            return course_hour_num;
        }

        public int getCourse_minute() {
            return course_minute;
        }

        public String getDate() {
            return date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getFirst_endtime() {
            return first_endtime;
        }

        public String getFirst_starttime() {
            return first_starttime;
        }

        public int getId() {
            return id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_image() {
            return student_image;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setCourse_hour_num(String course_hour_num) {
            this.course_hour_num = course_hour_num;
        }

        public void setCourse_minute(int course_minute) {
            this.course_minute = course_minute;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setFirst_endtime(String first_endtime) {
            this.first_endtime = first_endtime;
        }

        public void setFirst_starttime(String first_starttime) {
            this.first_starttime = first_starttime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setStudent_image(String student_image) {
            this.student_image = student_image;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }
    }
}
