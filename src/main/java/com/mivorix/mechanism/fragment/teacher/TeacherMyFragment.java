/*
 * Builds the teacher's "my" page. It shows a profile header from locally stored user data, the
 * equipment-check status, the app version with an update badge, and the cache size, and it fetches
 * class statistics and the homework count from the server whenever the page becomes visible.
 * setData fills the local parts and registers this fragment on EventBus. A sticky EventMessage
 * with tag 6 or 7 and teacherState 3 runs refreshUserData, which reloads the profile, saves it and
 * calls setData again. One click handler sends each menu row to a screen, a dialog, cache
 * clearing, an update check or an identity switch. Switching to the institution identity goes
 * through loadAgencyStatus and authPopup, and logging out clears the stored login whether the
 * server call succeeds or fails.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.AboutUsActivity;
import com.mivorix.mechanism.activity.BackPackageActivity;
import com.mivorix.mechanism.activity.ChangePasswordActivity;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.DeviceProbingActivity;
import com.mivorix.mechanism.activity.HomeWorkManagerActivity;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.NotificationActivity;
import com.mivorix.mechanism.activity.UpgradeActivity;
import com.mivorix.mechanism.activity.UserInfoActivity;
import com.mivorix.mechanism.activity.institution.InstitutionAuthActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.CacheDataManager;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.dialog.SwithIdentityDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.business.activity.login.LogoutHelper;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment, which supplies mActivity, mContext, launcher, showToast, finishActivity
 * and the visibility callbacks that this class overrides.
 */
public class TeacherMyFragment extends BaseFragment {


    @BindView(R.id.teacher_icon)
    CircleImageView teacherIcon;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    //上课时长
    @BindView(R.id.total_class_time)
    TextView totalClassTime;
    //累计课程
    @BindView(R.id.total_number_classes)
    TextView totalNumberClasses;
    //本月课程
    @BindView(R.id.number_classes_month)
    TextView numberClassesMonth;
    @BindView(R.id.my_checkout_equipment_text)
    TextView myCheckoutEquipmentText;
    @BindView(R.id.my_clear_cache_text)
    TextView myClearCacheText;
    @BindView(R.id.my_inspect_updates_text)
    TextView myInspectUpdatesText;
    @BindView(R.id.tab_item_red)
    TextView tabItemRed;
    @BindView(R.id.tab_notification_red)
    TextView tabNotificationRed;
    @BindView(R.id.root_view)
    View mView;
    @BindView(R.id.agency_center_homework_red)
    TextView mHomeWorkRed;
    /**
     * Read from Beta in setData. Non-null is treated as an update being available: it shows the
     * update badge, keeps the notification badge visible in getNotUserData, and makes checkUpgrade
     * open the upgrade screen.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Set only in loadAgencyStatus: -1 when the server answers "[]", otherwise the state from
     * AgencyAuthInfo. The popup's auth listener reads it later to choose a screen.
     */
    private int authState;
    /**
     * Stays null until a non-"[]" store response is parsed, so in the -1 case the auth screen
     * receives a null "agency" extra.
     */
    private AgencyAuthInfo agencyAuthInfo;
    /**
     * Created on the first cache clear and reused for later clicks.
     */
    private LoadingDialog clearCacheDialog;
    /**
     * Created in setData, so loadAgencyStatus depends on setData having run. Each refresh replaces
     * it with a new popup.
     */
    private AuthenticationPopup authPopup;

    /**
     * Takes no arguments. All data comes from SPUtils and the network once the view is bound.
     */
    public static TeacherMyFragment newInstance() {
        TeacherMyFragment fragment = new TeacherMyFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_my;
    }

