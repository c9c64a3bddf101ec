/*
 * Draws a faint track ring, an orange arc whose sweep follows a CountDownTimer, and caller-set
 * text in the centre. startCountDownTime replaces any running timer with a new one. Each tick
 * updates sweepFraction and invalidates, and onDraw turns that into the arc. Both cancel and
 * detaching from the window stop the timer, but only cancel tells the listener. The text is not
 * tied to the timer; callers set it, for example from onProgress.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring countdown: a ring that empties over the countdown time (10 s) with a text in the middle.
 * startCountDownTime starts it; the listener hears the seconds left on every tick (the first at
 * the start), then onFinish; cancel stops it and reports onCancel.
 */
public class CountDownProgress extends View {

    /**
     * Total length in milliseconds, 10000; with the 1000 ms interval this gives about ten ticks.
     */
    private static final long COUNTDOWN_TIME = 10 * 1000;
    private static final long INTERVAL = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;

    private String text = "";
    /**
     * Share of the ring still drawn: 1 is a full circle and 0 is empty.
     */
    private float sweepFraction = 1f;
    /**
     * Non-null only while a countdown runs; cancel, onFinish and detaching clear it.
     */
    private CountDownTimer timer;
    private OnProgressListener listener;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.parseColor("#F65F46"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
        textPaint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void startCountDownTime() {
        if (timer != null) {
            timer.cancel();
        }
        // The ring is refilled at once; there is no invalidate here, so the first tick does the
        // redraw.
        sweepFraction = 1f;
        timer = new CountDownTimer(COUNTDOWN_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick reports the whole time (10) and the last 1.
                long leftTime = (millisUntilFinished + INTERVAL - 1) / INTERVAL;
                // Example: 7400 ms left gives leftTime (7400+999)/1000 = 8 and a sweep of 0.74.
                sweepFraction = millisUntilFinished / (float) COUNTDOWN_TIME;
                invalidate();
                if (listener != null) {
                    listener.onProgress(leftTime);
                }
            }

            @Override
            public void onFinish() {
                // Cleared first, so a later cancel finds no timer and does not report onCancel
                // after onFinish.
                timer = null;
                sweepFraction = 0f;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops a running countdown; onCancel is reported only when one was running. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        // The stroke is centred on the arc's path, so the ring is shrunk by one stroke width (half
        // on each side) to stay inside the view: a 100px view with a 4px stroke gives a 96px ring.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise by the remaining share.
        canvas.drawArc(arcRect, -90, 360 * sweepFraction, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // drawText takes a baseline, so shifting by half of ascent plus descent centres the glyphs
        // vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep ticking into a detached view; no listener callback
        // is made here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public interface OnProgressListener {
        void onProgress(long leftTime);

        void onFinish();

        void onCancel();
    }
}
