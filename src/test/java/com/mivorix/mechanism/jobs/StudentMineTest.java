package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C10: the student's Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class StudentMineTest {

    /** The tab shows the signed-in name, the learning totals and the homework badge from the stand-in. */
    @Test
    public void mineShowsProfileTotalsAndHomeworkBadge() {
        StudentMainActivity main = studentMain();
        int from = requestCount();
        tap(main.findViewById(R.id.tab_mine));
        assertEquals("1", request(from, "/api/v2/membercourse/centre").fields.get("type"));
        assertEquals("1", request(from, "/api/v2/work/workCount").fields.get("type"));
        // 王小雨's classes held: yesterday's piano (N201) and today's violin, 45 minutes each
        org.junit.Assert.assertTrue(com.mivorix.mechanism.AppHost.waitFor(
                () -> "90".equals(text(main, R.id.mTotalDuration)), 5000));
        assertEquals("2", text(main, R.id.mTotalCourse));
        assertEquals(java.time.LocalDate.now().getDayOfMonth() > 1 ? "2" : "1", text(main, R.id.mCurrentCourse));
        assertEquals("王小雨", text(main, R.id.mUserName));
        org.junit.Assert.assertTrue(com.mivorix.mechanism.AppHost.waitFor(
                () -> main.findViewById(R.id.mHomeWorkRed).getVisibility() == View.VISIBLE, 5000)); // 801 to do
    }

    /** A7 from the student's side: 机构身份 asks the stand-in for the institution record; 老师身份 opens the identity choice. */
    @Test
    public void switchIdentityChecksTheInstitutionOrOpensTheChoice() {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_mine));
        int from = requestCount();
        tap(main.findViewById(R.id.mSwithIdentity));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.institution_identity_item));
        request(from, "/api/v1/store/show");
        AppHost.run(500); // its loading dialog comes and goes before the next dialog opens

        tap(main.findViewById(R.id.mSwithIdentity));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.teacher_identity_item));
        assertEquals("student", waitForTop(com.mivorix.mechanism.activity.ChooiceIdentityActivity.class).getIntent().getStringExtra("identity"));
    }

    /** With no upgrade waiting, "check for updates" says the app is up to date. */
    @Test
    public void upgradeCheckWithoutUpgradeSaysUpToDate() {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.mUpgrade));
        assertEquals("已是最新版本", lastToast());
    }

    private static String text(StudentMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
