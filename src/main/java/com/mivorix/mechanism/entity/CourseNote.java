/*
 * Models one page of a paginated list: the outer object carries page numbers and page URLs, and
 * data holds that page's DataBean entries. Each DataBean has many string and numeric fields and
 * embeds one CommentBean plus two TeacherBean references, one in teacher and one in student. The
 * nested classes implement Serializable while the outer page object does not, so a single entry
 * can be written with Java serialization but the page as a whole cannot. Every accessor simply
 * reads or writes its field except getCourse_minute, which writes a default back into its field.
 */
package com.mivorix.mechanism.entity;

import com.mivorix.mechanism.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CourseNote {

    /**
     * The page numbers are independent ints; nothing here keeps current_page within 1..last_page
     * or ties from, to, per_page and total together, so callers must not assume they agree.
     */
    private int current_page;
    /**
     * The URL and path strings are null until their setters are called; nothing here builds or
     * validates them.
     */
    private String first_page_url;
    private int from;
    private int last_page;
    private String last_page_url;
    private String next_page_url;
    private String path;
    private int per_page;
    private String prev_page_url;
    private int to;
    private int total;
    /**
     * data starts as null, not an empty list, so code that iterates getData() must check for null
     * before the first setData call.
     */
    private List<DataBean> data;
    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this page's entries.
     */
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

    public String getNext_page_url() {
        return next_page_url;
    }

    public String getPath() {
        return path;
    }

    public int getPer_page() {
        return per_page;
    }

    public String getPrev_page_url() {
        return prev_page_url;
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

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show
     * through getData().
     */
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

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry of the page. Because it is Serializable, Java serialization also writes comment,
     * teacher, student and every element of gift; each of those objects must itself be
     * Serializable, or writing fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
         * removing a field makes previously serialized entries fail to read with
         * InvalidClassException.
         */
        private String c_id;
        private String course_hour_num;
        private String course_minute;
        private String userid;
        private String teacher_time;
        private String student_time;
        /**
         * c_name starts as an empty string rather than null, so getC_name returns "" until
         * setC_name is called; passing null to setC_name still makes it null.
         */
        private String c_name = "";
        private String course_from;
        /**
         * teacher and student share the TeacherBean type, so the same id, username, phone, image
         * and referral_code fields describe either party; only the field holding the object tells
         * which one it is.
         */
        private CommentBean comment;
        private TeacherBean teacher;
        private TeacherBean student;
        private String id;
        private String created_at;
        private String updated_at;
        /**
         * teacher_id is an int kept apart from teacher.getId(); nothing keeps the two equal.
         */
        private int teacher_id;
        /**
         * state, courseState and cancel_state are separate ints with no checks or links between
         * them, and each defaults to 0 when unset.
         */
        private int state;
        private int storeid;
        private String remark;
        /**
         * coin, handling_fee and transaction_ratio are only stored here; nothing in this class
         * combines them, so any arithmetic on them happens in callers.
         */
        private double coin;
        private String order_no;
        private String end_at;
        private String room_id;
        private String cancel_type;
        private String cancel_user;
        private int cancel_state;
        private String cancel_time;
        private int courseState;
        private int courseType;
        private List<BackPackageGift> gift; //课程增送礼物
        private int transaction_ratio; //平台分成
        private double handling_fee; //课程的附加费用
        /**
         * courseid, c_id and id are all Strings kept independently, and no code here relates them.
         */
        private String courseid;
        /**
         * Start and end times are raw strings, so any ordering or duration has to be computed by
         * callers after parsing.
         */
        private String coursestarttime;
        private String courseendtime;

        public String getC_id() {
            return c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public int getCancel_state() {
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

        public int getCourseState() {
            return courseState;
        }

        public int getCourseType() {
            return courseType;
        }
        public String getCourse_from() {
            return course_from;
        }
        public String getCourse_hour_num() {
            return course_hour_num;
        }

        /**
         * Not a pure getter: when StringUtils.isEmpty accepts the stored minutes, it overwrites
         * the field with "0" before returning it. From then on the field itself holds "0", so
         * later reads and serialization see "0" rather than the value that was set.
         */
        public String getCourse_minute() {
            // The check runs on every call, so an empty value stored later by setCourse_minute is
            // replaced again on the next read.
            if(StringUtils.isEmpty(course_minute)){
                course_minute="0";
            }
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

        /**
         * Returns the stored list by reference; it is null if setGift was never called.
         */
        public List<BackPackageGift> getGift() {
            return gift;
        }
        public double getHandling_fee() {
            return handling_fee;
        }

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getRemark() {
            return remark;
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

        public TeacherBean getStudent() {
            return student;
        }

        public String getStudent_time() {
            return student_time;
        }

        public TeacherBean getTeacher() {
            return teacher;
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

        public String getUserid() {
            return userid;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setCancel_state(int cancel_state) {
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

        public void setCourseState(int courseState) {
            this.courseState = courseState;
        }
        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }
        public void setCourse_from(String course_from) {
            this.course_from = course_from;
        }
        public void setCourse_hour_num(String course_hour_num) {
            this.course_hour_num = course_hour_num;
        }

        /**
         * Stores the value as given; an empty value is only replaced with "0" later, when
         * getCourse_minute reads it.
         */
        public void setCourse_minute(String course_minute) {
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

        public void setGift(List<BackPackageGift> gift) {
            this.gift = gift;
        }

        public void setHandling_fee(double handling_fee) {
            this.handling_fee = handling_fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public void setStudent(TeacherBean student) {
            this.student = student;
        }

        public void setStudent_time(String student_time) {
            this.student_time = student_time;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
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

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Reached through the enclosing entry's comment field and Serializable so it can be
         * written along with that entry; its int fields default to 0, so an unset score cannot be
         * told apart from a stored 0.
         */
        public static class CommentBean implements Serializable{

            private String audio_time;
            private String image;
            private int course_show;
            private int continuity;
            private String audio;
            private int score;
            /**
             * This id is an int, unlike the String id of DataBean, so the two are not
             * interchangeable.
             */
            private int id;
            private int hand;
            private int mc_id;
            private int rhythm_accuracy;
            private String created_at;
            private String updated_at;
            /**
             * start_num and the accuracy fields are unbounded ints; the setters enforce no range.
             */
            private int start_num;
            private int note_accuracy;
            private String content;

            public String getAudio_time() {
                return audio_time;
            }

            public String getImage() {
                return image;
            }

            public int getCourse_show() {
                return course_show;
            }

            public int getContinuity() {
                return continuity;
            }

            public String getAudio() {
                return audio;
            }

            public int getScore() {
                return score;
            }

            public int getId() {
                return id;
            }

            public int getHand() {
                return hand;
            }

            public int getMc_id() {
                return mc_id;
            }

            public int getRhythm_accuracy() {
                return rhythm_accuracy;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getStart_num() {
                return start_num;
            }

            public int getNote_accuracy() {
                return note_accuracy;
            }

            public String getContent() {
                return content;
            }

            public void setAudio_time(String audio_time) {
                this.audio_time = audio_time;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setCourse_show(int course_show) {
                this.course_show = course_show;
            }

            public void setContinuity(int continuity) {
                this.continuity = continuity;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setHand(int hand) {
                this.hand = hand;
            }

            public void setMc_id(int mc_id) {
                this.mc_id = mc_id;
            }

            public void setRhythm_accuracy(int rhythm_accuracy) {
                this.rhythm_accuracy = rhythm_accuracy;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setStart_num(int start_num) {
                this.start_num = start_num;
            }

            public void setNote_accuracy(int note_accuracy) {
                this.note_accuracy = note_accuracy;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Used for both the teacher and the student of an entry, and Serializable for the same
         * reason as CommentBean.
         */
        public static class TeacherBean implements Serializable{

            private String image;
            private int id;
            private String referral_code;
            /**
             * phone and referral_code are strings, so leading zeros and any formatting are stored
             * exactly as set.
             */
            private String phone;
            private String username;

            public String getImage() {
                return image;
            }

            public int getId() {
                return id;
            }

            public String getReferral_code() {
                return referral_code;
            }

            public String getPhone() {
                return phone;
            }

            public String getUsername() {
                return username;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setReferral_code(String referral_code) {
                this.referral_code = referral_code;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }


}
