/*
 * Models one student's course plan as nested data: the plan's own fields, a TeacherBean, and
 * plan_time. plan_time is a list of PlanTimeBean per weekday, each holding ListBean entries with a
 * teacher name and image, each of which holds Course entries with dates, times and minutes. Every
 * class is a bean of private fields with one getter and one setter each and no checks, so nulls,
 * empty lists and inconsistent values pass through unchanged. Lists are stored and returned as the
 * same references, so a caller that edits a returned list edits the plan.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class StudentCoursePlan {
    /**
     * Identity fields are ints that read 0 until set, so 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private int userid;
    private int student_id;
    private String student_name;
    private int teacher_id;
    private String teacher_name;
    private int store_id;
    private int c_id;
    private String c_name;
    /**
     * course_num is an int while course_hour_num is a String, so course_hour_num must be parsed
     * before it is used in any sum or comparison.
     */
    private int course_num;
    private String course_hour_num;
    /**
     * total_minute is an int. Nothing here ties it to course_num, course_hour_num or the minutes
     * of the Course entries, so whoever sets them must keep them consistent.
     */
    private int total_minute;
    /**
     * Price, coin, payment and refund amounts are all Strings. Compared as text, "9.5" sorts after
     * "10.0", so convert them, for example to BigDecimal, before doing arithmetic.
     */
    private String unit_price;
    private String coin;
    private String pay_type;
    private String pay_cash_coin;
    private String pay_reward_coin;
    private String pay_time;
    private String back_cash_coin;
    private String back_reward_coin;
    /**
     * start_date and end_date are Strings with no parsing here. loop_weeks and insert_course are
     * ints beside them, and nothing in this class derives one from the others.
     */
    private String start_date;
    private int insert_course;
    private int loop_weeks;
    private String end_date;
    /**
     * state is a bare int with no constants in this code, so its meaning rests on the code that
     * sets it.
     */
    private int state;
    private String plan_no;
    private String created_at;
    private String updated_at;
    /**
     * teacher repeats the teacher's identity as a nested object alongside teacher_id and
     * teacher_name; the class does not keep them in step.
     */
    private TeacherBean teacher;
    /**
     * plan_time is null until setPlan_time is called. An empty list and a null list are different
     * cases for callers that iterate.
     */
    private List<PlanTimeBean> plan_time;

    public String getBack_cash_coin() {
        return back_cash_coin;
    }

    public String getBack_reward_coin() {
        return back_reward_coin;
    }

    public int getC_id() {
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

    public int getInsert_course() {
        return insert_course;
    }

    public int getLoop_weeks() {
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this plan.
     */
    public List<PlanTimeBean> getPlan_time() {
        return plan_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getState() {
        return state;
    }

    public int getStore_id() {
        return store_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public int getTeacher_id() {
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

    public void setBack_cash_coin(String back_cash_coin) {
        this.back_cash_coin = back_cash_coin;
    }

    public void setBack_reward_coin(String back_reward_coin) {
        this.back_reward_coin = back_reward_coin;
    }

    public void setC_id(int c_id) {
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

    public void setInsert_course(int insert_course) {
        this.insert_course = insert_course;
    }

    public void setLoop_weeks(int loop_weeks) {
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

    /**
     * Stores the given list reference as is, null included; later changes to that list by the
     * caller show through getPlan_time.
     */
    public void setPlan_time(List<PlanTimeBean> plan_time) {
        this.plan_time = plan_time;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public void setTeacher_id(int teacher_id) {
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
     * TeacherBean holds a teacher's id, username and image as separate fields; id is an int
     * defaulting to 0.
     */
    public static class TeacherBean {

        private int id;
        private String username;
        private String image;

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
     * PlanTimeBean groups entries under one week_day text. Its list holds ListBean entries, one
     * level deeper than the plan's own plan_time list.
     */
    public static class PlanTimeBean {

        private String week_day;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }

        /**
         * ListBean pairs a teacher name and image with a Course list. Its field is again named
         * list, so getList on PlanTimeBean and getList on ListBean return different element types.
         */
        public static class ListBean {

            private String teacher_image;
            private String teacher_name;
            private List<Course> list;

            public List<Course> getList() {
                return list;
            }

            public String getTeacher_image() {
                return teacher_image;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setList(List<Course> list) {
                this.list = list;
            }

            public void setTeacher_image(String teacher_image) {
                this.teacher_image = teacher_image;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            /**
             * Course is the innermost level, holding a date, a start time, first start and end
             * times, a minute count and two int ids.
             */
            public static class Course{

                private String course_hour_num;
                /**
                 * course_minute is an int while course_hour_num beside it is a String, the same
                 * split as on the outer plan.
                 */
                private int course_minute;
                private String date;
                private String first_endtime;
                private String first_starttime;
                private int id;
                /**
                 * plan_id is an int like the plan's id, but this code does not link a Course to
                 * any StudentCoursePlan object.
                 */
                private int plan_id;
                private String start_time;
                /**
                 * week_day is also stored on the enclosing PlanTimeBean; nothing here checks that
                 * the two agree.
                 */
                private String week_day;

                public String getCourse_hour_num() {
                    return course_hour_num;
                }

                public int getCourse_minute() {
                    return course_minute;
                }

                public String getDate() {
                    return date;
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

                public void setDate(String date) {
                    this.date = date;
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
    }
}
