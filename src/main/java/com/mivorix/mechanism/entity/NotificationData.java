/*
 * Wraps one page of messages. Each row mixes fields taken from the answer with showing, a flag
 * kept only for the screen. A row counts as read when status is 1.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * One page of system messages (message/index).
 */
public class NotificationData {

    /**
     * Null until set, so check for a missing page as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message. status 1 means read; showing is screen state (detail unfolded).
     */
    public static class DataBean {

        private int id;
        private String title;
        private String introduce;
        private String detail;
        private String created_at;
        /**
         * Defaults to 0, which is not the read value 1, so a message whose status was never set
         * counts as unread.
         */
        private int status;
        /**
         * Starts false, so every message begins folded until the screen sets it.
         */
        private boolean showing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
