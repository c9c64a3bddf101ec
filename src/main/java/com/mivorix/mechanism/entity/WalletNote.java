/*
 * Holds one wallet record as plain fields with getters and setters and no logic of its own. The
 * amounts coin, cash_coin and reward_coin and the cash, reward and fcoin after-values are all
 * strings, so callers must parse them before any arithmetic. userid, storeid, state and liqType
 * are ints that read 0 until set. The record id is a String while userid and storeid are ints, so
 * the three cannot be compared directly.
 */
package com.mivorix.mechanism.entity;

public class WalletNote {


    private int userid;
    /**
     * Text, not a number: a value such as "12.50" keeps its written form, and nothing here checks
     * that it parses.
     */
    private String coin;
    private String cash_coin;
    private String reward_coin;
    private String cash_coin_after;
    private String reward_coin_after;
    private String fcoin_after;
    private String id;
    private String order_no;
    private String info;
    private int storeid;
    /**
     * Timestamp kept as an unparsed string; sorting by it compares text, not time.
     */
    private String updated_at;
    /**
     * No constants are defined here, and an unset state and a real 0 both read 0, so the two
     * cannot be told apart.
     */
    private int state;
    private String title;
    private String icon;
    /**
     * Image references held as strings with no format check here; student_image below is the same.
     */
    private String business_image;
    private String student_image;
    /**
     * Like state, an int with no meaning defined in this class and 0 when unset.
     */
    private int liqType;

    public String getCoin() {
        return this.coin;
    }

    public int getUserid() {
        return this.userid;
    }

    public String getOrder_no() {
        return this.order_no;
    }

    public String getInfo() {
        return this.info;
    }

    public int getStoreid() {
        return this.storeid;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public int getState() {
        return this.state;
    }

    public String getCash_coin() {
        return cash_coin;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public String getCash_coin_after() {
        return cash_coin_after;
    }

    public String getReward_coin_after() {
        return reward_coin_after;
    }

    public String getFcoin_after() {
        return fcoin_after;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getBusiness_image() {
        return business_image;
    }

    public String getStudent_image() {
        return student_image;
    }

    public int getLiqType() {
        return liqType;
    }

    public void setCash_coin(String cash_coin) {
        this.cash_coin = cash_coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public void setCash_coin_after(String cash_coin_after) {
        this.cash_coin_after = cash_coin_after;
    }

    public void setReward_coin_after(String reward_coin_after) {
        this.reward_coin_after = reward_coin_after;
    }

    public void setFcoin_after(String fcoin_after) {
        this.fcoin_after = fcoin_after;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBusiness_image(String business_image) {
        this.business_image = business_image;
    }

    public void setStudent_image(String student_image) {
        this.student_image = student_image;
    }

    public void setLiqType(int liqType) {
        this.liqType = liqType;
    }
}
