// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

/**
 * Message operations.
 */
public interface MsgService {
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void registerIMMessageFilter(IMMessageFilter filter);
}
