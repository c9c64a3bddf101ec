/*
 * Drives a first launch under Robolectric: AppHost starts the app, the test accepts the agreement
 * dialog and checks the saved consent, then lets the app run on and checks that the guide activity
 * shows its banner and hides its ad area.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.GuideActivity;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.dialog.AgreementTipsDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A1/A2: on the first run the launcher shows the agreement; agreed, it hands over to the guide, which shows its pages. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Test
    public void launcherOpensGuidePagesOnFirstRun() {
        AppHost.launch();
        // The dialog created most recently is taken, so the check below also proves the agreement
        // is the dialog now showing.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementTipsDailog && agreement.isShowing());
        agreement.findViewById(R.id.btn_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("agreeProtocol"));
        // The agreed flag is already stored at this point; run(1000) lets the app go on and
        // returns the activity it reached.
        Activity reached = AppHost.run(1000);
        assertTrue(reached instanceof GuideActivity);
        assertEquals(View.VISIBLE, reached.findViewById(R.id.mBanner).getVisibility());
        assertEquals(View.GONE, reached.findViewById(R.id.mRelativeAdver).getVisibility());
    }
}
