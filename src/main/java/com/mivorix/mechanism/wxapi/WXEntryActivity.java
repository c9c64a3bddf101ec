package com.mivorix.mechanism.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivorix.mechanism.entity.WxLoginEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this activity back (by the package.wxapi.WXEntryActivity naming rule) with the
 * result of a login or share started through WxRelevantUtils. It has no screen and closes at once.
 *
 * <p>Login: WeChat hands in an authorization code. It is exchanged for the access token and openid
 * at WeChat's oauth2/access_token endpoint, and a WxLoginEvent(access_token, openid) is posted;
 * LoginRegisterActivity and InstitutionWithDrawApplyActivity then read the user profile with them.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * The state WxRelevantUtils.loginByWx sends; an auth answer with another state is not ours.
     */
    private static final String LOGIN_STATE = "acy_wx_login";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (LOGIN_STATE.equals(authResp.state)) {
                    fetchAccessToken(authResp.code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort(this, "已取消微信登录");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort(this, "微信授权被拒绝");
                break;
            default:
                ToastUtils.showShort(this, "微信登录失败");
                break;
        }
    }

    /**
     * Exchanges the code; on an answer with access_token and openid posts the WxLoginEvent.
     */
    private void fetchAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID
                + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        HttpRequest.getInstance().getNoToken(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("微信登录", "access_token: " + e.getMessage());
                ToastUtils.showShort(getApplicationContext(), "微信登录失败");
            }

            @Override
            public void onResponse(String response, int id) {
                String accessToken = null;
                String openid = null;
                try {
                    JSONObject object = JSON.parseObject(response);
                    accessToken = object.getString("access_token");
                    openid = object.getString("openid");
                } catch (com.alibaba.fastjson.JSONException e) {
                    // not JSON: handled as a failed answer below
                }
                if (accessToken == null || openid == null) {
                    // WeChat answers errors with errcode/errmsg instead.
                    LogUtil.e("微信登录", response);
                    ToastUtils.showShort(getApplicationContext(), "微信登录失败");
                    return;
                }
                EventBus.getDefault().post(new WxLoginEvent(accessToken, openid));
            }
        });
    }
}
