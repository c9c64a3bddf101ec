/*
 * Wires the activity's list and bottom bar fields and its two course-button clicks, then removes
 * them again in unbind. The constructor looks up all four views in source, and findRequiredView
 * fails when an id is missing. Both clicks go through debouncing listeners into onViewClicked,
 * which switches on the view id. unbind nulls the fields and detaches the listeners. It may run
 * only once, because target is cleared and a second call throws.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherCertificatedDetailsActivity_ViewBinding implements Unbinder {
    private TeacherCertificatedDetailsActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View courseConditionView;
    private View chartedCourseView;

    @UiThread
    public TeacherCertificatedDetailsActivity_ViewBinding(final TeacherCertificatedDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ladderEducationList = Utils.findRequiredViewAsType(source, 2131297209, "field 'ladderEducationList'", RecyclerView.class);
        target.teacherTime = Utils.findRequiredViewAsType(source, 2131297894, "field 'teacherTime'", RelativeLayout.class);
        view = Utils.findRequiredView(source, 2131297705, "method 'onViewClicked'");
        courseConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297704, "method 'onViewClicked'");
        chartedCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCertificatedDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ladderEducationList = null;
        target.teacherTime = null;

        courseConditionView.setOnClickListener(null);
        courseConditionView = null;
        chartedCourseView.setOnClickListener(null);
        chartedCourseView = null;
    }
}
