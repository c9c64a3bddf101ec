package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * Answer of book/listSearch: the pieces of a score book.
 */
public class MusicLibraryDetails {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One piece of a book. select marks the chosen row.
     */
    public static class DataBean {

        private int id;
        private String list_name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getList_name() {
            return list_name;
        }

        public void setList_name(String list_name) {
            this.list_name = list_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
