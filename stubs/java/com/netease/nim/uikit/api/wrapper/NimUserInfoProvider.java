// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Names accounts for the SDK's notifications. No user profiles exist in-process, so an account is
 * shown as itself.
 */
public class NimUserInfoProvider implements UserInfoProvider {

    private final Context context;

    public NimUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return account;
    }
}
