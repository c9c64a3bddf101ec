/*
 * Connects the class-record activity's fields to its views and its three clickable views, the
 * right text, the month row and the back icon, to onViewClicked. The right text and the month row
 * are looked up once, cast to their field types and given a listener; the back icon only gets a
 * listener. Each lookup is required and throws when an id is missing, so the layout must be
 * inflated first. unbind nulls all eight view fields, removes the three listeners and refuses a
 * second call.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstitutionClassNoteActivity_ViewBinding implements Unbinder {
    private InstitutionClassNoteActivity target;

    /**
     * rightView, relativeLayoutView and backView are kept only so unbind can detach their
     * listeners.
     */
    private View rightView;
    private View relativeLayoutView;
    private View backView;

    @UiThread
    public InstitutionClassNoteActivity_ViewBinding(final InstitutionClassNoteActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView before it is stored in mRight.
        target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
        rightView = view;
        // Every listener forwards to the same onViewClicked, which tells the views apart by id;
        // the debouncing listener filters rapid repeat taps first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTimeExcharge = Utils.findRequiredViewAsType(source, R.id.time_exchange, "field 'mTimeExcharge'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.linear_nodata, "field 'mNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.relative_layout, "field 'mRelativeLayout' and method 'onViewClicked'");
        target.mRelativeLayout = Utils.castView(view, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
        relativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon has no field, so it is kept only in backView for unbind.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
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
        InstitutionClassNoteActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRight = null;
        target.mTimeExcharge = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mImgTips = null;
        target.mNoData = null;
        target.mRelativeLayout = null;

        rightView.setOnClickListener(null);
        rightView = null;
        relativeLayoutView.setOnClickListener(null);
        relativeLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
