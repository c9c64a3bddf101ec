// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of session a message or notification belongs to.
 */
public enum SessionTypeEnum {
    P2P
}
