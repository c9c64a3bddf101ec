/*
 * Connects ExpenditureDetailsActivity to its layout. The constructor looks up each view id in the
 * source view, casts it to the field's declared type and stores it on the activity, then attaches
 * a debounced click listener on the back button that calls onViewClicked. unbind reverses this by
 * nulling every assigned field and detaching that listener, and a second unbind call throws.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class ExpenditureDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and nulled by unbind, which treats the null as
   * the already-unbound marker.
   */
  private ExpenditureDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View backView;

  /**
   * Each lookup is required: the Utils call gets a description naming the field, so a missing or
   * mistyped view fails with a message naming that field. All lookups run before the listener is
   * attached, so every field is set before any click can reach onViewClicked.
   */
  @UiThread
  public ExpenditureDetailsActivity_ViewBinding(final ExpenditureDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mExpenditureMoney = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_money, "field 'mExpenditureMoney'", TextView.class);
    target.mExpenditureType = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_type, "field 'mExpenditureType'", TextView.class);
    target.mTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'mTradeStatus'", TextView.class);
    target.mTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTradeTime'", TextView.class);
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mOrderId'", TextView.class);
    target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mWithdrawMoney'", TextView.class);
    target.mGivingBalance = Utils.findRequiredViewAsType(source, R.id.tv_giving_balance, "field 'mGivingBalance'", TextView.class);
    target.mPayId = Utils.findRequiredViewAsType(source, R.id.tv_pay_id, "field 'mPayId'", TextView.class);
    target.mLearningType = Utils.findRequiredViewAsType(source, R.id.tv_learning_type, "field 'mLearningType'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mRemarks'", TextView.class);
    target.mCourseNote = Utils.findRequiredViewAsType(source, R.id.ll_course_note, "field 'mCourseNote'", LinearLayout.class);
    target.mRelativeOrder = Utils.findRequiredViewAsType(source, R.id.rl_order_id, "field 'mRelativeOrder'", RelativeLayout.class);
    target.mRelativePayId = Utils.findRequiredViewAsType(source, R.id.rl_pay_id, "field 'mRelativePayId'", RelativeLayout.class);
    target.mRelativeMarks = Utils.findRequiredViewAsType(source, R.id.rl_marks, "field 'mRelativeMarks'", RelativeLayout.class);
    target.mRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mRechargeMoney'", TextView.class);
    target.mGivingMoney = Utils.findRequiredViewAsType(source, R.id.tv_giving_money, "field 'mGivingMoney'", TextView.class);
    target.mCashAfter = Utils.findRequiredViewAsType(source, R.id.tv_cash_after, "field 'mCashAfter'", TextView.class);
    target.mAwardAfter = Utils.findRequiredViewAsType(source, R.id.tv_award_after, "field 'mAwardAfter'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mPayType'", TextView.class);
    target.mOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mOrderCode'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTime'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mPayTime'", TextView.class);
    target.mRechargeInfo = Utils.findRequiredViewAsType(source, R.id.ll_recharge_info, "field 'mRechargeInfo'", LinearLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_course_consume, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mWeeks = Utils.findRequiredViewAsType(source, R.id.tv_weeks, "field 'mWeeks'", TextView.class);
    target.mConis = Utils.findRequiredViewAsType(source, R.id.tv_conis, "field 'mConis'", TextView.class);
    // The back button is looked up as a plain View because only its click is needed;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Reads target into a local and clears the instance field first, then nulls each field the
   * constructor set, so the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpenditureDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mType = null;
    target.mExpenditureMoney = null;
    target.mExpenditureType = null;
    target.mTradeStatus = null;
    target.mTradeTime = null;
    target.mOrderId = null;
    target.mWithdrawMoney = null;
    target.mGivingBalance = null;
    target.mPayId = null;
    target.mLearningType = null;
    target.mRemarks = null;
    target.mCourseNote = null;
    target.mRelativeOrder = null;
    target.mRelativePayId = null;
    target.mRelativeMarks = null;
    target.mRechargeMoney = null;
    target.mGivingMoney = null;
    target.mCashAfter = null;
    target.mAwardAfter = null;
    target.mPayType = null;
    target.mOrderCode = null;
    target.mOrderTime = null;
    target.mPayTime = null;
    target.mRechargeInfo = null;
    target.mRelativeLayout = null;
    target.mStartTime = null;
    target.mWeeks = null;
    target.mConis = null;

    // Detaching the listener drops the anonymous callback that holds the activity, then the view
    // reference itself is released.
    backView.setOnClickListener(null);
    backView = null;
  }
}
