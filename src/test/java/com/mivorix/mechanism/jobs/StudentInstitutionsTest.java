/*
 * Exercises the student's institution list. openInstitutions goes from Mine to the institutions
 * screen, checks the list request and waits for rows. The tests then search and join, leave, or
 * search for a name with no match. Each request check marks requestCount() before the action and
 * then takes the newest matching call after that mark. Confirmation dialogs are read as
 * ShadowDialog's latest dialog right after the tap that opens them.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.StudentJobsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.activity.student.SearchAgencyActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C7: the student's learning institutions: the list, joining one found by name, leaving one. */
@RunWith(RobolectricTestRunner.class)
public class StudentInstitutionsTest {

    /** Mine → institutions lists the joined ones; search by name and join; back on the list it reloads. */
    @Test
    public void searchAndJoinInstitution() {
        LearningInstitutionsActivity list = openInstitutions();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The backend data gives the student two joined institutions, listed in this order.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("星海音乐培训中心", ((TextView) rowView(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("课时数：12", ((TextView) rowView(rows, 0).findViewById(R.id.tv_class_hours_number)).getText().toString());

        tap(list.findViewById(R.id.right));
        SearchAgencyActivity search = waitForTop(SearchAgencyActivity.class);
        int from = requestCount();
        ((EditText) search.findViewById(R.id.txt_search)).setText("琴韵");
        assertEquals("琴韵", request(from, "/api/v1/store/list").fields.get("keyword"));
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The results are counted through the adapter's data, and the list must also be visible,
        // since a search with no match leaves it hidden.
        assertTrue(AppHost.waitFor(() -> found.getVisibility() == View.VISIBLE && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1, 5000)); // the one named
        assertEquals("琴韵艺术学校", ((TextView) rowView(found, 0).findViewById(R.id.name)).getText().toString());

        tap(rowView(found, 0).findViewById(R.id.add));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定加入该机构吗？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Re-marked after the search, so the list request checked at the end can only be the
        // reload and not the one openInstitutions saw.
        from = requestCount();
        tap(confirm.findViewById(R.id.tv_sure));
        BackendStandIn.Call join = request(from, "/api/v1/relation/add");
        assertEquals("2", join.fields.get("storeid"));
        assertEquals("1", join.fields.get("identity"));
        assertTrue(toastShown("加入机构成功"));
        assertTrue(AppHost.waitFor(search::isFinishing, 5000));
        // One brief run lets the finished search's result reach the list screen, which answers
        // with a fresh list request.
        AppHost.run(100); // the host hands the search's result back to the list
        assertEquals("1", request(from, "/api/v1/relation/list").fields.get("type"));
    }

    /** Leaving warns that the lesson hours are cleared, tells the server, and drops the row. */
    @Test
    public void leaveInstitution() {
        LearningInstitutionsActivity list = openInstitutions();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Row 0 is the first institution, which the leave request below names as store id 1.
        tap(rowView(rows, 0).findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出该机构吗？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("*退出机构后您在该机构的课时数将清零", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        int from = requestCount();
        tap(confirm.findViewById(R.id.tv_sure));
        BackendStandIn.Call leave = request(from, "/api/v1/relation/destroy");
        assertEquals("1", leave.fields.get("storeid"));
        assertEquals("1", leave.fields.get("type"));
        // The leave request names the signed-in user by the id kept in SPUtils.
        assertEquals(SPUtils.getInstance().getString("userId"), leave.fields.get("userid"));
        // After leaving, only the second institution remains in the list.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        assertEquals("琴韵艺术学校", ((TextView) rowView(rows, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A name no institution has shows the empty result instead of a list. */
    @Test
    public void searchWithoutMatchShowsEmptyResult() {
        // A canned empty answer for exactly this keyword is registered before the app starts, so
        // the search gets an empty data array.
        AppHost.backend().put("/api/v1/store/list?keyword=无此机构", JSON.parseObject("{\"data\":[]}"));
        LearningInstitutionsActivity list = openInstitutions();
        tap(list.findViewById(R.id.right));
        SearchAgencyActivity search = waitForTop(SearchAgencyActivity.class);
        ((EditText) search.findViewById(R.id.txt_search)).setText("无此机构");
        View empty = search.findViewById(R.id.no_data);
        assertTrue(AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE, 5000));
        // The result list is hidden rather than shown empty.
        assertEquals(View.GONE, search.findViewById(R.id.recycler_view).getVisibility());
    }

    private static LearningInstitutionsActivity openInstitutions() {
        StudentMainActivity main = studentMain();
        tap(main.findViewById(R.id.tab_mine));
        int from = requestCount();
        tap(main.findViewById(R.id.learn_institutions));
        LearningInstitutionsActivity list = waitForTop(LearningInstitutionsActivity.class);
        assertEquals("1", request(from, "/api/v1/relation/list").fields.get("type"));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Callers read rows at once, so this waits for the first load to fill the list.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        return list;
    }
}
