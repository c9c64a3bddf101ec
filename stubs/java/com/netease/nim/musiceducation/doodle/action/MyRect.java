// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the demo files beside it (Action, MyCircle, MyEraser, MyOval) and the
// app's doodle views.
package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rectangle from the touch point to the current point.
 */
public class MyRect extends Action {

    /**
     * Also records the points as fractions of width and height for onDrawList; the first entry
     * holds the touch point as start and stop, plus colour and size.
     */
    public MyRect(Float x, Float y, Integer color, Integer size, float width, float height) {
        super(x, y, color, size);
        this.width = width;
        this.height = height;
        PathXY pathXY = new PathXY();
        pathXY.color = color;
        pathXY.size = size;
        pathXY.startX = x / width;
        pathXY.stopX = x / width;
        pathXY.startY = y / height;
        pathXY.stopY = y / height;
        pathXYList = new CopyOnWriteArrayList<>();
        pathXYList.add(pathXY);
    }

    @Override
    public void onDraw(Canvas canvans) {
        drawRect(canvans, startX, startY, stopX, stopY);
    }

    /**
     * The first entry gives the start corner and the last stop point the opposite one, scaled to
     * w by h.
     */
    @Override
    public void onDrawList(Canvas canvans, float w, float h) {
        CopyOnWriteArrayList<PathXY> pathXYList = this.pathXYList;
        if (pathXYList != null && pathXYList.size() > 0) {
            PathXY first = pathXYList.get(0);
            PathXY last = pathXYList.get(pathXYList.size() - 1);
            drawRect(canvans, first.getStartX() * w, first.getStartY() * h, last.getStopX() * w, last.getStopY() * h);
        }
    }

    @Override
    public void onMove(float x, float y) {
        stopX = x;
        stopY = y;
        if (pathXYList != null) {
            PathXY pathXY = new PathXY();
            pathXY.stopX = x / width;
            pathXY.stopY = y / height;
            pathXYList.add(pathXY);
        }
    }

    private void drawRect(Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(size);
        canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), paint);
    }
}
