/*
 * Carries a tagged message with an optional Bundle, a boolean flag and an integer, so one type can
 * hold several kinds of notifications told apart by tag.
 */
package com.mivorix.mechanism.entity;

import android.os.Bundle;

public class EventMessage {

    public static class EventMessageAction {
        public static final int TAG_GO_ONE = 0x0001;

        public static final int TAG_GO_TWO = 0x0002;

        public static final int TAG_GO_THREE = 0x0003;

        public static final int TAG_GO_FOUR = 0x0004;
    }

    /**
     * Starts at -1, outside the 1 to 4 range of the EventMessageAction constants, so an untagged
     * message matches none of them.
     */
    private int tag = -1;
    private Bundle mBundle;
    private boolean isChick;
    private int nub;

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public void setChick(boolean chick) {
        isChick = chick;
    }

    public boolean isChick() {
        return isChick;
    }

    public void setNub(int nub) {
        this.nub = nub;
    }

    public int getNub() {
        return nub;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Same field as getBundle and setBundle; either pair of accessors reads and writes mBundle.
     */
    public Bundle getmBundle() {
        return mBundle;
    }

    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }
}
