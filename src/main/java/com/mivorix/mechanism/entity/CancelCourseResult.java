package com.mivorix.mechanism.entity;

import java.util.ArrayList;

/**
 * Answer of courseInquiry: the notice to show before a course is cancelled (title) and its lines
 * (data).
 */
public class CancelCourseResult {

    private String title;
    private ArrayList<String> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
