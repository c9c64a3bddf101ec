/*
 * Connects InstitutionClassNoteDownloadActivity to its layout. The constructor assigns the seven
 * view fields from the source view by id and puts a debounced listener on four clickable views:
 * back, the two date triggers and submit. Each listener forwards to onViewClicked, which branches
 * on the view's id. unbind runs once, nulling the fields and detaching each of the four listeners.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class InstitutionClassNoteDownloadActivity_ViewBinding implements Unbinder {
  private InstitutionClassNoteDownloadActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove exactly the listener
   * attached here.
   */
  private View backView;

  private View startTimeClickView;

  private View endTimeClickView;

  private View submitView;

  @UiThread
  public InstitutionClassNoteDownloadActivity_ViewBinding(
      final InstitutionClassNoteDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    // mView is looked up as a plain View, so only a missing id fails here; the typed lookups above
    // also fail when the view's class differs.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two lookups use literal ids that must match both the layout and the cases in
    // onViewClicked, or the date pickers never open.
    view = Utils.findRequiredView(source, 2131297257, "method 'onViewClicked'");
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297240, "method 'onViewClicked'");
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread.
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
    InstitutionClassNoteDownloadActivity target = this.target;
    // Calling unbind again throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEdtName = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mInputEmail = null;
    target.mLinearLayout = null;
    target.mView = null;

    backView.setOnClickListener(null);
    backView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
