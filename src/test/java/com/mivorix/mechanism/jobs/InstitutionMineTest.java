package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.AllStudentActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D13: the institution's Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionMineTest {

    /** The tab shows the stored institution and the server's counts, and hands the institution to its screens. */
    @Test
    public void mineTabShowsTheInstitutionWithItsCountsAndOpensItsScreens() {
        int before = AppHost.backend().calls().size();
        View mine = openMine();
        assertEquals("星海音乐培训中心", shown(mine, R.id.user_name));
        assertEquals("用音乐点亮童年", shown(mine, R.id.capture));
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(mine, R.id.total_student)), 5000));
        assertEquals("2", shown(mine, R.id.total_teacher));
        assertEquals("1", awaitCall("/api/v2/store/show", before).fields.get("storeid"));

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
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(mine, R.id.total_student)), 5000));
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
            assertTrue(AppHost.waitFor(() -> "4".equals(shown(mine, R.id.total_student)), 5000));
        } finally {
            counts.put("stundent_count", "3");
        }
    }
}
