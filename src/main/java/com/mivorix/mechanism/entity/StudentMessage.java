/*
 * Pairs a student's account with the teacher's numbers for that student: big and small class
 * prices, course count and course time, all kept as text. Only the account row is Serializable and
 * a MultiItemEntity, so it can go into a bundle or a multi-layout list without the outer record.
 * That row also carries select and itemType for the list screen.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A student of the teacher (student/index, student/show): prices per big and small class, course
 * count and time, and the student's account.
 */
public class StudentMessage {

    /**
     * Prices are text, so convert them before any sum: "80.00" plus "20" as numbers gives 100, but
     * joined as strings it gives "80.0020".
     */
    private String big_money;
    private String small_money;
    private String courseNum;
    private String courseTime;
    /**
     * Null until set, so reading username or id through it needs a null check first.
     */
    private StudentBean student;

    public String getBig_money() {
        return big_money;
    }

    public void setBig_money(String big_money) {
        this.big_money = big_money;
    }

    public String getSmall_money() {
        return small_money;
    }

    public void setSmall_money(String small_money) {
        this.small_money = small_money;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    /**
     * The student's account row. select and itemType are screen state (row picked, row layout).
     */
    public static class StudentBean implements MultiItemEntity, Serializable {

        /**
         * id is a String here, so match it with equals.
         */
        private String id;
        private String username;
        private String image;
        private int sex;
        private String birthday;
        private String referral_code;
        /**
         * False by default, so no student starts out picked.
         */
        private boolean select;
        /**
         * 0 by default, and the list sees it only through getItemType.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Returns the stored itemType unchanged, so every row that was never set reports type 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
