package com.mivorix.mechanism.activity.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.RecycleViewData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the institution list and its refresh layout by the ids of MyInformationActivity's
 * @BindView fields. Both views are required, so a missing id fails at bind time.
 */
public class MyInformationActivity_ViewBinding implements Unbinder {
  private MyInformationActivity target;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target, View source) {
    this.target = target;

    target.informationRecycle = Utils.findRequiredViewAsType(source, R.id.information_recycle, "field 'informationRecycle'", RecycleViewData.class);
    target.informationSmart = Utils.findRequiredViewAsType(source, R.id.information_smart, "field 'informationSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationRecycle = null;
    target.informationSmart = null;
  }
}
