/*
 * Looks up each view the fragment needs in a root view by resource id, checks its type and stores
 * it in the matching field of ClassroomEvaluationFragment. It also wires the record-play image to
 * the fragment's onViewClicked. The constructor does all the binding in one pass. unbind later
 * nulls the same fields and detaches that click listener, and it may be called only once per
 * binding.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.ArcProgressBar;
import com.mivorix.mechanism.view.MusicSpectrumBar;

public class ClassroomEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ClassroomEvaluationFragment target;

    /**
     * Kept apart from the fragment's mRecordPlay field so unbind can still remove the click
     * listener after it has nulled that field.
     */
    private View recordPlayView;

    @UiThread
    public ClassroomEvaluationFragment_ViewBinding(final ClassroomEvaluationFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted string names the field in that error message.
        target.mProgressArc = Utils.findRequiredViewAsType(source, 2131297568, "field 'mProgressArc'", ArcProgressBar.class);
        target.mRatingRecycler = Utils.findRequiredViewAsType(source, 2131297590, "field 'mRatingRecycler'", RecyclerView.class);
        target.mRatingComment = Utils.findRequiredViewAsType(source, 2131296332, "field 'mRatingComment'", LinearLayout.class);
        target.mGift = Utils.findRequiredViewAsType(source, 2131296935, "field 'mGift'", TextView.class);
        target.mGiftRecycler = Utils.findRequiredViewAsType(source, 2131296941, "field 'mGiftRecycler'", RecyclerView.class);
        target.mGiftComment = Utils.findRequiredViewAsType(source, 2131296936, "field 'mGiftComment'", LinearLayout.class);
        target.mWritingReviews = Utils.findRequiredViewAsType(source, 2131298202, "field 'mWritingReviews'", TextView.class);
        target.mClassContent = Utils.findRequiredViewAsType(source, 2131296619, "field 'mClassContent'", TextView.class);
        target.mClassContentTime = Utils.findRequiredViewAsType(source, 2131296623, "field 'mClassContentTime'", TextView.class);
        target.mLinearTxtComment = Utils.findRequiredViewAsType(source, 2131297266, "field 'mLinearTxtComment'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinearPicComment = Utils.findRequiredViewAsType(source, 2131297252, "field 'mLinearPicComment'", LinearLayout.class);
        target.mVoiceComments = Utils.findRequiredViewAsType(source, 2131298173, "field 'mVoiceComments'", TextView.class);
        View view;
        // Found first as a plain View because the same view serves both the mRecordPlay field and
        // the click handler; it is then cast to ImageView for the field.
        view = Utils.findRequiredView(source, 2131297603, "field 'mRecordPlay' and method 'onViewClicked'");
        target.mRecordPlay = Utils.castView(view, 2131297603, "field 'mRecordPlay'", ImageView.class);
        recordPlayView = view;
        // The debouncing listener ignores further clicks that arrive in quick succession after one
        // is handled, so a fast double tap does not call onViewClicked twice.
        recordPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mChooiceView = Utils.findRequiredViewAsType(source, 2131296600, "field 'mChooiceView'", MusicSpectrumBar.class);
        target.mIconRecordTime = Utils.findRequiredViewAsType(source, 2131297021, "field 'mIconRecordTime'", TextView.class);
        target.mRecordPlayLiner = Utils.findRequiredViewAsType(source, 2131297604, "field 'mRecordPlayLiner'", LinearLayout.class);
        target.mLinearVocComments = Utils.findRequiredViewAsType(source, 2131297268, "field 'mLinearVocComments'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassroomEvaluationFragment target = this.target;
        // Copying target to a local and clearing the field before anything else makes any second
        // unbind call throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer holds references to these views
        // after unbinding.
        target.mProgressArc = null;
        target.mRatingRecycler = null;
        target.mRatingComment = null;
        target.mGift = null;
        target.mGiftRecycler = null;
        target.mGiftComment = null;
        target.mWritingReviews = null;
        target.mClassContent = null;
        target.mClassContentTime = null;
        target.mLinearTxtComment = null;
        target.mRecyclerView = null;
        target.mLinearPicComment = null;
        target.mVoiceComments = null;
        target.mRecordPlay = null;
        target.mChooiceView = null;
        target.mIconRecordTime = null;
        target.mRecordPlayLiner = null;
        target.mLinearVocComments = null;

        // Removing the listener breaks the path from the view back to the fragment through the
        // anonymous listener, which captures target.
        recordPlayView.setOnClickListener(null);
        recordPlayView = null;
    }
}
