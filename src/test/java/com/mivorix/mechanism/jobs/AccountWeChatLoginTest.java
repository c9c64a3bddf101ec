package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static com.mivorix.mechanism.jobs.AccountLoginTest.last;
import static com.mivorix.mechanism.jobs.AccountLoginTest.storeIdentity;
import static com.mivorix.mechanism.jobs.AccountLoginTest.toast;
import static com.mivorix.mechanism.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.BandingPhoneActivity;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.wxapi.WXEntryActivity;
import com.netease.nimlib.inprocess.InProcessNim;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A5: WeChat login. WeChat's answer (the authorization code) reaches WXEntryActivity as the WeChat
 * app delivers it; the code and the profile are fetched from WeChat's sns paths (answered by the
 * stand-in), the backend asks for a phone to bind, and the bound account is logged in and routed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWeChatLoginTest {
    /**
     * The same phone is stored as an identity and then bound, so the bound account routes to the
     * student main screen stored for it.
     */
    private static final String PHONE = "13655550001";

    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    @Test
    public void weChatLoginBindsPhoneAndOpensStoredIdentity() {
        // Storing the student identity for PHONE is what makes the final routing go to
        // StudentMainActivity.
        storeIdentity(PHONE, "student");
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        // The tap starts the WeChat request; the answer is delivered by hand on the next line, as
        // the WeChat app would deliver it.
        click(login, R.id.iv_login_wx);

        AppHost.start(fromWeChat(BaseResp.ErrCode.ERR_OK, AppHost.backend().wxAuthCode("o_wx_0001")));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof BandingPhoneActivity, 15000));
        // The wxlg request carries the WeChat profile as a JSON string, and its openid must be the
        // one the code was issued for.
        assertEquals("o_wx_0001", JSON.parseObject(last("/api/v1/wxlg").fields.get("userinfo")).getString("openid"));

        Activity bind = AppHost.top();
        type(bind, R.id.input_phone, PHONE);
        click(bind, R.id.get_code);
        assertTrue(AppHost.waitFor(() -> AppHost.backend().codeFor(PHONE) != null, 10000));
        type(bind, R.id.input_code, AppHost.backend().codeFor(PHONE));
        click(bind, R.id.submit);

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof StudentMainActivity, 15000));
        BackendStandIn.Call call = last("/api/v1/wxbind");
        assertEquals(PHONE, call.fields.get("phone"));
        assertEquals("regist", call.fields.get("type"));
        assertEquals("o_wx_0001", JSON.parseObject(call.fields.get("userinfo")).getString("openid"));
        assertEquals(PHONE, SPUtils.getInstance().getString("userPhone"));
        // The in-process NIM is logged in under the bound account's referral_code.
        assertEquals(AppHost.backend().account(PHONE).getString("referral_code"), InProcessNim.currentAccount()); // its own user
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing()); // closed by the "finish" event

        // the same WeChat again: signed straight in to the main screen, no phone to bind
        Activity main = AppHost.top();
        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        click(again, R.id.iv_login_wx);
        AppHost.start(fromWeChat(BaseResp.ErrCode.ERR_OK, AppHost.backend().wxAuthCode("o_wx_0001")));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof StudentMainActivity && AppHost.top() != main, 15000));
        assertTrue(AppHost.waitFor(again::isFinishing, 5000));
    }

    @Test
    public void cancelledWeChatLoginAndEmptyBindFieldsShowTheirMessages() {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        // A cancelled answer carries no code.
        AppHost.start(fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        AppHost.run(200);
        assertEquals("已取消微信登录", toast());
        // WXEntryActivity finishes itself after handling the answer.
        assertTrue(AppHost.top() instanceof WXEntryActivity && AppHost.top().isFinishing());

        Activity bind = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BandingPhoneActivity.class));
        // With the phone field empty, get_code is refused with the phone prompt.
        click(bind, R.id.get_code);
        assertEquals(bind.getString(R.string.login_input_phone), toast());
        type(bind, R.id.input_phone, PHONE);
        // With a phone but no code, submit is refused with the code prompt.
        click(bind, R.id.submit);
        assertEquals(bind.getString(R.string.login_input_phone_code), toast());
    }

    /** The intent the WeChat app sends back to <package>.wxapi.WXEntryActivity with an auth answer. */
    private static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "acy_wx_login";
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras, which are then copied onto the
        // intent.
        resp.toBundle(extras);
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        // These three extras and the checksum below mark the intent as sent by the WeChat app.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // WeChat's checksum over content, SDK version and sender package (the SDK's own routine)
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdkVersion, "com.tencent.mm"));
        return intent;
    }
}
