/*
 * Wires GiftReturnActivity's views: it looks up the required recycler view and the submit button
 * in the source view, routes submit taps to onViewClicked, and unbind releases both.
 */
package com.mivorix.mechanism.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.RecycleViewData;

public class GiftReturnActivity_ViewBinding implements Unbinder {
  private GiftReturnActivity target;

  private View submitView;

  @UiThread
  public GiftReturnActivity_ViewBinding(final GiftReturnActivity target, View source) {
    this.target = target;

    View view;
    target.giftReturnRecycle = Utils.findRequiredViewAsType(source, R.id.gift_return_recycle, "field 'giftReturnRecycle'", RecycleViewData.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener lets quick repeated taps trigger a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftReturnActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftReturnRecycle = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
