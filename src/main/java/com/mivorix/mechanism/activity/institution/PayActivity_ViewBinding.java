/*
 * Connects PayActivity's views through ButterKnife. The constructor finds each required view by
 * id, stores eight of them in the activity's fields and attaches a debouncing click listener to
 * five ids, each forwarding the clicked view to onViewClicked. click_pay and recharge serve as
 * both a field and a click target, so each is looked up once and then cast. unbind runs once,
 * clearing the target reference, every bound field and every listener it set; a repeat call throws
 * IllegalStateException.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PayActivity target;

  /**
   * This and the next four view references are kept only so unbind can detach each click listener.
   */
  private View backView;

  private View wxPayView;

  private View clickPayView;

  private View balancePayView;

  private View rechargeView;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'mPayMoney'", TextView.class);
    target.mImgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'mImgWx'", ImageView.class);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    // findRequiredView throws with a message naming the field and method if the id is absent from
    // the layout; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.click_pay, "field 'mClickPay' and method 'onViewClicked'");
    target.mClickPay = Utils.castView(view, R.id.click_pay, "field 'mClickPay'", TextView.class);
    clickPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the buttons apart by id.
        target.onViewClicked(v);
      }
    });
    target.mBalanceTip = Utils.findRequiredViewAsType(source, R.id.balance_tip, "field 'mBalanceTip'", TextView.class);
    target.mImgBalance = Utils.findRequiredViewAsType(source, R.id.img_balance, "field 'mImgBalance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onViewClicked'");
    target.mRecharge = Utils.castView(view, R.id.recharge, "field 'mRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "method 'onViewClicked'");
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_pay, "method 'onViewClicked'");
    balancePayView = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPayMoney = null;
    target.mImgWx = null;
    target.mTxtBalance = null;
    target.mClickPay = null;
    target.mBalanceTip = null;
    target.mImgBalance = null;
    target.mRecharge = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    clickPayView.setOnClickListener(null);
    clickPayView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    backView.setOnClickListener(null);
    backView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    balancePayView.setOnClickListener(null);
    balancePayView = null;
  }
}
