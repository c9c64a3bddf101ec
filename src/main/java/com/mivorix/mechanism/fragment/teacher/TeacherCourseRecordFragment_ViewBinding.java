/*
 * Binds the course record fragment's status bar placeholder, record list and refresh layout from
 * the source view, type-checking the list and refresh layout. Binding fails at once if any of the
 * three ids is missing.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.RecycleViewData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherCourseRecordFragment_ViewBinding implements Unbinder {
    private TeacherCourseRecordFragment target;


    @UiThread
    public TeacherCourseRecordFragment_ViewBinding(TeacherCourseRecordFragment target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecycleViewData.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }


    @Override
    public void unbind() {
        // Only the binder's reference is dropped; the fragment keeps its view fields.
        target = null;
    }
}
