/*
 * Reports the screen width in pixels from the system display metrics.
 */
package com.mivorix.mechanism.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
