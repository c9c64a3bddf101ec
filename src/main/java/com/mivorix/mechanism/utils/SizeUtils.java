/*
 * Converts between dp, sp and px and reports screen size. Every method reads one set of display
 * metrics: the application's once init has stored a context, otherwise the system's. Conversions
 * round half up.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp/px conversion and screen size. init(Context) is called once from MyApplication; before
 * that the system display metrics are used.
 */
public class SizeUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Picks the application's metrics once init has stored a context, otherwise the system's.
     */
    private static DisplayMetrics metrics() {
        return sContext != null ? sContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int sp2px(int spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    /**
     * The inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
     * is 10.
     */
    public static int px2dp(int pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }
}
