/*
 * Shows month pages side by side in a ViewPager, with a height that setViewHeight can pin and
 * one-step moves between months. The adapter decides which month each position shows, counting
 * from CURRENT_DAY_INDEX.
 */
package com.mivorix.mechanism.view.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.view.calendar.Const;

/**
 * Pager of month pages. Page CURRENT_DAY_INDEX shows the month of the adapter's seed date, each
 * page further right one month later. setViewHeight fixes the pager's height.
 */
public class MonthPager extends ViewPager {

    public static int CURRENT_DAY_INDEX = Const.CURRENT_PAGER_INDEX;

    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /** Moves offset months from the current page (-1 previous, 1 next). */
    public void selectOtherMonth(int offset) {
        // Only the pager position changes. The adapter turns position p into the month p -
        // CURRENT_DAY_INDEX after its seed, so offset -1 lands on the previous month.
        setCurrentItem(getCurrentItem() + offset);
    }

    /**
     * Each call registers a new wrapper that forwards every callback unchanged to listener, so
     * listener must not be null.
     */
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While viewHeight is zero or less, the parent's height spec is used; otherwise the pager
        // is measured at exactly viewHeight.
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
