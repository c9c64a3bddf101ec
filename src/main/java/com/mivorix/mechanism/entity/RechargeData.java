/*
 * Holds one recharge option as plain fields, each with a getter and a setter and no logic of its
 * own. Coin limits, reward and ratio are kept as Strings, so any arithmetic needs parsing by the
 * caller. Ids, group, sort order and the state flags are ints that read 0 until set. A separate
 * select flag, outside the other fields, carries a per-object choice.
 */
package com.mivorix.mechanism.entity;

public class RechargeData {

    private String created_at;
    private int id;
    /**
     * Kept as text, not a number: comparing min_coin and max_coin as Strings orders them by
     * characters, so "90" sorts after "100".
     */
    private String max_coin;
    private String min_coin;
    private int recharge_group;
    private String reward;
    private int sort;
    private int state;
    private String updated_at;
    private String ratio;
    private int ratio_state;
    private int num;

    /**
     * Defaults to false. Nothing here clears it on other instances, so keeping only one option
     * selected is up to whoever holds the list.
     */
    private boolean select;

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getMax_coin() {
        return max_coin;
    }

    public String getMin_coin() {
        return min_coin;
    }

    public int getNum() {
        return num;
    }

    public String getRatio() {
        return ratio;
    }

    public int getRatio_state() {
        return ratio_state;
    }

    public int getRecharge_group() {
        return recharge_group;
    }

    public String getReward() {
        return reward;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMax_coin(String max_coin) {
        this.max_coin = max_coin;
    }

    public void setMin_coin(String min_coin) {
        this.min_coin = min_coin;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRatio_state(int ratio_state) {
        this.ratio_state = ratio_state;
    }

    public void setRecharge_group(int recharge_group) {
        this.recharge_group = recharge_group;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
