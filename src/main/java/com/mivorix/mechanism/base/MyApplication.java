/*
 * Sets up process-wide services when the app starts: crash logging, in-app upgrade checks through
 * Bugly, the NIM instant-messaging SDK and its UI kit, a foreground/background activity tracker,
 * and the shared OkHttp client with a token interceptor. onCreate stores the static context and
 * instance first, runs initData (crash handler, upgrade, NIM, lifecycle listener), and then
 * configures SizeUtils, the crash path and the HTTP client. Custom notifications from NIM go to
 * setNotWork, which branches on the JSON "id" field and may hand the payload to intentNot to post
 * a system notification and an EventBus event. The lifecycle callbacks write mCurrrentActivity and
 * mLastExxitTime, which the notification handler and the return-to-foreground check read.
 */
package com.mivorix.mechanism.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivorix.mechanism.activity.GuideActivity;
import com.mivorix.mechanism.activity.SplashAcitvity;
import com.mivorix.mechanism.activity.UpgradeActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.entity.CustomNotifications;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.MsgViewHolderTip;
import com.mivorix.mechanism.receive.CustomNotificationCache;
import com.mivorix.mechanism.receive.DemoCache;
import com.mivorix.mechanism.utils.CrashHandlerUtil;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.NIMInitManager;
import com.mivorix.mechanism.utils.NotificationUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.TokenInterceptor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.musiceducation.AuthPreferences;
import com.mivorix.mechanism.R;
import com.netease.nim.musiceducation.app.AppCache;
import com.netease.nim.musiceducation.app.crash.AppCrashHandler;
import com.netease.nim.musiceducation.common.utils.StorageUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.http.NimHttpClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Static application context, assigned in onCreate; getContext returns null before that, and
     * initStatusBarNotificationConfig dereferences it while building NIM options.
     */
    private static Context context;
    private static MyApplication instance;
    public static String BASE = "";

    /**
     * HTTP请求默认超时时间
     */
    public static final int HTTP_TIME = 60;
    /**
     * Assigned in onCreate only after initData has returned, so it is still null while the crash
     * handler, upgrade and NIM setup run.
     */
    public static String CRASH_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics must be set before initData, because setNIM builds the SDK options and
        // initStatusBarNotificationConfig reads context.getResources() and getContext().
        context = this;
        instance = this;
        //前台切后台监听
        initData();
//        初始化SizeUtils
        SizeUtils.init(this);
