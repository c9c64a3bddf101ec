/*
 * Connects AgreementActivity to its layout. The constructor assigns the WebView field and gives
 * the agree and disagree views debouncing listeners that both call onViewClicked, which tells them
 * apart by id. unbind detaches those listeners, clears the WebView field and the target, and
 * throws if called again.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    /**
     * Both views are kept only so unbind can remove their listeners.
     */
    private View agreeView;
    private View disagreeView;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
        agreeView = view;
        // Debouncing collapses rapid repeated taps into one call, so one tap on agree stores the
        // flag and launches once.
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
        disagreeView = view;
        disagreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A null target means unbind already ran.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mWebView = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
    }
}
