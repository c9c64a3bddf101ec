/*
 * Draws a fixed record-button face: a stroked ring and a filled dot in one colour, sized from the
 * smaller side of the view. It keeps no state beyond its paints and density, so every draw gives
 * the same picture for a given size.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Record button face: a ring with a filled dot in the middle. It is bound by the evaluation screen
 * but driven only through the inherited View members.
 */
public class MP3RecordView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MP3RecordView(Context context) {
        this(context, null);
    }

    public MP3RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MP3RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        int color = Color.parseColor("#F65F46");
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(color);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default of 60 dp square, used when the parent's specs allow it.
        int size = (int) (60 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the whole stroke width leaves a margin, because the stroke is centred on the
        // circle. At density 2 a 120 px view with a 6 px stroke gives radius 54.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        // A view too small for the ring draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // The dot is 60% of the ring radius, 32.4 px in the example above.
        canvas.drawCircle(cx, cy, radius * 0.6f, dotPaint);
    }
}
