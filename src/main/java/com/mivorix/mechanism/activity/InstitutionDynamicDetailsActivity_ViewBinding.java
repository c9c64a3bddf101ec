/*
 * Finds the list view and refresh layout in the source view and stores them in the activity's
 * fields; unbind drops the activity reference.
 */
package com.mivorix.mechanism.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.RecycleViewData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionDynamicDetailsActivity_ViewBinding implements Unbinder {
    private InstitutionDynamicDetailsActivity target;

    @UiThread
    public InstitutionDynamicDetailsActivity_ViewBinding(InstitutionDynamicDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is of another type.
        target.recycleViewData = Utils.findRequiredViewAsType(source, 2131297610, "field 'recycleViewData'", RecycleViewData.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
