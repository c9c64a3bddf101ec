package com.mivorix.mechanism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of book/search: score books.
 */
public class MusicLibraryData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One score book. Travels in bundles under "music".
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String author;
        private String source;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * What the score preview screen reads back from its "music" extra. Nothing puts one there
     * today, so the read yields null and the value is not used.
     */
    public static class LibraryDetails implements Serializable {
    }
}
