/*
 * Checks the student's home and schedule tabs by starting the main screen, tapping views and
 * reading rows through the shared helpers. Each test matches both what is drawn and the requests
 * the app sent to the scripted backend. To check a request, a test first records requestCount() as
 * a mark, then acts, then asks request(from, path) for the newest matching call after that mark,
 * so earlier traffic such as the start-up loads cannot satisfy it. Rows are read through rowView,
 * which lays the list out first, and only after the adapter count has been waited for.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C1 student home and C2 student schedule, from the student's main screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeScheduleTest {

    /** C1: the home lists the stand-in's articles under the shortcuts, and the shortcut opens the institutions. */
    @Test
    public void homeShowsArticlesAndShortcutOpensInstitutions() {
        // Marked before the main screen starts, so the banner and article loads it sends on
        // opening fall after the mark.
        int from = requestCount();
        StudentMainActivity main = studentMain();
        assertEquals("18,19,21", request(from, "/api/v1/getbanners").fields.get("banner_type"));
        request(from, "/api/v1/articles/newlist");
        RecyclerView home = homeList(main);
        // The home is read only once it holds seven rows: row 6 holds the nested article list and
        // row 1 the nested shortcut list, each with its own recycler_view.
        assertTrue(AppHost.waitFor(() -> home.getAdapter().getItemCount() == 7, 8000));
        RecyclerView articles = (RecyclerView) rowView(home, 6).findViewById(R.id.recycler_view);
        assertNotNull(findText(rowView(articles, 0), "星海音乐冬季音乐会圆满落幕"));
        assertEquals(3, articles.getAdapter().getItemCount());

        // The third shortcut (index 2) is the one expected to open the institutions screen.
        RecyclerView shortcuts = (RecyclerView) rowView(home, 1).findViewById(R.id.recycler_view);
        tapRow(shortcuts, 2);
        waitForTop(LearningInstitutionsActivity.class);
    }

    /** C1: the notice the stand-in holds pops up over the home a moment after it opens. */
    @Test
    public void homeShowsLatestNotice() {
        studentMain();
        // Advances the app's clock so the delayed notice popup gets its turn before the wait
        // starts polling for it.
        AppHost.run(2000);
        assertTrue(AppHost.waitFor(() -> findNoticeTitle() != null, 5000));
    }

    /** C2: the schedule lists the day's courses; the next-month arrow loads the first day of that month. */
    @Test
    public void scheduleListsCoursesAndFollowsCalendar() {
        StudentMainActivity main = studentMain();
        // Marked after start-up, so the course requests checked below come from the tab switch.
        int from = requestCount();
        tap(main.findViewById(R.id.tab_schedule));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("1", request(from, "/api/v1/membercourse/courseTime").fields.get("type"));
        // Today's date in the same yyyy-MM-dd form that the request's date field carries.
        String today = new LocalDate().toString("yyyy-MM-dd");
        assertEquals(today, request(from, "/api/v2/membercourse/getCourseList").fields.get("date"));
        RecyclerView courses = scheduleList(main);
        assertTrue(AppHost.waitFor(() -> courses.getAdapter().getItemCount() >= 3, 8000));
        TextView name = rowView(courses, 1).findViewById(R.id.tv_name);
        assertEquals("李明老师", name.getText().toString());
        assertEquals("45分钟 · 钢琴课程", ((TextView) rowView(courses, 1).findViewById(R.id.tv_course)).getText().toString());

        int tapped = requestCount();
        tap(main.findViewById(R.id.timetable_right));
        // Day 1 of next month: any day in one month gives the first of the following month, and a
        // December day rolls into January of the next year.
        String next = new LocalDate().plusMonths(1).withDayOfMonth(1).toString("yyyy-MM-dd");
        // The countdown's own reloads of the selected day may come in between.
        assertTrue(AppHost.waitFor(() -> AppHost.backend().calls().subList(tapped, requestCount()).stream().anyMatch(c ->
                c.path.equals("/api/v2/membercourse/getCourseList") && next.equals(c.fields.get("date"))), 8000));
        assertEquals(new LocalDate().plusMonths(1).toString("yyyy年MM月"), ((TextView) main.findViewById(R.id.txt_month)).getText().toString());
    }

    /** C2 actions: a course's cancel asks first (declining sends nothing; C9 goes on); its materials button opens them. */
    @Test
    public void scheduleRowActionsOpenCancelAndMaterials() {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_schedule));
        RecyclerView courses = scheduleList(main);
        assertTrue(AppHost.waitFor(() -> courses.getAdapter().getItemCount() >= 3, 8000));

        // Opens the cancel confirmation for row 1, which then becomes the latest dialog
        // Robolectric recorded.
        tap(rowView(courses, 1).findViewById(R.id.txt_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消课程？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Marked after the dialog opens, so only traffic caused by declining is scanned.
        int from = requestCount();
        tap(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        // Gives any request the decline might post 300 ms to go out before the check.
        AppHost.run(300);
        assertTrue(AppHost.backend().calls().subList(from, requestCount()).stream()
                .noneMatch(c -> c.path.equals("/api/v1/membercourse/courseInquiry")));

        tap(rowView(courses, 1).findViewById(R.id.btn_next));
        PreClassAnnexActivity annex = waitForTop(PreClassAnnexActivity.class);
        assertEquals("202612151900302", annex.getIntent().getStringExtra("courseId"));
    }

    private static RecyclerView homeList(StudentMainActivity main) {
        // Several lists share the id recycler_view, including the shortcut and article lists
        // nested inside home rows. The depth-first search therefore keeps only the one whose
        // parent is a SmartRefreshLayout.
        return (RecyclerView) find(main.findViewById(R.id.viewpager),
                v -> v.getId() == R.id.recycler_view && v.getParent() instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout);
    }

    private static RecyclerView scheduleList(StudentMainActivity main) {
        return (RecyclerView) main.findViewById(R.id.mRecyclerView);
    }

    private static TextView findNoticeTitle() {
        // Returns null while no popup exists or the latest one is hidden, so the wait keeps
        // polling until the notice window is showing and carries the title text.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : findText(popup.getContentView(), "元旦放假通知");
    }
}
