/*
 * Tests the register form of LoginRegisterActivity. The success test requests a code and fills the
 * code, password and invite code, ticks the agreement and registers. It then checks the register
 * request, the stored phone and token, the IM account and the arrival at the identity choice. The
 * mistakes test steps through the form's checks in the order the screen applies them, and ends by
 * opening the agreement link.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static com.mivorix.mechanism.jobs.AccountLoginTest.last;
import static com.mivorix.mechanism.jobs.AccountLoginTest.toast;
import static com.mivorix.mechanism.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.utils.SPUtils;
import com.netease.nimlib.inprocess.InProcessNim;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A4: register with the SMS code, which logs in and leads to the identity choice. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    /**
     * The register button switches this same activity to its register form, so the returned
     * activity is the one to fill.
     */
    private static Activity openRegister() {
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        click(activity, R.id.register);
        AppHost.run(200);
        return activity;
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensIdentityChoice() {
        // A phone with no account yet.
        String phone = "13722220001";
        Activity activity = openRegister();
        type(activity, R.id.mEdtUsername, phone);
        // The code button makes the backend issue a code for this phone; the test waits for it and
        // types that exact code.
        click(activity, R.id.mCode);
        assertTrue(AppHost.waitFor(() -> AppHost.backend().codeFor(phone) != null, 10000));
        type(activity, R.id.mEdtCode, AppHost.backend().codeFor(phone));
        type(activity, R.id.mEdtPwd, "reg12345");
        type(activity, R.id.mEdtInviCode, "T1001");
        // The agreement must be ticked before the register button sends a request.
        click(activity, R.id.mRegisterAgreement);
        click(activity, R.id.register_btn);

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof ChooiceIdentityActivity, 15000));
        BackendStandIn.Call call = last("/api/v1/register");
        assertEquals(phone, call.fields.get("phone"));
        assertEquals("reg12345", call.fields.get("password"));
        assertEquals("T1001", call.fields.get("invited_code"));
        assertEquals(phone, SPUtils.getInstance().getString("userPhone"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertEquals(AppHost.backend().account(phone).getString("referral_code"), InProcessNim.currentAccount()); // its own user
    }

    @Test
    public void registerMistakesShowTheirMessages() {
        String phone = "13722220002";
        Activity activity = openRegister();
        // With no phone typed, the code button shows its toast and requests nothing.
        click(activity, R.id.mCode);
        assertEquals(activity.getString(R.string.enter_phone), toast());

        type(activity, R.id.mEdtUsername, phone);
        // A phone alone, without code and password, is rejected on the device.
        click(activity, R.id.register_btn);
        assertEquals(activity.getString(R.string.message_interface_tip), toast());

        type(activity, R.id.mEdtCode, "123456");
        type(activity, R.id.mEdtPwd, "reg12345");
        click(activity, R.id.register_btn);
        // All fields filled but the agreement unticked gets its own toast.
        assertEquals("请先阅读并同意服务协议", toast());

        click(activity, R.id.mRegisterAgreement);
        click(activity, R.id.register_btn);
        // 123456 is not the issued code, so the backend rejects it, the screen stays and no token
        // is stored.
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(toast()), 10000));
        assertTrue(AppHost.top() instanceof LoginRegisterActivity);
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        TextView links = activity.findViewById(R.id.mAgrerement); // the agreement link opens the protocol page
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        // The agreement link's first clickable span starts a page whose url extra is /protocol.
        assertEquals("/protocol", AppHost.run(200).getIntent().getStringExtra("url"));
    }
}
