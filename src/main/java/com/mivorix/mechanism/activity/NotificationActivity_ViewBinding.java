/*
 * Connects NotificationActivity's annotated fields to views in a source view and sends taps on the
 * back view to the no-argument onViewClicked. The back view is looked up first, because it carries
 * both a field and a click method, and it is kept in backView for unbind. unbind nulls the target,
 * then every field, and finally detaches the back listener; a second call throws
 * IllegalStateException.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept so unbind can remove the click listener after target.mTxtBack has already been set to
   * null.
   */
  private View backView;

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Found untyped and then cast, since the description has to name both the field and the click
    // method it feeds.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // The target method takes no arguments, so the tapped view is dropped here.
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // target is cleared before any field, so calling unbind again fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mCommonRecycler = null;
    target.mRefreshlayout = null;
    target.mNoData = null;
    target.imgTips = null;

    // The listener is removed through the kept reference, because the matching field on the
    // activity is already null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
