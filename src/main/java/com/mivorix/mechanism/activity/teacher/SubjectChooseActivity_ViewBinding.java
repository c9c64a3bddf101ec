/*
 * Finds the subject list RecyclerView by id in the given root view and assigns it to the
 * activity's field; it attaches no click handlers, and unbind leaves the field set.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class SubjectChooseActivity_ViewBinding implements Unbinder {
    private SubjectChooseActivity target;

    @UiThread
    public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target, View source) {
        this.target = target;

        target.subjectChooseList = Utils.findRequiredViewAsType(source, R.id.subject_choose_list, "field 'subjectChooseList'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
