/*
 * Attaches a MusicLibraryActivity's widget fields to views looked up by numeric id inside the
 * given root view. It also sends clicks on five views to the activity's single onViewClicked
 * handler, through debouncing listeners. Each lookup is "required": Butter Knife's Utils throws
 * when the id is missing or the view has the wrong type, and the description string names the
 * field or method in that error. The clickable views are kept in fields of this binding. unbind
 * drops only the target reference.
 */
package com.mivorix.mechanism.activity;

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

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicLibraryActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set by the constructor and cleared by unbind.
     */
    private MusicLibraryActivity target;
    private View mIconBottomView;
    private View mClearView;
    private View backView;
    private View clearSearchView;
    private View actionView;

    /**
     * Must run on the UI thread, after the activity's content view exists, because every lookup
     * searches the given root view.
     */
    @UiThread
    public MusicLibraryActivity_ViewBinding(MusicLibraryActivity activity, View view) {
        this.target = activity;
        activity.mEdtSearch = Utils.findRequiredViewAsType(view, 2131296892, "field 'mEdtSearch'", EditText.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(view, 2131297866, "field 'mTabLayout'", TabLayout.class);
        // Found once and then cast separately, because the same view serves as both the
        // mIconBottom field and a click source for onViewClicked.
        View iconBottom = Utils.findRequiredView(view, 2131297019, "field 'mIconBottom' and method 'onViewClicked'");
        activity.mIconBottom = Utils.castView(iconBottom, 2131297019, "field 'mIconBottom'", ImageView.class);
        this.mIconBottomView = iconBottom;
        // The debouncing listener filters rapid repeat clicks before forwarding the tapped view to
        // onViewClicked, which decides what to do from view.getId().
        iconBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        activity.mNoData = Utils.findRequiredViewAsType(view, 2131297443, "field 'mNoData'", TextView.class);
        View clearButton = Utils.findRequiredView(view, 2131296679, "field 'mClear' and method 'onViewClicked'");
        activity.mClear = Utils.castView(clearButton, 2131296679, "field 'mClear'", ImageView.class);
        this.mClearView = clearButton;
        this.mClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // Bound as a plain View, so no type check is applied to mLines.
        activity.mLines = Utils.findRequiredView(view, 2131297270, "field 'mLines'");
        activity.mLinearMusic = Utils.findRequiredViewAsType(view, 2131297243, "field 'mLinearMusic'", LinearLayout.class);
        activity.mRecycler = Utils.findRequiredViewAsType(view, 2131297611, "field 'mRecycler'", RecyclerView.class);
        activity.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, 2131297618, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // Views bound only for clicks are stored in this binding and never assigned to an activity
        // field.
        this.backView = Utils.findRequiredView(view, 2131297048, "method 'onViewClicked'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        this.clearSearchView = Utils.findRequiredView(view, 2131298096, "method 'onViewClicked'");
        this.clearSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        this.actionView = Utils.findRequiredView(view, 2131297043, "method 'onViewClicked'");
        this.actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    /**
     * Only the target reference is cleared; the listeners stay attached and the activity fields
     * keep their views.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
