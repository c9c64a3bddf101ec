/*
 * Runs the teacher's homework jobs on Robolectric, with recording handled by the
 * TeacherWorkSteps.Microphone shadow. Assigning goes through ArrangeHomeWorkActivity: extra
 * students come from a chooser screen, and the form also takes a score image, a voice note and
 * text. Each refusal message is checked in turn, and so is the retry of a failed score upload.
 * Correcting runs through details, preview and the correcting screen, where a stroke is drawn and
 * a voice note recorded. Each test starts with TeacherWorkSteps.teacher, and the mark it returns
 * is handed to every calls and last lookup. Results from child screens are passed back with
 * returnResult.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherWorkSteps.calls;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.last;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.pickImage;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.returnResult;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.row;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.rows;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.speak;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.HomeWorkDetailsActivity;
import com.mivorix.mechanism.activity.HomeWorkManagerActivity;
import com.mivorix.mechanism.activity.PreviewHomeworkActivity;
import com.mivorix.mechanism.activity.teacher.ArrangeHomeWorkActivity;
import com.mivorix.mechanism.activity.teacher.HomeworkCorrectingActivity;
import com.mivorix.mechanism.activity.teacher.HomeWorkChooiceUserActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.HomeWorkDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B10 assign homework and B12 correct homework, as a teacher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TeacherWorkSteps.Microphone.class)
public class TeacherHomeworkJobsTest {

    /**
     * Set in teacher() before each test and passed to every calls and last lookup.
     */
    private int mark;

    @Before
    public void teacher() {
        mark = TeacherWorkSteps.teacher(5200);
    }

    @After
    public void settle() {
        TeacherWorkSteps.settle();
    }

    /**
     * Assigns one homework to two students and then checks the save request and the homework list.
     */
    @Test
    public void homeworkForTwoStudentsWithScoreAndVoiceIsSaved() throws Exception {
        Activity arrange = openArrange();

        tap(arrange.findViewById(R.id.img_add));
        Activity chooser = AppHost.run(300);
        assertTrue(chooser instanceof HomeWorkChooiceUserActivity);
        // The chooser lists three students. Clicking row 2 adds a second student to the one the
        // intent already named.
        assertTrue(AppHost.waitFor(() -> rows(chooser, R.id.recycler_view) == 3, 5000));
        row(chooser.findViewById(R.id.recycler_view), 2).performClick();
        tap(chooser.findViewById(R.id.right));
        // Passes the chooser's result into the arrange form, which now holds both students.
        returnResult(chooser, arrange);

        pickImage(arrange, R.id.recyclerview_music, 1);
        tap(arrange.findViewById(R.id.start_record));
        speak(1500);
        // The save below still carries a teacher_voice address, so the 1.5 s take is kept after
        // this tap.
        tap(arrange.findViewById(R.id.delete_record));
        ((EditText) arrange.findViewById(R.id.edtContent)).setText("哈农第5条每天三遍");
        // The score's upload has to finish before submitting, or the save would have no
        // music_score address.
        assertTrue(AppHost.waitFor(() -> calls(mark, "/api/v1/upload").size() == 1, 5000));
        tap(arrange.findViewById(R.id.sure_arrange));

        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/work/save") != null, 5000));
        BackendStandIn.Call save = last(mark, "/api/v2/work/save");
        List<BackendStandIn.Call> uploads = calls(mark, "/api/v1/upload");
        // Uploads are checked in order: the score picked first has type "2", and the recording
        // sent afterwards has type "5".
        assertEquals("2", uploads.get(0).fields.get("type"));
        assertEquals("5", uploads.get(1).fields.get("type"));
        // Student 2002 comes from the opening intent and 2003 from the chooser, joined by a comma
        // with 2002 first.
        assertEquals("2002,2003", save.fields.get("student_id"));
        assertTrue(save.fields.get("music_score").startsWith(AppHost.backend().baseUrl() + "/files/"));
        assertTrue(save.fields.get("teacher_voice").endsWith(".mp3"));
        assertEquals("5", save.fields.get("teacher_voice_time"));
        assertEquals("哈农第5条每天三遍", save.fields.get("content"));
        // A new homework is saved with state "1"; a correction is saved with state "3".
        assertEquals("1", save.fields.get("state"));
        assertEquals("1", save.fields.get("storeid"));
        assertEquals("N202", save.fields.get("courseid"));
        assertTrue(AppHost.waitFor(arrange::isFinishing, 3000));
        assertEquals("安排成功！", ShadowToast.getTextOfLatestToast());

        // the homework list: one new homework for each student, on top
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeWorkManagerActivity.class));
        // The reloaded homework list holds four rows, and row 1, just below the top, shows the new
        // content as 待完成.
        assertTrue(AppHost.waitFor(() -> rows(list, 2131297612) == 4, 5000));
        assertEquals("哈农第5条每天三遍", ((TextView) row(list.findViewById(2131297612), 1).findViewById(R.id.contextTv)).getText().toString());
        assertEquals("待完成", ((TextView) row(list.findViewById(2131297612), 1).findViewById(R.id.stateTv)).getText().toString());
    }

    /**
     * Checks that missing parts are refused in a fixed order (score, recording, recording in
     * progress, content) and that nothing is saved.
     */
    @Test
    public void homeworkMissingAPartIsRefusedWithItsReason() throws Exception {
        Activity arrange = openArrange();
        tap(arrange.findViewById(R.id.sure_arrange));
        assertEquals("请添加曲谱", ShadowToast.getTextOfLatestToast());

        pickImage(arrange, R.id.recyclerview_music, 1);
        tap(arrange.findViewById(R.id.sure_arrange));
        assertEquals("请点击开始录音", ShadowToast.getTextOfLatestToast());

        tap(arrange.findViewById(R.id.start_record));
        tap(arrange.findViewById(R.id.sure_arrange));
        // Submitting while the recording is still running gets its own message.
        assertEquals("正在语音留言中哦~", ShadowToast.getTextOfLatestToast());
        speak(1500);
        tap(arrange.findViewById(R.id.delete_record));
        tap(arrange.findViewById(R.id.sure_arrange));
        // The content toast is read after a 100 ms run, unlike the earlier checks, which read it
        // right after the tap.
        AppHost.run(100);
        assertEquals("请输入作业内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls(mark, "/api/v2/work/save").size());

        // a second score that fails to upload shows its retry layer at once; the layer sends it again
        assertTrue(AppHost.waitFor(() -> calls(mark, "/api/v1/upload").size() == 1, 5000));
        RecyclerView scores = arrange.findViewById(R.id.recyclerview_music);
        // An empty byte array makes this score's upload fail, and its row then shows a retry
        // layer.
        pickImage(arrange, R.id.recyclerview_music, 1, new byte[0]);
        assertTrue(AppHost.waitFor(() -> row(scores, 1).findViewById(R.id.frame_relative_layout).getVisibility() == View.VISIBLE, 5000));
        tap(row(scores, 1).findViewById(R.id.frame_relative_layout));
        // Three uploads are expected: the first score, the failed try and the retry sent by
        // tapping the layer.
        assertTrue(AppHost.waitFor(() -> calls(mark, "/api/v1/upload").size() == 3, 5000));

        // The corner of row 0 asks for confirmation in a dialog, and tv_sure confirms the removal.
        tap(row(scores, 0).findViewById(R.id.mCouserDelete)); // the picked score's corner removes it
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(2, scores.getAdapter().getItemCount());
    }

    /**
     * Corrects homework 802 from its details screen and checks the save and how the corrected
     * homework is shown afterwards.
     */
    @Test
    public void correctionWithDrawingAndVoiceIsSaved() throws Exception {
        // Opened with the extras the homework list uses for a submitted homework, with status "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkDetailsActivity.class);
        intent.putExtra("id", "802"); // as HomeWorkManagerActivity opens a submitted homework
        intent.putExtra("status", "2");
        intent.putExtra("courseId", "N202");
        intent.putExtra("storeId", "1");
        Activity details = AppHost.start(intent);
        assertTrue(AppHost.waitFor(() -> rows(details, R.id.homework_recycler) == 1, 5000));
        // For a submitted homework the bottom button reads 批改作业, and the student's name is shown.
        assertEquals("批改作业", ((TextView) details.findViewById(R.id.sure_arrange)).getText().toString());
        assertEquals("张子涵", ((TextView) details.findViewById(R.id.user_name)).getText().toString());

        row(details.findViewById(R.id.homework_recycler), 0).performClick();
        Activity preview = AppHost.run(300);
        assertTrue(preview instanceof PreviewHomeworkActivity);
        tap(preview.findViewById(R.id.rightLayout2));
        Activity correcting = AppHost.run(300);
        assertTrue(correcting instanceof HomeworkCorrectingActivity);

        tap(correcting.findViewById(R.id.rightLayout)); // the pen
        View score = correcting.findViewById(R.id.image);
        long now = SystemClock.uptimeMillis();
        // One stroke over the score: a press, two moves and a release, from (20,20) to (120,90),
        // 20 ms apart.
        score.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 120, 90, 0));
        tap(correcting.findViewById(R.id.homework_record_play_view));
        speak(1500);
        tap(correcting.findViewById(R.id.homework_achieve));
        AppHost.run(200);
        // Ends the recording with homework_achieve, waits 200 ms, then sends the correction.
        tap(correcting.findViewById(R.id.homework_corrections_complete));

        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/work/save") != null, 5000));
        BackendStandIn.Call save = last(mark, "/api/v2/work/save");
        List<BackendStandIn.Call> uploads = calls(mark, "/api/v1/upload");
        assertEquals("2", uploads.get(0).fields.get("type"));
        assertEquals("5", uploads.get(1).fields.get("type"));
        assertEquals("802", save.fields.get("id"));
        // The correction is saved under the same id with state "3", and the drawn image and the
        // voice are sent as uploaded addresses.
        assertEquals("3", save.fields.get("state"));
        assertEquals("1", save.fields.get("storeid"));
        assertEquals("N202", save.fields.get("courseid"));
        assertTrue(save.fields.get("correct_image").startsWith(AppHost.backend().baseUrl() + "/files/"));
        assertTrue(save.fields.get("teacher_correct_voice").endsWith(".mp3"));
        assertTrue(AppHost.waitFor(correcting::isFinishing, 3000));
        assertEquals("批改完成", ShadowToast.getTextOfLatestToast());
        // Results are passed back step by step: the correcting screen closes preview, and preview
        // makes details reload.
        returnResult(correcting, preview);
        assertTrue(preview.isFinishing());
        returnResult(preview, details); // the details screen reloads: 802 is corrected
        // Once reloaded, the teacher's comment area shows and the 批改作业 button is gone.
        assertTrue(AppHost.waitFor(() -> details.findViewById(R.id.teacher_commit).getVisibility() == View.VISIBLE, 5000));
        assertFalse(details.findViewById(R.id.sure_arrange).isShown()); // no 批改作业 any more
        // the homework list, opened again: 802 is corrected
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeWorkManagerActivity.class));
        // Reopened, the list has two rows, and row 1 now reads 已批改.
        assertTrue(AppHost.waitFor(() -> rows(list, 2131297612) == 2, 5000));
        assertEquals("已批改", ((TextView) row(list.findViewById(2131297612), 1).findViewById(R.id.stateTv)).getText().toString());
        // its details: 老师批改 plays the correction (5.2 s), not the assignment's voice (the seeded 3 s WAV)
        DataSource assignment = DataSource.toDataSource(AppHost.backend().find("works", 802).getString("teacher_voice"));
        // Every other source reports 5200 ms, so the correction shows 00:05 (the fraction is
        // dropped), while the assignment's voice reports 3000 ms and shows 00:03.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(assignment) ? 3000 : 5200, 0));
        // The same intent with status "3" opens the corrected view.
        intent.putExtra("status", "3");
        Activity corrected = AppHost.start(intent);
        assertTrue(AppHost.waitFor(() -> corrected.findViewById(R.id.teacher_commit).getVisibility() == View.VISIBLE, 5000));
        assertEquals("00:03", ((TextView) corrected.findViewById(R.id.homeworkAudio).findViewById(R.id.view_audio_tv_time)).getText().toString());
        assertEquals("00:05", ((TextView) corrected.findViewById(R.id.teacher_audio).findViewById(R.id.view_audio_tv_time)).getText().toString());
    }

    /**
     * Opens the correcting screen directly with homework 802 from the backend, to check that
     * sending stays locked until a long enough voice is recorded.
     */
    @Test
    public void correctionNeedsALongEnoughVoiceBeforeItCanBeSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkCorrectingActivity.class);
        intent.putExtra("homeworkDetail", AppHost.backend().find("works", 802).toJavaObject(HomeWorkDetails.class));
        Activity correcting = AppHost.start(intent);
        AppHost.run(200);
        // The complete button starts disabled.
        assertFalse(correcting.findViewById(R.id.homework_corrections_complete).isEnabled());

        tap(correcting.findViewById(R.id.homework_record_play_view));
        AppHost.run(100);
        tap(correcting.findViewById(R.id.homework_achieve));
        // A recording of about 100 ms is refused as too short, and the button stays disabled.
        assertEquals("录音时长过短", ShadowToast.getTextOfLatestToast());
        assertFalse(correcting.findViewById(R.id.homework_corrections_complete).isEnabled());
    }

    /** As CourseStudentFinishActivity starts it after a class with student 2002. */
    private static Activity openArrange() {
        // Opens the form as it is opened after a class with one student, with student 2002 already
        // chosen, course N202 and store 1, which are the values the save is checked against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArrangeHomeWorkActivity.class);
        intent.putExtra("courseId", "N202");
        intent.putExtra("studentId", "2002");
        intent.putExtra("studentImg", "");
        intent.putExtra("studentName", "张子涵");
        intent.putExtra("storeid", "1");
        Activity arrange = AppHost.start(intent);
        AppHost.run(200);
        return arrange;
    }
}
