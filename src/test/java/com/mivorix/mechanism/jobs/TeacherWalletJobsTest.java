package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.TeacherWorkSteps.calls;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.last;
import static com.mivorix.mechanism.jobs.TeacherWorkSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionBillActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeResultActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTradeNoteActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B13: the teacher's wallet (InstitutionWalletActivity opened without extras, as TeacherMyFragment does). */
@RunWith(RobolectricTestRunner.class)
public class TeacherWalletJobsTest {
    /**
     * Size of the backend's request list when the test began; requests at lower indexes belong to
     * earlier tests and are never matched.
     */
    private int mark;

    @Before
    public void teacher() {
        mark = TeacherWorkSteps.teacher(0);
    }

    @After
    public void settle() {
        TeacherWorkSteps.settle();
    }

    @Test
    public void walletShowsTheTeachersBalancesAndARechargeStaysUnpaid() {
        Activity wallet = openWallet();
        // The balances are read only after the wallet request has reached the backend; reading
        // them earlier would see the screen's initial text.
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/teacher/wallet") != null, 5000));
        AppHost.run(1200); // the balances count up
        assertEquals("¥1580.00", text(wallet, R.id.cash_balance));
        assertEquals("¥200.00", text(wallet, R.id.giving_balance));
        // The total is the cash and giving balances added: 1580.00 + 200.00 = 1780.00.
        assertEquals("¥1780.00", text(wallet, R.id.total_blance));

        tap(wallet.findViewById(R.id.iv_withdraw_wallet));
        Activity recharge = AppHost.run(300);
        assertTrue(recharge instanceof InstitutionRechargeActivity);
        EditText money = recharge.findViewById(R.id.edt_money);
        // The recharge screen fills in 500 on its own after it opens, so the test waits for that
        // before typing its own amount over it.
        assertTrue(AppHost.waitFor(() -> "500".equals(money.getText().toString()), 5000));
        money.setText("0");
        tap(recharge.findViewById(R.id.recharge));
        // A zero amount is turned down on the screen with a toast.
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());

        money.setText("1000");
        tap(recharge.findViewById(R.id.recharge));
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/teacher/recharge") != null, 5000));
        BackendStandIn.Call order = last(mark, "/api/v2/teacher/recharge");
        assertEquals("1000", order.fields.get("coin"));
        // A teacher's recharge order carries the coin amount but no store id, and the
        // institution's order path is not used at all.
        assertNull(order.fields.get("store_id"));
        assertTrue(calls(mark, "/api/v2/recharge/order").isEmpty());
        // The test host has no WeChat client installed, so payment cannot start: the recharge
        // screen stays open and the result screen never appears.
        assertTrue(AppHost.waitFor(() -> "很抱歉，您没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Activity top = AppHost.run(300);
        assertFalse(recharge.isFinishing());
        assertFalse(top instanceof InstitutionRechargeResultActivity);
    }

    @Test
    public void billsAndTradeRecordsAreTheTeachersOwn() {
        Activity wallet = openWallet();
        tap(wallet.findViewById(R.id.iv_bill_wallet));
        Activity bills = AppHost.run(300);
        assertTrue(bills instanceof InstitutionBillActivity);
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/teacher_order/show") != null, 5000));
        // The bill list is asked for without a storeid, and the institution's order list path is
        // never called.
        assertNull(last(mark, "/api/v2/teacher_order/show").fields.get("storeid"));
        assertTrue(calls(mark, "/api/v1/getorderlist").isEmpty());

        tap(wallet.findViewById(R.id.iv_trade_wallet));
        Activity trades = AppHost.run(300);
        assertTrue(trades instanceof InstitutionTradeNoteActivity);
        // Trade records come from the teacher's coin log path, and the institution's coin list
        // path must stay unused.
        assertTrue(AppHost.waitFor(() -> last(mark, "/api/v2/teacher_coin_log/show") != null, 5000));
        assertTrue(calls(mark, "/api/v1/getcoinlist").isEmpty());
    }

    private static Activity openWallet() {
        // An intent with no extras; the 200 ms run lets the main looper lay out the new screen
        // before the test looks at it.
        Activity wallet = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), InstitutionWalletActivity.class));
        AppHost.run(200);
        return wallet;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
