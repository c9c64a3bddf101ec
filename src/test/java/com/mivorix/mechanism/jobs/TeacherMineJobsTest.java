package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherWorkSteps.last;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.returnResult;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.row;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.activity.teacher.MyStudentActivity;
import com.mivorix.mechanism.activity.teacher.StudentMessageActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.view.RecycleViewData;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B14 the teacher's My tab; B15 my students, a student's page and chat. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMineJobsTest {
    private int mark;

    @Before
    public void teacher() {
        mark = TeacherWorkSteps.teacher(0);
    }

    @After
    public void settle() {
        TeacherWorkSteps.settle();
    }

    @Test
    public void myTabShowsProfileStatsHomeworkDotAndOpensTheWallet() {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        // The Activity that AppHost.run returns after 300 ms is used as the main screen whose
        // bottom navigation is switched to the My tab.
        Activity main = AppHost.run(300);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_banner_my);
        // 李明's classes held: today's 9:00, N201 the day before, N202 three days before
        assertTrue(AppHost.waitFor(() -> "135".equals(text(main, R.id.total_class_time)), 5000));
        // The stats come from membercourse/centre, which is sent with type "2".
        assertEquals("2", last(mark, "/api/v2/membercourse/centre").fields.get("type"));
        assertEquals("李明", text(main, R.id.teacher_name));
        int day = java.time.LocalDate.now().getDayOfMonth();
        assertEquals("3", text(main, R.id.total_number_classes)); // 累计课程
        // Worked cases for the monthly count: the three classes fall on today, the day before and
        // three days before. From day 4 of the month all three lie in this month (3). On day 2 or
        // 3 the oldest falls in the previous month (2). On day 1 only today's class counts (1).
        assertEquals(String.valueOf(day > 3 ? 3 : day > 1 ? 2 : 1), text(main, R.id.number_classes_month)); // 本月课程
        // The homework dot turns visible only after workCount answers, so its visibility is
        // polled.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.agency_center_homework_red).getVisibility() == View.VISIBLE, 5000));
        assertEquals("2", last(mark, "/api/v2/work/workCount").fields.get("type"));

        tap(main.findViewById(R.id.check_upgrade_item));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.wallet_item));
        Activity wallet = AppHost.run(300);
        assertTrue(wallet instanceof InstitutionWalletActivity);
        // The wallet is started with no extras at all, so getExtras returns null.
        assertNull(wallet.getIntent().getExtras());
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/teacher/wallet") != null, 5000));
    }

    @Test
    public void studentsListOpensAStudentWhosePriceIsSetAndChatStarts() {
        Activity mine = openMyStudents();
        RecyclerView list = studentList(mine);
        BackendStandIn.Call index = last(mark, "/api/v1/student/index");
        // The list is loaded as page "1" with type "2".
        assertEquals("2", index.fields.get("type"));
        assertEquals("1", index.fields.get("page"));
        View first = row(list, 0);
        assertEquals("王小雨", ((TextView) first.findViewById(R.id.tv_student_name)).getText().toString());
        // Row money text: the 1-hour price, then the half-hour price, each followed by a space.
        assertEquals("1课时 ¥200 /0.5课时 ¥100 ", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());

        first.findViewById(R.id.layout_student_root).performClick();
        Activity student = AppHost.run(300);
        assertTrue(student instanceof StudentMessageActivity);
        // The page is filled once student/show answers, so it waits on one field before reading
        // the rest.
        assertTrue(AppHost.waitFor(() -> "1".equals(text(student, R.id.student_msg_tnc_text)), 5000)); // N201 held together
        assertEquals("2001", last(mark, "/api/v1/student/show").fields.get("student_id"));
        assertEquals("王小雨", text(student, R.id.student_msg_name));
        assertEquals("45", text(student, R.id.student_msg_total_time_text));
        assertEquals("200元/100元", text(student, R.id.student_msg_vorlesung_text));

        tap(student.findViewById(R.id.student_msg_vorlesung));
        Activity edit = AppHost.run(300);
        assertTrue(edit instanceof CommonEditActivity);
        // The editor sends getvalue when it opens; waiting for that request and 200 ms more lets
        // the answer arrive before the prices are typed.
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v1/getvalue") != null, 5000));
        AppHost.run(200);
        ((TextView) edit.findViewById(R.id.edt_bPirce)).setText("260");
        ((TextView) edit.findViewById(R.id.edt_sPirce)).setText("130");
        tap(edit.findViewById(R.id.right));
        // returnResult hands the editor's result to the student page, which then sends
        // student/save.
        returnResult(edit, student);
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v1/student/save") != null, 5000));
        BackendStandIn.Call save = last(mark, "/api/v1/student/save");
        assertEquals("2001", save.fields.get("student_id"));
        // Prices are sent with two decimals, so the typed "260" goes out as "260.00" and "130" as
        // "130.00".
        assertEquals("260.00", save.fields.get("big_money"));
        assertEquals("130.00", save.fields.get("small_money"));
        assertTrue(AppHost.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("260.00元/130.00元", text(student, R.id.student_msg_vorlesung_text));
        student.finish(); // back on the list, reloaded with the new price
        AppHost.run(300);
        RecyclerView reloaded = studentList(mine);
        // The reloaded list shows the new prices in the same two-decimal form, polled until it
        // does.
        assertTrue(AppHost.waitFor(() -> "1课时 ¥260.00 /0.5课时 ¥130.00 ".equals(
                ((TextView) row(reloaded, 0).findViewById(R.id.tv_money)).getText().toString()), 5000));

        // The page's contact button opens P2PMessageActivity with the student's code as the chat
        // account.
        tap(student.findViewById(R.id.contact));
        Activity chat = AppHost.run(300);
        assertTrue(chat instanceof P2PMessageActivity);
        assertEquals("S2001", chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void searchFiltersByNameOrSexAndAStudentWithoutAvatarCannotBeMessaged() {
        AppHost.backend().account("13900002001").put("image", ""); // 王小雨 has no avatar
        Activity mine = openMyStudents();
        RecyclerView list = studentList(mine);
        EditText search = mine.findViewById(R.id.student_search_edit);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "张" keeps a single student, matched by name.
        assertEquals(1, data(list).size());
        assertEquals("张子涵", data(list).get(0).getStudent().getUsername());
        search.setText("女");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "女" keeps two students, so the search also matches the sex field and not only
        // names.
        assertEquals(2, data(list).size());

        row(list, 0).findViewById(R.id.bt_sixin).performClick();
        AppHost.run(100);
        // The private-message button on the first filtered row gets this toast, and no new screen
        // opens.
        assertEquals("当前用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.top() instanceof MyStudentActivity);
    }

    /** As TeacherMainActivity opens it for a notification of several IM messages. */
    private static Activity openMyStudents() {
        Activity mine = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyStudentActivity.class));
        // Lets the screen start before polling, then waits until all three students are loaded, so
        // callers can read any row.
        AppHost.run(200);
        assertTrue(AppHost.waitFor(() -> data(studentList(mine)).size() == 3, 5000));
        return mine;
    }

    private static RecyclerView studentList(Activity mine) {
        // The student list is wrapped in RecycleViewData; this returns the RecyclerView inside it.
        return ((RecycleViewData) mine.findViewById(R.id.student_list)).getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private static List<StudentMessage> data(RecyclerView list) {
        // Unchecked cast: the list's adapter is expected to hold StudentMessage items.
        return ((BaseQuickAdapter<StudentMessage, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
