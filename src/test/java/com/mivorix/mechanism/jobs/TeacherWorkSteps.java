package com.mivorix.mechanism.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.zlw.main.recorderlib.RecordManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Steps shared by the teacher's review, homework, wallet, mine and legacy job tests. */
final class TeacherWorkSteps {
    private TeacherWorkSteps() {
    }

    /** The host's microphone: what MediaRecorder wrote lands in its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[2048]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A signed-in teacher who has allowed the microphone, camera and storage; recordings play for
     * the given time. Returns the number of requests the stand-in had seen so far.
     */
    static int teacher(int recordingMillis) {
        AppHost.session("teacher");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(recordingMillis, 0));
        return AppHost.backend().calls().size();
    }

    /**
     * After a test: ButterKnife's click debounce (static, re-armed by a main-looper post) re-arms,
     * and the process-wide recorder lets go of the test's screen.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        RecordManager.getInstance().release();
    }

    /** A user's tap: the click, then the main looper runs (so the next tap is not debounced away). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass with the main looper running (the recorder counts real time). */
    static void speak(long millis) {
        AppHost.waitFor(() -> false, millis);
    }

    /** The row at a position, scrolled into view as a user would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Hands a finished activity's result to the one that started it for a result, as the system would. */
    static void returnResult(Activity finished, Activity caller) {
        org.junit.Assert.assertTrue(finished.isFinishing());
        AppHost.run(100); // the host hands it back
    }

    /** Taps the add-picture cell, chooses the menu's gallery entry and hands back one picture as the gallery would. */
    static void pickImage(Activity activity, int grid, int galleryItem) throws IOException {
        pickImage(activity, grid, galleryItem, new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
    }

    /** The same with the picture's bytes (an empty file is one the backend refuses to take). */
    static void pickImage(Activity activity, int grid, int galleryItem, byte[] content) throws IOException {
        RecyclerView images = activity.findViewById(grid);
        AppHost.run(100);
        row(images, images.getAdapter().getItemCount() - 1).performClick();
        AppHost.run(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        row(menu.findViewById(R.id.recyclerview), galleryItem).performClick();
        AppHost.run(100);
        Intent pick = null; // the gallery's request, after any of the app's own screens
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            pick = next.intent.getComponent() == null ? next.intent : pick;
        }
        File picture = File.createTempFile("score", ".jpg");
        Files.write(picture.toPath(), content);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.run(100);
    }

    /** The requests to a path after the mark. */
    static List<BackendStandIn.Call> calls(int mark, String path) {
        List<BackendStandIn.Call> all = AppHost.backend().calls();
        return all.subList(mark, all.size()).stream().filter(c -> c.path.equals(path)).collect(Collectors.toList());
    }

    static BackendStandIn.Call last(int mark, String path) {
        List<BackendStandIn.Call> found = calls(mark, path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
