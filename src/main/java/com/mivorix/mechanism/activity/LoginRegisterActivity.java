/*
 * Runs the login screen and the WeChat sign-in chain that leads into the app. initView adds the
 * login fragment and, when the intent asks for it, a re-login dialog that clears stored
 * credentials. A tap on the WeChat icon starts the WeChat authorisation, and its result comes back
 * as a WxLoginEvent on the main thread. From there fetchWxUserInfo reads the WeChat profile,
 * loginByWxInfo posts it to the backend, and loginIm signs into the IM service. routeByIdentity
 * then picks the next screen, and for agencies checkAgencyStore does so after a second request.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.mivorix.mechanism.BandingPhoneActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.entity.WxInfo;
import com.mivorix.mechanism.entity.WxLoginEvent;
import com.mivorix.mechanism.fragment.LoginFragment;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.WxRelevantUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.LoadingDialog;
import com.google.gson.Gson;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.business.activity.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.mivorix.mechanism.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginRegisterActivity extends BaseActivity {

    /**
     * Built once by showReloginDialog and then reused, so repeated re-login prompts share one
     * dialog and its listeners.
     */
    private ConfirmationDialog confirmDialog;
    /**
     * Set in initView, but loginIm replaces it with a new instance on every call; the IM callbacks
     * dismiss whichever instance was assigned last.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int layoutResID() {
        return 2131492954;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        // The fragment is added without addToBackStack, so it never counts as a back-stack entry
        // and the back key with no pushed fragments closes all activities.
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, loginFragment).commit();
        // The dialog opens only when the extra is exactly "reLogin"; the isEmpty check comes
        // first, so a missing extra never reaches equals.
        String reLogin = getIntent().getStringExtra("reLogin");
        if (!TextUtils.isEmpty(reLogin)) {
            if (reLogin.equals("reLogin")) {
                showReloginDialog();
            }
        }
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * On the back key, a pushed fragment is popped if one exists; otherwise every activity is
     * closed through ActivityUtil. Only the back key is consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                ActivityUtil.getInstance().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An access token of "finish" is a signal to close this screen; any other value is treated as
     * a real token and used with the openid to fetch the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(WxLoginEvent orderEvent) {
        if (orderEvent.getAccessToken().equals("finish")) {
            finish();
        } else {
            //登录
            fetchWxUserInfo(orderEvent.getAccessToken(), orderEvent.getOpenid());
        }
    }

    /**
     * Only starts the authorisation; the outcome arrives later through onOrderEvent.
     */
    @OnClick(R.id.iv_login_wx)
    public void onViewClicked() {
        WxRelevantUtils.getInstance().loginByWx(this);
    }

    /**
     * Plain string events are ignored unless they equal "finish".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(String event) {
        if (event.equals("finish")) {
            finish();
        }
    }

    //检查当前机构审核状态
    private void checkAgencyStore() {
        // An empty JSON array means no organisation exists yet, so the user is sent to identity
        // choice. Otherwise the body is parsed, and only state 3 saves the raw JSON under
        // "agencyInfo" and opens the institution main screen. Every branch finishes this activity
        // after the launch, because routeByIdentity leaves the agency case open for this callback
        // to close.
        HttpRequest.getInstance().get("https://api.musicschool.example/api/v1/store/show", new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response.equals("[]")) {
                    //没有创建单位前往创建单位
                    launcher(LoginRegisterActivity.this.mContext, ChooiceIdentityActivity.class);
                } else {
                    //其他只做判断 | 审核通过 | 重新创建
                    AgencyAuthInfo agencyAuthInfo = new Gson().fromJson(response, AgencyAuthInfo.class);
                    if (agencyAuthInfo.getState() == 3) {
                        SPUtils.getInstance().put("agencyInfo", response);
                        launcher(LoginRegisterActivity.this.mContext, InstitutionMainActivity.class);
                    } else {
                        launcher(LoginRegisterActivity.this.mContext, ChooiceIdentityActivity.class);
                    }
                }
                LoginRegisterActivity.this.finishActivity();
            }
        });
    }

    /**
     * Both buttons clear the saved login, room info and account and log out of IM. "退出" then also
     * closes every activity, while "确定" only dismisses the dialog and leaves this login screen for
     * a fresh sign-in. The isShowing check stops a second prompt from stacking on one already
     * visible.
     */
    public void showReloginDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmationDialog(this);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setContentVisibity("您的帐号在其它设备登录，请重新登录");
            confirmDialog.setSure("确定");
            confirmDialog.setCancel("退出");
            confirmDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                    SPUtils.getInstance().clearLoginInfo();
                    AuthPreferences.saveRoomInfo(null);
                    LogoutHelper.logout();
                    AuthPreferences.saveUserAccount("");
                    ActivityUtil.getInstance().finishAllActivity();
                    finishActivity();
                }

                @Override
                public void onSure() {
                    SPUtils.getInstance().clearLoginInfo();
                    AuthPreferences.saveRoomInfo(null);
                    LogoutHelper.logout();
                    AuthPreferences.saveUserAccount("");
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle("提示");
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The token and openid go into the query string as given, and the request is sent without the
     * app token. A failed request ends the flow here with a toast, and nothing is retried.
     */
    private void fetchWxUserInfo(String accessToken, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        HttpRequest.getInstance().getNoToken(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(LoginRegisterActivity.this, "获取微信信息失败，请重新尝试");
            }

            @Override
            public void onResponse(String response, int id) {
                // The WeChat response is parsed and forwarded without checking for an error body.
                WxInfo info = JsonUtils.fromJson(response, WxInfo.class);
                loginByWxInfo(info);
            }
        });
    }

    private void loginByWxInfo(WxInfo info) {
        HashMap<String, String> params = new HashMap<>();
        // The whole WxInfo travels as one JSON string in the single "userinfo" form field.
        params.put("userinfo", JsonUtils.toJson(info));
        HttpRequest.getInstance().post("https://api.musicschool.example/api/v1/wxlg", params, false, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Intent intent = new Intent();
                // This is a substring test on the raw body: any response containing "redirect"
                // means the account has no bound phone. The WxInfo goes along as an extra so the
                // binding screen can finish the login, and this activity stays open beneath it.
                if (response.contains("redirect")) {
                    ToastUtils.showShort(LoginRegisterActivity.this, "请先绑定手机号");
                    intent.setClass(LoginRegisterActivity.this, BandingPhoneActivity.class);
                    intent.putExtra("wxInfo", info);
                    startActivity(intent);
                } else {
                    LoginRegisterData data = JsonUtils.fromJson(response, LoginRegisterData.class);
                    loginIm(data);
                }
            }
        });
    }

    private void loginIm(LoginRegisterData data) {
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();
        // The IM account is the user's referral code and the IM token is the password.
        final LoginInfo loginInfo = new LoginInfo(data.getReferral_code(), data.getImToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The login data is stored before routing, so screens opened by
                        // routeByIdentity can read it. The loading dialog is dismissed only after
                        // routing has started.
                        SPUtils.getInstance().setLoginRegister(data);
                        setMsgFilter();
                        routeByIdentity(data.getPhone());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception the user sees a toast and this activity closes;
                        // no retry is attempted.
                        LogUtil.tag("异常", code);
                        ToastUtils.showShort(LoginRegisterActivity.this, "登录失败，请重新尝试");
                        finishActivity();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("异常", exception.toString());
                        ToastUtils.showShort(LoginRegisterActivity.this, "登录异常，请重新进入APP");
                        finishActivity();
                        loadingDialog.dismiss();
                    }
                };

        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * The identity comes from the locally stored user record for this phone, not from the login
     * response. For example, a stored "teacher" opens TeacherMainActivity and finishes at once.
     * "agency" defers both the launch and the finish to the asynchronous store check. A missing
     * record or any other identity goes to identity choice.
     */
    private void routeByIdentity(String phone) {
        //判断登录工作模式
        UserMsg userMsg = UserMsgDao.getInstance(mActivity).queryUser(phone);
        if (userMsg != null) {
            if (userMsg.getIdentity().equals("teacher")) {
                launcher(mActivity, TeacherMainActivity.class);
                finishActivity();
            } else if (userMsg.getIdentity().equals("student")) {
                launcher(mActivity, StudentMainActivity.class);
                finishActivity();
            } else if (userMsg.getIdentity().equals("agency")) {
                checkAgencyStore();
            } else {
                launcher(mActivity, ChooiceIdentityActivity.class);
                finishActivity();
            }
        } else {
            launcher(mActivity, ChooiceIdentityActivity.class);
            finishActivity();
        }
    }

}
