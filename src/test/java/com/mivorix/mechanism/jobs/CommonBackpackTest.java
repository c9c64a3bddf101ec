/*
 * Checks the gift backpack. One test opens it from the Mine tab and expects three gifts in the
 * grid with names and counts, the other empties the account's gifts and expects the no-data view
 * instead of the grid.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.BackPackageActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E8: the gift backpack, opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CommonBackpackTest {
    /**
     * The backend path the backpack fetches its gifts from.
     */
    private static final String GIFTS = "/api/v2/gift/detail";

    @Test
    public void backpackListsOwnGiftsWithCounts() {
        StudentMainActivity main = CommonSteps.studentMine();
        int from = CommonSteps.mark();
        main.findViewById(R.id.mBackpackl).performClick();
        BackPackageActivity backpack = CommonSteps.waitForTop(BackPackageActivity.class);
        // Picks out the gift request made after the mark, proving that opening the backpack
        // fetched the gifts.
        CommonSteps.request(from, GIFTS);
        RecyclerView grid = backpack.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 3, 5000));
        View first = CommonSteps.row(grid, 0);
        assertNotNull(CommonSteps.findText(first, "鲜花"));
        assertNotNull(CommonSteps.findText(first, "x5"));
        assertNotNull(CommonSteps.findText(CommonSteps.row(grid, 2), "奖杯"));
        assertEquals(View.GONE, backpack.findViewById(R.id.no_data).getVisibility());
    }

    /** An empty backpack shows the no-data text instead of the grid. */
    @Test
    public void emptyBackpackShowsNoData() {
        // The gifts are emptied before the session and screen open, so the first fetch already
        // returns none.
        AppHost.backend().account("13900002001").put("gifts", new com.alibaba.fastjson.JSONObject()); // gave all away
        AppHost.session("student");
        BackPackageActivity backpack = (BackPackageActivity) CommonSteps.open(BackPackageActivity.class, null);
        assertTrue(AppHost.waitFor(() -> backpack.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, backpack.findViewById(R.id.recycler_view).getVisibility());
    }
}
