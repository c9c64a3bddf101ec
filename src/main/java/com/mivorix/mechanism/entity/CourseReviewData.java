/*
 * Holds one review record as plain mutable state: ids for the record, store, student and teacher
 * plus a String courseid, names and image strings for both parties, voice strings paired with
 * voice_time strings, and several timestamps kept as strings. Every field has an unchecked getter
 * and setter. The class declares no toString, equals or Serializable, so it prints in Object's
 * default form and compares by identity.
 */
package com.mivorix.mechanism.entity;

public class CourseReviewData {

    /**
     * The time fields (arrange, correct, submit, teacher_correct, created_at, updated_at) are raw
     * strings; nothing here parses, orders or validates them.
     */
    private String arrange_time;
    private String content;
    private String course_image;
    private String correct_image;
    private String correct_time;
    private String courseid;
    private String created_at;
    /**
     * id, student_id, teacher_id and storeid are ints that default to 0, while courseid is a
     * String, so an unset int id reads as 0 rather than null.
     */
    private int id;
    private String music_score;
    /**
     * state is a bare int with no range enforced here; 0 is both its default and a value that can
     * be stored.
     */
    private int state;
    private int storeid;
    /**
     * student_name and student_image sit beside student_id, and the teacher fields follow the same
     * pattern; setting an id changes only that id, so these copies are not refreshed with it.
     */
    private int student_id;
    private String student_image;
    private String student_name;
    /**
     * Each voice string has its own separate *_voice_time string; nothing keeps a pair set
     * together, so one can be present without the other.
     */
    private String student_voice;
    private String student_voice_time;
    private String submit_time;
    private String teacher_correct_time;
    /**
     * teacher_correct_voice and teacher_correct_time are set independently in the same way.
     */
    private String teacher_correct_voice;
    private int teacher_id;
    private String teacher_image;
    private String teacher_name;
    private String teacher_voice;
    private String teacher_voice_time;
    private String updated_at;

    public String getArrange_time() {
        return arrange_time;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_image() {
        return course_image;
    }

    public String getCorrect_image() {
        return correct_image;
    }

    public String getCorrect_time() {
        return correct_time;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getMusic_score() {
        return music_score;
    }

    public int getState() {
        return state;
    }

    public int getStoreid() {
        return storeid;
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

    public String getStudent_voice() {
        return student_voice;
    }

    public String getStudent_voice_time() {
        return student_voice_time;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getTeacher_correct_time() {
        return teacher_correct_time;
    }

    public String getTeacher_correct_voice() {
        return teacher_correct_voice;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_voice() {
        return teacher_voice;
    }

    public String getTeacher_voice_time() {
        return teacher_voice_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Setters store values exactly as given, including null and empty strings.
     */
    public void setArrange_time(String arrange_time) {
        this.arrange_time = arrange_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public void setCorrect_image(String correct_image) {
        this.correct_image = correct_image;
    }

    public void setCorrect_time(String correct_time) {
        this.correct_time = correct_time;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusic_score(String music_score) {
        this.music_score = music_score;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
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

    public void setStudent_voice(String student_voice) {
        this.student_voice = student_voice;
    }

    public void setStudent_voice_time(String student_voice_time) {
        this.student_voice_time = student_voice_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setTeacher_correct_time(String teacher_correct_time) {
        this.teacher_correct_time = teacher_correct_time;
    }

    public void setTeacher_correct_voice(String teacher_correct_voice) {
        this.teacher_correct_voice = teacher_correct_voice;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_voice(String teacher_voice) {
        this.teacher_voice = teacher_voice;
    }

    public void setTeacher_voice_time(String teacher_voice_time) {
        this.teacher_voice_time = teacher_voice_time;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
