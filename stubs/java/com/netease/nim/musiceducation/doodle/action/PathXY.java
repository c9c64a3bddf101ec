// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the demo files beside it (Action, MyCircle, MyEraser, MyOval) and the
// app's doodle views.
package com.netease.nim.musiceducation.doodle.action;

/**
 * One recorded point of an action, as fractions of the board size, so it can be redrawn at any
 * size. The first point of an action also holds its colour and size.
 */
public class PathXY {
    int color;
    int size;
    float startX;
    float startY;
    float stopX;
    float stopY;

    public PathXY() {
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getStopX() {
        return stopX;
    }

    public float getStopY() {
        return stopY;
    }

    @Override
    public String toString() {
        return "PathXY{color=" + color + ", size=" + size + ", startX=" + startX + ", startY=" + startY
                + ", stopX=" + stopX + ", stopY=" + stopY + '}';
    }
}
