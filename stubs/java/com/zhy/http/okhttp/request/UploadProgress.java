// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), which no registry serves:
// wraps an upload body so its progress reaches Callback.inProgress on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.RequestBody;

final class UploadProgress {
    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());

    private UploadProgress() {
    }

    static RequestBody wrap(RequestBody body, final Callback callback, final int id) {
        if (callback == null) {
            return body;
        }
        return new CountingRequestBody(body, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                DELIVERY.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(contentLength > 0 ? bytesWritten * 1.0f / contentLength : 0f,
                                contentLength, id);
                    }
                });
            }
        });
    }
}
