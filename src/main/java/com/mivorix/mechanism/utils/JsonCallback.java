/*
 * Turns an OkHttp reply of the form {code, message, data} into the caller's type T, reports
 * failures as toasts, and can tie a loading dialog to the request. The library calls onBefore,
 * which shows the dialog, then parseNetworkResponse, then onResponse or onError, and finally
 * onAfter, which dismisses it. A non-200 code is thrown as an exception whose message is
 * "code&-&message"; onError passes that to setErrCode, which splits it again to choose the toast.
 * The activity in mContext, given directly or taken from an added fragment, is shared by the
 * dialog, the toasts and finishLoadingDialog.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.HttpResult;
import com.mivorix.mechanism.view.FilletToast;
import com.mivorix.mechanism.view.LoadingDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.security.auth.login.LoginException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.alibaba.fastjson.JSONException;

public class JsonCallback<T> extends Callback<T> {

    /**
     * Set only by the constructors; when false, no LoadingDialog is created, so show and dismiss
     * do nothing.
     */
    private boolean mIsShowDialog;
    /**
     * Stays null with the no-arg constructor, a null activity or a fragment not yet added; then no
     * dialog is made and onError only logs.
     */
    private Activity mContext;
    private BaseFragment fragment;
    private LoadingDialog loadingDialog;
    /**
     * Log tag prefix used by onError and by the response dump in parseNetworkResponse.
     */
    private String tag = "打印";
    /**
     * Class name of the owning activity or fragment; getClassName falls back to this callback's
     * own class.
     */
    private String className;
    private boolean mShouldReplace;

    public JsonCallback() {
    }

    public JsonCallback(Activity context, boolean isShowDialog) {
        mContext = context;
        mIsShowDialog = isShowDialog;
        if (null != context) {
            className = context.getClass().getName();
        }
        initDialog();
    }

    /**
     * Needs mContext and mIsShowDialog already set, which is why each constructor calls it last.
     */
    private void initDialog() {
        if (mIsShowDialog) {
            if (null != mContext)
                loadingDialog = new LoadingDialog(mContext);
        }
    }

    /**
     * Dismisses only while the activity is alive. Errors are printed and ignored. Once the dialog
     * was showing, it is dismissed and the reference is cleared, so later show and dismiss calls
     * on this callback do nothing.
     */
    private void loadingDialogDismiss() {
        try {
            if (mIsShowDialog && null != loadingDialog && null != mContext) {
                if (!mContext.isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a fragment, the dialog appears only while the fragment is added and not being removed.
     */
    private void loadingDialogShow() {
        if (mIsShowDialog && null != mContext && null != loadingDialog && !mContext.isFinishing()) {
            try {
                if (fragment != null) {
                    if (fragment.isAdded() && !fragment.isRemoving()) {
                        loadingDialog.show();
                    }
                } else {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param msg 服务器返回的信息(无法解析的分析类型)
     */
    private void setErrCode(String msg) {
        // Expects the text thrown by parseNetworkResponse; e.g. "10003&-&Bad phone" splits into
        // code "10003" and text "Bad phone".
        Log.e("tag", "数据呢==" + msg.toString());
        String[] split = msg.split("&-&");
        int errcode = -1;
        // Codes map to local numbers first; only "0" (silent), "100011" and "10000" (fixed texts)
        // differ from the rest, which show the server text.
        switch (split[0]) {
            case "10020":
                errcode = 4;
                break;
            case "0":
                errcode = 2;
                break;
            case "10000":
                errcode = 0;
                break;
            case "100011":
                errcode = 1;
                break;
            case "10003":
                errcode = 3;
                break;
            case "10009":
                errcode = 6;
                break;
            case "10040":
                errcode = 7;
                break;
            case "10007":
                errcode = 5;
                break;
        }
        switch (errcode) {
            case 4:
            case 3:
            case 6:
            case 7:
            case 5:
                FilletToast.FilletToast(mContext, split[1]);
                break;
            case 1:
                FilletToast.FilletToast(mContext, "登录过期");
                break;
            case 0:
                FilletToast.FilletToast(mContext, "token过期");
                break;
            case 2:
                break;
            default:
                // A message without "&-&" makes split[1] throw here, and onError then shows its
                // generic toast instead.
                FilletToast.FilletToast(mContext, split[1]);

        }
    }

    /**
     * Dismisses the dialog and finishes the activity on the UI thread, so it may be called from
     * any thread; without an activity it does nothing.
     */
    public void finishLoadingDialog() {
        if (mContext != null)
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialogDismiss();
                    mContext.finish();
                }
            });
    }

    public String getClassName() {
        if (StringUtils.isEmpty(className)) {
            className = getClass().getName();
        }
        return className;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onAfter follows both success and failure, so the dialog closes either way.
        loadingDialogDismiss();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        loadingDialogShow();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Cancelled calls and callbacks without an activity are only logged, since every toast
        // needs mContext.
        if (!call.isCanceled() && mContext != null) {
            // Errors whose message contains 课程已记录 are dropped before any logging.
            if (e.getMessage() != null && e.getMessage().contains("课程已记录")) {
                return;
            }
            LogUtil.e(tag, "onError:" + e.getMessage() + "-----id:" + id + "----url:" + call.request().url().toString());
            // Order matters: these network exceptions are IOException subclasses and
            // ConnectException is a SocketException, so each is tested before its parent; e.g. a
            // SocketTimeoutException would otherwise get the generic text.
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
                if (e.toString().contains("登录过期")) {
                    ToastUtils.showShort(mContext, "登录已过期，请重新登录！");
                } else {
                    ToastUtils.showShort(mContext, "请求出错啦！");
                }
            } else if (e instanceof NullPointerException) {
                // Also catches the NullPointerException thrown by parseNetworkResponse when a 200
                // reply has no usable data.
                ToastUtils.showShort(mContext, "请求出错啦！");
            } else if (e instanceof JSONException || e instanceof JsonSyntaxException) {
                ToastUtils.showShort(mContext, "解析异常请重新登录");
            } else {
                // Remaining exceptions, chiefly the "code&-&message" ones thrown for non-200
                // replies, go to setErrCode; a failure there, such as a null message, falls back
                // to a generic toast.
                String message = e.getMessage();
                try {
                    setErrCode(message);
                } catch (Exception e1) {
                    ToastUtils.showShort(mContext, "哎呀，请求出错啦，请重新尝试!!!");
                }
            }
        } else {
            LogUtil.e(tag, "用户取消了这次请求" + id);
        }
    }

    @Override
    public void onResponse(T response, int id) {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once, so the text is kept for both logging and parsing.
        String responseStr = response.body().string();
        String url = response.request().url().toString();
        url = url.substring(url.lastIndexOf("api"));
        String s = getClass().getName();
        s = s.substring(s.lastIndexOf(".") + 1);
        LogUtil.tag(tag + "response:" + url, s + responseStr);
        // data is parsed as a String so it can be decoded against T afterwards.
        HttpResult httpResult = JSON.parseObject(responseStr, new TypeReference<HttpResult<String>>() {
        });

        // T is read from the generic superclass, so it is a concrete type only when a subclass,
        // such as an anonymous one, fixes it.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (httpResult.getCode() == 200) {
            Object data;
            if (null == httpResult.getData() || "".equals(httpResult.getData())) {  //当数据为空的时候判断是否反回错误的文案
                // With empty data the result falls back to the message, or to the status when the
                // message is empty; e.g. {"code":200,"data":"","message":"saved"} yields "saved".
                if (TextUtils.isEmpty(httpResult.getMessage()))
                    data = httpResult.getStatus();
                else
                    data = httpResult.getMessage();
            } else {
                // String callers get the raw data text; other types are decoded with fastjson.
                if (type.equals(String.class)) {
                    data = httpResult.getData();
                } else {
                    data = JSON.parseObject((String) httpResult.getData(), type);
                }
            }

            // Still empty means nothing usable came back; the thrown "code-message" lands in
            // onError's NullPointerException branch.
            if (data == null || "".equals(data))
                throw new NullPointerException(httpResult.getCode() + "-" + httpResult.getMessage());
            return (T) data;
        } else {/*请求失败*/
            // The "&-&" separator must match the split in setErrCode.
            throw new Exception(httpResult.getCode() + "&-&" + httpResult.getMessage());
        }
    }

    /**
     * The activity is taken from the fragment only if it is already added; otherwise no dialog is
     * made and onError stays silent.
     */
    public JsonCallback(BaseFragment fragment, boolean isShowDialog) {
        if (fragment != null) {
            if (fragment.isAdded()) {
                mContext = fragment.getActivity();
                className = fragment.getClass().getName();
            }
        }
        this.fragment = fragment;
        mIsShowDialog = isShowDialog;
        initDialog();
    }

    public JsonCallback(Activity context, boolean isShowDialog, boolean isReplace) {
        mContext = context;
        mIsShowDialog = isShowDialog;
        // Same as the two-argument activity constructor, but also stores the isReplace flag.
        mShouldReplace = isReplace;
        if (null != context) {
            className = context.getClass().getName();
        }
        initDialog();
    }

    public JsonCallback(BaseFragment fragment, boolean isShowDialog, boolean isReplace) {
        if (fragment != null) {
            if (fragment.isAdded()) {
                mContext = fragment.getActivity();
                className = fragment.getClass().getName();
            }
        }
        this.fragment = fragment;
        mIsShowDialog = isShowDialog;
        mShouldReplace = isReplace;
        initDialog();
    }
}
