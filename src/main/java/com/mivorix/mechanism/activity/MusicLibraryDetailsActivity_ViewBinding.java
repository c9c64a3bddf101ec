/*
 * Attaches a MusicLibraryDetailsActivity's widget fields to views looked up by numeric id in the
 * given root view. It routes clicks from four views (clear, confirm, back and clear-search) to the
 * activity's onViewClicked. Every lookup is required and throws, naming the field or method, when
 * the id is missing or the view has the wrong type. Clicks pass through debouncing listeners, and
 * unbind clears only the target reference.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicLibraryDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set by the constructor and cleared by unbind.
     */
    private MusicLibraryDetailsActivity target;
    private View mClearView;
    private View mSureView;
    private View backView;
    private View clearSearchView;

    /**
     * Must run on the UI thread once the activity's layout is inflated, since every lookup
     * searches the given root view.
     */
    @UiThread
    public MusicLibraryDetailsActivity_ViewBinding(MusicLibraryDetailsActivity activity, View view) {
        this.target = activity;
        activity.mEdtSearch = Utils.findRequiredViewAsType(view, 2131296892, "field 'mEdtSearch'", EditText.class);
        // The clear button is both the mClear field and a click source, so it is found once and
        // then cast.
        View clearButton = Utils.findRequiredView(view, 2131296679, "field 'mClear' and method 'onViewClicked'");
        activity.mClear = Utils.castView(clearButton, 2131296679, "field 'mClear'", ImageView.class);
        this.mClearView = clearButton;
        // Forwards the tapped view to onViewClicked, which switches on its id to clear the search
        // box.
        this.mClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.mMusicLibrary = Utils.findRequiredViewAsType(view, 2131297390, "field 'mMusicLibrary'", ImageView.class);
        activity.mName = Utils.findRequiredViewAsType(view, 2131297416, "field 'mName'", TextView.class);
        activity.mAuthorName = Utils.findRequiredViewAsType(view, 2131296476, "field 'mAuthorName'", TextView.class);
        activity.mPressName = Utils.findRequiredViewAsType(view, 2131297557, "field 'mPressName'", TextView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        activity.mNoData = Utils.findRequiredViewAsType(view, 2131297443, "field 'mNoData'", TextView.class);
        // The confirm view becomes the mSure field, whose background the activity swaps as the
        // selection changes, and its click runs the confirm branch.
        View sureButton = Utils.findRequiredView(view, 2131297846, "field 'mSure' and method 'onViewClicked'");
        activity.mSure = Utils.castView(sureButton, 2131297846, "field 'mSure'", TextView.class);
        this.mSureView = sureButton;
        this.mSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, 2131297618, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // Back and clear-search are bound only for clicks and get no activity field.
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
    }

    @Override
    public void unbind() {
        target = null;
    }
}
