package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.institution.InstitutionAuthActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

/** D1: a user without an institution record fills in the institution's details and sends them for review. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionAuthTest {
    private Activity auth;

    @Before
    public void openCertificationForm() throws Exception {
        signIn();
        AppHost.session("agency", "13600000001"); // a new user: no institution record yet
        // Granting these up front lets the camera and gallery paths run without a permission
        // prompt interrupting the picks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity choice = open(ChooiceIdentityActivity.class, null);
        tap(choice.findViewById(R.id.agency_button));
        AuthenticationPopup popup = dialog(AuthenticationPopup.class);
        // The popup offers certification because there is no record yet; its button opens the
        // form.
        tap(text(popup.getWindow().getDecorView(), "去认证"));
        auth = AppHost.run(800);
        assertTrue(auth instanceof InstitutionAuthActivity);
    }

    @Test
    public void detailsWithPicturesAreSentForReview() throws Exception {
        type(R.id.input_name, "赵海");
        type(R.id.input_phone, "13900009999");
        type(R.id.input_wx, "xinghai_music");
        type(R.id.input_inti_name, "星海音乐培训中心");
        type(R.id.input_catuer, "用音乐点亮童年");
        type(R.id.input_course, "钢琴、小提琴");
        type(R.id.input_telephone, "01065550001");
        type(R.id.input_address, "望京街10号");
        type(R.id.input_intro, "专注青少年器乐教学。");
        // The intro has ten characters, counted against a 2000-character limit.
        assertEquals("10/2000", shown(auth.getWindow().getDecorView(), R.id.txt_nums));
        tap(auth.findViewById(R.id.input_city));
        // Confirming the picker without scrolling takes its first province, city and district.
        tap(text(auth.getWindow().getDecorView(), "确定")); // first province, city and district
        assertEquals("北京市北京市东城区", shown(auth.getWindow().getDecorView(), R.id.input_city));

        pick(auth.findViewById(R.id.add_logo), "logo");
        pick(auth.findViewById(R.id.add_license), "license");
        RecyclerView photos = auth.findViewById(R.id.recycler_view);
        pick(row(photos, 0), "photo"); // the add cell
        // Before the upload answers, only the add cell is listed.
        assertTrue(AppHost.waitFor(() -> rows(photos) == 2, 5000)); // the upload's answer adds the photo

        int mark = mark();
        tap(auth.findViewById(R.id.right));
        BackendStandIn.Call save = request(mark, "/api/v1/store/save");
        // A new record is sent without an id.
        assertNull(save.fields.get("id"));
        assertEquals("赵海", save.fields.get("name"));
        assertEquals("13900009999", save.fields.get("phone"));
        assertEquals("xinghai_music", save.fields.get("wechart"));
        assertEquals("星海音乐培训中心", save.fields.get("title"));
        assertEquals("用音乐点亮童年", save.fields.get("culture"));
        assertEquals("钢琴、小提琴", save.fields.get("course"));
        assertEquals("01065550001", save.fields.get("number"));
        assertEquals("北京市", save.fields.get("province"));
        assertEquals("北京市", save.fields.get("city"));
        assertEquals("东城区", save.fields.get("area"));
        assertEquals("望京街10号", save.fields.get("address"));
        assertEquals("专注青少年器乐教学。", save.fields.get("content"));
        // Fetching each uploaded address returns the text written for that pick, tying each field
        // to the right picture.
        assertEquals("picture logo", stored(save.fields.get("logo")));
        assertEquals("picture license", stored(save.fields.get("license")));
        // Photos are sent as a JSON array of addresses, here just one.
        JSONArray shown = JSON.parseArray(save.fields.get("photo"));
        assertEquals(1, shown.size());
        assertEquals("picture photo", stored(shown.getString(0)));
        toast("提交成功，请耐心等待！");
        assertTrue(auth.isFinishing());

        Activity choice = open(ChooiceIdentityActivity.class, null); // asked again: the record is under review
        tap(choice.findViewById(R.id.agency_button));
        AuthenticationPopup popup = dialog(AuthenticationPopup.class);
        // The popup's content comes from a fresh lookup, so its acknowledgement button is awaited
        // rather than read at once.
        assertTrue(AppHost.waitFor(() -> findText(popup.getWindow().getDecorView(), "我知道了") != null, 5000));
    }

    @Test
    public void missingLogoIsAskedForAndNothingIsSent() {
        type(R.id.input_name, "赵海");
        type(R.id.input_phone, "13900009999");
        int mark = mark();
        // Only a name and phone are filled; the logo is the first missing item the form reports.
        tap(auth.findViewById(R.id.right));
        toast("请上传logo图标");
        assertFalse(requested(mark, "/api/v1/store/save"));
        assertFalse(auth.isFinishing());
    }

    private void type(int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    /** Picks a picture from the gallery through the screen's menu, which uploads it. */
    private void pick(View trigger, String name) throws Exception {
        // Row 1 of the menu is the gallery choice. The gallery intent is captured instead of
        // launched, and a file is written whose content names the pick. That file's Uri is fed
        // back as the result, which makes the screen upload it with type 3.
        tap(trigger);
        VideoMenuDialog menu = dialog(VideoMenuDialog.class);
        tap(row(menu.findViewById(R.id.recyclerview), 1)); // 相册
        Intent gallery = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        Uri picture = Uri.fromFile(file);
        int mark = mark();
        // The mark is taken just before the result, so only the upload this pick causes is
        // matched.
        shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("3", request(mark, "/api/v1/upload").fields.get("type"));
    }

    /** What the stand-in keeps at an uploaded file's address. */
    private static String stored(String address) throws Exception {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(address).build()).execute()) {
            return response.body().string();
        }
    }
}
