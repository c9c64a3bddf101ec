/*
 * Looks up the pager and the bottom navigation bar by id in the source view and stores them in
 * StudentMainActivity's fields, throwing if either is missing or has another type; unbind nulls
 * both fields and throws when called again.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class StudentMainActivity_ViewBinding implements Unbinder {
    private StudentMainActivity target;

    @UiThread
    public StudentMainActivity_ViewBinding(StudentMainActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, 2131298170, "field 'mViewpager'", ViewPager.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, 2131297421, "field 'mNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        StudentMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails at the check above.
        this.target = null;

        target.mViewpager = null;
        target.mNavigationView = null;
    }
}
