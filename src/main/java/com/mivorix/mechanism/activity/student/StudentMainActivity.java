/*
 * Hosts the student section: four fragments in a ViewPager kept in step with a bottom navigation
 * bar, where tapping an item switches the page and swiping a page checks the menu item at the same
 * position. initView builds the pages, adds a badge to the fourth navigation item, registers an
 * observer of the IM login status, and later fetches a badge view from the fourth page once its
 * fragment has a view. EventBus handlers switch tabs, show or hide both badges, or send the user
 * to login. onNewIntent routes notification taps, and a second back press within two seconds
 * closes all activities.
 */
package com.mivorix.mechanism.activity.student;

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
import com.mivorix.mechanism.activity.teacher.MyStudentActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.fragment.student.StudentClassNoteFragment;
import com.mivorix.mechanism.fragment.student.StudentHomeFragment;
import com.mivorix.mechanism.fragment.student.StudentMineFragment;
import com.mivorix.mechanism.fragment.student.StudentScheduleFragment;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentMainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(2131298170)
    ViewPager mViewpager;
    @BindView(2131297421)
    BottomNavigationView mNavigationView;
    private StudentHomeFragment homeFragment;
    private StudentScheduleFragment scheduleFragment;
    private StudentClassNoteFragment classNoteFragment;
    private StudentMineFragment mineFragment;
    /**
     * Filled in pager order, though the adapter returns the fragment fields directly and does not
     * read this list.
     */
    private List<Fragment> fragments;// 四个导航fragment
    private MenuItem selectedMenuItem;
    /**
     * scheduleTipView is the badge added to the fourth navigation item in initBottomNavigation.
     * mineTipView is looked up inside the fourth page's fragment view and stays null if that view
     * was not ready.
     */
    private TextView scheduleTipView, mineTipView;

    /**
     * Zero at start, so the first back press always falls more than two seconds after it.
     */
    private long lastBackPressTime = 0;//退出键记录时间

    /**
     * Read once in initView; when non-null, both badges are shown whatever the EventMessage flag
     * says.
     */
    private UpgradeInfo upgradeInfo;

    @Override
    protected int layoutResID() {
        return 2131492974;
    }

    @Override
    public void initView() {
        upgradeInfo = Beta.getUpgradeInfo();
        fragments = new ArrayList<>();
        AuthPreferences.saveUserType(0);

        mNavigationView.setItemIconTintList(null);
        mNavigationView.setOnNavigationItemSelectedListener(this);
        mViewpager.addOnPageChangeListener(this);

        mNavigationView.setSelectedItemId(2131297869);

        adjustIconSize(mNavigationView);

        homeFragment = new StudentHomeFragment();
        scheduleFragment = new StudentScheduleFragment();
        classNoteFragment = new StudentClassNoteFragment();
        mineFragment = new StudentMineFragment();

        fragments.add(homeFragment);
        fragments.add(scheduleFragment);
        fragments.add(classNoteFragment);
        fragments.add(mineFragment);

        mViewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        // A limit of 4 exceeds the three other pages, so every fragment stays created, which keeps
        // mineFragment's view available for the badge lookup below.
        mViewpager.setOffscreenPageLimit(4);
        // Must run after upgradeInfo is read at the start of initView, because it decides the
        // badge's first visibility.
        initBottomNavigation(mNavigationView);

        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarEnable(false).init();
        // Registered with true here and removed with false in onDestroy; both calls must pass the
        // same observer instance.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);

        // Posted so the lookup runs after pending work on the pager, when the fourth fragment may
        // have its view. If any null check fails, mineTipView stays null, which setGoIndex
        // tolerates.
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                if (mineFragment != null) {
                    if (mineFragment.isAdded()) {
                        if (mineFragment.getView() != null) {
                            mineTipView = mineFragment.getView().findViewById(2131297873);
                        }
                    }
                }
            }
        });

        downloadImage();
        commitLoginInfo();
    }

    /**
     * Only the string relogin acts: this activity closes and the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String type) {
        if (type.equals("relogin")) {
            finishActivity();
            launcher(mContext, LoginRegisterActivity.class);
        }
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
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast and records that time. A press at
            // 11,500 ms is 1,500 ms later, so the app closes, while one at 12,500 ms would show
            // the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showShort(mActivity, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SPUtils.getInstance().put("finish", true);
                ActivityUtil.getInstance().finishAllActivity();
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Checks the menu item at the same position as the page, keeping the bar in step when the
        // user swipes.
        selectedMenuItem = mNavigationView.getMenu().getItem(i);
        selectedMenuItem.setChecked(true);
        switch (i) {
            case 0:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                break;
            case 1:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                break;
            case 2:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                break;
            case 3:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each known item id maps to one fixed page. An unknown id changes nothing but is still
        // reported as handled by returning true.
        switch (item.getItemId()) {
            case 2131297862:
                mViewpager.setCurrentItem(2);
                break;
            case 2131297863:
                mViewpager.setCurrentItem(0);
                break;
            case 2131297864:
                mViewpager.setCurrentItem(3);
                break;
            case 2131297865:
                mViewpager.setCurrentItem(1);
                break;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt gives 0 for a missing key, so intents without msg do nothing. Value 1 carries
            // IM notification messages: more than one opens the student list with the same extras,
            // otherwise a chat with the first message's sender opens.
            if (bundle.getInt("msg") == 1) {
                ArrayList<IMMessage> list = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (list != null) {
                    if (list.size() > 1) {
                        launcher(mContext, MyStudentActivity.class, bundle);
                    } else {
                        NimUIKit.startP2PSession(this, list.get(0).getFromAccount());
                    }
                }
            } else if (bundle.getInt("msg") == 2) {
                launcher(mContext, StudentVideoClassActivity.class);
            }
        }
    }

    // 导航栏被选中的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(HomeTabEvent event) {
        if (event.getMsg().equals("schedule")) {
            mViewpager.setCurrentItem(1);
        } else if (event.getMsg().equals("courseNote")) {
            mViewpager.setCurrentItem(2);
        } else if (event.getMsg().equals("finish")) {
            finish();
        }
    }

    /**
     * Sticky, so besides new posts, the last posted EventMessage also reaches this handler when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setGoIndex(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.getTag()) {
            case 6:
                // Has no effect until initBottomNavigation has created the badge.
                if (scheduleTipView == null) {
                    return;
                }
                // A set flag or pending upgrade info shows both badges; they are hidden only when
                // neither holds.
                if (event.isChick() || upgradeInfo != null) {
                    scheduleTipView.setVisibility(View.VISIBLE);
                    if (mineTipView != null) {
                        mineTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    scheduleTipView.setVisibility(View.GONE);
                    if (mineTipView != null) {
                        mineTipView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the badge to the item at index 3 of the menu view, then turns off the shifting
     * animation by writing the private mShiftingMode field through reflection.
     */
    @SuppressLint("RestrictedApi")
    private void initBottomNavigation(BottomNavigationView navigationView) {
        BottomNavigationMenuView menu = (BottomNavigationMenuView) navigationView.getChildAt(0);
        BottomNavigationItemView item = (BottomNavigationItemView) menu.getChildAt(3);
        View tipView = LayoutInflater.from(this).inflate(2131493347, menu, false);
        item.addView(tipView);
        scheduleTipView = tipView.findViewById(2131297871);
        if (upgradeInfo != null) {
            scheduleTipView.setVisibility(View.VISIBLE);
        } else {
            scheduleTipView.setVisibility(View.GONE);
        }
        try {
            // 取消BottomNavigationMenuView item 的 shifting 动画
            // 反射
            Field mShiftingMode = menu.getClass().getDeclaredField("mShiftingMode");
            // If the field does not exist, getDeclaredField has already thrown, so the loop below
            // is skipped and item shifting stays as it was.
            mShiftingMode.setAccessible(true);
            mShiftingMode.setBoolean(menu, false);
            mShiftingMode.setAccessible(false);

            for (int i = 0, len = menu.getChildCount(); i < len; i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menu.getChildAt(i);
                itemView.setShifting(false);
                // Re-applies each item's checked state from its menu data after the shifting
                // change.
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtil.tag("BNVHelper——无法获取shift模式字段");
        } catch (IllegalAccessException e) {
            LogUtil.tag("BNVHelper——无法更改shift模式的值");
        }
    }

    /**
     * Sets each navigation icon to 20 dp square, converted with the screen density; at density 3.0
     * that is 60 by 60 pixels.
     */
    private void adjustIconSize(BottomNavigationView navigationView) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View menuItem = bottomNavigationMenuView.getChildAt(i);
            //设置图标大小
            View accordingImage = menuItem.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = accordingImage.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            accordingImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the four fragments created in initView by position. getCount fixes the range at 0 to
     * 3, so the pager never reaches the null return.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return scheduleFragment;
                case 2:
                    return classNoteFragment;
                case 3:
                    return mineFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Logs in to the IM service again with the account and token stored in preferences. Success
     * does nothing, failure only logs, and an exception also shows a timeout toast.
     */
    private void reLoginIm() {
        // 重新登录
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {

            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("网易云登录失败", "异常" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.tag("网易云登录异常", throwable.toString());
                showToast("网络连接超时，请重新进入APP");
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * wontAutoLogin sends the user to the login screen with a reLogin extra and closes this
     * activity. shouldReLogin only retries the IM login in place, and other states are ignored.
     */
    private Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                Intent intent = new Intent();
                intent.setClass(StudentMainActivity.this.getApplicationContext(), LoginRegisterActivity.class);
                intent.putExtra("reLogin", "reLogin");
                StudentMainActivity.this.startActivity(intent);
                StudentMainActivity.this.finish();
            } else if (code.shouldReLogin()) {
                reLoginIm();
            }
        }
    };
}
