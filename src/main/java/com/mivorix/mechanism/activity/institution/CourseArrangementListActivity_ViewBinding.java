/*
 * Connects CourseArrangementListActivity to its layout: the constructor finds each required view
 * in source, stores it in the activity's fields, and routes clicks on right, back and arrange to
 * onViewClicked. The clicked views are kept in fields so unbind can detach their listeners; unbind
 * clears the activity fields and may be called only once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseArrangementListActivity_ViewBinding implements Unbinder {
    private CourseArrangementListActivity target;

    private View rightView;
    private View backView;
    private View arrangeView;

    /**
     * findRequiredView throws if an id is missing from source, so the layout must contain all
     * seven ids used here.
     */
    @UiThread
    public CourseArrangementListActivity_ViewBinding(final CourseArrangementListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.mNoData, "field 'mNoData'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
        target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
        this.rightView = view;
        // Debouncing listeners ignore rapid repeat clicks, so one tap opens at most one
        // arrangement screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.arrange, "method 'onViewClicked'");
        this.arrangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CourseArrangementListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoData = null;
        target.mTitle = null;
        target.mRight = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
        arrangeView.setOnClickListener(null);
        arrangeView = null;
    }
}
