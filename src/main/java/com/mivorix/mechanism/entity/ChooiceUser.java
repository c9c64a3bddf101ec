/*
 * Holds one search hit for a list with several row layouts: the adapter calls getItemType for each
 * row and draws the layout registered for that number.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A student or teacher found by relation/search. Field names are the server's keys. itemType is set
 * by the screen (1 student to pick, 2 teacher, 3 student with hours) and picks the row layout.
 */
public class ChooiceUser implements MultiItemEntity {

    /**
     * The id is a String, while AgencyAllteacher.MemberinfoBean keeps userid as an int, so
     * matching the two needs a conversion.
     */
    private String id;
    private String username;
    private String phone;
    private String user_image;
    private String category_name;
    private String sub_category;
    /**
     * Hours come as text exactly as sent, so parse before doing arithmetic and expect null where
     * the result has none.
     */
    private String student_hour;
    /**
     * Not filled from the server data: it reads 0 until the screen sets it, and 0 is none of the
     * three row types.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getStudent_hour() {
        return student_hour;
    }

    public void setStudent_hour(String student_hour) {
        this.student_hour = student_hour;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
