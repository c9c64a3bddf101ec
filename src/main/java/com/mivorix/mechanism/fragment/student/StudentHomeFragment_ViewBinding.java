/*
 * Binds the home fragment's view fields to views found by id in its layout, and clears them on
 * unbind. A missing or wrongly typed view makes the constructor fail, and a second unbind throws.
 */
package com.mivorix.mechanism.fragment.student;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentHomeFragment_ViewBinding implements Unbinder {
    private StudentHomeFragment target;

    @UiThread
    public StudentHomeFragment_ViewBinding(StudentHomeFragment target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredView(source, 2131297798, "field 'mView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRelativeTop = Utils.findRequiredViewAsType(source, 2131297655, "field 'mRelativeTop'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudentHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call hits the check above. Nulling the
        // fields then drops the fragment's references to the views.
        this.target = null;

        target.mView = null;
        target.mRecyclerView = null;
        target.mTitle = null;
        target.mRelativeTop = null;
        target.mRefreshLayout = null;
    }
}
