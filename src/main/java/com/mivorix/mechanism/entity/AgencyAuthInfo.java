/*
 * Mirrors the store record field for field with getter and setter pairs and no validation, so
 * nothing here checks values before they are sent back. It is Serializable with no declared
 * serialVersionUID, so its stream id is derived from the class shape, and adding or removing a
 * field changes it.
 */
package com.mivorix.mechanism.entity;

import java.io.Serializable;

/**
 * The institution (store) record of the signed-in user, as returned by store/show and sent back by
 * store/save. Field names are the server's keys. state 3 means the institution passed review;
 * remarks carries the reviewer's note otherwise. Travels in bundles under "agency".
 */
public class AgencyAuthInfo implements Serializable {

    /**
     * id and state are ints and read 0 wherever nothing sets them, so a 0 state is not the passed
     * value 3.
     */
    private int id;
    private int state;
    private String remarks;
    private String name;
    private String phone;
    /**
     * wechart keeps the key's spelling, and renaming the field alone would stop it matching.
     */
    private String wechart;
    private String logo;
    private String title;
    private String culture;
    private String course;
    /**
     * number is text, not an int, so leading zeros or non-digits pass through unchanged.
     */
    private String number;
    /**
     * Address parts are four separate strings, province first, with no combined form kept.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * license, photo and logo are plain strings, and nothing here checks or builds their content.
     */
    private String license;
    private String photo;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Stores the note as given; remarks is independent of state, so setting one does not change
     * the other.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechart() {
        return wechart;
    }

    public void setWechart(String wechart) {
        this.wechart = wechart;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    /**
     * Last of the pairs: each setter only assigns, with no copy or check.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
