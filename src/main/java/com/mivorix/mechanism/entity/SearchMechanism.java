/*
 * Wraps one page of institution rows under data, and each row holds only id, title, logo and
 * culture as text.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * One page of institutions (store/list).
 */
public class SearchMechanism {

    /**
     * Null until set, so check for a missing list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One institution.
     */
    public static class DataBean {

        /**
         * id is a String, so compare it with equals rather than ==.
         */
        private String id;
        private String title;
        private String logo;
        private String culture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
