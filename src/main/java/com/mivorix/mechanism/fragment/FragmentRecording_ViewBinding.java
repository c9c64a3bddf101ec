/*
 * Connects FragmentRecording to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It sends clicks on start, cancel, try-again and
 * close to onViewClicked through debouncing listeners. The four clickable views are kept here so
 * unbind can detach their listeners. unbind also nulls the fragment's fields and may run only
 * once; a second call throws IllegalStateException.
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

public class FragmentRecording_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private FragmentRecording target;

  private View startProbeView;

  private View cancelView;

  private View tryAgainView;

  private View closeView;

  @UiThread
  public FragmentRecording_ViewBinding(final FragmentRecording target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // description is used in that error.
    target.mImgStep = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'mImgStep'", ImageView.class);
    target.mImgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'mImgNet'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
    View view;
    // A view that has both a field and a click is found once, cast separately and remembered, so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.start_probe, "field 'mStartProbe' and method 'onViewClicked'");
    target.mStartProbe = Utils.castView(view, R.id.start_probe, "field 'mStartProbe'", TextView.class);
    startProbeView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first one is handled,
    // so quick taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_again, "field 'mTryAgain' and method 'onViewClicked'");
    target.mTryAgain = Utils.castView(view, R.id.try_again, "field 'mTryAgain'", TextView.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'mLinearResult'", LinearLayout.class);
    // img_close has no field in the fragment, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    closeView = view;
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
    FragmentRecording target = this.target;
    // target acts as the bound flag: it is nulled right after this check, so a second unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgStep = null;
    target.mImgNet = null;
    target.mTxtTitle = null;
    target.mTxtDesc = null;
    target.mStartProbe = null;
    target.mCancel = null;
    target.mTryAgain = null;
    target.mLinearResult = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the fragment.
    startProbeView.setOnClickListener(null);
    startProbeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
