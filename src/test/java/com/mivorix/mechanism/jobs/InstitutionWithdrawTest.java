/*
 * Robolectric tests start the withdrawal screen directly under the agency session, with a balance
 * of 1580.00 and agency "1" as extras. openApply returns only after both limit requests and the
 * notes have arrived. One test picks a bank card on the type screen and hands the choice back with
 * returnResult, then submits and checks the success screen and the reloaded wallet. Another test
 * checks the limit tips, the input trimming and the WeChat-binding popup. The last test checks
 * that an empty amount to a card is refused. Requests are matched against a call count taken
 * before the action.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionWithDrawApplyActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWithDrawTypeActivity;
import com.mivorix.mechanism.activity.institution.WithdrawApplySuccessActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D11: the institution withdraws to one of its bank cards (the screen has no caller in the app). */
@RunWith(RobolectricTestRunner.class)
public class InstitutionWithdrawTest {

    /** Apply → pick the ICBC card → 1000 → the request names that card → success screen. */
    @Test
    public void withdrawsToAChosenBankCardAndShowsTheSuccessScreen() {
        int before = AppHost.backend().calls().size();
        Activity apply = openApply();
        // The available amount shown comes from the balance extra.
        assertEquals("可提现金额：1580.00元", shown(apply, R.id.can_use_money));
        click(apply.findViewById(R.id.choose_type));
        Activity types = AppHost.run(300);
        // The type screen loads the store's bank cards for store 1.
        assertEquals("1", awaitCall("/api/v1/getuserbanklist", before).fields.get("storeid"));
        assertTrue(types instanceof InstitutionWithDrawTypeActivity);
        RecyclerView rows = types.findViewById(R.id.recycler_view);
        // The three rows are WeChat change first, then two bank cards.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        assertEquals("微信零钱", shown(row(rows, 0), R.id.title));
        row(rows, 1).performClick();
        // Choosing a row finishes the type screen right away. returnResult then delivers its
        // result to the apply screen, which shows the card's bank and last four digits.
        assertTrue(types.isFinishing());
        returnResult(apply, types);
        assertEquals("中国工商银行", shown(apply, R.id.type));
        assertEquals("尾号(5678)", shown(apply, R.id.code));

        ((EditText) apply.findViewById(R.id.edt_money)).setText("1000");
        // 1000 lies within the limits of 100 and 50000, so the tip stays hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.withdraw_tips).getVisibility());
        // The mark is taken after the card lists and limits were loaded, so only the submit's
        // request is checked.
        int submit = AppHost.backend().calls().size();
        click(apply.findViewById(R.id.withdraw));
        BackendStandIn.Call sent = awaitCall("/api/v1/setwallet", submit);
        assertEquals("1", sent.fields.get("storeid"));
        // For the chosen card, the request carries tixian_way "2" and that card's bank_id "1".
        assertEquals("2", sent.fields.get("tixian_way"));
        assertEquals("1000", sent.fields.get("coin"));
        assertEquals("1", sent.fields.get("bank_id"));
        // On success the apply screen closes and the success screen shows the amount and the card.
        assertTrue(AppHost.waitFor(apply::isFinishing, 5000));
        Activity done = AppHost.run(300);
        assertTrue(done instanceof WithdrawApplySuccessActivity);
        assertEquals("¥1000", shown(done, R.id.total_money));
        assertEquals("中国工商银行 尾号(5678)", shown(done, R.id.money_source));
        assertEquals("提现申请已提交", shown(done, R.id.operation));

        click(openMine().findViewById(R.id.wallet)); // the wallet, reloaded
        Activity wallet = AppHost.run(1500); // the balances count up
        // The reloaded cash balance drops by the withdrawal: 1580 - 1000 = 580.
        assertEquals("¥580.00", shown(wallet, R.id.cash_balance));
    }

    /** Amounts outside the server's limits disable the button and name the limit; WeChat change needs a bound WeChat. */
    @Test
    public void amountsOutsideTheLimitsAreFlaggedAndWeChatMustBeBoundFirst() {
        Activity apply = openApply();
        EditText money = apply.findViewById(R.id.edt_money);
        // 50 is below the minimum of 100, so the tip names the minimum and the button stops taking
        // clicks.
        money.setText("50");
        assertEquals("提现金额最小为：100", shown(apply, R.id.withdraw_tips));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.withdraw_tips).getVisibility());
        assertFalse(apply.findViewById(R.id.withdraw).isClickable());
        money.setText("60000");
        assertEquals("提现金额最大限制为：50000", shown(apply, R.id.withdraw_tips));
        // Input is cut to two decimals, so 12.345 becomes 12.34.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        // The "all" button fills in the whole balance, which is in range, so the button is
        // clickable again.
        click(apply.findViewById(R.id.all_wd));
        assertEquals("1580.00", money.getText().toString());
        assertTrue(apply.findViewById(R.id.withdraw).isClickable());

        int before = AppHost.backend().calls().size();
        // The amount is left empty on purpose. With WeChat change as the way, the binding popup
        // comes first. In the bank-card test the same empty amount gets a toast instead.
        money.setText("");
        click(apply.findViewById(R.id.withdraw));
        // the default way is WeChat change, and this account has no WeChat bound yet
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.dismiss();
        AppHost.run(200);
        // After the popup is dismissed and the looper runs, no setwallet request follows the mark.
        assertTrue(callsTo("/api/v1/setwallet", before).isEmpty());
    }

    @Test
    public void emptyAmountToABankCardIsRefused() {
        Activity apply = openApply();
        click(apply.findViewById(R.id.choose_type));
        Activity types = AppHost.run(300);
        RecyclerView rows = types.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        // Row 2 is the second card, ending in 9876.
        row(rows, 2).performClick();
        returnResult(apply, types);
        assertEquals("尾号(9876)", shown(apply, R.id.code));
        int before = AppHost.backend().calls().size();
        click(apply.findViewById(R.id.withdraw));
        // An empty amount to a card stops at a toast before any request.
        assertEquals("请输入需要提现的金额", ShadowToast.getTextOfLatestToast());
        AppHost.run(200);
        assertTrue(callsTo("/api/v1/setwallet", before).isEmpty());
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openApply() {
        // The agency session has to be set before the screen starts, because the screen's first
        // requests go out while it is created.
        AppHost.session("agency");
        // This mark counts the screen's getvalue requests, so exactly two means both limits were
        // requested.
        int before = AppHost.backend().calls().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionWithDrawApplyActivity.class);
        intent.putExtra("balance", "1580.00");
        intent.putExtra("agencyId", "1");
        Activity apply = AppHost.start(intent);
        // both limits and the notes arrive before anything is typed
        assertTrue(AppHost.waitFor(() -> callsTo("/api/v1/getvalue", before).size() == 2
                && ((ViewGroup) apply.findViewById(R.id.linearLayout)).getChildCount() >= 2, 5000));
        // A short extra run lets the screen finish applying the replies before tests type.
        AppHost.run(300);
        return apply;
    }
}
