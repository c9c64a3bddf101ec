/*
 * Erases pixels along a freehand stroke by drawing a round-capped path whose paint clears what
 * lies beneath it. The path starts with a zero-length segment at the touch-down point, so a tap
 * alone still clears a dot, and each onMove extends it. The recording constructor also stores
 * every point in pathXYList as a fraction of the given width and height. onDrawList rebuilds the
 * whole path from those fractions scaled to w by h.
 */
package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 橡皮擦动作
 * 
 */
public class MyEraser extends Action {
    private Path path = new Path();

    public MyEraser(Float x, Float y, Integer color, Integer size) {
        super(x, y, color, size);
        path.moveTo(x, y);
        path.lineTo(x, y);
    }

    @Override
    public void onDraw(Canvas canvans) {
        Paint mPenPaint = new Paint();
        mPenPaint.setAntiAlias(true);
        mPenPaint.setDither(true);
        // With DST_IN the destination keeps only as much as the source alpha allows, so an alpha
        // of 0 leaves the stroked pixels transparent.
        mPenPaint.setAlpha(0);
        mPenPaint.setStrokeWidth(size);
        mPenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);

        canvans.drawPath(path, mPenPaint);

    }

    public void onDrawList(Canvas canvans, float w, float h) {
        CopyOnWriteArrayList<PathXY> pathXYList = this.pathXYList;
        if (pathXYList != null && pathXYList.size() > 0) {
            // A fresh path replaces the touch-built one, so replaying does not append to the live
            // stroke.
            path = new Path();
            int i = 0;
            for (PathXY pathXY :
                    pathXYList) {
                // Eraser points live in the start fields of each entry, unlike the circle, which
                // keeps drag points in the stop fields.
                float x = pathXY.getStartX()*w;
                float y = pathXY.getStartY()*h;

                if(i==0){
                    path.moveTo(x, y);
                }
                i++;
                path.lineTo(x, y);
            }
            Paint mPenPaint = new Paint();
            mPenPaint.setAntiAlias(true);
            mPenPaint.setDither(true);
            mPenPaint.setAlpha(0);
            mPenPaint.setStrokeWidth(size);
            // CLEAR makes the stroked pixels transparent whatever the paint colour is.
            mPenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPenPaint.setStyle(Paint.Style.STROKE);
            mPenPaint.setStrokeJoin(Paint.Join.ROUND);
            mPenPaint.setStrokeCap(Paint.Cap.ROUND);

            canvans.drawPath(path, mPenPaint);
        }
    }

    @Override
    public void onMove(float x, float y) {

        path.lineTo(x, y);

        if(pathXYList!=null){
            PathXY pathXY = new PathXY();
            // Divides by the recording size; width and height stay 0 only with the shorter
            // constructor, where the list is null and this branch is skipped.
            pathXY.startX = x/width;
            pathXY.startY = y/height;
            pathXYList.add(pathXY);
        }
    }

    /**
     *
     * @param x 动作发生坐标点 x
     * @param y 动作发生坐标点 y
     * @param color 颜色值
     * @param size 线条大小
     */
    public MyEraser(Float x, Float y, Integer color, Integer size,
                    float width, float height) {
        super(x, y, color, size);
        path.moveTo(x, y);
        path.lineTo(x, y);

        PathXY pathXY = new PathXY();
        pathXY.color = color;
        pathXY.size = size;
        this.width = width;
        this.height = height;
        pathXY.startX = x/width;
        pathXY.startY = y/height;
        pathXYList = new CopyOnWriteArrayList<>();
        pathXYList.add(pathXY);
    }

    @Override
    public boolean isSequentialAction(){
        return true;
    }
}
