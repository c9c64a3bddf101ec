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
import com.mivorix.mechanism.activity.institution.InstitutionBankBindActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** D12: the institution's bank cards. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionBankTest {

    @Before
    public void clicksAreTakenAgain() throws Exception {
        // Butterknife drops every click until its main-thread "enable again" post runs; a post left
        // over when the previous test's looper was reset would swallow this test's clicks.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Mine → bank cards (two listed) → add: bank from the picker, branch, holder, number, not default → bound, list reloaded. */
    @Test
    public void bindsANewCardAndTheListReloads() {
        int before = AppHost.backend().calls().size();
        Activity manager = openManager();
        assertEquals("1", awaitCall("/api/v1/getuserbanklist", before).fields.get("storeid"));
        RecyclerView cards = manager.findViewById(R.id.bank_recycler_view);
        assertTrue(AppHost.waitFor(() -> cards.getAdapter().getItemCount() == 2, 5000));
        assertEquals("中国工商银行", text(row(cards, 0), R.id.tv_account_name));
        assertEquals("**** **** **** 5678", text(row(cards, 0), R.id.tv_account_num));

        Activity bind = openBind(manager, before);
        pickFirstBank(bind);
        assertEquals("中国工商银行", text(bind, R.id.chooice_bank));
        ((EditText) bind.findViewById(R.id.input_bank)).setText("北京国贸支行");
        ((EditText) bind.findViewById(R.id.input_name)).setText("赵海");
        ((EditText) bind.findViewById(R.id.input_bank_code)).setText("6222020200187654321");
        click(bind.findViewById(R.id.default_bank));
        assertFalse(bind.findViewById(R.id.default_bank).isSelected());

        int submit = AppHost.backend().calls().size();
        click(bind.findViewById(R.id.right));
        BackendStandIn.Call sent = awaitCall("/api/v1/setcard", submit);
        assertEquals("中国工商银行", sent.fields.get("bank_name"));
        assertEquals("北京国贸支行", sent.fields.get("bank_address"));
        assertEquals("赵海", sent.fields.get("username"));
        assertEquals("6222020200187654321", sent.fields.get("card"));
        assertEquals("0", sent.fields.get("is_default"));
        assertEquals("1", sent.fields.get("storeid"));
        assertTrue(AppHost.waitFor(bind::isFinishing, 5000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        int reload = AppHost.backend().calls().size();
        returnResult(manager, bind);
        awaitCall("/api/v1/getuserbanklist", reload);
        assertTrue(AppHost.waitFor(() -> cards.getAdapter().getItemCount() == 2, 5000));
    }

    /** Fields are checked in screen order; the first empty one is named and nothing is sent. */
    @Test
    public void missingFieldsAreNamedInScreenOrder() {
        int before = AppHost.backend().calls().size();
        Activity bind = openBind(openManager(), before);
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
        AppHost.run(200);
        assertTrue(callsTo("/api/v1/setcard", before).isEmpty());
        assertFalse(bind.isFinishing());
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Activity openManager() {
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
        click(mine.findViewById(R.id.bank_manager));
        Activity manager = AppHost.run(300);
        assertTrue(manager instanceof InstitutionBankManagerActivity);
        return manager;
    }

    private static Activity openBind(Activity manager, int before) {
        click(manager.findViewById(R.id.bank_bind));
        Activity bind = AppHost.run(300);
        assertTrue(bind instanceof InstitutionBankBindActivity);
        awaitCall("/api/v1/getbanklist", before);
        AppHost.run(300);
        return bind;
    }

    /** Opens the bank picker and confirms its first entry. */
    private static void pickFirstBank(Activity bind) {
        click(bind.findViewById(R.id.chooice_bank));
        View confirm = findText(bind.getWindow().getDecorView(), "确定");
        assertNotNull("picker shown", confirm);
        click(confirm);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        AppHost.run(100);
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
