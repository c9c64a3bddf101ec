/*
 * Robolectric tests of the teacher's timetable tab: the days marked on the calendar, the chosen
 * day's course list, and the cancel, materials and enter actions on a course. Before each test,
 * coursesAroundNow clears earlier recorded calls and moves courses 301, 302 and 303 to 3 hours
 * ago, 5 minutes ahead and 3 hours ahead. setTimes clamps each start into today, so all three fall
 * on the current date. Every test opens the screen through openTimetable, which waits for the
 * day's course list and the marked-days request. It then reads rows by adapter position and checks
 * the extras of the screen each tap opens, the dialogs, and the toasts. A tall screen qualifier
 * keeps every row of the list laid out.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherJobsSupport.countCalls;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.findInWindows;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.findText;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.lastCall;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CountDownNewActivity;
import com.mivorix.mechanism.activity.teacher.CancelCourseActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;
import com.necer.calendar.Miui10Calendar;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** B4: the teacher's timetable — marked days, the day's courses, and cancel / materials / enter on a course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherTimetableJobsTest {
    /**
     * DAY matches the date field sent with the course-list request, STAMP the stored course times,
     * and CLOCK the time shown on a row.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat CLOCK = new SimpleDateFormat("HH:mm");

    /**
     * Captured once per test after the midnight wait, so every time computed in the test shares
     * one reference point.
     */
    private Date now;

    @Before
    public void coursesAroundNow() throws Exception {
        // Runs before openTimetable, so countCalls and lastCall only see requests from this test.
        TeacherJobsSupport.forgetEarlierCalls();
        // the teacher's courses of the day, moved around the present: one ended, one starting in 5 minutes,
        // one later (陈雅琴's violin class with 刘一诺, given to 李明 here); all three start today, so
        // within 13 minutes of midnight the test waits for the next day
        long dayLeft = new LocalDate().plusDays(1).toDate().getTime() - System.currentTimeMillis();
        // At 23:50, dayLeft is 10 minutes, so the test sleeps 10 minutes and 1 second and starts
        // just after midnight.
        if (dayLeft < 13 * 60000L) Thread.sleep(dayLeft + 1000);
        now = new Date();
        // The 303 assignment matches the existing note: course 303 is given to this teacher.
        AppHost.backend().course(303).put("teacher_id", 1001);
        setTimes(AppHost.backend().course(301), -3 * 60);
        setTimes(AppHost.backend().course(302), 5);
        setTimes(AppHost.backend().course(303), 3 * 60);
    }

    @Test
    public void timetableMarksDaysListsTodayAndEntersTheComingCourse() {
        // The remark on course 302 holds quotes and a line break, and the list must still load and
        // show the row.
        AppHost.backend().course(302).put("remark", "带上\"小汤1\"\n和节拍器"); // quotes and a line break in a remark
        Activity main = openTimetable();
        BackendStandIn.Call day = lastCall("/api/v2/membercourse/getCourseList");
        assertEquals("2", day.fields.get("type"));
        // The first load asks for today's courses with type 2.
        assertEquals(DAY.format(now), day.fields.get("date"));
        assertEquals("2", lastCall("/api/v1/membercourse/courseTime").fields.get("type"));
        Miui10Calendar calendar = main.findViewById(R.id.miui10Calendar);
        // The calendar painter's private pointList holds the marked days. It must equal the two
        // fixed days and today, in that order.
        List<LocalDate> marks = ReflectionHelpers.getField(calendar.getCalendarPainter(), "pointList");
        assertEquals(Arrays.asList(new LocalDate(BackendStandIn.day("2026-12-12")), new LocalDate(BackendStandIn.day("2026-12-14")),
                new LocalDate(now)), marks);

        View coming = row(main, 1);
        assertEquals("王小雨学生", text(coming, R.id.tv_name));
        // The row shows the start time at minute precision, truncated the same way as
        // minutesFromNow.
        assertEquals(CLOCK.format(minutesFromNow(5)), text(coming, R.id.type));
        assertEquals("45分钟 · 钢琴课程", text(coming, R.id.tv_course));
        // The hint depends on the start: the past course has ended, the course 5 minutes away is
        // about to start, and the one 3 hours away is waiting.
        assertEquals("即将开始", text(coming, R.id.tv_hint));
        assertEquals("课程已结束", text(row(main, 0), R.id.tv_hint));
        assertEquals("等待上课", text(row(main, 2), R.id.tv_hint));

        // Overlay permission is granted first, so entering goes straight to the countdown.
        ShadowSettings.setCanDrawOverlays(true);
        tap(coming.findViewById(R.id.tv_hint));
        Activity countDown = AppHost.run(500);
        assertTrue(countDown instanceof CountDownNewActivity);
        Intent sent = countDown.getIntent();
        // The countdown receives the longer course id and a room id built from it, unlike the
        // cancel form, which receives the short id.
        assertEquals("202612151900302", sent.getStringExtra("courseId"));
        assertEquals("room202612151900302", sent.getStringExtra("roomId"));
        assertEquals("王小雨", sent.getStringExtra("studentName"));
        assertEquals("S2001", sent.getStringExtra("studentId"));
        assertEquals("T1001", sent.getStringExtra("teacherId"));
        assertEquals("2001", sent.getStringExtra("recipientUserStudentId"));
        assertEquals("钢琴", sent.getStringExtra("courseType"));
        assertEquals("111", sent.getStringExtra("type"));
    }

    @Test
    public void cancellingACourseAsksFirstAndOpensTheCancelFormWithReasons() {
        Activity main = openTimetable();
        // Cancelling asks for confirmation first; only tapping the confirm button leads on.
        tap(row(main, 1).findViewById(R.id.txt_cancel));
        assertNotNull(findInWindows("确定取消课程？"));
        tap("确定");
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof CancelCourseActivity, 3000));
        // After confirming, a course inquiry is sent with the long course id and type 2 before the
        // cancel form opens.
        BackendStandIn.Call inquiry = lastCall("/api/v1/membercourse/courseInquiry");
        assertEquals("202612151900302", inquiry.fields.get("courseid"));
        assertEquals("2", inquiry.fields.get("type"));
        Intent sent = AppHost.top().getIntent();
        assertEquals("302", sent.getStringExtra("courseId"));
        assertEquals("钢琴", sent.getStringExtra("course_name"));
        assertEquals(STAMP.format(minutesFromNow(5)), sent.getStringExtra("start_time"));
        // The form is handed the notice text and the list of cancel reasons, in the order
        // asserted.
        assertEquals("距离上课不足24小时，取消将扣除30%课时费", sent.getStringExtra("time"));
        assertEquals(Arrays.asList("时间冲突", "身体不适", "网络问题", "其他原因"), sent.getStringArrayListExtra("cause"));
    }

    @Test
    public void materialsOpenForTheTappedCourse() {
        Activity main = openTimetable();
        tap(row(main, 2).findViewById(R.id.btn_next));
        Activity annex = AppHost.top();
        assertTrue(annex instanceof PreClassAnnexActivity);
        Intent sent = annex.getIntent();
        // The materials screen receives the course id, store id, the student's name as title and
        // state 1.
        assertEquals("202612152030303", sent.getStringExtra("courseId"));
        assertEquals("1", sent.getStringExtra("storeid"));
        assertEquals("刘一诺", sent.getStringExtra("title"));
        assertEquals(1, sent.getIntExtra("state", 0));
    }

    @Test
    public void enteringWithoutOverlayPermissionIsRefusedAndLaterCoursesCannotBeEntered() {
        Activity main = openTimetable();
        // a later course (up to three hours away): its hint is not a button
        tap(row(main, 2).findViewById(R.id.tv_hint));
        // The top screen is still the timetable, so nothing was launched.
        assertSame(main, AppHost.top());

        // Without overlay permission, the coming course's hint shows a permission dialog instead
        // of entering.
        ShadowSettings.setCanDrawOverlays(false);
        tap(row(main, 1).findViewById(R.id.tv_hint));
        assertNotNull(findInWindows("当前无权悬浮窗权限，请授权"));
        tap("取消");
        // Dismissing the dialog with cancel refuses entry with a toast and stays on the timetable.
        assertEquals("悬浮窗未授权，不能进入课堂，请授权!!!", ShadowToast.getTextOfLatestToast());
        assertSame(main, AppHost.top());
    }

    @Test
    public void tappingAnotherDayLoadsItsCoursesAndAnEmptyDayShowsNone() {
        Activity main = openTimetable();
        LocalDate tomorrow = new LocalDate(now).plusDays(1);
        // The grid position is counted from the first of the current month.
        tapDay(main.findViewById(R.id.miui10Calendar), new LocalDate(now).withDayOfMonth(1), tomorrow);
        // A count of 2 means the opening load plus the one triggered by the tap on tomorrow.
        assertTrue(AppHost.waitFor(() -> countCalls("/api/v2/membercourse/getCourseList") == 2, 3000));
        AppHost.run(300);
        assertEquals(tomorrow.toString(), lastCall("/api/v2/membercourse/getCourseList").fields.get("date"));
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // All three courses start today, so tomorrow's list is empty and the coming course's row
        // is gone.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertNull(findText(main, "王小雨学生"));
    }

    // ---- helpers ----

    private Date minutesFromNow(int minutes) {
        // Truncates now to the whole minute before adding. At 10:07:42, minutesFromNow(5) gives
        // 10:12:00.
        return new Date(now.getTime() / 60000 * 60000 + minutes * 60000L);
    }

    /** Moves a course to minutes from now, its start kept within today. */
    private void setTimes(JSONObject course, int minutes) {
        // today is local midnight of the test's date, and at is the unclamped start time.
        long today = new LocalDate(now).toDate().getTime(), at = minutesFromNow(minutes).getTime();
        // Clamps the start to between 00:00 and 23:59 of today and shifts minutes by the
        // difference. At 01:30, -180 gives yesterday 22:30, which is clamped to 00:00, so minutes
        // becomes -90.
        minutes += (int) ((Math.min(Math.max(at, today), today + (24 * 60 - 1) * 60000L) - at) / 60000);
        course.put("coursestarttime", STAMP.format(minutesFromNow(minutes)));
        // Every course lasts 45 minutes from its clamped start.
        course.put("courseendtime", STAMP.format(minutesFromNow(minutes + 45)));
    }

    /** A first entry that still has to ask for one permission opens one countdown once it is granted. */
    @Test
    public void enteringAfterTheMissingPermissionIsGrantedOpensOneCountdown() {
        Activity main = openTimetable();
        // openTimetable granted the basic permission group; revoking this one leaves exactly one
        // permission to request on entry.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        int before = countCalls("/api/v1/membercourse/courseCountDown");
        tap(row(main, 1).findViewById(R.id.tv_hint));
        // The permission dialog's authorize button makes the activity request the missing
        // permission.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.authorize));
        AppHost.run(300);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The recorded request must name only READ_PHONE_STATE.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code and the permissions from that request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.run(500);
        // Exactly one new countdown request follows the grant.
        assertEquals(before + 1, countCalls("/api/v1/membercourse/courseCountDown"));
    }

    private static Activity openTimetable() {
        AppHost.session("teacher");
        // Granting the app's basic permission group up front keeps the open itself free of
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.BASIC_PERMISSIONS_GROUP);
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        AppHost.run(300);
        tap(main.findViewById(R.id.navigation_course_schedule));
        // Both requests must have happened: the day's course list and the marked days.
        assertTrue(AppHost.waitFor(() -> lastCall("/api/v2/membercourse/getCourseList") != null
                && lastCall("/api/v1/membercourse/courseTime") != null, 3000));
        // The extra 500 ms lets the list bind its rows before row() looks them up.
        AppHost.run(500);
        return main;
    }

    private static View row(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the tall
        // screen from the class's qualifiers keeps all three rows laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger tap on a day's cell of the shown month (6 rows of 7, from the Sunday before its first day). */
    private static void tapDay(Miui10Calendar calendar, LocalDate first, LocalDate date) {
        View month = calendar.getChildAt(0);
        // Joda numbers Monday 1 through Sunday 7, so % 7 is the number of days back to the
        // previous Sunday, and 0 when the first is itself a Sunday. If the first is a Tuesday, the
        // grid starts two days earlier.
        LocalDate gridStart = first.minusDays(first.getDayOfWeek() % 7);
        // With that Tuesday start, the 16th is cell 17, which is row 2, column 3.
        int cell = org.joda.time.Days.daysBetween(gridStart, date).getDays();
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        // Both coordinates aim at the centre of the cell in a 7-wide, 6-tall grid over the month
        // view's size.
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6f;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the calendar time to handle the tap and start loading the new day.
        AppHost.run(300);
    }
}
