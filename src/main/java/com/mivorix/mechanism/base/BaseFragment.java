/*
 * A base Fragment that inflates getLayoutId, binds views with ButterKnife, caches the activity and
 * context, and then calls initPrepare and setData. onFirstUserVisible fires only after both
 * onCreateView and the first true visibility hint have called initPrepare, in either order. Later
 * visibility changes from setUserVisibleHint, onResume and onPause go to onUserVisible and
 * onUserInvisible. It also wraps runtime permission requests in an explanation dialog, with a
 * per-permission preference that records a permanent denial. Other duties: posting runnables that
 * are skipped once the fragment is detached, cancelling OkHttp requests tagged with the class name
 * when the view is destroyed, and showing a server protocol notice that is marked read on confirm.
 */
package com.mivorix.mechanism.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.utils.ActivityLauncher;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.dialog.AgreementTipsDailog;
import com.mivorix.mechanism.view.dialog.PermissionsDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.mivorix.mechanism.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * mContext and mActivity are assigned in onCreateView and are null before it.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Created lazily on the first setPermissions call and reused afterwards.
     */
    protected RxPermissions permissions;

    protected View rootView;

    /**
     * 当前获取的权限组信息
     */
    private String[] permiss;

    /**
     * Bound to the looper of the thread that constructs the fragment. onDestroy removes every
     * pending callback.
     */
    private final Handler handler = new Handler();
    /**
     * True until onActivityCreated and true again from onDestroy. isDestroyed reports it.
     */
    private boolean destroyed = true;
    protected static final String TAG = "BaseFragment";
    private boolean isPrepared;//initPrepare()首次调用后为true
    private boolean isFirstResume = true;//判断是否第一次走onresume
    private boolean isFirstVisible = true;//判断是否第一次可见
    private boolean isFirstInvisible = true;//判断是否第一次不可见

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding and caching happen before initPrepare and setData, so both subclass callbacks
        // see bound views and a set context.
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        mContext = getContext();
        // If the visible hint arrived first, onFirstUserVisible runs here, before setData.
        initPrepare();
        setData();
        return view;
    }

    /****************
     * 懒加载
     **************/
    public abstract void onFirstUserVisible();

    public abstract void onUserVisible();

    public abstract void onFirstUserInvisible();

    public abstract void onUserInvisible();

    /**
     * 获取布局文件Id
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据一共两种情况：
     * 1. 对用户可见
     * 2. 对用户不可见
     */
    public synchronized void initPrepare() {
        // The first call only arms the flag, and the second one fires onFirstUserVisible. Any
        // further call fires it again, such as onCreateView for a recreated view.
        if (isPrepared) { //对用户可见
            onFirstUserVisible();
        } else { //对用户不可见
            isPrepared = true;
        }
    }

    /**
     * 设置数据
     */
    protected abstract void setData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "fragment: " + this.getClass().getSimpleName() + " onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Clearing pending posts keeps postRunnable and postDelayed blocks from running after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LogUtil.e(TAG, "fragment: " + this.getClass().getSimpleName() + " onDestroy()");
    }

    @Override
    public void onDestroyView() {
        // Cancels every OkHttp request whose tag is this class's name when the view goes away.
        OkHttpUtils.getInstance().cancelTag(getClass().getName());
        super.onDestroyView();
    }

    /**
     * setUserVisibleHint()可能在onCreateView()之前调用，此时很多控件还没有初始化完毕，
     * 所以首次可见与onCreateView()都经过initPrepare()，两者都走过后才回调onFirstUserVisible()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example in a pager: if hint true comes before the view exists, initPrepare only arms,
        // and onCreateView then fires onFirstUserVisible. If the view exists first, hint false
        // goes to onFirstUserInvisible and a later hint true fires onFirstUserVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {// 第一次可见
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {// 第一次不可见
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }

    }

    /**
     * 处理权限申请
     */
    protected void setPermissions(final OnPermissionLister permissionsClickLister, String tips, final String... permissionsGroup) {

        // 是否已全部授权
        boolean isAllGranted = false;

        /**
         * 当前的权限组名称不能为空或长度不能为0
         */
        permiss = permissionsGroup;
        // A null or empty group returns without calling the listener at all.
        if (permiss == null || permiss.length == 0)
            return;

        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Stores true for each granted permission and stops at the first ungranted one, so
        // isAllGranted ends true only when every one is granted. For [A granted, B denied], A is
        // stored true and isAllGranted is false.
        for (String str : permiss) {
            isAllGranted = permissions.isGranted(str);
            LogUtil.i("打印授权", permissions.isRevoked(str) + "");
            if (isAllGranted) {
                SPUtils.getInstance("onceProperty").put(str, true);
            } else
                break;
        }

        // The default of true means an unrecorded permission counts as askable. Only a stored
        // false, written on permanent denial, sends the user to settings instead.
        boolean isOnceProtertyGranted = true;
        for (String str : permiss) {
            isOnceProtertyGranted = SPUtils.getInstance("onceProperty").getBoolean(str, true);
            if (!isOnceProtertyGranted)
                break;
        }
        // There are three routes. If all are granted, success is called without a dialog. If some
        // are missing and none is marked forbidden, the explanation dialog leads to a request. If
        // any is marked forbidden, the dialog leads to the app settings.
        if (isOnceProtertyGranted) {
            if (isAllGranted) {
                if (permissionsClickLister != null) {
                    // Passes null because no request ran, while the request path passes the
                    // combined Permission, so listeners must accept null.
                    permissionsClickLister.success(null);
                }
            } else {
                permissions.setLogging(true);
                final PermissionsDialog dialog = new PermissionsDialog(mContext, tips);
                dialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick() {
                        //这里开始申请权限
                        permissions.requestEachCombined(permissionsGroup)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {

                                        // requestEachCombined emits one Permission for the whole
                                        // group. It is granted when all are granted and carries
                                        // the rationale flag when any can still be asked.
                                        // Otherwise it is a permanent denial. With no listener,
                                        // nothing is reported or recorded.
                                        if (permissionsClickLister != null) {
                                            if (permission.granted) {
                                                permissionsClickLister.success(permission);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                //当前申请权限 被拒绝但仍可再次申请
                                                permissionsClickLister.unauthorized(permission);
                                            } else {
                                                //被禁止
                                                for (String s : permiss) {
                                                    // Marks each permission in permiss false, so the
                                                    // next call takes the settings route. If the user
                                                    // then grants everything in settings, the first loop
                                                    // stores true again and success follows.
                                                    SPUtils.getInstance("onceProperty").put(s, false);
                                                }
                                                permissionsClickLister.forbidden(permission);
                                            }

                                            LogUtil.i("打印授权", "权限名称:" + permission.name + ",申请结果:" + permission.granted + ",申请结果shouldShow:" + permission.shouldShowRequestPermissionRationale);
                                        }

                                    }
                                });
                    }
                });
                // Nothing is requested until the dialog's click listener runs.
                dialog.show();
            }
        } else {
            final PermissionsDialog permissionsDialog = new PermissionsDialog(mActivity, tips);
            permissionsDialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick() {
                    // Opens the system settings through PermissionUtil, then closes the dialog.
                    // Grant results are only picked up on a later setPermissions call.
                    PermissionUtil.getInstance(mActivity).GoToSetting();
                    permissionsDialog.dismiss();
                }
            });
            permissionsDialog.show();
        }
    }

    /**
     * 在Handler中执行代码块，执行前检查Fragment是否仍已添加，
     * 防止Handler在Activity退出时执行Runnable造成崩溃问题
     */
    protected final void postRunnable(final Runnable run) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the block runs, not when it is posted, so a fragment detached in
                // between skips it.
                if (!isAdded()) return;
                run.run();
            }
        });
    }

    public final void launcher(Context context, Class<?> cls) {
        ActivityLauncher.activityLauncher(context, cls);
    }

    public final void launcher(Context context, Class<?> cls, Bundle bundle) {
        ActivityLauncher.launcherExtras(context, cls, bundle);
    }

    public final void launcherResult(int requestCode, Activity contexts, Class<? extends Activity> cls, Bundle bundle) {
        ActivityLauncher.launcherResult(requestCode, contexts, cls, bundle);
    }

    /**
     * 关闭当前Activity
     */
    public void finishActivity() {
        ActivityLauncher.finishActivity(mActivity);
    }

    /**
     * 延时执行代码块，执行前检查Fragment是否仍已添加，
     * 防止Handler在Activity退出时执行Runnable造成崩溃问题
     */
    protected final void postDelayed(final Runnable run, long delayMillis) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                run.run();
            }
        }, delayMillis);
    }

    /**
     * Runnables posted directly on this handler get no isAdded check. Only onDestroy's clearing
     * applies to them.
     */
    protected final Handler getHandler() {
        return handler;
    }

    protected final boolean isDestroyed() {
        return destroyed;
    }

    protected void showToast(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first visibility goes through setUserVisibleHint and
        // initPrepare. Later resumes, such as returning from another activity to the visible page,
        // call onUserVisible.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, this runs on the first pause as well.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /**
     * 设置状态栏透明；为true时状态栏与导航栏设为白色并使用深色字体
     *
     * @param isLightMode 是否深色字体
     */
    public void setNavigationBarStatusBarTranslucent(boolean isLightMode) {
        // False only makes the status bar transparent. True also fits system windows, makes both
        // bars white and uses dark status bar icons.
        if (!isLightMode) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    public void setMsgFilter() {
        // Both filters return false, so no message is excluded from forwarding or revoking.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                //自定义消息转发过滤器
                return false;
            }
        });

        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                //自定义消息撤回过滤器
                return false;
            }
        });
    }

    public void getProtocolUpdate() {

        // Sends a GET with no parameters. A non-empty "msg" string in the response opens the
        // agreement dialog. A body that is not JSON or has no "msg" only prints the stack trace.
        HttpRequest.getInstance()
                .get("https://store.example/api/v2/protocol/read_protocol", new HashMap(), new JsonCallback<String>(this, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        try {
                            JSONObject object = new JSONObject(response);
                            String msg = object.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                showAgrrementDialog(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Holds the latest agreement dialog so its own click listener can dismiss it. Each new notice
     * replaces it.
     */
    private AgreementTipsDailog mDailog;

    private void showAgrrementDialog(String note) {
        mDailog = new AgreementTipsDailog(getActivity(), 1002, note, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read confirmation is sent before the dialog closes.
                commitReadNote();
                mDailog.dismiss();
            }
        });
        mDailog.show();
    }

    private void commitReadNote() {

        // Posts with no parameters, and nothing in the response is used beyond super.onResponse.
        HttpRequest.getInstance()
                .post("https://store.example/api/v2/protocol/set_readed", new HashMap(), new JsonCallback<String>(this, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                    }
                });

    }

    /**
     * Same as the one-argument version, except the status bar takes the caller's color and the
     * navigation bar color is left unset.
     */
    public void setNavigationBarStatusBarTranslucent(boolean isLightMode, int statusbarColor) {
        if (!isLightMode) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .fitsSystemWindows(true)
                    .statusBarColor(statusbarColor)
                    .statusBarDarkFont(true).init();
        }

    }


}
