/*
 * Connects BandingPhoneActivity to its layout. The constructor finds the title, both input fields
 * and the code button in the source view and assigns them to the activity's fields. It also gives
 * the code, back and submit views debouncing listeners that all call onViewClicked, which tells
 * them apart by view id. unbind reverses all of this, and a second call throws because the target
 * is already null.
 */
package com.mivorix.mechanism;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BandingPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it is set to null there to mark the binding
     * as cleared.
     */
    private BandingPhoneActivity target;

    /**
     * The three clicked views are held only so unbind can detach their listeners.
     */
    private View getCodeView;
    private View backView;
    private View submitView;

    @UiThread
    public BandingPhoneActivity_ViewBinding(BandingPhoneActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookups fail if the id is missing or the view has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", EditText.class);
        View view;
        // One lookup of get_code serves both as the mGetCode field and as a click source.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'onViewClicked'");
        target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
        getCodeView = view;
        // Debouncing collapses rapid repeated taps on this view into one onViewClicked call.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BandingPhoneActivity target = this.target;
        // A null target means unbind already ran, so clearing twice is rejected.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mTitle = null;
        target.mInputPhone = null;
        target.mInputCode = null;
        target.mGetCode = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
