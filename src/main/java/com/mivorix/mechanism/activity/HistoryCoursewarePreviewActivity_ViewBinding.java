/*
 * Fills a HistoryCoursewarePreviewActivity's view fields from its layout and routes clicks on the
 * back icon and the delete/check icon to onViewClicked(View). Each lookup throws if the id is
 * missing or the view has the wrong type. The two clickable views are kept so unbind can clear
 * their listeners. unbind may run once; it nulls the activity's fields and detaches the listeners,
 * and a second call throws.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.ViewPagerFix;

public class HistoryCoursewarePreviewActivity_ViewBinding implements Unbinder {
  private HistoryCoursewarePreviewActivity target;

  private View txtBackView;

  private View deleteView;

  @UiThread
  public HistoryCoursewarePreviewActivity_ViewBinding(final HistoryCoursewarePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // diss and previewPager are bound before the clickable views; they receive no listener here.
    target.diss = Utils.findRequiredViewAsType(source, R.id.diss, "field 'diss'", LinearLayout.class);
    target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", ViewPagerFix.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // img_delete shares the onViewClicked handler with the back icon, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.img_delete, "field 'mDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mRelativeTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryCoursewarePreviewActivity target = this.target;
    // The guard makes repeated unbind calls fail instead of touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diss = null;
    target.previewPager = null;
    target.mTxtBack = null;
    target.mTitle = null;
    target.mDelete = null;
    target.mRelativeTop = null;

    // Clearing the listeners releases their reference to the activity from the views.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
