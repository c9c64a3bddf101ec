/*
 * Maps each outcome of a QQ share (complete, error, cancel) to a short toast, ignoring the
 * response object and the UiError details.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result listener of a QQ share: tells the user how it ended.
 */
public class BaseUIListener implements IUiListener {

    /**
     * Context used only to show the toasts.
     */
    private final Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showShort(context, "分享成功");
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.showShort(context, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showShort(context, "分享取消");
    }
}
