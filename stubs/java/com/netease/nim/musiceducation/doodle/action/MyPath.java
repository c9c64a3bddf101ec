// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the demo files beside it (Action, MyCircle, MyEraser, MyOval) and the
// app's doodle views.
package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A free-hand pen stroke.
 */
public class MyPath extends Action {
    private Path path = new Path();

    public MyPath(Float x, Float y, Integer color, Integer size) {
        super(x, y, color, size);
        // A move to and a line to the same point give a dot even when the pen does not move.
        path.moveTo(x, y);
        path.lineTo(x, y);
    }

    /**
     * Also records the points as fractions of width and height for onDrawList; the first entry
     * holds colour and size.
     */
    public MyPath(Float x, Float y, Integer color, Integer size, float width, float height) {
        this(x, y, color, size);
        this.width = width;
        this.height = height;
        PathXY pathXY = new PathXY();
        pathXY.color = color;
        pathXY.size = size;
        pathXY.startX = x / width;
        pathXY.startY = y / height;
        pathXYList = new CopyOnWriteArrayList<>();
        pathXYList.add(pathXY);
    }

    @Override
    public void onDraw(Canvas canvans) {
        canvans.drawPath(path, newPaint());
    }

    /**
     * Redraws the recorded points scaled to w by h.
     */
    @Override
    public void onDrawList(Canvas canvans, float w, float h) {
        CopyOnWriteArrayList<PathXY> pathXYList = this.pathXYList;
        if (pathXYList != null && pathXYList.size() > 0) {
            Path scaled = new Path();
            int i = 0;
            for (PathXY pathXY : pathXYList) {
                float x = pathXY.getStartX() * w;
                float y = pathXY.getStartY() * h;
                if (i == 0) {
                    scaled.moveTo(x, y);
                }
                scaled.lineTo(x, y);
                i++;
            }
            canvans.drawPath(scaled, newPaint());
        }
    }

    @Override
    public void onMove(float x, float y) {
        path.lineTo(x, y);
        stopX = x;
        stopY = y;
        if (pathXYList != null) {
            PathXY pathXY = new PathXY();
            pathXY.startX = x / width;
            pathXY.startY = y / height;
            pathXYList.add(pathXY);
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);
        return paint;
    }
}
