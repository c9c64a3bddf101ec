package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the launcher hands over to the guide, which shows its pages on the first run. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Test
    public void launcherOpensGuidePagesOnFirstRun() {
        AppHost.launch();
        Activity reached = AppHost.run(1000);
        assertTrue(reached instanceof GuideActivity);
        assertEquals(View.VISIBLE, reached.findViewById(R.id.mBanner).getVisibility());
        assertEquals(View.GONE, reached.findViewById(R.id.mRelativeAdver).getVisibility());
    }
}
