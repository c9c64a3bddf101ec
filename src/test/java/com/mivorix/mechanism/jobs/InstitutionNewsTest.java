/*
 * Goes from the Mine tab to the news list and its editor, and checks publishing, the editor's
 * checks, the ordering of content blocks and deleting. Pictures reach the editor through
 * pickPicture, which answers the system picker with a picture registered on the content resolver;
 * the editor then uploads it and uses the returned address. A saved post is checked field by field
 * in the articles/save request, whose content is a JSON array of blocks, each with a type and a
 * body. After publishing, the list asks again from page 1; after a delete, reopening the list
 * shows the server's state.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicEditActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** D9: the institution's news: list, write with a cover and a picture, delete. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionNewsTest {

    /** Mine → news → write: title, summary, cover and one text and one picture block → published, list reloaded. */
    @Test
    public void writesANewsPostWithACoverAndAPictureAndTheListReloads() {
        int before = AppHost.backend().calls().size();
        Activity list = openNews();
        // The list asks for store 1 from page 1.
        BackendStandIn.Call listCall = awaitCall("/api/v1/articles/list", before);
        assertEquals("1", listCall.fields.get("storeid"));
        assertEquals("1", listCall.fields.get("page"));
        RecyclerView rows = list.findViewById(R.id.main_recycler);
        // Three posts come back, with the concert title in row 0.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        assertEquals("星海音乐冬季音乐会圆满落幕", shown(row(rows, 0), R.id.title));

        Activity edit = openEditor(list);
        ((EditText) edit.findViewById(R.id.edit_title)).setText("新春音乐会报名");
        ((EditText) edit.findViewById(R.id.edt_message)).setText("一月底举行");
        // The counter shows the summary length out of 100: 一月底举行 has five characters, so 5/100.
        assertEquals("5/100", shown(edit, R.id.message_length));

        // The mark keeps the list request out of the upload lookup.
        int upload = AppHost.backend().calls().size();
        pickPicture(edit, edit.findViewById(R.id.add_logo), "cover");
        BackendStandIn.Call coverUpload = awaitCall("/api/v1/upload", upload);
        // The cover upload is sent with type "3".
        assertEquals("3", coverUpload.fields.get("type"));
        // delete_logo appears once the cover is in place, which is how the test knows the upload
        // was applied.
        assertTrue(AppHost.waitFor(() -> edit.findViewById(R.id.delete_logo).getVisibility() == View.VISIBLE, 5000));

        // The editor starts with one text block, filled here.
        RecyclerView blocks = edit.findViewById(R.id.recyclerView);
        ((EditText) row(blocks, 0).findViewById(R.id.content)).setText("欢迎各位学员参加");
        // add only opens the menu for a new block; its menu view then starts the picture flow.
        click(edit.findViewById(R.id.add));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.linear_add_content).getVisibility());
        int second = AppHost.backend().calls().size();
        pickPicture(edit, edit.findViewById(R.id.menu), "stage");
        awaitCall("/api/v1/upload", second);
        // The uploaded picture adds a second block after the text block.
        assertTrue(AppHost.waitFor(() -> blocks.getAdapter().getItemCount() == 2, 5000));

        int save = AppHost.backend().calls().size();
        click(edit.findViewById(R.id.right));
        BackendStandIn.Call sent = awaitCall("/api/v1/articles/save", save);
        assertEquals("1", sent.fields.get("storeid"));
        assertEquals("星海音乐培训中心", sent.fields.get("store_name"));
        assertEquals("新春音乐会报名", sent.fields.get("title"));
        assertEquals("一月底举行", sent.fields.get("remark"));
        // The cover is sent as the address the upload returned, under the backend's /files/ path,
        // not as the local uri.
        assertTrue(sent.fields.get("logo").startsWith(AppHost.backend().baseUrl() + "/files/"));
        // content lists the blocks in screen order: the text block first, then the picture block
        // with its uploaded address.
        JSONArray content = JSON.parseArray(sent.fields.get("content"));
        assertEquals(2, content.size());
        assertEquals("text", content.getJSONObject(0).getString("type"));
        assertEquals("欢迎各位学员参加", content.getJSONObject(0).getString("body"));
        assertEquals("img", content.getJSONObject(1).getString("type"));
        assertTrue(content.getJSONObject(1).getString("body").startsWith(AppHost.backend().baseUrl() + "/files/"));
        assertTrue(AppHost.waitFor(edit::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Starting from the save mark rather than a fresh count lets awaitCall accept a list
        // request that went out before returnResult.
        int reload = save; // the result may already have reached the list
        returnResult(list, edit);
        assertEquals("1", awaitCall("/api/v1/articles/list", reload).fields.get("page"));
        // The list now holds four posts with the new one in row 0.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 4, 5000));
        assertEquals("新春音乐会报名", shown(row(rows, 0), R.id.title));
    }

    /** Title, then cover, then content are checked in that order before anything is sent. */
    @Test
    public void publishingNamesTheFirstMissingPart() {
        Activity edit = openEditor(openNews());
        int before = AppHost.backend().calls().size();
        // An empty editor is refused at the title first.
        click(edit.findViewById(R.id.right));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("新春音乐会报名");
        click(edit.findViewById(R.id.right));
        assertEquals("请上传封面", ShadowToast.getTextOfLatestToast());
        pickPicture(edit, edit.findViewById(R.id.add_logo), "cover");
        assertTrue(AppHost.waitFor(() -> edit.findViewById(R.id.delete_logo).getVisibility() == View.VISIBLE, 5000));
        click(edit.findViewById(R.id.right));
        // With title and cover set the content check follows, and the default block is still
        // empty.
        assertEquals("请填写详细内容或者上传图片介绍", ShadowToast.getTextOfLatestToast());
        // Removing the cover brings its message back, so the check looks at the current cover, not
        // at whether one was ever uploaded.
        click(edit.findViewById(R.id.delete_logo));
        click(edit.findViewById(R.id.right));
        assertEquals("请上传封面", ShadowToast.getTextOfLatestToast());
        // A short extra run gives any late save request time to appear before asserting none was
        // sent.
        AppHost.run(200);
        assertTrue(callsTo("/api/v1/articles/save", before).isEmpty());
    }

    /** Blocks move within the list's ends, an empty extra block is dropped, and a long summary is capped. */
    @Test
    public void contentBlocksMoveAndEmptyOnesAreDropped() {
        Activity edit = openEditor(openNews());
        RecyclerView blocks = edit.findViewById(R.id.recyclerView);
        ((EditText) row(blocks, 0).findViewById(R.id.content)).setText("第一段");
        // add opens the menu and each click on id_a8 appends one block, so the starting block plus
        // two clicks gives three.
        click(edit.findViewById(R.id.add));
        click(edit.findViewById(R.id.id_a8));
        click(edit.findViewById(R.id.id_a8));
        assertEquals(3, blocks.getAdapter().getItemCount());
        ((EditText) row(blocks, 1).findViewById(R.id.content)).setText("第二段");
        // Moving the first block up or the last block down is refused with a toast.
        click(row(blocks, 0).findViewById(R.id.move_up));
        assertEquals("已经到顶部了哦", ShadowToast.getTextOfLatestToast());
        click(row(blocks, 2).findViewById(R.id.move_down));
        assertEquals("已经到底部了哦", ShadowToast.getTextOfLatestToast());
        // Moving row 1 up swaps the two filled blocks: the order becomes 第二段, 第一段, then the empty
        // block.
        click(row(blocks, 1).findViewById(R.id.move_up));
        AppHost.run(100);

        // Builds a summary of exactly 100 characters.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            longText.append('字');
        }
        ((EditText) edit.findViewById(R.id.edt_message)).setText(longText);
        // The counter reaches 100/100 and the limit toast is already shown at that length.
        assertEquals("100/100", shown(edit, R.id.message_length));
        assertEquals("内容摘要不能超过100字", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edit_title)).setText("排序");
        // Title and cover are set only so the save goes through and its content can be checked.
        pickPicture(edit, edit.findViewById(R.id.add_logo), "cover");
        assertTrue(AppHost.waitFor(() -> edit.findViewById(R.id.delete_logo).getVisibility() == View.VISIBLE, 5000));
        int save = AppHost.backend().calls().size();
        click(edit.findViewById(R.id.right));
        JSONArray content = JSON.parseArray(awaitCall("/api/v1/articles/save", save).fields.get("content"));
        assertEquals(2, content.size()); // the third block stayed empty and is left out
        // The saved order follows the move made above.
        assertEquals("第二段", content.getJSONObject(0).getString("body"));
        assertEquals("第一段", content.getJSONObject(1).getString("body"));
    }

    /** Deleting asks first; once the server agrees the row leaves the list. */
    @Test
    public void deletingAPostAsksFirstThenDropsTheRow() {
        int before = AppHost.backend().calls().size();
        Activity list = openNews();
        RecyclerView rows = list.findViewById(R.id.main_recycler);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        // Row 1's delete button only opens a confirm dialog; no destroy request goes out until it
        // is accepted.
        click(row(rows, 1).findViewById(R.id.content_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(callsTo("/api/v1/articles/destroy", before).isEmpty());
        click(confirm.findViewById(R.id.tv_sure));
        // The confirmed delete sends the id of the post in row 1, which is 2.
        assertEquals("2", awaitCall("/api/v1/articles/destroy", before).fields.get("id"));
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The post that was in row 2 has moved up to row 1.
        assertEquals("如何培养孩子的练琴习惯", shown(row(rows, 1), R.id.title));

        // Reopening the list still shows two posts, so the backend dropped the post too, not only
        // the screen's row.
        list.finish();
        RecyclerView reloaded = openNews().findViewById(R.id.main_recycler);
        assertTrue(AppHost.waitFor(() -> reloaded.getAdapter().getItemCount() == 2, 5000));
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openNews() {
        click(openMine().findViewById(R.id.iv_dynamic));
        Activity list = AppHost.run(300);
        assertTrue(list instanceof InstitutionDynamicActivity);
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_right).getVisibility());
        return list;
    }

    private static Activity openEditor(Activity list) {
        // img_right, which openNews checked is visible, starts the editor.
        click(list.findViewById(R.id.img_right));
        Activity edit = AppHost.run(300);
        assertTrue(edit instanceof InstitutionDynamicEditActivity);
        return edit;
    }

    /**
     * Taps the view that opens the camera/album menu, chooses the album, and answers the system
     * picker with one picture, as the gallery would.
     */
    private static void pickPicture(Activity activity, View opener, String name) {
        // The permissions in Constant.CAMERA_PHOTO_GROUP are granted first, as the album entry is
        // expected to lead straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.CAMERA_PHOTO_GROUP);
        click(opener);
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerview);
        // Row 1 of the menu must be the album entry; findTextView reads its first text view.
        assertEquals("相册", ((TextView) findTextView(row(items, 1))).getText().toString());
        click(row(items, 1));
        // The album choice starts the system picker for a result, with ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("gallery asked for", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // name keeps the uri distinct per picture, so a cover and a content picture in one test do
        // not share one.
        Uri picture = Uri.parse("content://gallery.test/pictures/" + name);
        // The bytes registered for the uri are what the editor reads when it opens the picked
        // picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3}));
        // The result reaches the editor as the gallery's would, with RESULT_OK and the picture's
        // uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling the main looper runs the editor's handling of the result, which leads to the
        // upload the caller awaits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first in child order: returns the view itself if it is a TextView (so also an
     * EditText or Button), else the first match among its children, or null when there is none.
     */
    private static View findTextView(View view) {
        if (view instanceof TextView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findTextView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
