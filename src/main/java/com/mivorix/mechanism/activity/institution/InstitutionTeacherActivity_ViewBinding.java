/*
 * Binds the teacher list activity's title, list, refresh layout and no-data view by id, and routes
 * debounced clicks on one more view to onViewClicked(). unbind clears those fields and the
 * listener once; a second call throws IllegalStateException.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionTeacherActivity_ViewBinding implements Unbinder {
    private InstitutionTeacherActivity target;
    /**
     * Clickable view that has no field on target. It is held only so unbind can detach its
     * listener.
     */
    private View backView;

    @UiThread
    public InstitutionTeacherActivity_ViewBinding(final InstitutionTeacherActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, 2131297443, "field 'mNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener filters rapid repeat clicks and calls the no-argument
        // onViewClicked(), which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    public void unbind() {
        InstitutionTeacherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind fail at the null check
        // above.
        this.target = null;

        target.mTitle = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoData = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
