/*
 * Connects CourseArrangementActivity's fields and click handler to the views of its layout. Each
 * text, list and input view is found by id in source and assigned to the matching target field.
 * The next button and the back, start date, student, course type and teacher views each get a
 * listener that forwards to target.onViewClicked, which must tell them apart by view id. unbind
 * drops only the target reference.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseArrangementActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind.
   */
  private CourseArrangementActivity target;

  /**
   * Each of these fields holds one clickable view, and not every name matches its id: versionView
   * holds ll_start_date, gradersView holds ll_student and backView holds finish.
   */
  private View nextView;

  private View versionView;

  private View gradersView;

  private View courseTypeView;

  private View teacherView;

  private View backView;

  @UiThread
  public CourseArrangementActivity_ViewBinding(final CourseArrangementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is missing or the view has
    // another type, so the layout must contain every id bound here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'mStudentName'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mCourseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'mCourseType'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mTotalCourse = Utils.findRequiredViewAsType(source, R.id.total_course, "field 'mTotalCourse'", TextView.class);
    // mNext is both a field and a click source, so the view is found once, cast for the field and
    // reused for its listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap on
    // next runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mEdtCourseNums is the only input field; the other views bound here are text displays.
    target.mCurrentCNmus = Utils.findRequiredViewAsType(source, R.id.current_cnmus, "field 'mCurrentCNmus'", TextView.class);
    target.mEdtCourseNums = Utils.findRequiredViewAsType(source, R.id.edt_course_nums, "field 'mEdtCourseNums'", EditText.class);
    target.mActualNums = Utils.findRequiredViewAsType(source, R.id.actual_nums, "field 'mActualNums'", TextView.class);
    // The finish view has no field on the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Start date row, held in versionView.
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Student row, held in gradersView.
    view = Utils.findRequiredView(source, R.id.ll_student, "method 'onViewClicked'");
    gradersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Course type row.
    view = Utils.findRequiredView(source, R.id.ll_course_type, "method 'onViewClicked'");
    courseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Teacher row.
    view = Utils.findRequiredView(source, R.id.ll_teacher, "method 'onViewClicked'");
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the target is released; the views keep their listeners and stay referenced by this
    // binding's View fields.
    target = null;
  }
}
