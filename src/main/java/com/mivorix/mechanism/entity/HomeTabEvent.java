package com.mivorix.mechanism.entity;

/**
 * EventBus event that asks a main screen to switch tab ("schedule", "courseNote", "plan") or to
 * close ("finish").
 */
public class HomeTabEvent {

    private String msg;

    public HomeTabEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
