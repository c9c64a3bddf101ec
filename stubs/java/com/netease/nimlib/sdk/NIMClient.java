// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.inprocess.InProcessServices;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point of the SDK.
 */
public class NIMClient {

    private static SDKOptions options;
    private static boolean notificationEnabled = true;

    /**
     * Keeps the context and options; with login info the account is logged in at once, as the SDK
     * does for saved credentials.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.options = options;
        InProcessServices.setContext(context);
        if (info != null) {
            InProcessServices.loginNow(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return InProcessServices.get(clazz);
    }

    /**
     * Turns status-bar notifications for incoming messages on or off.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }
}
