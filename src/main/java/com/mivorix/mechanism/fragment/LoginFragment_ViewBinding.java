/*
 * Connects LoginFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by ID, casts it to the field's type, and attaches a
 * DebouncingOnClickListener to five views that all forward to onViewClicked. unbind reverses this:
 * it nulls the fragment's fields, then detaches the listeners and releases their views. It may run
 * once, because a second call finds target cleared and throws.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivorix.mechanism.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept so unbind can detach their listeners; the fragment holds no field for the login, register
   * or forgot_pwd views.
   */
  private View getCodeView;
  private View loginTypeView;
  private View loginView;
  private View registerView;
  private View forgotView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment fragment, View source) {
    target = fragment;

    // Required lookups fail with the quoted description if an ID is missing or of the wrong type,
    // so the layout must contain every one of these views.
    fragment.mLoginEdtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'mLoginEdtPhone'", EditText.class);
    fragment.mLoginEdtVc = Utils.findRequiredViewAsType(source, R.id.login_edt_vc, "field 'mLoginEdtVc'", EditText.class);
    fragment.mLoginEdtPwd = Utils.findRequiredViewAsType(source, R.id.login_edt_pwd, "field 'mLoginEdtPwd'", EditText.class);
    fragment.mLinearPwd = Utils.findRequiredViewAsType(source, R.id.linear_pwd, "field 'mLinearPwd'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once untyped and then cast,
    // letting the same View carry the listener.
    getCodeView = Utils.findRequiredView(source, R.id.login_get_vc, "field 'mLoginGetVc' and method 'onViewClicked'");
    fragment.mLoginGetVc = Utils.castView(getCodeView, R.id.login_get_vc, "field 'mLoginGetVc'", TextView.class);
    // Debouncing drops clicks that arrive in quick succession, so one press reaches onViewClicked
    // once.
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.mLinearVerify = Utils.findRequiredViewAsType(source, R.id.linear_verify, "field 'mLinearVerify'", LinearLayout.class);
    loginTypeView = Utils.findRequiredView(source, R.id.login_type, "field 'mLoginType' and method 'onViewClicked'");
    fragment.mLoginType = Utils.castView(loginTypeView, R.id.login_type, "field 'mLoginType'", TextView.class);
    loginTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    loginView = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    registerView = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    forgotView = Utils.findRequiredView(source, R.id.forgot_pwd, "method 'onViewClicked'");
    forgotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target first makes a second call throw instead of touching fields that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginEdtPhone = null;
    target.mLoginEdtVc = null;
    target.mLoginEdtPwd = null;
    target.mLinearPwd = null;
    target.mLoginGetVc = null;
    target.mLinearVerify = null;
    target.mLoginType = null;
    target.mTabLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the fragment.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
