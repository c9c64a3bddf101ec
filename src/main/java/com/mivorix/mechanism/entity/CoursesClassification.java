/*
 * Represents a category node that can hold child categories of the same type in data, forming a
 * tree, along with a selection flag for callers.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class CoursesClassification {

    private String category_name;
    private String id;
    private int cid;
    private String created_at;
    private boolean isSelect = false;
    /**
     * data is null until set, so a leaf may have null rather than an empty list; code that walks
     * the tree needs a null check.
     */
    private List<CoursesClassification> data;

    public String getCategory_name() {
        return category_name;
    }

    public int getCid() {
        return cid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<CoursesClassification> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setData(List<CoursesClassification> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Printing data calls each child's toString in turn, so the output covers the whole subtree; a
     * node that can be reached from its own data would recurse until the stack overflows.
     */
    @Override
    public String toString() {
        return "CoursesClassification{" +
                "category_name='" + category_name + '\'' +
                ", id='" + id + '\'' +
                ", cid=" + cid +
                ", created_at='" + created_at + '\'' +
                ", isSelect=" + isSelect +
                ", data=" + data +
                '}';
    }
}
