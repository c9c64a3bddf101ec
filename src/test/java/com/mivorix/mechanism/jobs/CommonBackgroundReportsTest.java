package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.SPUtils;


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
    /**
     * Opening the main screen records the login device and fetches the start-up ad image (one the
     * backend serves) into the app's advert folder.
     */
    @Test
    public void mainScreenRecordsLoginAndFetchesStartUpAd() throws Exception {
        byte[] image = Files.readAllBytes(new File("stubs/backend/images/ad-start-up.png").toPath()); // the stand-in's ad
        // Storage must be granted before the main screen opens; the next test shows that without
        // it no ad is fetched.
        allowStorage();
        int from = CommonSteps.mark();
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);

        BackendStandIn.Call login = CommonSteps.request(from, "/api/v1/loginLog");
        assertEquals("王小雨", login.fields.get("username"));
        assertEquals("Android" + Build.VERSION.RELEASE, login.fields.get("os"));
        assertEquals(Build.BRAND, login.fields.get("brand"));
        assertEquals(Build.MODEL, login.fields.get("model"));
        // The resolution is sent as two numbers joined by "*", for example "1080*1920".
        assertTrue(login.fields.get("resolution").matches("\\d+\\*\\d+"));
        assertTrue(login.fields.get("version").startsWith("v"));

        // The download finishes after the screen opens, so the test waits for the saved path to
        // appear under organ_start_up.
        assertTrue(AppHost.waitFor(() -> !CommonSteps.stored("spUtils").getString("organ_start_up", "").isEmpty(), 5000));
        File saved = new File(CommonSteps.stored("spUtils").getString("organ_start_up", ""));
        assertEquals("organ_start_up.png", saved.getName());
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));

        // A1: the next start shows that ad, and a tap on it opens its link
        SPUtils.getInstance().put("agreeProtocol", true);
        SPUtils.getInstance().put("v" + APPUtil.getVersionName(RuntimeEnvironment.getApplication()), true);
        AppHost.launch();
        AppHost.run(300).findViewById(R.id.mImg).performClick();
        assertEquals("https://test.h5.sample-school.example/ad/winter", AppHost.run(300).getIntent().getStringExtra("url"));
    }

    /** Without storage permission no ad is asked for or fetched. */
    @Test
    public void noStoragePermissionFetchesNoAd() {
        int from = CommonSteps.mark();
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);
        // Waits for the login record first, so the main screen has started before the calls are
        // checked.
        CommonSteps.request(from, "/api/v1/loginLog");
        AppHost.run(300);
        // Only calls made after the mark are checked; none may ask for an ad banner_type starting
        // with "Organ".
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
        // saveErrorLog2 cannot be called from the test directly, so it is reached by reflection
        // and made accessible.
        Method log = BaseActivity.class.getDeclaredMethod("saveErrorLog2", String.class, boolean.class);
        log.setAccessible(true);
        log.invoke(main, "音视频房间异常：courseId：501---error:30004\n", false);

        String text = CommonSteps.request(from, "/api/v1/setText").fields.get("text");
        // The uploaded text puts the account name, invite code and device model before the logged
        // message, and ends with that message.
        assertTrue(text, text.contains("username:李明\n") && text.contains("邀请码::T1001\n")
                && text.contains("型号:" + Build.MODEL + "\n")
                && text.endsWith("音视频房间异常：courseId：501---error:30004\n"));
        File crash = new File(MyApplication.CRASH_PATH, "appCrash.log");
        // The crash file is written in the background, so the test waits until it exists and is
        // not empty.
        assertTrue(AppHost.waitFor(() -> crash.isFile() && crash.length() > 0, 5000));
        assertTrue(new String(Files.readAllBytes(crash.toPath()), "UTF-8").contains("error:30004"));
    }

    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
