/*
 * Connects the result activity to its layout. Each required view is found in the source view, cast
 * to its field type and assigned to the target. Back, continue and look get debouncing listeners
 * that forward to the shared onViewClicked. Those three views are kept here so unbind can remove
 * the listeners. unbind nulls the target's fields and throws if called a second time.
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

public class InstitutionRechargeResultActivity_ViewBinding implements Unbinder {
  private InstitutionRechargeResultActivity target;

  private View backView;

  /**
   * Holds the same view as the target's mContinue, so its listener can be removed even after that
   * field is nulled.
   */
  private View continueView;

  private View lookView;

  @UiThread
  public InstitutionRechargeResultActivity_ViewBinding(
      final InstitutionRechargeResultActivity target, View source) {
    this.target = target;

    View view;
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
    // Lookup and cast fail with the given description if the id is missing or the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.continues, "field 'mContinue' and method 'onViewClicked'");
    target.mContinue = Utils.castView(view, R.id.continues, "field 'mContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.look, "field 'mLook' and method 'onViewClicked'");
    target.mLook = Utils.castView(view, R.id.look, "field 'mLook'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The result image and text are display-only, so they are bound without listeners.
    target.mImgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'mImgResult'", ImageView.class);
    target.mTxtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'mTxtResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionRechargeResultActivity target = this.target;
    // The target is cleared first, so a second call hits this check and throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mContinue = null;
    target.mLook = null;
    target.mImgResult = null;
    target.mTxtResult = null;

    // Removing the listeners drops their reference to the activity once it is unbound.
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    lookView.setOnClickListener(null);
    lookView = null;
  }
}
