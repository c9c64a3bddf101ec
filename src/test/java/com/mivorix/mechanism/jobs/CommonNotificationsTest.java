package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.NotificationActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E1: the notifications list; a tap on an unread message marks it read on the server and unfolds it. */
@RunWith(RobolectricTestRunner.class)
public class CommonNotificationsTest {

    @Test
    public void tapOnUnreadMessageMarksItReadAndUnfoldsIt() {
        AppHost.session("student");
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.common_recycler);
        // The test waits for both the data and the laid-out rows, since getChildAt(0) is null
        // before layout.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 5000));
        View first = list.getChildAt(0);
        assertEquals("课程提醒", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_detailed_content).getVisibility());

        // The call count before the tap is the starting point for the save lookup below.
        int before = AppHost.backend().calls().size();
        first.findViewById(R.id.content).performClick();
        assertTrue(AppHost.waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_detailed_content)
                .getVisibility() == View.VISIBLE, 5000));
        BackendStandIn.Call save = CommonSteps.request(before, "/api/v1/message/save");
        assertEquals("1", save.fields.get("id"));
        View row = list.getChildAt(0);
        // A selected title is the row's read mark. The row is fetched again because the list may
        // rebind it after the tap.
        assertTrue(row.findViewById(R.id.tv_title).isSelected());
        assertEquals("请提前10分钟进入教室，检查网络与设备。",
                ((TextView) row.findViewById(R.id.tv_detailed_content)).getText().toString());

        // Finishing this screen and starting a new one shows that the read mark does not depend on
        // the first screen's views.
        screen.finish(); // opened again: still read
        RecyclerView again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class))
                .findViewById(R.id.common_recycler);
        assertTrue(AppHost.waitFor(() -> again.getChildCount() > 0 && again.getChildAt(0).findViewById(R.id.tv_title).isSelected(), 5000));
    }

    /** Pulling up past the last page leaves the list as it is and says there is no more. */
    @Test
    public void loadMoreAfterLastPageSaysNoMore() {
        AppHost.session("student");
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.common_recycler);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 5000));
        // Scrolling to the last of the three rows puts the list at its end, so the upward pull of
        // -600 loads more instead of refreshing.
        list.scrollToPosition(2);
        AppHost.run(100);
        int before = AppHost.backend().calls().size();

        CommonSteps.pull(screen.findViewById(R.id.refreshlayout), -600);
        assertTrue(AppHost.waitFor(() -> "暂无更多数据加载！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Page 1 held all three messages, so load more asks for page 2, and the empty answer
        // leaves the count at 3.
        assertEquals("2", CommonSteps.request(before, "/api/v1/message/index").fields.get("page"));
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
