/*
 * Robolectric tests that drive the teacher's post-class review screen and the teaching-records
 * list. They use taps, typed text, synthetic touches and a shadowed microphone, then check toasts,
 * the screens that open and the form fields of requests recorded by BackendStandIn. setUp calls
 * TeacherWorkSteps.teacher, and the mark it returns is passed to every calls and last lookup;
 * TeacherWorkSteps.settle runs after each test. Star ratings go through tapStar, which turns a
 * star number into a touch point on a rating bar. openReview launches the review screen with a
 * bean built from the backend's course N202.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherWorkSteps.calls;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.last;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.pickImage;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.row;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.speak;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.activity.teacher.ClassNotesDetailedEvaluateActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.view.RecycleViewData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B9 the teacher's after-class review of a student (text, stars, voice, image → comment/save); B11 teaching records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TeacherWorkSteps.Microphone.class)
public class TeacherReviewJobsTest {
    /**
     * Value returned by TeacherWorkSteps.teacher for this test, handed to calls and last to pick
     * out the recorded backend requests.
     */
    private int mark;

    @Before
    public void teacher() {
        mark = TeacherWorkSteps.teacher(3400);
    }

    @After
    public void settle() {
        TeacherWorkSteps.settle();
    }

    @Test
    public void reviewWithTextStarsVoiceAndImageIsSaved() throws Exception {
        // N202 is held but not yet reviewed, so it is the record the review screen is opened for.
        CourseNote.DataBean note = noteWithoutComment();
        Activity review = openReview(note);

        ((EditText) review.findViewById(R.id.class_content_edit)).setText("左手力度均匀了");
        // One rating per rating-bar row, top to bottom. The save assertions below read them back
        // in the same order as course_show, note_accuracy, rhythm_accuracy, continuity and hand.
        int[] stars = {5, 4, 3, 4, 2};
        for (int i = 0; i < stars.length; i++) {
            tapStar(review, i, stars[i]);
        }
        // Starting a recording, letting the shadowed microphone take 1500 ms of speech, then
        // tapping next_step gives the review its audio part.
        tap(review.findViewById(R.id.start_record));
        speak(1500);
        tap(review.findViewById(R.id.next_step));
        pickImage(review, R.id.m_recyclerView, 1);
        // Waiting for exactly one upload, the image's, makes sure its URL exists before save is
        // tapped.
        assertTrue(AppHost.waitFor(() -> calls(mark, "/api/v1/upload").size() == 1, 5000));
        tap(review.findViewById(R.id.class_content_save));

        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v1/comment/save") != null, 5000));
        // Only the latest save call is checked.
        BackendStandIn.Call save = last(mark, "/api/v1/comment/save");
        List<BackendStandIn.Call> uploads = calls(mark, "/api/v1/upload");
        // The first upload is the image picked above (type 2). The second is made only after the
        // save tap and is checked as type 5, with the saved audio ending in .mp3.
        assertEquals("2", uploads.get(0).fields.get("type"));
        assertEquals("5", uploads.get(1).fields.get("type"));
        assertEquals(note.getCourseid(), save.fields.get("courseid"));
        assertEquals("左手力度均匀了", save.fields.get("content"));
        // The saved image is a URL under the backend's own /files/ path, not a local file.
        assertTrue(save.fields.get("image").startsWith(AppHost.backend().baseUrl() + "/files/"));
        assertTrue(save.fields.get("audio").endsWith(".mp3"));
        assertEquals("3", save.fields.get("audio_time"));
        assertEquals("5", save.fields.get("course_show"));
        assertEquals("4", save.fields.get("note_accuracy"));
        assertEquals("3", save.fields.get("rhythm_accuracy"));
        assertEquals("4", save.fields.get("continuity"));
        assertEquals("2", save.fields.get("hand"));
        // On success the review screen finishes itself, and the success toast is the latest one
        // shown.
        assertTrue(AppHost.waitFor(review::isFinishing, 3000));
        assertEquals("点评成功！", ShadowToast.getTextOfLatestToast());

        RecyclerView list = records(); // reloaded: the class is reviewed now
        // Row 2 is N202 (the list order is 301, N201, N202), and its review button is now gone.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.take_in_class).getVisibility());
    }

    @Test
    public void incompleteReviewIsRefusedWithItsReason() throws Exception {
        Activity review = openReview(noteWithoutComment());
        View save = review.findViewById(R.id.class_content_save);

        // With nothing filled in, save is refused with the first reason.
        tap(save);
        assertEquals("还未进行任何点评哦", ShadowToast.getTextOfLatestToast());

        ((EditText) review.findViewById(R.id.class_content_edit)).setText("音阶很稳");
        // Text plus a single star is still incomplete: the other rating rows are unrated, so a
        // different refusal appears.
        tapStar(review, 0, 4);
        tap(save);
        assertEquals("请对综合表现进行相应的点评", ShadowToast.getTextOfLatestToast());

        tap(review.findViewById(R.id.start_record));
        // Only 100 ms of recording, so next_step rejects the audio as too short.
        AppHost.run(100);
        tap(review.findViewById(R.id.next_step));
        assertEquals("录音时长过短", ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the backend.
        assertEquals(0, calls(mark, "/api/v1/comment/save").size());
    }

    @Test
    public void recordsListTheTeachersClassesAndOpenReviewOrEvaluation() {
        RecyclerView list = records();
        // The records request is made with type 2 and starts at page 1.
        assertEquals("2", last(mark, "/api/v1/membercourse/index").fields.get("type"));
        assertEquals("1", last(mark, "/api/v1/membercourse/index").fields.get("page"));
        View commented = row(list, 1);
        assertEquals("王小雨", ((TextView) commented.findViewById(R.id.nickname)).getText().toString());
        assertEquals("45分钟 · 钢琴课程", ((TextView) commented.findViewById(R.id.class_hour)).getText().toString());
        // N201 is already reviewed, so its row hides the review button, while N202's row keeps it
        // visible.
        assertEquals(View.GONE, commented.findViewById(R.id.take_in_class).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.take_in_class).getVisibility());

        // Tapping a reviewed row opens the details screen, and the note bean travels in the
        // intent.
        row(list, 1).performClick();
        Activity details = AppHost.run(300);
        assertTrue(details instanceof InstitutionClassNoteDetailsActivity);
        assertEquals("N201", ((CourseNote.DataBean) details.getIntent().getSerializableExtra("note")).getCourseid());

        // The review button opens the review screen with the course id as a string extra, and the
        // screen shows the student and the fee.
        row(list, 2).findViewById(R.id.take_in_class).performClick();
        Activity review = AppHost.run(300);
        assertTrue(review instanceof ClassNotesDetailedEvaluateActivity);
        assertEquals("N202", review.getIntent().getStringExtra("courseId"));
        assertEquals("张子涵", ((TextView) review.findViewById(R.id.class_name)).getText().toString());
        assertEquals("90.00元", ((TextView) review.findViewById(R.id.class_money)).getText().toString());
    }

    /** The teacher's records (classes held, newest first): today's 301, N201 (reviewed), N202. */
    private static RecyclerView records() {
        // The main teacher screen is launched fresh, and the records tab is then selected through
        // the bottom navigation.
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        Activity main = AppHost.run(300);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_show_video_list);
        // The list sits inside a RecycleViewData wrapper inside refresh_layout, so the inner
        // RecyclerView is taken from the wrapper.
        RecyclerView list = ((RecycleViewData) main.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view))
                .getRecyclerView();
        // Blocks until the adapter holds all three records, so row lookups by position have data.
        assertTrue(AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3, 5000));
        return list;
    }

    /** The stand-in's record of class N202, held but not reviewed, as the records list has it. */
    private static CourseNote.DataBean noteWithoutComment() {
        // Converts the backend's row for course N202 into the same bean type the records list
        // uses.
        return AppHost.backend().courseRow(AppHost.backend().course("N202")).toJavaObject(CourseNote.DataBean.class);
    }

    /** As TeacherCourseRecordFragment opens it for a record not yet reviewed. */
    private static Activity openReview(CourseNote.DataBean note) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassNotesDetailedEvaluateActivity.class);
        // Both extras are set: the screen gets the whole note and also the course id on its own.
        intent.putExtra("note", note);
        intent.putExtra("courseId", note.getCourseid());
        Activity review = AppHost.start(intent);
        // Gives the screen 200 ms to load before the test touches it.
        AppHost.run(200);
        return review;
    }

    private static void tapStar(Activity review, int row, int star) {
        // Finds the rating bar in the given row of the rating list.
        View bar = row(review.findViewById(R.id.m_rating_recycler), row).findViewById(R.id.rating_bar);
        // Aims at the middle of the wanted star among five equal slots in the padded width. With
        // width 200, no padding and star 4, x = 40 × 3.5 = 140.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f * (star - 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, 5 px from the top, make a single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
