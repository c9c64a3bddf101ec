/*
 * Binds the list and refresh layout of InstitutionCourseMessageActivity from a source view,
 * failing at bind time if either id is missing or has the wrong type. unbind nulls both fields.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.RecycleViewData;
import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionCourseMessageActivity_ViewBinding implements Unbinder {
  private InstitutionCourseMessageActivity target;

  @UiThread
  public InstitutionCourseMessageActivity_ViewBinding(InstitutionCourseMessageActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297610, "field 'mRecyclerView'", RecycleViewData.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionCourseMessageActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
