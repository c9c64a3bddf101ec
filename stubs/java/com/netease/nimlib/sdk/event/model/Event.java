// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;

/**
 * An event published by an account (for example its online state).
 */
public class Event implements Serializable {
    private final int eventType;
    private final int eventValue;
    private final String publisherAccount;
    private final long publishTime;

    public Event(int eventType, int eventValue, String publisherAccount, long publishTime) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }
}
