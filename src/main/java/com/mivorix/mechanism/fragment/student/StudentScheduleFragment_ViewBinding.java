/*
 * Binds the schedule fragment's views by finding each id in the source view, casting it to the
 * field's widget type and storing it on the fragment. Clicks on the left, right and today views
 * all go to the fragment's single onViewClicked, which receives the clicked view. The binder also
 * holds the three clickable views so that unbind can detach their listeners after the fragment's
 * fields are nulled.
 */
package com.mivorix.mechanism.fragment.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.necer.calendar.Miui10Calendar;

public class StudentScheduleFragment_ViewBinding implements Unbinder {
    private StudentScheduleFragment target;

    /**
     * The binder holds these itself because unbind clears the fragment's fields first, and the
     * today view has no fragment field to reach it through.
     */
    private View viewTimetableLeft;
    private View viewTimetableRight;
    private View viewTimetableToday;

    @UiThread
    public StudentScheduleFragment_ViewBinding(final StudentScheduleFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.timetable_left, "field 'timetableLeft' and method 'onViewClicked'");
        target.timetableLeft = Utils.castView(view, R.id.timetable_left, "field 'timetableLeft'", ImageView.class);
        viewTimetableLeft = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // again, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.timetable_right, "field 'timetableRight' and method 'onViewClicked'");
        target.timetableRight = Utils.castView(view, R.id.timetable_right, "field 'timetableRight'", ImageView.class);
        viewTimetableRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131298004, "field 'mRecyclerView'", RecyclerView.class);
        target.miui10Calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar, "field 'miui10Calendar'", Miui10Calendar.class);
        // This view is bound only for its click; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.timetable_today, "method 'onViewClicked'");
        viewTimetableToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        StudentScheduleFragment target = this.target;
        // Clearing target first makes any later unbind call return here instead of touching views
        // whose references are already gone.
        if (target == null) return;
        this.target = null;

        target.timetableLeft = null;
        target.txtMonth = null;
        target.timetableRight = null;
        target.statusBarView = null;
        target.mRecyclerView = null;
        target.miui10Calendar = null;

        viewTimetableLeft.setOnClickListener(null);
        viewTimetableLeft = null;
        viewTimetableRight.setOnClickListener(null);
        viewTimetableRight = null;
        viewTimetableToday.setOnClickListener(null);
        viewTimetableToday = null;
    }
}
