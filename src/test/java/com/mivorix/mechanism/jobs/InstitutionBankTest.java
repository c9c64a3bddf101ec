/*
 * Drives the institution's bank-card screens through the running app's UI and checks both what is
 * shown and what reaches the backend that AppHost.backend() records. Each test first notes how
 * many backend calls exist, and awaitCall and callsTo are given that mark so they look at later
 * requests only. The helpers chain: openManager goes from the Mine tab to the card list, openBind
 * opens the add screen and waits for its bank list, and pickFirstBank relies on that list, so it
 * must follow openBind.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionBankBindActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D12: the institution's bank cards. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionBankTest {

    /** Mine → bank cards (two listed) → add: bank from the picker, branch, holder, number, not default → bound, list reloaded. */
    @Test
    public void bindsANewCardAndTheListReloads() {
        int before = AppHost.backend().calls().size();
        Activity manager = openManager();
        // Opening the manager requests the card list for storeid 1, the same store id the setcard
        // request carries later.
        assertEquals("1", awaitCall("/api/v1/getuserbanklist", before).fields.get("storeid"));
        RecyclerView cards = manager.findViewById(R.id.bank_recycler_view);
        // The list fills asynchronously, so its row count is polled rather than read at once; two
        // cards are listed before anything is added.
        assertTrue(AppHost.waitFor(() -> cards.getAdapter().getItemCount() == 2, 5000));
        assertEquals("中国工商银行", shown(row(cards, 0), R.id.tv_account_name));
        // Card numbers are shown masked, with only their last four digits visible.
        assertEquals("**** **** **** 5678", shown(row(cards, 0), R.id.tv_account_num));

        // openBind is given the same starting mark, so its wait for getbanklist accepts only
        // requests from this test.
        Activity bind = openBind(manager, before);
        pickFirstBank(bind);
        assertEquals("中国工商银行", shown(bind, R.id.chooice_bank));
        ((EditText) bind.findViewById(R.id.input_bank)).setText("北京国贸支行");
        ((EditText) bind.findViewById(R.id.input_name)).setText("赵海");
        ((EditText) bind.findViewById(R.id.input_bank_code)).setText("6222020200187654321");
        // After one click the default switch reads unselected, which is why the request below
        // carries is_default "0".
        click(bind.findViewById(R.id.default_bank));
        assertFalse(bind.findViewById(R.id.default_bank).isSelected());

        // A fresh mark here keeps the earlier list requests out of the setcard lookup.
        int submit = AppHost.backend().calls().size();
        click(bind.findViewById(R.id.right));
        // Each field of the request mirrors one input: the picked bank name, the branch as
        // bank_address, the holder and the number, plus the store id.
        BackendStandIn.Call sent = awaitCall("/api/v1/setcard", submit);
        assertEquals("中国工商银行", sent.fields.get("bank_name"));
        assertEquals("北京国贸支行", sent.fields.get("bank_address"));
        assertEquals("赵海", sent.fields.get("username"));
        assertEquals("6222020200187654321", sent.fields.get("card"));
        assertEquals("0", sent.fields.get("is_default"));
        assertEquals("1", sent.fields.get("storeid"));
        // Waiting for the bind screen to finish first means the toast is read only after the
        // response was handled.
        assertTrue(AppHost.waitFor(bind::isFinishing, 5000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        int reload = submit; // the result may already have reached the list
        // returnResult hands the bind screen's result back to the manager, which then asks for the
        // list again.
        returnResult(manager, bind);
        awaitCall("/api/v1/getuserbanklist", reload);
        // The reloaded list holds three cards with the new one last: 6222020200187654321 ends in
        // 4321, so row 2 reads **** **** **** 4321.
        assertTrue(AppHost.waitFor(() -> cards.getAdapter().getItemCount() == 3, 5000));
        assertEquals("**** **** **** 4321", shown(row(cards, 2), R.id.tv_account_num));
    }

    /** Fields are checked in screen order; the first empty one is named and nothing is sent. */
    @Test
    public void missingFieldsAreNamedInScreenOrder() {
        int before = AppHost.backend().calls().size();
        Activity bind = openBind(openManager(), before);
        // With nothing filled in, submitting names the bank first; each later step fills one more
        // field and the message moves to the next one.
        click(bind.findViewById(R.id.right));
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        pickFirstBank(bind);
        click(bind.findViewById(R.id.right));
        assertEquals("请输入开户银行支行名称", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.input_bank)).setText("北京国贸支行");
        click(bind.findViewById(R.id.right));
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.input_name)).setText("赵海");
        click(bind.findViewById(R.id.right));
        assertEquals("请选择银行卡号", ShadowToast.getTextOfLatestToast());
        // Letting the app run a while longer gives any late setcard request time to be recorded
        // before asserting there was none.
        AppHost.run(200);
        assertTrue(callsTo("/api/v1/setcard", before).isEmpty());
        // A refused submit leaves the bind screen open.
        assertFalse(bind.isFinishing());
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openManager() {
        // The Mine tab's bank_manager entry starts the card list, which AppHost.run yields as the
        // activity then in front.
        click(openMine().findViewById(R.id.bank_manager));
        Activity manager = AppHost.run(300);
        assertTrue(manager instanceof InstitutionBankManagerActivity);
        return manager;
    }

    private static Activity openBind(Activity manager, int before) {
        click(manager.findViewById(R.id.bank_bind));
        Activity bind = AppHost.run(300);
        assertTrue(bind instanceof InstitutionBankBindActivity);
        // The bind screen loads the banks for its picker; the extra run lets that answer reach the
        // picker before pickFirstBank opens it.
        awaitCall("/api/v1/getbanklist", before);
        AppHost.run(300);
        return bind;
    }

    /** Opens the bank picker and confirms its first entry. */
    private static void pickFirstBank(Activity bind) {
        // The picker is found by its visible 确定 button anywhere in the bind window, not by an id.
        click(bind.findViewById(R.id.chooice_bank));
        View confirm = findShownText(bind.getWindow().getDecorView(), "确定");
        assertNotNull("picker shown", confirm);
        click(confirm);
    }
}
