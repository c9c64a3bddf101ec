/*
 * Binds CourseDetailsActivity's three TextViews by view id and attaches a debouncing click
 * listener that calls the activity's no-argument onViewClicked(). unbind() clears only the stored
 * activity reference.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  private CourseDetailsActivity target;

  private View closeView;

  @UiThread
  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.courseType = Utils.findRequiredViewAsType(source, 2131296757, "field 'courseType'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, 2131296736, "field 'courseDuration'", TextView.class);
    target.courseReason = Utils.findRequiredViewAsType(source, 2131296746, "field 'courseReason'", TextView.class);
    // The close view is located only so it can receive the listener. The activity has no field for
    // it, so closeView here is the only reference kept.
    view = Utils.findRequiredView(source, 2131296738, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
