/*
 * Robolectric tests drive the institution's student screens: the student list opened from the Mine
 * tab, the screen that adds or deducts lesson hours, removal behind a confirmation dialog, keyword
 * search, and the student picker's buttons for a student's courses and plans. Before an action,
 * each test stores the backend's current call count and hands it to awaitCall or callsTo as a
 * mark, so requests sent earlier in the same JVM are not counted. The helpers at the bottom wrap
 * navigation and row lookup. click, shown, text, openMine, returnResult, awaitCall and callsTo are
 * imported statically from InstitutionSteps.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.AllStudentActivity;
import com.mivorix.mechanism.activity.institution.ChooiceStudentActivity;
import com.mivorix.mechanism.activity.institution.CourseArrangementListActivity;
import com.mivorix.mechanism.activity.institution.CourseNumsEditActivity;
import com.mivorix.mechanism.activity.student.StudentCourseActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D8: the institution manages its students and their lesson hours. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionStudentsTest {

    /** Mine tab → all students → "add hours" on the first student → 1.5 hours → back to the reloaded list. */
    @Test
    public void addsLessonHoursToAStudentFromTheStudentList() {
        AllStudentActivity list = openStudentList();
        // The adapter holds one row per student plus a footer, so four items mean three students.
        assertEquals(3, rows(list).getAdapter().getItemCount() - 1); // three students and the footer
        assertEquals("139****2001", shown(row(list, 0), R.id.Techer_name));
        assertEquals("现有课时数12.0", shown(row(list, 0), R.id.tvHour));

        // The mark is taken after the list has loaded, so the list's first search request falls
        // before it.
        int before = AppHost.backend().calls().size();
        row(list, 0).findViewById(R.id.lesson_add).performClick();
        Activity edit = AppHost.run(300);
        assertTrue(edit instanceof CourseNumsEditActivity);
        assertEquals("当前操作为“增加课时数”", shown(edit.getWindow().getDecorView(), R.id.mTips));

        ((EditText) edit.findViewById(R.id.mEdtNums)).setText("1.5");
        edit.findViewById(R.id.mSubmit).performClick();
        // The request carries the typed amount as text, the first student's userid 2001, store 1,
        // and type "1" for the add button.
        BackendStandIn.Call sent = awaitCall("/api/v2/relation/set_student_hour", before);
        assertEquals("1.5", sent.fields.get("hour"));
        assertEquals("2001", sent.fields.get("userid"));
        assertEquals("1", sent.fields.get("store_id"));
        assertEquals("1", sent.fields.get("type"));
        // The edit screen closes itself only after a successful submit. waitFor polls for up to
        // 5000 ms.
        assertTrue(AppHost.waitFor(edit::isFinishing, 5000));
        assertEquals("增加成功", ShadowToast.getTextOfLatestToast());

        // Starting from the mark taken before the edit, not a fresh count, still excludes the
        // initial load's search while catching a reload that went out early.
        int reloadFrom = before; // the result may already have reached the list
        // Delivering the edit screen's result to the list makes it search again with an empty
        // keyword, which reloads every row.
        returnResult(list, edit);
        assertEquals("", awaitCall("/api/v2/relation/search", reloadFrom).fields.get("keyword"));
        AppHost.run(300);
        // The reloaded hours are the earlier 12.0 plus the submitted 1.5, which gives 13.5.
        assertEquals("现有课时数13.5", shown(row(list, 0), R.id.tvHour));
    }

    /**
     * Only the empty submit needs a click. The other checks react as the text changes: 1.3 gets a
     * warning toast, 2.55 is cut to one decimal (2.5), and "05" is cut back to "0". None of these
     * sends a request, and the screen stays open.
     */
    @Test
    public void emptyHourCountIsRefusedAndStepsOtherThanHalfAreFlagged() {
        AllStudentActivity list = openStudentList();
        row(list, 1).findViewById(R.id.lesson_reduce).performClick();
        Activity edit = AppHost.run(300);
        assertEquals("当前操作为“扣减课时数”", shown(edit.getWindow().getDecorView(), R.id.mTips));
        // The mark comes after the edit screen opened, so only requests sent from here on count.
        int before = AppHost.backend().calls().size();

        edit.findViewById(R.id.mSubmit).performClick();
        assertEquals("请输入课时数量", ShadowToast.getTextOfLatestToast());

        EditText nums = edit.findViewById(R.id.mEdtNums);
        nums.setText("1.3");
        assertEquals("请输入正确课时数", ShadowToast.getTextOfLatestToast());
        nums.setText("2.55");
        assertEquals("2.5", nums.getText().toString());
        nums.setText("05");
        assertEquals("0", nums.getText().toString());
        // Running the looper first lets any queued request go out, so an empty result means
        // nothing was sent.
        AppHost.run(300);
        assertTrue(callsTo("/api/v2/relation/set_student_hour", before).isEmpty());
        assertTrue(!edit.isFinishing());
    }

    /**
     * The second student (userid 2002) is removed only after the dialog is confirmed. The list
     * then has three items, two students and the footer, and the former third student moves up to
     * position 1.
     */
    @Test
    public void removingAStudentAsksFirstThenDropsTheRow() {
        AllStudentActivity list = openStudentList();
        int before = AppHost.backend().calls().size();
        row(list, 1).findViewById(R.id.tv_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // While the dialog is only shown, no destroy request exists after the mark.
        assertTrue(callsTo("/api/v1/relation/destroy", before).isEmpty());

        // The button label is matched with its leading space.
        text(confirm.getWindow().getDecorView(), " 确定").performClick();
        BackendStandIn.Call sent = awaitCall("/api/v1/relation/destroy", before);
        assertEquals("2002", sent.fields.get("userid"));
        assertEquals("1", sent.fields.get("type"));
        assertEquals("1", sent.fields.get("storeid"));
        // The row drops without a reload, and waitFor polls the item count until it is three.
        assertTrue(AppHost.waitFor(() -> rows(list).getAdapter().getItemCount() == 3, 5000));
        assertEquals("刘一诺", shown(row(list, 1), R.id.student_name));
    }

    /**
     * Typing alone triggers the search, with the typed text as keyword. With no result the empty
     * panel shows, the list is hidden, and the clear icon stays visible because the field is not
     * empty.
     */
    @Test
    public void searchingForANameWithNoMatchShowsTheEmptyPanel() {
        AllStudentActivity list = openStudentList();
        int before = AppHost.backend().calls().size();
        ((EditText) list.findViewById(R.id.txt_search)).setText("无此人");
        assertEquals("无此人", awaitCall("/api/v2/relation/search", before).fields.get("keyword"));
        assertTrue(AppHost.waitFor(() -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, rows(list).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_clear).getVisibility());
    }

    /** The student picker's row buttons open that student's courses and schedule plans. */
    @Test
    public void pickerRowsOpenTheStudentsCoursesAndPlans() {
        // The picker is started directly under the agency session. Its first search carries
        // identity "1" and yields three students plus the footer.
        AppHost.session("agency");
        int before = AppHost.backend().calls().size();
        Activity picker = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceStudentActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(picker).getAdapter().getItemCount() == 4, 5000));
        assertEquals("1", awaitCall("/api/v2/relation/search", before).fields.get("identity"));

        // The course button opens StudentCourseActivity, which searches member courses by the
        // row's student name and store 1.
        row(picker, 0).findViewById(R.id.txt_course_ids).performClick();
        Activity courses = AppHost.run(300);
        assertTrue(courses instanceof StudentCourseActivity);
        BackendStandIn.Call search = awaitCall("/api/v1/membercourse/search", before);
        assertEquals("王小雨", search.fields.get("search"));
        assertEquals("1", search.fields.get("storeid"));
        assertTrue(AppHost.waitFor(() -> rows(courses).getVisibility() == View.VISIBLE, 5000));

        // The picker is still reachable, so its row's second button is clicked next. It opens the
        // plan list, which asks for plans of type "student" for userid 2001 and shows rows instead
        // of the empty panel.
        row(picker, 0).findViewById(R.id.txt_need).performClick();
        Activity plans = AppHost.run(300);
        assertTrue(plans instanceof CourseArrangementListActivity);
        BackendStandIn.Call planCall = awaitCall("/api/v2/getplanlists", before);
        assertEquals("student", planCall.fields.get("type"));
        assertEquals("2001", planCall.fields.get("userid"));
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) plans.findViewById(R.id.mRecyclerView))
                .getAdapter().getItemCount() > 0, 5000));
        assertEquals(View.GONE, plans.findViewById(R.id.mNoData).getVisibility());
    }

    // ---- helpers -------------------------------------------------------------------------

    private static AllStudentActivity openStudentList() {
        // Mine tab → all students. The method returns only after the adapter reaches four items
        // (three students and the footer).
        click(openMine().findViewById(R.id.all_student));
        Activity list = AppHost.run(300);
        assertTrue(list instanceof AllStudentActivity);
        assertTrue(AppHost.waitFor(() -> rows(list).getAdapter().getItemCount() == 4, 5000));
        // An extra 200 ms run gives the RecyclerView time to lay out and bind its row views before
        // callers read them.
        AppHost.run(200);
        return (AllStudentActivity) list;
    }

    private static RecyclerView rows(Activity activity) {
        // One RecyclerView id serves both the student list and the picker.
        return activity.findViewById(R.id.recycler_view);
    }

    private static View row(Activity activity, int position) {
        // Positions are adapter positions, resolved by InstitutionSteps.row.
        return InstitutionSteps.row(rows(activity), position);
    }
}

