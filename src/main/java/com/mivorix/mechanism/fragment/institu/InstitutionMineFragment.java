/*
 * Drives the institution's "mine" screen: it fills the header from the agency record held by the
 * host activity, shows the equipment-check state, version label, cache size and upgrade red dots,
 * and fetches the student and teacher counts from the server. One click handler routes every
 * tappable row to its screen or action, such as clearing the cache, opening web pages, switching
 * identity, logging out or opening the teacher authentication popup. setData must run before
 * anything else because it sets agencyInfo, storeId, authPopup and upgradeInfo, which the click
 * paths, the event handler and the stats request all read. Server replies for the teacher record
 * write authState, which the popup's listener reads later, when it is tapped.
 */
package com.mivorix.mechanism.fragment.institu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.AboutUsActivity;
import com.mivorix.mechanism.activity.ChangePasswordActivity;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.DeviceProbingActivity;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.NotificationActivity;
import com.mivorix.mechanism.activity.UpgradeActivity;
import com.mivorix.mechanism.activity.institution.AllStudentActivity;
import com.mivorix.mechanism.activity.institution.InstitutionBankManagerActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTeacherActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.CacheDataManager;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.dialog.SwithIdentityDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.business.activity.login.LogoutHelper;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：机构端我的模块
 */

public class InstitutionMineFragment extends BaseFragment {

    /**
     * Views are bound by id through the companion ViewBinding class and are null again once it
     * unbinds.
     */
    @BindView(2131297798)
    View mView;
    /**
     * Upgrade red dot, shown in setData only when an upgrade record exists.
     */
    @BindView(2131297871)
    TextView tabItemRed;
    /**
     * Notification red dot, switched only by tag 6 events in getNotUserData.
     */
    @BindView(2131297873)
    TextView tabNotificationRed;
    /**
     * Equipment-check label, set from the "checkoutEquipment" flag in setData and again on each
     * return to the screen.
     */
    @BindView(2131296590)
    TextView mCheckStaus;
    @BindView(2131298137)
    TextView mVersionCode;
    @BindView(2131298130)
    CircleImageView mUserImage;
    @BindView(2131298133)
    TextView mUserName;
    @BindView(2131296555)
    TextView mCapture;
    /**
     * mTotalTeacher and mTotalStudent are filled only from the store statistics reply in
     * loadStoreStats.
     */
    @BindView(2131298033)
    TextView mTotalTeacher;
    @BindView(2131298032)
    TextView mTotalStudent;
    /**
     * Shows the cache size from CacheDataManager, recomputed after each cache clear.
     */
    @BindView(2131297317)
    TextView mMemorySize;
    @BindView(2131298132)
    RelativeLayout mRelativeLayout;
    @BindView(2131297652)
    RelativeLayout relativeStudent;
    @BindView(2131297298)
    RelativeLayout lookStudent;
    @BindView(2131297654)
    RelativeLayout relativeTeacher;
    /**
     * Prefix "版本V" followed by the app version name, built in setData.
     */
    private String versionName;
    /**
     * Created on the first clear-cache tap and reused for later taps.
     */
    private LoadingDialog clearCacheDialog;
    /**
     * Bound to the main looper so the delayed cache clear runs on the UI thread and can touch
     * views; onDestroy removes its pending posts.
     */
    private final Handler clearCacheHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured once in setData from Beta; non-null means an upgrade is available. It drives both
     * red dots and checkUpgrade, so an upgrade found later is seen only when setData runs again.
     */
    private UpgradeInfo upgradeInfo;
    private AuthenticationPopup authPopup;
    /**
     * Last teacher record parsed in showAuthPopup.
     */
    private CompleteTeacherInformation teacherInfo;
    /**
     * The popup's type for a teacher record (1), as the other callers give it.
     */
    private int authType = 1;
    /**
     * -1 when the server has no teacher record, otherwise the record's state. The popup listener
     * reads it at tap time: -1 or 2 opens the information form and 3 opens the teacher side.
     */
    private int authState;
    /**
     * Taken from the host activity in setData and put into every click bundle under "agency".
     */
    private AgencyAuthInfo agencyInfo;
    /**
     * Agency id as a string, for example 42 becomes "42", sent as "storeid" by loadStoreStats.
     */
    private String storeId;

