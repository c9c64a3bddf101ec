package com.mivorix.mechanism.entity;

/**
 * One points package of points/show: its id, how many points and their price in yuan (coin).
 */
public class ShowPoints {

    private int id;
    private int points;
    private String coin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
