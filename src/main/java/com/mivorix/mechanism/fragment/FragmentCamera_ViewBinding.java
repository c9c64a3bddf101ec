/*
 * Butter Knife binding for FragmentCamera. The constructor finds each required view in the
 * inflated layout, assigns it to the matching field on the fragment, and routes clicks on six
 * views to onViewClicked through DebouncingOnClickListener. A view that is missing or of the wrong
 * type makes a Utils lookup throw during construction. The views img_return,
 * request_permission_btn and retry only take clicks and have no field, so they are kept in private
 * fields here, letting unbind clear their listeners. unbind reverses the work and can run only
 * once.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class FragmentCamera_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private FragmentCamera target;

  /**
   * Each of these six fields holds a view whose click listener the constructor set, so unbind can
   * remove the listener.
   */
  private View startProbeView;

  private View cancelView;

  private View tryAgainView;

  private View returnView;

  private View requestPermissionView;

  private View retryView;

  @UiThread
  public FragmentCamera_ViewBinding(FragmentCamera target, View source) {
    this.target = target;

    target.mImgStep = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'mImgStep'", ImageView.class);
    View view;
    // findRequiredView followed by castView is used when a view is both a field and a click
    // target; the message string names both, so a failed lookup reports which binding broke.
    view = Utils.findRequiredView(source, R.id.start_probe, "field 'mStartProbe' and method 'onViewClicked'");
    target.mStartProbe = Utils.castView(view, R.id.start_probe, "field 'mStartProbe'", TextView.class);
    startProbeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_again, "field 'mTryAgain' and method 'onViewClicked'");
    target.mTryAgain = Utils.castView(view, R.id.try_again, "field 'mTryAgain'", TextView.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLinearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'mLinearResult'", LinearLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mImgCamera'", ImageView.class);
    // Uses the same raw id value as the @BindView on FragmentCamera.mDesc.
    target.mDesc = Utils.findRequiredViewAsType(source, 2131296797, "field 'mDesc'", TextView.class);
    target.mLinearLayoutNC = Utils.findRequiredViewAsType(source, R.id.linear_layout_nc, "field 'mLinearLayoutNC'", LinearLayout.class);
    // img_return has no field on the fragment; the view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_permission_btn, "method 'onViewClicked'");
    requestPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCamera target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment keeps no views after the bindings are cleared.
    target.mImgStep = null;
    target.mStartProbe = null;
    target.mCancel = null;
    target.mTryAgain = null;
    target.mLinearResult = null;
    target.mLinearLayout = null;
    target.mFrameLayout = null;
    target.mImgCamera = null;
    target.mDesc = null;
    target.mLinearLayoutNC = null;

    // Listeners are removed from the views as well, because each anonymous listener holds a
    // reference to target.
    startProbeView.setOnClickListener(null);
    startProbeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    requestPermissionView.setOnClickListener(null);
    requestPermissionView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
