/*
 * Wires the withdrawal screen to its layout. The constructor fills ten view fields on the activity
 * and routes clicks on withdraw, all, back and choose-type to onViewClicked through debouncing
 * listeners, and unbind clears the fields and listeners. Withdraw and all are both fields and
 * click targets, so each is looked up once and then cast.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class InstitutionWithDrawApplyActivity_ViewBinding implements Unbinder {
    /**
     * unbind nulls this and uses it to detect a second call.
     */
    private InstitutionWithDrawApplyActivity target;

    /**
     * These are kept only so unbind can detach the listeners from the same view objects.
     */
    private View withdrawView;
    private View allWdView;
    private View backView;
    private View chooseTypeView;

    @UiThread
    public InstitutionWithDrawApplyActivity_ViewBinding(final InstitutionWithDrawApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is of another type, naming
        // the field from the quoted text.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
        target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
        target.mCanUseMoney = Utils.findRequiredViewAsType(source, R.id.can_use_money, "field 'mCanUseMoney'", TextView.class);
        // The view is found once and castView checks that it is a TextView, so one lookup serves
        // both the field and the listener.
        view = Utils.findRequiredView(source, R.id.withdraw, "field 'mWithDraw' and method 'onViewClicked'");
        target.mWithDraw = Utils.castView(view, R.id.withdraw, "field 'mWithDraw'", TextView.class);
        withdrawView = view;
        // Debouncing drops rapid repeat taps, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This container receives the description lines that loadCaseDesc adds.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.all_wd, "field 'mAllWd' and method 'onViewClicked'");
        target.mAllWd = Utils.castView(view, R.id.all_wd, "field 'mAllWd'", TextView.class);
        allWdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWithDrawTips = Utils.findRequiredViewAsType(source, R.id.withdraw_tips, "field 'mWithDrawTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // choose_type has no field; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.choose_type, "method 'onViewClicked'");
        chooseTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InstitutionWithDrawApplyActivity target = this.target;
        // Calling unbind twice throws rather than clearing state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so it holds no reference to the old
        // layout.
        target.mTitle = null;
        target.mImg = null;
        target.mType = null;
        target.mCode = null;
        target.mEdtMoney = null;
        target.mCanUseMoney = null;
        target.mWithDraw = null;
        target.mLinearLayout = null;
        target.mAllWd = null;
        target.mWithDrawTips = null;
        // Detaching each listener drops the reference to the activity that it captured.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        allWdView.setOnClickListener(null);
        allWdView = null;
        backView.setOnClickListener(null);
        backView = null;
        chooseTypeView.setOnClickListener(null);
        chooseTypeView = null;
    }
}
