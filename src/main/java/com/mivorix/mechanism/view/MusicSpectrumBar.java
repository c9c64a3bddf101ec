/*
 * Draws 60 rounded vertical bars whose heights are fixed once in the constructor from a seeded
 * Random, so every instance has the same pattern. The only changing state is current, the count of
 * leading bars painted in the played colour; setCurrent clamps it and redraws. getHighD returns
 * the field itself, so a caller's writes to that array change what the next draw shows.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Playback bar drawn as a row of spectrum columns of fixed heights. setCurrent(i) colours the
 * first i columns as played; getHighD gives the column heights (0..1), whose length is the number
 * of columns the player maps its position onto.
 */
public class MusicSpectrumBar extends View {

    private static final int BAR_COUNT = 60;

    private final float[] highD = new float[BAR_COUNT];
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private int current;

    public MusicSpectrumBar(Context context) {
        this(context, null);
    }

    public MusicSpectrumBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSpectrumBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        playedPaint.setColor(Color.parseColor("#F65F46"));
        restPaint.setColor(0xFFDDDDDD);
        // Fixed seed: the same pattern on every screen.
        Random random = new Random(20);
        for (int i = 0; i < BAR_COUNT; i++) {
            // nextFloat is in [0, 1), so each height lies in [0.2, 1.0) and no bar is shorter than
            // a fifth of the height.
            highD[i] = 0.2f + 0.8f * random.nextFloat();
        }
    }

    public float[] getHighD() {
        return highD;
    }

    /** Number of columns drawn as played. */
    public void setCurrent(int current) {
        // Clamped to 0..60: 75 marks every bar as played and a negative value none.
        this.current = Math.max(0, Math.min(BAR_COUNT, current));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (240 * density), widthMeasureSpec);
        int h = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is taken off so the bars are laid out only inside the content area.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Each bar gets an equal slot and fills 60% of it, centred; a width of 240 px gives 4 px
        // slots, 2.4 px bars and 0.8 px gaps on each side.
        float slot = width / BAR_COUNT;
        float barWidth = slot * 0.6f;
        // Half the bar width as corner radius makes both ends fully round.
        float radius = barWidth / 2f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float h = highD[i] * height;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            // Each bar extends h/2 above and below the centre line, so the row is mirrored about
            // the middle.
            bar.set(left, centerY - h / 2f, left + barWidth, centerY + h / 2f);
            canvas.drawRoundRect(bar, radius, radius, i < current ? playedPaint : restPaint);
        }
    }
}
