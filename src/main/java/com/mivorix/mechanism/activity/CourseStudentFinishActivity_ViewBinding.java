/*
 * Wires CourseStudentFinishActivity's four view fields to the views found by ID, and sends clicks
 * on course_help, gift_return_affirm and mHomeWork to onViewClicked through debouncing listeners.
 * Each lookup throws if the view is missing or has the wrong type, and the error message names the
 * field.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class CourseStudentFinishActivity_ViewBinding implements Unbinder {
  private CourseStudentFinishActivity target;

  private View courseHelpView;

  private View giftReturnAffirmView;

  private View homeWorkView;

  @UiThread
  public CourseStudentFinishActivity_ViewBinding(final CourseStudentFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, then cast to its field type and given its listener.
    view = Utils.findRequiredView(source, R.id.course_help, "field 'courseHelp' and method 'onViewClicked'");
    target.courseHelp = Utils.castView(view, R.id.course_help, "field 'courseHelp'", ImageView.class);
    courseHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_return_affirm, "field 'giftReturnAffirm' and method 'onViewClicked'");
    target.giftReturnAffirm = Utils.castView(view, R.id.gift_return_affirm, "field 'giftReturnAffirm'", Button.class);
    giftReturnAffirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHomeWork, "field 'mHomeWork' and method 'onViewClicked'");
    target.mHomeWork = Utils.castView(view, R.id.mHomeWork, "field 'mHomeWork'", TextView.class);
    homeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Drops the reference to the activity; the click listeners stay set on the views.
    target = null;
  }
}
