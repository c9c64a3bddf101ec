/*
 * Finds the fifteen views ClassroomReviewFragment uses in a root view by resource id, checks each
 * one's type and stores it in the matching field of the fragment. unbind nulls the same fields
 * again and may be called only once. No listeners are attached here; the fragment attaches its own
 * in bindListeners.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.HomeWorkAudioView;
import com.mivorix.mechanism.R;

public class ClassroomReviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ClassroomReviewFragment target;

    @UiThread
    public ClassroomReviewFragment_ViewBinding(ClassroomReviewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted string names the field in that error message.
        target.mMusicRecycler = Utils.findRequiredViewAsType(source, 2131297391, "field 'mMusicRecycler'", RecyclerView.class);
        target.mNoMusic = Utils.findRequiredViewAsType(source, 2131297445, "field 'mNoMusic'", TextView.class);
        // This lookup uses R.id.content, matching the @BindView on mContent, while the others use
        // numeric ids; it works the same way.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mHomeWorkRecycler = Utils.findRequiredViewAsType(source, 2131296985, "field 'mHomeWorkRecycler'", RecyclerView.class);
        target.mHomeWorkAudio = Utils.findRequiredViewAsType(source, 2131296983, "field 'mHomeWorkAudio'", HomeWorkAudioView.class);
        target.mHomeworkArrangeTime = Utils.findRequiredViewAsType(source, 2131296991, "field 'mHomeworkArrangeTime'", TextView.class);
        target.mStudentAudio = Utils.findRequiredViewAsType(source, 2131297810, "field 'mStudentAudio'", HomeWorkAudioView.class);
        target.mStudentCommitTime = Utils.findRequiredViewAsType(source, 2131297812, "field 'mStudentCommitTime'", TextView.class);
        target.mTeacherRecycler = Utils.findRequiredViewAsType(source, 2131297893, "field 'mTeacherRecycler'", RecyclerView.class);
        target.mTeacherAudio = Utils.findRequiredViewAsType(source, 2131297886, "field 'mTeacherAudio'", HomeWorkAudioView.class);
        target.mTeacherCommitTime = Utils.findRequiredViewAsType(source, 2131297888, "field 'mTeacherCommitTime'", TextView.class);
        // The layout must contain both mLinearHomeWork and mNoHomeWork, because the fragment
        // toggles them against each other when data arrives.
        target.mLinearHomeWork = Utils.findRequiredViewAsType(source, 2131297241, "field 'mLinearHomeWork'", LinearLayout.class);
        target.mTeacherCommit = Utils.findRequiredViewAsType(source, 2131297887, "field 'mTeacherCommit'", LinearLayout.class);
        target.mStudentCommit = Utils.findRequiredViewAsType(source, 2131297811, "field 'mStudentCommit'", LinearLayout.class);
        target.mNoHomeWork = Utils.findRequiredViewAsType(source, 2131297444, "field 'mNoHomeWork'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassroomReviewFragment target = this.target;
        // Copying target to a local and clearing the field before anything else makes any second
        // unbind call throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer holds references to these views
        // after unbinding.
        target.mMusicRecycler = null;
        target.mNoMusic = null;
        target.mContent = null;
        target.mHomeWorkRecycler = null;
        target.mHomeWorkAudio = null;
        target.mHomeworkArrangeTime = null;
        target.mStudentAudio = null;
        target.mStudentCommitTime = null;
        target.mTeacherRecycler = null;
        target.mTeacherAudio = null;
        target.mTeacherCommitTime = null;
        target.mLinearHomeWork = null;
        target.mTeacherCommit = null;
        target.mStudentCommit = null;
        target.mNoHomeWork = null;
    }
}
