/*
 * Wires the views of a HomeWorkChooiceUserActivity layout into that activity's fields and routes
 * clicks on two of them to its single onViewClicked method. The constructor finds each view in
 * source and fails at once if a required view is absent or of the wrong type. unbind reverses both
 * steps and must run at most once after the constructor.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeWorkChooiceUserActivity_ViewBinding implements Unbinder {
  private HomeWorkChooiceUserActivity target;

  /**
   * Kept so unbind can detach the click listener set on the right-hand title view.
   */
  private View rightView;

  /**
   * This clickable view has no field on the activity, so it is held only here, so that unbind can
   * remove its listener.
   */
  private View actionView;

  @UiThread
  public HomeWorkChooiceUserActivity_ViewBinding(final HomeWorkChooiceUserActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Uses findRequiredView plus castView, not findRequiredViewAsType, because the same view is
    // both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    rightView = view;
    // The debounced listener passes the clicked view through, so onViewClicked must tell this view
    // from actionView by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, 2131297612, "field 'mCommonRecycler'", RecyclerView.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, 2131297065, "field 'mImgTips'", ImageView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, 2131298106, "field 'mTxtTips'", TextView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, 2131297622, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, 2131297450, "field 'mNoData'", LinearLayout.class);

    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    actionView = view;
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
    HomeWorkChooiceUserActivity target = this.target;
    // A second unbind call reaches this throw, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.mCommonRecycler = null;
    target.mImgTips = null;
    target.mTxtTips = null;
    target.mRefreshlayout = null;
    target.mNoData = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the activity reachable.
    rightView.setOnClickListener(null);
    rightView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
