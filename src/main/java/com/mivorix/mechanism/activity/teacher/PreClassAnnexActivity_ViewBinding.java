/*
 * Binds the activity's annotated views: the constructor finds `mSortTips` and `mRecyclerView` in
 * the source view and stores them in the activity's fields. It also gives the tip a debounced
 * click listener that forwards to `onViewClicked`. `unbind` clears those fields and the listener,
 * and calling it a second time throws `IllegalStateException`.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

/**
 * Provides unbinding from annotation-bound views for {@link PreClassAnnexActivity}.
 */
public class PreClassAnnexActivity_ViewBinding implements Unbinder {
    private PreClassAnnexActivity target;
    private View sortTipsView;

    @UiThread
    public PreClassAnnexActivity_ViewBinding(final PreClassAnnexActivity target, View source) {
        this.target = target;
        // The description string names the field and the method, for the error raised when the
        // view is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.mSortTips, "field 'mSortTips' and method 'onViewClicked'");
        target.mSortTips = Utils.castView(view, R.id.mSortTips, "field 'mSortTips'", TextView.class);
        this.sortTipsView = view;
        this.sortTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PreClassAnnexActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // `target` is nulled before the fields are cleared, so any repeated call fails at the null
        // check above.
        this.target = null;
        target.mSortTips = null;
        target.mRecyclerView = null;
        this.sortTipsView.setOnClickListener(null);
        this.sortTipsView = null;
    }
}
