/*
 * Draws a stroked oval inscribed in the rectangle spanned by the touch-down point and a later
 * point. The path is rebuilt only once that point is at least TOUCH_TOLERANCE pixels away on
 * either axis. Without a recording size, onMove rebuilds mPath directly and onDraw strokes it.
 * With one, onMove only stores each point in pathXYList as a fraction of width and height, and
 * onDrawList replays the list scaled to w by h to rebuild mPath before drawing it.
 */
package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 椭圆
 * 
 */
public class MyOval extends Action {
    private Paint mPenPaint = null;
    private Path mPath = new Path();
    /**
     * Bounding box that is reused, created when the first oval is built.
     */
    private RectF mRect = null;

    // 移动距离达到这个阈值才会绘制椭圆
    public static final float TOUCH_TOLERANCE = 4;

    public MyOval(Float x, Float y, Integer color, Integer size) {
        super(x, y, color, size);
        mPenPaint = new Paint();
        mPenPaint.setDither(true);
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mPenPaint.setStrokeWidth(size);
        mPenPaint.setColor(color);

        mPath.moveTo(x, y);
        // The start is this same point, so isMoved is false here and the path holds only the
        // moveTo until a later move.
        savePoint(x, y);
        if (isMoved(x, y)) {
            drawOval(x, y);
        }

    }

    public MyOval(Float x, Float y, Integer color, Integer size, float width, float height) {
        super(x, y, color, size);

        this.width = width;
        this.height = height;

        PathXY pathXY = new PathXY();
        pathXY.color = color;
        pathXY.size = size;
        pathXY.startX = x/width;
        pathXY.stopX = x/width;
        pathXY.startY = y/height;
        pathXY.stopY = y/height;
        pathXYList = new CopyOnWriteArrayList<>();
        pathXYList.add(pathXY);

        mPenPaint = new Paint();
        mPenPaint.setDither(true);
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mPenPaint.setStrokeWidth(size);
        mPenPaint.setColor(color);

    }



    private void drawOval(float x, float y) {
        // Reset first so that each new rectangle replaces the previous oval instead of adding
        // another one.
        mPath.reset();
        if (mRect == null) {
            mRect = new RectF();
        }

        mRect.set(startX, startY, x, y);
        mPath.addOval(mRect, Path.Direction.CW);
    }

    private boolean isMoved(float endX, float endY) {
        float dx = Math.abs(endX - startX);
        float dy = Math.abs(endY - startY);
        // Example: start (50,50) and point (53,56) pass on dy = 6, while point (52,53) is under 4
        // on both axes and leaves the path as it was.
        return dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE;
    }

    private void savePoint(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void onDraw(Canvas canvans) {
        if (canvans != null) {
            canvans.drawPath(mPath, mPenPaint);
        }
    }

    @Override
    public void onDrawList(Canvas canvas, float w, float h) {
        CopyOnWriteArrayList<PathXY> pathXYList = this.pathXYList;
        if (pathXYList != null && pathXYList.size() > 0) {
            int i = 0;
            for (PathXY pathXY :
                    pathXYList) {
                float x = 0;
                float y = 0;
                if(i==0){
                    x = pathXY.getStartX()*w;
                    y = pathXY.getStartY()*h;

                    mPath.moveTo(x, y);
                    savePoint(x, y);
                }

                // Each entry's stop point is tried in turn, so the last one far enough from the
                // start decides the oval.
                x = pathXY.getStopX()*w;
                y = pathXY.getStopY()*h;
                if (isMoved(x, y)) {
                    drawOval(x, y);
                }
                i++;
            }

            if (canvas != null) {
                canvas.drawPath(mPath, mPenPaint);
            }
        }
    }

    public void onMove(float x, float y) {
        stopX = x;
        stopY = y;

        if(pathXYList!=null){
            PathXY pathXY = new PathXY();
            // In this mode mPath is not touched; the stored fraction is used only by onDrawList.
            pathXY.stopX = x/width;
            pathXY.stopY = y/height;
            pathXYList.add(pathXY);
        }else{
            if (isMoved(x, y)) {
                drawOval(x, y);
            }
        }

    }
}
