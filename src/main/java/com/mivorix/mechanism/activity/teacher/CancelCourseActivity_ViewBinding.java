/*
 * Connects CancelCourseActivity's annotated fields to views found under a root view, and routes
 * clicks on the submit button to its onViewClicked. The constructor fills every field through
 * ButterKnife's required-view lookups, and unbind undoes this by clearing the fields and the
 * listener.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class CancelCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  private CancelCourseActivity target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View submitClickView;

  @UiThread
  public CancelCourseActivity_ViewBinding(CancelCourseActivity target, View obj) {
    this.target = target;

    target.cleanCourseText = Utils.findRequiredViewAsType(obj, R.id.clean_course_text, "field 'cleanCourseText'", TextView.class);
    target.rebookCheck = Utils.findRequiredViewAsType(obj, R.id.rebook_check, "field 'rebookCheck'", ImageView.class);
    target.emergencySelect = Utils.findRequiredViewAsType(obj, R.id.emergency_select, "field 'emergencySelect'", ImageView.class);
    target.restsCheck = Utils.findRequiredViewAsType(obj, R.id.rests_check, "field 'restsCheck'", ImageView.class);
    target.cleanCourseInputReason = Utils.findRequiredViewAsType(obj, R.id.clean_course_input_reason, "field 'cleanCourseInputReason'", EditText.class);
    // The submit view is looked up once untyped, then cast for the field and reused for the click
    // listener; the description names both uses for the error the helper raises when the id is
    // absent.
    View v = Utils.findRequiredView(obj, R.id.clean_course_submit, "field 'cleanCourseSubmit' and method 'onViewClicked'");
    target.cleanCourseSubmit = Utils.castView(v, R.id.clean_course_submit, "field 'cleanCourseSubmit'", Button.class);
    submitClickView = v;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap leads to a single
    // submit request.
    submitClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtNums = Utils.findRequiredViewAsType(obj, R.id.m_txtNums, "field 'mTxtNums'", TextView.class);
    target.cleanCourseIsView = Utils.findRequiredViewAsType(obj, R.id.clean_course_is_view, "field 'cleanCourseIsView'", RelativeLayout.class);
    target.mTips = Utils.findRequiredViewAsType(obj, R.id.m_tips, "field 'mTips'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(obj, R.id.m_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelCourseActivity target = this.target;
    // A second unbind call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanCourseText = null;
    target.rebookCheck = null;
    target.emergencySelect = null;
    target.restsCheck = null;
    target.cleanCourseInputReason = null;
    target.cleanCourseSubmit = null;
    target.mTxtNums = null;
    target.cleanCourseIsView = null;
    target.mTips = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the activity held through the anonymous
    // class.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
