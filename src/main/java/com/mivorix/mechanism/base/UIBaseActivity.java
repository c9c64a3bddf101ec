package com.mivorix.mechanism.base;

import android.os.Handler;

/**
 * BaseActivity plus a Handler on the main thread for delayed work of the class screens. Whatever
 * is still pending on it is dropped in onDestroy.
 */
public abstract class UIBaseActivity extends BaseActivity {

    private final Handler handler = new Handler();

    protected final Handler getHandler() {
        return handler;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
