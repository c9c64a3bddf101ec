package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.CancelCourseActivity;
import com.mivorix.mechanism.activity.teacher.CourseDetailsActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C9: a student cancels a course from the schedule with a reason and sees the result the server recorded. */
@RunWith(RobolectricTestRunner.class)
public class StudentCancelCourseTest {

    /** The reasons come from the inquiry; the chosen one is sent as the student's and the result screen shows the answer. */
    @Test
    public void cancelWithReasonShowsResult() {
        CancelCourseActivity cancel = openCancel();
        assertEquals("距离上课不足24小时，取消将扣除30%课时费", ((TextView) cancel.findViewById(R.id.m_tips)).getText().toString());
        RecyclerView reasons = cancel.findViewById(R.id.m_recyclerView);
        assertEquals(5, reasons.getAdapter().getItemCount());
        assertEquals("其他", ((TextView) rowView(reasons, 4).findViewById(R.id.txt_reason)).getText().toString());
        tapRow(reasons, 3); // a server reason that merely starts like the appended "其他" needs no remark
        int from = requestCount();
        tap(cancel.findViewById(R.id.clean_course_submit));
        BackendStandIn.Call sent = request(from, "/api/v2/membercourse/resetcourse");
        assertEquals("其他原因", sent.fields.get("cancel_type"));
        assertEquals("其他原因", sent.fields.get("remark"));
        assertEquals("302", sent.fields.get("courseid"));
        assertEquals("student", sent.fields.get("identity"));
        CourseDetailsActivity result = waitForTop(CourseDetailsActivity.class);
        assertTrue(cancel.isFinishing());
        assertEquals("取消成功", lastToast());
        assertEquals("钢琴", ((TextView) result.findViewById(2131296757)).getText().toString());
        assertEquals(BackendStandIn.day("2026-12-15 19:00-19:45"), ((TextView) result.findViewById(2131296736)).getText().toString());
        assertEquals("其他原因", ((TextView) result.findViewById(2131296746)).getText().toString());

        result.finish(); // back on the schedule, reloaded: the course is cancelled
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        assertTrue(AppHost.waitFor(() -> "课程已取消".contentEquals(((TextView) rowView(list, 1).findViewById(R.id.tv_hint)).getText()), 8000));
    }

    /** Submitting with no reason chosen is refused with its message and sends nothing. */
    @Test
    public void submitWithoutReasonAsksForOne() {
        CancelCourseActivity cancel = openCancel();
        int from = requestCount();
        tap(cancel.findViewById(R.id.clean_course_submit));
        assertEquals("请选择取消原因", lastToast());
        AppHost.run(300);
        assertTrue(AppHost.backend().calls().subList(from, requestCount()).stream()
                .noneMatch(c -> c.path.equals("/api/v2/membercourse/resetcourse")));
    }

    /** "Other" opens the remark box and needs a remark; the typed remark is what is sent. */
    @Test
    public void otherReasonNeedsRemark() {
        CancelCourseActivity cancel = openCancel();
        RecyclerView reasons = cancel.findViewById(R.id.m_recyclerView);
        View remarkBox = cancel.findViewById(R.id.clean_course_is_view);
        assertEquals(View.GONE, remarkBox.getVisibility());
        tapRow(reasons, 4);
        assertEquals(View.VISIBLE, remarkBox.getVisibility());
        tap(cancel.findViewById(R.id.clean_course_submit));
        assertEquals("请填写取消原因", lastToast());

        ((EditText) cancel.findViewById(R.id.clean_course_input_reason)).setText("临时出差");
        assertEquals("4/100", ((TextView) cancel.findViewById(R.id.m_txtNums)).getText().toString());
        int from = requestCount();
        tap(cancel.findViewById(R.id.clean_course_submit));
        BackendStandIn.Call sent = request(from, "/api/v2/membercourse/resetcourse");
        assertEquals("其他", sent.fields.get("cancel_type"));
        assertEquals("临时出差", sent.fields.get("remark"));
    }

    /** The schedule's cancel on the 19:00 course, confirmed: the inquiry's reasons open the screen. */
    private static StudentMainActivity main;

    private static CancelCourseActivity openCancel() {
        main = studentMain();
        tap(main.findViewById(R.id.tab_schedule));
        RecyclerView courses = main.findViewById(R.id.mRecyclerView);
        assertTrue(AppHost.waitFor(() -> courses.getAdapter().getItemCount() >= 3, 8000));
        tap(rowView(courses, 1).findViewById(R.id.txt_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消课程？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        int from = requestCount();
        tap(confirm.findViewById(R.id.tv_sure));
        BackendStandIn.Call inquiry = request(from, "/api/v1/membercourse/courseInquiry");
        assertEquals("202612151900302", inquiry.fields.get("courseid"));
        assertEquals("1", inquiry.fields.get("type"));
        return waitForTop(CancelCourseActivity.class);
    }
}
