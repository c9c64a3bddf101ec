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
        org.junit.Assert.assertTrue(com.mivorix.mechanism.AppHost.waitFor(
                () -> "1260".equals(text(main, R.id.mTotalDuration)), 5000));
        assertEquals("28", text(main, R.id.mTotalCourse));
        assertEquals("6", text(main, R.id.mCurrentCourse));
        assertEquals("李明", text(main, R.id.mUserName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mHomeWorkRed).getVisibility());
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
