/*
 * Butter Knife binding for FragmentNotification. The constructor assigns img_step, img_net,
 * txt_title, desc, start_probe, cancel, try_again and linear_result to the fragment's fields, and
 * routes clicks on start_probe, cancel, try_again and img_return to onViewClicked through
 * DebouncingOnClickListener. A missing or mistyped view makes a Utils lookup throw while the
 * binding is built. unbind nulls all eight fields and removes the four listeners; calling it twice
 * throws.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class FragmentNotification_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here signals that the bindings are already cleared.
   */
  private FragmentNotification target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners.
   */
  private View startProbeView;

  private View cancelView;

  private View tryAgainView;

  private View returnView;

  @UiThread
  public FragmentNotification_ViewBinding(FragmentNotification target, View source) {
    this.target = target;

    // Views that only need a field are fetched and cast in one findRequiredViewAsType call.
    target.mImgStep = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'mImgStep'", ImageView.class);
    target.mImgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'mImgNet'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTxtDesc'", TextView.class);
    View view;
    // start_probe, cancel and try_again are each both a field and a click target, so each is found
    // once, cast into its field, then given a listener.
    view = Utils.findRequiredView(source, R.id.start_probe, "field 'mStartProbe' and method 'onViewClicked'");
    target.mStartProbe = Utils.castView(view, R.id.start_probe, "field 'mStartProbe'", TextView.class);
    startProbeView = view;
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
    // img_return has no field on the fragment; only its listener is set, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_return, "method 'onViewClicked'");
    returnView = view;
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
    FragmentNotification target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight view fields so the fragment drops its views.
    target.mImgStep = null;
    target.mImgNet = null;
    target.mTxtTitle = null;
    target.mTxtDesc = null;
    target.mStartProbe = null;
    target.mCancel = null;
    target.mTryAgain = null;
    target.mLinearResult = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment.
    startProbeView.setOnClickListener(null);
    startProbeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
