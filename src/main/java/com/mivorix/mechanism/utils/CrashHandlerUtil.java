/*
 * Process-wide handler for uncaught exceptions. init remembers the handler installed before and
 * puts this singleton in its place. Each crash is first written as a text log, then passed on to
 * the remembered handler.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.os.Build;

import com.mivorix.mechanism.base.MyApplication;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception with device and time to a log file in the crash folder
 * (MyApplication.CRASH_PATH), then hands it on to the handler installed before, so the app still
 * stops as usual.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    private static CrashHandlerUtil instance;
    /**
     * Set only by init; it is null until then, or when no handler was installed before.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static synchronized CrashHandlerUtil getInstance() {
        if (instance == null) {
            instance = new CrashHandlerUtil();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failed write is logged and swallowed so the crash still reaches the previous handler.
        try {
            saveCrashInfo(thread, ex);
        } catch (IOException e) {
            LogUtil.e("CrashHandlerUtil", "保存崩溃日志失败", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        // Without a crash path set, the crash/ subfolder of the files folder is used, since type 5
        // is not TYPE_CACHE. That folder is created if missing and its path ends with a slash.
        String dir = MyApplication.CRASH_PATH != null ? MyApplication.CRASH_PATH
                : FileUtils.getFileDir(context, 5, "crash/");
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        String log = "时间：" + TimeUtils.getNowTimeString() + "\n"
                + "版本：" + APPUtil.getVersionName(context) + "\n"
                + "设备：" + Build.BRAND + " " + Build.MODEL + " Android" + Build.VERSION.RELEASE + "\n"
                + "线程：" + thread.getName() + "\n"
                + stack + "\n";
        // The file name is crash- plus the current time formatted as yyyyMMdd-HHmmss.
        FileWriter writer = new FileWriter(dir + "crash-" + TimeUtils.getNowTimeString("yyyyMMdd-HHmmss") + ".log");
        try {
            writer.write(log);
        } finally {
            writer.close();
        }
    }
}
