// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

/**
 * Pending result of a service call; the callback gets it on the main thread.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
