/*
 * Holds one keyed value record as plain mutable state: two identifiers, the value and its comment,
 * ordering and on/off numbers, the adding user, a vkey string and two timestamps kept as strings.
 * Each field has a getter and setter with no checks, and toString prints every field.
 */
package com.mivorix.mechanism.entity;

public class CourseMscNum {

    /**
     * id is a String while key_id is an int, and nothing here links the two.
     */
    private String id;
    private int key_id;
    private String value;
    private String value_comment;
    /**
     * Both timestamps are raw strings, so no format is parsed or checked here.
     */
    private String create_time;
    /**
     * orders, is_on and add_user default to 0 until set, so an unset value reads the same as an
     * explicit 0.
     */
    private int orders;
    private int is_on;
    private int add_user;
    private String update_time;
    private String vkey;
    public int getAdd_user() {
        return add_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_on() {
        return is_on;
    }

    public int getKey_id() {
        return key_id;
    }

    public int getOrders() {
        return orders;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getValue() {
        return value;
    }

    public String getValue_comment() {
        return value_comment;
    }

    public String getVkey() {
        return vkey;
    }

    public void setAdd_user(int add_user) {
        this.add_user = add_user;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_on(int is_on) {
        this.is_on = is_on;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue_comment(String value_comment) {
        this.value_comment = value_comment;
    }

    public void setVkey(String vkey) {
        this.vkey = vkey;
    }

    /**
     * String fields are wrapped in single quotes and ints are not; an unset String prints as the
     * text null inside the quotes, e.g. value='null', which looks the same as the literal string
     * "null".
     */
    @Override
    public String toString() {
        return "CourseMscNum{" +
                "id='" + id + '\'' +
                ", key_id=" + key_id +
                ", value='" + value + '\'' +
                ", value_comment='" + value_comment + '\'' +
                ", create_time='" + create_time + '\'' +
                ", orders=" + orders +
                ", is_on=" + is_on +
                ", add_user=" + add_user +
                ", update_time='" + update_time + '\'' +
                ", vkey='" + vkey + '\'' +
                '}';
    }
}
