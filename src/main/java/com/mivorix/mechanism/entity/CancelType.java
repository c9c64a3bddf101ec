package com.mivorix.mechanism.entity;

/**
 * Result of resetcourse as shown on the cancelled-course screen: the reason (cancel_type), the kind
 * of course (classify_name) and its time.
 */
public class CancelType {

    private String cancel_type;
    private String classify_name;
    private String time;

    public String getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
