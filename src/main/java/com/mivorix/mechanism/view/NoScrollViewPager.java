package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab pager that cannot be swiped: pages change only through setCurrentItem (the tabs).
 */
public class NoScrollViewPager extends ViewPagerFix {

    public NoScrollViewPager(Context context) {
        super(context);
        setNoScroll(true);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}
