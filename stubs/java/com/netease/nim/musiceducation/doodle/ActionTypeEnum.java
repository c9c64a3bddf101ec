// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

/**
 * Kinds of drawing action; the value travels in Transaction.typePaint. UnKnow is the eraser.
 */
public enum ActionTypeEnum {
    UnKnow(0),
    Path(1),
    Rect(2),
    Circle(3),
    oval(4);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
