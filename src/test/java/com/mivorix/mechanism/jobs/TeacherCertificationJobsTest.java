/*
 * Drives the teacher's certification page on Robolectric. Each test opens TeacherMainActivity
 * under a teacher session, walks to the certification details and, after /api/v1/member/show has
 * been called, works the update form. That form takes a portrait, a wheel for teaching years, a
 * separate price screen, a work status, and diploma and honor photos. Assertions read the fields
 * of the recorded /api/v1/infobak/save call or the latest toast. Two tests edit the backend's
 * teacher account in place before opening the page, to cover a form missing a portrait and an
 * update the review rejected.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherJobsSupport.answerGallery;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.countCalls;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.deliverResult;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.findText;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.lastCall;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.pictureFile;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.tap;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.turnWheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.teacher.InformationUpdateEditActivity;
import com.mivorix.mechanism.activity.teacher.InformationUpdatingActivity;
import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B3: the teacher's own certification page and the profile update sent for review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherCertificationJobsTest {

    /**
     * Runs before each test, so the later lastCall and countCalls lookups by path work on the
     * calls this test makes.
     */
    @Before
    public void forgetEarlierCalls() {
        TeacherJobsSupport.forgetEarlierCalls();
    }

    /**
     * Checks the displayed profile, changes several fields, submits, and then reads the in-review
     * state back from the reloaded details page.
     */
    @Test
    public void teacherSeesCertificationAndSendsProfileUpdate() throws Exception {
        Activity details = openCertification();
        View page = details.getWindow().getDecorView();
        // Each string must be found somewhere in the page's view tree; passing it as the assertion
        // message makes a failure name the missing text.
        for (String shown : new String[]{"李明", "男", "1990-06-18", "北京市北京市朝阳区", "建国路88号", "键盘乐器", "钢琴",
                "乐理", "8年", "200元/100元", "中央音乐学院", "北京", "在职教师"}) {
            assertNotNull(shown, findText(page, shown));
        }

        tap(findText(page, "资料更新"));
        Activity edit = AppHost.top();
        assertTrue(edit instanceof InformationUpdateEditActivity);
        // The edit form starts from the current profile: the main subject field already holds the
        // subject shown on the details page.
        assertEquals("钢琴", text(edit, R.id.CTIMainSubjectInput));

        tap(edit.findViewById(R.id.CTILadderUserTx));
        // The portrait slot opens the gallery choice, and the picked file is uploaded before the
        // next step.
        uploadFromGallery(edit, "me.jpg");
        tap(edit.findViewById(R.id.CTISchoolAgeClick));
        View wheel = TeacherJobsSupport.latestDialog().getWindow().getDecorView();
        // Picker index 9 is expected to come out as age "10" in the save below, matching the
        // trailing note.
        turnWheel((NumberPicker) wheel.findViewById(R.id.picker_view), 9); // 10年
        tap(wheel.findViewById(R.id.tv_dialog_affirm));
        tap(edit.findViewById(R.id.CTIPriceClick));
        Activity price = AppHost.top();
        assertTrue(price instanceof CommonEditActivity);
        // The price screen's /api/v1/getvalue call has to be made and given 300 ms before the
        // price is typed, so the loaded values don't overwrite it.
        AppHost.waitFor(() -> lastCall("/api/v1/getvalue") != null, 3000);
        AppHost.run(300);
        ((EditText) price.findViewById(R.id.edt_bPirce)).setText("260");
        tap(price.findViewById(R.id.right));
        // Hands the price screen's result back into the edit form, which is how the new price
        // reaches it.
        deliverResult(edit, price);
        tap(edit.findViewById(R.id.CTILadderConditionClick));
        tap("自由职业");
        // The last child of the list is its add tile, which opens the same 相册 choice that
        // uploadFromGallery answers.
        tapAddTile(edit, R.id.CTILadderEducationList);
        uploadFromGallery(edit, "diploma.jpg");
        tapAddTile(edit, R.id.CTILadderHonorCertificatesList);
        uploadFromGallery(edit, "award.jpg");

        tap(findText(edit, "提交"));
        assertTrue(AppHost.waitFor(() -> lastCall("/api/v1/infobak/save") != null, 3000));
        AppHost.run(300);
        BackendStandIn.Call save = lastCall("/api/v1/infobak/save");
        // Worked values: wheel index 9 gives "10", and the entered 260 gives big_money "260.00"
        // and small_money "130.00", half the entered price, both with two decimals.
        assertEquals("10", save.fields.get("age"));
        assertEquals("260.00", save.fields.get("big_money"));
        assertEquals("130.00", save.fields.get("small_money"));
        assertEquals("自由职业", save.fields.get("condition"));
        assertEquals("钢琴", save.fields.get("category_name"));
        assertEquals("11", save.fields.get("category_id"));
        assertEquals("1", save.fields.get("first_category"));
        assertEquals("乐理", save.fields.get("sub_category"));
        assertEquals("中央音乐学院", save.fields.get("shool_name"));
        assertEquals("北京", save.fields.get("from"));
        assertEquals("李明", save.fields.get("truename"));
        assertEquals("1", save.fields.get("sex"));
        assertEquals("朝阳区", save.fields.get("area"));
        // The certificate and citation fields must equal the JSON array of http addresses each
        // list shows, in the same order.
        assertEquals(JSON.toJSONString(shownPhotos(edit, R.id.CTILadderEducationList)), save.fields.get("certificate"));
        assertEquals(JSON.toJSONString(shownPhotos(edit, R.id.CTILadderHonorCertificatesList)), save.fields.get("citation"));
        assertEquals(1, shownPhotos(edit, R.id.CTILadderHonorCertificatesList).size());
        // The portrait is sent as the address the upload returned, under the backend's /files/
        // path.
        assertTrue(save.fields.get("image").startsWith(AppHost.backend().baseUrl() + "/files/"));
        // The save carries no userid field at all.
        assertNull(save.fields.get("userid"));
        assertEquals("资料已提交,等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // back on the certification page, which reloads: the update is in review with what was sent
        assertTrue(AppHost.waitFor(() -> findText(details, "资料更新中") != null, 3000));
        tap(findText(details, "资料更新中"));
        Activity updating = AppHost.top();
        assertTrue(updating instanceof InformationUpdatingActivity);
        // The updating screen shows the sent years and prices, e.g. 260.00元/130.00元, in the same
        // two-decimal form as the save.
        assertTrue(AppHost.waitFor(() -> findText(updating, "10年") != null, 3000));
        assertNotNull(findText(updating, "260.00元/130.00元"));
        assertNotNull(findText(updating, "资料更新审核中"));
    }

    /**
     * Submitting an incomplete form is refused one missing part at a time, and no save is sent.
     */
    @Test
    public void updateWithoutPortraitOrDiplomaIsRefused() throws Exception {
        // The account object is changed in place before openCertification loads it, so the page
        // and the form see no portrait. Both the top-level image and the one under info are
        // cleared.
        JSONObject teacher = AppHost.backend().account("13800001001"); // no portrait yet
        teacher.put("image", "");
        teacher.getJSONObject("info").put("image", "");
        Activity details = openCertification();
        tap(findText(details, "资料更新"));
        Activity edit = AppHost.top();

        // With nothing added, the portrait check fails first.
        tap(findText(edit, "提交"));
        assertEquals("请添加您的头像", ShadowToast.getTextOfLatestToast());

        tap(edit.findViewById(R.id.CTILadderUserTx));
        uploadFromGallery(edit, "me.jpg");
        tap(findText(edit, "提交"));
        // Once a portrait is uploaded, the next missing part reported is the diploma.
        assertEquals("请添加学历证书或者学生证", ShadowToast.getTextOfLatestToast());
        assertEquals(0, countCalls("/api/v1/infobak/save"));
    }

    /**
     * A pending update whose review failed opens its state screen, and editing from there starts
     * from that update rather than from the profile.
     */
    @Test
    public void updateUnderReviewOpensItsStateAndARejectedOneCanBeEdited() throws Exception {
        JSONObject teacher = AppHost.backend().account("13800001001"); // an update the review refused
        // bakState 1 on info makes the details page show 资料更新中. The update itself goes under bak
        // as a copy of info with state 2, a remark and age "12".
        teacher.getJSONObject("info").put("bakState", 1);
        // Cloned so the changes made to review leave the profile's info untouched.
        JSONObject review = (JSONObject) teacher.getJSONObject("info").clone();
        review.put("state", 2);
        review.put("remarks", "证书照片不清晰");
        review.put("age", "12");
        teacher.put("bak", review);

        Activity details = openCertification();
        tap(findText(details, "资料更新中"));
        Activity updating = AppHost.top();
        assertTrue(updating instanceof InformationUpdatingActivity);
        assertTrue(AppHost.waitFor(() -> findText(updating, "证书照片不清晰") != null, 3000));
        assertNotNull(findText(updating, "资料更新失败"));
        assertNotNull(findText(updating, "12年"));
        // The header joins the subject and the teacher's name with a hyphen.
        assertNotNull(findText(updating, "钢琴-李明老师"));

        tap(findText(updating, "资料更新"));
        Activity edit = AppHost.top();
        assertTrue(edit instanceof InformationUpdateEditActivity);
        // The edit screen receives the rejected update as the serializable "info" extra, so its
        // age "12", not the profile's, fills the years field as 12年.
        CompleteTeacherInformation info = (CompleteTeacherInformation) edit.getIntent().getSerializableExtra("info");
        assertEquals("12", info.getAge());
        assertEquals("12年", text(edit, R.id.CTISchoolAgeInput));
    }

    // ---- helpers ----

    private static Activity openCertification() {
        // Logs in as the teacher, opens the 我的 tab and its certificate item, and waits until the
        // profile request has been made.
        AppHost.session("teacher");
        // Granted up front so the gallery steps in these tests don't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.CAMERA_PHOTO_GROUP);
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        AppHost.run(500);
        tap(main.findViewById(R.id.navigation_banner_my));
        tap(main.findViewById(R.id.certificate_item));
        Activity details = AppHost.top();
        assertTrue(details instanceof TeacherCertificatedDetailsActivity);
        assertTrue(AppHost.waitFor(() -> lastCall("/api/v1/member/show") != null, 3000));
        // Gives the profile response 500 ms to be shown before the caller's assertions.
        AppHost.run(500);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Relies on the add tile being the list's last laid-out child.
     */
    private static void tapAddTile(Activity form, int listId) {
        RecyclerView list = form.findViewById(listId);
        tap(list.getChildAt(list.getChildCount() - 1));
    }

    private static void uploadFromGallery(Activity form, String name) throws Exception {
        // The upload count is taken before picking, so the wait ends only on this pick's own
        // upload and not on an earlier one.
        int before = countCalls("/api/v1/upload");
        tap("相册");
        answerGallery(form, pictureFile(name));
        assertTrue(AppHost.waitFor(() -> countCalls("/api/v1/upload") > before, 3000));
        AppHost.run(500);
    }

    /** The photo addresses a list shows (its add tile left out). */
    private static List<String> shownPhotos(Activity form, int listId) {
        // Reads the adapter's data rather than its views, so rows scrolled out of sight still
        // count.
        List<?> data = ((BaseQuickAdapter<?, ?>) ((RecyclerView) form.findViewById(listId)).getAdapter()).getData();
        List<String> out = new java.util.ArrayList<>();
        for (Object item : data) {
            // Keeps only items whose text starts with http. A list holding one uploaded address
            // and the add tile gives a one-element list.
            if (String.valueOf(item).startsWith("http")) {
                out.add(String.valueOf(item));
            }
        }
        return out;
    }
}
