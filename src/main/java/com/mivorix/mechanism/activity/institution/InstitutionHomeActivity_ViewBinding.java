/*
 * Binds InstitutionHomeActivity's list, refresh layout and title, and routes clicks on view
 * 2131298095 to onViewClicked, which finishes the activity; unbind clears all of this and may run
 * once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionHomeActivity_ViewBinding implements Unbinder {
  private InstitutionHomeActivity target;

  private View viewBack;

  @UiThread
  public InstitutionHomeActivity_ViewBinding(final InstitutionHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
        SmartRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    // The only clickable view; it has no field and is looked up just to attach the click
    // forwarder.
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionHomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitle = null;

    // The listener is removed so the view no longer forwards clicks to the cleared activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
