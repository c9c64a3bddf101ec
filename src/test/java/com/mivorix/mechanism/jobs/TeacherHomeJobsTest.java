/*
 * Checks the teacher's home tab on Robolectric. TeacherMainActivity is opened under a teacher
 * session, and the test reads both the HomeAdapter's rows and the visible views. Two tests replace
 * the /api/v1/getbanner response through AppHost.backend().put before the screen opens, to check
 * routing by banner type and a failed banner load. The notice popup shows in a window of its own,
 * so findInWindows looks it up.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.findInWindows;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.findText;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.lastCall;
import static com.mivorix.mechanism.jobs.TeacherJobsSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.HomeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** B1: the teacher's home tab — banners, shortcuts, articles and the notice popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherHomeJobsTest {

    /**
     * Runs before each test, so lastCall finds this test's requests by path.
     */
    @Before
    public void forgetEarlierCalls() {
        TeacherJobsSupport.forgetEarlierCalls();
    }

    @Test
    public void homeShowsTeacherBannersArticlesNoticeAndOpensArticle() {
        Activity main = openTeacherHome();
        // The home list has loaded once this article title is shown; the wait allows up to 5 s.
        assertTrue(AppHost.waitFor(() -> findText(main.getWindow().getDecorView(), "如何培养孩子的练琴习惯") != null, 5000));

        BackendStandIn.Call banner = lastCall("/api/v1/getbanner");
        // All three banner types are requested at once, as one comma-joined field.
        assertEquals("13,16,22", banner.fields.get("banner_type"));
        List<HomeData> rows = homeAdapter(main).getData();
        // Banner rows sit at list positions 0, 2 and 4, with other rows between them, one for each
        // requested type.
        assertEquals("教师招募计划", rows.get(0).getDataList().get(0).getBanner_title());
        assertEquals("教师端上线啦", rows.get(2).getDataList().get(0).getBanner_title());
        assertEquals("教师上课指南", rows.get(4).getDataList().get(0).getBanner_title());
        View decor = main.getWindow().getDecorView();
        assertNotNull(findText(decor, "课程表"));
        assertNotNull(findText(decor, "星海音乐冬季音乐会圆满落幕"));

        // the notice arrives 1.5 s after the page is set up and shows in its own window
        AppHost.run(2000);
        // Two seconds of run time gets past the 1.5 s delay before the notice appears.
        View notice = findInWindows("元旦放假通知");
        assertNotNull(notice);
        assertNotNull(findText(notice.getRootView(), "2027年1月1日至1月3日放假，课程顺延，祝大家新年快乐！"));

        tap(findText(notice.getRootView(), "我知道了"));
        // The notice's button closes its window, so it can no longer be found.
        assertNull(findInWindows("元旦放假通知"));

        tap(findText(decor, "寒假钢琴集训营开始报名"));
        // AppHost.run returns the activity on top after running for 1000 ms, here the article
        // page.
        Activity web = AppHost.run(1000);
        assertTrue(web instanceof CommonWebActivity);
        // An article opens with type 1001 and its id as the articleId string, and the page then
        // loads the article detail address for that id.
        assertEquals(1001, web.getIntent().getIntExtra("type", 0));
        assertEquals("2", web.getIntent().getStringExtra("articleId"));
        assertEquals("寒假钢琴集训营开始报名", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertTrue(AppHost.waitFor(() -> ("https://test.h5.sample-school.example/store/art_detail?id=2")
                .equals(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()), 3000));
    }

    @Test
    public void bannerAndShortcutsRouteByType() throws Exception {
        // the first teacher banner is of type 1
        JSONObject banners = TeacherJobsSupport.dataOf("/api/v1/getbanner");
        // Takes the default banner data, sets the first entry under key 13 to type 1, and puts it
        // back as the response before the home screen opens.
        banners.getJSONArray("13").getJSONObject(0).put("type", 1);
        AppHost.backend().put("/api/v1/getbanner", banners);
        Activity main = openTeacherHome();
        // More than five rows means the banner rows have arrived, not just the shortcut row.
        assertTrue(AppHost.waitFor(() -> homeAdapter(main).getData().size() > 5, 5000));

        // a banner of type 1 stays put; any other type opens the banner page
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.x_banner)).getChildAt(0);
        // The first child of x_banner holds one child per banner page, so index 0 is the type-1
        // banner and index 1 the next one.
        tap(pages.getChildAt(0));
        assertFalse(AppHost.top() instanceof CommonWebActivity);
        tap(pages.getChildAt(1));
        Activity web = AppHost.run(500);
        assertTrue(web instanceof CommonWebActivity);
        // A banner page opens the web screen with type 1003 and the banner's title.
        assertEquals(1003, web.getIntent().getIntExtra("type", 0));
        assertEquals("教师招募计划（二）", ((TextView) web.findViewById(R.id.title)).getText().toString());

        // the "课程表" and "上课记录" shortcuts switch the main tabs
        ViewPager pager = main.findViewById(R.id.viewpager);
        tap(findText(main.getWindow().getDecorView(), "课程表"));
        // 课程表 moves the main pager to page 1, and 上课记录 moves it to page 2.
        assertEquals(1, pager.getCurrentItem());
        tap(findText(main.getWindow().getDecorView(), "上课记录"));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bannerFailureLeavesOnlyShortcuts() {
        // A JSON array holding one string replaces the banner response, so the banner data can't
        // be read.
        AppHost.backend().put("/api/v1/getbanner", JSON.parseArray("[\"down for maintenance\"]"));
        Activity main = openTeacherHome();
        AppHost.run(2500);
        List<HomeData> rows = homeAdapter(main).getData();
        // Only the shortcut row is left: a single row of recycle type 1 with three items.
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getRecycleType());
        assertEquals(3, rows.get(0).getMiddleList().size());
    }

    // ---- helpers ----

    static Activity openTeacherHome() {
        // Leaves the teacher main screen open and returns the activity on top after 500 ms.
        AppHost.session("teacher");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        return AppHost.run(500);
    }

    private static HomeAdapter homeAdapter(Activity main) {
        // The list is looked up inside fragment_refresh_layout and not across the whole screen.
        View list = main.findViewById(R.id.fragment_refresh_layout).findViewById(R.id.recyclerView);
        return (HomeAdapter) ((RecyclerView) list).getAdapter();
    }
}
