// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;

/**
 * Process helpers.
 */
public class NIMUtil {
    /**
     * True in the process named after the package. When the process name cannot be read it is
     * taken to be the main one.
     */
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
