/*
 * Keeps one process-wide LogBase and a process name in static fields and sends every logging call
 * through them. init stores both and then sets up the log with its directory, prefix, level, size
 * and interceptor settings. Each level method prefixes the tag via buildTag before passing it on.
 * Every level method uses the stored log without a null check, so init must run before any of
 * them; only tryFlush checks for null.
 */
package com.netease.nimlib.log.sdk.wrapper;

import android.text.TextUtils;

import com.netease.nimlib.log.sdk.LogBase;

public abstract class AbsNimLog {

    private static LogBase log;

    private static String process;

    protected static String buildTag(String tag) {
        // With process "push" and tag "Net" this gives "[push]Net"; a null or empty process leaves
        // the tag unchanged.
        return TextUtils.isEmpty(process) ? tag : "[" + process + "]" + tag;
    }

    protected static String buildMessage(String msg) {
        return msg;
    }

    protected static LogBase getLog() {
        return log;
    }

    public static void tryFlush() {
        if (log != null) {
            log.tryFlush();
        }
    }

    protected static void init(LogBase log, String process, String baseDir, String prefix, int logLevel, int maxDups, int perLogSize, boolean debug,
            LogBase.LogInterceptor logInterceptor) {
        // Both fields are set before the log is initialized, so the init call below runs on the
        // new instance and later tags carry the new process name.
        AbsNimLog.log = log;
        AbsNimLog.process = process;
        AbsNimLog.log.init(baseDir, prefix, logLevel, maxDups, perLogSize, debug, logInterceptor);
    }

    public static void d(String tag, String msg, Throwable e) {
        log.d(buildTag(tag), buildMessage(msg), e);
    }

    public static void v(String tag, String msg, Throwable e) {
        log.v(buildTag(tag), buildMessage(msg), e);
    }

    public static void i(String tag, String msg, Throwable e) {
        log.i(buildTag(tag), buildMessage(msg), e);
    }

    public static void w(String tag, String msg, Throwable e) {
        log.w(buildTag(tag), buildMessage(msg), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        log.e(buildTag(tag), buildMessage(msg), e);
    }

    public static void d(String tag, String msg) {
        log.d(buildTag(tag), buildMessage(msg));
    }

    public static void v(String tag, String msg) {
        log.v(buildTag(tag), buildMessage(msg));
    }

    public static void i(String tag, String msg) {
        log.i(buildTag(tag), buildMessage(msg));
    }

    public static void w(String tag, String msg) {
        log.w(buildTag(tag), buildMessage(msg));
    }

    public static void e(String tag, String msg) {
        log.e(buildTag(tag), buildMessage(msg));
    }

    public static void w(String tag, Throwable e) {
        // No message is given here, so an empty string is logged with the throwable.
        log.w(buildTag(tag), buildMessage(""), e);
    }

    public static void ui(String msg) {
        log.i(buildTag("ui"), buildMessage(msg));
    }

    public static void test(String msg) {
        log.d(buildTag("test"), buildMessage(msg));
    }

    public static void core(String msg) {
        log.i(buildTag("core"), buildMessage(msg));
    }
}
