/*
 * ButterKnife view binding for InstitutionHomeFragment: the constructor finds each @BindView id in
 * the given root view and assigns it to the matching fragment field, and unbind clears those
 * fields. findRequiredView throws if an id is missing from the layout, so the layout must contain
 * all five views.
 */
package com.mivorix.mechanism.fragment.institu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionHomeFragment_ViewBinding implements Unbinder {
    private InstitutionHomeFragment target;

    @UiThread
    public InstitutionHomeFragment_ViewBinding(InstitutionHomeFragment target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRelativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mRelativeTop'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InstitutionHomeFragment target = this.target;
        // The target is cleared on the first call, so a second call to unbind returns here and
        // does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mView = null;
        target.mRecyclerView = null;
        target.mTitle = null;
        target.mRelativeTop = null;
        target.mRefreshLayout = null;
    }
}
