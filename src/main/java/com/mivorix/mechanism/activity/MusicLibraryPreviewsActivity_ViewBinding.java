/*
 * Attaches a MusicLibraryPreviewsActivity's title, counter, pager, no-data text and container
 * fields to views in the given root view. It routes clicks on the back and add views to
 * onViewClicked through debouncing listeners. Each lookup is required and throws, naming the field
 * or method, when the view is missing or has the wrong type. unbind clears only the target
 * reference.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicLibraryPreviewsActivity_ViewBinding implements Unbinder {
    private MusicLibraryPreviewsActivity target;
    private View backView;
    private View addView;

    /**
     * Must run on the UI thread once the layout is inflated, since each lookup searches the given
     * root view.
     */
    @UiThread
    public MusicLibraryPreviewsActivity_ViewBinding(MusicLibraryPreviewsActivity activity, View view) {
        this.target = activity;
        // Uses R.id.title, matching the activity's @BindView, while the other views use numeric
        // ids.
        activity.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        activity.mTxtNumber = Utils.findRequiredViewAsType(view, 2131298101, "field 'mTxtNumber'", TextView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        activity.mNoData = Utils.findRequiredViewAsType(view, 2131297450, "field 'mNoData'", TextView.class);
        activity.mRelativeLayout = Utils.findRequiredViewAsType(view, 2131297635, "field 'mRelativeLayout'", RelativeLayout.class);
        this.backView = Utils.findRequiredView(view, 2131298095, "method 'onViewClicked'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // The add view is bound only for clicks, so it gets no activity field; the binding keeps
        // it in addView.
        View addButton = Utils.findRequiredView(view, 2131297846, "method 'onViewClicked'");
        this.addView = addButton;
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
    }
}
