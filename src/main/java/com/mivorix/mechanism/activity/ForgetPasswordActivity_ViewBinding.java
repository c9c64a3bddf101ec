/*
 * Connects ForgetPasswordActivity's bound fields and its onViewClicked handler to views found in a
 * source view. The constructor finds each required view by id and casts it to the field's type.
 * The get-code and next-step views are each looked up once to serve both as a field and as a
 * debouncing click target that forwards to target.onViewClicked. unbind clears target, nulls every
 * bound field and removes both listeners, and calling it a second time throws
 * IllegalStateException.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View viewChangePasGetVc;

  private View viewChangePassNextStep;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.changePasText = Utils.findRequiredViewAsType(source, R.id.change_pas_text, "field 'changePasText'", TextView.class);
    target.changePasEdit = Utils.findRequiredViewAsType(source, R.id.change_pas_edit, "field 'changePasEdit'", TextView.class);
    target.changePasVCode = Utils.findRequiredViewAsType(source, R.id.change_pas_v_code, "field 'changePasVCode'", TextView.class);
    target.changePasVerifyCode = Utils.findRequiredViewAsType(source, R.id.change_pas_verify_code, "field 'changePasVerifyCode'", EditText.class);
    // A single lookup serves the changePasGetVc field and the click binding; the error text names
    // both, so a missing id reports either use.
    view = Utils.findRequiredView(source, R.id.change_pas_get_vc, "field 'changePasGetVc' and method 'onViewClicked'");
    target.changePasGetVc = Utils.castView(view, R.id.change_pas_get_vc, "field 'changePasGetVc'", TextView.class);
    viewChangePasGetVc = view;
    // Debouncing turns a rapid double tap into one call, so one tap sends at most one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next-step view is cast to Button, matching the field type; a view of any other type in
    // the layout fails here at bind time.
    view = Utils.findRequiredView(source, R.id.change_pass_next_step, "field 'changePassNextStep' and method 'onViewClicked'");
    target.changePassNextStep = Utils.castView(view, R.id.change_pass_next_step, "field 'changePassNextStep'", Button.class);
    viewChangePassNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings have no listener, so there is nothing for unbind to detach beyond
    // nulling them.
    target.newPasswordText = Utils.findRequiredViewAsType(source, R.id.new_password_text, "field 'newPasswordText'", TextView.class);
    target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'inputNewPassword'", EditText.class);
    target.confirmPasswordText = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirmPasswordText'", TextView.class);
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'inputConfirmPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind hits the guard instead of
    // nulling the fields again.
    this.target = null;

    target.changePasText = null;
    target.changePasEdit = null;
    target.changePasVCode = null;
    target.changePasVerifyCode = null;
    target.changePasGetVc = null;
    target.changePassNextStep = null;
    target.newPasswordText = null;
    target.inputNewPassword = null;
    target.confirmPasswordText = null;
    target.inputConfirmPassword = null;

    // Removing the listeners means the views no longer call into the activity after unbind.
    viewChangePasGetVc.setOnClickListener(null);
    viewChangePasGetVc = null;
    viewChangePassNextStep.setOnClickListener(null);
    viewChangePassNextStep = null;
  }
}
