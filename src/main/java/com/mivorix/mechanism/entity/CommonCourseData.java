/*
 * Holds one course row of text fields, made usable by that library's multi-item adapters through
 * MultiItemEntity.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonCourseData implements MultiItemEntity {

    private String classify_name;
    private String time;
    private String coin;
    private String type;

    /**
     * Starts at 0 and has no setter, so getItemType reports 0 for every instance unless a subclass
     * overrides it.
     */
    private int itemType = 0;


    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
