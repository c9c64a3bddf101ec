package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.ExpenditureDetailsActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBillActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeResultActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTradeNoteActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** D10: the institution's wallet, recharge, bills and coin details. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionWalletTest {

    @Before
    public void clicksAreTakenAgain() throws Exception {
        // Butterknife drops every click until its main-thread "enable again" post runs; a post left
        // over when the previous test's looper was reset would swallow this test's clicks.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Mine → wallet: balances of the stand-in, then a recharge of 2000 ordered; WeChat pay is not made. */
    @Test
    public void walletShowsBalancesAndARechargeIsOrderedButNotPaid() {
        int before = AppHost.backend().calls().size();
        Activity wallet = openWallet();
        assertEquals("1", awaitCall("/api/v2/wallet/show", before).fields.get("store_id"));
        AppHost.run(1200); // the balances count up
        assertEquals("¥1580.00", text(wallet, R.id.cash_balance));
        assertEquals("¥200.00", text(wallet, R.id.giving_balance));
        assertEquals("¥1780.00", text(wallet, R.id.total_blance));

        click(wallet.findViewById(R.id.iv_withdraw_wallet));
        Activity recharge = AppHost.run(300);
        assertTrue(recharge instanceof InstitutionRechargeActivity);
        EditText money = recharge.findViewById(R.id.edt_money);
        assertTrue(AppHost.waitFor(() -> "500".equals(money.getText().toString()), 5000));
        assertEquals("赠送金额¥：50.00", text(recharge, R.id.giving_money));
        assertTrue(AppHost.waitFor(() -> ((ViewGroup) recharge.findViewById(R.id.linear)).getChildCount() >= 2, 5000));

        money.setText("2000");
        assertEquals("赠送金额¥：150.00", text(recharge, R.id.giving_money));
        int order = AppHost.backend().calls().size();
        click(recharge.findViewById(R.id.recharge));
        BackendStandIn.Call sent = awaitCall("/api/v2/recharge/order", order);
        assertEquals("2000", sent.fields.get("coin"));
        assertEquals("1", sent.fields.get("store_id"));
        assertTrue(AppHost.waitFor(() -> "很抱歉，您没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Activity top = AppHost.run(300);
        assertFalse(recharge.isFinishing());
        assertFalse(top instanceof InstitutionRechargeResultActivity);
    }

    @Test
    public void rechargeRefusesAnEmptyOrZeroAmount() {
        Activity recharge = openRecharge();
        int before = AppHost.backend().calls().size();
        click(recharge.findViewById(R.id.img_clear));
        assertEquals("", text(recharge, R.id.giving_money));
        click(recharge.findViewById(R.id.recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.edt_money)).setText("0");
        click(recharge.findViewById(R.id.recharge));
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        AppHost.run(200);
        assertTrue(callsTo("/api/v2/recharge/order", before).isEmpty());
    }

    /** Below the top fixed tier the tier's reward applies; from its max on, the ratio rule's percentage. */
    @Test
    public void bonusFollowsTheTierOrTheRatioRule() {
        Activity recharge = openRecharge();
        EditText money = recharge.findViewById(R.id.edt_money);
        money.setText("999");
        assertEquals("赠送金额¥：50.00", text(recharge, R.id.giving_money));
        money.setText("4999"); // the top tier's max is already priced by the ratio rules, and none covers it
        assertEquals("", text(recharge, R.id.giving_money));
        money.setText("6000");
        assertEquals("赠送金额¥：600.00", text(recharge, R.id.giving_money));
        money.setText("100");
        assertEquals("", text(recharge, R.id.giving_money));
        RecyclerView tiers = recharge.findViewById(R.id.rechagre_recycler);
        assertEquals(2, tiers.getAdapter().getItemCount());
    }

    /** Wallet → bills of this month, and wallet → trade records → one record's details. */
    @Test
    public void billsOfTheMonthAndATradeRecordsDetails() {
        Activity wallet = openWallet();
        int before = AppHost.backend().calls().size();
        click(wallet.findViewById(R.id.iv_bill_wallet));
        Activity bills = AppHost.run(300);
        assertTrue(bills instanceof InstitutionBillActivity);
        BackendStandIn.Call billCall = awaitCall("/api/v1/getorderlist", before);
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), billCall.fields.get("datetime"));
        assertEquals("1", billCall.fields.get("storeid"));
        assertEquals("1", billCall.fields.get("page"));
        assertEquals("10", billCall.fields.get("perpage"));
        RecyclerView billRows = bills.findViewById(R.id.recycler);
        assertTrue(AppHost.waitFor(() -> billRows.getAdapter().getItemCount() > 0, 5000));
        assertEquals("王小雨 钢琴课", text(row(billRows, 0), R.id.tv_title));
        assertEquals("¥+90.00", text(row(billRows, 0), R.id.amount));

        click(wallet.findViewById(R.id.iv_trade_wallet));
        Activity trades = AppHost.run(300);
        assertTrue(trades instanceof InstitutionTradeNoteActivity);
        assertEquals("1", awaitCall("/api/v1/getcoinlist", before).fields.get("storeid"));
        RecyclerView tradeRows = trades.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> tradeRows.getAdapter().getItemCount() > 1, 5000));
        row(tradeRows, 1).performClick();
        Activity details = AppHost.run(300);
        assertTrue(details instanceof ExpenditureDetailsActivity);
        BackendStandIn.Call detailCall = awaitCall("/api/v1/getcoindetail", before);
        assertEquals("702", detailCall.fields.get("id"));
        assertEquals("1", detailCall.fields.get("storeid"));
        assertTrue(AppHost.waitFor(() -> "-720.00".equals(text(details, R.id.tv_expenditure_money)), 5000));
        assertEquals("课程安排", text(details, R.id.tv_learning_type));
        assertEquals("¥600.00", text(details, R.id.tv_withdraw_money));
        assertEquals("¥120.00", text(details, R.id.tv_giving_balance));
        assertEquals("2026-12-01 到 2026-12-24", text(details, R.id.tv_start_time));
        assertEquals("8节课", text(details, R.id.tv_weeks));
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openWallet() {
        AppHost.session("agency");
        FragmentActivity main = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), InstitutionMainActivity.class));
        AppHost.run(500);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_mine);
        AppHost.run(300);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstitutionMineFragment) {
                mine = f.getView();
            }
        }
        click(mine.findViewById(R.id.wallet));
        Activity wallet = AppHost.run(300);
        assertTrue(wallet instanceof InstitutionWalletActivity);
        return wallet;
    }

    private static Activity openRecharge() {
        Activity wallet = openWallet();
        click(wallet.findViewById(R.id.iv_withdraw_wallet));
        Activity recharge = AppHost.run(300);
        EditText money = recharge.findViewById(R.id.edt_money);
        assertTrue(AppHost.waitFor(() -> "500".equals(money.getText().toString()), 5000));
        return recharge;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<BackendStandIn.Call> callsTo(String path, int from) {
        List<BackendStandIn.Call> all = AppHost.backend().calls();
        List<BackendStandIn.Call> out = new java.util.ArrayList<>();
        for (BackendStandIn.Call c : all.subList(from, all.size())) {
            if (c.path.equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    private static BackendStandIn.Call awaitCall(String path, int from) {
        assertTrue("no call to " + path, AppHost.waitFor(() -> !callsTo(path, from).isEmpty(), 5000));
        List<BackendStandIn.Call> found = callsTo(path, from);
        return found.get(found.size() - 1);
    }
}
