/*
 * Holds one homework record as plain state: each getter returns its field as set, and each setter
 * stores its argument without checks. Because this class and both nested classes implement
 * Serializable, a whole record, student and teacher included, can be written into a bundle; a
 * nested object that was not serializable would make that write fail. The image and audio fields
 * keep their raw text, and nothing here splits or checks them.
 */
package com.mivorix.mechanism.entity;

import java.io.Serializable;

/**
 * One homework as returned by work/detail. music_score and correct_image hold comma-separated image
 * URLs; student_voice, teacher_voice and teacher_correct_voice (the correction) are audio URLs. Travels in bundles under "homeworkDetail".
 */
public class HomeWorkDetails implements Serializable {

    /**
     * id, state and storeid are ints, so a record that never had them set reads 0 rather than
     * null.
     */
    private int id;
    private int state;
    private int storeid;
    /**
     * courseid is text while id and storeid are numbers, so compare it as a String with equals.
     */
    private String courseid;
    private String content;
    /**
     * The three times are kept as the text they arrive in; nothing here parses, compares or orders
     * them.
     */
    private String arrange_time;
    private String submit_time;
    private String correct_time;
    /**
     * Several URLs share one string, so "a.jpg,b.jpg" yields two images only once the reader
     * splits it on the comma.
     */
    private String music_score;
    private String correct_image;
    private String student_voice;
    private String teacher_voice;
    private String teacher_correct_voice;
    /**
     * Both nested objects stay null until set, so a reader of a partial record must check them
     * before reading a name or an image.
     */
    private MemberBean member;
    private Member_infoBean member_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArrange_time() {
        return arrange_time;
    }

    public void setArrange_time(String arrange_time) {
        this.arrange_time = arrange_time;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getCorrect_time() {
        return correct_time;
    }

    public void setCorrect_time(String correct_time) {
        this.correct_time = correct_time;
    }

    public String getMusic_score() {
        return music_score;
    }

    public void setMusic_score(String music_score) {
        this.music_score = music_score;
    }

    public String getCorrect_image() {
        return correct_image;
    }

    public void setCorrect_image(String correct_image) {
        this.correct_image = correct_image;
    }

    public String getStudent_voice() {
        return student_voice;
    }

    public void setStudent_voice(String student_voice) {
        this.student_voice = student_voice;
    }

    public String getTeacher_voice() {
        return teacher_voice;
    }

    public void setTeacher_voice(String teacher_voice) {
        this.teacher_voice = teacher_voice;
    }

    public String getTeacher_correct_voice() {
        return teacher_correct_voice;
    }

    public void setTeacher_correct_voice(String teacher_correct_voice) {
        this.teacher_correct_voice = teacher_correct_voice;
    }

    /**
     * Returns the stored object itself, so changes made through it also change this record.
     */
    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public Member_infoBean getMember_info() {
        return member_info;
    }

    public void setMember_info(Member_infoBean member_info) {
        this.member_info = member_info;
    }

    /**
     * The student who did the homework.
     */
    public static class MemberBean implements Serializable {

        /**
         * These String fields serialize as they are, which lets this object travel inside a
         * serialized HomeWorkDetails.
         */
        private String username;
        private String image;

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
     * The teacher who set the homework.
     */
    public static class Member_infoBean implements Serializable {

        /**
         * The teacher's name is stored under truename, not username, so it is read from a
         * different field than the student's name.
         */
        private String truename;
        private String image;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
