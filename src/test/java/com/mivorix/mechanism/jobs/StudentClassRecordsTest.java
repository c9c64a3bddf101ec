/*
 * Checks the student's class records under Robolectric with the StudentJobsSupport helpers.
 * openRecords opens the records tab on the student main screen, checks the list request and waits
 * for at least two rows. The first test opens row 1's feedback screen, checks its header and
 * evaluation fragment, then selects the second tab and checks the review request and the loaded
 * homework. The second test taps row 0 and expects to stay on the main screen. Each request check
 * reads requestCount() first and passes it to request(from, path) as the point where the calls
 * from the next action begin.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.ClassroomEvaluationFragment;
import com.mivorix.mechanism.fragment.ClassroomReviewFragment;
import com.mivorix.mechanism.fragment.student.StudentClassNoteFragment;
import com.mivorix.mechanism.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C6: the student's class records and a class's feedback (evaluation and review tabs). */
@RunWith(RobolectricTestRunner.class)
public class StudentClassRecordsTest {

    /** Records tab → a reviewed class: the teacher's comment and ratings, then the review tab's homework. */
    @Test
    public void recordOpensEvaluationAndReview() {
        RecyclerView notes = openRecords();
        tapRow(notes, 1);
        InstitutionClassNoteDetailsActivity details = waitForTop(InstitutionClassNoteDetailsActivity.class);
        // The expected text is built from BackendStandIn.day and TimeUtils.getWeekend rather than
        // written as a fixed string: the day, its weekday, then the time range.
        assertEquals(BackendStandIn.day("2026-12-14 ") + TimeUtils.getWeekend(BackendStandIn.day("2026-12-14"), "yyyy-MM-dd") + " 19:00-19:45",
                ((TextView) details.findViewById(R.id.class_time)).getText().toString());
        assertEquals("李明", ((TextView) details.findViewById(R.id.class_name)).getText().toString());
        assertEquals("钢琴", ((TextView) details.findViewById(R.id.class_category)).getText().toString());

        View evaluation = fragment(details, ClassroomEvaluationFragment.class).getView();
        assertEquals("本节课音阶练习进步明显，注意左手力度的均匀。",
                ((TextView) evaluation.findViewById(R.id.class_content)).getText().toString());
        RecyclerView ratings = evaluation.findViewById(R.id.rating_recycler);
        // Five rating rows are expected, but only the first three are read; findText must find
        // each text in its row.
        assertEquals(5, ratings.getAdapter().getItemCount());
        assertNotNull(findText(rowView(ratings, 0), "课堂表现"));
        assertNotNull(findText(rowView(ratings, 0), "很棒"));
        assertNotNull(findText(rowView(ratings, 1), "很棒"));
        assertNotNull(findText(rowView(ratings, 2), "非常棒"));
        assertEquals("收到的礼物", ((TextView) evaluation.findViewById(2131296935)).getText().toString());

        int from = requestCount();
        ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(1).select();
        BackendStandIn.Call review = request(from, "/api/v2/work/workCourseDetail");
        assertEquals("N201", review.fields.get("courseid"));
        assertEquals("1", review.fields.get("storeid"));
        View reviewView = fragment(details, ClassroomReviewFragment.class).getView();
        TextView content = reviewView.findViewById(R.id.content);
        // The review loads after the request, so the content is polled, with 5000 as the limit,
        // instead of being read at once.
        assertTrue(AppHost.waitFor(() -> "练习《小星星变奏曲》第一变奏，每天30分钟。".equals(content.getText().toString()), 5000));
        assertEquals(View.VISIBLE, reviewView.findViewById(2131297241).getVisibility());
        assertEquals(View.VISIBLE, reviewView.findViewById(2131297445).getVisibility()); // no score images
        assertEquals(View.GONE, reviewView.findViewById(2131297811).getVisibility()); // not handed in yet
    }

    /** A class the teacher has not reviewed yet has no feedback to open. */
    @Test
    public void recordWithoutCommentOpensNothing() {
        RecyclerView notes = openRecords();
        StudentMainActivity main = (StudentMainActivity) AppHost.top();
        tapRow(notes, 0); // today's violin class, newest first
        // This gives any navigation the tap could start time to happen before the top activity is
        // compared by identity.
        AppHost.run(300);
        assertSame(main, AppHost.top());
    }

    /**
     * Waits for the list to be visible with at least two rows, since both tests index into rows 0
     * and 1, and checks that another view of the page is gone.
     */
    private static RecyclerView openRecords() {
        StudentMainActivity main = studentMain();
        int from = requestCount();
        tap(main.findViewById(R.id.tab_class_note));
        BackendStandIn.Call list = request(from, "/api/v1/membercourse/index");
        assertEquals("1", list.fields.get("type"));
        assertEquals("1", list.fields.get("page"));
        View page = fragment(main, StudentClassNoteFragment.class).getView();
        RecyclerView notes = page.findViewById(2131297612);
        assertTrue(AppHost.waitFor(() -> notes.getVisibility() == View.VISIBLE && notes.getAdapter().getItemCount() >= 2, 5000));
        assertEquals(View.GONE, page.findViewById(2131297443).getVisibility());
        return notes;
    }

    /**
     * Scans only the activity's own fragment manager, not child fragments, and returns the first
     * match. A miss throws AssertionError, so the test fails with the type's name rather than on a
     * null view.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
