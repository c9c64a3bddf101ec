// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.inprocess;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * A result computed at call time and handed to the callback on the main thread once one is set.
 */
public final class InProcessFuture<T> implements AbortableFuture<T> {

    private final T result;
    private final int code;
    private InProcessFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InProcessFuture<T> success(T result) {
        return new InProcessFuture<>(result, 200);
    }

    public static <T> InProcessFuture<T> failed(int code) {
        return new InProcessFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        InProcessNim.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
