/*
 * Runs the student's profile page. setData fills the header, device-check label, version text,
 * upgrade dot and cache size from the stored login record and the Beta upgrade API. Each time the
 * page becomes visible, it reloads learning statistics and the homework count from the server.
 * Taps on the menu rows all go through onViewClicked, which launches screens, posts tab events,
 * clears the cache after a delay, or opens the identity-switch dialog. Sticky EventBus messages
 * with tags 6 and 7 can trigger refreshUserData, which saves fresh user details and reruns
 * setData. authState, userIdentity, teacherInfo and agencyAuthInfo are shared between the
 * auth-status response callback and the auth popup's button listener.
 */
package com.mivorix.mechanism.fragment.student;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeTabEvent;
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
 * Its view fields are assigned by StudentMineFragment_ViewBinding, and the base-class visibility
 * callbacks drive the network loads.
 */
public class StudentMineFragment extends BaseFragment {

    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mUserImage)
    CircleImageView mUserImage;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mTotalDuration)
    TextView mTotalDuration;
    @BindView(R.id.mTotalCourse)
    TextView mTotalCourse;
    @BindView(R.id.mCurrentCourse)
    TextView mCurrentCourse;
    @BindView(R.id.mCheckStaus)
    TextView mCheckStaus;
    @BindView(R.id.mMemorySize)
    TextView mMemorySize;
    @BindView(R.id.mVersionCode)
    TextView mVersionCode;
    @BindView(R.id.tabItemRed)
    TextView tabItemRed;
    @BindView(R.id.tabNotificationRed)
    TextView tabNotificationRed;
    @BindView(R.id.mHomeWorkRed)
    TextView mHomeWorkRed;

    /**
     * Snapshot of the stored user record, read in setData; it changes only when setData runs
     * again.
     */
    private LoginRegisterData loginData;
    /**
     * Null when Beta reports no pending upgrade. It decides the upgrade dot, the notification dot
     * on tag-6 events, and the branch in checkUpgrade.
     */
    private UpgradeInfo upgradeInfo;
    private String versionText;
    private LoadingDialog loadingDialog;
    private AuthenticationPopup authPopup;
    /**
     * -1 when the auth lookup returned an empty JSON array, otherwise the server's state value. 3
     * leads straight to the main screen, and -1 or 2 lead to the submission form.
     */
    private int authState;
    private CompleteTeacherInformation teacherInfo;
    private AgencyAuthInfo agencyAuthInfo;
    /**
     * Picks the endpoint and parsing branch in checkAuthStatus: 1 for teacher, any other value for
     * agency. The switch dialog sets it to 2 before calling.
     */
    private int userIdentity;
    /**
     * Bound to the main looper so the delayed clear-cache task may update views; onDestroy removes
     * its pending callbacks.
     */
    private final Handler clearCacheHandler = new Handler(Looper.getMainLooper());


    /**
     * Because the subscription is sticky, the last posted EventMessage is delivered as soon as
     * setData registers, not only messages posted later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNotUserData(EventMessage eventMessage) {
        Bundle bundle = eventMessage.getBundle();
        // Tags 7 and 6 both reload user details when the bundle's teacherState is 3. Only tag 6
        // also sets the notification dot.
        if (eventMessage.getTag() == 7) {
            if (bundle != null && bundle.getInt("teacherState") == 3) {
                refreshUserData();
            }
        } else if (eventMessage.getTag() == 6) {
            if (bundle != null && bundle.getInt("teacherState") == 3) {
                refreshUserData();
            }
            // The dot shows when either the event flag is set or an upgrade is pending. For
            // example, isChick false with a non-null upgradeInfo still shows it.
            if (eventMessage.isChick() || upgradeInfo != null) {
                tabNotificationRed.setVisibility(View.VISIBLE);
            } else {
                tabNotificationRed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_student_mine;
    }

    @Override
    protected void setData() {
        // setData also runs again from refreshUserData, and EventBus throws if the same subscriber
        // registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        authPopup = new AuthenticationPopup(mContext);
        ImmersionBar.setStatusBarView(getActivity(), mView);
        // Everything below dereferences loginData directly, so a user record must already be saved
        // before this fragment is set up.
        loginData = SPUtils.getInstance().getUserData();
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(getActivity(), loginData.getImage(),
                mUserImage);
        mUserName.setText(loginData.getUsername());
        Drawable nav_up;
        // Sex value 1 picks the male icon; every other value, such as 0 or an unknown code, gets
        // the female icon.
        if (loginData.getSex() == 1) {
            nav_up = getActivity().getDrawable(R.drawable.ic_man);
        } else {
            nav_up = getActivity().getDrawable(R.drawable.ic_woman);
        }
        // The icon goes to the right of the name at the drawable's own size.
        mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        // The flag lives in the separate onceProperty preferences file. When it is set, the label
        // shows checked in small green text; otherwise it shows unchecked in larger orange text.
        if (SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment")) {
            mCheckStaus.setText("已检测");
            mCheckStaus.setTextColor(mContext.getColor(R.color.green));
            mCheckStaus.setTextSize(11);
        } else {
            mCheckStaus.setTextColor(mContext.getColor(R.color.color_FFA400));
            mCheckStaus.setTextSize(13);
            mCheckStaus.setText("未检测");
        }
        // Null here means no newer version is known, so the upgrade red dot is hidden below.
        upgradeInfo = Beta.getUpgradeInfo();
        // The label is the version prefix followed by the app's version name, e.g. version name
        // 2.1.0 displays as V2.1.0 after the prefix text.
        versionText = "版本V" + APPUtil.getVersionName(mContext);
        mVersionCode.setText(versionText);
        if (upgradeInfo == null) {
            tabItemRed.setVisibility(View.GONE);
        } else {
            tabItemRed.setVisibility(View.VISIBLE);
        }
        // Computed synchronously; the same call is repeated after the clear-cache task finishes so
        // the label shows what is left.
        String totalCacheSize = CacheDataManager.getTotalCacheSize(getActivity());
        mMemorySize.setText(totalCacheSize);
    }

    @Override
    public void onFirstUserVisible() {
        // Only the server figures load on first visibility. onUserVisible additionally re-reads
        // the device-check flag, so a change made while the page was hidden shows on return.
        loadCourseStatistics();
        loadHomeWorkCount();
    }

    @Override
    public void onUserVisible() {
        loadCourseStatistics();
        loadHomeWorkCount();
        // Repeats setData's branch so the label follows the flag each time the page reappears.
        if (SPUtils.getInstance("onceProperty").getBoolean("checkoutEquipment")) {
            mCheckStaus.setText("已检测");
            mCheckStaus.setTextColor(mContext.getColor(R.color.green));
            mCheckStaus.setTextSize(11);
        } else {
            mCheckStaus.setTextColor(mContext.getColor(R.color.color_FFA400));
            mCheckStaus.setTextSize(14);
            mCheckStaus.setText("未检测");
        }
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @OnClick({R.id.mUserInfo, R.id.learn_institutions, R.id.mChangePassWord, R.id.mNotification,
            R.id.mDeviceProving, R.id.mClearCache, R.id.mBackpackl, R.id.mUpgrade, R.id.mAboutUs,
            R.id.mSwithIdentity, R.id.mCourseNote, R.id.mCourseCard, R.id.mHomeWork, R.id.protocol,
            R.id.privacy_protocol})
    public void onViewClicked(View view) {
        // One switch handles every bound row; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.mUserInfo:
                Bundle mBundle = new Bundle();
                // UserInfoActivity receives modify=true in its extras.
                mBundle.putBoolean("modify", true);
                launcher(getActivity(), UserInfoActivity.class, mBundle);
                break;
            case R.id.learn_institutions:
                launcher(getActivity(), LearningInstitutionsActivity.class);
                break;
            //密码修改
            case R.id.mChangePassWord:
                launcher(getActivity(), ChangePasswordActivity.class);
                break;
            //通知
            case R.id.mNotification:
                launcher(getActivity(), NotificationActivity.class);
                break;
            //设备检测
            case R.id.mDeviceProving:
                launcher(getActivity(), DeviceProbingActivity.class);
                break;
            //我的背包
            case R.id.mBackpackl:
                launcher(mContext, BackPackageActivity.class);
                break;
            //检查更新
            case R.id.mUpgrade:
                checkUpgrade();
                break;
            //关于我们
            case R.id.mAboutUs:
                launcher(getActivity(), AboutUsActivity.class);
                break;
            // The course note row opens no screen; it posts a HomeTabEvent and leaves the tab
            // change to whichever subscriber handles it.
            case R.id.mCourseNote:
                EventBus.getDefault().post(new HomeTabEvent("courseNote"));
                break;
            case R.id.mHomeWork:
                launcher(getActivity(), HomeWorkManagerActivity.class);
                break;
            case R.id.mCourseCard:
                // The course card row posts the same courseNote event as the course note row, so
                // both lead to the same tab.
                EventBus.getDefault().post(new HomeTabEvent("courseNote"));
                break;
            //清空缓存
            case R.id.mClearCache:
                // The loading dialog is created on the first tap and reused on later taps.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity(), "清理中");
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                // The clear runs on the main thread after a fixed 2000 ms, so the dialog stays up
                // at least two seconds; then the dialog is dismissed and the size is recomputed.
                clearCacheHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheDataManager.clearAllCache(getActivity());
                        loadingDialog.dismiss();
                        mMemorySize.setText(CacheDataManager.getTotalCacheSize(getActivity()));
                    }
                }, 2000);
                break;
            //切换身份
            case R.id.mSwithIdentity:
                SwithIdentityDialog identityDialog = new SwithIdentityDialog(getActivity(), "切换身份", "");
                // The dialog reports the tapped item's view; the inner switch branches on that
                // item's id.
                identityDialog.setOnSwitchClickListener(new SwithIdentityDialog.OnSwitchClickListener() {
                    @Override
                    public void onSwitchClick(View v) {
                        switch (v.getId()) {
                            case R.id.exit_identity_item:
                                showLogoutConfirm();
                                break;
                            case R.id.teacher_identity_item:
                                // The teacher choice goes through the identity-choice screen with
                                // the current identity given as student, instead of checking auth
                                // here.
                                Intent intent = new Intent(getActivity(), ChooiceIdentityActivity.class);
                                intent.putExtra("identity", "student");
                                getActivity().startActivity(intent);
                                break;
                            case R.id.institution_identity_item:
                                // userIdentity 2 makes checkAuthStatus query the store endpoint
                                // and parse the result as AgencyAuthInfo.
                                userIdentity = 2;
                                checkAuthStatus("agency");
                                break;
                        }
                    }
                });
                identityDialog.show();
                break;
            //用户协议
            case R.id.protocol:
                openWebPage("/protocol");
                break;
            //隐私政策
            case R.id.privacy_protocol:
                openWebPage("/privacy_protocol");
                break;
        }
    }


    private void openWebPage(String url) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // Only the relative path and type 1000 are passed; CommonWebActivity turns them into the
        // page it loads.
        mBundle.putString("url", url);
        mBundle.putInt("type", 1000);
        intent.putExtras(mBundle);
        intent.setClass(getActivity(), CommonWebActivity.class);
        startActivity(intent);
    }

    private void checkUpgrade() {
        // Adds TeacherMainActivity to Beta's list of activities where upgrade UI may show, before
        // branching on the cached upgradeInfo.
        Beta.canShowUpgradeActs.add(TeacherMainActivity.class);
        //有新版本
        if (upgradeInfo != null) {
            startActivity(new Intent(mActivity, UpgradeActivity.class));
        } else {
            showToast("已是最新版本");
        }
    }

    /**
     * 退出登录的提示
     */
    private void showLogoutConfirm() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
        confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onSure() {
                // The server logout request is only started here. The room info, chat login and
                // saved account are reset straight away without waiting for its response.
                String userId = SPUtils.getInstance().getString("userId");
                logout(userId);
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
     * 查询学习统计
     */
    private void loadCourseStatistics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        // Response fields minute, courseNum and monthNum fill total duration, total courses and
        // this month's courses. If a field is missing, JSONException is only printed and the old
        // texts stay.
        HttpRequest.getInstance().get("https://store.music-lessons.example/api/v2/membercourse/centre", params, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject object = new JSONObject(response);
                    mTotalDuration.setText(object.getString("minute") + "");
                    mTotalCourse.setText(object.getString("courseNum") + "");
                    mCurrentCourse.setText(object.getString("monthNum") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询认证状态
     */
    private void checkAuthStatus(String identity) {
        String url;
        // The endpoint follows the userIdentity field, not the identity argument. The argument is
        // only saved to UserMsgDao once the state is 3.
        if (userIdentity == 1) {
            url = "https://store.music-lessons.example/api/v1/member/show";
        } else {
            url = "https://store.music-lessons.example/api/v1/store/show";
        }
        HttpRequest.getInstance().get(url, new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A response of exactly "[]" means no record has been submitted. State -1 then
                // sends the popup button to the submission form.
                if (response.equals("[]")) {
                    authState = -1;
                    authPopup.setData(authState, 2, "");
                } else {
                    if (userIdentity == 1) {
                        teacherInfo = JsonUtils.fromJson(response, CompleteTeacherInformation.class);
                        authState = teacherInfo.getState();
                        String remarks = teacherInfo.getRemarks();
                        authPopup.setData(authState, userIdentity, remarks);
                        // An approved teacher (state 3) switches straight to the teacher main
                        // screen, stores the identity for the saved phone number, and finishes the
                        // current activity.
                        if (authState == 3) {
                            launcher(mContext, TeacherMainActivity.class);
                            UserMsgDao.getInstance(mActivity).update(SPUtils.getInstance().getString("userPhone"), identity);
                            finishActivity();
                        }

                    } else {
                        agencyAuthInfo = new Gson().fromJson(response, AgencyAuthInfo.class);
                        authState = agencyAuthInfo.getState();
                        String remarks = agencyAuthInfo.getRemarks();
                        authPopup.setData(authState, 2, remarks);
                        if (authState == 3) {

                            // The raw agency JSON is saved under agencyInfo before switching to
                            // the institution main screen.
                            SPUtils.getInstance().put("agencyInfo", response);
                            launcher(mContext, InstitutionMainActivity.class);
                            UserMsgDao.getInstance(mActivity).update(SPUtils.getInstance().getString("userPhone"), identity);
                            finishActivity();
                        }
                    }
                }
            }
        });
        // The listener reads authState and agencyAuthInfo when tapped, so it acts on whatever the
        // latest response stored. A state other than -1, 2 or 3 only dismisses the popup.
        authPopup.setOnAuthLinstener(new AuthenticationPopup.OnAuthLinstener() {
            @Override
            public void onAuth() {
                Bundle mBundle = new Bundle();
                if (userIdentity == 1) {
                    if (authState == -1 || authState == 2) {
                        launcher(mContext, CompleteTeacherInformationActivity.class);
                    } else if (authState == 3) {
                        launcher(mContext, TeacherMainActivity.class);
                    }
                } else {
                    if (authState == -1 || authState == 2) {
                        // After a "[]" response this field is not reassigned, so it holds any
                        // earlier agency record or null.
                        mBundle.putSerializable("agency", agencyAuthInfo);
                        launcher(mContext, InstitutionAuthActivity.class, mBundle);
                    } else if (authState == 3) {
                        mBundle.putSerializable("agency", agencyAuthInfo);
                        launcher(mContext, InstitutionMainActivity.class, mBundle);
                    }
                }
                authPopup.dismiss();
            }
        });

    }


    /**
     * 退出登录
     *
     * @param userId 用户id
     */

    private void logout(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        // Error and success both clear the stored login info and return to the login screen, so
        // the local logout happens even when the server call fails.
        HttpRequest.getInstance().post("https://store.music-lessons.example/api/v1/logout", map, new JsonCallback<String>(mActivity, true) {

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
     * 刷新状态信息
     */
    private void refreshUserData() {
        HttpRequest.getInstance().post("https://store.music-lessons.example/api/v1/details", new HashMap<String, String>(), new JsonCallback<LoginRegisterData>(mActivity, false) {
            @Override
            public void onResponse(LoginRegisterData response, int id) {
                super.onResponse(response, id);
                // The stored access and refresh tokens are copied onto the fetched record before
                // it replaces the saved login data, so saving keeps the session tokens. setData
                // then redraws the header from the new record.
                response.setAccess_token(SPUtils.getInstance().getString("token"));
                response.setRefresh_token(SPUtils.getInstance().getString("refreshToken"));
                SPUtils.getInstance().setLoginRegister(response);
                setData();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks stops the delayed clear-cache task from touching views after
        // destruction; unregistering ends delivery of sticky events.
        clearCacheHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 获取作业个数
     */
    private void loadHomeWorkCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpRequest.getInstance().get("https://store.music-lessons.example/api/v2/work/workCount", params, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // The count field num decides the homework red dot; a missing or non-integer
                    // field is printed and leaves the dot as it was.
                    setRedDotVisible(mainObject.getInt("num"), mHomeWorkRed);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Any count above zero shows the dot. For example, 3 shows it, while 0 or a negative value
     * hides it.
     */
    private void setRedDotVisible(int num, TextView textView) {
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
