/*
 * Shows the service agreement in a WebView and records whether the user accepts it. initView
 * configures the WebView and calls loadAgreement, which fetches the agreement HTML and loads it as
 * page data. Agree stores agreeProtocol as true in SPUtils, opens LoginRegisterActivity and closes
 * this screen. Disagree, or confirming the back-key dialog, closes the screen without storing
 * anything.
 */
package com.mivorix.mechanism.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int layoutResID() {
        return 2131492894;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).init();
        WebSettings webSettings = mWebView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //关闭webview中缩放按钮
        webSettings.setDisplayZoomControls(false);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This later call replaces the NARROW_COLUMNS setting, so SINGLE_COLUMN layout is the one
        // in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // While this is true, images fetched over the network are not loaded in the page.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        loadAgreement();
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the screen stays until the user confirms
        // in the dialog. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmationDialog dialog = new ConfirmationDialog(this);
            dialog.setDialogTitle("温馨提示");
            dialog.setContentVisibity("离开后，我们将无法继续为您提供服务哦");
            dialog.setSure("狠心拒绝");
            dialog.setCancel("我再想想");
            dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onSure() {
                    // Confirming leaves without agreeing; agreeProtocol is not written.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载协议
     */
    private void loadAgreement() {
        // A GET with key=protocol; the reply is read as a JSON object whose "data" string is the
        // agreement HTML.
        OkHttpUtils
                .get()
                .url("https://api.example/api/v1/getsystem")//请求的url
                .addParams("key", "protocol")  //添加键值对
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String data = obj.getString("data");
                            // With a null base URL the page is based on about:blank, so relative
                            // links in the HTML have no server to resolve against.
                            mWebView.loadDataWithBaseURL(null, data,"text/html", "utf-8",null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.agree, R.id.disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // The flag is stored before LoginRegisterActivity is launched, so it is already
                // set when that screen opens.
                SPUtils.getInstance().put("agreeProtocol", true);
                launcher(this, LoginRegisterActivity.class);
                finish();
                break;
            case R.id.disagree:
                finish();
                break;
        }
    }
}
