// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Wording of the tip that replaces a revoked message.
 */
public class MessageRevokeTip {

    /**
     * "你撤回了一条消息" when the logged-in account revoked it, else "对方撤回了一条消息". Without a
     * revoking account the sender of the message is taken.
     */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String account = revokeAccount != null ? revokeAccount : (item == null ? null : item.getFromAccount());
        String self = NimUIKit.getAccount();
        if (account != null && self != null && account.equalsIgnoreCase(self)) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
