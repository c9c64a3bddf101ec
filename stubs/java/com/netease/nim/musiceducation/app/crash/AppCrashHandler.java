// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls.
package com.netease.nim.musiceducation.app.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to "crash-<time>.log" in the log directory,
 * then hands the exception on to the handler that was installed before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private final String logDir;
    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler(String logDir, Thread.UncaughtExceptionHandler previous) {
        this.logDir = logDir;
        this.previous = previous;
    }

    public static void init(Context context, String logDir) {
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(logDir, Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            }
        } catch (IOException | RuntimeException ignored) {
            // The crash is still passed on below.
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
