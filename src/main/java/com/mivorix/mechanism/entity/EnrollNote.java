/*
 * Stores one enrollment record: a user's name, image, referral code, two numeric user identifiers
 * and a start time held as a long, with getters, setters and a debug string.
 */
package com.mivorix.mechanism.entity;

public class EnrollNote {

    private String img;
    private String username;
    private String referral_code;
    private long userid;
    /**
     * Held as a long with no unit conversion; an unset value reads as 0.
     */
    private long starttime;
    private long uid;

    public String getImg() {
        return img;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getUid() {
        return uid;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but nulls are not special-cased, so a null
        // username prints as username='null', which looks the same as the literal text null.
        return "EnrollNote{" +
                "img='" + img + '\'' +
                ", username='" + username + '\'' +
                ", referral_code='" + referral_code + '\'' +
                ", userid=" + userid +
                ", starttime=" + starttime +
                ", uid=" + uid +
                '}';
    }
}
