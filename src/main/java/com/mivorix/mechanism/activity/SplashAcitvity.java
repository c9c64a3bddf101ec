package com.mivorix.mechanism.activity;

import android.content.Intent;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.dialog.AgreementTipsDailog;

/**
 * 启动页: the launcher and the notification entrance. It hands the stored session (access token and
 * IM token) to GuideActivity, which shows the guide or the start-up ad and then routes to login or home.
 */
public class SplashAcitvity extends BaseActivity {

    @Override
    protected int layoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Until "agreeProtocol" is stored the user meets the splash's agreement dialog: agreeing stores
        // it and goes on, disagreeing closes this screen (the dialog finishes it).
        if (SPUtils.getInstance().getBoolean("agreeProtocol")) {
            enter();
            return;
        }
        AgreementTipsDailog dialog = new AgreementTipsDailog(this, AgreementTipsDailog.TYPE_SPLASH_TIPS, "", null);
        dialog.mOnClickListener = v -> {
            SPUtils.getInstance().put("agreeProtocol", true);
            dialog.hideDialog();
            enter();
        };
        dialog.show();
    }

    private void enter() {
        LoginRegisterData loginData = SPUtils.getInstance().getUserData();
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("token", SPUtils.getInstance().getString("token"));
        intent.putExtra("imToken", loginData == null ? "" : loginData.getImToken());
        // An IM notification's tap brings its messages: they go on as "msg" 1 to the main screen.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            intent.putExtras(getIntent()).putExtra("msg", 1);
        }
        startActivity(intent);
        finish();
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
}
