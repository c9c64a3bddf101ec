/*
 * Binds the bill screen's layout views into the activity's fields and routes taps on the back
 * button and the month row to onViewClicked. The constructor needs the inflated layout, because
 * every lookup is required and fails with an exception when an id is missing. unbind clears the
 * five view fields and both listeners, and a second call throws.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionBillActivity_ViewBinding implements Unbinder {
    private InstitutionBillActivity target;
    /**
     * backView and monthView are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View monthView;

    @UiThread
    public InstitutionBillActivity_ViewBinding(final InstitutionBillActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mMonth'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLinearNoOrder = Utils.findRequiredViewAsType(source, R.id.linear_nodata, "field 'mLinearNoOrder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        // Both views share onViewClicked, which switches on the view id; the debouncing listener
        // filters rapid repeat taps first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InstitutionBillActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here with a clear
        // message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMonth = null;
        target.mRecycler = null;
        target.mRefreshLayout = null;
        target.mLinearNoOrder = null;

        backView.setOnClickListener(null);
        backView = null;
        monthView.setOnClickListener(null);
        monthView = null;
    }
}
