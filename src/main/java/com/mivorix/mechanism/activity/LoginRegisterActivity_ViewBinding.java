/*
 * Connects the WeChat login image to target.onViewClicked through a debouncing click listener when
 * it is constructed.
 */
package com.mivorix.mechanism.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    private View wxLoginView;

    @UiThread
    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'onViewClicked'");
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; the nulled target makes a second call throw, and the click
        // listener is removed so the view no longer calls into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
    }
}
