/*
 * Hosts the teacher's main screen: four fragment pages in a view pager kept in step with a bottom
 * navigation bar, where a tap moves the pager and a page change checks the menu item at the same
 * index and restyles the status bar. It also listens for IM online-status changes, sending the
 * user to login or logging back in with saved credentials. It handles EventBus events for tab
 * jumps, the update badge, logout and closing, and routes notification intents to chat or video
 * class. The app exits only on a second back press within two seconds.
 */
package com.mivorix.mechanism.activity.teacher;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.adapter.BasePagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.fragment.teacher.TeacherCourseRecordFragment;
import com.mivorix.mechanism.fragment.teacher.TeacherHomeFragment;
import com.mivorix.mechanism.fragment.teacher.TeacherMyFragment;
import com.mivorix.mechanism.fragment.teacher.TeacherTimetableFragment;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.NoScrollViewPager;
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

public class TeacherMainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.nav_view)
    BottomNavigationView mNavigationView;

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always take
     * the toast branch.
     */
    private long lastBackPressTime = 0;
    private MenuItem currentMenuItem;
    /**
     * Update info read from Bugly in initView; non-null turns the update badge on.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * 底部导航跟item图标样式相关
     */
    private TextView navItemBadge;
    /**
     * Badge view inside the fourth fragment's layout, found once after the pager lays out; stays
     * null if that fragment had no view yet.
     */
    private TextView myFragmentBadge;

    @Override
    protected int layoutResID() {
        return R.layout.activity_teacher;
    }

    @Override
    public void initView() {
        viewHead.setLeftLayoutVisibility(View.GONE);
        viewHead.setTitle(getString(R.string.teacher_main_title));
        // 升级app
        Beta.checkUpgrade();
        // 保存用户类型
        AuthPreferences.saveUserType(1);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
        mNavigationView.setItemIconTintList(null);// 显示图标的原来颜色
        mNavigationView.setOnNavigationItemSelectedListener(this);
        // Read before disableShiftMode runs, because that method uses it to set the first badge
        // visibility.
        upgradeInfo = Beta.getUpgradeInfo();
        resizeNavigationIcons(mNavigationView);
        mViewpager.addOnPageChangeListener(this);
        // Index 0 in the listener maps to page 0, the home fragment in the list below.
        mNavigationView.setSelectedItemId(R.id.navigation_home);
        /**
         * 创建适配器
         */
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeacherHomeFragment.newInstance());
        fragments.add(TeacherTimetableFragment.newInstance());
        fragments.add(TeacherCourseRecordFragment.newInstance());
        fragments.add(TeacherMyFragment.newInstance());
        mViewpager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments));
        // There are only four pages, so a limit of 4 keeps every page created and attached on both
        // sides of any selected page, and no page's view is torn down when the user switches tabs.
        mViewpager.setOffscreenPageLimit(4);// 缓存4个fragment
        /**
         * 禁止底部导航默认切换效果
         */
        disableShiftMode(mNavigationView);
        // 监听用户登录其他端踢掉的通知
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
        /**
         * 获取fragment中的badgeview
         */
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                if (fragments.size() == 0) {
                    return;
                }
                if (fragments.get(3) != null && fragments.get(3).isAdded() && fragments.get(3).getView() != null) {
                    myFragmentBadge = fragments.get(3).getView().findViewById(R.id.badge_view_my);
                }
            }
        });
        commitLoginInfo();
        downloadImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String what) {
        // Only the exact string "relogin" acts; every other String event on the bus is ignored
        // here.
        if (what.equals("relogin")) {// 登陆其他端导致该用户UnLogin
            finishActivity();
            launcher(mContext, LoginRegisterActivity.class);
        }
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除登录状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms shows the toast and stores 10000. A press at 11500 is
        // 1500 ms later, not over 2000, so the app exits. A press at 12500 instead would show the
        // toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showShort(mActivity, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出程序
                SPUtils.getInstance().put("finish", true);
                ActivityUtil.getInstance().finishAllActivity();
                finish();
            }
            // Back-key down events are always consumed here, so the default back handling never
            // runs for them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听底部导航跟随Item切换
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each menu id maps to a page index, which then checks the matching menu item through
        // onPageSelected.
        switch (item.getItemId()) {
            case R.id.navigation_course_schedule:// 课表
                setCurrentTab(1);
                break;
            case R.id.navigation_show_video_list:
                setCurrentTab(2);
                break;
            case R.id.navigation_banner_my:// 我的
                mViewpager.setCurrentItem(3);
                break;
            case R.id.navigation_home:// 首页
                mViewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
        // Returning true for every item, even unmatched ones, lets the bar show the tapped item as
        // selected.
        return true;
    }

    /**
     * 接收Intent携带的数据沟通
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // getInt returns 0 when "msg" is absent, so such intents match neither branch and do
        // nothing.
        if (extras.getInt("msg") == 1) {
            // 点击消息通知跳转，获取消息对象
            ArrayList<IMMessage> msgs = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (msgs != null) {
                // Several notified messages open the student list with the same extras; a single
                // message opens a one-to-one chat with its sender.
                if (msgs.size() > 1) {
                    launcher(mContext, MyStudentActivity.class, extras);
                } else {
                    // session start
                    NimUIKit.startP2PSession(this, msgs.get(0).getFromAccount());
                }
            }
        } else if (extras.getInt("msg") == 2) {
            launcher(mContext, TeacherVideoClassActivity.class);// 跳转视频上课界面
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(HomeTabEvent homeTabEvent) {
        if (homeTabEvent.getMsg().equals("finish")) {
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setGoIndex(EventMessage message) {
        // Sticky subscription: an EventMessage posted earlier can still be delivered when this
        // subscriber registers. Tags 1 to 4 select pages 0 to 3, and tag 6 drives the update
        // badges.
        if (message == null) {
            return;
        }
        switch (message.getTag()) {
            case -1:
                break;
            case 1:// 跳转首页
                mViewpager.setCurrentItem(0);
                break;
            case 2:// 跳转课表
                mViewpager.setCurrentItem(1);
                break;
            case 3:// 跳转课程记录
                mViewpager.setCurrentItem(2);
                break;
            case 4:// 跳转 我的
                mViewpager.setCurrentItem(3);
                break;
            case 6:// 显示更新图标
                if (navItemBadge != null) {
                    // The badges show if the event says so or an upgrade is already known. The
                    // update badge on the nav bar gates both, so nothing changes while
                    // navItemBadge is null.
                    if (message.isChick() || upgradeInfo != null) {
                        navItemBadge.setVisibility(View.VISIBLE);
                        if (myFragmentBadge != null) {
                            myFragmentBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        navItemBadge.setVisibility(View.GONE);
                        if (myFragmentBadge != null) {
                            myFragmentBadge.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes menu item order equals page order, so position 2 checks the third menu item.
        currentMenuItem = mNavigationView.getMenu().getItem(position);
        currentMenuItem.setChecked(true);
        switch (position) {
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
            // The "my" page uses light status-bar text and disables the navigation bar styling;
            // the other three use dark text.
            case 3:
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarEnable(false)
                        .init();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 调整底部导航图标大小
     */
    private void resizeNavigationIcons(BottomNavigationView navigationBarView) {
        // Child 0 of the navigation view is its menu view, and each child of that is one item view
        // holding an icon view.
        BottomNavigationMenuView navigationMenuView = (BottomNavigationMenuView) navigationBarView.getChildAt(0);
        for (int i = 0; i < navigationMenuView.getChildCount(); i++) {
            View view = navigationMenuView.getChildAt(i);
            View icon = view.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts 20 dp to pixels and truncates. Example: at density 3.0, 20 dp becomes 60
            // px, and at 1.5 it becomes 30 px for both height and width.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics);
            icon.setLayoutParams(layoutParams);
        }
    }

    private void setCurrentTab(int index) {
        mViewpager.setCurrentItem(index);
    }

    @SuppressLint("RestrictedApi")
    private void disableShiftMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        // Child 3 is the fourth menu item, the one that gets the update badge.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        /**
         *  注意：这里是去加个角标试图
         */
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_badge_navigation, menuView, false);
        itemView.addView(badge);
        navItemBadge = badge.findViewById(R.id.badge_view);
        if (upgradeInfo != null) {
            navItemBadge.setVisibility(View.VISIBLE);
        } else {
            navItemBadge.setVisibility(View.GONE);
        }
        // 禁止底部切换效果
        try {
            // If the field does not exist, NoSuchFieldException is caught and logged, and the
            // per-item loop below is skipped entirely.
            Field mShiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");// 通过反射得到这个字段
            mShiftingMode.setAccessible(true);// 获取修改权限
            mShiftingMode.setBoolean(menuView, false);// 修改其值
            mShiftingMode.setAccessible(false);// 恢复访问限制
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // Re-applying each item's own checked state refreshes how it is drawn after
                // shifting is turned off.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtil.tag("BNVHelper——无法获取shift模式字段");
        } catch (IllegalAccessException e) {
            LogUtil.tag("BNVHelper——无法更改shift模式的值");
        }
    }

    /**
     * 用户状态变化（服务器端踢）
     */
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {// 注意：是云信给我们通知的
        @Override
        public void onEvent(final StatusCode code) {
            // 下面情况代表退出登录,跳转到登陆界面且无法自动登录 云信重新登陆的回调
            if (code.wontAutoLogin()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginRegisterActivity.class);
                intent.putExtra("reLogin", "reLogin");
                startActivity(intent);
                finish();
            } else {
                // For the unlogged state, a login with the saved credentials is tried.
                if (StatusCode.typeOfValue(code.getValue()) == StatusCode.UNLOGIN) {// 云信剔除用户
                    loginWithSavedAccount();
                }
            }
        }
    };
    /**
     * 使用保存的用户名和token登录网易云信
     */
    private void loginWithSavedAccount() {
        // Uses whatever account and token AuthPreferences last stored; the result only arrives
        // later through the callback.
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                //登录成功
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("网易云登录失败", "异常" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.tag("网易云登录异常", exception.toString());
                showToast("网络连接超时，请重新进入APP");
            }
        };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }
}
