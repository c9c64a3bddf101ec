package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.ChooiceStudentActivity;
import com.mivorix.mechanism.activity.institution.ChooiceTeacherActivity;
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeResultActivity;
import com.mivorix.mechanism.activity.institution.InstitutionSplanDetailsActivity;
import com.mivorix.mechanism.activity.institution.PayActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionPlanFragment;
import com.mivorix.mechanism.fragment.institu.InstitutionScheduleFragment;
import com.mivorix.mechanism.view.dialog.ArrangeCourseTimeDialog;
import com.mivorix.mechanism.view.dialog.CalendarDialog;
import com.mivorix.mechanism.view.dialog.CourseTimeConflictDialog;
import com.mivorix.mechanism.view.dialog.TeacherAutoDialog;
import com.weigan.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** D3: arrange a student's weekly lessons, check them for clashes, preview the plan and pay it. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionArrangeTest {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private InstitutionMainActivity main;
    private CourseArrangementActivity arrange;

    @Before
    public void openArrangement() throws Exception {
        // The session is set up before the main screen opens, since the screen loads its pages for
        // whoever is signed in.
        signIn();
        main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_schedule);
        AppHost.run(300);
        tap(page(main, InstitutionPlanFragment.class).getView().findViewById(R.id.right));
        // The right-hand control on the plan page opens the arrangement screen; after running,
        // run's returned activity is cast to it.
        arrange = (CourseArrangementActivity) AppHost.run(600);
    }

    @Test
    public void weeklyLessonsArePreviewedAndPaidFromBalance() {
        fillArrangement("3");
        // Three hours of 50 minutes are 150 minutes, which covers three 45-minute Wednesday
        // lessons: the first lesson plus two more weeks.
        LocalDate end = firstLesson().toLocalDate().plusWeeks(2); // 150 minutes hold three 45-minute lessons
        // Three 45-minute lessons are 135 minutes, and 135 / 50 gives the 2.7 hours shown.
        assertEquals("2.7课时", shown(arrange.getWindow().getDecorView(), R.id.actual_nums));
        assertEquals("3节", shown(arrange.getWindow().getDecorView(), R.id.total_course));
        // The end date is based on firstLesson, which skips to next week if this Wednesday's 19:30
        // has passed, while start_date is still today.
        assertEquals(end.toString(), shown(arrange.getWindow().getDecorView(), R.id.end_time));

        int mark = mark();
        tap(arrange.findViewById(R.id.next));
        BackendStandIn.Call check = request(mark, "/api/v2/membercourse/check");
        assertEquals("2003", check.fields.get("student_id"));
        assertEquals("1002", check.fields.get("teacher_id"));
        assertEquals("11", check.fields.get("c_id"));
        assertEquals("3", check.fields.get("student_hour"));
        assertEquals(LocalDate.now().toString(), check.fields.get("start_date"));
        // Both sides are parsed as JSON, so the comparison does not depend on key order or spacing
        // in the sent string.
        assertEquals(JSON.parseArray("[{\"course_minute\":\"45\",\"start_time\":\"19:30:00\",\"week_day\":\"3\"}]"),
                JSON.parseArray(check.fields.get("plan_time")));

        Activity preview = AppHost.run(800);
        assertTrue(preview instanceof InstitutionSplanDetailsActivity);
        BackendStandIn.Call before = request(mark, "/api/v2/beforeplan");
        // The preview request carries exactly the same fields as the clash check, so any field
        // added to one must be sent to both.
        assertEquals(check.fields, before.fields);
        View root = preview.getWindow().getDecorView();
        assertEquals("刘一诺", shown(root, R.id.student_name));
        assertEquals("¥540.00", shown(root, R.id.total_money)); // 135 minutes at 陈雅琴's 200 an hour of 50
        assertEquals("400.0元/100分钟", shown(root, R.id.single_price));

        tap(preview.findViewById(R.id.go_pay));
        Activity pay = AppHost.run(800);
        assertTrue(pay instanceof PayActivity);
        assertEquals("540.00", shown(pay.getWindow().getDecorView(), R.id.pay_money));
        tap(pay.findViewById(R.id.balance_pay));
        // The mark is taken again so the add and pay requests can only match this payment, not
        // earlier traffic.
        mark = mark();
        tap(pay.findViewById(R.id.click_pay));
        // The plan is created with the same fields as the check before it is paid.
        assertEquals(check.fields, request(mark, "/api/v2/addplan").fields);
        BackendStandIn.Call paid = request(mark, "/api/v2/planpay");
        assertEquals("PL" + LocalDate.now().toString().replace("-", "") + "603", paid.fields.get("plan_no"));
        assertEquals("603", paid.fields.get("plan_id"));
        assertEquals("YE", paid.fields.get("pay_type"));
        toast("支付成功");
        Activity result = AppHost.run(500);
        assertTrue(result instanceof InstitutionRechargeResultActivity);

        tap(result.findViewById(R.id.look)); // the plans, reloaded
        RecyclerView plans = page((InstitutionMainActivity) AppHost.run(800), InstitutionPlanFragment.class).getView()
                .findViewById(R.id.common_recycler);
        // The new plan is the third row, index 2, and it shows as paid with the previewed amount.
        assertEquals(3, rows(plans));
        assertEquals("已支付", shown(row(plans, 2), R.id.tv_status));
        assertEquals("540.00", shown(row(plans, 2), R.id.tv_pay_amount));

        InstitutionMainActivity again = (InstitutionMainActivity) AppHost.top(); // its lessons are in the timetable
        ((BottomNavigationView) again.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_plan);
        AppHost.run(300);
        View timetable = page(again, InstitutionScheduleFragment.class).getView();
        mark = mark();
        ((EditText) timetable.findViewById(R.id.txt_search)).setText("刘一诺");
        // The search is sent as the text changes; waiting for its request means the row count
        // below is read after the results arrive.
        request(mark, "/api/v1/membercourse/search");
        assertEquals(3 + 2 + 1, rows(timetable.findViewById(R.id.recycler_view))); // the three, 刘一诺's two before, the footer
    }

    @Test
    public void clashesAreListedAndNoPlanIsMade() {
        // A 45-minute lesson from 19:00 overlaps the planned 19:30 lesson by 15 minutes on the
        // same first Wednesday.
        LocalDateTime booked = firstLesson().minusMinutes(30); // 刘一诺 has piano with 李明 from 19:00 that Wednesday
        JSONObject course = JSON.parseObject("{\"id\":9001,\"courseid\":\"9001\",\"userid\":2003,\"teacher_id\":1001,"
                + "\"storeid\":1,\"c_name\":\"钢琴\",\"state\":1,\"cancel_state\":0}");
        course.put("coursestarttime", booked.format(TIME));
        course.put("courseendtime", booked.plusMinutes(45).format(TIME));
        AppHost.backend().table("courses").add(course);
        fillArrangement("3");
        int mark = mark();
        tap(arrange.findViewById(R.id.next));
        request(mark, "/api/v2/membercourse/check");
        CourseTimeConflictDialog clash = dialog(CourseTimeConflictDialog.class);
        assertEquals(View.VISIBLE, clash.findViewById(R.id.conflic_time_student).getVisibility());
        assertEquals(View.GONE, clash.findViewById(R.id.conflic_time_teacher).getVisibility()); // 陈雅琴 is free then
        assertNotNull(findText(clash.findViewById(R.id.conflic_linear), booked.toLocalDate() + " 19:00-19:45 钢琴"));
        // A clash must stop the flow before the preview request and the preview screen.
        assertFalse(requested(mark, "/api/v2/beforeplan"));
        assertFalse(AppHost.top() instanceof InstitutionSplanDetailsActivity);
        View close = clash.findViewById(R.id.img_close); // a finger on the word 关闭 closes it
        // The close control must be visible and have a size, or a touch at the word's position
        // could not reach it.
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        int[] at = new int[2];
        // A touch at the word's window position, 5 pixels in, checks that the close control
        // actually covers the word, which performClick would skip.
        text(clash.getWindow().getDecorView(), "关闭").getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        AppHost.touch(clash, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        AppHost.touch(clash, now, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        assertFalse(clash.isShowing());
    }

    @Test
    public void incompleteOrWrongHoursAreRefused() {
        int mark = mark();
        tap(arrange.findViewById(R.id.next));
        // With nothing chosen, the student is the first thing asked for.
        toast("请选择学生");

        ((EditText) arrange.findViewById(R.id.edt_course_nums)).setText("1.3");
        // The hour count is checked as it is typed: 1.3 is refused without pressing next.
        toast("请输入正确课时数");

        fillArrangement("25"); // the student has 20 hours left
        tap(arrange.findViewById(R.id.next));
        toast("输入的课时数超过学生现有课时数，请检查！");
        // None of the refusals above may reach the clash check.
        assertFalse(requested(mark, "/api/v2/membercourse/check"));

        RecyclerView times = arrange.findViewById(R.id.recycler_view); // a lone time's control adds one; a row's removes it
        tap(row(times, 0).findViewById(R.id.sub));
        assertEquals(2, times.getAdapter().getItemCount());
        tap(row(times, 1).findViewById(R.id.sub));
        assertEquals(1, times.getAdapter().getItemCount());
    }

    /** Student 刘一诺 (20 hours), teacher 陈雅琴, piano, Wednesdays 19:30 for 45 minutes from today. */
    private void fillArrangement(String hours) {
        // Fills the form in screen order: student, teacher, course type, one weekly time with its
        // duration, start date, and finally the hour count.
        tap(arrange.findViewById(R.id.ll_student));
        Activity students = AppHost.run(800);
        assertTrue(students instanceof ChooiceStudentActivity);
        tap(row(students.findViewById(R.id.recycler_view), 2));
        // The chooser's result is handed back to the arrangement screen by the shared helper, as
        // if the chooser had finished.
        InstitutionScheduleTest.returnResult(students, arrange);
        assertEquals("20课时", shown(arrange.getWindow().getDecorView(), R.id.current_cnmus));

        tap(arrange.findViewById(R.id.ll_teacher));
        Activity teachers = AppHost.run(800);
        assertTrue(teachers instanceof ChooiceTeacherActivity);
        tap(row(teachers.findViewById(R.id.recycler_view), 1));
        // Choosing a teacher needs both the row tap and the confirm control.
        tap(teachers.findViewById(R.id.right));
        InstitutionScheduleTest.returnResult(teachers, arrange);
        assertEquals("陈雅琴", shown(arrange.getWindow().getDecorView(), R.id.teacher_name));

        tap(arrange.findViewById(R.id.ll_course_type));
        // Confirming without moving the picker takes its default course.
        tap(dialog(TeacherAutoDialog.class).findViewById(R.id.tv_dialog_affirm)); // 钢琴

        RecyclerView times = arrange.findViewById(R.id.recycler_view);
        tap(row(times, 0).findViewById(R.id.time));
        ArrangeCourseTimeDialog time = dialog(ArrangeCourseTimeDialog.class);
        ((LoopView) time.findViewById(R.id.loop_view)).setCurrentPosition(2); // 周三
        ((LoopView) time.findViewById(R.id.hour)).setCurrentPosition(10); // 19
        ((LoopView) time.findViewById(R.id.minuts)).setCurrentPosition(1); // 30
        tap(time.findViewById(R.id.dialog_affirm));
        tap(row(times, 0).findViewById(R.id.duration));
        TeacherAutoDialog duration = dialog(TeacherAutoDialog.class);
        ((LoopView) duration.findViewById(R.id.picker_view)).setCurrentPosition(1); // 标准课（45分钟）
        tap(duration.findViewById(R.id.tv_dialog_affirm));
        assertEquals("周三 19:30", shown(row(times, 0), R.id.time));

        tap(arrange.findViewById(R.id.ll_start_date));
        tap(dialog(CalendarDialog.class).findViewById(R.id.dialog_affirm)); // today
        ((EditText) arrange.findViewById(R.id.edt_course_nums)).setText(hours);
        AppHost.run(200);
    }

    /** The first Wednesday 19:30 not yet past. */
    private static LocalDateTime firstLesson() {
        // Walks forward at most six days to the next Wednesday, today included.
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek() != DayOfWeek.WEDNESDAY) {
            day = day.plusDays(1);
        }
        LocalDateTime first = LocalDateTime.of(day, LocalTime.of(19, 30));
        // On a Wednesday at 20:00, today's 19:30 has passed, so next week's lesson is returned
        // instead.
        return first.isBefore(LocalDateTime.now()) ? first.plusWeeks(1) : first;
    }
}
