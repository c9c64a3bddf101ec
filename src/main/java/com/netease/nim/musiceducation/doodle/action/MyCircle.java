/*
 * Draws a stroked circle whose diameter runs from the touch-down point to the latest drag point,
 * centred on their midpoint. The constructor that takes a width and height keeps the start point,
 * and later every drag point, in pathXYList as fractions of that size. onDrawList can then scale
 * those fractions to another canvas of size w by h and redraw the same circle. The shorter
 * constructor leaves the list null and keeps only the live fields.
 */
package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 画圆形
 * 
 */
public class MyCircle extends Action {
    /**
     * Half the distance from start to stop, recomputed on every move and on every replayed entry.
     */
    private float radius;

    /**
     * 
     * @param x 动作发生坐标点 x
     * @param y 动作发生坐标点 y
     * @param color 颜色值
     * @param size 线条大小
     * @param radius 圆形半径
     */
    public MyCircle(Float x, Float y, Integer color, Integer size, float radius) {
        super(x, y, color, size);
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvans) {
        Paint mPenPaint = new Paint();
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setColor(color);
        mPenPaint.setStrokeWidth(size);

        canvans.drawCircle((startX + stopX) / 2, (startY + stopY) / 2, radius,
                mPenPaint);
    }

    public void onDrawList(Canvas canvans, float w, float h) {
        CopyOnWriteArrayList<PathXY> pathXYList = this.pathXYList;
        if (pathXYList != null && pathXYList.size() > 0) {
            Paint mPenPaint = new Paint();
            mPenPaint.setAntiAlias(true);
            mPenPaint.setStyle(Paint.Style.STROKE);
            mPenPaint.setColor(color);
            mPenPaint.setStrokeWidth(size);

            int i = 0;
            for (PathXY pathXY :
                    pathXYList) {
                // Each entry overwrites the stop point, so the last entry's stop decides the
                // circle, while the start comes only from the first entry.
                stopX = pathXY.getStopX()*w;
                stopY = pathXY.getStopY()*h;

                if(i==0){
                    startX = pathXY.getStartX()*w;
                    startY = pathXY.getStartY()*h;
                }

                // Example: start (100,100) and stop (160,180) give a distance of 100, so the
                // radius is 50 and the centre is (130,140).
                radius =(float)( Math.sqrt((stopX-startX)*(stopX-startX)+(stopY-startY)*(stopY-startY))/2);

                i++;
            }

            canvans.drawCircle((startX + stopX) / 2, (startY + stopY) / 2, radius,
                    mPenPaint);
        }
    }

    @Override
    public void onMove(float x, float y) {
        stopX = x;
        stopY = y;
        if(pathXYList!=null){
            PathXY pathXY = new PathXY();
            // Stored as a fraction of the recording width and height so that replay can rescale it
            // to any canvas size.
            pathXY.stopX = x/width;
            pathXY.stopY = y/height;
            pathXYList.add(pathXY);
        }

        radius = (float)( Math.sqrt((x-startX)*(x-startX)+(y-startY)*(y-startY))/2);
    }

    public MyCircle(Float x, Float y, Integer color, Integer size,
                    float radius, float width, float height) {
        super(x, y, color, size);
        this.radius = radius;
        this.width = width;
        this.height = height;

        PathXY pathXY = new PathXY();
        pathXY.color = color;
        pathXY.size = size;
        pathXY.startX = x/width;
        pathXY.startY = y/height;
        pathXYList = new CopyOnWriteArrayList<>();
        pathXYList.add(pathXY);
    }
}
