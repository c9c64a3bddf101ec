/*
 * Checks the institution's plans tab under Robolectric, starting from a plan list whose all tab
 * shows two plans, one paid and one pending. Each test signs in, opens the main screen, switches
 * the bottom navigation and keeps the plan fragment's view and recycler. The tests act through the
 * shared steps (tap, row, shown, dialog, toast). Before each action they take a mark, the
 * backend's call count, so request only matches calls made after it. The three tests pay the
 * pending plan from the balance, cancel it, or send a WeChat order after lowering the wallet.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionRechargeResultActivity;
import com.mivorix.mechanism.activity.institution.InstitutionSplanDetailsActivity;
import com.mivorix.mechanism.activity.institution.PayActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionPlanFragment;
import com.mivorix.mechanism.view.ConfirmationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D4: the institution's plans tab: filter by payment state, cancel a plan, pay a plan. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionPlanTest {
    /**
     * Main screen opened before each test; the third test reopens nothing, so its plan page stays
     * the one found here.
     */
    private InstitutionMainActivity main;
    /**
     * Root view of the plan fragment, used to reach its tab layout; list is that fragment's
     * recycler, whose rows every assertion reads.
     */
    private View page;
    private RecyclerView list;

    /**
     * Runs before each test, so each one starts signed in on a fresh device. The item with the
     * schedule id is the one that shows the plan fragment here. The 300 ms run lets that fragment
     * attach and load before page looks it up, since page throws an AssertionError when no such
     * fragment exists.
     */
    @Before
    public void openPlansTab() throws Exception {
        signIn();
        main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_schedule);
        AppHost.run(300);
        page = page(main, InstitutionPlanFragment.class).getView();
        list = page.findViewById(R.id.common_recycler);
    }

    /**
     * Follows the pending plan from the list to paid. The all tab shows the paid plan first with
     * its pay and cancel bar gone. Selecting the second tab reloads with state 1 and leaves only
     * the pending plan. Its pay button opens the pay screen, where the balance option is picked.
     * The pay request must then carry the plan's number, its id and the balance pay type, and the
     * result screen leads back to the reloaded plans.
     */
    @Test
    public void pendingPlanIsPaidFromWalletBalance() {
        assertEquals(2, rows(list));
        assertEquals("已支付", shown(row(list, 0), R.id.tv_status));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pay_cancel_bar).getVisibility());

        // Taken before the tab switch so request matches the reload that switch causes, not the
        // load made when the tab first opened.
        int mark = mark();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // 待支付
        assertEquals("1", request(mark, "/api/v2/getplanlist").fields.get("state"));
        assertEquals(1, rows(list));
        View pending = row(list, 0);
        assertEquals("待支付", shown(pending, R.id.tv_status));
        assertEquals("360.00", shown(pending, R.id.tv_pay_amount));

        tap(pending.findViewById(R.id.cancel_btn)); // 去支付
        // Runs 800 ms so the activity the button started is created and returned as the one in
        // front.
        Activity pay = AppHost.run(800);
        assertTrue(pay instanceof PayActivity);
        assertEquals("360.00", shown(pay.getWindow().getDecorView(), R.id.pay_money));
        // This figure follows the wallet row: the third test sets its cash and reward fields to
        // 100.00 and 20.00 and then sees 120.0 here.
        assertEquals("（余额：¥1780.0）", shown(pay.getWindow().getDecorView(), R.id.balance_tip));
        // Balance has to be chosen first; left alone, the screen pays by WeChat, as the third test
        // shows.
        tap(pay.findViewById(R.id.balance_pay));
        // Marked after picking the method, so only the pay call itself is matched below.
        mark = mark();
        tap(pay.findViewById(R.id.click_pay));
        BackendStandIn.Call paid = request(mark, "/api/v2/planpay");
        assertEquals("PL2026121402", paid.fields.get("plan_no"));
        assertEquals("602", paid.fields.get("plan_id"));
        assertEquals("YE", paid.fields.get("pay_type"));
        toast("支付成功");
        // The result screen appears only after the success toast; 500 ms lets it start.
        Activity result = AppHost.run(500);
        assertTrue(result instanceof InstitutionRechargeResultActivity);
        assertEquals("排课完成啦～", shown(result.getWindow().getDecorView(), R.id.txt_result));

        tap(result.findViewById(R.id.look)); // the plans, reloaded: this one paid from the balance
        // The main screen brought back by the look button is searched again for its plan fragment,
        // and the assertions read that fragment's recycler.
        RecyclerView reloaded = page((InstitutionMainActivity) AppHost.run(800), InstitutionPlanFragment.class).getView()
                .findViewById(R.id.common_recycler);
        // In the reloaded all list the plan paid here is expected at position 1.
        assertEquals("已支付", shown(row(reloaded, 1), R.id.tv_status));
        tap(row(reloaded, 1));
        Activity paidPlan = AppHost.run(500);
        assertEquals("余额支付", shown(paidPlan.getWindow().getDecorView(), R.id.pay_type));
        assertEquals("¥360.00", shown(paidPlan.getWindow().getDecorView(), R.id.cash_pay)); // all from the cash balance
    }

    /**
     * Cancels the pending plan, which is row 1 on the all tab. Its button opens a confirmation
     * dialog, and only that dialog's sure button sends the cancel request with the plan's id. The
     * row then shows closed with its bar hidden. The pending tab comes back empty, and the paid
     * plan on the all tab opens its details.
     */
    @Test
    public void pendingPlanIsCancelledAndPaidPlanOpensDetails() {
        tap(row(list, 1).findViewById(R.id.pay_btn)); // 取消订单
        // Marked while the dialog is open, so the cancel call is the only new one matched.
        int mark = mark();
        tap(dialog(ConfirmationDialog.class).findViewById(R.id.tv_sure));
        assertEquals("602", request(mark, "/api/v2/cancelplan").fields.get("id"));
        toast("取消成功");
        // Read from the same list right after the toast: the row changes in place without waiting
        // on any reload request.
        assertEquals("已关闭", shown(row(list, 1), R.id.tv_status));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.pay_cancel_bar).getVisibility());
        mark = mark();
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 待支付, reloaded: none left
        // Waited on so the empty answer has been applied before visibility is checked; request
        // also runs 300 ms for it.
        request(mark, "/api/v2/getplanlist");
        // An empty result hides the whole recycler rather than leaving it shown with no rows.
        assertEquals(View.GONE, list.getVisibility());
        mark = mark();
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // The all tab is reloaded before row 0 is tapped, so the row belongs to the fresh answer.
        request(mark, "/api/v2/getplanlist");

        tap(row(list, 0));
        Activity details = AppHost.run(500);
        assertTrue(details instanceof InstitutionSplanDetailsActivity);
        View root = details.getWindow().getDecorView();
        assertEquals("已支付", shown(root, 2131297796));
        // The expected range goes through BackendStandIn.day, the same call readData applies to
        // the whole data file, so both sides use the same dates.
        assertEquals(BackendStandIn.day("2026-12-01到2026-12-24"), shown(root, R.id.start_time));
        assertEquals("余额支付", shown(root, R.id.pay_type));
        assertEquals("200.0元/100分钟", shown(root, R.id.single_price));
    }

    /**
     * Lowers the wallet so the balance cannot cover the plan. The pay screen then flags the
     * shortage, shows the recharge entry and hides the balance tick. Paying with the default
     * method sends a WxPay order. After the toast no result screen follows, the pay screen stays
     * open, and once it is closed the plan is still listed as pending.
     */
    @Test
    public void shortBalanceOffersRechargeAndWeChatPayLeavesPlanUnpaid() {
        JSONObject wallet = (JSONObject) AppHost.backend().table("wallets").get(0); // store 1's, spent down to 120
        // Written into the backend's wallet row before the pay screen opens, so that screen's load
        // sees 100.00 plus 20.00, shown as 120.0.
        wallet.put("cash_coin", "100.00");
        wallet.put("reward_coin", "20.00");
        tap(row(list, 1).findViewById(R.id.cancel_btn));
        Activity pay = AppHost.run(800);
        View root = pay.getWindow().getDecorView();
        assertEquals("余额：¥120.0，余额不足", shown(root, R.id.balance_tip));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.recharge).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.img_balance).getVisibility());

        int mark = mark();
        tap(pay.findViewById(R.id.click_pay)); // WeChat, the default
        assertEquals("WxPay", request(mark, "/api/v2/planpay").fields.get("pay_type"));
        toast("很抱歉，您没有安装微信客户端"); // the order went to WeChat, which reports nothing paid
        AppHost.run(500);
        // AppHost.top is the activity in front; the result screen must not have replaced the pay
        // screen.
        assertFalse(AppHost.top() instanceof InstitutionRechargeResultActivity);
        assertFalse(pay.isFinishing());

        // Closed by hand, since a failed payment leaves it open, to get back to the plan page for
        // the reload.
        pay.finish();
        mark = mark();
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 待支付, reloaded
        request(mark, "/api/v2/getplanlist");
        assertEquals("待支付", shown(row(list, 0), R.id.tv_status));
    }
}
