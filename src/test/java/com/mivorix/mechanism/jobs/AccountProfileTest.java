/*
 * Walks a new student from the identity choice through UserInfoActivity and into
 * StudentMainActivity. The student sets a nickname, an avatar picked from the gallery and
 * uploaded, a city from three picker wheels, an address returned by CommonEditActivity, sex and
 * birthday, then saves. The test checks the save request's fields and that the main screen shows
 * the saved name. A second test checks that saving without an avatar is refused. turn, collect and
 * find drive the picker and locate views by type or text.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static com.mivorix.mechanism.jobs.AccountLoginTest.last;
import static com.mivorix.mechanism.jobs.AccountLoginTest.toast;
import static com.mivorix.mechanism.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.UserInfoActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.utils.dao.UserMsgDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A12: edit the profile: avatar from the gallery (uploaded), city picker, address editor, sex and
 * birthday, saved; a new student (no details yet) is sent here by the identity choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    @Test
    public void newStudentFillsProfileAndEntersStudentMain() throws Exception {
        // a new account: no teacher record, details never filled in
        String phone = AppHost.session("student", "13722229002").getPhone();
        // Removing the stored identity makes the choice screen route this student afresh.
        UserMsgDao.getInstance(RuntimeEnvironment.getApplication()).delete(phone);
        fillProfileAsNewStudent(phone);
    }

    private static void fillProfileAsNewStudent(String phone) throws Exception {
        // Grants the permission group the avatar picker checks, so the flow goes on to the gallery
        // without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.CAMERA_PHOTO_GROUP);
        Activity choose = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceIdentityActivity.class));
        click(choose, R.id.student_button);
        // A student without details is routed to UserInfoActivity instead of the student home.
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof UserInfoActivity, 10000));
        // Runs the looper again so the info screen has finished loading before it is filled.
        Activity info = AppHost.run(300);
        assertEquals("填写信息", ((TextView) info.findViewById(R.id.title)).getText().toString());
        ShadowActivity shadow = shadowOf(info);
        type(info, R.id.inputNickName, "王小明");

        // avatar: menu "相册" opens the system gallery, which answers with a picture
        click(info, R.id.modify_avatar);
        AccountIdentityTest.clickText(ShadowDialog.getLatestDialog(), "相册");
        // The gallery launch is only recorded, so the test answers it itself below.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Writes a real 64 by 64 PNG into the cache, so the app can decode the file it is given
        // back.
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = AppHost.backend().calls().size(); // this test's upload, not an earlier test's
        // Delivers RESULT_OK with the file's URI, as the gallery would, which triggers the upload.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(AppHost.waitFor(() -> AppHost.backend().calls().stream().skip(before)
                .anyMatch(c -> c.path.equals("/api/v1/upload")), 10000));
        // The avatar upload is sent with type 2.
        assertEquals("2", last("/api/v1/upload").fields.get("type"));
        AppHost.run(300);

        // city: the picker's three wheels, as the user turns them
        click(info, R.id.modify_city);
        List<NumberPicker> wheels = new ArrayList<>();
        // Walks the window's views to find the picker wheels; the test relies on exactly three.
        collect(info.getWindow().getDecorView(), NumberPicker.class, wheels);
        assertEquals(3, wheels.size());
        // Turning the first wheel to 2 and the second to 1, with the third left as it is, gives
        // the province, city and district asserted below.
        turn(wheels.get(0), 2);
        turn(wheels.get(1), 1);
        assertTrue(find(info.getWindow().getDecorView(), "确定").performClick());
        assertEquals("广东省深圳市南山区", ((TextView) info.findViewById(R.id.input_city)).getText().toString());

        // address: the editor screen answers the result
        click(info, R.id.modify_address);
        // Tapping the address row starts CommonEditActivity, which the 300 ms run brings to the
        // front.
        Activity edit = AppHost.run(300);
        assertTrue(edit instanceof CommonEditActivity);
        type(edit, R.id.edt_address, "科技园1号");
        click(edit, R.id.right);
        assertTrue(edit.isFinishing());
        AppHost.run(100); // the host hands the editor's result back
        assertEquals("科技园1号", ((TextView) info.findViewById(R.id.input_address)).getText().toString());

        // sex from the menu, birthday from the date picker (today's date as it opens)
        click(info, R.id.txtSex);
        AccountIdentityTest.clickText(ShadowDialog.getLatestDialog(), "女");
        // This view opens the date picker; confirming it untouched keeps the date it opened on.
        click(info, R.id.modifyIdentity);
        assertTrue(find(info.getWindow().getDecorView(), "确定").performClick());
        String birthday = ((TextView) info.findViewById(R.id.inputBirthday)).getText().toString();
        // Only the format is checked, because the date depends on the day the test runs.
        assertTrue(birthday.matches("\\d{4}-\\d{2}-\\d{2}"));

        click(info, R.id.btnCommit);
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof StudentMainActivity, 10000));
        assertTrue(info.isFinishing());
        BackendStandIn.Call save = last("/api/v2/info/save");
        // The image field holds the uploaded file's path as the backend returned it.
        assertTrue(save.fields.get("image").contains("/files/"));
        assertEquals("王小明", save.fields.get("username"));
        // The female row chosen above is sent as sex 2.
        assertEquals("2", save.fields.get("sex"));
        assertEquals(birthday, save.fields.get("birthday"));
        assertEquals("广东省", save.fields.get("province"));
        assertEquals("深圳市", save.fields.get("city"));
        assertEquals("南山区", save.fields.get("area"));
        assertEquals("科技园1号", save.fields.get("address"));
        assertEquals("student", UserMsgDao.getInstance(info).queryPhone(phone));
        Activity main = AppHost.top(); // the Mine tab reloads the details: the name just saved
        // The home screen's view may not exist until its tab is built, so the lambda checks for
        // null before reading the name.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.mUserName) != null
                && "王小明".contentEquals(((TextView) main.findViewById(R.id.mUserName)).getText()), 10000));
    }

    @Test
    public void savingWithoutAvatarAsksForIt() {
        // A separate phone gives a fresh account that has no avatar yet.
        AppHost.session("student", "13722229003");
        Bundle extras = new Bundle();
        extras.putBoolean("modify", true);
        // Starts UserInfoActivity directly with the modify extra set, without going through the
        // identity choice.
        Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtras(extras));
        AppHost.run(300);
        click(info, R.id.btnCommit);
        // The missing avatar is caught on the device, so the toast is there right after the tap
        // and the screen stays open.
        assertEquals("请上传用户头像", toast());
        assertFalse(info.isFinishing());
    }

    /** The wheel's scroll settles on an item and tells its listener (NumberPicker.setValueInternal). */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal with notify set to true calls the value-change listener the way a
        // settled scroll does; the public setValue does not notify.
        Method settle = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        settle.setAccessible(true);
        settle.invoke(wheel, value, true);
    }

    /**
     * Depth-first; a view that matches the type is added and its children are not searched.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /**
     * Returns the first matching TextView in tree order; it throws instead of returning null, so
     * callers can click the result directly.
     */
    private static View find(View view, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        for (TextView candidate : texts) {
            if (text.contentEquals(candidate.getText())) {
                return candidate;
            }
        }
        throw new AssertionError("no \"" + text + "\"");
    }
}
