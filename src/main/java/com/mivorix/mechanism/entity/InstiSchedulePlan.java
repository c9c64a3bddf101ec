/*
 * Holds one schedule plan record as a mutable bean: private fields, each reachable through a plain
 * getter and setter that store and return values unchanged, with no validation, defaults or
 * derived values. The plan carries a nested student and a nested teacher, each a small id, image
 * and username holder, plus a list of time slots whose entries name their plan through plan_id.
 * The outer class and all three nested classes implement Serializable, so the whole object graph
 * can go through Java serialization as long as the list assigned to plan_time is itself a
 * serializable implementation. Setters can be called in any order.
 */
package com.mivorix.mechanism.entity;

import java.io.Serializable;
import java.util.List;

public class InstiSchedulePlan implements Serializable {
    /**
     * Amounts such as the coin fields, unit_price and the pay amounts are kept as String, so any
     * arithmetic needs the caller to parse them; a null or non-numeric value passes through here
     * untouched and only fails at that parse.
     */
    private String back_cash_coin;
    private String back_reward_coin;
    private String c_id;
    private String c_name;
    private String coin;
    private String course_hour_num;
    /**
     * The int fields (course_num, id, total_minute, userid) read as 0 until set, so 0 cannot be
     * told apart from a value that was never assigned; the String and object fields read as null
     * instead.
     */
    private int course_num;
    /**
     * Dates and times are raw strings with no format check; ordering start_date against end_date,
     * for instance, needs the caller to parse them first.
     */
    private String created_at;
    private String end_date;
    private int id;
    private String insert_course;
    private String loop_weeks;
    private String pay_cash_coin;
    private String pay_reward_coin;
    private String pay_time;
    private String pay_type;
    private String plan_no;
    private String start_date;
    private String state;
    private String store_id;
    /**
     * The nested student object and the flat student_id and student_name fields are set
     * separately, and nothing here keeps them in step; the same holds for teacher versus
     * teacher_id and teacher_name.
     */
    private StudentBean student;
    private String student_id;
    private String student_name;
    private TeacherBean teacher;
    private String teacher_id;
    private String teacher_name;
    private int total_minute;
    private String unit_price;
    private String updated_at;
    private int userid;
    /**
     * Null until setPlan_time is called, so readers should check for null before iterating.
     */
    private List<PlanTimeBean> plan_time;

    public String getBack_cash_coin() {
        return back_cash_coin;
    }

    public String getBack_reward_coin() {
        return back_reward_coin;
    }

    public String getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getCoin() {
        return coin;
    }

    public String getCourse_hour_num() {
        return course_hour_num;
    }

    public int getCourse_num() {
        return course_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getId() {
        return id;
    }

    public String getInsert_course() {
        return insert_course;
    }

    public String getLoop_weeks() {
        return loop_weeks;
    }

    public String getPay_cash_coin() {
        return pay_cash_coin;
    }

    public String getPay_reward_coin() {
        return pay_reward_coin;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPlan_no() {
        return plan_no;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getState() {
        return state;
    }

    public String getStore_id() {
        return store_id;
    }

    public StudentBean getStudent() {
        return student;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getTotal_minute() {
        return total_minute;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * plan's slots.
     */
    public List<PlanTimeBean> getPlan_time() {
        return plan_time;
    }

    public void setBack_cash_coin(String back_cash_coin) {
        this.back_cash_coin = back_cash_coin;
    }

    public void setBack_reward_coin(String back_reward_coin) {
        this.back_reward_coin = back_reward_coin;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCourse_hour_num(String course_hour_num) {
        this.course_hour_num = course_hour_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsert_course(String insert_course) {
        this.insert_course = insert_course;
    }

    public void setLoop_weeks(String loop_weeks) {
        this.loop_weeks = loop_weeks;
    }

    public void setPay_cash_coin(String pay_cash_coin) {
        this.pay_cash_coin = pay_cash_coin;
    }

    public void setPay_reward_coin(String pay_reward_coin) {
        this.pay_reward_coin = pay_reward_coin;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPlan_no(String plan_no) {
        this.plan_no = plan_no;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTotal_minute(int total_minute) {
        this.total_minute = total_minute;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here; for
     * serialization to work the list's runtime class must be serializable.
     */
    public void setPlan_time(List<PlanTimeBean> plan_time) {
        this.plan_time = plan_time;
    }

    /**
     * Static nested type, so it can be created without an outer plan instance; it must stay
     * Serializable because a plan refers to it through a serialized field.
     */
    public static class StudentBean implements Serializable {
        private int id;
        private String image;
        private String username;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Same three fields as StudentBean but a distinct type, so a TeacherBean cannot be passed
     * where a StudentBean is expected.
     */
    public static class TeacherBean implements Serializable {
        private int id;
        private String image;
        private String username;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * One time slot of the plan; the outer list may hold any number of these, including none, and
     * no ordering among them is enforced here.
     */
    public static class PlanTimeBean implements Serializable {
        /**
         * Separate from the plan-level course_hour_num; setting one does not change the other.
         */
        private String course_hour_num;
        /**
         * course_minute is an int defaulting to 0, while the slot's start and end times stay
         * strings, so no duration is computed from them here.
         */
        private int course_minute;
        private String first_endtime;
        private String first_starttime;
        private int id;
        /**
         * Links the slot back to a plan by number, but nothing checks that it equals the id of the
         * plan whose list contains it.
         */
        private int plan_id;
        private String start_time;
        /**
         * week_day is a String, so any text is accepted; no range of days is checked.
         */
        private String week_day;


        public String getCourse_hour_num() {
            return course_hour_num;
        }

        public int getCourse_minute() {
            return course_minute;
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

        public String getStart_time() {
            return start_time;
        }

        public String getWeek_day() {
            return week_day;
        }


        public void setCourse_hour_num(String course_hour_num) {
            this.course_hour_num = course_hour_num;
        }

        public void setCourse_minute(int course_minute) {
            this.course_minute = course_minute;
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

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }

    }
}
