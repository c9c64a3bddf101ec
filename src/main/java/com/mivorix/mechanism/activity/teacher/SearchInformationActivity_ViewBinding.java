/*
 * Binds SearchInformationActivity's four fields to their required views by id and type. Utils
 * throws if a view is missing or has another type. unbind sets the fields to null and throws
 * IllegalStateException if called twice.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.stx.xhb.androidx.XBanner;

public class SearchInformationActivity_ViewBinding implements Unbinder {
    private SearchInformationActivity target;

    @UiThread
    public SearchInformationActivity_ViewBinding(SearchInformationActivity target, View source) {
        this.target = target;

        target.organizationNames = Utils.findRequiredViewAsType(source, R.id.organization_names, "field 'organizationNames'", TextView.class);
        target.organizationNamesInput = Utils.findRequiredViewAsType(source, R.id.organization_names_input, "field 'organizationNamesInput'", EditText.class);
        target.informationRecycle = Utils.findRequiredViewAsType(source, R.id.information_recycle, "field 'informationRecycle'", RecyclerView.class);
        target.informationBanner = Utils.findRequiredViewAsType(source, R.id.information_banner, "field 'informationBanner'", XBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchInformationActivity target = this.target;
        // target is cleared on the first unbind, which makes this check reject a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.organizationNames = null;
        target.organizationNamesInput = null;
        target.informationRecycle = null;
        target.informationBanner = null;

    }
}
