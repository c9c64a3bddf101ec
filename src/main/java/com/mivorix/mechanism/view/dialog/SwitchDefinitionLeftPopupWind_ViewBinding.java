/*
 * Binds and releases the two definition TextViews of a SwitchDefinitionLeftPopupWind, implementing
 * ButterKnife's Unbinder.
 */
package com.mivorix.mechanism.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class SwitchDefinitionLeftPopupWind_ViewBinding implements Unbinder {
    private SwitchDefinitionLeftPopupWind target;

    @UiThread
    public SwitchDefinitionLeftPopupWind_ViewBinding(SwitchDefinitionLeftPopupWind target, View source) {
        this.target = target;


        // Both lookups throw if the id is absent from source or the view is not a TextView, and
        // the message names the field.
        target.swtStandardDefinition = Utils.findRequiredViewAsType(source, R.id.swt_standard_definition, "field 'swtStandardDefinition'", TextView.class);
        target.swtHighDefinition = Utils.findRequiredViewAsType(source, R.id.swt_high_definition, "field 'swtHighDefinition'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SwitchDefinitionLeftPopupWind target = this.target;
        // Guards against a double unbind: target is set to null before the fields are cleared, so
        // a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.swtStandardDefinition = null;
        target.swtHighDefinition = null;
    }
}
