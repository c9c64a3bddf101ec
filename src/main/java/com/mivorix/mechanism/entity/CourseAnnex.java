/*
 * Carries one course attachment entry as plain mutable fields, with a getter and setter each and a
 * toString that lists them all. Setters store values unchecked, and getters return them unchanged.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class CourseAnnex {

    private String id;
    private String course_id;
    private String user_id;
    private String created_at;
    /**
     * file_type is a primitive int that reads 0 until set, so an unset type cannot be told apart
     * from type 0. Every other field starts as null.
     */
    private int file_type;
    private String username;
    private String image;
    private String referral_code;
    /**
     * img and imgList are independent fields; setting one never fills or updates the other.
     */
    private String img;
    private List<String> imgList;

    public String getCourse_id() {
        return course_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible here.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints imgList before img, out of declaration order, and a null field prints as "null".
        return "CourseAnnex{" +
                "id='" + id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", file_type=" + file_type +
                ", username='" + username + '\'' +
                ", image='" + image + '\'' +
                ", referral_code='" + referral_code + '\'' +
                ", imgList=" + imgList +
                ", img='" + img + '\'' +
                '}';
    }
}
