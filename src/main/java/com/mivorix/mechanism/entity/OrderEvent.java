/*
 * Holds either a single content string or a list of strings. Each constructor sets only one of the
 * two fields, and the other stays null until its setter is called.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * @Description :  OrderEvent
 */

public class OrderEvent {

    private String content;
    private List<String> mStrings;

    /**
     * Leaves mStrings null, so getStrings returns null for an event built this way.
     */
    public OrderEvent(String content) {
        this.content = content;
    }

    /**
     * Stores the list reference as given, not a copy, and leaves content null.
     */
    public OrderEvent(List<String> mStrings) {
        this.mStrings = mStrings;
    }

    public String getContent() {
        return content;
    }

    public List<String> getStrings() {
        return mStrings;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStrings(List<String> strings) {
        mStrings = strings;
    }
}
