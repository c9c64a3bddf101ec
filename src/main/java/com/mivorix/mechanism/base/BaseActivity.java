/*
 * Abstract base for the app's screens. onCreate registers the activity with ActivityUtil and wraps
 * the subclass layout in a BaseHeadline through the overridden setContentView. It then binds
 * views, registers a connectivity receiver and EventBus, and runs init, which calls initView,
 * initEventData, bindEvent and loadData in that order. Connectivity changes arrive as Boolean
 * EventBus events and update the header and an optional NetWork callback; onDestroy undoes the
 * registrations. Shared helpers cover click debouncing, keyboard hiding, status bar styling,
 * launching, permission requests with a cached denial flag, banner download and error-log upload.
 * Joining a class runs showStartClass, requestBasicPermission, courseCountDown, then a teacher or
 * student class screen.
 */
package com.mivorix.mechanism.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mivorix.mechanism.activity.student.StudentClassGuidanceActivity;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.TeacherClassGuidanceActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.entity.CourseCountDown;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.receive.NetBroadcastReceiver;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.ActivityLauncher;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.CacheData;
import com.mivorix.mechanism.utils.DeviceInfoModel;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.BaseHeadline;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.CourseStartTipsDailog;
import com.mivorix.mechanism.view.dialog.PermissionsDialog;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null before that point.
     */
    protected Context mContext;// 上下文对象
    /**
     * Also this; anonymous callbacks below use it where a bare this would refer to the listener.
     */
    public BaseActivity mActivity;
    /**
     * Created lazily by downloadImage or setPermissions, whichever runs first.
     */
    protected RxPermissions permissions;//权限申请对象
    /**
     * Group from the latest setPermissions call; the request callback reads it to mark every
     * permission of the group as denied.
     */
    private String[] permiss;//权限数组
    protected View mContentView;
    protected BaseHeadline viewHead;
    private static final long MIN_CLICK_INTERVAL = 600;// 最大连续点击的间隔
    /**
     * Time of the previous click, updated only while isFastClick sees the same view id as last
     * time.
     */
    private long mLastClickTime;
    /**
     * Last known connectivity, starting as true, so an initial true event does nothing and only a
     * real change reaches the header and the callback.
     */
    private boolean isNetwork = true;
    private NetBroadcastReceiver mNetBroadcastReceiver;//网络接收器
    /**
     * Static, so it is shared by all instances, and any activity's onDestroy clears it.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;//网络监听器
    /**
     * When false, onKeyDown swallows the back key and the screen stays open.
     */
    protected boolean isCloseActivity = true;//返回键是否可关闭页面
    /**
     * When true, both finish and the back key cancel OkHttp requests tagged with this class's
     * name.
     */
    protected boolean isHttp = true;//退出页面时是否取消当前页面的请求
    /**
     * Inflated in onCreate through setContentView(int), which puts the result inside the header
     * wrapper.
     */
    protected abstract int layoutResID();
    /**
     * Number of consecutive quick clicks on one view; isFastClick reports true whenever it is
     * above zero.
     */
    private int mSecretNumber = 0;
    /**
     * Id of the view last passed to isFastClick, initially 0.
     */
    private int viewId = 0;
    /**
     * Read only inside setContentView(int) during onCreate, so it must be set before that, for
     * example in a subclass field initializer; setting it in initView is too late.
     */
    protected boolean isViewHeadline = false;//是否添加头布局
    protected final String TAG = getClass().getSimpleName();
    /**
     * Course id kept from the last showStartClass call.
     */
    private String mCourseId;
    /**
     * Optional callback told about connectivity changes; set through setOnClickNetWork.
     */
    protected NetWork netWork;//网络监听
    /**
     * Kept as a field so the item listener can reach the dialog it belongs to.
     */
    private VideoMenuDialog mMenuDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the IM SDK's message notifications each time a screen of this type is created.
        NIMClient.toggleNotification(true);//开启消息通知
        ActivityUtil.getInstance().addActivity(this);
        mActivity = this;
        mContext = this;
        // Goes through the overridden setContentView(int), so the layout is wrapped in viewHead
        // before anything else touches the views.
        setContentView(layoutResID());
        // Must run after the content view is set, otherwise the annotated views cannot be found.
        ButterKnife.bind(this);//初始化注解框架
        mNetBroadcastReceiver = new NetBroadcastReceiver();//初始化广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //添加广播接收的类型
        // Paired with unregisterReceiver in onDestroy; an activity that skips that call would leak
        // the receiver.
        registerReceiver(mNetBroadcastReceiver, intentFilter);
        // Needed for onNetworkChangeEvent to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册eventbus
        // Runs last, so subclass setup sees bound views and an active receiver.
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener whichever activity set it.
        netEvent = null;//清除网络监听
        ActivityUtil.getInstance().finishActivity(this);
        super.onDestroy();
        // The guard prevents a second unregister from throwing if the activity was already removed
        // from EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//取消注册eventbus
        unregisterReceiver(mNetBroadcastReceiver);//取消广播接收器
        KeyboardUtils.hideSoftInput(this);
    }

    public abstract void initView();

    public abstract void initEventData();

    public abstract void bindEvent();

    public abstract void loadData();

    public void init() {
        // Fixed order: views first, then event data, listeners, and finally data loading, which
        // can rely on all of the above.
        initView();
        initEventData();
        bindEvent();
        loadData();
        KeyboardUtils.hideSoftInput(this);//隐藏软键盘
    }

    /**
     * 判断是否频繁点击 以控件id为判断标准
     *
     * @param view        点击控件
     * @param specialTime 距离上次特殊时间点击的时间
     * @return true 在规定时间内为频繁点击自立为true，可供业务逻辑判断
     */
    public boolean isFastClick(View view, int specialTime) {
        // Compares with the last clicked view. Example with specialTime 600: a click on view A at
        // 1000 ms, then on A again at 1300 ms, gives a gap of 300, less than 600, so the count
        // becomes 1 and the method returns true. A click on a different view only stores its id,
        // resets the count and returns false, so the first click on any view never counts as fast.
        if (viewId == view.getId()) {
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - mLastClickTime;
            mLastClickTime = currentTime;
            if (timeD < specialTime) {
                ++mSecretNumber;
            } else {
                mSecretNumber = 0;
            }
        } else {
            viewId = view.getId();
            mSecretNumber = 0;
        }
        if (mSecretNumber > 0)
            return true;
        else
            return false;
    }

    /**
     * 重写dispatchTouchEvent方法，点击输入框外部时隐藏软键盘
     *
     * @param ev MotionEvent
     * @return true or false
     */
    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard closes once when a touch starts outside the
        // focused input. The event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets special handling; every other key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event, so super never runs and the screen does not
            // close.
            if (!isCloseActivity)
                return true;
            // Cancels pending requests before super handles back. super also calls finish, which
            // cancels the same tag again.
            if (isHttp)
                OkHttpUtils.getInstance().cancelTag(getClass().getName());//当前activity请求取消
            LogUtil.e("调用", "delete");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏底部虚拟按键，全屏显示
     */
    protected void hideBottomUIMenu() {
        // 当系统为4.4或更高版本时执行下面方法
        int version = android.os.Build.VERSION.SDK_INT;
        // lower api
        if (version > 11 && version < 19) {
            // On API 12 to 18 this passes the View.GONE constant as the visibility flags. On API
            // 11 and below the method does nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides both the navigation and status bars; a swipe shows them
            // only for a moment.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a system font-size change made while the app was in the
        // background is overridden again.
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();

        //防止用户在系统设置中更改字体大小而产生影响
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Refreshes the header from the live network state, because EventBus events only report
        // changes relative to isNetwork.
        if (viewHead != null)
            viewHead.setNetView(isConnectIsNomarl());//判断网络状态更新网络显示
    }

    /**
     * 判断网络是否连接
     *
     * @return true 连接
     */
    private boolean isConnectIsNomarl() {
        // Returns true only when there is an active network and it reports itself available; with
        // no active network, getActiveNetworkInfo returns null and the result is false.
        boolean isAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            isAvailable = true;
        } else {
            isAvailable = false;
        }

        return isAvailable;
    }

    /**
     * 网络状态改变执行
     *
     * @param isConnected true or false 网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(Boolean isConnected) {
        // The Boolean is unboxed for this comparison, so a null event would throw. Example: with
        // isNetwork true, a false event calls the callback and the header, then stores false; a
        // second false event is ignored.
        if (isConnected != isNetwork) {
            if (netWork != null)
                netWork.OnClickNetWork(isConnected);
            if (viewHead != null)
                viewHead.setNetView(isConnected);
            isNetwork = isConnected;
        }
    }

    @Override
    public void setContentView(View view) {
        // setContentView(int) calls this with the header wrapper, so mContentView holds the
        // BaseHeadline, not the inflated layout.
        super.setContentView(view);
        mContentView = view;
        // viewHead is already assigned at this point, because setContentView(int) creates it
        // before calling here.
        setWindowStatusBarColor(Color.WHITE);//白色
    }

    protected <T extends View> T findView(int viewId) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(viewId);
    }

    /**
     * 返回上一层Activity
     */
    public void finishActivity() {
        // Delegates to ActivityLauncher; the header's back button also comes here.
        ActivityLauncher.finishActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A new header wrapper is created on every call, replacing any earlier viewHead.
        viewHead = new BaseHeadline(this);
        // Inflated with a null parent, so no layout params come from XML; the next line sets
        // MATCH_PARENT explicitly.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        viewHead.addContentView(view);
        //默认隐藏头部
        if (isViewHeadline == true) {
            viewHead.setBarVisibility(View.VISIBLE);
            viewHead.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            viewHead.setBarVisibility(View.GONE);
        }
        // Calls the View overload, which records mContentView and colors the status bar.
        this.setContentView(viewHead);
    }

    /**
     * 隐藏状态栏方法
     */
    protected void setFlags() {
        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    protected void setWindowStatusBarColor(int color) {
        try {
            // Nothing changes below Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                // setSystemUiVisibility replaces all flags, so calling this after hideBottomUIMenu
                // drops the hide-navigation and fullscreen flags. The light-status-bar flag draws
                // dark icons on the light bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // The header is painted the same color so it blends with the status bar. Any
                // exception here, such as a null viewHead, is caught and only printed.
                viewHead.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳轉Activity
     *
     * @param context Activity对象
     * @param cls     跳轉的Activity對象
     */
    public void launcher(Context context, Class<?> cls) {
        // Starts cls from the given context with no extras or animation.
        ActivityLauncher.activityLauncher(context, cls);
    }

    /**
     * 統一封裝Toast
     *
     * @param msg 顯示的內容
     */
    public void showToast(String msg) {
        // Short toast shown with this activity as the context.
        ToastUtils.showShort(this, msg);
    }

    /**
     * 已授予存储权限时下载广告图片
     */
    public void downloadImage() {
        // Only checks whether access is already granted; it never asks, so without both storage
        // grants nothing is downloaded.
        if (permissions == null)
            permissions = new RxPermissions(this);
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The values stored under these keys are passed to getAdverImage as the current file
            // path for comparison.
            String organReInto = SPUtils.getInstance().getString("OrganReInto");
            String organStartUp = SPUtils.getInstance().getString("OrganStartUp");
            getAdverImage(organReInto, "organ_re_into", "OrganReInto");
            getAdverImage(organStartUp, "organ_start_up", "OrganStartUp");
        }
    }

    /**
     * 获取请求广吿数据
     */
    private void getAdverImage(String filePath, String fileSuffix, String value) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("banner_type", value);
        // The request result stays silent: the false flag is handed to JsonCallback, and the data
        // is handled in onResponse.
        HttpRequest.getInstance().post("https://api.example/api/v1/getbanners", stringHashMap, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                try {
                    // The response holds an array under the same key as banner_type; it is stored
                    // whole, as GuideActivity reads it. An empty array makes getJSONObject(0) throw,
                    // which the catch below absorbs.
                    JSONArray jsonArray = new JSONObject(s).getJSONArray(value);
                    // The raw response is saved before indexing into the array, so it is stored
                    // even when the array is empty.
                    SPUtils.getInstance().put(value, s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // getString throws JSONException when banner_thumb is missing; the catch below
                    // absorbs that too, and nothing is downloaded.
                    String bannerThumb = jsonObject.getString("banner_thumb");
                    // Downloads when there is no stored value, or when the stored value differs
                    // from the new banner_thumb; an equal value skips the download.
                    if (TextUtils.isEmpty(filePath) || !filePath.equals(bannerThumb)) {
                        FileUtils.downloadFile(fileSuffix, bannerThumb, BaseActivity.this.mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出页面 删除请求
     */
    @Override
    public void finish() {
        // Runs for every finish, including the one triggered by the back key.
        if (isHttp) {
            OkHttpUtils.getInstance().cancelTag(this.getClass().getName());
        }
        super.finish();
    }

    /**
     * 网络点击
     */
    public interface NetWork {
        /**
         * Called only when connectivity actually changes, with true for connected.
         */
        void OnClickNetWork(Boolean aBoolean);
    }

    protected void setOnClickNetWork(NetWork netWork) {
        // A single listener; a later call replaces the earlier one.
        this.netWork = netWork;
    }

    /**
     * 申请权限
     *
     * @param permissionsClickLister 权限监听器
     * @param type                   整体权限说明
     * @param permissionsGroup       权限数组
     */
    public void setPermissions(final OnPermissionLister permissionsClickLister, String type, String... permissionsGroup) {
        // A null or empty group returns before the listener is called at all.
        permiss = permissionsGroup;
        final String[] strings = permiss;
        if (strings == null || strings.length == 0)
            return;
        if (permissions == null)
            permissions = new RxPermissions(this);
        // Ends true only if every permission is granted, because the loop stops at the first one
        // that is not. Each granted permission on the way is cached as true in the onceProperty
        // store.
        boolean permission = false;
        for (String str : strings) {
            permission = permissions.isGranted(str);
            LogUtil.i("打印授权", permissions.isRevoked(str) + "");
            if (permission) {
                //缓存授权状态 true
                SPUtils.getInstance("onceProperty").put(str, true);
            } else break;
        }
        //判断
        boolean onceProperty = true;
        // Unknown permissions default to true, so this stays true unless some permission in the
        // group was cached as permanently denied.
        for (String str : strings) {
            onceProperty = SPUtils.getInstance("onceProperty").getBoolean(str, true);
            if (!onceProperty)
                break;
        }
        if (onceProperty) {
            // Explains the group with a dialog first; the system request starts only after the
            // user taps it.
            if (!permission) {
                permissions.setLogging(true);
                final PermissionsDialog permissionsDialog = new PermissionsDialog(this, type);
                permissionsDialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick() {
                        // requestEachCombined emits one combined result for the whole group.
                        // Granted goes to success; denied with a rationale still allowed goes to
                        // unauthorized; denied with no rationale goes to forbidden, and the whole
                        // group is cached as false. The subscription is not kept, hence the
                        // CheckResult suppression.
                        permissions.requestEachCombined(permissionsGroup)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permissionsClickLister != null) {
                                            if (permission.granted) {
                                                permissionsClickLister.success(permission);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                permissionsClickLister.unauthorized(permission);
                                            } else {
                                                permissionsClickLister.forbidden(permission);
                                                //缓存授权状态 false
                                                for (String str : permiss) {
                                                    SPUtils.getInstance("onceProperty").put(str, false);
                                                }
                                            }
                                            LogUtil.i("打印授权", "权限名称:" + permission.name
                                                    + ",申请结果:" + permission.granted
                                                    + ",申请结果shouldShow:" + permission.shouldShowRequestPermissionRationale);
                                        }
                                    }
                                });
                    }
                });
                permissionsDialog.show();
            } else {
                // When everything is already granted, success gets null instead of a Permission.
                if (permissionsClickLister != null)
                    permissionsClickLister.success(null);
            }
        } else {
            // A cached denial exists, so the dialog sends the user to the app settings instead of
            // asking again. Example: group [A, B] with A cached false; after the user grants both
            // in settings, the next call caches A and B as true, and the check above takes the
            // success path.
            final PermissionsDialog permissionsDialog = new PermissionsDialog(mActivity, type);
            permissionsDialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick() {
                    // Dismissed only after the settings screen is launched.
                    PermissionUtil.getInstance(mActivity).GoToSetting();
                    permissionsDialog.dismiss();
                }
            });
            permissionsDialog.show();
        }
    }

    /**
     * 请求基础权限 使用通用
     */
    private void requestBasicPermission(final String courseId) {
        setPermissions(new OnPermissionLister() {
            @Override
            public void success(Permission permission) {
                // Besides the runtime permissions, entering a class needs overlay permission;
                // without it a confirmation dialog offers the overlay settings.
                if (Settings.canDrawOverlays(mActivity)) {
                    courseCountDown(courseId);
                } else {
                    final ConfirmationDialog dialog = new ConfirmationDialog(mActivity);
                    dialog.setDialogTitle("当前无权悬浮窗权限，请授权");
                    dialog.show();
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onCancel() {
                            ToastUtils.showShort(mActivity, "悬浮窗未授权，不能进入课堂，请授权!!!");
                        }

                        @Override
                        public void onSure() {
                            // Opens the overlay settings for this package with request code 2532;
                            // the class is not entered from this path.
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + mActivity.getPackageName())), 2532);
                        }
                    });
                }
            }

            @Override
            public void forbidden(final Permission permission) {
                // Reached when the group was permanently denied; confirming opens the app
                // settings.
                final ConfirmationDialog dialog = new ConfirmationDialog(mActivity);
                dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                dialog.show();
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(mActivity, "应用权限未授权，不能进入课堂，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void unauthorized(Permission permission) {
                // The user denied some permissions but can still be asked again; only a toast is
                // shown.
                ToastUtils.showShort(mActivity, "未全部授权，上课功能无法进行，请全部授权!!!");
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.录音权限用来提供录音留言等相关服务\n2.录像、存储权限用来提供视频上课、数据缓存等相关服务\n3.设备权限用来保障您的个人信息安全服务",
                Constant.BASIC_PERMISSIONS_GROUP);
    }

    /**
     * 课程进入前调起 包括普通进入课堂
     *
     * @param courseTitle   课程标题
     * @param courseId      课程唯一标识
     * @param identity_type 课程身份类型
     */
    public void showStartClass(String courseTitle, final String courseId, final String identity_type) {
        // Stored before the dialog, so it keeps the latest course even if the user never taps.
        this.mCourseId = courseId;
        final CourseStartTipsDailog dailog = new CourseStartTipsDailog(this, courseTitle, "课程开始啦");
        dailog.setOnClikListener(new CourseStartTipsDailog.OnClikListener() {
            @Override
            public void onClick() {
                // When identity_type equals the stored login type, entry is refused. A value of
                // "1" gives the message naming the current identity as student, any other value
                // the teacher message. A null identity_type would throw on equals.
                boolean type = identity_type.equals(SPUtils.getInstance().getType());
                if (type) { //与当前登录用户身份相同时不能进入课堂
                    if (identity_type.equals("1")) {
                        ToastUtils.showShort(mActivity, "您的当前身份是学生不能进入课堂，请切换成老师身份进入课堂");
                    } else {
                        ToastUtils.showShort(mActivity, "您的当前身份是老师不能进入课堂，请切换成学生身份进入课堂");
                    }
                } else {
                    // Only a mismatched identity goes on to the permission flow, which on success
                    // fetches the course and opens the class.
                    requestBasicPermission(courseId);
                }
            }
        });
        dailog.show();
    }

    /**
     * 提交登录设备信息
     */
    private void commitDeviceInfo(String os, String brand, String model, String resolution, String username, String appVersion) {
        // Each argument becomes one form field; the response is not used beyond the base callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("os", os);
        map.put("brand", brand);
        map.put("model", model);
        map.put("resolution", resolution);
        map.put("version", appVersion);
        HttpRequest.getInstance().post("https://api.example/api/v1/loginLog", map, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
            }
        });
    }

    /**
     * 打印常规信息 错误
     *
     * @param error 错误信息
     */
    protected void saveErrorLog(String error) {
        // Always closes the screen once the upload ends.
        saveErrorLog2(error, true);
    }

    /**
     * 提交登录信息
     */
    public void commitLoginInfo() {
        // No space is added, so release 10 gives "Android10"; the version becomes "v" plus the
        // version name.
        String os = "Android" + Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String resolution = DeviceInfoModel.getInstance().getResolution(this);
        String appVersion = "v" + APPUtil.getVersionName(this);
        LoginRegisterData userData = SPUtils.getInstance().getUserData();
        // Nothing is sent when no user data is stored.
        if (userData != null) {
            commitDeviceInfo(os, brand, model, resolution, userData.getUsername(), appVersion);
        }
    }

    /**
     * 打印常规信息 错误
     *
     * @param error 错误信息
     */
    protected void saveErrorLog2(String error, boolean isCloseActivity) {
        // User lines appear only when login data exists; device and package lines are always
        // added.
        StringBuffer sb = new StringBuffer();
        LoginRegisterData loginData = SPUtils.getInstance().getUserData();
        if (loginData != null) {
            sb.append("username:" + loginData.getUsername() + "\n");
            sb.append("userId:" + loginData.getId() + "\n");
            sb.append("邀请码::" + loginData.getReferral_code() + "\n");
        }
        sb.append("设备id:" + Build.ID + "\n");
        sb.append("设备名字:" + android.os.Build.DEVICE + "\n");
        sb.append("生产商:" + android.os.Build.MANUFACTURER + "\n");
        sb.append("品牌:" + Build.BRAND + "\n");
        sb.append("产品名字:" + Build.PRODUCT + "\n");
        sb.append("型号:" + android.os.Build.MODEL + "\n");
        sb.append("操作系统:Android" + android.os.Build.VERSION.RELEASE + "\n");
        String versionName = "";
        int versionCode = 0;
        try {
            // If the package lookup fails, the log is written without the version lines.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                versionCode = packageInfo.versionCode;
                sb.append("versionName:" + versionName + "\n");
                sb.append("versionCode:" + versionCode + "\n");
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "收集包信息时出错", e);
        }
        // Layout: time line, identity line, user and device block, then the caller's error text.
        String errorLog = "时间：" + TimeUtils.getNowTimeString() + "\n"
                + "身份:" + SPUtils.getInstance().getType() + "\n"
                + sb.toString() + error;
        // Written to the local crash file before the upload, so a failed upload still leaves a
        // local copy.
        CacheData.getInstance().executors(MyApplication.CRASH_PATH, "appCrash.log").writeDataListFile(errorLog);
        HashMap<String, String> map = new HashMap<>();
        map.put("text", errorLog);
        HttpRequest.getInstance().post("https://api.example/api/v1/setText", map, "打印上课异常", new JsonCallback<String>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The parameter hides the field of the same name; only the value passed in decides
                // whether the screen closes here.
                if (isCloseActivity)
                    BaseActivity.this.finishActivity();
            }
        });
    }

    protected void saveErrorLog(JsonCallback jsonCallback, String error) {
        // Any exception while writing the log turns into a toast and a log line, and the loading
        // dialog stays open because finishLoadingDialog is skipped.
        try {
            saveErrorLog2(error, true);
            jsonCallback.finishLoadingDialog();
        } catch (Exception e) {
            showToast("缓存异常数据异常");
            LogUtil.e(TAG, "缓存异常数据出错", e);
        }
    }

    /**
     * 课程数据获取
     *
     * @param courseId 课程id
     */
    private void courseCountDown(final String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        // User type 0 sends type 1 and user type 1 sends type 2; any other user type sends no type
        // field.
        if (AuthPreferences.getKeyUserType() == 0)
            map.put("type", "1");
        else if (AuthPreferences.getKeyUserType() == 1)//老师
            map.put("type", "2");
        HttpRequest.getInstance().get("https://api.example/api/v1/membercourse/courseCountDown", map, "课程倒计时", new JsonCallback<CourseCountDown>(mActivity, true) {
            @Override
            public void onResponse(CourseCountDown courseCountDown, int id) {
                super.onResponse(courseCountDown, id);
                // Example: a start of 14:00 and an end of 15:30 give courseTime "14:00-15:30". An
                // end of 15:30:00 with a now of 15:00:00 gives a time of 1,800,000 ms.
                String coursestarttime = courseCountDown.getCoursestarttime();
                String courseendtime = courseCountDown.getCourseendtime();
                String startTime = TimeUtils.date2String(TimeUtils.string2Date(coursestarttime), "HH:mm");
                String endTime = TimeUtils.date2String(TimeUtils.string2Date(courseendtime), "HH:mm");
                long time = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getNowTime());
                String courseTime = startTime + "-" + endTime;
                long system_close_time = courseCountDown.getSystem_close_time();
                LogUtil.tag("倒計時時間軸", time + "");
                // An empty state means the course is over; only a toast is shown and no screen
                // opens.
                if (StringUtils.isEmpty(courseCountDown.getState())) {
                    ToastUtils.showShort(getApplicationContext(), "课程已结束");
                } else {
                    Intent intent = new Intent();
                    // NEW_TASK is added to the intent before it is started below.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putLong("time", time);
                    bundle.putString("courseTime", courseTime);
                    bundle.putLong("system_close_time", system_close_time);

                    CourseCountDown.User student = courseCountDown.getStudent();
                    CourseCountDown.User teacher = courseCountDown.getTeacher();
                    // Both student and teacher must be present in the response, otherwise these
                    // calls throw.
                    bundle.putString("studentImage", student.getImage());
                    bundle.putString("studentCode", student.getReferral_code());
                    bundle.putString("studentName", student.getUsername());
                    bundle.putString("teacherCode", teacher.getReferral_code());
                    bundle.putString("teacherImage", teacher.getImage());
                    bundle.putString("teacherName", teacher.getUsername());
                    bundle.putString("storeid", courseCountDown.getStoreid());
                    //老师
                    if (AuthPreferences.getKeyUserType() == 1) {
                        bundle.putString("handleFee", courseCountDown.getHandling_fee());
                        bundle.putString("recipientUserId", student.getId() + "");
                        intent.putExtras(bundle);
                        //老师與學生特殊判斷
                        if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false))
                            intent.setClass(BaseActivity.this.mActivity, TeacherVideoClassActivity.class);
                        else
                            intent.setClass(BaseActivity.this.mActivity, TeacherClassGuidanceActivity.class);
                    } else {
                        bundle.putString("recipientUserId", teacher.getId() + "");
                        intent.putExtras(bundle);
                        //老师與學生特殊判斷
                        if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false))
                            intent.setClass(BaseActivity.this.mActivity, StudentVideoClassActivity.class);
                        else
                            intent.setClass(BaseActivity.this.mActivity, StudentClassGuidanceActivity.class);
                    }
                    BaseActivity.this.mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置消息转发、撤回过滤器
     */
    public void setMsgFilter() {
        // Both filters return false for every message, so no message is excluded from forwarding
        // or revoking.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    // 打开Activity并接受Result值
    public void launcherResult(int requestCode, Activity context, Class<? extends Activity> cls, Bundle bundle) {
        // Delegates with a bundle; the result comes back to context with requestCode.
        ActivityLauncher.launcherResult(requestCode, context, cls, bundle);
    }

    /**
     * 跳轉Activity 携帶動畫
     *
     * @param context     Activity上下文對象
     * @param cls         跳轉的Activity
     * @param enterAnimId 進入動畫
     * @param exitAnimId  退出動畫
     */
    public void launcher(Context context, Class<?> cls, int enterAnimId, int exitAnimId) {
        // The animation override runs right after the start, so it applies to that transition.
        ActivityLauncher.activityLauncher(context, cls);
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    /**
     * 跳轉Activity
     *
     * @param context 上下文對象
     * @param cls     跳轉的Activity
     * @param bundle  數據集
     */
    public void launcher(Context context, Class<?> cls, Bundle bundle) {
        // Like the plain launcher, but bundle goes along as extras.
        ActivityLauncher.launcherExtras(context, cls, bundle);
    }

    /**
     * 打开Activity并接受Result值
     *
     * @param requestCode 请求参数
     * @param context     上下文对象
     * @param cls         跳转对象
     */
    public void launcherResult(int requestCode, Context context, Class<? extends Activity> cls) {
        // Same as the bundle overload, but with no extras.
        ActivityLauncher.launcherResult(requestCode, context, cls);
    }

    /**
     * 跳轉Activity
     *
     * @param context     上下文对象
     * @param cls         跳轉的Activity
     * @param bundle      數據集
     * @param enterAnimId 進入動畫
     * @param exitAnimId  退出動畫
     */
    public void launcher(Context context, Class<?> cls, Bundle bundle, int enterAnimId, int exitAnimId) {
        ActivityLauncher.launcherExtras(context, cls, bundle);
        // Extras and animation together, in the same order as the animated overload without a
        // bundle.
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    /**
     * 选择显示着拍摄和图片选择dialog
     *
     * @param mContext    上下文对象
     * @param titles      选择选项自定义
     * @param requestCode 返回结果码
     * @param isColse     传给图片选择器的参数
     * @param isCamera    是否显示相机按钮
     * @param isCrop      是否裁剪
     * @param nums        最大图片选择张数，int型
     */
    public void showMenuDialog(final Activity mContext, List<String> titles, final int requestCode,
                               int nums,
                               boolean isColse,
                               boolean isCamera,
                               boolean isCrop) {
        // The field is assigned before any click can happen, so the listener can use it.
        mMenuDialog = new VideoMenuDialog(mContext, titles, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the camera and position 1 the picture picker with the caller's
                // options; any other position only closes the dialog.
                if (position == 0) {
                    mMenuDialog.openCamera(mContext, PictureMimeType.ofImage(), requestCode);
                } else if (position == 1) {
                    mMenuDialog.getPictureSelector(mContext, PictureMimeType.ofImage(), requestCode,
                            isColse, isCamera, isCrop, nums);
                }
                // Closed after every item tap, whichever branch ran.
                mMenuDialog.dismiss();
            }
        });
        mMenuDialog.show();
    }
}
