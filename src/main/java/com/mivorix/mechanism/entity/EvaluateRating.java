/*
 * Serves as one row of a multi-type list built on the adapter library's MultiItemEntity: the same
 * class carries either a rated entry (title, description, rating) or a gift entry (image URL,
 * name, count, status, points), and getItemType tells the adapter which layout to use. Which
 * fields matter depends on the constructor or setters used; the rest keep their defaults.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EvaluateRating implements MultiItemEntity {

    private String title;
    private String desc;
    private int rating;
    private String giftUrl;
    private String giftName;
    private String giftNums;
    private int giftStatus;
    private String giftPoints;

    public EvaluateRating() {
    }

    public String getGiftPoints() {
        return giftPoints;
    }

    public void setGiftPoints(String giftPoints) {
        this.giftPoints = giftPoints;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(String giftNums) {
        this.giftNums = giftNums;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The field initializer runs before every constructor body, so any instance reports type 0
     * until setItemType is called.
     */
    private int itemType = 0;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        // Only the rating fields are printed, so a gift entry shows as title='null', desc='null',
        // rating=0.
        return "EvaluateRating{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", rating=" + rating +
                '}';
    }

    public EvaluateRating(String title, String desc, int rating) {
        this.title = title;
        this.desc = desc;
        this.rating = rating;
    }

    /**
     * Chosen over the rating constructor only when the third argument is a String, e.g. new
     * EvaluateRating(url, name, "3"); passing the int 3 selects the title/desc/rating constructor
     * and puts url into title.
     */
    public EvaluateRating(String giftUrl, String giftName, String giftNums) {
        this.giftUrl = giftUrl;
        this.giftName = giftName;
        this.giftNums = giftNums;
    }

    public EvaluateRating(String giftUrl, String giftName, String giftNums, int giftStatus) {
        this.giftUrl = giftUrl;
        this.giftName = giftName;
        this.giftNums = giftNums;
        this.giftStatus = giftStatus;
    }
}
