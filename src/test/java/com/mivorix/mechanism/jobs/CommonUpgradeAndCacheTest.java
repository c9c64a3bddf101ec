package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.UpgradeActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.BetaGrayStrategy;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** E10: checking for an upgrade and clearing the cache, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CommonUpgradeAndCacheTest {
    private static final String STRATEGY = "app.upgrade.strategy.bch";

    /** Bugly keeps its strategy for the process: the offer is taken back for the tests after. */
    @After
    public void withdrawUpgrade() {
        com.tencent.bugly.beta.global.a.a(STRATEGY);
    }

    /** An offered upgrade opens the upgrade screen with its version, title and notes; cancel closes it. */
    @Test
    public void offeredUpgradeIsShownAndCanBeDeclined() {
        offerUpgrade(1);
        StudentMainActivity main = CommonSteps.studentMine();
        main.findViewById(R.id.mUpgrade).performClick();
        UpgradeActivity upgrade = CommonSteps.waitForTop(UpgradeActivity.class);
        assertEquals("v2.1.0", ((TextView) upgrade.findViewById(R.id.upgrade_info)).getText().toString());
        assertEquals("发现新版本", ((TextView) upgrade.findViewById(R.id.title)).getText().toString());
        assertEquals("课堂白板更流畅", ((TextView) upgrade.findViewById(R.id.feature)).getText().toString());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.panel_desc_txt).getVisibility());
        upgrade.findViewById(R.id.btnCancel).performClick();
        assertTrue(upgrade.isFinishing());
    }

    /** Without an offered upgrade the check says the app is up to date. */
    @Test
    public void noUpgradeSaysLatest() {
        StudentMainActivity main = CommonSteps.studentMine();
        main.findViewById(R.id.mUpgrade).performClick();
        AppHost.run(100);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Clearing the cache empties the cache folder and shows the new size. */
    @Test
    public void clearingCacheEmptiesItAndShowsNewSize() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/lesson-1.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        StudentMainActivity main = CommonSteps.studentMine();
        TextView size = main.findViewById(R.id.mMemorySize);
        assertEquals("3.00KB", size.getText().toString());
        main.findViewById(R.id.mClearCache).performClick();
        AppHost.run(2100);
        assertFalse(cached.exists());
        assertEquals("0.00KB", size.getText().toString());
    }

    /**
     * An upgrade as Bugly keeps it after its server offered one (the strategy it stores), so that
     * Beta.getUpgradeInfo() answers it; nothing is downloaded.
     */
    private static void offerUpgrade(int upgradeType) {
        B offer = new B();
        offer.r = "upgrade-210";
        offer.f = "发现新版本";
        offer.g = "课堂白板更流畅";
        offer.l = (byte) upgradeType;
        offer.q = new HashMap<>();
        offer.j = new y();
        offer.j.d = 210;
        offer.j.e = "2.1.0";
        offer.k = new x();
        offer.k.c = AppHost.backend().baseUrl() + "/files/mechanism-2.1.0.apk";
        offer.k.e = 20 * 1024 * 1024;
        BetaGrayStrategy strategy = new BetaGrayStrategy();
        strategy.a = offer;
        com.tencent.bugly.beta.global.a.a(STRATEGY, (android.os.Parcelable) strategy);
        assertEquals("2.1.0", Beta.getUpgradeInfo().versionName);
    }
}
