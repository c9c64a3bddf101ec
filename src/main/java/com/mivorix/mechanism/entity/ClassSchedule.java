/*
 * Holds one scheduled lesson, with its store, student and teacher as nested beans, read and
 * written through getters and setters. Unlike the records in ClassRegister, many ids and states
 * here are ints, while coin, handling_fee and order_no are strings, so values copied between the
 * two types need conversion. getCourse_minute is the one getter that does more than return a
 * field: it writes a default back before returning. The other fields keep null, 0 or the last
 * value set.
 */
package com.mivorix.mechanism.entity;

import com.mivorix.mechanism.utils.StringUtils;

public class ClassSchedule {

    private String cancel_time;
    /**
     * handling_fee and coin are strings here. A caller that adds or compares them must parse the
     * text first and decide what to do with null.
     */
    private String handling_fee;
    private String room_id;
    /**
     * transaction_ratio is an int, so it cannot hold a fractional ratio. It reads 0 when never
     * set.
     */
    private int transaction_ratio;
    private String cancel_type;
    /**
     * order_no is text here, so leading zeros and lengths beyond a long's 19 digits are kept
     * exactly as given.
     */
    private String order_no;
    private int storeid;
    /**
     * courseState, courseType, state and cancel_state are ints that default to 0. An unset value
     * therefore reads the same as a stored 0.
     */
    private int courseState;
    private String remark;
    /**
     * Stored as text. See getCourse_minute for how an empty value is replaced on read.
     */
    private String course_minute;
    private int courseType;
    private int state;
    private int cancel_state;
    private String coin;
    private StudentBean student;
    private int system_before_time;
    private String student_time;
    private String created_at;
    private String info;
    private String end_at;
    private int id;
    private String cancel_user;
    private String courseendtime;
    private String course_hour_num;
    private String updated_at;
    private String c_name;
    /**
     * c_id is an int, while courseid is a string. Nothing here links the two or checks that they
     * agree.
     */
    private int c_id;
    private String course_from;
    private String coursestarttime;
    private int userid;
    private String courseid;
    /**
     * Null until setTeacher runs. teacher_id is a separate int that is not kept in step with
     * teacher.getId().
     */
    private TeacherBean teacher;
    private String teacher_time;
    private int teacher_id;
    private StoreBean store;

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getHandling_fee() {
        return handling_fee;
    }

    public void setHandling_fee(String handling_fee) {
        this.handling_fee = handling_fee;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getTransaction_ratio() {
        return transaction_ratio;
    }

    public void setTransaction_ratio(int transaction_ratio) {
        this.transaction_ratio = transaction_ratio;
    }

    public String getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Replaces an empty value with "0" and stores it back, so reading changes the object. Whenever
     * StringUtils.isEmpty reports the stored value as empty, the first call returns "0", and the
     * field then holds "0" for later calls and for anything else that reads it. What counts as
     * empty is decided by StringUtils.isEmpty.
     */
    public String getCourse_minute() {
        if (StringUtils.isEmpty(course_minute))
            course_minute = "0";
        return course_minute;
    }

    public void setCourse_minute(String course_minute) {
        this.course_minute = course_minute;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCancel_state() {
        return cancel_state;
    }

    public void setCancel_state(int cancel_state) {
        this.cancel_state = cancel_state;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public int getSystem_before_time() {
        return system_before_time;
    }

    public void setSystem_before_time(int system_before_time) {
        this.system_before_time = system_before_time;
    }

    public String getStudent_time() {
        return student_time;
    }

    public void setStudent_time(String student_time) {
        this.student_time = student_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCancel_user() {
        return cancel_user;
    }

    public void setCancel_user(String cancel_user) {
        this.cancel_user = cancel_user;
    }

    public String getCourseendtime() {
        return courseendtime;
    }

    public void setCourseendtime(String courseendtime) {
        this.courseendtime = courseendtime;
    }

    public String getCourse_hour_num() {
        return course_hour_num;
    }

    public void setCourse_hour_num(String course_hour_num) {
        this.course_hour_num = course_hour_num;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getCourse_from() {
        return course_from;
    }

    public void setCourse_from(String course_from) {
        this.course_from = course_from;
    }

    public String getCoursestarttime() {
        return coursestarttime;
    }

    public void setCoursestarttime(String coursestarttime) {
        this.coursestarttime = coursestarttime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public String getTeacher_time() {
        return teacher_time;
    }

    public void setTeacher_time(String teacher_time) {
        this.teacher_time = teacher_time;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Returns null until setStore runs, so callers reading name or logo need a null check.
     */
    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    /**
     * id is an int here, unlike the string id of ClassRegister's StudentBean, and this bean has an
     * extra phone field.
     */
    public static class StudentBean {

        private int id;
        private String referral_code;
        private String phone;
        private String username;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * TeacherBean has the same fields as StudentBean, field by field, but it is a separate type,
     * so one cannot stand in for the other.
     */
    public static class TeacherBean {

        private int id;
        private String referral_code;
        private String phone;
        private String username;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * number and phone are strings kept as given, so leading zeros survive. store_userid is an int
     * that reads 0 when unset.
     */
    public static class StoreBean {

        private int id;
        private String number;
        private String phone;
        private String name;
        private String logo;
        private int store_userid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getStore_userid() {
            return store_userid;
        }

        public void setStore_userid(int store_userid) {
            this.store_userid = store_userid;
        }
    }
}
