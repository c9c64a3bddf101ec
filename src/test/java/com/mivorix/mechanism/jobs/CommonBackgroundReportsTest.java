package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.MyApplication;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** E12: what the main screen reports and fetches in the background: login record, start-up ad, error log. */
@RunWith(RobolectricTestRunner.class)
public class CommonBackgroundReportsTest {
    private static final String START_UP = "/api/v1/getbanners?banner_type=OrganStartUp";

    @After
    public void restoreData() {
        AppHost.backend().put(START_UP, new JSONArray());
    }

    /**
     * Opening the main screen records the login device and fetches the start-up ad image (one the
     * backend serves) into the app's advert folder.
     */
    @Test
    public void mainScreenRecordsLoginAndFetchesStartUpAd() throws Exception {
        byte[] image = new byte[2048];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        String thumb = upload("start-up.jpg", image);
        AppHost.backend().put(START_UP, JSON.parseObject("{\"OrganStartUp\":[{\"banner_id\":91,\"banner_thumb\":\"" + thumb + "\"}]}"));
        allowStorage();
        int from = CommonSteps.mark();
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);

        BackendStandIn.Call login = CommonSteps.request(from, "/api/v1/loginLog");
        assertEquals("李明", login.fields.get("username"));
        assertEquals("Android" + Build.VERSION.RELEASE, login.fields.get("os"));
        assertEquals(Build.BRAND, login.fields.get("brand"));
        assertEquals(Build.MODEL, login.fields.get("model"));
        assertTrue(login.fields.get("resolution").matches("\\d+\\*\\d+"));
        assertTrue(login.fields.get("version").startsWith("v"));

        assertTrue(AppHost.waitFor(() -> !CommonSteps.stored("spUtils").getString("organ_start_up", "").isEmpty(), 5000));
        File saved = new File(CommonSteps.stored("spUtils").getString("organ_start_up", ""));
        assertEquals("organ_start_up.jpg", saved.getName());
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    /** Without storage permission no ad is asked for or fetched. */
    @Test
    public void noStoragePermissionFetchesNoAd() {
        int from = CommonSteps.mark();
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);
        CommonSteps.request(from, "/api/v1/loginLog");
        AppHost.run(300);
        for (BackendStandIn.Call call : AppHost.backend().calls().subList(from, AppHost.backend().calls().size())) {
            assertTrue(call.toString(), !String.valueOf(call.fields.get("banner_type")).startsWith("Organ"));
        }
    }

    /** An error log is kept in the local crash file and uploaded with the account and device. */
    @Test
    public void errorLogIsStoredAndUploaded() throws Exception {
        AppHost.session("teacher");
        BaseActivity main = (BaseActivity) CommonSteps.open(StudentMainActivity.class, null);
        int from = CommonSteps.mark();
        Method log = BaseActivity.class.getDeclaredMethod("saveErrorLog2", String.class, boolean.class);
        log.setAccessible(true);
        log.invoke(main, "音视频房间异常：courseId：501---error:30004\n", false);

        String text = CommonSteps.request(from, "/api/v1/setText").fields.get("text");
        assertTrue(text, text.contains("username:李明\n") && text.contains("邀请码::T1001\n")
                && text.contains("型号:" + Build.MODEL + "\n")
                && text.endsWith("音视频房间异常：courseId：501---error:30004\n"));
        File crash = new File(MyApplication.CRASH_PATH, "appCrash.log");
        assertTrue(AppHost.waitFor(() -> crash.isFile() && crash.length() > 0, 5000));
        assertTrue(new String(Files.readAllBytes(crash.toPath()), "UTF-8").contains("error:30004"));
    }

    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts a file on the backend stand-in (as its upload path keeps it) and returns its address. */
    private static String upload(String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build();
        Request request = new Request.Builder().url(AppHost.backend().baseUrl() + "/api/v1/upload").post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("data");
        }
    }
}
