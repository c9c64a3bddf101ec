/*
 * Wraps one page of articles under a data list whose rows hold only text fields. id and created_at
 * are Strings, so any numeric or date handling is left to the reader.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * One page of institution articles (articles/list); articles/newlist returns a plain list of
 * DataBean.
 */
public class InstitutionDynamic {

    /**
     * Null until set, so an empty page and a missing one are different cases for the caller.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article: title, cover image (logo), summary (remark) and publish time.
     */
    public static class DataBean {

        /**
         * id is a String here, unlike the int ids of other rows, so pass it on as text and compare
         * it with equals.
         */
        private String id;
        private String title;
        private String logo;
        private String remark;
        private String created_at;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
