/*
 * Wires the guide's background image, next image and cancel label, and sends clicks on the last
 * two through debouncing listeners to onViewClicked. The next image and cancel label are both
 * fields and click targets, so each is looked up once, cast to its type and also kept as a plain
 * view for unbind. findRequiredView fails when an id is missing from source. unbind detaches both
 * listeners and nulls the three fields and stored views, and a second call throws because target
 * is already cleared.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherClassGuidanceActivity_ViewBinding implements Unbinder {
    private TeacherClassGuidanceActivity target;

    private View guidanceCancelView;
    private View guidanceImgNextView;

    @UiThread
    public TeacherClassGuidanceActivity_ViewBinding(final TeacherClassGuidanceActivity target, View source) {
        this.target = target;

        View view;
        target.guidanceImgBg = Utils.findRequiredViewAsType(source, 2131296969, "field 'guidanceImgBg'", ImageView.class);
        // The description string is what the lookup error reports if this view is not found.
        view = Utils.findRequiredView(source, 2131296970, "field 'guidanceImgNext' and method 'onViewClicked'");
        target.guidanceImgNext = Utils.castView(view, 2131296970, "field 'guidanceImgNext'", ImageView.class);
        guidanceImgNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296968, "field 'guidanceCancel' and method 'onViewClicked'");
        target.guidanceCancel = Utils.castView(view, 2131296968, "field 'guidanceCancel'", TextView.class);
        guidanceCancelView = view;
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
        TeacherClassGuidanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guidanceImgBg = null;
        target.guidanceImgNext = null;
        target.guidanceCancel = null;

        guidanceImgNextView.setOnClickListener(null);
        guidanceImgNextView = null;
        guidanceCancelView.setOnClickListener(null);
        guidanceCancelView = null;
    }
}
