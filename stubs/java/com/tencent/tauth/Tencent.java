// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves. QQ sharing is a
// sign-in service outside this app and is not rebuilt: with no QQ client to hand the share to,
// shareToQQ answers onCancel().
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
