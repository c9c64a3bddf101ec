/*
 * Holds the data for one course countdown: start and end times, a state, the student and teacher
 * as nested User records, an image list, and fee and timing values. The outer toString calls
 * User.toString for both people, so its text includes each User's fields, phone included. Every
 * field is set only through setters, which store values unchecked.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class CourseCountDown {

    private String id;
    private String coursestarttime;
    private String courseendtime;
    /**
     * state and storeid are Strings here, so comparing them with numbers needs parsing first.
     */
    private String state;
    private String storeid;
    /**
     * time and system_close_time are longs, while nowTime and system_before_time are Strings, so
     * the two pairs need different handling before any comparison. The longs read 0 until set.
     */
    private long time;
    private String nowTime;
    private long system_close_time;
    private String system_before_time;
    private String handling_fee;
    /**
     * student and teacher start as null, and toString then prints "null" for them in place of the
     * nested User text.
     */
    private User student;
    private User teacher;
    private List<String> img;

    public String getCourseendtime() {
        return courseendtime;
    }

    public String getCoursestarttime() {
        return coursestarttime;
    }

    public String getHandling_fee() {
        return handling_fee;
    }

    public String getId() {
        return id;
    }

    public List<String> getImg() {
        return img;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getState() {
        return state;
    }

    public String getStoreid() {
        return storeid;
    }

    public User getStudent() {
        return student;
    }

    public String getSystem_before_time() {
        return system_before_time;
    }

    public long getSystem_close_time() {
        return system_close_time;
    }

    public User getTeacher() {
        return teacher;
    }

    public long getTime() {
        return time;
    }

    public void setCourseendtime(String courseendtime) {
        this.courseendtime = courseendtime;
    }

    public void setCoursestarttime(String coursestarttime) {
        this.coursestarttime = coursestarttime;
    }

    public void setHandling_fee(String handling_fee) {
        this.handling_fee = handling_fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setStudent(User student) {
        this.student = student;
    }

    public void setSystem_before_time(String system_before_time) {
        this.system_before_time = system_before_time;
    }

    public void setSystem_close_time(long system_close_time) {
        this.system_close_time = system_close_time;
    }

    public void setTeacher(User teacher) {
        this.teacher = teacher;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints img between system_before_time and handling_fee, which differs from the
        // declaration order.
        return "CourseCountDown{" +
                "id='" + id + '\'' +
                ", coursestarttime='" + coursestarttime + '\'' +
                ", courseendtime='" + courseendtime + '\'' +
                ", state='" + state + '\'' +
                ", storeid='" + storeid + '\'' +
                ", time=" + time +
                ", nowTime='" + nowTime + '\'' +
                ", system_close_time=" + system_close_time +
                ", system_before_time='" + system_before_time + '\'' +
                ", img=" + img +
                ", handling_fee='" + handling_fee + '\'' +
                ", student=" + student +
                ", teacher=" + teacher +
                '}';
    }

    /**
     * Small user record used for both the student and the teacher fields. id is an int that reads
     * 0 until set, and the String fields read null.
     */
    public static class User {

        private int id;
        private String username;
        private String image;
        private String referral_code;
        private String phone;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPhone() {
            return phone;
        }

        public String getReferral_code() {
            return referral_code;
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

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // Builds the nested text used inside CourseCountDown.toString; a null field prints as
            // "null".
            return "User{" +
                    "id=" + id +
                    ", username='" + username + '\'' +
                    ", image='" + image + '\'' +
                    ", referral_code='" + referral_code + '\'' +
                    ", phone='" + phone + '\'' +
                    '}';
        }
    }
}
