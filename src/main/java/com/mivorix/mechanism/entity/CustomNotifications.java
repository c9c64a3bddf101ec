package com.mivorix.mechanism.entity;

/**
 * Content of a NetEase IM custom notification (the case with id 0), parsed from its JSON content.
 * type says what changed (1, 2, 3: the review state), status 1 means it applies; title and content
 * are the text of the system notification.
 */
public class CustomNotifications {

    private int id;
    private int type;
    private int status;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
