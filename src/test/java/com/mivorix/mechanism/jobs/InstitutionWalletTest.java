/*
 * Robolectric tests reach the institution wallet from the Mine tab. They check its balances,
 * ordering a recharge, the bonus text for different amounts, refusal of empty or zero amounts,
 * this month's bills, and one trade record's details. openRecharge builds on openWallet and waits
 * until the amount field holds its default of 500, so every recharge test starts from a loaded
 * screen. Requests are matched against a call count taken before the action, so earlier calls in
 * the JVM are ignored.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.ExpenditureDetailsActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBillActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeResultActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTradeNoteActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** D10: the institution's wallet, recharge, bills and coin details. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionWalletTest {

    /** Mine → wallet: balances of the stand-in, then a recharge of 2000 ordered; WeChat pay is not made. */
    @Test
    public void walletShowsBalancesAndARechargeIsOrderedButNotPaid() {
        // The mark is taken before the wallet opens, because the wallet requests its balances as
        // it starts.
        int before = AppHost.backend().calls().size();
        Activity wallet = openWallet();
        assertEquals("1", awaitCall("/api/v2/wallet/show", before).fields.get("store_id"));
        AppHost.run(1200); // the balances count up
        assertEquals("¥1580.00", shown(wallet, R.id.cash_balance));
        assertEquals("¥200.00", shown(wallet, R.id.giving_balance));
        // The total is cash plus gift balance: 1580 + 200 = 1780.
        assertEquals("¥1780.00", shown(wallet, R.id.total_blance));

        click(wallet.findViewById(R.id.iv_withdraw_wallet));
        Activity recharge = AppHost.run(300);
        assertTrue(recharge instanceof InstitutionRechargeActivity);
        EditText money = recharge.findViewById(R.id.edt_money);
        // The default amount of 500 is filled in asynchronously, so the test polls for it. Its
        // bonus is shown as 50.00.
        assertTrue(AppHost.waitFor(() -> "500".equals(money.getText().toString()), 5000));
        assertEquals("赠送金额¥：50.00", shown(recharge, R.id.giving_money));
        // The test waits until R.id.linear has at least two child views before changing the
        // amount.
        assertTrue(AppHost.waitFor(() -> ((ViewGroup) recharge.findViewById(R.id.linear)).getChildCount() >= 2, 5000));

        money.setText("2000");
        // Changing the text updates the bonus at once: 2000 gives 150.00.
        assertEquals("赠送金额¥：150.00", shown(recharge, R.id.giving_money));
        // This second mark leaves out the wallet's own requests, so only the order request is
        // looked up.
        int order = AppHost.backend().calls().size();
        click(recharge.findViewById(R.id.recharge));
        BackendStandIn.Call sent = awaitCall("/api/v2/recharge/order", order);
        assertEquals("2000", sent.fields.get("coin"));
        assertEquals("1", sent.fields.get("store_id"));
        // The missing-WeChat toast appears only after the order request, so it is polled for.
        assertTrue(AppHost.waitFor(() -> "很抱歉，您没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Activity top = AppHost.run(300);
        // The recharge screen stays open and no result screen opens, because the order is never
        // paid.
        assertFalse(recharge.isFinishing());
        assertFalse(top instanceof InstitutionRechargeResultActivity);
    }

    /**
     * Clearing the field also clears the bonus text. An empty amount and an amount of 0 each get
     * their own toast, and no order request follows the mark.
     */
    @Test
    public void rechargeRefusesAnEmptyOrZeroAmount() {
        Activity recharge = openRecharge();
        int before = AppHost.backend().calls().size();
        click(recharge.findViewById(R.id.img_clear));
        assertEquals("", shown(recharge, R.id.giving_money));
        click(recharge.findViewById(R.id.recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.edt_money)).setText("0");
        click(recharge.findViewById(R.id.recharge));
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        // The looper runs briefly so a queued order request would show up before the check.
        AppHost.run(200);
        assertTrue(callsTo("/api/v2/recharge/order", before).isEmpty());
    }

    /** Below the top fixed tier the tier's reward applies; from its max on, the ratio rule's percentage. */
    @Test
    public void bonusFollowsTheTierOrTheRatioRule() {
        // Amounts go through tiers and ratio rules: 999 earns a tier's 50.00, 4999 and 100 earn
        // nothing, and 6000 earns 600.00 (10%). The tier list has two entries.
        Activity recharge = openRecharge();
        EditText money = recharge.findViewById(R.id.edt_money);
        money.setText("999");
        assertEquals("赠送金额¥：50.00", shown(recharge, R.id.giving_money));
        money.setText("4999"); // the top tier's max is already priced by the ratio rules, and none covers it
        assertEquals("", shown(recharge, R.id.giving_money));
        money.setText("6000");
        assertEquals("赠送金额¥：600.00", shown(recharge, R.id.giving_money));
        money.setText("100");
        assertEquals("", shown(recharge, R.id.giving_money));
        RecyclerView tiers = recharge.findViewById(R.id.rechagre_recycler);
        assertEquals(2, tiers.getAdapter().getItemCount());
    }

    /** Wallet → bills of this month, and wallet → trade records → one record's details. */
    @Test
    public void billsOfTheMonthAndATradeRecordsDetails() {
        Activity wallet = openWallet();
        // One mark serves the bills, the trade list and the detail request, because each is looked
        // up by a different path.
        int before = AppHost.backend().calls().size();
        click(wallet.findViewById(R.id.iv_bill_wallet));
        Activity bills = AppHost.run(300);
        assertTrue(bills instanceof InstitutionBillActivity);
        BackendStandIn.Call billCall = awaitCall("/api/v1/getorderlist", before);
        // The bill query is for the current month, formatted as yyyyMM, in store 1. It asks for
        // page 1 with 10 rows per page.
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), billCall.fields.get("datetime"));
        assertEquals("1", billCall.fields.get("storeid"));
        assertEquals("1", billCall.fields.get("page"));
        assertEquals("10", billCall.fields.get("perpage"));
        RecyclerView billRows = bills.findViewById(R.id.recycler);
        assertTrue(AppHost.waitFor(() -> billRows.getAdapter().getItemCount() > 0, 5000));
        assertEquals("张子涵 钢琴课", shown(row(billRows, 0), R.id.tv_title)); // this month's, the latest first
        assertEquals("¥+90.00", shown(row(billRows, 0), R.id.amount));

        // The wallet's trade button is clicked while the bill screen is on top. The click goes
        // straight to the wallet's view.
        click(wallet.findViewById(R.id.iv_trade_wallet));
        Activity trades = AppHost.run(300);
        assertTrue(trades instanceof InstitutionTradeNoteActivity);
        assertEquals("1", awaitCall("/api/v1/getcoinlist", before).fields.get("storeid"));
        RecyclerView tradeRows = trades.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> tradeRows.getAdapter().getItemCount() > 1, 5000));
        // Row 1 is clicked after waiting for more than one item. Its record id is 702.
        row(tradeRows, 1).performClick();
        Activity details = AppHost.run(300);
        assertTrue(details instanceof ExpenditureDetailsActivity);
        BackendStandIn.Call detailCall = awaitCall("/api/v1/getcoindetail", before);
        assertEquals("702", detailCall.fields.get("id"));
        assertEquals("1", detailCall.fields.get("storeid"));
        // The spent amount is the cash part plus the gift part: 600 + 120 = 720, shown as -720.00.
        assertTrue(AppHost.waitFor(() -> "-720.00".equals(shown(details, R.id.tv_expenditure_money)), 5000));
        assertEquals("课程安排", shown(details, R.id.tv_learning_type));
        assertEquals("¥600.00", shown(details, R.id.tv_withdraw_money));
        assertEquals("¥120.00", shown(details, R.id.tv_giving_balance));
        assertEquals(BackendStandIn.day("2026-12-01 到 2026-12-24"), shown(details, R.id.tv_start_time));
        assertEquals("8节课", shown(details, R.id.tv_weeks));
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openWallet() {
        // This helper only opens the wallet. Tests that need the balance request take their mark
        // before calling it.
        click(openMine().findViewById(R.id.wallet));
        Activity wallet = AppHost.run(300);
        assertTrue(wallet instanceof InstitutionWalletActivity);
        return wallet;
    }

    private static Activity openRecharge() {
        Activity wallet = openWallet();
        click(wallet.findViewById(R.id.iv_withdraw_wallet));
        Activity recharge = AppHost.run(300);
        EditText money = recharge.findViewById(R.id.edt_money);
        // This method returns only after the default amount of 500 is in the field, so later
        // setText calls replace a loaded value.
        assertTrue(AppHost.waitFor(() -> "500".equals(money.getText().toString()), 5000));
        return recharge;
    }
}
