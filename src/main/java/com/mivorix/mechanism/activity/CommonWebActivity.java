/*
 * Shows a web page in a WebView, with the page source picked by the integer "type" extra. Article
 * (1001), agency (1002) and logged-in discovery (1000) pages build their URL from a "domain" value
 * fetched asynchronously in loadDomainUrl. Banner (1003), series cover (1004) and logged-out
 * discovery pages take their URL directly from the extras. Both the back key and the back button
 * go to handleBackPress, which steps back through web history first and then finishes or redirects
 * depending on login state and page type. All WebStorage data is cleared when the activity is
 * destroyed.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.TeacherDetailsInterface;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 通用的webView 加载网页
 */

public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.webview)
    WebView mWebView;

    // 1000 加载发现界面 1001 文章详情 1002 机构详情 1003首页轮播图;1004系列课封面图
    private int pageType;
    /**
     * Set directly in initView for types 1003 and 1004 and for logged-out 1000; for the other
     * types it is set inside the loadDomainUrl callback.
     */
    private String targetUrl;
    /**
     * Only read from the extras for type 1004; when true, the final back press just finishes
     * instead of opening a main screen.
     */
    private boolean backToFront;
    private String bannerTitle;
    private String urlPath;
    /**
     * Snapshot of the stored user taken in initView; null means no login, and the final back press
     * then sends the user to the login screen.
     */
    private LoginRegisterData loginData;
    private HomeBanner.BannerData banner;

    @Override
    protected int layoutResID() {
        return R.layout.activity_common_webview;
    }

    private String articleId;
    private String agencyId;

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();
        loginData = SPUtils.getInstance().getUserData();
        pageType = bundle.getInt("type");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        mWebView.requestFocusFromTouch();
        // Types 1001 and 1002 cannot build a URL until the domain arrives, so they defer the page
        // load to loadDomainUrl.
        if (pageType == 1001) {//文章详情
            articleId = bundle.getString("articleId");
            String title = bundle.getString("title");
            mTitle.setText(title);
            loadDomainUrl();
        } else if (pageType == 1002) {//机构详情
            agencyId = bundle.getString("agencyId");
            mTitle.setText(mWebView.getTitle());
            loadDomainUrl();
        } else if (pageType == 1000) {//发现界面
            urlPath = bundle.getString("url");
            // Logged-out users get a fixed host plus the path; logged-in users get the
            // server-provided domain plus the path.
            if (SPUtils.getInstance().getUserData() == null) {
                targetUrl = "https://test.h5.sample-school.example" + urlPath;
            } else {
                loadDomainUrl();
            }
        } else if (pageType == 1003) {//首页banner
            banner = (HomeBanner.BannerData) bundle.getSerializable("banner");
            // A banner with no URL falls back to using its body field as the address to load.
            if (TextUtils.isEmpty(banner.getBanner_url())) {
                targetUrl = banner.getBanner_body();
            } else {
                targetUrl = banner.getBanner_url();
            }
            bannerTitle = banner.getBanner_title();
            if (!TextUtils.isEmpty(bannerTitle)) {
                mTitle.setText(bannerTitle);
            }
        } else if (pageType == 1004) {//系列课封面图
            targetUrl = bundle.getString("url");
            backToFront = bundle.getBoolean("backFront");

        }
        // The page's JavaScript can call TeacherDetailsInterface under the name "android". It
        // receives the "agencyId" extra, which is null when the caller did not supply it.
        mWebView.addJavascriptInterface(new TeacherDetailsInterface(this, bundle.getString("agencyId")), "android");
        mWebView.loadUrl(targetUrl);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromClient());
    }

   @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebStorage is shared process-wide, so this clears web storage for every WebView in the
        // app, not only this one.
        WebStorage.getInstance().deleteAllData();
    }

    @OnClick({R.id.back_view, R.id.right})
    public void onViewClicked(View view) {
        // The right view is bound but falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.back_view:
                handleBackPress();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes this screen directly;
        // handleBackPress decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the key "domain" and expects a JSON array whose first object's "value" holds the base
     * URL. For example, domain D with article 42 gives D + "/store/art_detail?id=42".
     */
    private void loadDomainUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "domain");
        HttpRequest.getInstance().post("https://store.sample-school.example/api/v1/getvalue", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int code) {
                super.onResponse(response, code);
                try {
                    JSONArray array = new JSONArray(response);
                    // An empty array makes get(0) throw JSONException, which is caught; the result
                    // is only a stack trace and no page is loaded.
                    JSONObject object = (JSONObject) array.get(0);
                    String domain = object.getString("value");
                    if (pageType == 1001) {
                        targetUrl = domain + "/store/art_detail?id=" + articleId;
                    } else if (pageType == 1002) {
                        targetUrl = domain + "/store/store_detail?storeid=" + agencyId;
                    } else if (pageType == 1000) {
                        targetUrl = domain + urlPath;
                    }
                    Log.e("tag", "????==" + domain);
                    mWebView.loadUrl(targetUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class MyWebChromClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that look like URLs are skipped, and "http" also covers "https". Discovery
            // pages (1000) never take the page title, and banners (1003) keep their banner title,
            // so only the other types show the page's own title.
            if (!title.startsWith("https") && !title.startsWith("http") && pageType != 1000) {
                if (pageType != 1003 && !TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }
            }
        }
    }


    /**
     * Order matters here. Web history is unwound first; then discovery just finishes, and a
     * logged-out user goes to login. A logged-in user with backToFront set just finishes.
     * Otherwise type 1004 opens the identity's main screen before finishing, and the other types
     * simply finish.
     */
    private void handleBackPress() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (pageType == 1000) {
                finish();
            } else {
                if (loginData == null) {
                    launcher(this, LoginRegisterActivity.class);
                    finish();
                } else {
                    if (backToFront) {
                        finish();
                    } else {
                        if (pageType == 1004) {
                            Intent intent = new Intent();
                            routeByIdentity(intent);
                        }
                        finish();
                    }
                }
            }
        }
    }

    /*
     * 根据身份跳往首页
     * */
    private void routeByIdentity(Intent intent) {
        // Accepts null so callers without extras can still route.
        if (intent == null) {
            intent = new Intent();
        }
        // The user is looked up in the local database by the phone number stored in SPUtils under
        // "userPhone".
        String username = SPUtils.getInstance().getString("userPhone");
        UserMsg userMsg = UserMsgDao.getInstance(this).queryUser(username);
        // The identities teacher, student and agency each open their own main screen; an unknown
        // identity, or no local record at all, opens the identity chooser.
        if (userMsg != null) {//本地有登录信息
            if (userMsg.getIdentity().equals("teacher")) {//老师
                intent.setClass(mContext, TeacherMainActivity.class);
            } else if (userMsg.getIdentity().equals("student")) {//学生
                intent.setClass(mContext, StudentMainActivity.class);
            } else if (userMsg.getIdentity().equals("agency")) {//机构
                intent.setClass(mContext, InstitutionMainActivity.class);
            } else {//未知身份
                intent.setClass(mContext, ChooiceIdentityActivity.class);
            }
        } else {
            intent.setClass(mContext, ChooiceIdentityActivity.class);
        }
        startActivity(intent);
    }
}
