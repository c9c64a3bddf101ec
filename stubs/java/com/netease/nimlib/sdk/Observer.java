// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives the events of the service it was registered with.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
