/*
 * Binds the trade record activity's back image, title, list, refresh layout, tip image and no-data
 * view by id. The back image is both a field and a click target whose debounced listener calls
 * onViewClicked(). unbind clears every field and that listener once; a second call throws.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionTradeNoteActivity_ViewBinding implements Unbinder {
  private InstitutionTradeNoteActivity target;

  /**
   * Same view as mTxtBack, kept untyped so unbind can still remove its listener after the field on
   * target is cleared.
   */
  private View backView;

  @UiThread
  public InstitutionTradeNoteActivity_ViewBinding(final InstitutionTradeNoteActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because it serves as both field and click target.
    // A missing view, or one that is not an ImageView, makes binding throw with a message naming
    // mTxtBack.
    view = Utils.findRequiredView(source, 2131298095, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, 2131298095, "field 'mTxtBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, 2131297065, "field 'mImgTips'", ImageView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, 2131297443, "field 'mNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstitutionTradeNoteActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mImgTips = null;
    target.mNoData = null;

    // Detaching the listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
