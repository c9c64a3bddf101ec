/*
 * Fills the five view fields of an AttendClassActivity from source and clears them again in
 * unbind; no click listeners are attached. Each lookup throws if its id is missing or of the wrong
 * type.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.calendar.view.MonthPager;
import com.mivorix.mechanism.R;

public class AttendClassActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared.
   */
  private AttendClassActivity target;

  @UiThread
  public AttendClassActivity_ViewBinding(AttendClassActivity target, View source) {
    this.target = target;

    target.txtMonth = Utils.findRequiredViewAsType(source, 2131298099, "field 'txtMonth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, 2131296538, "field 'mCalendarView'", MonthPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297271, "field 'mRecyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, 2131297443, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendClassActivity target = this.target;
    // A second call throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMonth = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.content = null;
    target.noData = null;
  }
}
