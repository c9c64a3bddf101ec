package com.mivorix.mechanism.entity;

/**
 * One config row of getvalue: the key (vkey, e.g. big_class_down) and its numeric value.
 */
public class ClassPrice {

    private String vkey;
    private double value;

    public String getVkey() {
        return vkey;
    }

    public void setVkey(String vkey) {
        this.vkey = vkey;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
