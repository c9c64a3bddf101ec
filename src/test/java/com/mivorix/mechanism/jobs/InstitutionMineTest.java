/*
 * Opens the institution's Mine tab and checks what it shows, which screens its entries start and
 * with what extras, and how it follows server data. The counts come from a store request and are
 * polled until they appear. Two tests change the backend's data for their duration, one with
 * answer and restore and one by adding a row to the relations table, and each undoes the change in
 * a finally block so other tests see the usual data.
 */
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
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.view.AuthenticationPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
        // Name and motto are there at once, while the counts arrive later and are awaited; they
        // follow the store/show request checked below.
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(mine, R.id.total_student)), 5000));
        assertEquals("2", shown(mine, R.id.total_teacher));
        // That request is for store 1.
        assertEquals("1", awaitCall("/api/v2/store/show", before).fields.get("storeid"));

        // nextStarted reads each started intent, so every entry is tapped from the same tab
        // without leaving it.
        click(mine.findViewById(R.id.wallet));
        Intent wallet = nextStarted();
        assertEquals(InstitutionWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet gets the whole institution record, checked by its id 1.
        assertEquals(1, ((AgencyAuthInfo) wallet.getSerializableExtra("agency")).getId());

        click(mine.findViewById(R.id.all_student));
        assertEquals(AllStudentActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.findViewById(R.id.bank_manager));
        assertEquals(InstitutionBankManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.findViewById(R.id.iv_dynamic));
        assertEquals(InstitutionDynamicActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The info entry starts a web page of type 1002 with the id as the string "1".
        click(mine.findViewById(R.id.info));
        Intent info = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1002, info.getIntExtra("type", 0));
        assertEquals("1", info.getStringExtra("agencyId"));
    }

    /** Switching to the teacher side asks the teacher record; without one the user is sent to certify as a teacher first. */
    @Test
    public void switchingToTeacherWithoutATeacherRecordLeadsToCertification() {
        View mine = openMine();
        // An empty array as the member/show answer means the user has no teacher record.
        answer("/api/v1/member/show", new com.alibaba.fastjson.JSONArray());
        try {
            int before = mark();
            click(mine.findViewById(R.id.mSwithIdentity));
            // The identity dialog is the latest one shown; choosing its teacher item starts the
            // member/show request awaited next.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.teacher_identity_item)); // 教师端
            awaitCall("/api/v1/member/show", before);
            // With no record an AuthenticationPopup appears, and its texts are looked up in its
            // window's view tree.
            View popup = dialog(AuthenticationPopup.class).getWindow().getDecorView();
            text(popup, "老师认证"); // the teacher's certification, not the institution's
            click(text(popup, "去认证"));
            assertEquals(CompleteTeacherInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // restore undoes the answer set above even when an assertion failed.
            restore();
        }
    }

    @Test
    public void checkingForAnUpgradeWithNonePendingSaysItIsTheLatest() {
        View mine = openMine();
        click(mine.findViewById(R.id.check_upgrade_item));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The counts are fetched again each time the tab is shown, not only the first time.
     */
    @Test
    public void countsFollowTheServerWhenTheTabIsShownAgain() {
        View mine = openMine();
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(mine, R.id.total_student)), 5000));
        // The tab's view has the main activity as its context, which holds the bottom navigation.
        FragmentActivity main = (FragmentActivity) mine.getContext();
        com.alibaba.fastjson.JSONObject joined = com.alibaba.fastjson.JSON.parseObject(
                "{\"id\":99,\"storeid\":1,\"userid\":\"1001\",\"identity\":\"1\",\"student_hour\":\"0\"}");
        // One more relation with identity "1" for store 1 should raise the student count from 3 to
        // 4.
        AppHost.backend().table("relations").add(joined); // meanwhile 李明 joins as a student
        try {
            BottomNavigationView nav = main.findViewById(R.id.navigation);
            // Switching to home and back shows the Mine tab again, which must fetch the counts
            // anew.
            nav.setSelectedItemId(R.id.main_item_home);
            AppHost.run(200);
            nav.setSelectedItemId(R.id.main_item_mine);
            assertTrue(AppHost.waitFor(() -> "4".equals(shown(mine, R.id.total_student)), 5000));
        } finally {
            // The added row is removed so later tests start with three students again.
            AppHost.backend().table("relations").remove(joined);
        }
    }
}
