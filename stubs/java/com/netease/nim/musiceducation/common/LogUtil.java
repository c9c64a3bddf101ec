// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls.
package com.netease.nim.musiceducation.common;

import java.io.File;

/**
 * The demo's log settings: the directory log files go to and the lowest level logged (android.util.Log
 * levels).
 */
public class LogUtil {

    private static String logDir;
    private static int level;

    /**
     * Creates the directory if needed and keeps both settings.
     */
    public static void init(String logDir, int level) {
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
        LogUtil.logDir = logDir;
        LogUtil.level = level;
    }
}
