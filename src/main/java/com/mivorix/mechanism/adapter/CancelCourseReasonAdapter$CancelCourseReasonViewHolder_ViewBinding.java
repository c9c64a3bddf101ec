/*
 * Binds the two views of a cancel-reason row to the holder's fields through ButterKnife, looking
 * each one up by id in the row's view.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class CancelCourseReasonAdapter$CancelCourseReasonViewHolder_ViewBinding implements Unbinder {

    private CancelCourseReasonAdapter.CancelCourseReasonViewHolder target;

    @UiThread
    public CancelCourseReasonAdapter$CancelCourseReasonViewHolder_ViewBinding(CancelCourseReasonAdapter.CancelCourseReasonViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
        target.mRebookCheck = Utils.findRequiredViewAsType(source, R.id.rebook_check, "field 'mRebookCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Drops only the reference to the holder; the holder's view fields stay set.
        this.target = null;
    }
}
