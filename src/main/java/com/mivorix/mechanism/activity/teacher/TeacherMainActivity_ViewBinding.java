/*
 * Connects TeacherMainActivity's two annotated fields to views in a source layout. The constructor
 * looks up the view pager and the bottom navigation view by ID and casts them to the field types,
 * and unbind clears them again.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class TeacherMainActivity_ViewBinding implements Unbinder {
    private TeacherMainActivity target;

    @UiThread
    public TeacherMainActivity_ViewBinding(TeacherMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the ID is missing or
        // the view has the wrong type.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        TeacherMainActivity target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind call return early at the null check.
        this.target = null;

        target.mViewpager = null;
        target.mNavigationView = null;
    }

}
