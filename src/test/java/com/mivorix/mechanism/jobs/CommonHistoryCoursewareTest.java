package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.HistoryCoursewareActivity;
import com.mivorix.mechanism.activity.HistoryCoursewarePreviewActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** E6: scores of earlier courses, picked in the grid or in the preview, go back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CommonHistoryCoursewareTest {
    /**
     * The screen asks this path on opening, and the call must carry the course and store ids given
     * as extras.
     */
    private static final String HISTORY = "/api/v2/membercourse/history";
    /** The select mark of a grid cell (the number the adapter uses). */
    private static final int MARK = 2131297052;

    @Test
    public void scoresPickedInGridAndPreviewAreSentToCaller() {
        // three pictures of the class's board
        String base = AppHost.backend().baseUrl() + "/images/";
        // The three images are added in this order, so grid rows 0, 1 and 2 are annex-1, page-101
        // and page-102.
        AppHost.backend().course(302).getJSONArray("img").addAll(Arrays.asList(base + "annex-1.png", base + "page-101.png", base + "page-102.png"));
        // The mark is taken before openHistory, so the lookup below can reach the call the screen
        // makes while it opens.
        int from = CommonSteps.mark();
        Activity history = openHistory();
        BackendStandIn.Call asked = CommonSteps.request(from, HISTORY);
        assertEquals("202612151900302", asked.fields.get("courseid"));
        assertEquals("1", asked.fields.get("storeid"));
        RecyclerView grid = history.findViewById(R.id.common_recycler);
        // The adapter fills only after the response arrives, so the count is polled for up to 5000
        // ms.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 3, 5000));

        // Row 0 is picked through its select mark. The tap on row 2's body opens the preview at
        // that image instead, which is why its title reads 3/3, the third of three.
        CommonSteps.row(grid, 0).findViewById(MARK).performClick();
        CommonSteps.row(grid, 2).performClick();
        HistoryCoursewarePreviewActivity preview = CommonSteps.waitForTop(HistoryCoursewarePreviewActivity.class);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // Delete in the preview is checked only by its effect on the grid: row 2 ends up selected,
        // so the picks are rows 0 and 2 and row 1 (page-101) stays out.
        preview.findViewById(R.id.img_delete).performClick();
        AppHost.run(100);
        assertTrue(CommonSteps.row(grid, 2).findViewById(MARK).isSelected());

        // The subscriber is registered only around the confirm click, so the event must be posted
        // while the click runs. The finally block unregisters it from the shared default bus even
        // if the click throws.
        CommonScoreLibraryTest.Caller caller = new CommonScoreLibraryTest.Caller();
        EventBus.getDefault().register(caller);
        try {
            history.findViewById(R.id.right).performClick();
        } finally {
            EventBus.getDefault().unregister(caller);
        }
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(base + "annex-1.png", base + "page-102.png"), caller.got);
        assertTrue(history.isFinishing());
    }

    /** Confirming with nothing picked says so and keeps the screen open; back closes it. */
    @Test
    public void confirmWithoutPickSaysSoAndBackCloses() {
        AppHost.backend().course(302).getJSONArray("img").add(AppHost.backend().baseUrl() + "/images/annex-1.png"); // one board picture
        Activity history = openHistory();
        RecyclerView grid = history.findViewById(R.id.common_recycler);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 1, 5000));
        // Confirm is tapped with nothing picked, and the screen must stay open.
        history.findViewById(R.id.right).performClick();
        assertEquals("还未选择曲谱哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(!history.isFinishing());
        AppHost.run(50);
        history.findViewById(R.id.txt_back).performClick(); // back closes the screen
        assertTrue(history.isFinishing());
    }

    /** Without earlier scores the screen shows its empty view and offers no confirm. */
    @Test
    public void noHistoryShowsEmptyViewWithoutConfirm() {
        Activity history = openHistory();
        // With no images seeded the history is empty, so the empty view shows and the confirm
        // button is GONE.
        assertTrue(AppHost.waitFor(() -> history.findViewById(R.id.linear_no_order).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, history.findViewById(R.id.right).getVisibility());
    }

    private static Activity openHistory() {
        // The teacher session is set before the screen opens, and the two extras are what the
        // history request sends as courseid and storeid.
        AppHost.session("teacher");
        Bundle extras = new Bundle();
        extras.putString("courseId", "202612151900302");
        extras.putString("storeid", "1");
        return CommonSteps.open(HistoryCoursewareActivity.class, extras);
    }
}
