// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

/**
 * Future returned by calls that the SDK lets the caller abandon (login).
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
