package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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
