/*
 * Checks the institution's timetable tab. Before each test, setUp signs in, opens the main screen,
 * selects the navigation item with the plan id, which shows the schedule fragment, and keeps that
 * page and its recycler. Typing in the search field sends a search request on its own, so the
 * tests mark the call count, set the text and wait for that request before reading rows. The tests
 * search, cancel a course and change another's teacher through the chooser screen. They also check
 * the refusals for a finished course and for no teacher picked, and export the timetable by mail.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.ChooiceTeacherActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDownloadActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionScheduleFragment;
import com.mivorix.mechanism.view.ConfirmationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D5: the institution's timetable tab: search, cancel a course, change its teacher. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionScheduleTest {
    private InstitutionMainActivity main;
    private View page;
    private RecyclerView list;

    @Before
    public void openTimetableTab() throws Exception {
        signIn();
        main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_plan);
        AppHost.run(300);
        page = page(main, InstitutionScheduleFragment.class).getView();
        list = page.findViewById(R.id.recycler_view);
    }

    @Test
    public void searchCancelAndChangeTeacher() {
        // The adapter count includes one footer row, so six courses give seven.
        assertEquals(6 + 1, rows(list)); // the store's six courses and the footer
        int mark = mark();
        ((EditText) page.findViewById(R.id.txt_search)).setText("李明");
        BackendStandIn.Call search = request(mark, "/api/v1/membercourse/search");
        assertEquals("李明", search.fields.get("search"));
        assertEquals("1", search.fields.get("storeid"));
        // A fresh search starts from page 1.
        assertEquals("1", search.fields.get("page"));
        assertEquals(4 + 1, rows(list)); // 李明's, the latest first

        View first = row(list, 0);
        assertEquals("未上课", shown(first, R.id.state));
        mark = mark();
        tap(first.findViewById(R.id.content_cancel));
        // Cancel asks for confirmation first, and only the sure button sends the reset call, sent
        // with identity store.
        tap(dialog(ConfirmationDialog.class).findViewById(R.id.tv_sure));
        BackendStandIn.Call cancel = request(mark, "/api/v2/membercourse/resetcourse");
        assertEquals("302", cancel.fields.get("courseid"));
        assertEquals("store", cancel.fields.get("identity"));
        toast("取消成功");
        // The row shows cancelled right away; the final search below confirms the change held on
        // the backend.
        assertEquals("已取消", shown(row(list, 0), R.id.state));

        mark = mark();
        ((EditText) page.findViewById(R.id.txt_search)).setText("陈雅琴");
        request(mark, "/api/v1/membercourse/search");
        View second = row(list, 0);
        assertEquals("陈雅琴", shown(second, R.id.teacher_name));
        tap(second.findViewById(R.id.change_teacher));
        // Runs 800 ms so the chooser activity started by the tap is the one returned.
        Activity chooser = AppHost.run(800);
        assertTrue(chooser instanceof ChooiceTeacherActivity);
        RecyclerView teachers = chooser.findViewById(R.id.recycler_view);
        tap(row(teachers, 0)); // 李明
        mark = mark();
        tap(chooser.findViewById(R.id.right));
        BackendStandIn.Call replace = request(mark, "/api/v2/membercourse/replaceTeacher");
        assertEquals("202612152030303", replace.fields.get("courseid"));
        assertEquals("1001", replace.fields.get("teacher_id"));
        assertEquals("1", replace.fields.get("storeid"));
        toast("更换成功");
        // Calls this class's own returnResult, which finishes the chooser so its result reaches
        // the main screen.
        returnResult(chooser, main);
        // The row shows the new teacher before any new search is made.
        assertEquals("李明", shown(row(list, 0), R.id.teacher_name));

        mark = mark();
        ((EditText) page.findViewById(R.id.txt_search)).setText("李明"); // reloaded: the course is 李明's now
        request(mark, "/api/v1/membercourse/search");
        assertEquals("李明", shown(row(list, 0), R.id.teacher_name));
        // After the reload the cancelled course sits second, behind the course moved to this
        // teacher.
        assertEquals("已取消", shown(row(list, 1), R.id.state));
    }

    @Test
    public void finishedCourseIsNotCancelledAndTeacherChoiceIsRequired() {
        int mark = mark();
        tap(row(list, 2).findViewById(R.id.content_cancel)); // a course already taught
        toast("该课程已经完成了哦");
        assertFalse(requested(mark, "/api/v2/membercourse/resetcourse"));
        // The latest dialog may be of any class or already closed; this fails only when a
        // confirmation dialog is both the latest and showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmationDialog
                && ShadowDialog.getLatestDialog().isShowing());

        tap(row(list, 0).findViewById(R.id.change_teacher));
        Activity chooser = AppHost.run(800);
        tap(chooser.findViewById(R.id.right)); // no teacher picked
        toast("请选择老师");
        // The same mark covers both refusals, so neither request may appear after it.
        assertFalse(requested(mark, "/api/v2/membercourse/replaceTeacher"));
    }

    /**
     * The page's right button opens the same download screen as the records test, titled here for
     * the timetable. With a name filled in, the export goes to courseSend and sends the name as
     * search.
     */
    @Test
    public void timetableIsExportedByMail() {
        tap(page.findViewById(R.id.right));
        Activity download = AppHost.run(500);
        assertTrue(download instanceof InstitutionClassNoteDownloadActivity);
        assertEquals("课程表下载", shown(download.getWindow().getDecorView(), R.id.title));
        ((EditText) download.findViewById(R.id.edt_name)).setText("李明");
        ((EditText) download.findViewById(R.id.input_email)).setText("office@xinghai.example");
        int mark = mark();
        tap(download.findViewById(R.id.submit));
        BackendStandIn.Call mail = request(mark, "/api/v1/mail/courseSend");
        assertEquals("李明", mail.fields.get("search"));
        assertEquals("1", mail.fields.get("storeid"));
        assertEquals("office@xinghai.example", mail.fields.get("email"));
        toast("发送成功!");
    }

    /** The user leaves the chooser; its result goes back to the screen that asked for it. */
    static void returnResult(Activity child, Activity parent) {
        // This class's own method is used over the statically imported one with the same parameter
        // types. Unlike that one, which only runs the clock, it finishes the child first, then
        // runs 300 ms so the parent handles the result.
        child.finish();
        AppHost.run(300);
    }
}
