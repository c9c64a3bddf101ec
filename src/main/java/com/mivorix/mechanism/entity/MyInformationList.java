/*
 * Joins one binding, made of storeid and the student's remaining hours (both kept as text), with
 * the nested institution record. The nested state field decides whether the institution counts as
 * having passed review.
 */
package com.mivorix.mechanism.entity;

/**
 * One institution the user is bound to (relation/list), with the student's remaining hours.
 */
public class MyInformationList {

    private String storeid;
    /**
     * Kept as text, so any arithmetic needs parsing first, and a value that is not a number will
     * not parse.
     */
    private String student_hour;
    /**
     * Null until set, so check it before reading title, logo or state.
     */
    private StoreBean store;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStudent_hour() {
        return student_hour;
    }

    public void setStudent_hour(String student_hour) {
        this.student_hour = student_hour;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    /**
     * The institution; state 3 means it passed review.
     */
    public static class StoreBean {

        /**
         * An int, so an unset state reads 0, which is not the reviewed value 3.
         */
        private int state;
        private String title;
        private String logo;
        private String culture;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCulture() {
            return culture;
        }

        public void setCulture(String culture) {
            this.culture = culture;
        }
    }
}
