// Stand-in for the NIM SDK's internal log writer (com.netease.nimlib.log.sdk.LogBase), which no
// registry serves; written from its caller com.netease.nimlib.log.sdk.wrapper.AbsNimLog.
package com.netease.nimlib.log.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines at or above a level to "<baseDir>/<prefix>.log". A file that grows past
 * perLogSize bytes is rolled to "<prefix>.log.1" .. "<prefix>.log.<maxDups>". Lines are buffered
 * and written by tryFlush (and whenever the buffer passes 8 KB). In debug mode lines also go to
 * logcat.
 */
public class LogBase {

    private static final int FLUSH_THRESHOLD = 8 * 1024;

    /**
     * Sees every line before it is written; returning true drops it.
     */
    public interface LogInterceptor {
        boolean intercept(int level, String tag, String msg);
    }

    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private File file;
    private int level = Log.VERBOSE;
    private int maxDups;
    private int perLogSize;
    private boolean debug;
    private LogInterceptor interceptor;

    public synchronized void init(String baseDir, String prefix, int level, int maxDups, int perLogSize, boolean debug,
                                  LogInterceptor interceptor) {
        if (baseDir != null) {
            File dir = new File(baseDir);
            dir.mkdirs();
            this.file = new File(dir, (prefix == null ? "nim" : prefix) + ".log");
        }
        this.level = level;
        this.maxDups = maxDups;
        this.perLogSize = perLogSize;
        this.debug = debug;
        this.interceptor = interceptor;
    }

    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void v(String tag, String msg, Throwable e) {
        write(Log.VERBOSE, tag, msg, e);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable e) {
        write(Log.DEBUG, tag, msg, e);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void i(String tag, String msg, Throwable e) {
        write(Log.INFO, tag, msg, e);
    }

    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable e) {
        write(Log.WARN, tag, msg, e);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable e) {
        write(Log.ERROR, tag, msg, e);
    }

    /**
     * Writes the buffered lines to the file.
     */
    public synchronized void tryFlush() {
        if (buffer.length() == 0 || file == null) {
            return;
        }
        if (perLogSize > 0 && file.length() + buffer.length() > perLogSize) {
            roll();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException ignored) {
            // The lines stay buffered for the next flush.
        }
    }

    private synchronized void write(int lineLevel, String tag, String msg, Throwable e) {
        if (lineLevel < level || (interceptor != null && interceptor.intercept(lineLevel, tag, msg))) {
            return;
        }
        String text = msg;
        if (e != null) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            text = msg + "\n" + trace;
        }
        if (debug) {
            Log.println(lineLevel, tag, text);
        }
        buffer.append(timeFormat.format(new Date())).append(' ').append(levelName(lineLevel)).append('/')
                .append(tag).append(": ").append(text).append('\n');
        if (buffer.length() > FLUSH_THRESHOLD) {
            tryFlush();
        }
    }

    private void roll() {
        int dups = Math.max(maxDups, 1);
        File oldest = new File(file.getPath() + "." + dups);
        oldest.delete();
        for (int i = dups - 1; i >= 1; i--) {
            File from = new File(file.getPath() + "." + i);
            if (from.exists()) {
                from.renameTo(new File(file.getPath() + "." + (i + 1)));
            }
        }
        file.renameTo(new File(file.getPath() + ".1"));
    }

    private static char levelName(int lineLevel) {
        switch (lineLevel) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            default:
                return 'E';
        }
    }
}
