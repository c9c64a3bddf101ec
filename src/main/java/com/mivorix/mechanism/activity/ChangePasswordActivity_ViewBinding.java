/*
 * Connects ChangePasswordActivity to its layout. The constructor finds each view id in the source
 * view, casts it to the declared type and stores it in the activity's field. It also attaches
 * click handlers to the submit button and the forget-password text, and both handlers forward to
 * onViewClicked. unbind reverses this by clearing the activity's fields and removing the two
 * handlers.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View forgetPasswordView;

  private View changePassButtonView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, with the quoted description in the message, when the id is absent or
    // the view has another type, so a layout mismatch shows at bind time instead of as a later
    // null.
    target.changeOldPassword = Utils.findRequiredViewAsType(source, R.id.change_old_password, "field 'changeOldPassword'", EditText.class);
    target.changeNewPass = Utils.findRequiredViewAsType(source, R.id.change_new_pass, "field 'changeNewPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pass_bt, "field 'changePassBt' and method 'onViewClicked'");
    target.changePassBt = Utils.castView(view, R.id.change_pass_bt, "field 'changePassBt'", Button.class);
    changePassButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely,
    // which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.changeConfirmPass = Utils.findRequiredViewAsType(source, R.id.change_confirm_pass, "field 'changeConfirmPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_forget_password, "field 'changeForgetPassword' and method 'onViewClicked'");
    target.changeForgetPassword = Utils.castView(view, R.id.change_forget_password, "field 'changeForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.oldPasswordText = Utils.findRequiredViewAsType(source, R.id.old_password_text, "field 'oldPasswordText'", TextView.class);
    target.changeNewPasstext = Utils.findRequiredViewAsType(source, R.id.change_new_passtext, "field 'changeNewPasstext'", TextView.class);
    target.changeConfirmPassText = Utils.findRequiredViewAsType(source, R.id.change_confirm_pass_text, "field 'changeConfirmPassText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeOldPassword = null;
    target.changeNewPass = null;
    target.changePassBt = null;
    target.changeConfirmPass = null;
    target.changeForgetPassword = null;
    target.oldPasswordText = null;
    target.changeNewPasstext = null;
    target.changeConfirmPassText = null;

    changePassButtonView.setOnClickListener(null);
    changePassButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
