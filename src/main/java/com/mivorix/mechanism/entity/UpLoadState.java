/*
 * Lists the upload states; each constant's getValue returns a string identical to its own name.
 */
package com.mivorix.mechanism.entity;

public enum UpLoadState {

    EMPTY("EMPTY"), WAITING("WAITING"), UPLOADING("UPLOADING"), SUCCESS("SUCCESS"), ERROR("ERROR");

    private String mValue = "";

    UpLoadState(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
