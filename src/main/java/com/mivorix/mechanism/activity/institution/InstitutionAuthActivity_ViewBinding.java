/*
 * Fills InstitutionAuthActivity's view fields with views looked up by id under source, and sends
 * taps on nine of those views to the activity's single onViewClicked(View), which therefore has to
 * branch on the tapped view's id. The constructor does all the binding in one pass on the UI
 * thread, keeping its own reference to each clickable view. unbind() undoes this: it nulls the
 * twenty fields it set on the activity and detaches the nine listeners. unbind() can run only
 * once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstitutionAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. unbind() sets it to null, and a second unbind() uses
   * that null to detect that the bindings are already cleared.
   */
  private InstitutionAuthActivity target;

  /**
   * Each view* field keeps a clickable view found in the constructor, so unbind() can remove its
   * listener without another lookup.
   */
  private View viewRight;

  private View viewAddLogo;

  private View viewImgLogo;

  private View viewInputCity;

  private View viewAddLicense;

  private View viewDeleteLogo;

  private View viewDeleteLicense;

  private View viewImgLicense;

  private View viewTitleLeft;

  @UiThread
  public InstitutionAuthActivity_ViewBinding(final InstitutionAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted text is used
    // only in the exception message when the view is absent or has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // A view that has both a field and a click handler is looked up once and then cast, so the
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    viewRight = view;
    // Every debounced listener calls the same onViewClicked with the tapped view. The activity
    // tells the sources apart only through p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputName = Utils.findRequiredViewAsType(source, 2131297095, "field 'mInputName'", EditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, 2131297098, "field 'mInputPhone'", EditText.class);
    target.mInputWx = Utils.findRequiredViewAsType(source, 2131297101, "field 'mInputWx'", EditText.class);
    view = Utils.findRequiredView(source, 2131296422, "field 'mAddLogo' and method 'onViewClicked'");
    target.mAddLogo = Utils.castView(view, 2131296422, "field 'mAddLogo'", TextView.class);
    viewAddLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297057, "field 'mImgLogo' and method 'onViewClicked'");
    target.mImgLogo = Utils.castView(view, 2131297057, "field 'mImgLogo'", ImageView.class);
    viewImgLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296794, "field 'mDeleteLogo' and method 'onViewClicked'");
    target.mDeleteLogo = Utils.castView(view, 2131296794, "field 'mDeleteLogo'", ImageView.class);
    viewDeleteLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputInstiName = Utils.findRequiredViewAsType(source, 2131297093, "field 'mInputInstiName'", EditText.class);
    target.mInputCatuer = Utils.findRequiredViewAsType(source, 2131297088, "field 'mInputCatuer'", EditText.class);
    target.mInputCourse = Utils.findRequiredViewAsType(source, 2131297091, "field 'mInputCourse'", EditText.class);
    target.mInputTelephone = Utils.findRequiredViewAsType(source, 2131297100, "field 'mInputTelephone'", EditText.class);
    // The city EditText is bound as a field and also as a click source, so taps on it reach
    // onViewClicked.
    view = Utils.findRequiredView(source, 2131297089, "field 'mInputCity' and method 'onViewClicked'");
    target.mInputCity = Utils.castView(view, 2131297089, "field 'mInputCity'", EditText.class);
    viewInputCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputAddress = Utils.findRequiredViewAsType(source, 2131297083, "field 'mInputAddress'", EditText.class);
    view = Utils.findRequiredView(source, 2131296421, "field 'mAddLicense' and method 'onViewClicked'");
    target.mAddLicense = Utils.castView(view, 2131296421, "field 'mAddLicense'", TextView.class);
    viewAddLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297056, "field 'mImgLicense' and method 'onViewClicked'");
    target.mImgLicense = Utils.castView(view, 2131297056, "field 'mImgLicense'", ImageView.class);
    viewImgLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296793, "field 'mDeleteLicense' and method 'onViewClicked'");
    target.mDeleteLicense = Utils.castView(view, 2131296793, "field 'mDeleteLicense'", ImageView.class);
    viewDeleteLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView, intro input and count text are bound as fields only and have no click
    // handler.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputIntro = Utils.findRequiredViewAsType(source, 2131297094, "field 'mInputIntro'", EditText.class);
    target.mTxtNums = Utils.findRequiredViewAsType(source, 2131298102, "field 'mTxtNums'", TextView.class);
    // This id is bound only to the click handler, so the activity has no field for it, and
    // viewTitleLeft is the only reference to the view.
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
    // target is copied to a local and the field is nulled first. A repeated call then fails at the
    // check instead of clearing twice.
    InstitutionAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.mTitle = null;
    target.mRight = null;
    target.mInputName = null;
    target.mInputPhone = null;
    target.mInputWx = null;
    target.mAddLogo = null;
    target.mImgLogo = null;
    target.mDeleteLogo = null;
    target.mInputInstiName = null;
    target.mInputCatuer = null;
    target.mInputCourse = null;
    target.mInputTelephone = null;
    target.mInputCity = null;
    target.mInputAddress = null;
    target.mAddLicense = null;
    target.mImgLicense = null;
    target.mDeleteLicense = null;
    target.mRecyclerView = null;
    target.mInputIntro = null;
    target.mTxtNums = null;

    // Each anonymous listener captures target. Removing the listeners cuts the last link from
    // these views back to the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAddLogo.setOnClickListener(null);
    viewAddLogo = null;
    viewImgLogo.setOnClickListener(null);
    viewImgLogo = null;
    viewDeleteLogo.setOnClickListener(null);
    viewDeleteLogo = null;
    viewInputCity.setOnClickListener(null);
    viewInputCity = null;
    viewAddLicense.setOnClickListener(null);
    viewAddLicense = null;
    viewImgLicense.setOnClickListener(null);
    viewImgLicense = null;
    viewDeleteLicense.setOnClickListener(null);
    viewDeleteLicense = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
