/*
 * Binds InstitutionBankManagerActivity's three view fields by id and routes taps on two field-less
 * views to its onViewClicked. unbind() clears both the fields and the listeners, and it can run
 * only once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstitutionBankManagerActivity_ViewBinding implements Unbinder {
  private InstitutionBankManagerActivity target;

  /**
   * These two views have click handlers but no activity fields, so these references are the only
   * way unbind() can reach them.
   */
  private View viewTitleLeft;

  private View viewAddBank;

  @UiThread
  public InstitutionBankManagerActivity_ViewBinding(final InstitutionBankManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBankRecyclerView = Utils.findRequiredViewAsType(source, 2131296492, "field 'mBankRecyclerView'", RecyclerView.class);
    target.mNoBank = Utils.findRequiredViewAsType(source, 2131297442, "field 'mNoBank'", LinearLayout.class);
    // In the activity, this id calls finish().
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In the activity, this id opens the add-card screen with request code 1001.
    view = Utils.findRequiredView(source, 2131296451, "method 'onViewClicked'");
    viewAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionBankManagerActivity target = this.target;
    // Copying the target and nulling it before clearing makes a second unbind() throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBankRecyclerView = null;
    target.mNoBank = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewAddBank.setOnClickListener(null);
    viewAddBank = null;
  }
}
