/*
 * Hosts the institution-side main screen: a four-page ViewPager paired with a
 * BottomNavigationView, where tapping an item moves the pager and swiping to a page checks the
 * item at the same index and resets the status-bar font colour. initView reads the saved agency
 * JSON, builds the pages and badges, and starts watching the NIM online status, which either sends
 * the user back to the login screen or logs in again with stored credentials. EventBus subscribers
 * switch pages, toggle the badges for the last tab, or leave for login. Two Back presses within
 * two seconds ask ActivityUtil to finish all activities.
 */
package com.mivorix.mechanism.activity.institution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.fragment.institu.InstitutionHomeFragment;
import com.mivorix.mechanism.fragment.institu.InstitutionMineFragment;
import com.mivorix.mechanism.fragment.institu.InstitutionPlanFragment;
import com.mivorix.mechanism.fragment.institu.InstitutionScheduleFragment;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InstitutionMainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigationView;
    /**
     * These are the same instances that ViewPagerAdapter.getItem returns, so the posted lookup in
     * initView can reach mineFragment's view directly.
     */
    private InstitutionHomeFragment homeFragment;
    private InstitutionScheduleFragment scheduleFragment;
    private InstitutionPlanFragment planFragment;
    private InstitutionMineFragment mineFragment;
    private List<Fragment> fragments;
    private MenuItem selectedMenuItem;
    /**
     * Badge added to the bottom bar's fourth item by initNavBadge; mineBadgeView is the tv_message
     * view inside the mine page. Both stay null until set, so setGoIndex null-checks them.
     */
    private TextView navBadgeView;
    private TextView mineBadgeView;

    public String agencyId;

    /**
     * Null when Bugly reports no upgrade; when non-null, the badges are shown regardless of the
     * event flag.
     */
    private UpgradeInfo upgradeInfo;


    public AgencyAuthInfo agencyAuthInfo;
    /**
     * Time in epoch milliseconds of the last Back press that showed the toast; starting at 0 makes
     * the first press always just show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * On wontAutoLogin it opens LoginRegisterActivity with the reLogin extra and closes this
     * screen; on shouldReLogin it retries the NIM login in place; other statuses are ignored.
     */
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode.wontAutoLogin()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginRegisterActivity.class);
                intent.putExtra("reLogin", "reLogin");
                startActivity(intent);
                finish();
            } else if (statusCode.shouldReLogin()) {
                reLogin();
            }
        }
    };


    @Override
    protected int layoutResID() {
        return com.netease.nim.uikit.R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Requires "agencyInfo" to hold saved AgencyAuthInfo JSON, because agencyAuthInfo is
        // dereferenced right after parsing to build agencyId.
        String content = SPUtils.getInstance().getString("agencyInfo");
        Bundle bundle = getIntent().getExtras();

        agencyAuthInfo = new Gson().fromJson(content, AgencyAuthInfo.class);
        AuthPreferences.saveUserType(2);
        // Read before initNavBadge, which uses it to decide whether the badge starts visible.
        upgradeInfo = Beta.getUpgradeInfo();
        agencyId = agencyAuthInfo.getId() + "";
        fragments = new ArrayList<>();
        mNavigationView.setItemIconTintList(null);
        mNavigationView.setOnNavigationItemSelectedListener(this);
        mViewpager.addOnPageChangeListener(this);
        mNavigationView.setSelectedItemId(R.id.main_item_home);
        resizeNavIcons(mNavigationView);
        homeFragment = new InstitutionHomeFragment();
        scheduleFragment = new InstitutionScheduleFragment();
        planFragment = new InstitutionPlanFragment();
        mineFragment = new InstitutionMineFragment();
        fragments.add(homeFragment);
        fragments.add(scheduleFragment);
        fragments.add(planFragment);
        fragments.add(mineFragment);
        mViewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 with only 4 pages keeps every page alive once created, so switching tabs
        // never rebuilds a fragment.
        mViewpager.setOffscreenPageLimit(4);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();

        // Passing true registers the observer; onDestroy passes false with the same instance to
        // unregister it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
        initNavBadge(mNavigationView);
        // Posted so the lookup runs after the pager's first layout, once the mine page's view can
        // exist; mineBadgeView stays null until then.
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                if (mineFragment == null) {
                    return;
                }
                mineBadgeView = (TextView) mineFragment.getView().findViewById(R.id.tv_message);
            }
        });
        // The "schedule" extra opens position 2, which the adapter maps to scheduleFragment.
        if (bundle != null) {
            if (bundle.getBoolean("schedule")) {
                mViewpager.setCurrentItem(2);
            }
        }

        commitLoginInfo();
        downloadImage();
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

    /**
     * Only the exact string "relogin" acts; any other String event posted on the bus is ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String outStr) {

        if (outStr.equals("relogin")) {
            finishActivity();
            launcher(mContext, LoginRegisterActivity.class);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the registration in initView, or the observer would keep firing for a
        // destroyed activity.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast and stores t; a press at t+1500 gives 1500,
            // not above 2000, so everything closes; a press at t+2500 instead shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showShort(mActivity, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SPUtils.getInstance().put("finish", true);
                ActivityUtil.getInstance().finishAllActivity();
                finish();
            }
            // The Back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_item_home:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.main_item_schedule:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.main_item_plan:
                mViewpager.setCurrentItem(2);
                break;
            case R.id.main_item_mine:
                mViewpager.setCurrentItem(3);
                break;
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the bottom bar in step when the user swipes, by checking the menu item at the same
        // index as the page.
        selectedMenuItem = mNavigationView.getMenu().getItem(i);
        selectedMenuItem.setChecked(true);
        switch (i) {
            case 0:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
                break;
            case 1:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
                break;
            case 2:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
                break;
            // Only the mine page switches to a light status-bar font.
            case 3:
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarEnable(false)
                        .init();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(HomeTabEvent homeTabEvent) {
        // "schedule" goes to position 2 (scheduleFragment) and "plan" to position 1
        // (planFragment), following the adapter's order; "finish" closes this activity, and other
        // messages do nothing.
        if (homeTabEvent.getMsg().equals("schedule")) {
            mViewpager.setCurrentItem(2);
        } else if (homeTabEvent.getMsg().equals("plan")) {
            mViewpager.setCurrentItem(1);
        } else if (homeTabEvent.getMsg().equals("finish")) {
            finish();
        }
    }

    /**
     * Sticky, so the last EventMessage posted before this subscriber registers is still delivered
     * to it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setGoIndex(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getTag()) {
            // tag 6 toggles the badges on the "mine" tab
            case 6:
                if (navBadgeView != null) {
                    // Example: isChick false but an upgrade pending still shows both badges; only
                    // when both are absent are they hidden.
                    if (eventMessage.isChick() || upgradeInfo != null) {
                        navBadgeView.setVisibility(View.VISIBLE);
                        if (mineBadgeView != null) {
                            mineBadgeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        navBadgeView.setVisibility(View.GONE);
                        if (mineBadgeView != null) {
                            mineBadgeView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    private void initNavBadge(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        // Index 3 is the fourth, last navigation item, which the badge marks.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        View badge = LayoutInflater.from(mContext).inflate(R.layout.view_nav_item_badge, menuView, false);
        itemView.addView(badge);
        navBadgeView = (TextView) badge.findViewById(R.id.badge);
        if (upgradeInfo != null) {
            navBadgeView.setVisibility(View.VISIBLE);
        } else {
            navBadgeView.setVisibility(View.GONE);
        }
        // If the mShiftingMode field is not found, the exception skips the whole loop below too,
        // and only a log line is written.
        try {
            Field shiftingMode = menuView.getClass()
                    .getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores the field's access flag once the value is written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item =
                        (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // Reapplies each item's checked state so its look is refreshed after shifting is
                // turned off.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtil.tag("BNVHelper——无法获取shift模式字段");
        } catch (IllegalAccessException e) {
            LogUtil.tag("BNVHelper——无法更改shift模式的值");
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 0 to 3 are home, plan, schedule and mine; every call returns the
            // activity's held instance instead of creating a new one.
            switch (i) {
                case 0:
                    return homeFragment;
                case 1:
                    return planFragment;
                case 2:
                    return scheduleFragment;
                case 3:
                    return mineFragment;
            }
            // Any position outside 0 to 3 falls back to the home page.
            return homeFragment;
        }

        @Override
        public int getCount() {
            return 4;
        }


    }

    private void resizeNavIcons(BottomNavigationView navigationView) {
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Logs in again to NIM with the account and token saved in AuthPreferences; success needs no
     * action, failure only logs the code.
     */
    private void reLogin() {
        // 账号
        String account = AuthPreferences.getUserAccount();
        // 令牌
        String token = AuthPreferences.getUserToken();
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("网易云登录失败", "异常" + code);
                    }

                    // Exceptions are logged and the user is told to reopen the app.
                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("网易云登录异常", exception.toString());

                        showToast("网络连接超时，请重新进入APP");
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
}
