/*
 * Connects TeacherHomeFragment's three view fields to views in its layout and later releases them.
 * The constructor looks up each view by id and fails if a view is missing or has the wrong type.
 * unbind sets the fields to null and may be called only once.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.RecycleViewData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherHomeFragment_ViewBinding implements Unbinder {
  private TeacherHomeFragment target;

  @UiThread
  public TeacherHomeFragment_ViewBinding(TeacherHomeFragment target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecycleViewData.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
