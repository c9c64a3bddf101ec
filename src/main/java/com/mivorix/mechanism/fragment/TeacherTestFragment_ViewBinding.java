/*
 * Binds TeacherTestFragment's tab strip and pager from the inflated layout, and unbind nulls both
 * fields again.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TeacherTestFragment_ViewBinding implements Unbinder {
  private TeacherTestFragment target;

  @UiThread
  public TeacherTestFragment_ViewBinding(TeacherTestFragment target, View source) {
    this.target = target;

    // Both views are required; a missing or mistyped view throws at bind time, with the field name
    // taken from the description.
    target.mTabLayout = Utils.findRequiredViewAsType(source, 2131297866, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131298162, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTestFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
