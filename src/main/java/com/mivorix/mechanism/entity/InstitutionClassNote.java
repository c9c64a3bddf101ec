/*
 * Holds the details of one class session record as a mutable, Serializable bean: prices, names and
 * images of the people involved, a link, and an optional comment with text, video and time.
 * Getters and setters store and return values unchanged, with no checks; getPics and setPics are a
 * second pair over the same image field.
 */
package com.mivorix.mechanism.entity;

import java.io.Serializable;

public class InstitutionClassNote implements Serializable {
    /**
     * money is a String while coin and free are doubles, so the two kinds need converting before
     * they can be combined; the doubles read 0.0 until set.
     */
    private String money;
    private String musicType;
    private double coin;
    private double free;
    private String courseTime;
    private String teacherName;
    private String studentName;
    /**
     * Backs both getImage/setImage and getPics/setPics; calling setPics("b") after setImage("a")
     * leaves getImage() returning "b", since only one field exists.
     */
    private String image;
    private String course_minute;
    private String studentImage;
    private String teacherImage;
    private String className;
    private String url;
    /**
     * hasComment is kept independently of commentContent, commentVideo and commentTime; it stays
     * false until set, even if comment text has been stored.
     */
    private boolean hasComment;
    private String courseId;
    private String commentContent;
    private String commentVideo;
    private String commentTime;

    public String getClassName() {
        return className;
    }

    public double getCoin() {
        return coin;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentVideo() {
        return commentVideo;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourse_minute() {
        return course_minute;
    }

    public double getFree() {
        return free;
    }

    public String getImage() {
        return image;
    }

    public String getMoney() {
        return money;
    }

    public String getMusicType() {
        return musicType;
    }

    /**
     * Alias of getImage: returns the same image field, not a separate picture list.
     */
    public String getPics() {
        return image;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection sees the property as
     * hasComment.
     */
    public boolean isHasComment() {
        return hasComment;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentVideo(String commentVideo) {
        this.commentVideo = commentVideo;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setCourse_minute(String course_minute) {
        this.course_minute = course_minute;
    }

    public void setFree(double free) {
        this.free = free;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    /**
     * Writes the same field as setImage, so whichever of the two is called last wins.
     */
    public void setPics(String image) {
        this.image = image;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
