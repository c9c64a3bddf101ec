/*
 * Connects InstitutionClassNoteDetailsActivity to its inflated layout. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the activity. It also
 * attaches a debounced click listener to the back control that forwards to onViewClicked. unbind
 * undoes this once, clearing every view field and the listener so the binding no longer points at
 * the activity or its views.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class InstitutionClassNoteDetailsActivity_ViewBinding implements Unbinder {
  private InstitutionClassNoteDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener installed in the constructor.
   */
  private View backView;

  @UiThread
  public InstitutionClassNoteDetailsActivity_ViewBinding(
      final InstitutionClassNoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested class, so a layout change that drops one of these ids fails at binding time.
    target.classNotesImg = Utils.findRequiredViewAsType(source, R.id.class_notes_img, "field 'classNotesImg'", CircleImageView.class);
    target.classCategory = Utils.findRequiredViewAsType(source, R.id.class_category, "field 'classCategory'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    target.classMoney = Utils.findRequiredViewAsType(source, R.id.class_money, "field 'classMoney'", TextView.class);
    target.classNotesRelative = Utils.findRequiredViewAsType(source, R.id.class_notes_relative, "field 'classNotesRelative'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    backView = view;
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
    InstitutionClassNoteDetailsActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classNotesImg = null;
    target.classCategory = null;
    target.className = null;
    target.classTime = null;
    target.classMoney = null;
    target.classNotesRelative = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener stops later taps on the back view from reaching an activity whose
    // fields are now null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
