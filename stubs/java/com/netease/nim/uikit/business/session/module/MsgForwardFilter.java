// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Decides which messages offer no "forward" action.
 */
public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
