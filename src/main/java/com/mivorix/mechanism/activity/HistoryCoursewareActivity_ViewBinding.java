/*
 * Fills a HistoryCoursewareActivity's view fields from its layout and sends clicks on the back
 * icon and the right-hand text to the activity's onViewClicked(View). The constructor finds each
 * required view under source. It fails with an exception if an id is missing or the view has the
 * wrong type. It also keeps the two clickable views so that unbind can detach their listeners.
 * unbind may run only once after construction: it nulls the target's fields, clears both
 * listeners, and throws on a second call.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryCoursewareActivity_ViewBinding implements Unbinder {
  private HistoryCoursewareActivity target;

  /**
   * The back view is kept only so unbind can remove the click listener attached to it.
   */
  private View txtBackView;

  private View rightView;

  @UiThread
  public HistoryCoursewareActivity_ViewBinding(final HistoryCoursewareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
    txtBackView = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view, so one
    // handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mLinearNoOrder = Utils.findRequiredViewAsType(source, R.id.linear_no_order, "field 'mLinearNoOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryCoursewareActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mRight = null;
    target.mCommonRecycler = null;
    target.mTxtTips = null;
    target.mRefreshlayout = null;
    target.mLinearNoOrder = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by these
    // views.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
