// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.common.http;

import android.content.Context;

/**
 * The UIKit's HTTP client (used for downloads); it only needs the application context.
 */
public class NimHttpClient {

    private static final NimHttpClient INSTANCE = new NimHttpClient();

    private Context context;

    public static NimHttpClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
