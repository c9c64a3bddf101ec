/*
 * Wires a TeacherTimetableFragment to its inflated layout. The constructor looks up each required
 * child view in source and assigns it to the fragment's fields. Clicks on the left, right and
 * today views all go to the fragment's single onViewClicked handler. Those three views are also
 * kept here so that unbind can detach their listeners. After unbind the fragment's view fields are
 * null, and a second unbind throws.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.calendar.Miui10Calendar;

public class TeacherTimetableFragment_ViewBinding implements Unbinder {
  private TeacherTimetableFragment target;

  /**
   * Held apart from the fragment's field so that unbind can still remove the listener after it has
   * nulled the fragment's references.
   */
  private View timetableLeftView;

  private View timetableRightView;

  private View timetableTodayView;

  @UiThread
  public TeacherTimetableFragment_ViewBinding(final TeacherTimetableFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the view is absent from source, so a layout missing any of
    // these views fails here instead of leaving a null field.
    target.mView = Utils.findRequiredView(source, 2131297798, "field 'mView'");
    view = Utils.findRequiredView(source, 2131298003, "field 'timetableLeft' and method 'onViewClicked'");
    target.timetableLeft = Utils.castView(view, 2131298003, "field 'timetableLeft'", ImageView.class);
    timetableLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // rapid taps reach onViewClicked once; all three views share that handler, which must tell
    // them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMonth = Utils.findRequiredViewAsType(source, 2131298099, "field 'txtMonth'", TextView.class);
    view = Utils.findRequiredView(source, 2131298005, "field 'timetableRight' and method 'onViewClicked'");
    target.timetableRight = Utils.castView(view, 2131298005, "field 'timetableRight'", ImageView.class);
    timetableRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131298004, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131298006, "field 'timetableToday' and method 'onViewClicked'");
    target.timetableToday = Utils.castView(view, 2131298006, "field 'timetableToday'", TextView.class);
    timetableTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.miui10Calendar = Utils.findRequiredViewAsType(source, 2131297367, "field 'miui10Calendar'", Miui10Calendar.class);
  }

  @Override
  public void unbind() {
    TeacherTimetableFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.timetableLeft = null;
    target.txtMonth = null;
    target.timetableRight = null;
    target.mRecyclerView = null;
    target.timetableToday = null;
    target.miui10Calendar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    timetableLeftView.setOnClickListener(null);
    timetableLeftView = null;
    timetableRightView.setOnClickListener(null);
    timetableRightView = null;
    timetableTodayView.setOnClickListener(null);
    timetableTodayView = null;
  }

}
