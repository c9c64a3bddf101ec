/*
 * Binds the recycler and the refresh layout of InformationPickActivity into its @BindView fields,
 * and clears both in unbind. Neither view gets a listener here, so the activity adds its own. A
 * second unbind call throws.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationPickActivity_ViewBinding implements Unbinder {
  private InformationPickActivity target;

  @UiThread
  public InformationPickActivity_ViewBinding(InformationPickActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view there
    // has another type.
    target.informationRecycle = Utils.findRequiredViewAsType(source, 2131297081, "field 'informationRecycle'", RecyclerView.class);
    target.informationSmart = Utils.findRequiredViewAsType(source, 2131297082, "field 'informationSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch either field, for example in a late network
    // callback.
    target.informationRecycle = null;
    target.informationSmart = null;
  }
}
