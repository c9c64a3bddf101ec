/*
 * Reports and clears the app's cache by walking both cache folders recursively. Sizes are summed
 * file by file and shown in KB, MB or GB, while clearing deletes each entry inside through
 * FileUtils.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external cache dir).
 */
public class CacheDataManager {

    /**
     * Total size of both cache folders, e.g. "0.00KB", "12.34MB".
     */
    public static String getTotalCacheSize(Context context) {
        // The external cache folder can be null, and folderSize counts it as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so this is where file lengths enter the sum.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static void clearFolder(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteRecursive(child);
            }
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        // Thresholds use 1024: 1536 bytes give 1.5 and "1.50KB", and an empty cache gives
        // "0.00KB". The decimal mark follows the default locale.
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", mb);
        }
        return String.format(Locale.getDefault(), "%.2fGB", mb / 1024);
    }
}
