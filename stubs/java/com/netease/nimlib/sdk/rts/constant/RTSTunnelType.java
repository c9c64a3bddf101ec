// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.rts.constant;

/**
 * Tunnels of an RTS session; the whiteboard uses DATA.
 */
public enum RTSTunnelType {
    AUDIO(1),
    DATA(2);

    private final int value;

    RTSTunnelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
