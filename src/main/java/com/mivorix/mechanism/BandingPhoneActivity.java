/*
 * Binds a phone number to the account described by WxInfo, then logs the user into the IM service
 * and opens a main screen. initView reads the serialized WxInfo from the launching intent. Tapping
 * the code button posts the phone for a verification code, and a non-empty reply starts a
 * one-second countdown on a static Handler. Submit posts the phone, the code and the WxInfo JSON
 * to bindPhone. loginIm then signs into the IM AuthService with the returned credentials, and
 * navigateAfterLogin saves the reply and routes by the user type stored locally for the phone.
 */
package com.mivorix.mechanism;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.WxInfo;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.LoadingDialog;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BandingPhoneActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_code)
    EditText mInputCode;
    @BindView(R.id.get_code)
    TextView mGetCode;

    /**
     * Gates the code button. It is cleared when a countdown starts and set again when the
     * countdown ends or the screen is destroyed; a tap while it is false sends nothing.
     */
    private boolean canSendCode = true;
    /**
     * Static, so every instance of this screen shares it. It holds the number the next tick will
     * display.
     */
    private static int countdownSeconds = 60;
    /**
     * Static and shared by all instances; it posts every countdown tick, so removing callbacks
     * here stops whichever countdown is pending.
     */
    private static Handler handler = new Handler();
    private static Runnable countdownRunnable;
    private LoadingDialog loadingDialog;
    private WxInfo wxInfo;

    /**
     * Restarts the countdown from 60 and blocks new requests until it finishes.
     */
    private void startCountdown() {
        // A countdown started by an earlier reply is stopped so only one runs at a time.
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 60;
        canSendCode = false;
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Displays the value and then decrements it. Starting at 60 the button reads 60s,
                // 59s and so on, one second apart. On the tick that displays 1s the value reaches
                // 0, so that same tick restores the label, re-enables clicks and resets to 60,
                // about 59 seconds after the start.
                mGetCode.setText(countdownSeconds-- + "s");
                if (countdownSeconds == 0) {
                    mGetCode.setClickable(true);
                    mGetCode.setText("验证码");
                    countdownSeconds = 60;
                    canSendCode = true;
                }else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs immediately rather than a second later.
        handler.post(countdownRunnable);
    }

    @Override
    protected int layoutResID() {
        return 2131492898;
    }

    @Override
    public void initView() {
        mTitle.setText("绑定手机号");
        // wxInfo stays null if the extra is absent; it is serialized as-is when the user submits.
        Intent intent = getIntent();
        if (intent != null) {
            wxInfo = (WxInfo) intent.getSerializableExtra("wxInfo");
        }
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick keeps the runnable from updating the button after the screen
        // is gone. The static values are reset so the next instance starts at 60 with requests
        // allowed.
        handler.removeCallbacks(countdownRunnable);
        mGetCode.setClickable(true);
        countdownSeconds = 60;
        canSendCode = true;
    }

    @OnClick({R.id.back, R.id.get_code, R.id.submit})
    public void onViewClicked(View view) {
        // The phone is read once before the switch, so the code and submit branches use the same
        // text.
        String phone = mInputPhone.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code:
                // An empty phone shows a toast and sends nothing; this is the only check made on
                // the phone here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(this, 2131755306);
                    return;
                }
                // While a countdown is running the tap is ignored without any message.
                if (canSendCode) {
                    requestSmsCode(phone);
                }
                break;
            case R.id.submit:
                String code = mInputCode.getText().toString();
                // On submit only the code is checked for emptiness; the phone is passed to
                // bindPhone exactly as typed.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(this, 2131755307);
                    return;
                }
                bindPhone(phone, code, JsonUtils.toJson(wxInfo));
                break;
        }
    }

    /**
     * The countdown starts only when the reply body is non-empty, so an empty or failed reply
     * leaves the button ready for another try.
     */
    private void requestSmsCode(String phone) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        HttpRequest.getInstance().post("https://api.example/api/v1/getcode", map, false, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    showToast("发送成功");
                    startCountdown();
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(String phone, String code, String wxUserInfo) {
        // Sends the phone, the typed code, the WxInfo JSON under "userinfo" and the fixed type
        // "regist". The parsed LoginRegisterData supplies the IM account, token and phone that
        // loginIm needs.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("userinfo", wxUserInfo);
        map.put("type", "regist");
        HttpRequest.getInstance().post("https://api.example/api/v1/wxbind", map, false,
                new JsonCallback<LoginRegisterData>(this, true) {

                    @Override
                    public void onResponse(LoginRegisterData data, int id) {
                        super.onResponse(data, id);
                        String referralCode = data.getReferral_code();
                        String imToken = data.getImToken();
                        String loginPhone = data.getPhone();
                        loginIm(referralCode, imToken, loginPhone, data);
                    }

                });
    }

    /**
     * 登录信息通讯云
     *
     * @param referralCode  邀请码
     * @param imToken       第三方token
     * @param loginPhone    手机号
     * @param response      服务器返回的整个体
     */
    private void loginIm(final String referralCode, final String imToken, final String loginPhone, final LoginRegisterData response) {
        // Ensures a dialog exists so the failure paths and navigateAfterLogin can dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The IM account is the referral code and the token is the IM token, both read again from
        // the reply; they are the same values passed in as the first two parameters.
        final LoginInfo info = new LoginInfo(response.getReferral_code(), response.getImToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    // On success, routing uses the phone from the server reply, not the text typed
                    // on this screen.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        EventBus.getDefault().post("finish"); // 关闭选择登录页
                        // 登录成功进入主页
                        navigateAfterLogin(response.getPhone(), response);
                    }

                    // Failure and exception are handled the same way: log, toast, close this
                    // screen and dismiss the dialog, with no navigation.
                    @Override
                    public void onFailed(int code) {
                        LogUtil.tag("异常", code);
                        ToastUtils.showShort(BandingPhoneActivity.this, "登录失败，请重新尝试");
                        finishActivity();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("异常", exception.toString());
                        ToastUtils.showShort(BandingPhoneActivity.this, "登录异常，请重新进入APP");
                        finishActivity();
                        loadingDialog.dismiss();
                    }
                };
        // Login completes asynchronously; everything after it happens in the callback above.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * 登录到主页
     * @param phone         手机号
     * @param response      服务器返回的整个体
     */
    private void navigateAfterLogin(String phone, LoginRegisterData response) {
        // The reply is saved locally before any next screen is launched.
        setMsgFilter();
        // 登录成功后，保存登录参数到本地
        SPUtils.getInstance().setLoginRegister(response);
        // 查询该手机号对应的用户身份
        String userType = UserMsgDao.getInstance(this).queryPhone(phone);
        // With no stored type for this phone, the user is sent to choose an identity.
        if (TextUtils.isEmpty(userType)) {
            launcher(BandingPhoneActivity.this, ChooiceIdentityActivity.class);
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }else {
            // "teacher" opens TeacherMainActivity and stores type 1, and "student" opens
            // StudentMainActivity and stores type 0. Any other non-empty value opens
            // InstitutionMainActivity and stores no type. For example, a stored "student" for this
            // phone opens StudentMainActivity with user type 0.
            switch (userType) {
                case "teacher":
                    launcher(BandingPhoneActivity.this, TeacherMainActivity.class);
                    AuthPreferences.saveUserType(1);
                    break;
                case "student":
                    launcher(BandingPhoneActivity.this, StudentMainActivity.class);
                    AuthPreferences.saveUserType(0);
                    break;
                default:
                    launcher(BandingPhoneActivity.this, InstitutionMainActivity.class);
                    break;
            }
        }
        // Reached on every branch, so the dialog is dismissed and finishActivity runs after
        // whichever screen was launched.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        finishActivity();
    }
}
