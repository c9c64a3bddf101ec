/*
 * Draws a round gauge each frame: the outline, a water region clipped to the circle whose top edge
 * is a sine wave, and the percentage text. progress is an integer clamped to 0..100 and is the
 * only stored state; the wave's phase comes from uptime. onDraw reposts itself every 32 ms while
 * the wave has height and the view is visible.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress badge filled with water up to the progress (0..100), with a moving wave on the
 * surface and the percentage in the middle.
 */
public class WaveProgressBar extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();
    private final float density;
    private int progress;

    public WaveProgressBar(Context context) {
        this(context, null);
    }

    public WaveProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(1.5f * density);
        circlePaint.setColor(Color.parseColor("#F65F46"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#99F65F46"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(0xFF333333);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the circle, so a non-square view still gets a round gauge.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The whole stroke width is taken off the radius, so the 1.5 dp outline stays inside the
        // view.
        float radius = size / 2f - circlePaint.getStrokeWidth();
        circlePath.reset();
        circlePath.addCircle(cx, cy, radius, Path.Direction.CW);

        // Water level from the bottom of the circle; the wave shifts with time.
        float level = cy + radius - 2 * radius * progress / 100f;
        // An empty or full gauge has a flat surface, which also ends the redraw loop below;
        // otherwise the wave height is 8% of the radius.
        float amplitude = progress == 0 || progress == 100 ? 0 : radius * 0.08f;
        // The phase goes through one full turn every 2 seconds.
        float phase = (SystemClock.uptimeMillis() % 2000) / 2000f * (float) (2 * Math.PI);
        wavePath.reset();
        float left = cx - radius;
        float right = cx + radius;
        // The path starts at the bottom-left, follows the wave left to right in 2 px steps, then
        // drops to the bottom-right and closes, enclosing the water under the surface.
        wavePath.moveTo(left, cy + radius);
        for (float x = left; x <= right; x += 2) {
            // One full sine period spans the diameter, from left to right.
            double angle = (x - left) / (2 * radius) * 2 * Math.PI + phase;
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        // This line also reaches the right edge when the 2 px steps stop just short of it.
        wavePath.lineTo(right, cy + radius);
        wavePath.close();

        int save = canvas.save();
        // Clipping to the circle hides the square corners of the water shape.
        canvas.clipPath(circlePath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restoreToCount(save);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);

        if (amplitude > 0 && getVisibility() == VISIBLE) {
            postInvalidateDelayed(32);
        }
    }
}
