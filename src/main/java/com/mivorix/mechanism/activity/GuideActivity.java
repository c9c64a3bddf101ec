/*
 * Launch screen with two modes chosen by the backFront extra. Coming back from the background, it
 * shows the stored re-entry image with a skip countdown and simply finishes when the countdown
 * ends or is skipped. On a cold start it blocks the back key and, for each app version, shows
 * either a three-page guide whose last page leads to login or the stored start-up image with the
 * countdown. Ending or skipping that countdown calls enterApp, which routes to the agreement
 * screen, to login, or to the main screen for the stored identity. Tapping the image opens its
 * stored banner link in a web page unless the link's type is 1.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.GuideBanner;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动引导页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.mBanner)
    XBanner mBanner;
    @BindView(R.id.mImg)
    ImageView mImg;
    @BindView(R.id.mTxt)
    TextView mTxt;
    @BindView(R.id.mRelativeAdver)
    RelativeLayout mRelativeAdver;

    /**
     * Holds the three local guide images, built only on a cold start when this version's guide has
     * not been shown yet.
     */
    private List<GuideBanner> banners;
    private Intent intent;
    private Bundle extras;
    /**
     * True when the screen was opened from the background. It decides what the countdown end, the
     * skip text and an image tap do.
     */
    private boolean fromBackFront;
    private int source;
    private boolean guideShown;
    /**
     * versionKey is "v" plus the version name, for example "v2.3.0". guideShown is the boolean
     * stored under it, so each new version shows the guide once.
     */
    private String versionKey;
    private String token;
    private String imToken;
    private LoginRegisterData loginData;
    private String referralCode;
    private String userPhone;
    /**
     * A cold start sets this to false so that dispatchKeyEvent swallows the back key.
     */
    private boolean canGoBack = true;
    /**
     * Raw JSON read from SPUtils in initView. onViewClicked takes the first element of the array
     * stored under the same key name.
     */
    private String organReIntoJson = "";
    private String organStartUpJson = "";

    /**
     * The handler and runnable belong to each instance. onDestroy removes
     * pending ticks so a destroyed screen does not navigate.
     */
    private Handler handler = new Handler();
    private Runnable countDownRunnable;
    /**
     * Static, so every instance shares it. The runnable copies it when created, and both start
     * paths and onDestroy set it back to 5.
     */
    public static int skipSeconds = 5;

    private String startUpImagePath;
    private String reIntoImagePath;
    private String bannerUrl;
    private int bannerType;

    @Override
    protected int layoutResID() {
        return R.layout.activity_guide;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Only the last guide page reacts. banners is filled only on the cold-start path
                // where the banner is shown.
                if (position == banners.size() - 1) {
                    // source is read from the launching intent, as in initView.
                    source = intent.getIntExtra("source", 0);
                    if (!guideShown) {
                        // Marks this version's guide as seen, so later cold starts go straight to
                        // the start-up image.
                        SPUtils.getInstance().put(versionKey, true);
                    }
                    launcher(GuideActivity.this, LoginRegisterActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While canGoBack is false, both the press and the release of the back key are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!canGoBack) {//如果不允许退出，返回true
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        intent = getIntent();
        fromBackFront = intent.getBooleanExtra("backFront", false);
        organStartUpJson = SPUtils.getInstance().getString("OrganStartUp");
        organReIntoJson = SPUtils.getInstance().getString("OrganReInto");
        if (fromBackFront) {//从后台切换到前台
            reIntoImagePath = SPUtils.getInstance().getString("organ_re_into");
            // decodeFile returns null for a missing or unreadable file, which leaves the image
            // empty while the countdown still runs.
            Bitmap bitmap = BitmapFactory.decodeFile(reIntoImagePath);
            mImg.setImageBitmap(bitmap);
            skipSeconds = 5;
            startCountdown();
            canGoBack = true;
            mRelativeAdver.setVisibility(View.VISIBLE);
        } else {//开屏页
            canGoBack = false;
            versionKey = "v" + APPUtil.getVersionName(this);
            // extras, source and the tokens are read only in this branch. jumpToHome relies on
            // extras and is reached only through enterApp, which only this mode calls.
            extras = intent.getExtras();
            source = intent.getIntExtra("source", 0);
            banners = new ArrayList<>();

            guideShown = SPUtils.getInstance().getBoolean(versionKey);
            if (guideShown) {
                startUpImagePath = SPUtils.getInstance().getString("organ_start_up");
                skipSeconds = 5;
                startCountdown();
                Bitmap bitmap = BitmapFactory.decodeFile(startUpImagePath);
                mImg.setImageBitmap(bitmap);
                mRelativeAdver.setVisibility(View.VISIBLE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                banners.add(new GuideBanner(R.drawable.ic_guide1));
                banners.add(new GuideBanner(R.drawable.ic_guide2));
                banners.add(new GuideBanner(R.drawable.ic_guide3));
                mBanner.setBannerData(banners);
                mBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        GuideBanner guideBanner = (GuideBanner) model;
                        Glide.with(GuideActivity.this).load(guideBanner.getResId()).into(((ImageView) view));
                    }
                });
            }
            loginData = SPUtils.getInstance().getUserData();
            if (loginData != null) {
                referralCode = loginData.getReferral_code();
            }
            userPhone = SPUtils.getInstance().getString("userPhone");
            // checkLoginSession treats the user as logged in only when both tokens are non-empty.
            token = intent.getStringExtra("token");
            imToken = intent.getStringExtra("imToken");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countDownRunnable);
        // Resets the shared static so that the next instance also starts from 5.
        skipSeconds = 5;
    }

    @OnClick({R.id.mRelativeAdver, R.id.mTxt, R.id.mImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the surrounding layout are consumed without action.
            case R.id.mRelativeAdver:
                break;
            case R.id.mTxt:
                // Skipping ends the screen the same way the countdown does. The pending tick is
                // then removed so it cannot fire again.
                if (fromBackFront) {
                    finish();
                } else {
                    enterApp();
                }
                handler.removeCallbacks(countDownRunnable);
                break;
            case R.id.mImg:
                String json;
                String key;
                if (fromBackFront) {
                    json = organReIntoJson;
                    key = "OrganReInto";
                } else {
                    json = organStartUpJson;
                    key = "OrganStartUp";
                }
                // Reads the first entry of the stored array under the mode's key. If parsing
                // fails, the click does nothing.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    bannerUrl = jsonArray.getJSONObject(0).getString("banner_url");
                    bannerType = jsonArray.getJSONObject(0).getInt("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                // With type 1 the tap stops here. Any other type opens bannerUrl in
                // CommonWebActivity with the mode flag and type 1004, stops the countdown, and
                // closes this screen.
                if (bannerType != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bannerUrl);
                    if (fromBackFront) {//从后台切换到前台
                        bundle.putBoolean("backFront", true);
                    } else {
                        bundle.putBoolean("backFront", false);
                    }
                    bundle.putInt("type", 1004);
                    launcher(GuideActivity.this, CommonWebActivity.class, bundle);
                    handler.removeCallbacks(countDownRunnable);
                    finish();
                }
                break;
        }
    }

    /**
     * 处理进入首页或者登录页判断
     */
    private void enterApp() {
        // A source of 1001 goes to AgreementActivity. Any other value, including the default 0,
        // goes through the token check.
        if (source == 1001) {
            launcher(GuideActivity.this, AgreementActivity.class);
            GuideActivity.this.finishActivity();
        } else {
            checkLoginSession(token, imToken);
        }
    }

    /**
     * 如果之前登录过, 直接进入首页
     */
    private void jumpToHome() {
        Intent intent = new Intent();
        userPhone = SPUtils.getInstance().getString("userPhone");
        // The stored user record is looked up by phone, and its identity picks the main screen. A
        // missing record or an unknown identity falls back to ChooiceIdentityActivity.
        UserMsg userMsg = UserMsgDao.getInstance(GuideActivity.this).queryUser(userPhone);
        if (userMsg != null) {
            if (userMsg.getIdentity().equals("teacher")) {
                intent.setClass(mContext, TeacherMainActivity.class);
            } else if (userMsg.getIdentity().equals("student")) {
                intent.setClass(mContext, StudentMainActivity.class);
            } else if (userMsg.getIdentity().equals("agency")) {
                intent.setClass(mContext, InstitutionMainActivity.class);
            } else {
                intent.setClass(mContext, ChooiceIdentityActivity.class);
            }
        } else {
            intent.setClass(mContext, ChooiceIdentityActivity.class);
        }
        // An IM notification's messages ("msg" 1) go to the running main screen's onNewIntent.
        if (extras.getInt("msg") == 1) {
            intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finishActivity();
    }

    private void startCountdown() {
        countDownRunnable = new Runnable() {
            // Copied once when the runnable is built, so later changes to skipSeconds do not
            // affect a countdown that is already running.
            private int seconds = skipSeconds;

            @Override
            public void run() {
                // Post-decrement shows the value before it drops. From 5, the text reads 5s, 4s,
                // 3s, 2s, 1s, and the tick that shows 1s sets the counter to 0 and leaves. That is
                // about 4 seconds, since the first tick runs at once.
                mTxt.setText("跳过" + seconds-- + "s");
                if (seconds == 0) {
                    if (fromBackFront) {
                        finish();
                    } else {
                        enterApp();
                    }
                } else {
                    // Reposts itself one second later until the counter reaches zero.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(countDownRunnable);
    }

    private void checkLoginSession(String token, String imToken) {
        // setMsgFilter and jumpToHome run only when both tokens are present. Otherwise the user
        // goes to LoginRegisterActivity and this screen finishes.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(imToken)) {
            setMsgFilter();
            jumpToHome();
        } else {
            launcher(mActivity, LoginRegisterActivity.class);
            finish();
        }
    }
}
