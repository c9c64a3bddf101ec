/*
 * Starts the older institution home directly with the institution record read from storage, then
 * checks its banner row, its eight-entry menu and what each tapped entry or banner starts. Started
 * intents are read with nextStarted, so every tap is made from the same home screen. The second
 * test swaps in a getbanner answer whose entries all have type 1, opens a second home against it
 * and puts the original answer back in a finally block so later tests see the usual banners.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionHomeActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D14: the older institution home (its only caller is the unused HomeActivity), started with the stored institution. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionLegacyTest {

    /** Banner row from the stand-in above the eight-entry menu; menu entries hand the institution on. */
    @Test
    public void showsBannersAndMenuAndOpensTheInstitutionsScreens() {
        int before = AppHost.backend().calls().size();
        Activity home = openHome();
        assertEquals("星海音乐培训中心", shown(home, R.id.title));
        // This home asks only for banner type 14, unlike the main home's 14,17,20.
        assertEquals("14", awaitCall("/api/v1/getbanner", before).fields.get("banner_type"));
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        // The section list fills asynchronously; three rows are expected.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000)); // banner, menu, module
        ViewPager pages = pager(row(rows, 0));
        // The banner pager holds one page per banner, two here.
        assertEquals(2, pages.getAdapter().getCount());
        RecyclerView menu = row(rows, 1).findViewById(R.id.recycler_view);
        assertEquals(8, menu.getAdapter().getItemCount());

        // Menu entry 2 starts the wallet with the institution record itself; its id 1 shows it is
        // the stored one.
        row(menu, 2).performClick();
        Intent wallet = nextStarted();
        assertEquals(InstitutionWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(1, ((AgencyAuthInfo) wallet.getSerializableExtra("agency")).getId());
        row(menu, 6).performClick();
        assertEquals(InstitutionDynamicActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(menu, 7).performClick();
        assertEquals(InstitutionBankManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entry 1 opens a web page of type 1002 with the institution id passed as the string "1",
        // not as the record.
        row(menu, 1).performClick();
        Intent info = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1002, info.getIntExtra("type", 0));
        assertEquals("1", info.getStringExtra("agencyId"));
    }

    /** A banner of a type other than 1 opens as a web page with its record; type 1 opens nothing. */
    @Test
    public void bannersOfTypeOneOpenNothing() throws Exception {
        Activity home = openHome();
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        ViewPager pages = pager(row(rows, 0));
        // Tapping the first banner page yields a web page of type 1003 carrying that banner's
        // record, id 141.
        pages.getChildAt(0).performClick();
        Intent banner = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(1003, banner.getIntExtra("type", 0));
        assertEquals(141, ((HomeBanner.BannerData) banner.getSerializableExtra("banner")).getBanner_id());


        // readData supplies the canned answers keyed by path; all is the getbanner answer, kept
        // intact for the restore below.
        com.alibaba.fastjson.JSONObject all = com.alibaba.fastjson.JSON.parseObject(readData()).getJSONObject("/api/v1/getbanner");
        com.alibaba.fastjson.JSONObject typeOne = (com.alibaba.fastjson.JSONObject) all.clone();
        // clone copies only the outer object, so the banner array is rebuilt from its JSON text;
        // setting type on the new entries leaves the entries inside all unchanged.
        com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSON.parseArray(all.getJSONArray("mAgencyHomeBanner").toJSONString());
        for (int i = 0; i < list.size(); i++) {
            list.getJSONObject(i).put("type", 1);
        }
        typeOne.put("mAgencyHomeBanner", list);
        // The answer is registered under the path with its banner_type query, which is the request
        // this home makes.
        AppHost.backend().put("/api/v1/getbanner?banner_type=14", typeOne);
        try {
            Activity again = openHome();
            RecyclerView againRows = again.findViewById(R.id.recyclerView);
            assertTrue(AppHost.waitFor(() -> againRows.getAdapter().getItemCount() == 3, 5000));
            pager(row(againRows, 0)).getChildAt(0).performClick();
            // Idling the main looper runs any pending click work before checking that nothing was
            // started.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            AppHost.backend().put("/api/v1/getbanner?banner_type=14", all);
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openHome() {
        // After AppHost.session("agency"), the stored agencyInfo JSON is turned back into the
        // record that InstitutionHomeActivity receives in its agency extra.
        AppHost.session("agency");
        AgencyAuthInfo agency = new Gson().fromJson(SPUtils.getInstance().getString("agencyInfo"), AgencyAuthInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionHomeActivity.class);
        intent.putExtra("agency", agency);
        Activity home = AppHost.start(intent);
        AppHost.run(300);
        return home;
    }

    /**
     * The x_banner view wraps its pager, so its direct children are searched for the first
     * ViewPager; deeper levels are not searched, and finding none fails the test with an
     * AssertionError.
     */
    private static ViewPager pager(View bannerRow) {
        View banner = bannerRow.findViewById(R.id.x_banner);
        assertNotNull(banner);
        for (int i = 0; i < ((android.view.ViewGroup) banner).getChildCount(); i++) {
            if (((android.view.ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ((android.view.ViewGroup) banner).getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }
}
