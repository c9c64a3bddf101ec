/*
 * Binds InstitutionDynamicActivity's views from a source view and sends clicks on the add button
 * and the back view to its onViewClicked, which chooses the action by view id. The back view has
 * no field on the activity; it is kept here only so its listener can be detached. unbind nulls
 * every field and listener and can run only once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind uses null to detect a second call.
   */
  private InstitutionDynamicActivity target;

  /**
   * Held only so unbind can clear this view's listener.
   */
  private View viewImgRight;

  private View viewTxtBack;

  @UiThread
  public InstitutionDynamicActivity_ViewBinding(final InstitutionDynamicActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; a missing id fails here with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
    viewImgRight = view;
    // Debounced, so a double tap cannot reach onViewClicked twice in the same frame and start the
    // edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // This is a method-only binding: the back view is not stored on the activity, only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    viewTxtBack = view;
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
    InstitutionDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRight = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mImgTips = null;
    target.mNoData = null;
    target.mTitle = null;

    // Listeners are detached so the views stop holding the anonymous listener and, through it, the
    // activity.
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewTxtBack.setOnClickListener(null);
    viewTxtBack = null;
  }
}
