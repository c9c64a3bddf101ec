/*
 * Turns a byte array of magnitudes into 32 levels in 0..1 and draws them twice, once growing
 * upward from a centre line and once mirrored downward. setWaveData copies the array and
 * invalidates the view. onDraw works out the slot geometry from the padded size and calls drawHalf
 * twice, with direction -1 for the top half and +1 for the bottom. drawHalf asks level for each
 * bar's height, and level reads the copy held in waveData. The one wavePath is reset on each
 * drawHalf call, so the two halves never share a line.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live spectrum of the recorder's FFT data. The data arrive through setWaveData; each byte is one
 * frequency magnitude. The upper half of the view and the mirrored lower half are drawn in their
 * own ShowStyle: a row of lumps (bars), a wave line through the lump tops, both, or nothing.
 */
public class AudioView extends View {

    public enum ShowStyle {
        /** Lumps (bars). */
        STYLE_HOLLOW_LUMP,
        /** A wave line through the lump tops. */
        STYLE_WAVE,
        /** Nothing is drawn. */
        STYLE_NOTHING,
        /** Lumps and wave line. */
        STYLE_ALL
    }

    /**
     * Number of bars, and the number of groups level splits the data into: with 256 bytes each bar
     * covers 8 bytes.
     */
    private static final int LUMP_COUNT = 32;
    /**
     * Divisor that maps a byte's absolute value to 0..1: -128 gives exactly 1 and 127 gives about
     * 0.99.
     */
    private static final float LUMP_MAX = 128f;

    private final Paint lumpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final float density;

    private byte[] waveData;
    private ShowStyle upShowStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downShowStyle = ShowStyle.STYLE_WAVE;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        lumpPaint.setStyle(Paint.Style.FILL);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(1.5f * density);
        setLumpColor(Color.parseColor("#F65F46"));
    }

    public void setWaveData(byte[] data) {
        // The array is cloned, so later writes by the caller into its own buffer do not change
        // what is drawn until the next call.
        this.waveData = data == null ? null : data.clone();
        invalidate();
    }

    public void setLumpColor(int color) {
        lumpPaint.setColor(color);
        wavePaint.setColor(color);
        invalidate();
    }

    public void setStyle(ShowStyle upShowStyle, ShowStyle downShowStyle) {
        this.upShowStyle = upShowStyle;
        this.downShowStyle = downShowStyle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 240dp by 60dp when the parent leaves the size open; resolveSize keeps within
        // exact and at-most limits.
        int w = resolveSize((int) (240 * density), widthMeasureSpec);
        int h = resolveSize((int) (60 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /** Magnitude of lump i, 0..1. */
    private float level(int i) {
        if (waveData == null || waveData.length == 0) {
            return 0;
        }
        // Bytes per bar, at least 1. With 20 bytes, 20/32 is 0, so per becomes 1: bars 0..19 take
        // one byte each, and bars 20..31 start past the end and return 0. With 100 bytes per is 3,
        // so bytes 96..99 are never read.
        int per = Math.max(1, waveData.length / LUMP_COUNT);
        int start = i * per;
        if (start >= waveData.length) {
            return 0;
        }
        float max = 0;
        for (int j = start; j < Math.min(waveData.length, start + per); j++) {
            // The absolute value is taken, so negative bytes count as much as positive ones.
            max = Math.max(max, Math.abs((float) waveData[j]));
        }
        return Math.min(1f, max / LUMP_MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerY = getPaddingTop() + height / 2f;
        // Each bar owns an equal slot of width/32 and fills 60% of it, centred. With 320px the
        // slot is 10 and the bar 6, starting 2px into its slot.
        float slot = width / LUMP_COUNT;
        float lumpWidth = slot * 0.6f;
        // Bars never shrink below 1.5dp, so silence still shows a thin row.
        float minHeight = 1.5f * density;
        // Each half gets at most half the padded height.
        drawHalf(canvas, upShowStyle, centerY, -1, slot, lumpWidth, height / 2f, minHeight);
        drawHalf(canvas, downShowStyle, centerY, 1, slot, lumpWidth, height / 2f, minHeight);
    }

    private void drawHalf(Canvas canvas, ShowStyle style, float centerY, int direction, float slot,
                          float lumpWidth, float maxHeight, float minHeight) {
        if (style == null || style == ShowStyle.STYLE_NOTHING) {
            return;
        }
        boolean lumps = style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL;
        boolean wave = style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL;
        // The shared path is cleared here, so the line of the other half is not drawn again.
        wavePath.reset();
        for (int i = 0; i < LUMP_COUNT; i++) {
            float left = getPaddingLeft() + i * slot + (slot - lumpWidth) / 2f;
            float h = Math.max(minHeight, level(i) * maxHeight);
            // Bar tip: centreY minus h in the top half, plus h in the bottom.
            float edge = centerY + direction * h;
            if (lumps) {
                // min and max put the edges in order, so the rect has top above bottom in either
                // direction.
                canvas.drawRect(left, Math.min(centerY, edge), left + lumpWidth, Math.max(centerY, edge), lumpPaint);
            }
            // The line passes through the middle of each bar's tip. The path is built on every
            // call but is only stroked when the style asks for a wave.
            float x = left + lumpWidth / 2f;
            if (i == 0) {
                wavePath.moveTo(x, edge);
            } else {
                wavePath.lineTo(x, edge);
            }
        }
        if (wave) {
            canvas.drawPath(wavePath, wavePaint);
        }
    }
}
