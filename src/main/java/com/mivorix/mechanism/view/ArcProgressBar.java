/*
 * Custom View that draws a score gauge. A grey 270-degree track has an open gap at the bottom, and
 * a coloured arc covers the share of it given by currentValue out of 100. The rounded number and a
 * "分" label sit in the middle. setCurrentValues clamps the target and starts a ValueAnimator from
 * the value now shown. Each animation frame stores the new value and calls invalidate, so onDraw
 * always paints the latest animated value. Any running animation is cancelled before a new one
 * starts and when the view is detached.
 */
package com.mivorix.mechanism.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Score gauge: a 270-degree track with a coloured arc for the current value (0..100) and the
 * value written in the middle. setCurrentValues animates from the shown value to the new one
 * over the time given by setAniSpeed.
 */
public class ArcProgressBar extends View {

    /**
     * Angles run clockwise from three o'clock: 135 is the lower left, and 135 + 270 ends at the
     * lower right, which leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float MAX_VALUE = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Stroke widths, text sizes and the default size are given in dp and multiplied by this.
     */
    private final float density;

    private int aniSpeed = 1000;
    /**
     * The value on screen now. The animator changes it, and each new animation starts from it.
     */
    private float currentValue;
    private ValueAnimator animator;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(0xFFF2F2F2);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(Color.parseColor("#F65F46"));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(32 * density);
        valuePaint.setColor(Color.parseColor("#F65F46"));
        valuePaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(0xFF999999);
    }

    /** Animation time in milliseconds for the next setCurrentValues. */
    public void setAniSpeed(int aniSpeed) {
        this.aniSpeed = aniSpeed;
    }

    public void setCurrentValues(int value) {
        // Clamps the target to 0..100: 120 gives 100 and -5 gives 0.
        float target = Math.max(0, Math.min(MAX_VALUE, value));
        // Cancelling the old animator means only one animation writes currentValue at a time. The
        // new one starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentValue, target);
        // A negative speed becomes 0, which jumps straight to the target.
        animator.setDuration(Math.max(0, aniSpeed));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 150 dp each way; resolveSize keeps it for wrap_content and gives way to exact
        // or limiting specs.
        int size = (int) (150 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // The stroke is centred on the arc's path, so taking one stroke width off the diameter
        // keeps half a stroke inside each edge of the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        // Centre of the area inside the padding.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The sweep is proportional to the value: 60 gives 270 × 60 / 100 = 162 degrees.
        float sweep = SWEEP_ANGLE * currentValue / MAX_VALUE;
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Shifting by half of ascent + descent puts the digits' vertical middle on cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(Math.round(currentValue)), cx, baseline, valuePaint);
        // The label sits 1.8 label heights below the value's baseline.
        canvas.drawText("分", cx, baseline + labelPaint.getTextSize() * 1.8f, labelPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the update listener, which would otherwise keep calling invalidate on a view that
        // is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
