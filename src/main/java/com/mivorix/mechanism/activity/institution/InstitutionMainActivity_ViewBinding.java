/*
 * Connects the activity's ViewPager and BottomNavigationView fields to their layout views by id
 * and clears them again on unbind.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class InstitutionMainActivity_ViewBinding implements Unbinder {
  private InstitutionMainActivity target;

  /**
   * Each lookup fails if the id is missing or the view has another type, so both fields are set
   * once construction returns.
   */
  @UiThread
  public InstitutionMainActivity_ViewBinding(InstitutionMainActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionMainActivity target = this.target;
    // unbind works once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mNavigationView = null;
  }
}