    /**
     * Because the subscription is sticky, the last posted EventMessage is delivered as soon as
     * setData registers, not only messages posted later. Tags other than 6 and 7 are ignored, and
     * a missing bundle skips the refresh. For tag 6 the notification badge also changes even when
     * the bundle is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNotUserData(EventMessage messaage) {
        Bundle bundle = messaage.getBundle();
        if (messaage.getTag() == 7) {
            if (bundle != null) {
                int teacherState = bundle.getInt("teacherState");
                if (teacherState == 3)
                    refreshUserData();
            }
        } else if (messaage.getTag() == 6) {
            if (bundle != null) {
                int teacherState = bundle.getInt("teacherState");
                if (teacherState == 3) {
                    refreshUserData();
                }
            }
            // The badge is hidden only when the message is not marked chick and no update is
            // pending. Example: chick false with upgradeInfo non-null leaves the badge visible.
            if (!messaage.isChick() && upgradeInfo == null) {
                tabNotificationRed.setVisibility(View.GONE);
            } else {
                tabNotificationRed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs at first setup and again after each refreshUserData. The isRegistered guard stops
     * EventBus from throwing on a second register of the same subscriber.
     */
    @Override
    protected void setData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        authPopup = new AuthenticationPopup(mActivity);
        // The name, avatar and sex come from the user record cached in SPUtils, not from the
        // server.
        LoginRegisterData loginRegisterData = SPUtils.getInstance().getUserData();
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, loginRegisterData.getImage(), teacherIcon);
        teacherName.setText(loginRegisterData.getUsername());
        //设备电检
        if (SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment")) {
            myCheckoutEquipmentText.setText("已检测");
            myCheckoutEquipmentText.setTextColor(mContext.getColor(R.color.greyB9));
            myCheckoutEquipmentText.setTextSize(11);
        } else {
            myCheckoutEquipmentText.setTextColor(mContext.getColor(R.color.color_ff4c13));
            myCheckoutEquipmentText.setTextSize(14);
            myCheckoutEquipmentText.setText("未检测");
        }
        //检查更新
        upgradeInfo = Beta.getUpgradeInfo();
        String version = "版本V" + APPUtil.getVersionName(mContext);
        myInspectUpdatesText.setText(version);
        if (upgradeInfo == null) {
            tabItemRed.setVisibility(View.GONE);
        } else {
            tabItemRed.setVisibility(View.VISIBLE);
        }
        //清除缓存
        String totalCacheSize = CacheDataManager.getTotalCacheSize(mActivity);
        myClearCacheText.setText(totalCacheSize);


        Drawable drawable = null;
        // A sex value of 1 picks the man icon. Any other value, 0 included, picks the woman icon,
        // which is drawn to the right of the name.
        if (loginRegisterData.getSex() == 1) {
            drawable = mContext.getDrawable(R.mipmap.find_man);
        } else {
            drawable = mContext.getDrawable(R.mipmap.find_woman);
        }
        teacherName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @OnClick({R.id.tab_lv0, R.id.switch_identity_item, R.id.certificate_item,
            R.id.learning_institutions_item, R.id.change_password_item, R.id.notification_item,
            R.id.device_probing_item, R.id.clear_cache_item, R.id.check_upgrade_item, R.id.about_us_item,
            R.id.tab_lv3, R.id.class_time_item, R.id.home_work_item, R.id.back_package_item, R.id.protocol_item,
            R.id.privacy_item, R.id.wallet_item})
    public void onViewClicked(View view) {
        // A fresh bundle is made for each click, but only some branches put values in it or pass
        // it on.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //头像
            case R.id.tab_lv0:
                bundle.putBoolean("modify", true);
                launcher(getActivity(), UserInfoActivity.class, bundle);
                break;
            //切换身份
            case R.id.switch_identity_item:
                // The dialog has three choices: institution, teacher and exit. Each is handled in
                // the listener below.
                SwithIdentityDialog dialog = new SwithIdentityDialog(getActivity(), "切换身份", "");
                dialog.setOnSwitchClickListener(new SwithIdentityDialog.OnSwitchClickListener() {
                    @Override
                    public void onSwitchClick(View view) {
                        switch (view.getId()) {
                            case R.id.institution_identity_item:
                                // The "agency" string is later written to UserMsgDao as the chosen
                                // identity, but only if the store's state turns out to be 3.
                                loadAgencyStatus("agency");
                                break;
                            case R.id.teacher_identity_item:
                                Intent intent = new Intent(getActivity(), ChooiceIdentityActivity.class);
                                intent.putExtra("identity", "teacher");
                                getActivity().startActivity(intent);
                                break;
                            case R.id.exit_identity_item:
                                showLogoutConfirm();
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            //证书
            case R.id.certificate_item:
                // Passes the current user's own id, an empty teacherDetail and teacher=false to
                // the certificate screen.
                LoginRegisterData loginRegisterData = SPUtils.getInstance().getUserData();
                bundle.putString("id", loginRegisterData.getId());
                bundle.putString("teacherDetail", "");
                bundle.putBoolean("teacher", false);
                launcher(mActivity, TeacherCertificatedDetailsActivity.class, bundle);
                break;
            //我的钱包 钱包明细
            case R.id.wallet_item:
                launcher(mContext, InstitutionWalletActivity.class);
                break;
            //学习机构
            case R.id.learning_institutions_item:
                // Passes the empty bundle created above.
                launcher(mActivity, LearningInstitutionsActivity.class, bundle);
                break;
            //修改密码
            case R.id.change_password_item:
                launcher(mContext, ChangePasswordActivity.class);
                break;
            //消息通知
            case R.id.notification_item:
                launcher(mContext, NotificationActivity.class);
                break;
            //设备电检
            case R.id.device_probing_item:
                launcher(mContext, DeviceProbingActivity.class);
                break;
            //清除缓存
            case R.id.clear_cache_item:
                // The dialog is shown at once; the actual clearing waits for the delayed task
                // below.
                if (clearCacheDialog == null) {
                    clearCacheDialog = new LoadingDialog(mActivity, "清理中");
                    clearCacheDialog.show();
                } else {
                    clearCacheDialog.show();
                }
                // The Handler uses the click thread's looper. After 2000 ms it clears the cache,
                // closes the dialog and re-reads the size, so the row shows what remains.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheDataManager.clearAllCache(mActivity);
                        clearCacheDialog.dismiss();
                        myClearCacheText.setText(CacheDataManager.getTotalCacheSize(mActivity));
                    }
                }, 2000);
                break;
            //检查更新
            case R.id.check_upgrade_item:
                checkUpgrade();
                break;
            //关于我们
            case R.id.about_us_item:
                launcher(mContext, AboutUsActivity.class);
                break;
            // Both rows share one branch. They post a tag-3 message marked chick for other
            // subscribers; this fragment's own subscriber ignores tag 3.
            case R.id.tab_lv3:
            case R.id.class_time_item:
                postEventMessage(3);
                break;
            //作业
            case R.id.home_work_item:
                launcher(mContext, HomeWorkManagerActivity.class);
                break;
            //背景包
            case R.id.back_package_item:
                launcher(mContext, BackPackageActivity.class);
                break;
            //用户服务协议
            case R.id.protocol_item:
                // Only a relative path is passed; CommonWebActivity receives it as "url" together
                // with type 1000.
                openWebPage("/protocol");
                break;
            //隐私保护
            case R.id.privacy_item:
                openWebPage("/privacy_protocol");
                break;
        }
    }

    /**
     * Puts the path and a fixed type of 1000 into the extras and starts CommonWebActivity from
     * this fragment.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", 1000);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), CommonWebActivity.class);
        startActivity(intent);
    }

    /**
     * Sends an empty parameter map. The returned profile gets the stored token and refreshToken
     * copied in before it is saved, so the saved record keeps the current tokens. Then setData
     * redraws the page from it.
     */
    private void refreshUserData() {
        HashMap<String, String> map = new HashMap<>();
        HttpRequest.getInstance().post("https://store.musicschool.example/api/v1/details", map, new JsonCallback<LoginRegisterData>(mActivity, false) {
            @Override
            public void onResponse(LoginRegisterData loginRegisterData, int id) {
                super.onResponse(loginRegisterData, id);
                loginRegisterData.setAccess_token(SPUtils.getInstance().getString("token"));
                loginRegisterData.setRefresh_token(SPUtils.getInstance().getString("refreshToken"));
                SPUtils.getInstance().setLoginRegister(loginRegisterData);
                setData();
            }
        });
    }

    /**
     * Adds TeacherMainActivity to Beta's list of activities allowed to show upgrade screens on
     * every call. It then decides from the cached upgradeInfo: non-null opens UpgradeActivity,
     * null shows an "already latest" toast.
     */
    private void checkUpgrade() {
        Beta.canShowUpgradeActs.add(TeacherMainActivity.class);
        if (upgradeInfo != null) {
            startActivity(new Intent(mActivity,UpgradeActivity.class));
        } else {
            showToast("已是最新版本");
        }
    }

    /**
     * On confirm, the logout request is sent and the chat-side room info, login and account are
     * cleared straight away, without waiting for the server's answer. Cancel does nothing.
     */
    private void showLogoutConfirm() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
        confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onSure() {
                String userId = SPUtils.getInstance().getString("userId");
                requestLogout(userId);
                AuthPreferences.saveRoomInfo(null);
                LogoutHelper.logout();
                AuthPreferences.saveUserAccount("");
            }

            @Override
            public void onCancel() {

            }
        });
        confirmationDialog.setDialogTitle("退出登录");
        confirmationDialog.setSure("确认退出");
        confirmationDialog.setDialogTitle("您确定退出吗?");
        confirmationDialog.show();
    }

    /**
     * Success and error do the same three steps: clear the stored login, open
     * LoginRegisterActivity and finish the current activity. A network failure therefore still
     * logs the user out locally.
     */
    private void requestLogout(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        HttpRequest.getInstance().post("https://store.musicschool.example/api/v1/logout", map, new JsonCallback<String>(mActivity, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mContext, LoginRegisterActivity.class);
                finishActivity();
            }

            @Override
            public void onResponse(String s, int id) {
                super.onResponse(s, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mActivity, LoginRegisterActivity.class);
                finishActivity();
            }
        });
    }

    /**
     * 加载作业
     **/
    private void loadWorkCount() {
        // Requests the homework count with type "2" and uses the integer "num". If "num" is
        // missing, a JSONException is caught and logged, and the badge keeps its previous
        // visibility.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        HttpRequest.getInstance().get("https://store.musicschool.example/api/v2/work/workCount", map, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int num = jsonObject.getInt("num");
                    setRedDotVisibility(num, mHomeWorkRed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Every message from here is marked chick and carries no bundle.
     */
    private void postEventMessage(int tag) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setTag(tag);
        eventMessage.setChick(true);
        EventBus.getDefault().post(eventMessage);
    }


    //加载老师课时
    private void loadClassStats() {
        // Also uses type "2". Writes minute, monthNum and courseNum as strings and reloads the
        // avatar from the server's "image", replacing the one set from local data. If any key is
        // missing, the fields after it are left unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        HttpRequest.getInstance().get("https://store.musicschool.example/api/v2/membercourse/centre", map, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    totalClassTime.setText("" + jsonObject.getString("minute"));
                    numberClassesMonth.setText("" + jsonObject.getString("monthNum"));
                    totalNumberClasses.setText("" + jsonObject.getString("courseNum"));
                    ImageLoaderUtil.getInstance().loadNormalImageNoPe(getActivity(), jsonObject.getString("image"), teacherIcon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A count of zero or less hides the dot; for example 0 hides it and 3 shows it.
     */
    private void setRedDotVisibility(int num, TextView view) {
        if (num <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request is sent first and the popup listener is attached afterwards in the same call;
     * the response arrives later in a callback. selectedIdentity is used only when the state is 3.
     */
    private void loadAgencyStatus(final String selectedIdentity) {
        HttpRequest.getInstance().get("https://store.musicschool.example/api/v1/store/show", new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty JSON array means there is no store record, so the state becomes -1 and
                // agencyAuthInfo keeps its previous value.
                if (response.equals("[]")) {
                    //机构未认证
                    authState = -1;
                    authPopup.setData(authState, 2, "");
                } else {
                    agencyAuthInfo = new Gson().fromJson(response, AgencyAuthInfo.class);
                    authState = agencyAuthInfo.getState();
                    String remarks = agencyAuthInfo.getRemarks();
                    authPopup.setData(authState, 2, remarks);
                    // State 3 saves the raw response under "agencyInfo", opens the institution
                    // main screen, records the identity for the stored userPhone and finishes this
                    // activity.
                    if (authState == 3) {
                        SPUtils.getInstance().put("agencyInfo", response);
                        launcher(mContext, InstitutionMainActivity.class);
                        UserMsgDao.getInstance(mActivity).update(SPUtils.getInstance().getString("userPhone"), selectedIdentity);
                        finishActivity();
                    }
                }
            }
        });

        authPopup.setOnAuthLinstener(new AuthenticationPopup.OnAuthLinstener() {
            @Override
            public void onAuth() {
                Bundle bundle = new Bundle();
                // States -1 and 2 open the auth screen and state 3 opens the institution main
                // screen. Any other state only dismisses the popup.
                if (authState == -1 || authState == 2) {
                    //进入机构认证页面
                    bundle.putSerializable("agency", agencyAuthInfo);
                    launcher(mContext, InstitutionAuthActivity.class, bundle);
                } else if (authState == 3) {
                    //机构认证通过
                    bundle.putSerializable("agency", agencyAuthInfo);
                    launcher(mContext, InstitutionMainActivity.class, bundle);
                }
                authPopup.dismiss();
            }
        });
    }


    /**
     * Reloads stats and homework each time the page is shown again and refreshes the equipment
     * row, which may have changed on the probing screen.
     */
    @Override
    public void onUserVisible() {
        loadClassStats();
        loadWorkCount();
        if (SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment")) {
            myCheckoutEquipmentText.setText("已检测");
            myCheckoutEquipmentText.setTextColor(mContext.getColor(R.color.greyB9));
            myCheckoutEquipmentText.setTextSize(11);
        } else {
            myCheckoutEquipmentText.setTextColor(mContext.getColor(R.color.color_ff4c13));
            myCheckoutEquipmentText.setTextSize(14);
            myCheckoutEquipmentText.setText("未检测");
        }
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Does the same loads on the first display and also places the status-bar spacer on the root
     * view.
     */
    @Override
    public void onFirstUserVisible() {
        loadClassStats();
        loadWorkCount();
        ImmersionBar.setStatusBarView(getActivity(), mView);
    }

    @Override
    public void onFirstUserInvisible() {

    }

    /**
     * Unregisters from EventBus to match the registration made in setData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
