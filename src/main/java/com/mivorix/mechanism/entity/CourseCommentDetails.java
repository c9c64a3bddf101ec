/*
 * Wraps one course comment payload: a list of BackPackageGift entries and one CourseBean with the
 * course, comment, score, teacher, student and audio details. Everything is plain mutable state
 * with getter and setter pairs. No method validates, converts or copies a value, and neither class
 * is Serializable or overrides toString.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class CourseCommentDetails {

    /**
     * Both gift and course start as null, so getGift and getCourse return null until their setters
     * run.
     */
    private List<BackPackageGift> gift;

    public List<BackPackageGift> getGift() {
        return gift;
    }

    public void setGift(List<BackPackageGift> gift) {
        this.gift = gift;
    }

    private CourseBean course;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Flat record of one course and its comment data. Every int field reads 0 and every reference
     * field reads null until set, so an unset number cannot be told apart from a real 0.
     */
    public static class CourseBean {

        private int commentId;
        /**
         * courseid is a long while id, commentId and teacher_id are ints, so values above
         * Integer.MAX_VALUE fit only in courseid.
         */
        private long courseid;
        /**
         * coin and handling_fee are kept as Strings, so arithmetic on them needs parsing first,
         * and parsing fails on text that is not a number.
         */
        private String coin;
        private int id;
        private int score;
        private int storeid;
        /**
         * student_time, teacher_time and courseType are typed Object, so their getters carry no
         * type information, and callers must check and cast whatever was stored.
         */
        private Object student_time;
        private Object teacher_time;
        /**
         * note_accuracy, rhythm_accuracy, score and start_num are ints whose setters apply no
         * range check, so any int, negative ones included, is stored as given.
         */
        private int note_accuracy;
        private int rhythm_accuracy;
        private int start_num;
        private int course_minute;
        private int course_from;
        private int course_show;
        private String created_at;
        private String updated_at;
        private String order_no;
        private String time;
        private String room_id;
        private int teacher_id;
        private Object courseType;
        private String handling_fee;
        /**
         * Start and end times are Strings, not date types, so comparing or subtracting them needs
         * parsing first.
         */
        private String coursestarttime;
        private String courseendtime;
        private int mc_id;
        private int continuity;
        private String classify_name;
        private String content;
        private int hand;
        /**
         * Teacher and student each get a code, an image and a name String. The student fields keep
         * the stundent spelling, and their accessor names repeat it.
         */
        private String teacherCode;
        private String teacherImage;
        private String teacherName;
        private String stundentName;
        private String stundentImage;
        private String stundentCode;
        /**
         * audio and audio_time are both Strings with their own setters; nothing ties one to the
         * other.
         */
        private String audio_time;
        private String audio;
        private String image;

        /**
         * The image accessors come before the others but work like every pair here: the setter
         * stores the value, and the getter returns it unchanged.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public long getCourseid() {
            return courseid;
        }

        public void setCourseid(long courseid) {
            this.courseid = courseid;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        /**
         * Returns whatever object was stored, or null. An instanceof check before casting avoids a
         * ClassCastException.
         */
        public Object getStudent_time() {
            return student_time;
        }

        public void setStudent_time(Object student_time) {
            this.student_time = student_time;
        }

        public Object getTeacher_time() {
            return teacher_time;
        }

        public void setTeacher_time(Object teacher_time) {
            this.teacher_time = teacher_time;
        }

        public int getNote_accuracy() {
            return note_accuracy;
        }

        public void setNote_accuracy(int note_accuracy) {
            this.note_accuracy = note_accuracy;
        }

        public int getRhythm_accuracy() {
            return rhythm_accuracy;
        }

        public void setRhythm_accuracy(int rhythm_accuracy) {
            this.rhythm_accuracy = rhythm_accuracy;
        }

        public int getStart_num() {
            return start_num;
        }

        public void setStart_num(int start_num) {
            this.start_num = start_num;
        }

        public int getCourse_minute() {
            return course_minute;
        }

        public void setCourse_minute(int course_minute) {
            this.course_minute = course_minute;
        }

        public int getCourse_from() {
            return course_from;
        }

        public void setCourse_from(int course_from) {
            this.course_from = course_from;
        }

        public int getCourse_show() {
            return course_show;
        }

        public void setCourse_show(int course_show) {
            this.course_show = course_show;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        /**
         * Like the time getters, this returns an untyped Object that may be null.
         */
        public Object getCourseType() {
            return courseType;
        }

        public void setCourseType(Object courseType) {
            this.courseType = courseType;
        }

        public String getHandling_fee() {
            return handling_fee;
        }

        public void setHandling_fee(String handling_fee) {
            this.handling_fee = handling_fee;
        }

        public String getCoursestarttime() {
            return coursestarttime;
        }

        public void setCoursestarttime(String coursestarttime) {
            this.coursestarttime = coursestarttime;
        }

        public String getCourseendtime() {
            return courseendtime;
        }

        public void setCourseendtime(String courseendtime) {
            this.courseendtime = courseendtime;
        }

        public int getMc_id() {
            return mc_id;
        }

        public void setMc_id(int mc_id) {
            this.mc_id = mc_id;
        }

        public int getContinuity() {
            return continuity;
        }

        public void setContinuity(int continuity) {
            this.continuity = continuity;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHand() {
            return hand;
        }

        /**
         * Stores any int; no set of allowed hand values is enforced here.
         */
        public void setHand(int hand) {
            this.hand = hand;
        }

        public String getTeacherCode() {
            return teacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public void setTeacherImage(String teacherImage) {
            this.teacherImage = teacherImage;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getStundentName() {
            return stundentName;
        }

        public void setStundentName(String stundentName) {
            this.stundentName = stundentName;
        }

        public String getStundentImage() {
            return stundentImage;
        }

        public void setStundentImage(String stundentImage) {
            this.stundentImage = stundentImage;
        }

        public String getStundentCode() {
            return stundentCode;
        }

        public void setStundentCode(String stundentCode) {
            this.stundentCode = stundentCode;
        }

        public String getAudio_time() {
            return audio_time;
        }

        public void setAudio_time(String audio_time) {
            this.audio_time = audio_time;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }
    }
}
