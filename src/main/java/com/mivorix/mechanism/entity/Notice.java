/*
 * Carries the title and body text of one notice; both stay null until set and are returned as
 * stored.
 */
package com.mivorix.mechanism.entity;

/**
 * A notice of notice/show, shown in a popup.
 */
public class Notice {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
