/*
 * Connects BackPackageActivity to its layout. The constructor assigns the RecyclerView and no-data
 * text fields and gives the back view a debouncing listener that calls onViewClicked. unbind
 * removes that listener, clears both fields and the target, and throws if the binding was already
 * cleared.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class BackPackageActivity_ViewBinding implements Unbinder {
    private BackPackageActivity target;

    /**
     * Kept only so unbind can detach its listener.
     */
    private View backView;

    @UiThread
    public BackPackageActivity_ViewBinding(BackPackageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // Debouncing collapses rapid repeated taps on back into one onViewClicked call.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackPackageActivity target = this.target;
        // A null target means unbind already ran.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mRecyclerView = null;
        target.mNoData = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
