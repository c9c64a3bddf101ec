package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * One gift: a row of the gift shop (gift/show), of the user's backpack (gift/detail) or of the
 * gifts given on a course (the "gift" list of a course record). Field names are the server's keys.
 * num is the stock count as a decimal string. giftNub, click and itemType are screen state only:
 * giftNub is how many to give (1 to num), click marks the row selected, itemType picks the adapter
 * layout.
 */
public class BackPackageGift implements MultiItemEntity, Serializable {

    private String id;
    private String title;
    private String logo;
    private String image;
    private String num;
    private String buy_points;
    private String sell_coin;
    private String gift_url;
    private String created_at;
    private String username;
    private int giftStatus;
    private int giftNub = 1;
    private boolean click;
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBuy_points() {
        return buy_points;
    }

    public void setBuy_points(String buy_points) {
        this.buy_points = buy_points;
    }

    public String getSell_coin() {
        return sell_coin;
    }

    public void setSell_coin(String sell_coin) {
        this.sell_coin = sell_coin;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public int getGiftNub() {
        return giftNub;
    }

    public void setGiftNub(int giftNub) {
        this.giftNub = giftNub;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
