/*
 * Connects an order-details activity to its layout. The constructor looks up each view by id
 * inside source and stores it in the matching field of the target activity. It also wires three
 * clickable views to the activity's onViewClicked(View). unbind reverses this once: it nulls those
 * fields and detaches the listeners, so the activity no longer reaches its views afterwards. The
 * constructor must run on the UI thread before the activity reads any bound field, and unbind may
 * be called only once per instance.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CircleImageView;

public class InstitutionSplanDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private InstitutionSplanDetailsActivity target;
    /**
     * The clickable views are kept here only so unbind can remove their listeners; the typed
     * fields on target are nulled separately.
     */
    private View backView;
    private View payView;
    private View goPayView;

    /**
     * Each required lookup throws an exception if source has no view with that id or the view has
     * a different type. The message quotes the description string, so a layout mismatch surfaces
     * here, naming the field, rather than as a later NullPointerException.
     */
    @UiThread
    public InstitutionSplanDetailsActivity_ViewBinding(final InstitutionSplanDetailsActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a click listener and, in two
        // cases, a typed field.
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, 2131297796, "field 'mStatus'", TextView.class);
        target.mStudentImg = Utils.findRequiredViewAsType(source, 2131297813, "field 'mStudentImg'", CircleImageView.class);
        target.mStudentName = Utils.findRequiredViewAsType(source, 2131297815, "field 'mStudentName'", TextView.class);
        target.mTeacherImg = Utils.findRequiredViewAsType(source, 2131297889, "field 'mTeacherImg'", CircleImageView.class);
        target.mTeacherName = Utils.findRequiredViewAsType(source, 2131297891, "field 'mTeacherName'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, 2131297791, "field 'mStartTime'", TextView.class);
        target.mCourseType = Utils.findRequiredViewAsType(source, 2131296731, "field 'mCourseType'", TextView.class);
        target.mTotalWeeks = Utils.findRequiredViewAsType(source, 2131298035, "field 'mTotalWeeks'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, 2131298034, "field 'mTotalTime'", TextView.class);
        target.mSinglePrice = Utils.findRequiredViewAsType(source, 2131297749, "field 'mSinglePrice'", TextView.class);
        target.mTotalMoney = Utils.findRequiredViewAsType(source, 2131298030, "field 'mTotalMoney'", TextView.class);
        target.mPayInfo = Utils.findRequiredViewAsType(source, 2131297503, "field 'mPayInfo'", CardView.class);
        target.mOrderInfo = Utils.findRequiredViewAsType(source, 2131297479, "field 'mOrderInfo'", CardView.class);
        target.mOrderCode = Utils.findRequiredViewAsType(source, 2131297478, "field 'mOrderCode'", TextView.class);
        target.mOrderTime = Utils.findRequiredViewAsType(source, 2131297481, "field 'mOrderTime'", TextView.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, 2131297507, "field 'mPayTime'", TextView.class);
        target.mLinearPayTime = Utils.findRequiredViewAsType(source, 2131297250, "field 'mLinearPayTime'", LinearLayout.class);
        target.mPayType = Utils.findRequiredViewAsType(source, 2131297508, "field 'mPayType'", TextView.class);
        target.mLinearPayType = Utils.findRequiredViewAsType(source, 2131297251, "field 'mLinearPayType'", LinearLayout.class);
        target.mOrderMoney = Utils.findRequiredViewAsType(source, 2131297480, "field 'mOrderMoney'", TextView.class);
        target.mLinerPayMoney = Utils.findRequiredViewAsType(source, 2131297269, "field 'mLinerPayMoney'", LinearLayout.class);
        target.mLinerPayStatus = Utils.findRequiredViewAsType(source, 2131297506, "field 'mLinerPayStatus'", LinearLayout.class);
        target.mPayMoney = Utils.findRequiredViewAsType(source, 2131297504, "field 'mPayMoney'", TextView.class);
        target.mRewardPay = Utils.findRequiredViewAsType(source, 2131297670, "field 'mRewardPay'", TextView.class);
        target.mCashPay = Utils.findRequiredViewAsType(source, 2131296558, "field 'mCashPay'", TextView.class);
        // This view is fetched untyped and then cast, rather than with findRequiredViewAsType. The
        // untyped reference is needed for setOnClickListener and for unbind, as well as for the
        // typed mPay field.
        view = Utils.findRequiredView(source, 2131297502, "field 'mPay' and method 'onViewClicked'");
        target.mPay = Utils.castView(view, 2131297502, "field 'mPay'", TextView.class);
        payView = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick. It
        // forwards the clicked view, so the single onViewClicked(View) receives all three
        // clickable views and can switch on the one passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as mPay: one lookup gives the typed mGoPay field, the listener target and
        // the reference that unbind detaches.
        view = Utils.findRequiredView(source, 2131296956, "field 'mGoPay' and method 'onViewClicked'");
        target.mGoPay = Utils.castView(view, 2131296956, "field 'mGoPay'", TextView.class);
        goPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinearCash = Utils.findRequiredViewAsType(source, 2131297235, "field 'mLinearCash'", LinearLayout.class);
        target.mLinearAward = Utils.findRequiredViewAsType(source, 2131297256, "field 'mLinearAward'", LinearLayout.class);
        target.mLinearPay = Utils.findRequiredViewAsType(source, 2131297249, "field 'mLinearPay'", LinearLayout.class);
        // This view is bound only for its click and has no field on target, so backView is its
        // only reference here.
        view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is read into a local and the field is cleared before anything else. A second call
     * therefore throws at the null check instead of running the clearing steps again.
     */
    public void unbind() {
        InstitutionSplanDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to the view tree. Any activity code
        // that runs after unbind will find these fields null.
        target.mTitle = null;
        target.mStatus = null;
        target.mStudentImg = null;
        target.mStudentName = null;
        target.mTeacherImg = null;
        target.mTeacherName = null;
        target.mStartTime = null;
        target.mCourseType = null;
        target.mTotalWeeks = null;
        target.mRecyclerView = null;
        target.mTotalTime = null;
        target.mSinglePrice = null;
        target.mTotalMoney = null;
        target.mPayInfo = null;
        target.mOrderInfo = null;
        target.mOrderCode = null;
        target.mOrderTime = null;
        target.mPayTime = null;
        target.mLinearPayTime = null;
        target.mPayType = null;
        target.mLinearPayType = null;
        target.mOrderMoney = null;
        target.mLinerPayMoney = null;
        target.mLinerPayStatus = null;
        target.mPayMoney = null;
        target.mRewardPay = null;
        target.mCashPay = null;
        target.mPay = null;
        target.mGoPay = null;
        target.mLinearCash = null;
        target.mLinearAward = null;
        target.mLinearPay = null;

        // The listeners are removed too: each anonymous listener holds target, and would otherwise
        // keep the activity reachable from the views.
        payView.setOnClickListener(null);
        payView = null;
        goPayView.setOnClickListener(null);
        goPayView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
