/*
 * Binds the course list screen's views to the fields of StudentCourseActivity and wires its back
 * image to onViewClicked. Each lookup by id throws if the view is missing from the source layout
 * or has another type, so the layout must contain all ten. unbind clears every bound field and the
 * back listener, and throws if run a second time.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentCourseActivity_ViewBinding implements Unbinder {
    private StudentCourseActivity target;

    /**
     * Held so unbind can remove the click listener after the activity's mBack field has been
     * nulled.
     */
    private View backView;

    @UiThread
    public StudentCourseActivity_ViewBinding(final StudentCourseActivity target, View source) {
        this.target = target;

        View view;
        target.mRelativeSearch = Utils.findRequiredViewAsType(source, 2131297718, "field 'mRelativeSearch'", RelativeLayout.class);
        // Taken as a plain View with no cast, because the field's type is View.
        target.mStatusBarView = Utils.findRequiredView(source, 2131297798, "field 'mStatusBarView'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRight'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, 2131297065, "field 'mImgTips'", ImageView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, 2131298106, "field 'mTxtTips'", TextView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, 2131297443, "field 'mNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131298095, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, 2131298095, "field 'mBack'", ImageView.class);
        this.backView = view;
        // The click handler takes no argument, so the clicked view is dropped; only the back image
        // calls it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StudentCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind hit the check above and throw,
        // instead of touching released views.
        this.target = null;

        target.mRelativeSearch = null;
        target.mStatusBarView = null;
        target.mTitle = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mImgTips = null;
        target.mTxtTips = null;
        target.mNoData = null;
        target.mBack = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
