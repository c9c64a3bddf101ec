/*
 * Draws a row of NUM_STARS stars from a Path and turns touches into a rating. setRating clamps the
 * value, ignores repeats, tells the listener and then calls onRatingChanged, which subclasses can
 * override along with starRotation. onDraw paints each star grey and clips a filled copy to its
 * rated share. onTouchEvent maps the x position to a whole-star rating through ratingAt.
 */
package com.mivorix.mechanism.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Row of five stars (in the app's package, after the SimpleRatingBar API). Stars are drawn in
 * code: filled up to the rating, grey after it, a fractional rating filling part of a star. With
 * setClickable(true) a tap sets the rating to the tapped star (tapping the current rating again
 * clears it); with setScrollable(true) dragging along the row sets it too. Both are off until
 * set, so a bar only shows a rating by default. Every change is reported to the
 * OnRatingChangeListener, with fromUser telling touch from setRating.
 */
public class BaseRatingBar extends LinearLayout {

    /**
     * Called only when the clamped rating really changes, after mRating is updated and before
     * onRatingChanged.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    protected static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    protected final float density;

    protected float mRating;
    private boolean mIsClickable;
    private boolean mIsScrollable;
    private float mStartX;
    private float mStartY;
    private OnRatingChangeListener mOnRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // A LinearLayout skips onDraw by default, so without this line no star would be drawn
        // unless a background is set.
        setWillNotDraw(false);
        filledPaint.setColor(Color.parseColor("#F65F46"));
        emptyPaint.setColor(0xFFDDDDDD);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.mOnRatingChangeListener = onRatingChangeListener;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    protected void setRating(float rating, boolean fromUser) {
        // Clamped to 0..NUM_STARS, so 7 becomes 5 and -1 becomes 0. The equality check stops a
        // drag within one star from firing the listener on every move.
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating, fromUser);
        }
        onRatingChanged(rating);
    }

    /** Called after the rating changed; subclasses animate here. */
    protected void onRatingChanged(float rating) {
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.mIsScrollable = scrollable;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only this flag is stored; the View's own clickable state is left as it was, and
        // isClickable reports this flag.
        this.mIsClickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return mIsClickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars are 20dp with 6dp gaps. At density 2 the wanted width is 5 * 40 + 4 * 12 = 248
        // pixels plus padding, which resolveSize fits to the parent's spec.
        int star = (int) (20 * density);
        int gap = (int) (6 * density);
        int w = resolveSize(NUM_STARS * star + (NUM_STARS - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    protected float slotWidth() {
        // Gaps are not kept when drawing: the inner width is split into NUM_STARS equal slots,
        // with one star centred in each.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
    }

    /** Extra rotation of star i in degrees, for animating subclasses. */
    protected float starRotation(int index) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = slotWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (slot <= 0 || height <= 0) {
            return;
        }
        // The star spans 80% of the slot or the full height, whichever is smaller; a 50-pixel slot
        // and a 40-pixel height give radius 20.
        float radius = Math.min(slot * 0.8f, height) / 2f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            buildStar(cx, cy, radius);
            int save = canvas.save();
            canvas.rotate(starRotation(i), cx, cy);
            canvas.drawPath(starPath, emptyPaint);
            // The share of star i to fill. Rating 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and
            // 0 for star 4, and the clip keeps that left part of the star's bounding square.
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawPath(starPath, filledPaint);
            }
            canvas.restoreToCount(save);
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.45f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart alternate between the outer radius and 0.45 of it.
            // Starting at -90 degrees puts the first tip straight up, because the y axis grows
            // downward.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /** Whole stars up to the touched one. */
    private float ratingAt(float x) {
        float slot = slotWidth();
        if (slot <= 0) {
            return mRating;
        }
        // Rounds up to the star under x. With 50-pixel slots and no padding, x = 120 gives 2.4 and
        // so 3, and an x left of the padding clamps to 0.
        float stars = (float) Math.ceil((x - getPaddingLeft()) / slot);
        return Math.max(0, Math.min(NUM_STARS, stars));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsClickable && !mIsScrollable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                // A scrollable bar keeps the parent from taking over the drag; otherwise the
                // parent may still intercept it.
                getParent().requestDisallowInterceptTouchEvent(mIsScrollable);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsScrollable) {
                    setRating(ratingAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * density;
                if (mIsClickable && Math.abs(event.getX() - mStartX) < slop && Math.abs(event.getY() - mStartY) < slop) {
                    // With rating 3, a tap on the third star gives 3 and clears the rating, and a
                    // tap on the fourth sets 4.
                    float tapped = ratingAt(event.getX());
                    // Tapping the current rating again clears it.
                    setRating(tapped == mRating ? 0 : tapped, true);
                } else if (mIsScrollable) {
                    setRating(ratingAt(event.getX()), true);
                }
                return true;
            default:
                return true;
        }
    }
}
