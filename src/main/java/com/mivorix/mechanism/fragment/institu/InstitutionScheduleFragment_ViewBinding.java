/*
 * Connects InstitutionScheduleFragment to its inflated layout. The constructor looks up each bound
 * id in the source view, casts it to the field's type and assigns it, then attaches debounced
 * click listeners that forward taps on the clear icon and the right button to onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only
 * once.
 */
package com.mivorix.mechanism.fragment.institu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private InstitutionScheduleFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View rightView;

  private View imgClearView;

  @UiThread
  public InstitutionScheduleFragment_ViewBinding(final InstitutionScheduleFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is missing, so a
    // layout edit that drops an id breaks at bind time.
    target.mRelativeTop = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'mRelativeTop'", RelativeLayout.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mTxtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", EditText.class);
    // img_clear is looked up once and serves both the field and the click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    // right has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
    rightView = view;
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
    InstitutionScheduleFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeTop = null;
    target.mStatusBarView = null;
    target.mTxtSearch = null;
    target.mImgClear = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mImgTips = null;
    target.mTxtTips = null;
    target.mNoData = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
