/*
 * Holds one page of course order records plus the paging numbers that describe it: totals, page
 * size, current and last page, the from and to range and page URLs. All values are plain fields
 * set from outside; none is computed from another, so a page whose data list size disagrees with
 * from and to is not detected here. Each record in data is a DataBean with its own getters and
 * setters. Neither class implements Serializable.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class InstitutionCourse {

    /**
     * total, per_page, current_page, last_page, from and to are ints that all read 0 until set,
     * and no relation between them is checked; for example current_page may exceed last_page.
     */
    private int total;
    private int per_page;
    private int current_page;
    private int last_page;
    private String first_page_url;
    private String last_page_url;
    private String path;
    private int from;
    private int to;
    /**
     * Null until setData is called; setData keeps the caller's list and getData returns that same
     * reference, so changes through either side are shared.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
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

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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
     * Static nested record type, created without an outer page instance; one instance per element
     * of data.
     */
    public static class DataBean {
        private int id;
        /**
         * order_no is a long, so values above the int maximum of 2147483647 fit here, while id,
         * storeid and userid are ints.
         */
        private long order_no;
        /**
         * coin and handling_fee are Strings while transaction_ratio is an int, so any fee
         * arithmetic needs the caller to parse coin and handling_fee first.
         */
        private String coin;
        private String classify_name;
        /**
         * Start and end times are strings with no format check and no check that the start comes
         * before the end.
         */
        private String coursestarttime;
        private String courseendtime;
        private String created_at;
        private String updated_at;
        private int transaction_ratio;
        private String handling_fee;
        private String image;
        /**
         * courseType is an int with no range check; any value is accepted.
         */
        private int courseType;
        /**
         * state, courseState and cancel_state are three independent ints, each 0 until set;
         * nothing here ties one to another.
         */
        private int state;
        /**
         * studentName and teacherName use camelCase while most other fields use underscores, so
         * accessor names differ in style within the same record.
         */
        private String studentName;
        private int storeid;
        private int userid;
        /**
         * teacher_id and courseid are Strings while storeid and userid are ints, so comparing ids
         * across these fields needs a conversion.
         */
        private String teacher_id;
        private int cancel_state;
        private String courseid;
        private String teacherName;
        private int courseState;

        public int getCancel_state() {
            return cancel_state;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public String getCoin() {
            return coin;
        }

        public int getCourseState() {
            return courseState;
        }

        public int getCourseType() {
            return courseType;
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

        public String getHandling_fee() {
            return handling_fee;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns the full long; assigning it to an int would truncate order numbers beyond the
         * int range.
         */
        public long getOrder_no() {
            return order_no;
        }

        public int getState() {
            return state;
        }

        public int getStoreid() {
            return storeid;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacher_id() {
            return teacher_id;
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

        public void setCancel_state(int cancel_state) {
            this.cancel_state = cancel_state;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setCourseState(int courseState) {
            this.courseState = courseState;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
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

        public void setHandling_fee(String handling_fee) {
            this.handling_fee = handling_fee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOrder_no(long order_no) {
            this.order_no = order_no;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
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
    }
}
