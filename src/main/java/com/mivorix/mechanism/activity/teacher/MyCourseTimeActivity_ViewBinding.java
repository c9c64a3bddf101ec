/*
 * Connects MyCourseTimeActivity's annotated fields to views found in the source view, and routes
 * clicks on both arrow images to onViewClicked. The constructor fills the fields and installs the
 * click listeners. unbind clears them again. Because unbind nulls target first, only the first
 * unbind call does anything.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class MyCourseTimeActivity_ViewBinding implements Unbinder {
    private MyCourseTimeActivity target;
    private View viewCtLeft;
    private View viewCtRight;

    @UiThread
    public MyCourseTimeActivity_ViewBinding(final MyCourseTimeActivity target, View source) {
        this.target = target;

        View view;
        // The description text names the field and the method, so a missing view id fails with
        // that name in the error.
        view = Utils.findRequiredView(source, R.id.ct_left, "field 'ctLeft' and method 'onViewClicked'");
        target.ctLeft = Utils.castView(view, R.id.ct_left, "field 'ctLeft'", ImageView.class);
        viewCtLeft = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap moves
        // the pager at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.CTIViewPager = Utils.findRequiredViewAsType(source, R.id.CTI_viewPager, "field 'CTIViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ct_right, "field 'ctRight' and method 'onViewClicked'");
        target.ctRight = Utils.castView(view, R.id.ct_right, "field 'ctRight'", ImageView.class);
        viewCtRight = view;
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
        MyCourseTimeActivity target = this.target;
        // A later call finds target null and leaves the views alone.
        if (target != null) {
            this.target = null;

            target.ctLeft = null;
            target.CTIViewPager = null;
            target.ctRight = null;
            // The listeners are removed from the views, so the views no longer call back into the
            // activity.
            viewCtLeft.setOnClickListener(null);
            viewCtLeft = null;
            viewCtRight.setOnClickListener(null);
            viewCtRight = null;
        }
    }
}
