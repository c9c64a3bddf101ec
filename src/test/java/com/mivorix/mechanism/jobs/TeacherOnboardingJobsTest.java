/*
 * Walks the teacher application form (CompleteTeacherInformationActivity) as a user fills it in.
 * Each field is opened by a tap and answered in a dialog, wheel or editor screen, whose result
 * deliverResult hands back to the form. Photos go through the 相机/相册 menu, a faked gallery answer
 * and an upload. Request checks use TeacherJobsSupport.lastCall and countCalls, which see only
 * requests made since @Before. One test checks the whole member/save body and that the reopened
 * form is locked, one the refusals of missing or out-of-range input, and one a rejected
 * application sent again with its userid.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherJobsSupport.answerGallery;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.countCalls;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.deliverResult;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.lastCall;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.pictureFile;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.tap;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.turnWheel;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.SubjectChooseActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B2: a teacher's application to join (入驻): the form, its pickers and photos, and member/save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherOnboardingJobsTest {

    @Before
    public void forgetEarlierCalls() {
        TeacherJobsSupport.forgetEarlierCalls();
    }

    @Test
    public void newTeacherFillsFormAndApplies() throws Exception {
        Activity form = openForm(newUser("13722228001"));

        tap(form.findViewById(R.id.CTILadderUserTx));
        // The avatar tap opens the photo menu, which uploadFromGallery answers through the
        // gallery.
        uploadFromGallery(form, "me.jpg");

        tap(form.findViewById(R.id.CTINicknameInput));
        Activity name = AppHost.top();
        ((EditText) name.findViewById(R.id.edt_name)).setText("王芳");
        // The name editor must finish first; only then is its result delivered to the form.
        deliverResult(form, submitEditor(name));

        tap(form.findViewById(R.id.CTISexClick));
        // tap(String) polls every window for up to 5 s, so the option is found in the sex dialog;
        // this pick is sent as sex "2".
        tap("女");

        tap(form.findViewById(R.id.CTICityClick));
        // The wheels are collected from the form's own window in layout order (province, city,
        // area). The area wheel is not turned, and the expected city text shows its first entry.
        List<NumberPicker> region = wheels(form.getWindow().getDecorView());
        turnWheel(region.get(0), 2); // 广东省 ("请选择" is dropped from the list)
        turnWheel(region.get(1), 1); // 深圳市
        tap("确定");

        tap(form.findViewById(R.id.CTIDiscreteChoicesClick));
        // The picks from the category and main-subject wheels come back in member/save as
        // first_category and category_id with their names.
        pickInWheelDialog(1); // 弦乐器
        tap(form.findViewById(R.id.CTIMainSubjectClick));
        pickInWheelDialog(1); // 古筝
        tap(form.findViewById(R.id.CTIDeputySubjectsClick));
        Activity subjects = AppHost.top();
        assertTrue(subjects instanceof SubjectChooseActivity);
        // Secondary subjects are chosen on their own screen by text and confirmed; the choice is
        // sent as sub_category.
        tap(TeacherJobsSupport.findText(subjects, "小提琴"));
        tap(TeacherJobsSupport.findText(subjects, subjects.getString(R.string.confirm)));
        deliverResult(form, subjects);
        tap(form.findViewById(R.id.CTISchoolAgeClick));
        // Wheel index 4 is sent as age "5".
        pickInWheelDialog(4); // 5年

        tap(form.findViewById(R.id.CTIPriceClick));
        Activity price = AppHost.top();
        // The price editor sends getvalue when it opens; waiting for it and 300 ms more lets the
        // answer arrive before typing.
        AppHost.waitFor(() -> lastCall("/api/v1/getvalue") != null, 3000);
        AppHost.run(300);
        ((EditText) price.findViewById(R.id.edt_bPirce)).setText("."); // typing ".5" begins with a lone point
        // A lone point does not produce a half-hour price: the small price field stays empty.
        assertEquals("", ((TextView) price.findViewById(R.id.edt_sPirce)).getText().toString());
        ((EditText) price.findViewById(R.id.edt_bPirce)).setText("300");
        // The half-hour price is derived as half the 1-hour price: 300 / 2 = 150, shown and sent
        // as "150.00".
        deliverResult(form, submitEditor(price));

        tap(form.findViewById(R.id.CTILadderConditionClick));
        tap("在校学生");

        tap(form.findViewById(R.id.CTILadderSchoolClick));
        Activity school = AppHost.top();
        ((EditText) school.findViewById(R.id.edt_address)).setText("上海音乐学院");
        deliverResult(form, submitEditor(school));
        tap(form.findViewById(R.id.CTILadderStudyTeacherClick));
        Activity master = AppHost.top();
        ((EditText) master.findViewById(R.id.editMaster)).setText("周广仁");
        deliverResult(form, submitEditor(master));

        ((EditText) form.findViewById(R.id.CTIIndividualResumeEdt)).setText("十年古筝教学经验。");
        // The add tile is the list's last laid-out child; it opens the same photo menu.
        tapAddTile(form, R.id.CTILadderEducationList);
        uploadFromGallery(form, "diploma.jpg");
        String diploma = shownPhotos(form, R.id.CTILadderEducationList);
        tapAddTile(form, R.id.CTILadderHonorCertificatesList);
        uploadFromGallery(form, "award.jpg");
        String award = shownPhotos(form, R.id.CTILadderHonorCertificatesList);

        assertEquals("广东省深圳市南山区", text(form, R.id.CTICityText));
        // Both prices are shown with two decimals, joined by 元/.
        assertEquals("300.00元/150.00元", text(form, R.id.CTIRMB));
        tap(form.findViewById(R.id.releaseCourse));
        assertTrue(AppHost.waitFor(() -> lastCall("/api/v1/member/save") != null, 3000));
        AppHost.run(300);

        JSONObject expected = new JSONObject();
        String avatar = lastCall("/api/v1/member/save").fields.get("image");
        assertTrue(avatar, avatar.matches(java.util.regex.Pattern.quote(AppHost.backend().baseUrl()) + "/files/[0-9a-f-]{36}_test\\.jpeg"));
        expected.put("image", avatar);
        expected.put("username", "王芳");
        expected.put("truename", "王芳");
        expected.put("sex", "2");
        expected.put("birthday", "1990-06-18");
        expected.put("province", "广东省");
        expected.put("city", "深圳市");
        expected.put("area", "南山区");
        expected.put("address", "建国路88号");
        expected.put("first_category", "2");
        expected.put("first_category_name", "弦乐器");
        expected.put("category_id", "22");
        expected.put("category_name", "古筝");
        expected.put("sub_category", "小提琴");
        expected.put("age", "5");
        expected.put("big_money", "300.00");
        expected.put("small_money", "150.00");
        expected.put("condition", "在校学生");
        expected.put("shool_name", "上海音乐学院");
        expected.put("from", "周广仁");
        expected.put("content", "十年古筝教学经验。");
        expected.put("certificate", JSON.toJSONString(new String[]{diploma}));
        expected.put("citation", JSON.toJSONString(new String[]{award}));
        // Comparing whole maps means the request must carry exactly these fields and no more; a
        // new applicant sends no userid. Sex and region come from the pickers, birthday and
        // address from the profile set in newUser. The fields are copied into a HashMap so that
        // the two JSONObjects are compared by content.
        assertEquals(expected, new JSONObject(new java.util.HashMap<>(lastCall("/api/v1/member/save").fields)));
        assertEquals("资料已提交,等待审核", ShadowToast.getTextOfLatestToast());
        // A successful save closes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());

        // reopened: the application is under review as sent, and locked
        form = openForm("13722228001");
        // While the application is under review, the submit button is hidden.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.releaseCourse).getVisibility());
        assertEquals("古筝", text(form, R.id.CTIMainSubjectInput));
        // Locked fields: taps on the category and the price raise no new dialog and start no
        // screen, which is checked by identity against the dialog and the top screen from before
        // the taps.
        android.app.Dialog before = TeacherJobsSupport.latestDialog();
        tap(form.findViewById(R.id.CTIDiscreteChoicesClick));
        tap(form.findViewById(R.id.CTIPriceClick));
        assertSame(before, TeacherJobsSupport.latestDialog());
        assertSame(form, AppHost.top());
        // no add tile in the photo lists while under review
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.CTILadderEducationList)).getAdapter().getItemCount());
    }

    @Test
    public void formRefusesMissingPartsWithTheirMessages() {
        Activity form = openForm(newUser("13722228002"));

        // The main subject cannot be picked before a category is chosen.
        tap(form.findViewById(R.id.CTIMainSubjectClick));
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.CTIPriceClick));
        Activity price = AppHost.top();
        assertTrue(price instanceof CommonEditActivity);
        AppHost.waitFor(() -> lastCall("/api/v1/getvalue") != null, 3000);
        AppHost.run(300);
        ((EditText) price.findViewById(R.id.edt_bPirce)).setText("600");
        tap(price.findViewById(R.id.right));
        // 600 is outside the allowed 1-hour range, so the editor shows the range in a toast and
        // stays open.
        assertEquals("1课时价格错误，请设置50.0-500.0之间", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());

        tap(form.findViewById(R.id.releaseCourse));
        // With no avatar the submit is refused first, and nothing is sent.
        assertEquals("请添加您的头像", ShadowToast.getTextOfLatestToast());
        assertEquals(0, countCalls("/api/v1/member/save"));
    }

    @Test
    public void rejectedApplicationIsFilledAndResubmittedWithUserid() throws Exception {
        JSONObject rejected = AppHost.backend().account("13800001001").getJSONObject("info");
        rejected.put("state", 2);
        rejected.put("certificate", "[\"http://img.example/c1.png\"]");
        rejected.put("citation", "[]");
        Activity form = openForm("13800001001");
        // The form is filled from the earlier application, and the button reads 重新提交.
        assertEquals("重新提交", text(form, R.id.releaseCourse));
        assertEquals("8年", text(form, R.id.CTISchoolAgeInput));
        assertEquals("200元/100元", text(form, R.id.CTIRMB));

        // an honor certificate is still missing: nothing is sent
        tap(form.findViewById(R.id.releaseCourse));
        // The honor list is empty, so the submit stops at this toast.
        assertEquals("请添加获奖证书或者机构荣誉", ShadowToast.getTextOfLatestToast());
        assertEquals(0, countCalls("/api/v1/member/save"));

        tapAddTile(form, R.id.CTILadderHonorCertificatesList);
        uploadFromGallery(form, "award.jpg");
        String award = shownPhotos(form, R.id.CTILadderHonorCertificatesList);
        tap(form.findViewById(R.id.releaseCourse));
        assertTrue(AppHost.waitFor(() -> lastCall("/api/v1/member/save") != null, 3000));
        BackendStandIn.Call save = lastCall("/api/v1/member/save");
        // The resend carries the account's userid "1001". The loaded certificate goes back as it
        // was, the new honor as a one-item JSON array, and untouched fields keep their loaded
        // values, such as the subject name.
        assertEquals("1001", save.fields.get("userid"));
        assertEquals("[\"http://img.example/c1.png\"]", save.fields.get("certificate"));
        assertEquals(JSON.toJSONString(new String[]{award}), save.fields.get("citation"));
        assertEquals("钢琴", save.fields.get("category_name"));
        AppHost.run(300);
        assertEquals("重新提交", text(form, R.id.releaseCourse));
        // Opening the form again shows the application under review, with the submit button
        // hidden.
        form = openForm("13800001001"); // reopened: under review again
        assertEquals(View.INVISIBLE, form.findViewById(R.id.releaseCourse).getVisibility());
    }

    // ---- helpers ----

    /** A phone that has filled in its profile but has no teacher record. */
    private static String newUser(String phone) {
        // Registers the phone with a password, then gives the account a birthday, address, region
        // and sex 1. The first test later sends its own picks for sex and region in place of
        // these.
        AppHost.backend().addAccount(phone, "pw");
        AppHost.backend().account(phone).fluentPut("birthday", "1990-06-18").fluentPut("address", "建国路88号")
                .fluentPut("province", "北京市").fluentPut("city", "北京市").fluentPut("area", "朝阳区").put("sex", 1);
        return phone;
    }

    private static Activity openForm(String phone) {
        // Logs the phone in as a teacher and grants the camera/photo permission group before the
        // form starts.
        AppHost.session("teacher", phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.CAMERA_PHOTO_GROUP);
        Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CompleteTeacherInformationActivity.class));
        // The category and area lists feed the form's pickers, so both requests are awaited, then
        // 500 ms more for their answers.
        AppHost.waitFor(() -> lastCall("/api/v1/category/newCategory") != null && lastCall("/api/v1/area") != null, 3000);
        AppHost.run(500);
        return form;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity submitEditor(Activity editor) {
        // Only CommonEditActivity has the right button tapped here, and it must finish, so a
        // refused input fails at this point; the editor is returned for deliverResult.
        assertTrue(editor instanceof CommonEditActivity);
        tap(editor.findViewById(R.id.right));
        assertTrue(editor.isFinishing());
        return editor;
    }

    /** The bottom wheel dialog (TeacherAutoDialog): turn to an entry and confirm. */
    private static void pickInWheelDialog(int index) {
        // The wheel dialog is the most recent dialog; its NumberPicker is picker_view and its
        // confirm button tv_dialog_affirm.
        View dialog = TeacherJobsSupport.latestDialog().getWindow().getDecorView();
        turnWheel((NumberPicker) dialog.findViewById(R.id.picker_view), index);
        tap(dialog.findViewById(R.id.tv_dialog_affirm));
    }

    private static void tapAddTile(Activity form, int listId) {
        RecyclerView list = form.findViewById(listId);
        // The add tile is the last child the RecyclerView has laid out, and tap passes the touch
        // to its nearest clickable parent.
        tap(list.getChildAt(list.getChildCount() - 1));
    }

    /** Picks a photo in the gallery from the open 相机/相册 menu and waits for its upload. */
    private static void uploadFromGallery(Activity form, String name) throws Exception {
        // The count is taken first, so a new upload is detected even when earlier ones were made
        // in the same test.
        int before = countCalls("/api/v1/upload");
        tap("相册");
        answerGallery(form, pictureFile(name));
        assertTrue(AppHost.waitFor(() -> countCalls("/api/v1/upload") > before, 3000));
        AppHost.run(500);
        assertEquals("2", lastCall("/api/v1/upload").fields.get("type"));
        // Each upload goes out with type "2" and the file name test.jpeg, whatever file was
        // picked.
        assertEquals("test.jpeg", lastCall("/api/v1/upload").fields.get("filename"));
    }

    /** The photo addresses a list shows (its add tile left out). */
    private static String shownPhotos(Activity form, int listId) {
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) form.findViewById(listId))
                .getAdapter()).getData();
        StringBuilder out = new StringBuilder();
        for (Object item : data) {
            // Only items starting with "http" are photo addresses; the add tile is left out.
            // Matches are joined with no separator, so the result is one address only while the
            // list holds one photo.
            if (String.valueOf(item).startsWith("http")) {
                out.append(item);
            }
        }
        return out.toString();
    }
}
