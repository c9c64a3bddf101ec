/*
 * Looks up each view the activity declares, assigns it to the activity's fields, and routes clicks
 * on the right button and on the back view to the activity's onViewClicked. The required lookups
 * fail if a view is absent or of another type, so the layout must contain every one of these ids.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeWorkManagerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; held until unbind.
     */
    private HomeWorkManagerActivity target;

    /**
     * Views that have click listeners attached, kept alongside the target.
     */
    private View viewBack;
    private View viewRight;

    @UiThread
    public HomeWorkManagerActivity_ViewBinding(final HomeWorkManagerActivity target, View source) {
        this.target = target;

        View view;
        target.mRelativeLayoutTop = Utils.findRequiredViewAsType(source, 2131297655, "field 'mRelativeLayoutTop'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Fetched as a plain View first so the same reference serves both the cast field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
        target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
        viewRight = view;
        // The debouncing listener drops clicks that arrive in quick succession before passing one
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, 2131297866, "field 'mTabLayout'", TabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, 2131298106, "field 'mTxtTips'", TextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, 2131297443, "field 'mRelativeLayout'", RelativeLayout.class);
        // This view gets no field, only the click handler that leads to finish in the activity.
        view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the activity reference is cleared here.
        target = null;
    }
}
