package com.mivorix.mechanism.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this activity back with the result of a payment started by
 * WxRelevantUtils.startWxPay. It has no screen and closes at once. It only forwards what WeChat
 * hands in: a successful payment is posted as OrderEvent(extData), the tag the payer passed to
 * startWxPay ("agencyRecharge", "agencyPay"); a points recharge ("rechargeInteger") is posted as
 * "finish", the content the class screens refresh the points on. Cancel and failure post nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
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
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String extData = resp instanceof PayResp ? ((PayResp) resp).extData : null;
                if (extData != null) {
                    EventBus.getDefault().post(new OrderEvent("rechargeInteger".equals(extData) ? "finish" : extData));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort(this, "支付已取消");
                break;
            default:
                ToastUtils.showShort(this, "支付失败");
                break;
        }
    }
}
