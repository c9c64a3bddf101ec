/*
 * Butter Knife view binding for LearningInstitutionsActivity. The constructor looks up each
 * required view in source, assigns it to the activity's field, and sends clicks on the right,
 * start_arragment and back views to onViewClicked through debouncing listeners. The three
 * clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * activity's fields and throws IllegalStateException on a second call, because mTarget is already
 * null.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LearningInstitutionsActivity_ViewBinding implements Unbinder {

    private LearningInstitutionsActivity mTarget;

    @UiThread
    public LearningInstitutionsActivity_ViewBinding(LearningInstitutionsActivity target, View source) {
        mTarget = target;
        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // A view with both a field and a click handler is fetched once and then cast, so the same
        // instance gets the field and the listener.
        View view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
        target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
        mRightView = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.start_arragment, "field 'mStartArragment' and method 'onViewClicked'");
        target.mStartArragment = Utils.castView(view, R.id.start_arragment, "field 'mStartArragment'", TextView.class);
        mStartArragmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", RelativeLayout.class);
        target.mTxtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'mTxtNoData'", TextView.class);
        // back has no field in the activity; it is kept here only so its listener can be cleared
        // later.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    private View mRightView;
    private View mStartArragmentView;

    private View mBackView;

    @Override
    @CallSuper
    public void unbind() {
        LearningInstitutionsActivity target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing mTarget first makes any later unbind throw.
        mTarget = null;

        // Nulls the activity's view fields so it no longer holds these views after unbinding.
        target.mTitle = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStartArragment = null;
        target.mNoData = null;
        target.mTxtNoData = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // back into the activity.
        mRightView.setOnClickListener(null);
        mRightView = null;
        mStartArragmentView.setOnClickListener(null);
        mStartArragmentView = null;

        mBackView.setOnClickListener(null);
        mBackView = null;
    }
}
