/*
 * Pairs each constant with a label string that getValue returns; PRICE_NULL's is "0".
 */
package com.mivorix.mechanism.entity;

public enum SwitchDefinition {
    STANDARD_DEFINITION("标清480P"),
    HIGH_DEFINITION("高清720"),
    PRICE_LOW("价格从高到低"),
    PRICE_NULL("0"),
    PRICE_HIGH("价格从低到高");

    private String value;

    SwitchDefinition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
