/*
 * Connects NewForgetPasswordActivity's annotated fields to the views inside a source view and
 * sends taps on the confirm button to onViewClicked. The constructor looks up each view by id, and
 * the description strings name the field in the lookup error. The button view is kept in a field
 * of its own so unbind can detach its listener. unbind nulls the target first, so a second call
 * throws IllegalStateException.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class NewForgetPasswordActivity_ViewBinding implements Unbinder {
  private NewForgetPasswordActivity target;

  /**
   * Held apart from target.updateAcknowledgeBtn because unbind nulls the activity's fields before
   * it clears this view's click listener.
   */
  private View updateAcknowledgeBtnView;

  @UiThread
  public NewForgetPasswordActivity_ViewBinding(final NewForgetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.newPasswordText = Utils.findRequiredViewAsType(source, R.id.newpassword_text, "field 'newPasswordText'", TextView.class);
    target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'inputNewPassword'", EditText.class);
    target.confirmPasswordText = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirmPasswordText'", TextView.class);
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'inputConfirmPassword'", EditText.class);
    // The view is fetched untyped, then cast, because the same view serves both a field and a
    // click method; the description names both for the lookup error.
    view = Utils.findRequiredView(source, R.id.update_acknowledge_btn, "field 'updateAcknowledgeBtn' and method 'onViewClicked'");
    target.updateAcknowledgeBtn = Utils.castView(view, R.id.update_acknowledge_btn, "field 'updateAcknowledgeBtn'", Button.class);
    updateAcknowledgeBtnView = view;
    // ButterKnife's debouncing listener merges rapid repeated taps into a single doClick, so one
    // burst of taps reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // The tapped view is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewForgetPasswordActivity target = this.target;
    // Clearing target before the field resets below makes any second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordText = null;
    target.inputNewPassword = null;
    target.confirmPasswordText = null;
    target.inputConfirmPassword = null;
    target.updateAcknowledgeBtn = null;

    // The listener is removed through the kept reference, since target.updateAcknowledgeBtn is
    // already null at this point.
    updateAcknowledgeBtnView.setOnClickListener(null);
    updateAcknowledgeBtnView = null;
  }
}
