/*
 * Wires a ChooiceStudentActivity to its layout. The constructor stores eight views from the source
 * layout in the activity's fields and attaches debounced click listeners to the clear icon and the
 * back view. Both listeners call the activity's single onViewClicked, which tells them apart by
 * view id. unbind only drops the reference to the activity and leaves its fields and the listeners
 * in place.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooiceStudentActivity_ViewBinding implements Unbinder {
    private ChooiceStudentActivity target;

    private View viewImgClear;
    private View viewBack;

    @UiThread
    public ChooiceStudentActivity_ViewBinding(final ChooiceStudentActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field if the id is absent or the
        // view has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTxtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", EditText.class);
        View view;
        // One lookup of the clear icon serves both the mImgClear field and its click listener.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
        target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
        viewImgClear = view;
        // The debouncing listener ignores a click that arrives before the previous bound click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
        // The back view gets only a click listener and no activity field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the target reference is cleared. The activity's view fields and both click
        // listeners remain set.
        target = null;
    }
}
