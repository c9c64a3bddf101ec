package com.mivorix.mechanism.utils;

import java.util.Locale;

/**
 * Unit conversion.
 */
public class ConvertUtils {

    /**
     * A byte count in the largest fitting unit with three decimals: 1536 gives "1.500KB".
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteNum / 1024);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteNum / (1024 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) byteNum / (1024L * 1024 * 1024));
        }
    }
}
