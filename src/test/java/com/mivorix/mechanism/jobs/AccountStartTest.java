/*
 * Covers app start-up: the agreement on a first run, and on a second run the start-up ad with its
 * countdown and the last guide page. secondRun writes the preferences and the ad image an earlier
 * run would leave; AppHost.launch then starts the app and AppHost.run advances time and returns
 * the top activity. The tests check which screen follows, what the ad and web screens show, and
 * which consent or guide flags are stored.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.AgreementActivity;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.GuideActivity;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.dialog.AgreementTipsDailog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A1 (second run: start-up ad, last guide page) and A2 (first-run agreement). The first-run guide
 * pages themselves are StartJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {

    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    /** What an earlier run left: agreement agreed, guide seen for this version, the ad image the main screen downloaded. */
    private static void secondRun() throws Exception {
        // Agreement flag, guide-seen flag and ad image path are all set, so launch skips the
        // agreement dialog and the guide pages and goes straight to the ad.
        SPUtils.getInstance().put("agreeProtocol", true);
        // The guide-seen key is "v" followed by the current version name; lastGuidePage... checks
        // that the guide sets this same key.
        SPUtils.getInstance().put("v" + APPUtil.getVersionName(RuntimeEnvironment.getApplication()), true);
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "organ_start_up.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Any decodable bitmap will do; the test only checks that the ad view ends up holding
            // a BitmapDrawable.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SPUtils.getInstance().put("organ_start_up", image.getPath());
        // One stored ad whose banner_url is the link a tap on the ad must open.
        SPUtils.getInstance().put("OrganStartUp",
                "{\"OrganStartUp\":[{\"banner_url\":\"https://h5.example/ad/spring\",\"type\":2}]}");
    }

    @Test
    public void secondRunShowsAdCountdownThenOpensStoredIdentity() throws Exception {
        AppHost.session("teacher");
        secondRun();
        AppHost.launch();
        Activity guide = AppHost.run(300);
        assertTrue(guide instanceof GuideActivity);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.mRelativeAdver).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.mBanner).getVisibility());
        assertTrue(((ImageView) guide.findViewById(R.id.mImg)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((TextView) guide.findViewById(R.id.mTxt)).getText().toString().startsWith("跳过"));

        // 5500 ms covers the whole countdown. With a teacher session stored, the ad then hands
        // over to the teacher main screen and the guide finishes.
        assertTrue(AppHost.run(5500) instanceof TeacherMainActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void adSkipWithoutSessionOpensLoginAndAdClickOpensItsLink() throws Exception {
        // No session is stored here, so skipping the ad leads to the login screen rather than a
        // main screen.
        secondRun();
        AppHost.launch();
        Activity guide = AppHost.run(300);
        click(guide, R.id.mTxt);
        assertTrue(AppHost.run(200) instanceof LoginRegisterActivity);

        // The app is launched again from the same stored state to test the ad tap separately from
        // the skip.
        AppHost.launch();
        guide = AppHost.run(300);
        click(guide, R.id.mImg);
        Activity web = AppHost.run(300);
        assertTrue(web instanceof CommonWebActivity);
        assertEquals("https://h5.example/ad/spring", web.getIntent().getStringExtra("url"));
        // The stored ad's type 2 is not passed on as it is: the web screen is opened with type
        // 1004.
        assertEquals(1004, web.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void lastGuidePageOpensLoginAndGuideIsNotShownAgain() {
        AppHost.launch();
        // Nothing is stored yet, so the agreement dialog comes first and must be agreed before the
        // guide shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick(); // the first-run agreement
        Activity guide = AppHost.run(300);
        // The pager is the first child of mBanner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.mBanner)).getChildAt(0);
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(2, false);
        AppHost.run(100);
        // Clicks each laid-out page in turn and stops as soon as the guide finishes, because
        // clicks on the other pages do nothing.
        for (int i = 0; i < pager.getChildCount() && !guide.isFinishing(); i++) {
            pager.getChildAt(i).performClick(); // only the last page moves on
        }
        assertTrue(AppHost.run(200) instanceof LoginRegisterActivity);
        assertTrue(SPUtils.getInstance().getBoolean("v" + APPUtil.getVersionName(guide)));
    }

    @Test
    public void agreementShowsProtocolAndAgreeingOpensLogin() {
        Activity agreement = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class));
        ShadowWebView web = shadowOf((WebView) agreement.findViewById(R.id.web_view));
        // The protocol text comes from the backend, so the WebView's data is loaded some time
        // after the screen starts.
        assertTrue(AppHost.waitFor(() -> web.getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        assertEquals("protocol", AccountLoginTest.last("/api/v1/getsystem").fields.get("key"));

        click(agreement, R.id.agree);
        assertTrue(AppHost.run(200) instanceof LoginRegisterActivity);
        assertTrue(SPUtils.getInstance().getBoolean("agreeProtocol"));
    }

    @Test
    public void disagreeingClosesWithoutRecordingConsent() {
        Activity splash = AppHost.launch();
        // Nothing is stored, so launching shows the first-run agreement dialog over the splash
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementTipsDailog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agreeProtocol"));
    }
}
