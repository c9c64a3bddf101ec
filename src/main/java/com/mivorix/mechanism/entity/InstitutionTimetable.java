/*
 * Holds one page of timetable entries. The outer class carries the paging figures and the page's
 * entries in data, and the nested DataBean carries the fields of a single entry. Both classes only
 * hold fields: every getter and setter reads or writes one field directly, with no checks, parsing
 * or derived values. Any int that was never set reads 0, and any String or List that was never set
 * reads null.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * @Description : 课程安排
 */
public class InstitutionTimetable {

    /**
     * The page counters are stored exactly as set, and nothing here relates current_page,
     * last_page, from, to, per_page or total to one another. A caller that expects, say, to minus
     * from plus one to equal data's size must check that itself.
     */
    private int current_page;
    private String first_page_url;
    private int from;
    private int last_page;
    private String last_page_url;
    /**
     * path and the two page URL fields are kept as raw strings; none of them is parsed, validated
     * or joined with another here.
     */
    private String path;
    private int per_page;
    private int to;
    private int total;
    /**
     * The entries of this page. It stays null until setData is called, so callers must guard
     * against null before iterating.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public String getFirst_page_url() {
        return first_page_url;
    }

    public int getFrom() {
        return from;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getLast_page_url() {
        return last_page_url;
    }

    public String getPath() {
        return path;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTo() {
        return to;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setFirst_page_url(String first_page_url) {
        this.first_page_url = first_page_url;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setLast_page_url(String last_page_url) {
        this.last_page_url = last_page_url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Keeps the passed reference, so later changes to the caller's list show through getData.
     * Passing null clears the entries.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One timetable entry. Times, the fee, the price in coin and some ids are Strings, while
     * counters and flags are ints. No conversion happens here, so code that does arithmetic or
     * date comparison on the String fields must parse them itself and handle null or empty values.
     */
    public static class DataBean {

        /**
         * c_id is an int and courseid is a String. They are separate fields, and setting one never
         * changes the other.
         */
        private int c_id;
        private String c_name;
        /**
         * cancel_state, courseState, courseType, newState and state are independent raw int codes.
         * The class gives them no meaning and never updates one when another is set.
         */
        private int cancel_state;
        private int courseState;
        private int courseType;
        /**
         * Course length is split across two fields of different types, course_hour_num as a String
         * and course_minute as an int. Nothing keeps the two consistent.
         */
        private String course_hour_num;
        private int course_minute;
        /**
         * The start and end times are free-form Strings with no format enforced. The same holds
         * for created_at, end_at, updated_at, student_time and teacher_time.
         */
        private String courseendtime;
        private String courseid;
        private String coursestarttime;
        private String created_at;
        private String end_at;
        /**
         * handling_fee is held as text exactly as set, with no rounding or numeric check, so it
         * must be parsed before any calculation.
         */
        private String handling_fee;
        private int id;
        private int newState;
        private String order_no;
        private String room_id;
        private int state;
        private int storeid;
        private String studentImage;
        private String studentName;
        private String student_time;
        private String teacherImage;
        private String teacherName;
        private int teacher_id;
        private String teacher_time;
        /**
         * transaction_ratio is a plain int with no range check. The class does not say what scale
         * the value uses.
         */
        private int transaction_ratio;
        private String updated_at;
        private int userid;
        /**
         * 价格
         */
        private String coin;

        public int getC_id() {
            return c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public int getCancel_state() {
            return cancel_state;
        }

        public int getCourseState() {
            return courseState;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCourse_hour_num() {
            return course_hour_num;
        }

        public int getCourse_minute() {
            return course_minute;
        }

        public String getCourseendtime() {
            return courseendtime;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCoursestarttime() {
            return coursestarttime;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getHandling_fee() {
            return handling_fee;
        }

        public int getId() {
            return id;
        }

        public int getNewState() {
            return newState;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getRoom_id() {
            return room_id;
        }

        public int getState() {
            return state;
        }

        public int getStoreid() {
            return storeid;
        }

        public String getStudentImage() {
            return studentImage;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStudent_time() {
            return student_time;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_time() {
            return teacher_time;
        }

        public int getTransaction_ratio() {
            return transaction_ratio;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUserid() {
            return userid;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setCancel_state(int cancel_state) {
            this.cancel_state = cancel_state;
        }

        public void setCourseState(int courseState) {
            this.courseState = courseState;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCourse_hour_num(String course_hour_num) {
            this.course_hour_num = course_hour_num;
        }

        public void setCourse_minute(int course_minute) {
            this.course_minute = course_minute;
        }

        public void setCourseendtime(String courseendtime) {
            this.courseendtime = courseendtime;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public void setCoursestarttime(String coursestarttime) {
            this.coursestarttime = coursestarttime;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public void setHandling_fee(String handling_fee) {
            this.handling_fee = handling_fee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNewState(int newState) {
            this.newState = newState;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public void setStudentImage(String studentImage) {
            this.studentImage = studentImage;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setStudent_time(String student_time) {
            this.student_time = student_time;
        }

        public void setTeacherImage(String teacherImage) {
            this.teacherImage = teacherImage;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_time(String teacher_time) {
            this.teacher_time = teacher_time;
        }

        public void setTransaction_ratio(int transaction_ratio) {
            this.transaction_ratio = transaction_ratio;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        /**
         * Returns the price text exactly as stored, or null if setCoin was never called. Like
         * handling_fee, it must be parsed before any arithmetic.
         */
        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
