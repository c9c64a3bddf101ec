/*
 * Binds ReleaseCourseActivity's views. It finds the required recycler and sets a debouncing click
 * listener on the publish view that forwards to onViewClicked. unbind clears the field and the
 * listener, and a second unbind throws IllegalStateException.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.DRecycleView;
import com.mivorix.mechanism.R;

public class ReleaseCourseActivity_ViewBinding implements Unbinder {
    private ReleaseCourseActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View viewClickTarget;

    @UiThread
    public ReleaseCourseActivity_ViewBinding(final ReleaseCourseActivity target, View source) {
        this.target = target;

        View view;
        target.releaseCourseRecycle = Utils.findRequiredViewAsType(source, R.id.release_course_recycle, "field 'releaseCourseRecycle'", DRecycleView.class);
        view = Utils.findRequiredView(source, R.id.publish_course_view, "method 'onViewClicked'");
        viewClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseCourseActivity target = this.target;
        // target is set to null after the first unbind, so this check makes a repeat call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.releaseCourseRecycle = null;
        viewClickTarget.setOnClickListener(null);
        viewClickTarget = null;

    }
}
