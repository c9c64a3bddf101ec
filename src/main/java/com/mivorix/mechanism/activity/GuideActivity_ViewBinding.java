/*
 * Wires GuideActivity's views. The banner is only stored as a field. The image, the skip text and
 * the advert layout are each cast to their type, stored on the activity, and given a debouncing
 * listener that passes the tapped view to onViewClicked, which switches on its id. unbind clears
 * the four fields and removes the three listeners.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.stx.xhb.androidx.XBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View imgView;

  private View txtView;

  private View relativeAdverView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", XBanner.class);
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view is not the expected type; both name the field in the error.
    view = Utils.findRequiredView(source, R.id.mImg, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.mImg, "field 'mImg'", ImageView.class);
    imgView = view;
    // All three views share the same handler, and the view argument lets onViewClicked tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxt, "field 'mTxt' and method 'onViewClicked'");
    target.mTxt = Utils.castView(view, R.id.mTxt, "field 'mTxt'", TextView.class);
    txtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRelativeAdver, "field 'mRelativeAdver' and method 'onViewClicked'");
    target.mRelativeAdver = Utils.castView(view, R.id.mRelativeAdver, "field 'mRelativeAdver'", RelativeLayout.class);
    relativeAdverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mImg = null;
    target.mTxt = null;
    target.mRelativeAdver = null;

    // Each stored view's listener is removed so that it no longer references the activity.
    imgView.setOnClickListener(null);
    imgView = null;
    txtView.setOnClickListener(null);
    txtView = null;
    relativeAdverView.setOnClickListener(null);
    relativeAdverView = null;
  }
}
