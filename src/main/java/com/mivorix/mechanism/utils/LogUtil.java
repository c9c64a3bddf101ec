/*
 * Debug-gated wrappers around android.util.Log: every method writes only while the static debug
 * flag is true, and skips empty text. The tag methods send long text to Log.d in pieces of at most
 * 3500 characters, cut by setLog.
 */
package com.mivorix.mechanism.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static String TAG = LogUtil.class.getName();
    /**
     * False by default, so nothing is logged until the app sets it.
     */
    public static boolean debug;

    public static void e(String tag, int flag) {
        // flag + "" turns null into "null", so only an empty String is skipped; an int is never
        // empty.
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.e(tag, flag + "");
    }

    public static void v(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.v(tag, flag + "");
    }


    public static void d(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.d(tag, flag + "");
    }

    public static void i(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.i(tag, flag + "");
    }

    public static void w(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.w(tag, flag + "");
    }

    public static void wtf(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.wtf(tag, flag + "");
    }

    public static void e(String tag, String flag, Exception e) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.e(tag, flag + "", e);
    }

    public static void e(String tag, int flag, Exception e) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.e(tag, flag + "", e);
    }

    public static void e(String tag, String flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.e(tag, flag + "");
    }

    /**
     * Joins 3500-character chunks with "--" and then splits on it again; e.g. 8000 characters give
     * pieces of 3500, 3500 and 1000. Any "--" already in the text also splits it at that point.
     */
    private static String[] setLog(String str) {
        StringBuffer str2 = new StringBuffer();
        //根据String的长度，以及打印规定的长度，循环，每次减少size，直到小于规定打印的长度，如果还有多的，继续打印。
        if (StringUtils.length(str) > 3500) {
            while (StringUtils.length(str) > 3500) {
                String s = str.substring(0, 3500);
                str2.append(s + "--");
                str = str.substring(3500, StringUtils.length(str));
            }
            String s = str.substring(0, StringUtils.length(str));
            str2.append(s + "--");
        } else {
            str2.append(str + "--");
        }
        String[] split = str2.toString().split("--");
        return split;
    }

    public static void tag(String tag, String str) {
        if (debug && !TextUtils.isEmpty(str)) {
            String[] split = setLog(str);
            for (String s : split) {
                Log.d(tag, s);
            }
        }
    }

    /**
     * Logs under TAG, which is LogUtil's class name unless reassigned.
     */
    public static void tag(String str) {
        if (debug && !TextUtils.isEmpty(str)) {
            String[] split = setLog(str);
            for (String s : split) {
                Log.d(TAG, s);
            }
        }
    }

    public static void tag(String tag, int flag) {
        if (debug && !TextUtils.isEmpty(flag + ""))
            Log.d(tag, flag + "");
    }

}
