/*
 * Parses the numeric tail of the given string into a BigDecimal and runs a 0-to-1 ValueAnimator
 * for one second. Each frame writes the prefix plus the target times the fraction, truncated to
 * the target's scale. Each setContent cancels the running animation first, and detaching ends it
 * so the final value is shown.
 */
package com.mivorix.mechanism.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts its number up from zero. setContent takes text such as "¥123.45": the
 * leading non-numeric part is kept, and the number runs from 0 to the value with the same number
 * of decimals. Text without a number is shown as given.
 */
public class NumberRunningTextView extends TextView {

    private static final int DURATION = 1000;

    private ValueAnimator animator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        if (animator != null) {
            // Cancelling stops the old listener from overwriting the new text.
            animator.cancel();
        }
        if (content == null) {
            setText("");
            return;
        }
        int start = 0;
        // Skips characters until the first digit, minus sign or dot; "¥123.45" splits into prefix
        // "¥" and tail "123.45".
        while (start < content.length() && "0123456789-.".indexOf(content.charAt(start)) < 0) {
            start++;
        }
        final String prefix = content.substring(0, start);
        final BigDecimal target;
        try {
            // The whole tail must parse: "12元" or a string with no number throws and is shown
            // unchanged.
            target = new BigDecimal(content.substring(start));
        } catch (NumberFormatException e) {
            setText(content);
            return;
        }
        // "123.45" gives scale 2; a negative scale such as that of "1E+3" is raised to 0 so no
        // exponent is shown.
        final int scale = Math.max(0, target.scale());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The last frame uses the target exactly; earlier ones truncate, so fraction 0.5
                // on 123.45 gives 61.725 and then 61.72.
                BigDecimal value = fraction >= 1f ? target
                        : target.multiply(new BigDecimal(fraction)).setScale(scale, RoundingMode.DOWN);
                setText(prefix + value.setScale(scale, RoundingMode.DOWN).toPlainString());
            }
        });
        // Shows "¥0.00" for the example above until the first frame arrives.
        setText(prefix + BigDecimal.ZERO.setScale(scale).toPlainString());
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
