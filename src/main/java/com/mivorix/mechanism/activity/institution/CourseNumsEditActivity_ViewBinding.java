/*
 * Connects CourseNumsEditActivity to its layout: the constructor finds the title, tip and number
 * views, stores them in the activity, and routes clicks on back and submit to onViewClicked
 * through debouncing listeners. unbind clears those fields, detaches both listeners, and throws if
 * the binding was already cleared.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class CourseNumsEditActivity_ViewBinding implements Unbinder {
    private CourseNumsEditActivity target;

    private View backView;
    private View submitView;

    /**
     * Each findRequired call throws if its id is missing from source, so the layout must contain
     * all five ids used here.
     */
    @UiThread
    public CourseNumsEditActivity_ViewBinding(final CourseNumsEditActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.mTips, "field 'mTips'", TextView.class);
        target.mEdtNums = Utils.findRequiredViewAsType(source, R.id.mEdtNums, "field 'mEdtNums'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSubmit, "method 'onViewClicked'");
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CourseNumsEditActivity target = this.target;
        // Nulling target first makes any repeat call fail at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mTips = null;
        target.mEdtNums = null;

        // The view references are kept only so these listeners can be removed here.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
