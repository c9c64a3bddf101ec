/*
 * Robolectric tests cover the institution's teacher list, opened with the signed-in agency's info
 * the same way the home shortcut opens it. The @Before method signs in, opens the list and keeps
 * the activity and its RecyclerView in fields. The tests use these fields, and one test reruns the
 * method to reload them. Before each navigation a test calls mark(), then request(mark, path)
 * returns the request at that path sent after the mark, and its fields are checked. tap, dialog,
 * toast, shown, rows, row and requested come statically from InstitutionSteps.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CurriculumConditionActivity;
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.activity.institution.InstitutionCourseMessageActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTeacherActivity;
import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.RecycleViewData;
import com.mivorix.mechanism.view.dialog.RelieveDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D7: the institution's teachers: profile, weekly schedule, their courses, and letting one go. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionTeachersTest {
    /**
     * This field is reassigned whenever openTeachers runs, including when a test calls it
     * directly.
     */
    private Activity teachers;
    /**
     * This is the teacher list of the current teachers screen. It is replaced together with the
     * teachers field.
     */
    private RecyclerView list;

    @Before
    public void openTeachers() throws Exception {
        signIn();
        Bundle extras = new Bundle();
        // The extra is the JSON under "agencyInfo" in SPUtils, parsed with Gson into
        // AgencyAuthInfo, so it relies on signIn having stored that JSON.
        extras.putSerializable("agency", new Gson().fromJson(SPUtils.getInstance().getString("agencyInfo"), AgencyAuthInfo.class));
        teachers = open(InstitutionTeacherActivity.class, extras); // as the home shortcut opens it
        list = teachers.findViewById(R.id.recycler_view);
    }

    @Test
    public void teacherProfileScheduleAndCourses() {
        // The list starts with two teachers. The first row joins the name and the instrument with
        // a slash.
        assertEquals(2, rows(list));
        assertEquals("李明/钢琴", shown(row(list, 0), R.id.teacher_name));

        // A fresh mark before each screen change keeps each request lookup limited to the calls
        // that step caused.
        int mark = mark();
        tap(row(list, 0).findViewById(R.id.content));
        Activity profile = AppHost.run(800);
        assertTrue(profile instanceof TeacherCertificatedDetailsActivity);
        // The profile asks for teacher 1001's details, then shows the name from the reply.
        assertEquals("1001", request(mark, "/api/v1/thdetails").fields.get("teacher_id"));
        assertEquals("李明", shown(profile.getWindow().getDecorView(), R.id.name_value));
        assertEquals(View.VISIBLE, profile.findViewById(2131297894).getVisibility());

        mark = mark();
        tap(profile.findViewById(R.id.iv_curriculum_condition));
        Activity schedule = AppHost.run(800);
        assertTrue(schedule instanceof CurriculumConditionActivity);
        // The weekly schedule asks for teacher 1001's plans in store 1 with type "teacher".
        BackendStandIn.Call plans = request(mark, "/api/v2/getplanlists");
        assertEquals("1001", plans.fields.get("userid"));
        assertEquals("1", plans.fields.get("store_id"));
        assertEquals("teacher", plans.fields.get("type"));
        assertEquals(1, rows(schedule.findViewById(R.id.recycler_view)) - 1); // today's weekday: 王小雨 at 19:00, and the footer
        // The arrangement screen opened from the schedule comes prefilled with the same teacher.
        tap(schedule.findViewById(R.id.right)); // 继续排课 with this teacher
        Activity arrange = AppHost.run(800);
        assertTrue(arrange instanceof CourseArrangementActivity);
        assertEquals("李明", shown(arrange.getWindow().getDecorView(), R.id.teacher_name));
        // Both pushed screens are finished so the profile is back on top before its course button
        // is tapped.
        arrange.finish();
        schedule.finish();

        mark = mark();
        tap(profile.findViewById(R.id.iv_course_message));
        Activity courses = AppHost.run(800);
        assertTrue(courses instanceof InstitutionCourseMessageActivity);
        assertEquals("李明", request(mark, "/api/v1/membercourse/search").fields.get("search"));
        // The course list sits inside a RecycleViewData wrapper, and getRecyclerView exposes the
        // inner list.
        RecyclerView rows = ((RecycleViewData) courses.findViewById(2131297610)).getRecyclerView();
        mark = mark();
        // The cancel button on the first course row asks for confirmation first. Confirming sends
        // resetcourse for course 302, shows a success toast, and marks the row as cancelled.
        tap(row(rows, 0).findViewById(R.id.content_cancel));
        tap(dialog(ConfirmationDialog.class).findViewById(R.id.tv_sure));
        assertEquals("302", request(mark, "/api/v2/membercourse/resetcourse").fields.get("courseid"));
        toast("取消成功");
        assertEquals("已取消", shown(row(rows, 0), R.id.state));
    }

    /**
     * Unbinding the second teacher (1002) sends destroy with storeid 1 and type "2". For a student
     * the same path is sent with type "1". The row disappears at once, and reopening the screen
     * shows that the next load also has one teacher.
     */
    @Test
    public void teacherIsLetGoAfterConfirming() throws Exception {
        int mark = mark();
        tap(row(list, 1).findViewById(R.id.content_unbind));
        tap(dialog(RelieveDialog.class).findViewById(R.id.tv_sure));
        BackendStandIn.Call destroy = request(mark, "/api/v1/relation/destroy");
        assertEquals("1002", destroy.fields.get("userid"));
        assertEquals("1", destroy.fields.get("storeid"));
        assertEquals("2", destroy.fields.get("type"));
        assertEquals(1, rows(list));
        assertEquals("李明/钢琴", shown(row(list, 0), R.id.teacher_name));

        teachers.finish();
        // The @Before method is called directly so that list points at the reloaded screen's
        // RecyclerView.
        openTeachers(); // reloaded
        assertEquals(1, rows(list));
    }

    /**
     * The course screen is opened with the same extras the profile passes. Cancelling a course
     * that is already finished only shows a toast, and no resetcourse request follows the mark.
     */
    @Test
    public void finishedCourseOfTeacherIsNotCancelled() {
        Bundle extras = new Bundle();
        extras.putString("mAgencyId", "1");
        extras.putString("teacherName", "李明");
        Activity courses = open(InstitutionCourseMessageActivity.class, extras); // as the profile opens it
        RecyclerView rows = ((RecycleViewData) courses.findViewById(2131297610)).getRecyclerView();
        int mark = mark();
        tap(row(rows, 2).findViewById(R.id.content_cancel)); // a course already taught
        toast("该课程已经完成了哦");
        assertFalse(requested(mark, "/api/v2/membercourse/resetcourse"));
    }
}
