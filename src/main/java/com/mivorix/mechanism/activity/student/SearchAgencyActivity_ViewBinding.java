/*
 * Butter Knife binding for SearchAgencyActivity. The constructor resolves ten required views into
 * the activity's fields and sends img_clear, sure and back clicks to onViewClicked through
 * debouncing listeners. Those three clickable views are also held here so unbind can remove their
 * listeners. unbind nulls the activity's fields and this object's view references, and throws
 * IllegalStateException if it is called again.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAgencyActivity_ViewBinding implements Unbinder {

    private SearchAgencyActivity mTarget;

    @UiThread
    public SearchAgencyActivity_ViewBinding(SearchAgencyActivity target, View source) {
        mTarget = target;
        // Each lookup throws, naming the field, when the id is absent or the view has a different
        // type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTxtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", EditText.class);
        // img_clear is fetched untyped first, so the same instance is both cast into mImgClear and
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
        target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
        mImgClearView = view;
        // Repeat clicks arriving in quick succession are dropped by the debouncing listener before
        // onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        mSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", LinearLayout.class);
        // back only has a click handler, so it is kept in mBackView and never assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    private View mImgClearView;
    private View mSureView;

    private View mBackView;

    @Override
    @CallSuper
    public void unbind() {
        SearchAgencyActivity target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling mTarget before anything else makes a second unbind fail at the check above.
        mTarget = null;

        // The activity's fields are nulled so it stops referencing these views.
        target.mTitle = null;
        target.mTxtSearch = null;
        target.mImgClear = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mImgTips = null;
        target.mTxtTips = null;
        target.mNoData = null;
        target.mSure = null;
        target.mTop = null;

        // Listeners are detached before the references are dropped, so clicks on these views no
        // longer reach the unbound activity.
        mImgClearView.setOnClickListener(null);
        mImgClearView = null;
        mSureView.setOnClickListener(null);
        mSureView = null;

        mBackView.setOnClickListener(null);
        mBackView = null;
    }
}
