/*
 * Checks the institution's class records screen, opened directly with the agency info from
 * preferences, the way the home shortcut opens it. Before each test, setUp signs in and, on the
 * first of a month, moves one course to early today. It then takes the call count and opens the
 * screen, so the tests can find the screen's first list request. One test checks that load, the
 * rows, a reviewed lesson's details and the mail export of the month. The other checks the export
 * form's guards on the email and the end date. Two helpers find a number picker and turn it
 * through a hidden framework method.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDownloadActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.YearMonth;

/** D6: the institution's class records by month, a reviewed lesson's details, and the e-mail export. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionRecordsTest {
    /**
     * Screen opened before each test; opened is the call count taken just before, so request can
     * find its first load.
     */
    private Activity records;
    private int opened;

    @Before
    public void openRecords() throws Exception {
        signIn();
        // Both times are rewritten to today so the course falls in YearMonth.now(), the month the
        // load is asserted to ask for.
        if (LocalDate.now().getDayOfMonth() == 1) { // N201, held the day before, is then last month's: hold it early today
            for (Object course : AppHost.backend().table("courses")) {
                if ("N201".equals(((com.alibaba.fastjson.JSONObject) course).getString("courseid"))) {
                    ((com.alibaba.fastjson.JSONObject) course).put("coursestarttime", LocalDate.now() + " 07:00:00");
                    ((com.alibaba.fastjson.JSONObject) course).put("courseendtime", LocalDate.now() + " 07:45:00");
                }
            }
        }
        Bundle extras = new Bundle();
        // The agency info is read as JSON from preferences under agencyInfo and rebuilt as an
        // AgencyAuthInfo with Gson, because the screen takes it as a serializable extra.
        extras.putSerializable("agency", new Gson().fromJson(SPUtils.getInstance().getString("agencyInfo"), AgencyAuthInfo.class));
        opened = mark();
        records = open(InstitutionClassNoteActivity.class, extras); // as the home shortcut opens it
    }

    @Test
    public void monthRecordsOpenReviewedLessonAndExportByMail() {
        BackendStandIn.Call load = request(opened, "/api/v2/membercourse/storeIndex");
        // YearMonth.toString gives only year and month, so the screen is expected to ask for the
        // month and not a day.
        assertEquals(YearMonth.now().toString(), load.fields.get("date"));
        assertEquals("1", load.fields.get("storeid"));
        RecyclerView list = records.findViewById(R.id.recycler_view);
        assertEquals("等待点评", shown(row(list, 0), R.id.lockTv)); // this month's lessons taught, the latest first
        assertEquals("查看点评", shown(row(list, 1), R.id.lockTv));

        tap(row(list, 0)); // not reviewed yet: nothing opens
        // The top activity still being the records screen shows that tapping the unreviewed row
        // started nothing.
        assertEquals(records, AppHost.top());
        tap(row(list, 1));
        assertTrue(AppHost.run(500) instanceof InstitutionClassNoteDetailsActivity);

        // The title bar's right button opens the export form.
        tap(records.findViewById(R.id.right));
        Activity download = AppHost.run(500);
        assertTrue(download instanceof InstitutionClassNoteDownloadActivity);
        assertEquals("上课记录下载", shown(download.getWindow().getDecorView(), R.id.title));
        ((EditText) download.findViewById(R.id.input_email)).setText("office@xinghai.example");
        int mark = mark();
        tap(download.findViewById(R.id.submit));
        BackendStandIn.Call mail = request(mark, "/api/v1/mail/send");
        assertEquals("office@xinghai.example", mail.fields.get("email"));
        assertEquals("1", mail.fields.get("storeid"));
        // The export spans the whole month: withDayOfMonth(1) and atEndOfMonth give, for a 30-day
        // month, the 1st and the 30th.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), mail.fields.get("starttime"));
        assertEquals(YearMonth.now().atEndOfMonth().toString(), mail.fields.get("endtime"));
        toast("发送成功!");
        // A sent mail closes the form.
        assertTrue(download.isFinishing());
    }

    @Test
    public void exportNeedsAnEmailAndAnEndAfterTheStart() throws Exception {
        tap(records.findViewById(R.id.right));
        Activity download = AppHost.run(500);
        int mark = mark();
        tap(download.findViewById(R.id.submit));
        toast("请输入您的邮箱");
        assertFalse(requested(mark, "/api/v1/mail/send"));

        // Confirming the picker without turning it keeps its default, which the next lines expect
        // to be today.
        tap(download.findViewById(R.id.date_3e9)); // start: today
        tap(text(dialog(Dialog.class).getWindow().getDecorView(), "确定"));
        String start = shown(download.getWindow().getDecorView(), R.id.start_time);
        assertEquals(LocalDate.now().toString(), start);
        // The end as shown before the bad choice, kept to prove the refusal leaves it unchanged.
        String end = shown(download.getWindow().getDecorView(), R.id.end_time);
        tap(download.findViewById(R.id.linear_date)); // end: a year before the start
        Dialog endPicker = dialog(Dialog.class);
        // Relies on the first picker found being the wheel that moves the end back by a year;
        // turning it by -1 puts the end before the start.
        turn(firstWheel(endPicker.getWindow().getDecorView()), -1);
        tap(text(endPicker.getWindow().getDecorView(), "确定"));
        toast("结束时间选择错误");
        assertEquals(end, shown(download.getWindow().getDecorView(), R.id.end_time));
    }

    /**
     * Depth-first search that checks root itself, then each child in order, and returns the first
     * NumberPicker found, or null when the tree has none.
     */
    private static NumberPicker firstWheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns a wheel by some steps as a fling would, telling its listener. */
    private static void turn(NumberPicker wheel, int steps) throws Exception {
        // setValueInternal is hidden; passing true makes the picker call its value-change
        // listener, which plain setValue does not do.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // Steps are added to the current value, so -1 moves the wheel one entry down.
        set.invoke(wheel, wheel.getValue() + steps, true);
    }
}
