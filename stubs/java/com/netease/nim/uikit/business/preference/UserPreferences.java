// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * UIKit user settings, kept in SharedPreferences.
 */
public class UserPreferences {

    private static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";

    /**
     * Whether notification messages are hidden; false until set.
     */
    public static boolean getMsgIgnore() {
        SharedPreferences preferences = getPreferences();
        return preferences != null && preferences.getBoolean(KEY_MSG_IGNORE, false);
    }

    private static SharedPreferences getPreferences() {
        Context context = NimUIKit.getContext();
        return context == null ? null : context.getSharedPreferences("UIKit." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }
}
