/*
 * Drives a phone-based sign-in screen with two modes chosen by a tab: password or SMS code. A
 * login tap checks the fields and posts them to the endpoint for the current mode. It then signs
 * the returned account into the IM service with its token. On success, the identity saved locally
 * for that phone picks which main screen opens, and agency accounts first fetch their store
 * record. A static handler runs a 60-second resend countdown on the code button; that state is
 * shared across instances and reset in onDestroy.
 */
package com.mivorix.mechanism.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.LoadingDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.login_edt_phone)
    EditText mLoginEdtPhone;
    @BindView(R.id.login_edt_vc)
    EditText mLoginEdtVc;
    @BindView(R.id.login_edt_pwd)
    EditText mLoginEdtPwd;
    @BindView(R.id.linear_pwd)
    LinearLayout mLinearPwd;
    @BindView(R.id.login_get_vc)
    TextView mLoginGetVc;
    @BindView(R.id.linear_verify)
    LinearLayout mLinearVerify;
    @BindView(R.id.login_type)
    TextView mLoginType;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Static, so the handler, the pending runnable and the remaining seconds outlive a single
     * fragment instance; onDestroy removes the callback and restores 60 so the next instance
     * starts fresh.
     */
    private static Handler handler = new Handler();
    private static Runnable countdownRunnable;
    public static int countdownSeconds = 60;
    /**
     * Guards the send-code button: it is false from startCountdown until the countdown reaches
     * zero or the fragment is destroyed, so taps in between send nothing.
     */
    private boolean canSendCode = true;
    private LoadingDialog loadingDialog;
    /**
     * Mirrors the selected tab (position 0 is password, 1 is code); login2 reads it again to
     * choose the parameter name and endpoint.
     */
    private boolean passwordLogin = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the queued runnable stops it touching views after teardown; the static counter
        // and flag are then restored so a new login screen can send a code at once.
        handler.removeCallbacks(countdownRunnable);
        mLoginGetVc.setClickable(true);
        countdownSeconds = 60;
        canSendCode = true;
    }

    @OnClick({R.id.login_get_vc, R.id.login, R.id.register, R.id.forgot_pwd, R.id.login_type})
    public void onViewClicked(View view) {
        // Read once for every branch; an empty phone blocks both sending a code and logging in.
        String phone = mLoginEdtPhone.getText().toString();
        switch (view.getId()) {
            case R.id.login_get_vc: //发送验证码
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getActivity(), R.string.phone);
                    return;
                }
                // Taps during a countdown are ignored without a toast. The countdown starts before
                // the request, so a slow or failed send still locks the button for the full
                // period.
                if (canSendCode) {
                    startCountdown();
                    sendVerifyCode(phone);
                }
                break;
            case R.id.login: //立即登录
                String vc = mLoginEdtVc.getText().toString();
                String pwd = mLoginEdtPwd.getText().toString();
                // Both modes pass the second field to login2 as one value; login2 decides from
                // passwordLogin whether it is sent as a password or a code.
                if (passwordLogin) {
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                        ToastUtils.showShort(getActivity(), R.string.phone_pwd_empty);
                        return;
                    }
                    login2(phone, pwd);
                } else {
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vc)) {
                        ToastUtils.showShort(getActivity(), R.string.phone_vc_empty);
                        return;
                    }
                    login2(phone, vc);
                }
                break;
            case R.id.register: //注册
                RegisterFragment fragment = new RegisterFragment();
                // Added to the back stack, so Back returns to this login form instead of leaving
                // the screen.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, fragment).commit();
                break;
        }
    }

    @Override
    protected void setData() {
        // Order matters: onTabSelected maps position 0 to password mode and position 1 to code
        // mode.
        List<String> mDataList = new ArrayList<>();
        mDataList.add("密码登录");
        mDataList.add("验证码登录");
        //创建tab
        for (int i = 0; i < mDataList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(mDataList.get(i));
            mTabLayout.addTab(tab);
        }
        // loginIm replaces this dialog with a new one before showing it, so the code here never
        // shows this instance.
        loadingDialog = new LoadingDialog(getActivity());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps which input row is visible and flips passwordLogin; the
                // fields keep their text, so switching back restores what was typed.
                if (tab.getPosition() == 1) {
                    passwordLogin = false;
                    mLinearPwd.setVisibility(View.GONE);
                    mLinearVerify.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 0) {
                    passwordLogin = true;
                    mLinearPwd.setVisibility(View.VISIBLE);
                    mLinearVerify.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * 验证码获取倒计时
     */
    private void startCountdown() {
        canSendCode = false;
        // Each run shows the current value and then decrements it. The first run is posted at
        // once, shows "60s" and leaves 59. One second later the next run shows "59s". The 60th
        // run, about 59 seconds in, shows "1s" and leaves 0. It then restores the label, the
        // clickability and the value 60, and ends the chain by not reposting.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                mLoginGetVc.setText(countdownSeconds-- + "s");
                if (countdownSeconds == 0) {
                    mLoginGetVc.setClickable(true);
                    mLoginGetVc.setText("验证码");
                    countdownSeconds = 60;
                    canSendCode = true;
                } else {
                    // Because each tick schedules only the next one, there is a single pending
                    // tick at any time, which removeCallbacks in onDestroy cancels.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(countdownRunnable);
    }

    //判断该机构商户状态
    private void checkStoreStatus() {
        // Called only for users saved as agency. An empty JSON array means no store record, which
        // sends the user to identity choice; otherwise the parsed state decides the route.
        HttpRequest.getInstance().get("https://shop.example/api/v1/store/show", new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response.equals("[]")) {
                    launcher(LoginFragment.this.mContext, ChooiceIdentityActivity.class);
                } else {
                    AgencyAuthInfo agencyAuthInfo = new Gson().fromJson(response, AgencyAuthInfo.class);
                    // Only state 3 opens the institution screen, and only then is the raw store
                    // JSON cached under agencyInfo.
                    if (agencyAuthInfo.getState() == 3) {
                        SPUtils.getInstance().put("agencyInfo", response);
                        launcher(LoginFragment.this.mContext, InstitutionMainActivity.class);
                    } else {
                        launcher(LoginFragment.this.mContext, ChooiceIdentityActivity.class);
                    }
                }
                // Runs on every path, so this activity closes whichever screen was launched.
                finishActivity();
            }
        });
    }

    //获取验证码
    private void sendVerifyCode(String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        HttpRequest.getInstance().post("https://shop.example/api/v1/getlgcode", param, false, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The success toast appears only for a non-empty body; an empty body shows
                // nothing, and the countdown keeps running either way.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(getActivity(), "发送成功");
                }
            }
        });
    }

    //登录,验证码登录
    private void login2(String phone, String vc) {
        String url;
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // passwordLogin is read again at request time: the value becomes the password field for
        // the password endpoint or the code field for the code endpoint.
        if (passwordLogin) {
            param.put("password", vc);
            url = "https://shop.example/api/v1/login";
        } else {
            param.put("code", vc);
            url = "https://shop.example/api/v1/code_login";
        }
        HttpRequest.getInstance().post(url, param, false, new JsonCallback<LoginRegisterData>(getActivity(), true) {
            @Override
            public void onResponse(LoginRegisterData response, int id) {
                super.onResponse(response, id);
                // Server login alone does not finish sign-in: the returned data feeds the IM
                // login, and only success there moves on to onLoginSuccess.
                loginIm(response);
            }
        });
    }

    private void loginIm(LoginRegisterData data) {
        // A new dialog is made on each call. The field keeps the latest one, which is dismissed by
        // both failure callbacks and by onLoginSuccess.
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();
        // The IM account is the referral code from the server response, paired with the IM token
        // returned with it.
        LoginInfo info = new LoginInfo(data.getReferral_code(), data.getImToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Passes the phone from the server response rather than the typed one, so
                        // the identity lookup uses the server's value.
                        onLoginSuccess(data.getPhone(), data);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.tag("异常", code);
                        ToastUtils.showShort(mContext, "登录失败，请重新尝试");
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("异常", exception.toString());
                        ToastUtils.showShort(mContext, "登录异常，请重新进入APP");
                        loadingDialog.dismiss();
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    private void onLoginSuccess(String phone, LoginRegisterData data) {
        setMsgFilter();
        SPUtils.getInstance().setLoginRegister(data);  //保存用户信息
        // Identity comes from a local store keyed by phone, so a phone with no saved record on
        // this device goes to identity choice.
        String identify = UserMsgDao.getInstance(getActivity()).queryPhone(phone);
        if (TextUtils.isEmpty(identify)) { //本地没有该用户的身份记录,视为首次登录
            launcher(getActivity(), ChooiceIdentityActivity.class);
            finishActivity();
        } else {
            if (identify.equals("teacher")) {
                launcher(getActivity(), TeacherMainActivity.class);
                // The saved user type is 1 for teacher and 0 for student; other identities save
                // nothing here.
                AuthPreferences.saveUserType(1);
                finishActivity();
            } else if (identify.equals("student")) {
                launcher(getActivity(), StudentMainActivity.class);
                AuthPreferences.saveUserType(0);
                finishActivity();
            } else if (identify.equals("agency")) {
                // No finishActivity here: checkStoreStatus finishes the activity after its request
                // returns, so the dialog below is dismissed while that request may still be
                // pending.
                checkStoreStatus();
            } else {
                launcher(mActivity, ChooiceIdentityActivity.class);
                finishActivity();
            }
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
