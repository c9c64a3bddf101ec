/*
 * Fills InstitutionBankBindActivity's seven view fields by id and routes taps on four views to its
 * onViewClicked, whose switch cases use the same ids. unbind() clears both the fields and the
 * listeners, and it can run only once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstitutionBankBindActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(). A later unbind() sees the null and throws instead of clearing again.
   */
  private InstitutionBankBindActivity target;

  /**
   * These views are held only so unbind() can detach their click listeners.
   */
  private View viewRight;

  private View viewChooiceBank;

  private View viewDefaultBank;

  private View viewTitleLeft;

  @UiThread
  public InstitutionBankBindActivity_ViewBinding(final InstitutionBankBindActivity target,
      View source) {
    this.target = target;

    View view;
    // If any required view is missing or has the wrong type, an IllegalStateException is thrown,
    // and the quoted description appears in its message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bank field is an EditText that also forwards taps. In the activity, that tap opens or
    // builds the bank picker.
    view = Utils.findRequiredView(source, 2131296599, "field 'mChooiceBank' and method 'onViewClicked'");
    target.mChooiceBank = Utils.castView(view, 2131296599, "field 'mChooiceBank'", EditText.class);
    viewChooiceBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs are bound as fields only. The activity reads their text on submit.
    target.mInputBank = Utils.findRequiredViewAsType(source, 2131297084, "field 'mInputBank'", EditText.class);
    target.mInputName = Utils.findRequiredViewAsType(source, 2131297095, "field 'mInputName'", EditText.class);
    target.mInputBankCode = Utils.findRequiredViewAsType(source, 2131297085, "field 'mInputBankCode'", EditText.class);
    // The default-card image is both a field and a click source. The activity toggles its selected
    // state on each tap.
    view = Utils.findRequiredView(source, 2131296790, "field 'mDefaultBank' and method 'onViewClicked'");
    target.mDefaultBank = Utils.castView(view, 2131296790, "field 'mDefaultBank'", ImageView.class);
    viewDefaultBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id has only a click handler and no field. The activity's case for it calls finish().
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionBankBindActivity target = this.target;
    // The activity reference is copied locally and then cleared, so a repeated call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.mChooiceBank = null;
    target.mInputBank = null;
    target.mInputName = null;
    target.mInputBankCode = null;
    target.mDefaultBank = null;

    // Removing the listeners releases the anonymous classes that captured the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewChooiceBank.setOnClickListener(null);
    viewChooiceBank = null;
    viewDefaultBank.setOnClickListener(null);
    viewDefaultBank = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
