/*
 * Wires the student, teacher and agency buttons of ChooiceIdentityActivity to its onViewClicked
 * through debounced click listeners. No view is stored on the activity; the three buttons are kept
 * here only so unbind can detach them.
 */
package com.mivorix.mechanism.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class ChooiceIdentityActivity_ViewBinding implements Unbinder {
  private ChooiceIdentityActivity target;

  private View studentButtonView;

  private View teacherButtonView;

  private View agencyButtonView;

  @UiThread
  public ChooiceIdentityActivity_ViewBinding(final ChooiceIdentityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, so all three buttons must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.student_button, "method 'onViewClicked'");
    studentButtonView = view;
    // The debounced listener drops a click that follows another too closely, keeping a double tap
    // from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_button, "method 'onViewClicked'");
    teacherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_button, "method 'onViewClicked'");
    agencyButtonView = view;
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
    ChooiceIdentityActivity target = this.target;
    // Nulling target first makes a repeat unbind throw before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    studentButtonView.setOnClickListener(null);
    studentButtonView = null;
    teacherButtonView.setOnClickListener(null);
    teacherButtonView = null;
    agencyButtonView.setOnClickListener(null);
    agencyButtonView = null;
  }
}
