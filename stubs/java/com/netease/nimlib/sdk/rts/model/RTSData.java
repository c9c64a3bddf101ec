// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/**
 * A joined RTS session.
 */
public class RTSData implements Serializable {
    private final String localSessionId;
    private final long channelId;
    private final String account;

    public RTSData(String localSessionId, long channelId, String account) {
        this.localSessionId = localSessionId;
        this.channelId = channelId;
        this.account = account;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public String getAccount() {
        return account;
    }
}
