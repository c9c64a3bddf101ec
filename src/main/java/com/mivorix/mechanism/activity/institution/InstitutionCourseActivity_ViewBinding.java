/*
 * Binds InstitutionCourseActivity's fields to views found in a source view, sends clicks on the
 * back and clear views to its onViewClicked, and undoes all of it on unbind. The constructor looks
 * up each required view by id and casts it to the field's type. For the two clickable views it
 * also keeps the view itself, so unbind can detach the listener. unbind works once: it clears
 * target first, so a second call throws.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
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

public class InstitutionCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private InstitutionCourseActivity target;

  /**
   * Held only so unbind can remove the click listener from the back view.
   */
  private View viewTxtBack;

  private View viewImgClear;

  @UiThread
  public InstitutionCourseActivity_ViewBinding(final InstitutionCourseActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message naming both the field and the method, so a layout
    // without this view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", ImageView.class);
    viewTxtBack = view;
    // Debounced, so a quick double tap does not reach onViewClicked twice in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionCourseActivity target = this.target;
    // target is read and cleared before the fields are nulled, so a repeated unbind throws instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtSearch = null;
    target.imgClear = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.title = null;
    target.noData = null;

    // Listeners are detached so the views stop holding the anonymous listener, which captures the
    // activity.
    viewTxtBack.setOnClickListener(null);
    viewTxtBack = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
