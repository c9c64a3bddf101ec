// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/**
 * Bytes on the data tunnel of a session. When sending, the account is the receiver (null for
 * everyone in the session); when received, it is the sender.
 */
public class RTSTunData implements Serializable {
    private final String localSessionId;
    private final String account;
    private final byte[] data;
    private final int length;

    public RTSTunData(String localSessionId, String account, byte[] data, int length) {
        this.localSessionId = localSessionId;
        this.account = account;
        this.data = data;
        this.length = length;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public String getAccount() {
        return account;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
