/*
 * Variant of JsonCallback for callers that want the whole reply text: parseNetworkResponse checks
 * only the code and returns the body string. onError shows its own toasts without the parent's
 * checks for a cancelled call or a missing activity. Non-200 replies are thrown as "code-message",
 * and onError hands those to this class's setErrCode.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;

import com.mivorix.mechanism.entity.HttpResult;
import com.mivorix.mechanism.view.FilletToast;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.security.auth.login.LoginException;

import okhttp3.Call;
import okhttp3.Response;

public class JsonIntactCallback<T> extends JsonCallback<T> {
    /**
     * Kept here because the parent's mContext is private; the same activity also goes to super for
     * the dialog.
     */
    private Activity mContext;

    public JsonIntactCallback(Activity context, boolean isShowDialog) {
        super(context, isShowDialog);
        this.mContext = context;
    }

    @Override
    public void onResponse(T response, int id) {

    }

    /**
     * @param msg 服务器返回的信息(无法解析的分析类型)
     */
    private void setErrCode(String msg) {

        // Splits on "-"; e.g. "10003-Bad phone" gives code "10003".
        String[] split = msg.split("-");
        int errcode = -1;
        switch (split[0]) {
            case "10020":
                errcode = 1;
                break;
            case "0":
                errcode = 5;
                break;
            case "10003":
                errcode = 0;
                break;
            case "10009":
                errcode = 3;
                break;
            case "10040":
                errcode = 4;
                break;
            case "10007":
                errcode = 2;
                break;
        }
        // All five listed codes show the same fixed text, code "0" shows nothing, and any other
        // code shows everything after the first "-", e.g. "500-a-b" shows "a-b".
        switch (errcode) {
            case 1:
            case 0:
            case 3:
            case 4:
            case 2:
                FilletToast.FilletToast(mContext, "token过期");
                break;
            case 5:
                break;
            default:
                ToastUtils.showShort(mContext, msg.substring(msg.indexOf("-") + 1, msg.length()));
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Tests go from specific to general: each network exception checked first is an
        // IOException subclass, so the IOException branch only gets the rest.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtils.showShort(mContext, "网络连接失败，请连接网络....");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort(mContext, "网络请求超时");
        } else if (e instanceof HttpRetryException) {
            ToastUtils.showShort(mContext, "服务器拒绝请求");
        } else if (e instanceof SocketException) {
            ToastUtils.showShort(mContext, "网络请求取消！");
        } else if (e instanceof LoginException) {
            ToastUtils.showShort(mContext, e.getMessage());
        } else if (e instanceof IOException) {
            ToastUtils.showShort(mContext, "请求服务器失败，请稍后重试!!!");
        } else if (e instanceof NullPointerException || e instanceof JSONException) {
            // 解析类异常不提示
        } else {
            // This is where the "code-message" exception thrown by parseNetworkResponse ends up.
            setErrCode(e.getMessage());
        }
        LogUtil.e("请求失败", e.getMessage());
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Taken as sent: the callers read data as a string, which holds the same JSON whether it
        // came embedded as a string ("data":"[1,2]") or as JSON ("data":[1,2]).
        String string = response.body().string();
        LogUtil.tag("请求数据", string);


        // Parsed only to check the code; on success the text itself is returned.
        HttpResult httpResult = JSON.parseObject(string, new TypeReference<HttpResult<String>>() {
        });

                /*    判断请求结果,如果失败抛出异常*/
        if (httpResult.getCode() != 200) {
            // Uses "-" rather than the parent's "&-&", to match the split in this class's
            // setErrCode.
            throw new Exception(httpResult.getCode() + "-" + httpResult.getMessage());//构造异常反藏到onError
        }
        // The body text comes back unchanged, so callers are expected to use String as T.
        return (T) string;
    }
}