//        获取错误日志的地址
        CRASH_PATH = FileUtils.getFileDir(this, 5, "crash/");
        //设置请求超时时间为60S(默认10S)
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(MyApplication.HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(MyApplication.HTTP_TIME, TimeUnit.SECONDS)
                .writeTimeout(MyApplication.HTTP_TIME, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 1, TimeUnit.MINUTES));

        // Installs this client as the one OkHttpUtils uses, so every request made through
        // OkHttpUtils passes through TokenInterceptor and these timeouts.
        OkHttpUtils.initClient(builder.build());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The crash handler is installed before upgrade and IM setup, so it is already in place
        // while they run.
        CrashHandlerUtil.getInstance().init(this);
        downloadApp();
        LogUtil.debug = false;

        setNIM();

        /**
         * 注册前后台监听
         */
        new IsForeBackGroundActivityCallback().register(this, new IsForeBackGroundActivityCallback.OnAppStatusListener() {
            @Override
            public void onFront(Activity activity) {
                // A foreground return into either live video class activity is passed to that
                // activity (state 1 means foreground) and skips the re-entry check below.
                if (getTopApp(activity, 1)) {
                    return;
                }

                String token = SPUtils.getInstance().getString("token");
                Boolean isFinish = SPUtils.getInstance().getBoolean("finish");
                if (!TextUtils.isEmpty(token)) {
                    // The "finish" flag is consumed once: it is reset to false, so only this one
                    // foreground return skips the guide screen.
                    if (isFinish) {
                        SPUtils.getInstance().put("finish", false);
                    } else {
                        String path = SPUtils.getInstance().getString("organ_re_into");
                        File file = new File(path);
                        // Re-entry is considered only when the stored "organ_re_into" path is
                        // non-empty and names a readable file.
                        if (!TextUtils.isEmpty(path)&&file.canRead()) {//当前已进入首页
                            long now = System.currentTimeMillis();
                            // mLastExxitTime > 0 means the app has gone to the background at least
                            // once. Example: backgrounded at 100000 ms and back at 112000 ms gives
                            // 12000 > 10000, so GuideActivity opens; back at 105000 ms does
                            // nothing.
                            if (mLastExxitTime > 0 && (now - mLastExxitTime) > 10 * 1000) {//切换页面大于10秒后台后进入
                                Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
                                // NEW_TASK is required because the activity is started from the
                                // application context rather than from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("backFront", true);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBack(Activity activity) {
                // The video activities are told they went to the background, and the boolean
                // result is ignored. The exit time is recorded for every activity, video ones
                // included.
                getTopApp(activity, 0);
                mLastExxitTime = System.currentTimeMillis();
            }

            @Override
            public void onResume(Activity activity) {
                // Holds the last resumed activity, even after it is finished; setNotWork reads it
                // for course reminders.
                mCurrrentActivity = activity;
            }
        });
    }

    private long mLastExxitTime;
    private Activity mCurrrentActivity;


    /**
     * Matches the exact runtime class name, so subclasses of the two video activities do not
     * match. state 0 passes true (background) and any other value passes false; returns true only
     * when one of them handled the change.
     */
    private boolean getTopApp(Activity activity, int state) {
        if ("com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity".equals(activity.getClass().getName())) {
            ((TeacherVideoClassActivity) activity).logVideoState(state == 0);
            return true;
        } else if ("com.mivorix.mechanism.activity.student.StudentVideoClassActivity".equals(activity.getClass().getName())) {
            ((StudentVideoClassActivity) activity).onAppBackgroundChanged(state == 0);
            return true;
        }
        return false;
    }

    /**
     * Checks the same two class names as getTopApp but without notifying the activity; setNotWork
     * uses it to suppress the course reminder overlay.
     */
    private boolean isTarget(Activity activity) {
        String name = activity.getClass().getName();
        if (name.equals("com.mivorix.mechanism.activity.student.StudentVideoClassActivity")
                || name.equals("com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity")) {
            return true;
        }
        return false;
    }

    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns a LoginInfo only when both stored account and token are non-empty, and otherwise
     * null is passed to NIMClient.init. AppCache and DemoCache get the lowercased account, while
     * NimUIKit and the LoginInfo keep its original case.
     */
    private LoginInfo getLoginInfo() {
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            AppCache.setAccount(account.toLowerCase());
            NimUIKit.setAccount(account);
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Runs only in the main process. The crash handler and the UI kit's LogUtil share the same
     * "/app/log" directory under the app cache dir.
     */
    private void initMainProcess() {
        // 日志目录
        String logPath = StorageUtil.getAppCacheDir(getApplicationContext()) + "/app/log";
        AppCrashHandler.init(this, logPath);
        com.netease.nim.musiceducation.common.LogUtil.init(logPath, 3);
    }

    static {
        /*
          下拉刷新头部
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Runs once, when the class is loaded and before onCreate, so every SmartRefreshLayout
            // without its own header gets a ClassicsHeader with white and gray primary colors.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.gray_666666);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /**
     * Returns null for notification content and ticker, and supplies text only for revoked-message
     * tips, which come from MessageRevokeTip.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String s, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String s, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage message) {
            return MessageRevokeTip.getRevokeTipContent(message, s);
        }
    };

    /**
     * Fills in the app IDs, keys and certificate names for each vendor push channel. The result is
     * used only as options.mixPushConfig.
     */
    private MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "YOUR_XIAOMI_CERTIFICATE_NAME";
        // 华为推送
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "YOUR_HUAWEI_CERTIFICATE_NAME";
        // 魅族推送
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "YOUR_MEIZU_CERTIFICATE_NAME";

        //vivo推送
        config.vivoCertificateName = "YOUR_VIVO_CERTIFICATE_NAME";

        // OPPO推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "YOUR_OPPO_CERTIFICATE_NAME";

        return config;
    }


    /**
     * NIMClient.init runs in every process, but the UI kit, observers and message filter are
     * registered only in the main process. DemoCache.init must come before options(), because
     * NimUserInfoProvider is built from DemoCache.getAppContext().
     */
    private void setNIM() {
        AppCache.setContext(this);


        //------------ config ------------
        DemoCache.init(this);
        NIMClient.init(this, getLoginInfo(), options());

        //------------ config end------------

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            // 初始化UIKit模块
            NimUIKit.init(this);
            initMainProcess();

            NimHttpClient.getInstance().init(this);

            // 注册自定义消息显示
            NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

            NIMInitManager.getInstance().init(true);
            // 注册撤回消息观察者
            NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
            //开启消息提醒
            NIMClient.toggleNotification(true);

            // Registers (true) an observer that routes every incoming custom notification to
            // setNotWork.
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
                @Override
                public void onEvent(CustomNotification customNotification) {
                    setNotWork(customNotification);
                }
            }, true);

            //屏蔽通知
            NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
                @Override
                public boolean shouldIgnore(IMMessage message) {
                    // Drops notification-attachment messages only while the user's message-ignore
                    // preference is on; every other message passes.
                    return UserPreferences.getMsgIgnore()
                            && message.getAttachment() instanceof NotificationAttachment;
                }
            });


        }

        // 在 Android P 上，使用多进程时需要针对不同的进程设置不同的 data dir 目录，否则 WebView 会报错退出。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            WebView.setDataDirectorySuffix(getProcessName());
    }

    /**
     * Parses the notification content as JSON and branches on "id" (1, 2, 4, 12); any other id
     * only reaches the final log. Without "id", a payload with "title", "msg" and "status" goes to
     * intentNot. Malformed JSON ends in the JSONException catch.
     */
    private void setNotWork(CustomNotification customNotification) {
        try {
            JSONObject object = JSON.parseObject(customNotification.getContent());
            if (object != null && object.containsKey("id")) {
                int id = object.getIntValue("id");
                switch (id) {
                    case 1:
                        // Sets the "TZ" preference and posts the string "10129" on the default
                        // EventBus for subscribers to String events.
                        SPUtils.getInstance().put("TZ", true);
                        EventBus.getDefault().post("10129");
                        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();

                        if (customNotification.getSessionType() == SessionTypeEnum.P2P) {
                            // For P2P sessions the "p2p" preference is also set to true.
                            SPUtils.getInstance().put("p2p", true);
                            LogUtil.e("tag", "??????SessionTypeEnum.P2P");
                            statusBarNotificationConfig.notificationEntrance = P2PMessageActivity.class;
                        } else {
                            statusBarNotificationConfig.notificationEntrance = SplashAcitvity.class;
                        }
                        break;
                    case 2:
                        // The notification is cached, then shown as a toast built from the sender
                        // account and the "content" field.
                        CustomNotificationCache.getInstance().addNotification(customNotification);
                        String text = object.getString("content");
                        String content = String.format("自定义消息[%s]：%s", customNotification.getFromAccount(), text);
                        LogUtil.d("消息通知", text + " from :" + content);
                        ToastHelper.showToast(context, content);
                        break;
                    case 4://自定义通知
                        // Passes the raw content string, which intentNot parses again into
                        // CustomNotifications.
                        intentNot(customNotification.getContent());
                        break;
                    case 12:
                        String courseId = object.getString("courseId");
                        String courseTime = object.getString("courseTime");
                        String identity_type = object.getString("identity_type");
                        String app_type = object.getString("app_type");

                        // Returning here also skips the log call at the end of the method.
                        if (mCurrrentActivity != null && isTarget(mCurrrentActivity)) {
                            //直播课堂里面不再启动浮层上课提醒
                            return;
                        }

                        // The start-class overlay is shown only when app_type is "2" and the
                        // current activity is a BaseActivity that is not finishing.
                        if (app_type.equals("2") && mCurrrentActivity instanceof BaseActivity
                                && !mCurrrentActivity.isFinishing()) {
                            ((BaseActivity) mCurrrentActivity).showStartClass(courseTime, courseId, identity_type);
                        }

                        break;
                }
            } else if (object != null
                    && object.containsKey("title")
                    && object.containsKey("msg")
                    && object.containsKey("status")) {
                intentNot(customNotification.getContent());
            }

            // Runs for every parsed payload except the early return in case 12.
            LogUtil.e("消息通知", customNotification.getContent() + "---");
        } catch (JSONException e) {
            LogUtil.e("消息通知异常", e.getMessage());
        }
    }

    /**
     * 解析自定义通知并发送系统通知
     */
    private void intentNot(String string) {
        // Parses the payload into CustomNotifications and always posts a system notification. The
        // extra state updates and EventBus post happen only when status is 1.
        CustomNotifications customNotifications = JSON.parseObject(string, CustomNotifications.class);
        NotificationUtil notificationUtil = new NotificationUtil(string, customNotifications.getTitle(), getContext());
        // nextInt(1000) yields 0 to 999, so the notification index is 1 to 1000.
        int index = new Random().nextInt(1000) + 1;
        if (customNotifications.getStatus() == 1) {
            Bundle bundle = new Bundle();
            // Type 3 stores state 3 and also puts teacherState 3 in the bundle. Types 1 and 2 only
            // store state, and any other type leaves "state" unchanged and the bundle empty.
            if (customNotifications.getType() == 3) {
                bundle.putInt("teacherState", 3);
                SPUtils.getInstance().put("state", 3);
            }
            if (customNotifications.getType() == 1) {
                SPUtils.getInstance().put("state", 1);
            }
            if (customNotifications.getType() == 2) {
                SPUtils.getInstance().put("state", 2);
            }

            EventMessage eventMessage = new EventMessage();
            // Subscribers receive tag 6 with chick set to true and the bundle built above.
            eventMessage.setTag(6);
            eventMessage.setChick(true);
            eventMessage.setBundle(bundle);
            EventBus.getDefault().post(eventMessage);
        }
        notificationUtil.sendNotification(index, customNotifications);
    }

    /**
     * NIM 的初始化信息配置
     */
    private SDKOptions options() {
        // Builds the SDK options that setNIM passes to NIMClient.init in every process.
        SDKOptions options = new SDKOptions();

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // The app key comes from the UI kit's string resources, not from this module.
        options.appKey = getString(com.netease.nim.uikit.R.string.im_appKey);

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(DemoCache.getAppContext());

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 在线多端同步未读数
        options.sessionReadAck = true;

        // 动图缩略图
        options.animatedImageThumbnailEnabled = true;

        // 异步初始化SDK
        options.asyncInitSDK = true;

        options.reducedIM = false;

        // 配置通知栏消息提醒
        initStatusBarNotificationConfig(options);

        // 是否检查 manifest 配置的推送相关的广播和服务在 SDK 中是否已匹配。 推送相关的广播和服务匹配通常用于旧版本升级时容易漏添加
        options.checkManifestConfig = false;

        options.enableTeamMsgAck = true;

        options.shouldConsiderRevokedMessageUnreadCount = true;

        // Config 配置推送（如果默认配置不能满足需求，可以在这里配置）
        options.mixPushConfig = buildMixPushConfig();

        return options;
    }


    /* ******************************** 配置通知栏消息提醒 **********************************/

    /**
     * 配置通知栏消息提醒
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // A static method that still depends on the static context having been set in onCreate.
        // The sound URI is built from the package name and the raw resource id of R.raw.msg.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashAcitvity.class;
        config.notificationSmallIconId = com.netease.nim.uikit.R.mipmap.ic_launcher;
        config.notificationColor = context.getResources().getColor(R.color.new_btn_color);
        config.notificationSound = "android.resource://" + getContext().getPackageName() + "/" + R.raw.msg;
        config.notificationFoldStyle = NotificationFoldStyle.ALL;
        config.downTimeEnableNotification = true;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // 保存配置
        options.statusBarNotificationConfig = config;
    }

    private void downloadApp() {
        // The upgrade UI may appear only on these four activities.
        Beta.canShowUpgradeActs.add(SplashAcitvity.class);
        Beta.canShowUpgradeActs.add(TeacherMainActivity.class);
        Beta.canShowUpgradeActs.add(StudentMainActivity.class);
        Beta.canShowUpgradeActs.add(InstitutionMainActivity.class);

        Beta.enableNotification = true;

        Beta.autoDownloadOnWifi = true;

        Beta.autoCheckUpgrade = true;
        // Downloaded upgrade packages are stored in the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // Opens UpgradeActivity for any non-null strategy, whatever ret, isManual or
                // isSilence are, with NEW_TASK because it starts from the application context.
                if (strategy != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), UpgradeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        };

        // Every state callback is empty, so upgrade progress and results are not acted on here.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {
            }

            @Override
            public void onUpgrading(boolean b) {
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
            }
        };

        // Called last, so the Beta fields and listeners above are already set when Bugly starts;
        // debug mode is off.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
