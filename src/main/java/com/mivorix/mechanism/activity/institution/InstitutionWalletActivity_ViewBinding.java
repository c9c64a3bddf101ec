/*
 * Wires the wallet activity to its layout. The constructor looks up the title and three balance
 * views into the activity's fields and routes clicks on the back, withdraw, bill and trade buttons
 * to onViewClicked. unbind undoes all of it.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.NumberRunningTextView;

public class InstitutionWalletActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this and checks it first, so a second unbind is detected.
     */
    private InstitutionWalletActivity target;

    /**
     * These are held only so unbind can remove the listeners from the same views.
     */
    private View backView;
    private View withdrawView;
    private View billView;
    private View tradeView;

    @UiThread
    public InstitutionWalletActivity_ViewBinding(final InstitutionWalletActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or the view has a different type;
        // the quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTotalBlance = Utils.findRequiredViewAsType(source, R.id.total_blance, "field 'mTotalBlance'", NumberRunningTextView.class);
        target.mCashBalance = Utils.findRequiredViewAsType(source, R.id.cash_balance, "field 'mCashBalance'", NumberRunningTextView.class);
        target.mGivingBalance = Utils.findRequiredViewAsType(source, R.id.giving_balance, "field 'mGivingBalance'", NumberRunningTextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_withdraw_wallet, "method 'onViewClicked'");
        withdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bill_wallet, "method 'onViewClicked'");
        billView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_trade_wallet, "method 'onViewClicked'");
        tradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InstitutionWalletActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer references the old layout.
        target.mTitle = null;
        target.mTotalBlance = null;
        target.mCashBalance = null;
        target.mGivingBalance = null;
        // Removing each listener drops the reference to the activity that the anonymous listener
        // captured.
        backView.setOnClickListener(null);
        backView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        billView.setOnClickListener(null);
        billView = null;
        tradeView.setOnClickListener(null);
        tradeView = null;
    }
}
