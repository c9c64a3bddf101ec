/*
 * Binds the student list fragment's search box, search container, label, list and refresh layout.
 * Each id is found in the source view and checked against the field's declared type, and binding
 * fails at once if a view is missing or of another type. No click listeners are attached here.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.RecycleViewData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStudentListFragment_ViewBinding implements Unbinder {
    private MyStudentListFragment target;

    @UiThread
    public MyStudentListFragment_ViewBinding(MyStudentListFragment target, View source) {
        this.target = target;

        target.studentSearchEdit = Utils.findRequiredViewAsType(source, R.id.student_search_edit, "field 'studentSearchEdit'", EditText.class);
        target.studentSearchRelative = Utils.findRequiredViewAsType(source, R.id.student_search_relative, "field 'studentSearchRelative'", RelativeLayout.class);
        target.studentText = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'studentText'", TextView.class);
        target.studentList = Utils.findRequiredViewAsType(source, R.id.student_list, "field 'studentList'", RecycleViewData.class);
        target.studentTextSrl = Utils.findRequiredViewAsType(source, R.id.student_text_srl, "field 'studentTextSrl'", SmartRefreshLayout.class);
    }



    @Override
    public void unbind() {
        // Unbinding only drops this binder's reference to the fragment; the fragment's view fields
        // stay set, and repeated calls just store null again.
        target = null;
    }
}
