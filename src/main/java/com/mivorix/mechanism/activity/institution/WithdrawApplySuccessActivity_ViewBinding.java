/*
 * Binds WithdrawApplySuccessActivity's layout through ButterKnife. The constructor fills all eight
 * annotated fields from the source view and gives the txt_back and close views debouncing
 * listeners that pass the clicked view to onViewClicked. txt_back is both a field and a click
 * target, so it is found once and cast to ImageView. unbind may run only once: it clears the
 * target, the fields and both listeners, and throws IllegalStateException if the bindings were
 * already cleared.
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

public class WithdrawApplySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks this binding as released.
   */
  private WithdrawApplySuccessActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View backView;

  /**
   * Kept so unbind can detach the close button's listener.
   */
  private View closeView;

  @UiThread
  public WithdrawApplySuccessActivity_ViewBinding(final WithdrawApplySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", TextView.class);
    target.mRechargeOrWd = Utils.findRequiredViewAsType(source, R.id.recharge_or_wd, "field 'mRechargeOrWd'", TextView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSource'", TextView.class);
    target.mMoneySource = Utils.findRequiredViewAsType(source, R.id.money_source, "field 'mMoneySource'", TextView.class);
    target.mBankCode = Utils.findRequiredViewAsType(source, R.id.bank_code, "field 'mBankCode'", TextView.class);
    // close has no field in the activity, so only its View is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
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
    WithdrawApplySuccessActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mTotalMoney = null;
    target.mOperation = null;
    target.mRechargeOrWd = null;
    target.mSource = null;
    target.mMoneySource = null;
    target.mBankCode = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
