/*
 * Binds the class-record fragment's view fields to views looked up by id in the inflated layout,
 * and clears them again on unbind. The constructor runs on the UI thread once the layout exists,
 * and unbind works once per binder.
 */
package com.mivorix.mechanism.fragment.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentClassNoteFragment_ViewBinding implements Unbinder {
    private StudentClassNoteFragment target;

    @UiThread
    public StudentClassNoteFragment_ViewBinding(StudentClassNoteFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field when no view has that id. The
        // AsType variants also fail when the view is of another class.
        target.mView = Utils.findRequiredView(source, 2131297798, "field 'mView'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRelativeTop = Utils.findRequiredViewAsType(source, 2131297655, "field 'mRelativeTop'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, 2131297065, "field 'mImgTips'", ImageView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, 2131298106, "field 'mTxtTips'", TextView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, 2131297443, "field 'mNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StudentClassNoteFragment target = this.target;
        // Clearing target first makes a second unbind throw at the check above. Nulling the fields
        // then drops the fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mTitle = null;
        target.mRelativeTop = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mImgTips = null;
        target.mTxtTips = null;
        target.mNoData = null;
    }
}
