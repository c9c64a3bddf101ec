// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Attachment carried by a message.
 */
public interface MsgAttachment extends Serializable {
}
