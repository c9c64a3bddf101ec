/*
 * Walks a student through homework under Robolectric. openManager goes from Mine to the homework
 * list and checks the list request, and openWriteHomework continues into the first homework's
 * details and its write screen. Each test then records, submits, filters or lists. The Microphone
 * shadow replaces MediaRecorder so a recording becomes a real file whose length follows the
 * emulated clock, and it registers that length with ShadowMediaPlayer. The static manager and
 * details fields are set by these helpers and read later in the same test, so a test must open
 * through them before using either field.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.HomeWorkDetailsActivity;
import com.mivorix.mechanism.activity.HomeWorkManagerActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.student.WriteHomeWorkActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/** C5: the student opens an assigned homework, records a voice answer and hands it in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StudentHomeworkTest.Microphone.class)
public class StudentHomeworkTest {

    /**
     * The host's microphone: the host's MediaRecorder writes no file, so this one writes what it
     * "heard" (one byte a millisecond) to the output file on stop, and tells the host's player how
     * long that recording lasts.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Clock reading taken when recording starts; stop measures from it, so stop relies on
         * start having run first.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Elapsed milliseconds, kept at least 1 so an instant start and stop still writes a
            // one-byte file. After AppHost.run(2500) this is about 2500, giving 2500 bytes.
            int millis = (int) Math.max(1, SystemClock.uptimeMillis() - startedAt);
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[millis]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Registers the file with the player shadow as lasting millis milliseconds with no
            // preparation delay, so a player opened on that path reports that duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()),
                    new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
    }

    /** Mine → homework → the assigned one → write: record, finish, submit; the voice is uploaded and the homework saved as handed in. */
    @Test
    public void recordAndSubmitVoiceAnswer() {
        WriteHomeWorkActivity write = openWriteHomework();
        tap(write.findViewById(R.id.start_record));
        assertEquals(View.VISIBLE, write.findViewById(R.id.homework_record_view).getVisibility());
        // Lets 2.5 s of emulated time pass while recording, which the Microphone turns into a
        // recording about 2500 ms long.
        AppHost.run(2500);
        tap(write.findViewById(R.id.finish_record));
        assertEquals(View.VISIBLE, write.findViewById(R.id.homework_record_student_view).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.homework_record_view).getVisibility());

        // Marked before submitting, so both the upload and the save below come from this one tap.
        int from = requestCount();
        tap(write.findViewById(R.id.sure_arrange));
        BackendStandIn.Call upload = request(from, "/api/v1/upload");
        assertEquals("5", upload.fields.get("type"));
        assertEquals("test.mp3", upload.fields.get("filename"));
        BackendStandIn.Call save = request(from, "/api/v2/work/save");
        // The saved answer points at a file under the backend's /files/ path, which ties the save
        // to the earlier upload.
        assertTrue(save.fields.get("student_voice").startsWith(AppHost.backend().baseUrl() + "/files/"));
        assertEquals("2", save.fields.get("state"));
        assertEquals("801", save.fields.get("id"));
        assertEquals("1", save.fields.get("storeid"));
        assertEquals("N201", save.fields.get("courseid"));
        // About 2.5 s was recorded, but the test accepts any whole-second length from 1 to 60
        // rather than one exact value.
        int seconds = Integer.parseInt(save.fields.get("student_voice_time"));
        assertTrue("voice length " + seconds, seconds >= 1 && seconds <= 60);
        assertTrue(toastShown("提交成功！"));
        assertTrue(AppHost.waitFor(write::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // the homework reloads as handed in; back on the list, which reloads too, it waits for correction
        assertTrue(AppHost.waitFor(() -> details.findViewById(R.id.student_commit_time).isShown(), 5000));
        // Closing the details brings the list screen back to the top so its row can be read.
        details.finish();
        // Same list lookup as in openManager, by the raw resource id.
        RecyclerView rows = manager.findViewById(2131297612);
        // contentEquals compares the row's CharSequence directly, so styled text still matches;
        // the wait covers the list's own reload.
        assertTrue(AppHost.waitFor(() -> "待批改".contentEquals(((TextView) rowView(rows, 0).findViewById(R.id.stateTv)).getText()), 5000));
    }

    /** Finishing a recording under one second is refused with its message, and recording goes on. */
    @Test
    public void tooShortRecordingIsRefused() {
        WriteHomeWorkActivity write = openWriteHomework();
        tap(write.findViewById(R.id.start_record));
        // No emulated time passes between start and finish, so the Microphone's recording lasts
        // well under a second.
        tap(write.findViewById(R.id.finish_record));
        assertEquals("录音时长过短", lastToast());
        // The recording panel stays up and the answer panel stays hidden, the reverse of a
        // successful finish.
        assertEquals(View.VISIBLE, write.findViewById(R.id.homework_record_view).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.homework_record_student_view).getVisibility());
    }

    /** The list filters by the chosen tab's state; an empty state shows the student's own words. */
    @Test
    public void listTabsFilterByState() {
        HomeWorkManagerActivity manager = openManager();
        // Looked up by raw resource id; tab index 2 below is the third tab.
        com.google.android.material.tabs.TabLayout tabs = manager.findViewById(2131297866);
        int from = requestCount();
        // Selecting the tab alone sends a new list request, which carries the state 2 checked
        // below.
        tabs.getTabAt(2).select(); // 王小雨 has handed in nothing yet
        BackendStandIn.Call call = request(from, "/api/v2/work/workList");
        assertEquals("2", call.fields.get("state"));
        assertEquals("1", call.fields.get("type"));
        assertTrue(AppHost.waitFor(() -> "还没有提交过作业哦～".equals(
                ((TextView) manager.findViewById(2131298106)).getText().toString()), 5000));
        // The list itself is hidden while the empty message shows.
        assertEquals(View.GONE, manager.findViewById(2131297612).getVisibility());
    }

    /** A second homework from the same teacher: the list shows both, each row with its teacher. */
    @Test
    public void twoHomeworksFromOneTeacherBothShow() {
        // Apart from the two fields set below, the new record repeats the fields of homework 801,
        // teacher included.
        JSONObject second = (JSONObject) AppHost.backend().find("works", 801).clone();
        second.put("id", 804);
        second.put("content", "练习哈农第一条，每天15分钟。");
        // Added to the backend's works table before the app starts, so the first list load already
        // returns both homeworks.
        AppHost.backend().table("works").add(second); // 李明 gives 王小雨 a second homework
        RecyclerView rows = openManager().findViewById(2131297612);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2, 5000));
        // Compared as sets because the test does not fix which homework comes first.
        assertEquals(new HashSet<>(Arrays.asList("练习哈农第一条，每天15分钟。", "练习《小星星变奏曲》第一变奏，每天30分钟。")), new HashSet<>(Arrays.asList(
                ((TextView) rowView(rows, 0).findViewById(R.id.contextTv)).getText().toString(),
                ((TextView) rowView(rows, 1).findViewById(R.id.contextTv)).getText().toString())));
    }

    /**
     * Carry screens between helper and test: openManager sets manager, openWriteHomework sets
     * details, and each later call overwrites them.
     */
    private static HomeWorkManagerActivity manager;
    private static HomeWorkDetailsActivity details;

    private static HomeWorkManagerActivity openManager() {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_mine));
        // Marked after the tab switch, so the list request found below is the one the homework
        // entry sends.
        int from = requestCount();
        tap(main.findViewById(R.id.mHomeWork));
        manager = waitForTop(HomeWorkManagerActivity.class);
        BackendStandIn.Call list = request(from, "/api/v2/work/workList");
        assertEquals("1", list.fields.get("type"));
        assertEquals("1", list.fields.get("page"));
        RecyclerView rows = manager.findViewById(2131297612);
        // Callers may read rows straight away because this wait ensures at least one row exists.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() >= 1, 5000));
        return manager;
    }

    /** The first homework (assigned, state 1) opened from the list, then its write button. */
    private static WriteHomeWorkActivity openWriteHomework() {
        // Recording permissions are granted up front so the app's permission check passes when the
        // write screen starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.RECORD_VIDEO_GROUP);
        openManager();
        RecyclerView rows = manager.findViewById(2131297612);
        int from = requestCount();
        // Row 0 is homework 801, as the detail request below confirms.
        tapRow(rows, 0);
        details = waitForTop(HomeWorkDetailsActivity.class);
        assertEquals("801", request(from, "/api/v2/work/detail").fields.get("id"));
        TextView write = details.findViewById(R.id.sure_arrange);
        // Waiting for the button label first gives the detail response time to fill in the content
        // and teacher fields checked next.
        assertTrue(AppHost.waitFor(() -> "写作业".equals(write.getText().toString()), 5000));
        assertEquals("练习《小星星变奏曲》第一变奏，每天30分钟。", ((TextView) details.findViewById(R.id.content)).getText().toString());
        assertEquals("李明", ((TextView) details.findViewById(R.id.user_name)).getText().toString());
        tap(write);
        return waitForTop(WriteHomeWorkActivity.class);
    }
}
