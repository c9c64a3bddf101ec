/*
 * Covers the materials screen of a course reached from the schedule. openAnnex(tiles) starts the
 * main screen, opens the schedule, taps row 1's materials button, checks the index request for
 * that course and waits until the materials grid holds the given number of tiles. In these tests
 * the grid ends with an add tile after the pictures, so no pictures show one tile and two pictures
 * show three. The tests add a picture from the gallery, ask for the last course's materials, or
 * drag pictures into a new order. Each save is checked through its img field, a JSON array of
 * picture URLs in grid order.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.UpLoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** C8: pre-class materials of a course, opened from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class StudentPreClassAnnexTest {

    /** A picture picked from the gallery is uploaded and saved as the course's material. */
    @Test
    public void addFromGalleryAndSave() throws IOException {
        // Camera and photo permissions are granted first so the add menu's gallery choice can go
        // straight to the pick request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.CAMERA_PHOTO_GROUP);
        PreClassAnnexActivity annex = openAnnex();
        RecyclerView wares = annex.findViewById(R.id.mRecyclerView);
        // With no pictures yet, position 0 is the add tile.
        tapRow(wares, 0); // the add tile
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerview);
        assertNotNull(findText(rowView(items, 2), "从相册中选取"));
        tapRow(items, 2);
        Intent pick = null; // the gallery's request
        // Drains every activity the screen started for result. The pick intent is taken as the
        // last implicit one (no component), which skips explicit screens started along the way.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(annex).getNextStartedActivityForResult()) != null; ) {
            pick = next.intent.getComponent() == null ? next.intent : pick;
        }
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 40×60 PNG in the cache folder, handed back by its file URI as the gallery's
        // answer.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "score-page.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int from = requestCount();
        // Delivers the result to the request the screen started, as if the gallery had returned
        // it.
        shadowOf(annex).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        BackendStandIn.Call upload = request(from, "/api/v1/upload");
        assertEquals("2", upload.fields.get("type"));
        // Two tiles: the new picture first, the add tile after it.
        assertTrue(AppHost.waitFor(() -> wares.getAdapter().getItemCount() == 2, 5000));
        CourseWare picture = ((CouserWareAdapter) wares.getAdapter()).getData().get(0);
        assertTrue(AppHost.waitFor(() -> UpLoadState.SUCCESS.getValue().equals(picture.getUploadState()), 5000));
        // Tapping a picture, unlike the add tile, opens its preview.
        tapRow(wares, 0); // the picture opens its preview; back on the list, the add tile is last again
        waitForTop(PreviewImageActivity.class).finish();
        // After the preview closes, a brief run lets the grid settle; the count must be unchanged
        // and the same picture object still first.
        AppHost.run(300);
        assertEquals(2, wares.getAdapter().getItemCount());
        assertEquals(picture, ((CouserWareAdapter) wares.getAdapter()).getData().get(0));
        // The delete is declined below, so the picture stays for the save.
        tap(rowView(wares, 0).findViewById(R.id.mCouserDelete)); // the picture's delete asks first
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认要删除这张图片吗？"));
        // Clicks the cancel button directly, without the shown check that tap makes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        from = requestCount();
        tap(annex.findViewById(R.id.rightLayout2));
        BackendStandIn.Call save = request(from, "/api/v1/annex/save");
        assertEquals("202612151900302", save.fields.get("courseid"));
        assertEquals("1", save.fields.get("id"));
        String img = save.fields.get("img");
        // One saved picture gives a one-element JSON array whose URL lies under the backend's
        // /files/ path.
        assertTrue(img, img.startsWith("[\"" + AppHost.backend().baseUrl() + "/files/") && img.endsWith("\"]"));
        assertTrue(toastShown("保存成功"));
        assertTrue(AppHost.waitFor(annex::isFinishing, 5000));
        // Reopening expects two tiles, the saved picture plus the add tile, which shows the save
        // reached the backend data.
        openAnnex(2); // opened again: the saved picture is there
    }

    /** Taking the last course's materials when it had none says so and leaves the list as it was. */
    @Test
    public void lastCourseWithoutMaterialsSaysSo() {
        PreClassAnnexActivity annex = openAnnex();
        RecyclerView wares = annex.findViewById(R.id.mRecyclerView);
        tapRow(wares, 0);
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        int from = requestCount();
        // Menu row 0 asks for the last course's materials.
        tapRow(items, 0);
        BackendStandIn.Call last = request(from, "/api/v1/annex/getLastAnnex");
        assertEquals("202612151900302", last.fields.get("courseid"));
        assertEquals("1", last.fields.get("storeid"));
        assertTrue(toastShown("没有课件\n请上传添加"));
        // Nothing was added, so only the add tile remains.
        assertEquals(1, wares.getAdapter().getItemCount());
    }

    /** A long press on a picture picks it up; dragged onto the first one it goes before it, and 保存 sends that order. */
    @Test
    public void draggedPictureGoesFirstAndIsSavedSo() {
        String first = AppHost.backend().baseUrl() + "/images/page-101.png", second = AppHost.backend().baseUrl() + "/images/page-102.png";
        // Annex record 1 is given two picture URLs before the app starts, so the grid opens with
        // three tiles.
        AppHost.backend().find("annexes", "1").put("img", "[\"" + first + "\",\"" + second + "\"]");
        PreClassAnnexActivity annex = openAnnex(3);
        RecyclerView wares = annex.findViewById(R.id.mRecyclerView);
        // Position 1 is the second picture, and its tile serves as the drag handle.
        View tile = wares.findViewHolderForAdapterPosition(1).itemView; // the tile is the drag handle (mIcon)
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        // Centre of the tile in window coordinates, where the touches are sent.
        float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        AppHost.touch(annex, down, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout starts the drag.
        AppHost.run(ViewConfiguration.getLongPressTimeout() + 100); // held: the drag starts
        // Five moves of a quarter tile width each: with a 200-pixel tile the finger goes 50, 100,
        // 150, 200 and 250 pixels left, ending past the first picture's centre.
        for (int step = 1; step <= 5; step++) { // then moved left over the first picture
            AppHost.touch(annex, down, MotionEvent.ACTION_MOVE, x - step * tile.getWidth() / 4f, y);
        }
        AppHost.touch(annex, down, MotionEvent.ACTION_UP, x - 5 * tile.getWidth() / 4f, y);
        // Lets the drop finish before the adapter's order is read.
        AppHost.run(500);
        assertEquals(second, ((CouserWareAdapter) wares.getAdapter()).getData().get(0).getUrl());

        int from = requestCount();
        tap(annex.findViewById(R.id.rightLayout2));
        // The save sends the URLs in the new grid order, second picture first.
        assertEquals("[\"" + second + "\",\"" + first + "\"]", request(from, "/api/v1/annex/save").fields.get("img"));
    }

    /** The schedule's materials button on the 19:00 course; the saved record has no pictures yet. */
    private static PreClassAnnexActivity openAnnex() {
        // One tile means only the add tile is shown.
        return openAnnex(1);
    }

    private static PreClassAnnexActivity openAnnex(int tiles) {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_schedule));
        RecyclerView courses = main.findViewById(R.id.mRecyclerView);
        assertTrue(AppHost.waitFor(() -> courses.getAdapter().getItemCount() >= 3, 8000));
        int from = requestCount();
        tap(rowView(courses, 1).findViewById(R.id.btn_next));
        PreClassAnnexActivity annex = waitForTop(PreClassAnnexActivity.class);
        assertEquals("202612151900302", request(from, "/api/v1/annex/index").fields.get("courseid"));
        RecyclerView wares = annex.findViewById(R.id.mRecyclerView);
        // An exact count, so the grid holds just the expected pictures plus the add tile before
        // the caller goes on.
        assertTrue(AppHost.waitFor(() -> wares.getAdapter().getItemCount() == tiles, 5000));
        return annex;
    }
}
