/*
 * Checks how the in-app web screen picks its address and title for each page type, and that the
 * page's JavaScript bridge opens app screens. Each test signs in as a role, or deliberately leaves
 * the session out, then opens the screen with the extras a caller would pass. It then reads the
 * address the WebView last loaded from Robolectric's shadow. Where the domain is fetched first,
 * the request counter is marked before opening, so only this page's requests are searched.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.TeacherDetailsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E4: the web pages (types 1000–1004) and the page's bridge back into the app. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebTest {
    private static final String DOMAIN = "https://test.h5.sample-school.example";

    /** An institution page loads from the H5 domain the backend names; its links open the app's screens. */
    @Test
    public void institutionPageLoadsFromDomainAndBridgeOpensScreens() {
        AppHost.session("student");
        Bundle extras = new Bundle();
        extras.putInt("type", 1002);
        extras.putString("agencyId", "31");
        // Marking before opening means the getvalue lookup below can only match a request this
        // page sent.
        int from = CommonSteps.mark();
        Activity page = CommonSteps.open(CommonWebActivity.class, extras);
        assertEquals("domain", CommonSteps.request(from, "/api/v1/getvalue").fields.get("key"));
        WebView web = page.findViewById(R.id.webview);
        // The load happens only after the domain answer arrives, so the address is polled for up
        // to five seconds rather than read once.
        assertTrue(AppHost.waitFor(() -> (DOMAIN + "/store/store_detail?storeid=31")
                .equals(shadowOf(web).getLastLoadedUrl()), 5000));

        // The bridge is registered under the name android; calling its methods directly stands in
        // for the page's script calling them.
        TeacherDetailsInterface bridge = (TeacherDetailsInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.art_listMore("31");
        assertEquals("31", CommonSteps.waitForTop(InstitutionDynamicActivity.class).getIntent().getStringExtra("id"));

        // The store id passed to the teacher screen as mAgencyId comes from the page's own
        // agencyId extra, 31, not from this call.
        bridge.store_teacherDetail("88", "星海音乐", "1");
        Bundle teacher = CommonSteps.waitForTop(TeacherCertificatedDetailsActivity.class).getIntent().getExtras();
        assertEquals("88", teacher.getString("id"));
        assertEquals("星海音乐", teacher.getString("name"));
        assertEquals("31", teacher.getString("mAgencyId"));
        assertEquals("1", teacher.getString("teacherType"));
    }

    /** An article page (1001) is the domain's art_detail of the article, titled as the caller says. */
    @Test
    public void articlePageIsDomainArticleWithCallersTitle() {
        AppHost.session("teacher");
        Bundle extras = new Bundle();
        extras.putInt("type", 1001);
        extras.putString("articleId", "7");
        extras.putString("title", "冬季音乐会");
        Activity page = CommonSteps.open(CommonWebActivity.class, extras);
        WebView web = page.findViewById(R.id.webview);
        // For type 1001 the article id 7 becomes the id query parameter, while the title bar shows
        // the caller's title and not anything from the page.
        assertTrue(AppHost.waitFor(() -> (DOMAIN + "/store/art_detail?id=7").equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertEquals("冬季音乐会", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    /** Signed out, a path page (1000) uses the H5 base without asking the backend, and back just closes it. */
    @Test
    public void signedOutPathPageUsesBaseAndBackCloses() {
        AppHost.backend();
        Bundle extras = new Bundle();
        extras.putInt("type", 1000);
        extras.putString("url", "/privacy_protocol");
        int from = CommonSteps.mark();
        Activity page = CommonSteps.open(CommonWebActivity.class, extras);
        AppHost.run(300);
        assertEquals(DOMAIN + "/privacy_protocol", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // find looks once instead of waiting, so the absence of a domain lookup is checked without
        // an eight-second wait.
        assertNull(CommonSteps.find(from, "/api/v1/getvalue"));
        // The back key is handed straight to onKeyDown, the path a hardware back press takes.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /**
     * A banner (1003) without a link shows its body under its title; a cover page (1004) left with
     * back returns to the signed-in identity's main screen.
     */
    @Test
    public void bannerWithoutLinkShowsBodyAndCoverBackGoesHome() {
        AppHost.session("teacher");
        HomeBanner.BannerData banner = new HomeBanner.BannerData();
        banner.setBanner_title("冬季钢琴公开课");
        // With an empty link, the screen falls back to loading the banner's body as the address;
        // the assertion below checks this without waiting.
        banner.setBanner_url("");
        banner.setBanner_body("https://test.h5.sample-school.example/banner/81");
        Bundle extras = new Bundle();
        extras.putInt("type", 1003);
        extras.putSerializable("banner", banner);
        Activity page = CommonSteps.open(CommonWebActivity.class, extras);
        assertEquals("https://test.h5.sample-school.example/banner/81",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("冬季钢琴公开课", ((TextView) page.findViewById(R.id.title)).getText().toString());

        Bundle cover = new Bundle();
        cover.putInt("type", 1004);
        cover.putString("url", "https://test.h5.sample-school.example/series/5");
        Activity coverPage = CommonSteps.open(CommonWebActivity.class, cover);
        coverPage.findViewById(R.id.back_view).performClick();
        assertTrue(coverPage.isFinishing());
        // The session is a teacher's, so leaving the cover page is expected to surface the teacher
        // main screen.
        CommonSteps.waitForTop(TeacherMainActivity.class);
    }
}
