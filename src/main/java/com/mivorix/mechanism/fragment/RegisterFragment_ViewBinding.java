/*
 * Wires RegisterFragment to its inflated layout: each bound field is looked up by id and cast.
 * Four views get click listeners that all call onViewClicked, which then branches on the view id.
 * The listener views are kept in fields so unbind can detach them and null every reference; after
 * that, a second unbind throws.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private RegisterFragment target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View v1;

  private View v2;

  private View v4;

  private View v5;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment fragment, View source) {
    target = fragment;

    // findRequiredViewAsType throws an exception naming the field from the description string if
    // the view is missing or of another type, so a layout mismatch surfaces at bind time.
    fragment.mEdtUsername = Utils.findRequiredViewAsType(source, 2131297629, "field 'mEdtUsername'", EditText.class);
    fragment.mEdtCode = Utils.findRequiredViewAsType(source, 2131297627, "field 'mEdtCode'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    View view = Utils.findRequiredView(source, 2131297626, "field 'mCode' and method 'onViewClicked'");
    fragment.mCode = Utils.castView(view, 2131297626, "field 'mCode'", TextView.class);
    v1 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mEdtPwd = Utils.findRequiredViewAsType(source, 2131297628, "field 'mEdtPwd'", EditText.class);
    fragment.mEdtInviCode = Utils.findRequiredViewAsType(source, 2131297630, "field 'mEdtInviCode'", EditText.class);
    View view1 = Utils.findRequiredView(source, 2131297623, "field 'mRegisterAgreement' and method 'onViewClicked'");
    fragment.mRegisterAgreement = Utils.castView(view1, 2131297623, "field 'mRegisterAgreement'", ImageView.class);
    v2 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mAgrerement = Utils.findRequiredViewAsType(source, 2131297633, "field 'mAgrerement'", TextView.class);
    // These two views have no field; they are found only to attach the shared click handler.
    v4 = Utils.findRequiredView(source, 2131297625, "method 'onViewClicked'");
    v4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    v5 = Utils.findRequiredView(source, 2131296955, "method 'onViewClicked'");
    v5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUsername = null;
    target.mEdtCode = null;
    target.mCode = null;
    target.mEdtPwd = null;
    target.mEdtInviCode = null;
    target.mRegisterAgreement = null;
    target.mAgrerement = null;

    // Listeners are removed as well as fields nulled, so the views no longer call back into the
    // fragment.
    v1.setOnClickListener(null);
    v1 = null;
    v2.setOnClickListener(null);
    v2 = null;
    v4.setOnClickListener(null);
    v4 = null;
    v5.setOnClickListener(null);
    v5 = null;
  }
}
