/*
 * Connects CurriculumConditionActivity's bound fields and its onViewClicked handler to views found
 * in a source view. The constructor looks up each required view by id and casts it to the field's
 * type, and it gives the right, back and schedule views debouncing click listeners that all
 * forward to target.onViewClicked. unbind reverses this: it nulls the activity's fields, removes
 * the three listeners and clears target. The required lookups fail at bind time if an id is
 * missing from the layout.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurriculumConditionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws.
   */
  private CurriculumConditionActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewRight;

  private View viewBack;

  private View viewSchedule;

  @UiThread
  public CurriculumConditionActivity_ViewBinding(final CurriculumConditionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, 2131296778, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    viewRight = view;
    // A debouncing listener turns a rapid double tap into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view only has a click binding and no field, so it is found without a cast.
    viewBack = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewSchedule = Utils.findRequiredView(source, R.id.schedule, "method 'onViewClicked'");
    viewSchedule.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above also catches a repeated
    // call.
    this.target = null;

    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoData = null;
    target.mTitle = null;
    target.mRight = null;

    // Removing the listeners means the views no longer reach the activity through them.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
  }
}
