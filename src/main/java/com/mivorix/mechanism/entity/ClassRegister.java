/*
 * Holds one page of a paged listing: pagination values kept as text at the top level, plus a list
 * of DataBean records that each nest a CommentBean, CourseBean, StudentBean and TeacherBean. Every
 * getter and setter in these types only reads or writes one field, with no checks, conversion or
 * copying, so whatever fills the object decides its contents. Fields start as null, 0 or 0.0 and
 * keep those values until a setter runs. Nothing ties a DataBean's own values to the matching
 * values in its nested beans.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class ClassRegister {

    /**
     * The page values current_page, from, last_page, per_page, to and total are strings, not
     * numbers. A caller that does arithmetic with them must parse them and handle null or
     * non-numeric text itself. For example, Integer.parseInt("3") gives 3, while a null or "abc"
     * throws NumberFormatException.
     */
    private String current_page;
    private String first_page_url;
    private String from;
    private String last_page;
    private String last_page_url;
    /**
     * Nothing here derives next_page_url or prev_page_url from current_page and last_page, so the
     * three can disagree if they are set that way. Each stays null until its own setter runs.
     */
    private String next_page_url;
    private String path;
    private String per_page;
    private String prev_page_url;
    private String to;
    private String total;
    /**
     * Null until setData runs. The getter returns the stored list itself, so any change a caller
     * makes to that list shows up in this object too.
     */
    private List<DataBean> data;

    public String getCurrent_page() {
        return current_page;
    }

    public String getFirst_page_url() {
        return first_page_url;
    }

    public String getFrom() {
        return from;
    }

    public String getLast_page() {
        return last_page;
    }

    public String getLast_page_url() {
        return last_page_url;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public String getPath() {
        return path;
    }

    public String getPer_page() {
        return per_page;
    }

    public String getPrev_page_url() {
        return prev_page_url;
    }

    public String getTo() {
        return to;
    }

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setFirst_page_url(String first_page_url) {
        this.first_page_url = first_page_url;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public void setLast_page_url(String last_page_url) {
        this.last_page_url = last_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Stores the reference it is given, not a copy. Passing null makes getData return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the page. coin and handling_fee are doubles and courseid and order_no are
     * longs, while ids, states, times and transaction_ratio are strings. The primitive fields read
     * 0 when never set, so an unset value cannot be told apart from a real zero.
     */
    public static class DataBean {

        /**
         * The four cancel_ fields are separate free-text strings; setting one does not change the
         * others.
         */
        private String cancel_state;
        private String cancel_time;
        private String cancel_type;
        private String cancel_user;
        /**
         * coin is a double, so sums over several records can carry binary rounding. For example,
         * 0.1 + 0.2 gives 0.30000000000000004, and totals shown to users may need rounding first.
         */
        private double coin;
        private CommentBean comment;
        private CourseBean course;
        private String courseState;
        private String courseType;
        /**
         * courseendtime and coursestarttime also exist on CourseBean. The two copies are
         * independent fields and can hold different values.
         */
        private String courseendtime;
        /**
         * courseid is a long here, while CourseBean.id is a string. Nothing checks that the two
         * name the same course.
         */
        private long courseid;
        private String coursestarttime;
        /**
         * created_at, end_at and updated_at are kept as strings. Sorting records by them compares
         * text, which follows time order only when every value uses the same fixed-width format.
         */
        private String created_at;
        private String end_at;
        private double handling_fee;
        private String id;
        /**
         * A long holds at most 19 decimal digits (up to 9223372036854775807). The setter stores
         * whatever long it receives without any range check.
         */
        private long order_no;
        private String remark;
        /**
         * state and courseState are free text; no set of allowed values is enforced here, and they
         * are not linked to CourseBean.state.
         */
        private String state;
        private String storeid;
        private StudentBean student;
        private String student_time;
        private TeacherBean teacher;
        /**
         * teacher_id is a string separate from the id inside TeacherBean. Each setter updates only
         * its own field, so the two can drift apart.
         */
        private String teacher_id;
        private String teacher_time;
        /**
         * transaction_ratio is text, so arithmetic on it needs parsing first, unlike coin and
         * handling_fee, which are already doubles.
         */
        private String transaction_ratio;
        private String updated_at;
        private String userid;

        public String getCancel_state() {
            return cancel_state;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public String getCancel_type() {
            return cancel_type;
        }

        public String getCancel_user() {
            return cancel_user;
        }

        public double getCoin() {
            return coin;
        }

        public CommentBean getComment() {
            return comment;
        }

        public CourseBean getCourse() {
            return course;
        }

        public String getCourseState() {
            return courseState;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCourseendtime() {
            return courseendtime;
        }

        public long getCourseid() {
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

        public double getHandling_fee() {
            return handling_fee;
        }

        public String getId() {
            return id;
        }

        public long getOrder_no() {
            return order_no;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public String getStoreid() {
            return storeid;
        }

        public StudentBean getStudent() {
            return student;
        }

        public String getStudent_time() {
            return student_time;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_time() {
            return teacher_time;
        }

        public String getTransaction_ratio() {
            return transaction_ratio;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUserid() {
            return userid;
        }

        public void setCancel_state(String cancel_state) {
            this.cancel_state = cancel_state;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        public void setCancel_user(String cancel_user) {
            this.cancel_user = cancel_user;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public void setCourseState(String courseState) {
            this.courseState = courseState;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setCourseendtime(String courseendtime) {
            this.courseendtime = courseendtime;
        }

        public void setCourseid(long courseid) {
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

        public void setHandling_fee(double handling_fee) {
            this.handling_fee = handling_fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_no(long order_no) {
            this.order_no = order_no;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setStudent(StudentBean student) {
            this.student = student;
        }

        public void setStudent_time(String student_time) {
            this.student_time = student_time;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_time(String teacher_time) {
            this.teacher_time = teacher_time;
        }

        public void setTransaction_ratio(String transaction_ratio) {
            this.transaction_ratio = transaction_ratio;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Nested comment of a record: content plus audio, audio_time and image, all held as
         * strings, along with its own id and mc_id. getComment on a DataBean returns null until
         * setComment runs, so callers must check for null before reading these fields.
         */
        public static class CommentBean {

            private String audio;
            private String audio_time;
            private String content;
            private String created_at;
            private String id;
            private String image;
            /**
             * mc_id is a plain string, and nothing in this file relates it to any other id in the
             * record.
             */
            private String mc_id;
            private String updated_at;

            public String getAudio() {
                return audio;
            }

            public String getAudio_time() {
                return audio_time;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getMc_id() {
                return mc_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public void setAudio_time(String audio_time) {
                this.audio_time = audio_time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMc_id(String mc_id) {
                this.mc_id = mc_id;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }

        /**
         * Nested course data. big_money and small_money are strings, unlike the double coin on
         * DataBean, so comparing or adding them needs parsing first.
         */
        public static class CourseBean {

            private String big_money;
            private String classify_id;
            private String classify_name;
            private String courseendtime;
            private String coursestarttime;
            private String created_at;
            private String day;
            private String fid;
            private String id;
            private String libtype;
            private String small_money;
            private String state;
            /**
             * storeid and userid repeat names that also appear on DataBean. These copies are set
             * separately and are not checked against the outer ones.
             */
            private String storeid;
            private String updated_at;
            private String userid;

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

            public String getState() {
                return state;
            }

            public String getStoreid() {
                return storeid;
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

            public void setState(String state) {
                this.state = state;
            }

            public void setStoreid(String storeid) {
                this.storeid = storeid;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        /**
         * StudentBean and TeacherBean declare the same four string fields but are separate types.
         * One cannot be passed where the other is expected, even when the data match.
         */
        public static class StudentBean {

            private String id;
            private String image;
            private String referral_code;
            private String username;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getReferral_code() {
                return referral_code;
            }

            public String getUsername() {
                return username;
            }

            /**
             * id is a string here, while ClassSchedule.StudentBean keeps its id as an int, so
             * moving a value between the two needs conversion.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setReferral_code(String referral_code) {
                this.referral_code = referral_code;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Same fields as StudentBean. getTeacher on a DataBean returns null until setTeacher runs.
         */
        public static class TeacherBean {

            private String id;
            private String image;
            private String referral_code;
            private String username;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getReferral_code() {
                return referral_code;
            }

            public String getUsername() {
                return username;
            }

            /**
             * id is a string here, while ClassSchedule.TeacherBean stores it as an int, so a value
             * like "42" must be parsed to go there.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setReferral_code(String referral_code) {
                this.referral_code = referral_code;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
