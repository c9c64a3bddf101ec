/*
 * Holds a title and an imageList String for a multi-type list row. getItemType returns the stored
 * type, 0 unless setItemType changes it, so an adapter can pick a layout per row.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeacherInformationItem implements MultiItemEntity {

    private String title;
    /**
     * imageList is a single String, not a list, and toString prints it without quotes.
     */
    private String imageList;
    private int itemType = 0;

    public String getImageList() {
        return imageList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TeacherInformationItem{" +
                "title='" + title + '\'' +
                ", imageList=" + imageList +
                ", itemType=" + itemType +
                '}';
    }
}
