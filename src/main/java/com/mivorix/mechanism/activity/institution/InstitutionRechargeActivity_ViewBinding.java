/*
 * Connects the recharge activity to its inflated layout. The constructor looks up each required
 * view in the source view, casts it to the field's type and stores it on the target. Back, clear
 * and recharge get debouncing click listeners that all forward to the single onViewClicked. The
 * three clickable views are kept here so unbind can detach their listeners. unbind clears the
 * target's fields and may run only once per binding.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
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

public class InstitutionRechargeActivity_ViewBinding implements Unbinder {
  private InstitutionRechargeActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored in the
   * target's mTxtBack.
   */
  private View backView;

  private View clearView;

  /**
   * The recharge button has no field on the activity, so this reference is the only handle on it
   * for unbinding.
   */
  private View rechargeView;

  @UiThread
  public InstitutionRechargeActivity_ViewBinding(final InstitutionRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the layout lacks this id, so every bound id
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.img_back, "field 'mTxtBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRechagreRecycler = Utils.findRequiredViewAsType(source, R.id.rechagre_recycler, "field 'mRechagreRecycler'", RecyclerView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mGivingMoney = Utils.findRequiredViewAsType(source, R.id.giving_money, "field 'mGivingMoney'", TextView.class);
    target.mImgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'mImgWx'", ImageView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    // Only a listener is attached here, with no field assignment, because the activity declares no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionRechargeActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mRechagreRecycler = null;
    target.mEdtMoney = null;
    target.mImgClear = null;
    target.mGivingMoney = null;
    target.mImgWx = null;
    target.mLinear = null;

    // Listeners are detached so the clickable views no longer hold the debouncing listeners, which
    // capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
