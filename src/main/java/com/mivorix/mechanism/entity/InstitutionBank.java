/*
 * Holds one bank card entry as a mutable bean whose getters and setters store and return values
 * unchanged with no validation; unlike the schedule and class-note classes it does not implement
 * Serializable, so it cannot go through Java object serialization as it stands.
 */
package com.mivorix.mechanism.entity;

public class InstitutionBank {

    private String bank_address;
    private String bank_bg;
    private String bank_img;
    private String bank_name;
    private String card;
    private int id;
    /**
     * is_default is an int rather than a boolean, so any integer is accepted and callers decide
     * which values mark the default entry; it reads 0 until set.
     */
    private int is_default;
    /**
     * storeid and userid are int ids that read 0 when never set.
     */
    private int storeid;
    private int userid;
    private String username;

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_bg() {
        return bank_bg;
    }

    public String getBank_img() {
        return bank_img;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard() {
        return card;
    }

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getStoreid() {
        return storeid;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public void setBank_bg(String bank_bg) {
        this.bank_bg = bank_bg;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
