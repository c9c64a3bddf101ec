package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherWorkSteps.last;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.row;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CountDownActivity;
import com.mivorix.mechanism.activity.HomeActivity;
import com.mivorix.mechanism.activity.teacher.AttendClassActivity;
import com.mivorix.mechanism.activity.teacher.InformationPickActivity;
import com.mivorix.mechanism.activity.teacher.MyCourseTimeActivity;
import com.mivorix.mechanism.activity.teacher.MyInformationActivity;
import com.mivorix.mechanism.activity.teacher.ReleaseCourseActivity;
import com.mivorix.mechanism.activity.teacher.SearchInformationActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.ReleaseCourseList;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.RecycleViewData;
import com.netease.nim.musiceducation.AuthPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B16: the teacher screens only the older home opens, started with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherLegacyJobsTest {
    /**
     * Value TeacherWorkSteps.teacher returns for this test; it is passed as the first argument of
     * every last(...) look-up below.
     */
    private int mark;

    @Before
    public void teacher() {
        mark = TeacherWorkSteps.teacher(0);
        AuthPreferences.saveUserType(1); // as the teacher's home sets it
    }

    @After
    public void settle() {
        TeacherWorkSteps.settle();
    }

    @Test
    public void oldHomeLeadsTheCertifiedTeacherToPickTheInstitutionToWorkIn() throws Exception {
        for (Class<?> screen : new Class<?>[]{HomeActivity.class, InformationPickActivity.class,
                SearchInformationActivity.class, MyInformationActivity.class, AttendClassActivity.class,
                CountDownActivity.class, MyCourseTimeActivity.class, ReleaseCourseActivity.class}) {
            // getActivityInfo throws when a component is not declared in the manifest, so this
            // loop fails before any screen starts if one of the eight screens is missing.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0));
        }
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // AppHost.waitFor polls for up to 5000 ms and returns whether the condition came true, so
        // each waitFor is wrapped in assertTrue to make a timeout fail the test.
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.recycler_view) != null, 5000));
        RecyclerView identities = home.findViewById(R.id.recycler_view); // the tiles "我是老师", "机构管理"
        assertEquals(2, identities.getAdapter().getItemCount());
        assertEquals("李明", ((TextView) home.findViewById(R.id.headName)).getText().toString());
        // Tile 0 is expected to open InformationPickActivity, and the home is expected to have
        // requested the member record (member/show) along the way.
        row(identities, 0).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof InformationPickActivity, 5000));
        assertNotNull(last(mark, "/api/v1/member/show"));

        Activity pick = AppHost.top();
        RecyclerView stores = pick.findViewById(R.id.information_recycle);
        assertTrue(AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) stores.getAdapter()).getData().size() == 2, 5000));
        assertEquals("琴韵艺术学校", ((TextView) row(stores, 1).findViewById(R.id.titleTv)).getText().toString());
        // Picking row 1 is expected to store its id "2" under boundStore, open TeacherMainActivity
        // and finish the pick screen, and the next three asserts check each of these.
        row(stores, 1).performClick();
        // AppHost.run lets 300 ms pass and returns an Activity, which is taken here as the screen
        // now on top.
        Activity main = AppHost.run(300);
        assertEquals("2", SPUtils.getInstance().getString("boundStore"));
        assertTrue(main instanceof TeacherMainActivity);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void searchJoinsAChosenInstitutionAndMyInstitutionsCanBeLeft() {
        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchInformationActivity.class));
        AppHost.run(200);
        // Saving before any institution is chosen is refused, and only the toast is checked.
        tap(search.findViewById(R.id.rightLayout2));
        assertEquals("请选择机构绑定", ShadowToast.getTextOfLatestToast());

        EditText keyword = search.findViewById(R.id.organization_names_input);
        keyword.setText("琴韵");
        // The search IME action is what sends store/list with the typed keyword; the expected
        // answer holds one institution.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.information_recycle);
        assertTrue(AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1, 5000));
        assertEquals("琴韵", last(mark, "/api/v1/store/list").fields.get("keyword"));
        // Choosing the single result copies its full name into the input. The save after it sends
        // that institution's id "2" with identity "2" and closes the screen with RESULT_OK.
        row(results, 0).performClick();
        assertEquals("琴韵艺术学校", keyword.getText().toString());
        tap(search.findViewById(R.id.rightLayout2));
        assertTrue(AppHost.waitFor(search::isFinishing, 5000));
        BackendStandIn.Call join = last(mark, "/api/v1/relation/add");
        assertEquals("2", join.fields.get("storeid"));
        assertEquals("2", join.fields.get("identity"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        Activity mine = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        // MyInformationActivity wraps its list in RecycleViewData, so the RecyclerView is taken
        // out of the wrapper.
        RecyclerView joined = ((RecycleViewData) mine.findViewById(R.id.information_recycle)).getRecyclerView();
        assertTrue(AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) joined.getAdapter()).getData().size() == 2, 5000));
        assertEquals("2", last(mark, "/api/v1/relation/list").fields.get("type"));
        // Delete on row 0 first opens a confirm dialog. Only tv_sure sends relation/destroy, for
        // that row's store id "1" with type "2", and the row then leaves the list, so two rows
        // become one.
        row(joined, 0).findViewById(R.id.tv_delete).performClick();
        AppHost.run(100);
        Dialog relieve = ShadowDialog.getLatestDialog();
        tap(relieve.findViewById(R.id.tv_sure));
        assertTrue(AppHost.waitFor(() -> "机构解绑成功...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        BackendStandIn.Call leave = last(mark, "/api/v1/relation/destroy");
        assertEquals("1", leave.fields.get("storeid"));
        assertEquals("2", leave.fields.get("type"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) joined.getAdapter()).getData().size());
    }

    @Test
    public void classesOfTheBoundInstitutionCountDownToTheNextOne() {
        SPUtils.getInstance().put("boundStore", "1"); // as InformationPickActivity keeps the choice
        Activity attend = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AttendClassActivity.class));
        RecyclerView courses = attend.findViewById(R.id.common_recycler);
        assertTrue(AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size() > 0, 5000));
        // The course list is requested for the store id kept under boundStore, "1" here.
        assertEquals("1", last(mark, "/api/v2/membercourse/getCourseList").fields.get("storeid"));
        assertEquals("张子涵学生", ((TextView) row(courses, 0).findViewById(R.id.tv_name)).getText().toString());

        // what AttendClassActivity.launchCountDown passes for course 302, which starts in ten minutes
        java.text.SimpleDateFormat stamp = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 630 000 ms is ten and a half minutes from now, written in yyyy-MM-dd HH:mm:ss form. The
        // extra half minute lets the shown figure stay at 10 while the screen starts.
        AppHost.backend().course(302).put("coursestarttime", stamp.format(new java.util.Date(System.currentTimeMillis() + 630_000)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountDownActivity.class);
        intent.putExtra("roomId", "room202612151900302");
        intent.putExtra("courseId", "202612151900302");
        intent.putExtra("studentImage", "");
        intent.putExtra("studentName", "王小雨");
        intent.putExtra("courseType", "钢琴");
        intent.putExtra("studentCode", "S2001");
        intent.putExtra("teacherCode", "T1001");
        Activity countDown = AppHost.start(intent);
        // The time view is polled until it reads 10; the courseCountDown request carries the
        // courseId extra and type "2".
        assertTrue(AppHost.waitFor(() -> "10".equals(((TextView) countDown.findViewById(R.id.time)).getText().toString()), 5000));
        assertEquals("202612151900302", last(mark, "/api/v1/membercourse/courseCountDown").fields.get("courseid"));
        assertEquals("2", last(mark, "/api/v1/membercourse/courseCountDown").fields.get("type"));
    }

    @Test
    public void publishingCourseTimesSkipsTakenSlotsAndTheWeekShowsTheTeachersCourses() {
        SPUtils.getInstance().put("boundStore", "1");
        Activity release = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseCourseActivity.class));
        RecyclerView slots = release.findViewById(R.id.release_course_recycle);
        assertTrue(AppHost.waitFor(() -> slotAt(slots, BackendStandIn.day("2026-12-16 19:00:00")) >= 0, 5000));
        assertEquals("200元/100元", ((TextView) release.findViewById(R.id.money_view)).getText().toString());
        row(slots, slotAt(slots, BackendStandIn.day("2026-12-16 19:00:00")) + 1).performClick(); // + the price header
        // A slot that is already taken answers with this toast and is not selected.
        assertEquals("此时间段您不可发布课程", ShadowToast.getTextOfLatestToast());
        row(slots, slotAt(slots, BackendStandIn.day("2026-12-21 09:00:00")) + 1).performClick();
        tap(release.findViewById(R.id.publish_course_view));
        assertTrue(AppHost.waitFor(() -> "发布课程成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Publishing sends the one selected time as a JSON array, the bound store id, classify_id
        // "11" and the 1-hour price "200" shown in money_view.
        BackendStandIn.Call publish = last(mark, "/api/v1/course/save");
        assertEquals(BackendStandIn.day("[\"2026-12-21 09:00:00\"]"), publish.fields.get("course"));
        assertEquals("1", publish.fields.get("storeid"));
        assertEquals("11", publish.fields.get("classify_id"));
        assertEquals("200", publish.fields.get("big_money"));

        Intent week = new Intent(RuntimeEnvironment.getApplication(), MyCourseTimeActivity.class);
        week.putExtra("teacherId", "1001");
        // MyCourseTimeActivity sends these two extras on as teacher_id and storeid in
        // getCourseTime.
        week.putExtra("mAgencyId", "1");
        Activity shown = AppHost.start(week);
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v1/course/getCourseTime") != null, 5000));
        BackendStandIn.Call times = last(mark, "/api/v1/course/getCourseTime");
        assertEquals("1001", times.fields.get("teacher_id"));
        assertEquals("1", times.fields.get("storeid"));
        AppHost.run(500); // the week's answer lands while the screen is up, not in the next test
        // today's 10:00 and 10:30 half hours, both published and not booked, share one cell
        ViewPager pages = shown.findViewById(R.id.CTI_viewPager);
        // The ViewPager holds several page views, and only a page whose adapter has items is
        // taken; the last such page wins. If none has items, grid stays null and the row look-up
        // below fails.
        RecyclerView grid = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = pages.getChildAt(i).findViewById(R.id.recyclerView_time);
            if (page.getAdapter() != null && page.getAdapter().getItemCount() > 0) grid = page;
        }
        // Unlike the publish list, this grid has no header row, so the data index from slotAt is
        // used as the row position unchanged.
        View cell = row(grid, slotAt(grid, BackendStandIn.day("2026-12-15 10:00:00")));
        assertEquals("待预约10:00", ((TextView) cell.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("待预约10:30", ((TextView) cell.findViewById(R.id.tv_small_course_time)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static int slotAt(RecyclerView slots, String date) {
        List<ReleaseCourseList> data = ((BaseQuickAdapter<ReleaseCourseList, ?>) slots.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (date.equals(data.get(i).getDate())) {
                return i;
            }
        }
        return -1;
    }
}
