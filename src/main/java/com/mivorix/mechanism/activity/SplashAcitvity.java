package com.mivorix.mechanism.activity;

import android.content.Intent;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.SPUtils;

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
        LoginRegisterData loginData = SPUtils.getInstance().getUserData();
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("token", SPUtils.getInstance().getString("token"));
        intent.putExtra("imToken", loginData == null ? "" : loginData.getImToken());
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
