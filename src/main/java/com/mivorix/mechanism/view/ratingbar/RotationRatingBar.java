/*
 * Spins the stars gained on a rating change. onRatingChanged finds the star indices between the
 * old and new rating and starts one staggered ValueAnimator for each of them. Each animator's
 * updates store an angle for its star, and starRotation hands that angle back to BaseRatingBar.
 * Detaching from the window cancels the animators and puts their angles back to rest.
 */
package com.mivorix.mechanism.view.ratingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * BaseRatingBar whose newly filled stars turn once around their centre, one after the other.
 */
public class RotationRatingBar extends BaseRatingBar {

    private static final long STAR_DELAY = 60;
    private static final long ROTATION_TIME = 300;

    /**
     * One angle and one animator slot per star, indexed like starRotation's index; a star with no
     * animator yet stays at angle 0.
     */
    private final float[] rotations = new float[NUM_STARS];
    private final ValueAnimator[] animators = new ValueAnimator[NUM_STARS];
    private float shownRating;

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRatingChanged(float rating) {
        // Floor of the shown rating and ceil of the new one bound the stars to spin: going from
        // 1.5 to 3.2 gives from 1 and to 4, so stars 1, 2 and 3 start after 0, 60 and 120 ms. A
        // lower new rating gives from >= to and spins nothing.
        int from = (int) Math.floor(shownRating);
        int to = (int) Math.ceil(rating);
        shownRating = rating;
        if (isAttachedToWindow()) {
            for (int i = from; i < to && i < NUM_STARS; i++) {
                animateStar(i, (i - from) * STAR_DELAY);
            }
        }
        invalidate();
    }

    private void animateStar(final int index, long delay) {
        // Cancelling first keeps two animators from writing the same rotations slot.
        if (animators[index] != null) {
            animators[index].cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(-90f, 0f);
        animator.setStartDelay(delay);
        animator.setDuration(ROTATION_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotations[index] = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animators[index] = animator;
        animator.start();
    }

    @Override
    protected float starRotation(int index) {
        return rotations[index];
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < NUM_STARS; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                // Back to the rest angle, so a star stopped mid-turn is not drawn tilted.
                rotations[i] = 0;
            }
        }
        super.onDetachedFromWindow();
    }
}
