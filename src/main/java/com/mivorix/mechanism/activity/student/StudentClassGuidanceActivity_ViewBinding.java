/*
 * Connects the guidance screen's image and text views to fields of the target activity, and sends
 * clicks on two of them to its onViewClicked(View) method. The constructor looks up each view by
 * id in the source view and throws if a view is missing or has another type. unbind undoes this
 * and may run only once.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentClassGuidanceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private StudentClassGuidanceActivity target;

    /**
     * Kept apart from the target's fields so unbind can still detach their listeners after it has
     * cleared those fields.
     */
    private View guidanceCancelView;
    private View guidanceImgNextView;

    @UiThread
    public StudentClassGuidanceActivity_ViewBinding(final StudentClassGuidanceActivity target, View source) {
        this.target = target;

        View view;
        target.guidanceImgBg = Utils.findRequiredViewAsType(source, 2131296969, "field 'guidanceImgBg'", ImageView.class);
        view = Utils.findRequiredView(source, 2131296970, "field 'guidanceImgNext' and method 'onViewClicked'");
        target.guidanceImgNext = Utils.castView(view, 2131296970, "field 'guidanceImgNext'", ImageView.class);
        this.guidanceImgNextView = view;
        // Both listeners call the same method and pass the clicked view, so the activity tells
        // them apart by that view; the debouncing base drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296968, "field 'guidanceCancel' and method 'onViewClicked'");
        target.guidanceCancel = Utils.castView(view, 2131296968, "field 'guidanceCancel'", TextView.class);
        this.guidanceCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudentClassGuidanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guidanceImgBg = null;
        target.guidanceImgNext = null;
        target.guidanceCancel = null;

        this.guidanceImgNextView.setOnClickListener(null);
        this.guidanceImgNextView = null;
        this.guidanceCancelView.setOnClickListener(null);
        this.guidanceCancelView = null;
    }
}
