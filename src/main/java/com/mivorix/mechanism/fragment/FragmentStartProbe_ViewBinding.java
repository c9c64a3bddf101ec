/*
 * Binds FragmentStartProbe's close and start views to its fields and sends their clicks to
 * onViewClicked through debouncing listeners; unbind undoes this once and throws
 * IllegalStateException if called again.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class FragmentStartProbe_ViewBinding implements Unbinder {
  private FragmentStartProbe target;

  private View closeView;

  private View startProbeView;

  @UiThread
  public FragmentStartProbe_ViewBinding(final FragmentStartProbe target, View source) {
    this.target = target;

    View view;
    // Both views have a field and a click, so each is found once, cast to its type and kept in
    // closeView or startProbeView for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_probe, "field 'mStartProbe' and method 'onViewClicked'");
    target.mStartProbe = Utils.castView(view, R.id.start_probe, "field 'mStartProbe'", TextView.class);
    startProbeView = view;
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
    FragmentStartProbe target = this.target;
    // target is nulled right after this check, so it marks whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mStartProbe = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    startProbeView.setOnClickListener(null);
    startProbeView = null;
  }
}
