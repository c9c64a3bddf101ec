// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * Reacts to revoked messages with the revoke tip; no message list is kept in-process, so the tip
 * is logged.
 */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        AbsNimLog.d("NimMessageRevokeObserver",
                MessageRevokeTip.getRevokeTipContent(notification.getMessage(), notification.getRevokeAccount()));
    }
}