    @Override
    protected int getLayoutId() {
        return 2131492919;
    }

    /**
     * These visibility callbacks are left empty; only onUserVisible does work on later returns.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Sticky subscription, so the last posted EventMessage is delivered on registration as well as
     * later ones, always on the main thread. Only tags 7 and 6 are handled. For both, a bundle
     * "teacherState" of 3 refetches the user details. Tag 6 also sets the notification dot: with
     * isChick false and an upgrade record present it is still shown, and it hides only when both
     * are absent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNotUserData(EventMessage message) {
        Bundle bundle = message.getBundle();
        if (message.getTag() == 7) {
            if (bundle != null && (bundle.getInt("teacherState") == 3)) {
                refreshUserData();
            }
        } else if (message.getTag() == 6) {
            if (bundle != null && (bundle.getInt("teacherState") == 3)) {
                refreshUserData();
            }
            if (message.isChick() || upgradeInfo != null) {
                tabNotificationRed.setVisibility(View.VISIBLE);
            } else {
                tabNotificationRed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUserVisible() {
        // Re-reads the equipment flag on every return to the screen, so a check finished in
        // DeviceProbingActivity shows without a restart. The stats reload keeps the counts
        // current.
        if (SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment")) {
            mCheckStaus.setText("已检测");
            mCheckStaus.setTextColor(mContext.getColor(2131099994));
            mCheckStaus.setTextSize(11);
        } else {
            mCheckStaus.setTextColor(mContext.getColor(2131099875));
            mCheckStaus.setTextSize(14);
            mCheckStaus.setText("未检测");
        }
        loadStoreStats();
    }

    /**
     * One handler for all seventeen ids; each has a case below.
     */
    @OnClick({2131297298, 2131297814, 2131297299, 2131297373, 2131297861, 2131296588, 2131296681, 2131296591,
            2131296343, 2131296571, 2131298176, 2131296490, R.id.info, 2131297890, 2131297106, 2131296455, 2131297571})
    public void onViewClicked(View view) {
        // Built for every click, but only the wallet, bank card, info, student, teacher and
        // dynamic cases pass it on.
        Bundle bundle = new Bundle();
        bundle.putSerializable("agency", agencyInfo);
        switch (view.getId()) {
            case 2131297373://修改密码
                launcher(getActivity(), ChangePasswordActivity.class);
                break;
            case 2131297861://消息通知
                launcher(getActivity(), NotificationActivity.class);
                break;
            case 2131296588://设备检测
                launcher(getActivity(), DeviceProbingActivity.class);
                break;
            case 2131296681://清理缓存
                if (clearCacheDialog == null) {
                    clearCacheDialog = new LoadingDialog(getActivity(), "清理中");
                    clearCacheDialog.show();
                } else {
                    clearCacheDialog.show();
                }
                // After a fixed 2000 ms delay the cache is cleared, the dialog dismissed and the
                // size text recomputed, all on the main thread.
                clearCacheHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheDataManager.clearAllCache(getActivity());
                        clearCacheDialog.dismiss();
                        mMemorySize.setText(CacheDataManager.getTotalCacheSize(getActivity()));
                    }
                }, 2000);
                break;
            case 2131296591://检测更新
                checkUpgrade();
                break;
            case 2131296343://关于我们
                launcher(getActivity(), AboutUsActivity.class);
                break;
            case 2131296571://切换身份
                // Identity dialog with three buttons handled by id in the listener below.
                SwithIdentityDialog dialog = new SwithIdentityDialog(getActivity(), "切换身份", "");
                dialog.setOnSwitchClickListener(new SwithIdentityDialog.OnSwitchClickListener() {
                    @Override
                    public void onSwitchClick(View v) {
                        Intent intent;
                        switch (v.getId()) {
                            // The agency option reopens the identity chooser with "identity" set
                            // to "agency". This activity is not finished.
                            case 2131297852://机构端
                                intent = new Intent(getActivity(), ChooiceIdentityActivity.class);
                                intent.putExtra("identity", "agency");
                                getActivity().startActivity(intent);
                                break;
                            case 2131297853://教师端
                                // The teacher option asks the server for the teacher record first;
                                // the switch happens only if its state allows it.
                                showAuthPopup("teacher");
                                break;
                            case 2131296907://退出登录
                                showLogoutDialog();
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case 2131298176://钱包
                launcher(getActivity(), InstitutionWalletActivity.class, bundle);
                break;
            // Sends "type" as the int 1002 plus the agency id, where openWebPage sends 1000 with a
            // url.
            case R.id.info:
                bundle.putInt("type", 1002);
                bundle.putString("agencyId", agencyInfo.getId() + "");
                launcher(getActivity(), CommonWebActivity.class, bundle);
                break;
            case 2131296490://银行卡管理
                launcher(getActivity(), InstitutionBankManagerActivity.class, bundle);
                break;
            case 2131297298://查看学员
                // "type" here is the String "1001", not an int; both student ids open the same
                // screen with the same bundle.
                bundle.putString("type", "1001");
                launcher(getActivity(), AllStudentActivity.class, bundle);

                break;
            case 2131297814:
                bundle.putString("type", "1001");
                launcher(getActivity(), AllStudentActivity.class, bundle);
                break;
            case 2131297299://查看教师
                launcher(getActivity(), InstitutionTeacherActivity.class, bundle);
                break;
            // Same destination and bundle as the teacher row above.
            case 2131297890:
                launcher(getActivity(), InstitutionTeacherActivity.class, bundle);
                break;
            case 2131297106://最新动态
                launcher(getActivity(), InstitutionDynamicActivity.class, bundle);
                break;
            case 2131296455://用户协议
                // Relative paths are passed as the url and are left for CommonWebActivity to
                // resolve.
                openWebPage("/protocol");
                break;
            case 2131297571://隐私协议
                openWebPage("/privacy_protocol");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed cache clear needs the activity, so it is dropped with the fragment.
        clearCacheHandler.removeCallbacksAndMessages(null);
        // A dialog still showing when the fragment is destroyed is dismissed here, because its
        // delayed post was removed above.
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
        }
    }

    /**
     * Opens CommonWebActivity with "url" and "type" 1000 in the extras.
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

    private void showLogoutDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(mContext);
        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onSure() {
                // The user id is read before the reply handlers clear the stored login info.
                String userId = SPUtils.getInstance().getString("userId");
                logout(userId);
                // This local sign-out of the messaging session runs right after the request is
                // sent, without waiting for its reply.
                AuthPreferences.saveRoomInfo(null);
                LogoutHelper.logout();
                AuthPreferences.saveUserAccount("");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setDialogTitle("退出登录");
        dialog.setSure("确认退出");
        dialog.setDialogTitle("您确定退出吗?");
        dialog.show();
    }

    /**
     * Both the error and the success callback clear the stored login, open the login screen and
     * finish the activity. The user ends up logged out locally whether or not the server call
     * succeeds.
     */
    private void logout(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        HttpRequest.getInstance().post("https://shop.example/api/v1/logout", params, new JsonCallback<String>(mActivity, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mContext, LoginRegisterActivity.class);
                finishActivity();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mActivity, LoginRegisterActivity.class);
                finishActivity();
            }
        });
    }

    /**
     * Asks the teacher record (member/show). A body of exactly "[]" means there is none. It maps
     * to state -1. The popup is given the teacher's type either way.
     */
    private void showAuthPopup(final String identity) {
        // The popup's data is filled only when this reply arrives; until then authState keeps its
        // previous value.
        HttpRequest.getInstance().get("https://shop.example/api/v1/member/show", new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String s, int id) {
                super.onResponse(s, id);
                if (s.equals("[]")) {
                    authState = -1;
                    authPopup.setData(authState, authType, "");
                } else {
                    teacherInfo = JsonUtils.fromJson(s, CompleteTeacherInformation.class);
                    authState = teacherInfo.getState();
                    String remarks = teacherInfo.getRemarks();
                    authPopup.setData(authState, authType, remarks);
                    // State 3 switches straight to the teacher side. It records the teacher
                    // identity against the stored phone number, then finishes this activity.
                    if (authState == 3) {
                        launcher(mContext, TeacherMainActivity.class);
                        UserMsgDao.getInstance(mActivity).update(SPUtils.getInstance().getString("userPhone"), identity);
                        finishActivity();
                    }
                }
            }
        });
        // The listener is set right after the request is sent, before any reply. States other than
        // -1, 2 and 3 only dismiss the popup.
        authPopup.setOnAuthLinstener(new AuthenticationPopup.OnAuthLinstener() {
            @Override
            public void onAuth() {
                if (authState == -1 || authState == 2) {
                    launcher(mContext, CompleteTeacherInformationActivity.class);
                } else if (authState == 3) {
                    launcher(mContext, TeacherMainActivity.class);
                }
                authPopup.dismiss();
            }
        });
    }

    @Override
    protected void setData() {
        // Pads the status bar area with mView for the immersive layout.
        ImmersionBar.setStatusBarView(getActivity(), mView);
        authPopup = new AuthenticationPopup(mContext);
        // Assumes the host activity is InstitutionMainActivity; the cast fails under any other
        // host.
        InstitutionMainActivity mainActivity = ((InstitutionMainActivity) getActivity());
        agencyInfo = mainActivity.agencyAuthInfo;
        mUserName.setText(agencyInfo.getTitle());
        mCapture.setText(agencyInfo.getCulture());
        mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(getActivity(), agencyInfo.getLogo(), mUserImage);

        // storeId must be set before loadStoreStats at the end of this method and before any later
        // onUserVisible call.
        storeId = agencyInfo.getId() + "";
        Boolean isCheckoutEnquipment = SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment");
        if (isCheckoutEnquipment) {
            mCheckStaus.setText("已检测");
            mCheckStaus.setTextColor(getResources().getColor(2131099994));
            mCheckStaus.setTextSize(11);
        } else {
            mCheckStaus.setText("未检测");
            mCheckStaus.setTextSize(14);
            mCheckStaus.setTextColor(getResources().getColor(2131099875));
        }
        // Read once here; checkUpgrade and the tag 6 handler reuse this value.
        upgradeInfo = Beta.getUpgradeInfo();
        versionName = "版本V" + APPUtil.getVersionName(mContext);
        mVersionCode.setText(versionName);
        if (upgradeInfo == null) {
            tabItemRed.setVisibility(View.GONE);
        } else {
            tabItemRed.setVisibility(View.VISIBLE);
        }
        // Cache size is computed synchronously on the UI thread when the screen is set up.
        String totalCacheSize = CacheDataManager.getTotalCacheSize(getActivity());
        mMemorySize.setText(totalCacheSize);
        loadStoreStats();
    }

    /**
     * 刷新下用户信息
     */
    private void refreshUserData() {
        // The details reply is stored with the current access and refresh tokens copied in from
        // preferences, so saving it keeps the session's tokens. setData then reruns the whole
        // setup, including a new AuthenticationPopup and a fresh stats request.
        HttpRequest.getInstance().post("https://shop.example/api/v1/details", new HashMap(), new JsonCallback<LoginRegisterData>(mActivity, false) {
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
     * Requests store statistics for storeId. The reply keys "stundent_count" and "teacher_count"
     * are used as they stand. For a reply of {"stundent_count":12,"teacher_count":3}, getString
     * gives "12" and "3". A malformed body or a missing key raises JSONException, which is caught,
     * leaving the old counts on screen.
     */
    private void loadStoreStats() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeid", storeId);
        HttpRequest.getInstance().get("https://shop.example/api/v2/store/show", hashMap, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String s, int id) {
                super.onResponse(s, id);
                try {
                    JSONObject data = new JSONObject(s);
                    mTotalStudent.setText(data.getString("stundent_count"));
                    mTotalTeacher.setText(data.getString("teacher_count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Adds TeacherMainActivity to Beta's list of activities allowed to show upgrade screens, then
     * opens UpgradeActivity only if setData found an upgrade; otherwise it shows the "already
     * latest" toast.
     */
    private void checkUpgrade() {
        Beta.canShowUpgradeActs.add(TeacherMainActivity.class);
        if (upgradeInfo != null) {
            startActivity(new Intent(mActivity, UpgradeActivity.class));
        } else {
            showToast("已是最新版本");
        }
    }
}
