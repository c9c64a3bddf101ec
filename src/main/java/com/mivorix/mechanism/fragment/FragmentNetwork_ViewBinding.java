/*
 * Butter Knife binding for FragmentNetwork. The constructor assigns desc, start_probe, try_again,
 * linear_result and img_net to the fragment's fields, and sends clicks on start_probe, try_again,
 * img_return and cancel to onViewClicked through debouncing listeners. A required view that is
 * missing or of the wrong type makes the constructor throw. unbind nulls the fields and removes
 * the four listeners; it works once, and a second call throws.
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

public class FragmentNetwork_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private FragmentNetwork target;

  /**
   * Each of these four fields keeps a view that has a click listener, so unbind can remove the
   * listener later.
   */
  private View startProbeView;

  private View tryAgainView;

  private View returnView;

  private View cancelView;

  @UiThread
  public FragmentNetwork_ViewBinding(FragmentNetwork target, View source) {
    this.target = target;

    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTxtDesc'", TextView.class);
    View view;
    // start_probe is both a field and a click target, so one lookup feeds both the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.start_probe, "field 'mStartProbe' and method 'onViewClicked'");
    target.mStartProbe = Utils.castView(view, R.id.start_probe, "field 'mStartProbe'", TextView.class);
    startProbeView = view;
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
    target.mImgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'mImgNet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // FragmentNetwork declares no cancel field, so this view is bound only for its clicks.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    FragmentNetwork target = this.target;
    // Throws on a second call, after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDesc = null;
    target.mStartProbe = null;
    target.mTryAgain = null;
    target.mLinearResult = null;
    target.mImgNet = null;

    // Clearing the listeners drops each anonymous listener's reference to the fragment.
    startProbeView.setOnClickListener(null);
    startProbeView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
