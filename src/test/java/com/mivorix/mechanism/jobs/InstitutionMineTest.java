package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.AllStudentActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.fragment.institu.InstitutionMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** D13: the institution's Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionMineTest {

    @Before
    public void clicksAreTakenAgain() throws Exception {
        // Butterknife drops every click until its main-thread "enable again" post runs; a post left
        // over when the previous test's looper was reset would swallow this test's clicks.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The tab shows the stored institution and the server's counts, and hands the institution to its screens. */
    @Test
    public void mineTabShowsTheInstitutionWithItsCountsAndOpensItsScreens() {
        int before = AppHost.backend().calls().size();
        View mine = openMine();
        assertEquals("星海音乐培训中心", text(mine, R.id.user_name));
        assertEquals("用音乐点亮童年", text(mine, R.id.capture));
        assertTrue(AppHost.waitFor(() -> "3".equals(text(mine, R.id.total_student)), 5000));
        assertEquals("2", text(mine, R.id.total_teacher));
        assertEquals("1", callTo("/api/v2/store/show", before).fields.get("storeid"));

        click(mine.findViewById(R.id.wallet));
        Intent wallet = nextStarted();
        assertEquals(InstitutionWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(1, ((AgencyAuthInfo) wallet.getSerializableExtra("agency")).getId());

        click(mine.findViewById(R.id.all_student));
        assertEquals(AllStudentActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.findViewById(R.id.bank_manager));
        assertEquals(InstitutionBankManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.findViewById(R.id.iv_dynamic));
        assertEquals(InstitutionDynamicActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(mine.findViewById(R.id.info));
        Intent info = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1002, info.getIntExtra("type", 0));
        assertEquals("1", info.getStringExtra("agencyId"));
    }

    @Test
    public void checkingForAnUpgradeWithNonePendingSaysItIsTheLatest() {
        View mine = openMine();
        click(mine.findViewById(R.id.check_upgrade_item));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsFollowTheServerWhenTheTabIsShownAgain() {
        View mine = openMine();
        assertTrue(AppHost.waitFor(() -> "3".equals(text(mine, R.id.total_student)), 5000));
        FragmentActivity main = (FragmentActivity) mine.getContext();
        com.alibaba.fastjson.JSONObject counts = new com.alibaba.fastjson.JSONObject();
        counts.put("stundent_count", "4");
        counts.put("teacher_count", "2");
        AppHost.backend().put("/api/v2/store/show", counts);
        try {
            BottomNavigationView nav = main.findViewById(R.id.navigation);
            nav.setSelectedItemId(R.id.main_item_home);
            AppHost.run(200);
            nav.setSelectedItemId(R.id.main_item_mine);
            assertTrue(AppHost.waitFor(() -> "4".equals(text(mine, R.id.total_student)), 5000));
        } finally {
            counts.put("stundent_count", "3");
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static View openMine() {
        AppHost.session("agency");
        FragmentActivity main = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), InstitutionMainActivity.class));
        AppHost.run(500);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_mine);
        AppHost.run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstitutionMineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine fragment");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BackendStandIn.Call callTo(String path, int from) {
        assertTrue(AppHost.waitFor(() -> find(path, from) != null, 5000));
        return find(path, from);
    }

    private static BackendStandIn.Call find(String path, int from) {
        List<BackendStandIn.Call> all = AppHost.backend().calls();
        for (int i = all.size() - 1; i >= from; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }
}
