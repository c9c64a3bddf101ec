/*
 * Runs the sign-up screen: it shows a terms line with two tappable document links, sends a
 * verification code to the entered phone and blocks resending behind a one-minute countdown, then
 * posts the registration. The registration reply feeds straight into a NIM SDK login with the
 * returned token. When that login succeeds, the identity stored locally for the phone decides
 * which main screen opens, and agency accounts are first checked against the server. Each step
 * starts from the previous one's callback: button click, HTTP reply, NIM login, then routing. The
 * countdown state lives in static fields shared by all instances, and onDestroy resets it.
 */
package com.mivorix.mechanism.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.NetworkUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.LoadingDialog;
import com.google.gson.Gson;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册Fragment
 */

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.mEdtUsername)
    EditText mEdtUsername;
    @BindView(R.id.mEdtCode)
    EditText mEdtCode;
    @BindView(R.id.mCode)
    TextView mCode;
    @BindView(R.id.mEdtPwd)
    EditText mEdtPwd;
    @BindView(R.id.mEdtInviCode)
    EditText mEdtInviCode;
    @BindView(R.id.mRegisterAgreement)
    ImageView mRegisterAgreement;
    @BindView(R.id.mAgrerement)
    TextView mAgrerement;

    /**
     * Seconds left on the resend countdown. It is static, so it outlives the fragment instance,
     * and it is reset to 60 in onDestroy and at each countdown start.
     */
    public static int countdownSeconds = 60;
    /**
     * The tick runnable currently scheduled, kept so it can be removed from the handler before a
     * new countdown starts or when the fragment is destroyed.
     */
    private static Runnable countdownTask;
    private static android.os.Handler countdownHandler = new android.os.Handler();
    /**
     * False while a countdown runs; the code button ignores taps until the countdown reaches zero
     * and sets this back to true.
     */
    private boolean canSendCode = true;
    /**
     * Held as a field so routeAfterLogin and the login failure callbacks can dismiss the dialog
     * that loginNim shows.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the static handler stops posting for this destroyed view. It
        // then restores the button and the counters so the next instance starts with a fresh 60
        // seconds.
        countdownHandler.removeCallbacks(countdownTask);
        mCode.setClickable(true);
        countdownSeconds = 60;
        canSendCode = true;
    }

    @Override
    protected void setData() {
        // Both clickable ranges are found by bracket position in this text. The first 《…》 covers
        // indices 7 to 12, so its span end is 13 after the +1 that takes in the closing bracket.
        // The second covers 14 to 24, with span end 25.
        String target = "我已阅读并理解《服务协议》与《隐私保护政策和指引》";
        SpannableString mSpannableString = new SpannableString(target);
        // Opens the service agreement page in CommonWebActivity, passing the relative path and
        // type 1000 in the extras.
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("url", "/protocol");
                mBundle.putInt("type", 1000);
                intent.putExtras(mBundle);
                intent.setClass(mContext, CommonWebActivity.class);
                ((Activity) mContext).startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link drawing, then overrides its colour with the app's primary
                // colour and forces an underline.
                super.updateDrawState(ds);
                ds.setColor(getActivity().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, target.indexOf("《"), target.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span uses lastIndexOf so it picks the second bracket pair; it launches the same way
        // as the first link but with the privacy path.
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("url", "/privacy_protocol");
                mBundle.putInt("type", 1000);
                intent.putExtras(mBundle);
                intent.setClass(mContext, CommonWebActivity.class);
                ((Activity) mContext).startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, target.lastIndexOf("《"), target.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgrerement.setText(mSpannableString);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the links are drawn but do nothing.
        mAgrerement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * The visibility hooks from BaseFragment are left empty; this screen does no work when shown
     * or hidden.
     */
    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @OnClick({R.id.mCode, R.id.mRegisterAgreement, R.id.register_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        // The phone number is read before the switch because both the code request and
        // registration use it.
        String phone = mEdtUsername.getText().toString();
        switch (view.getId()) {
            case R.id.mCode:
                //获取验证码
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getActivity(), R.string.enter_phone);
                    return;
                }
                // Without a network the tap returns here with no toast from this method.
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    return;
                }
                // While a countdown runs, canSendCode is false and the tap does nothing.
                if (canSendCode)
                    sendVerifyCode(phone);
                break;
            case R.id.mRegisterAgreement:
                // The image's selected state serves as the agreement checkbox; each tap flips it
                // and registration reads it.
                if (mRegisterAgreement.isSelected()) {
                    mRegisterAgreement.setSelected(false);
                } else {
                    mRegisterAgreement.setSelected(true);
                }
                break;
            case R.id.register_btn:
                String code = mEdtCode.getText().toString();
                String pwd = mEdtPwd.getText().toString();
                String inviCode = mEdtInviCode.getText().toString();
                // Phone, code and password must all be non-empty; the invitation code may be
                // blank. The agreement check runs only after the fields pass, so an empty form
                // shows the missing-fields toast first.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
                        && !TextUtils.isEmpty(pwd)) {
                    if (!mRegisterAgreement.isSelected()){
                        ToastUtils.showShort(getActivity(), "请先阅读并同意服务协议");
                        return;
                    }
                    registerAccount(phone, code, pwd, inviCode);
                } else {
                    ToastUtils.showShort(getActivity(), R.string.message_interface_tip);
                    return;
                }

                break;
            case R.id.back_btn:
                // Returns to the previous fragment on the back stack rather than closing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Asks the server for the agency's store record. An empty JSON array "[]" sends the user to
     * identity selection. Otherwise the record is parsed: only state 3 stores the raw JSON under
     * "agencyInfo" and opens the institution main screen, and every other state goes to identity
     * selection. The activity is finished after whichever screen is launched.
     */
    private void checkAgencyStatus() {
        HttpRequest.getInstance().get("https://store.musicclass.example/api/v1/store/show", new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response.equals("[]")) {
                    launcher(mContext, com.mivorix.mechanism.activity.ChooiceIdentityActivity.class);
                } else {
                    AgencyAuthInfo authInfo = new Gson().fromJson(response, AgencyAuthInfo.class);
                    if (authInfo.getState() == 3) {
                        SPUtils.getInstance().put("agencyInfo", response);
                        launcher(mContext, com.mivorix.mechanism.activity.institution.InstitutionMainActivity.class);
                    } else {
                        launcher(mContext, com.mivorix.mechanism.activity.ChooiceIdentityActivity.class);
                    }
                }
                finishActivity();
            }
        });
    }

    /**
     * 开启验证码定时器
     */
    private void startCountdown() {
        // A countdown started by an earlier reply is stopped so only one runs at a time.
        countdownHandler.removeCallbacks(countdownTask);
        // Each countdown restarts from 60 and blocks further sends until it finishes.
        countdownSeconds = 60;
        canSendCode = false;

        // Each run shows the current value and then decrements, so the first tick shows 60s and
        // leaves 59. The tick that shows 1s leaves 0, which restores the button label, resets the
        // counter and re-enables sending. In total 60 labels appear over about 59 seconds.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                mCode.setText(countdownSeconds-- + "s");
                if (countdownSeconds == 0) {
                    mCode.setClickable(true);
                    mCode.setText("获取验证码");
                    countdownSeconds = 60;
                    canSendCode = true;
                } else {
                    countdownHandler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick is posted immediately so the label changes as soon as the reply arrives;
        // later ticks reschedule themselves every 1000 ms.
        countdownHandler.post(countdownTask);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The countdown starts only when the reply body is non-empty, so a blank reply leaves the
        // button available for another attempt.
        HttpRequest.getInstance().post("https://store.musicclass.example/api/v1/getrecode", params, false, new JsonCallback<String>(getActivity(), false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    startCountdown();
                    ToastUtils.showShort(RegisterFragment.this.getActivity(), "发送成功");
                }
            }
        });
    }

    /**
     * 注册账号
     */
    private void registerAccount(String phone, String verifyCode, String pwd, String invitedCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("password", pwd);
        // The invited_code parameter is sent only when one was entered; otherwise the key is left
        // out of the request.
        if (!TextUtils.isEmpty(invitedCode)) {
            params.put("invited_code", invitedCode);
        }
        HttpRequest.getInstance().post("https://store.musicclass.example/api/v1/register", params, false, new JsonCallback<LoginRegisterData>(getActivity(), true) {
            @Override
            public void onResponse(LoginRegisterData response, int id) {
                super.onResponse(response, id);
                // The registration reply already carries the IM credentials, so the login starts
                // right away without a separate login request.
                loginNim(response);
            }
        });
    }

    /**
     * nim登录
     */
    private void loginNim(LoginRegisterData data) {
        // The dialog is shown here and dismissed either in routeAfterLogin or in one of the
        // failure callbacks.
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();
        // The NIM account is the referral code from the registration reply, and the token is its
        // imToken.
        LoginInfo info = new LoginInfo(data.getReferral_code(), data.getImToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The phone used for the identity lookup is taken from the server reply,
                        // not from the text field.
                        routeAfterLogin(data.getPhone(), data);
                    }

                    // Failure and exception both log, show a toast, close the activity and dismiss
                    // the dialog; only the toast text differs.
                    @Override
                    public void onFailed(int code) {
                        LogUtil.tag("异常", code);
                        ToastUtils.showShort(mContext, "登录失败，请重新尝试");
                        finishActivity();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("异常", exception.toString());
                        ToastUtils.showShort(mContext, "登录异常，请重新进入APP");
                        finishActivity();
                        loadingDialog.dismiss();
                    }
                };
        // The login runs asynchronously; the callback above decides what happens next.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * 登录成功之后,根据用户身份跳转主页面
     */
    private void routeAfterLogin(String phone, LoginRegisterData data) {
        setMsgFilter();
        // Login data is saved before branching, so it is stored whichever screen opens.
        SPUtils.getInstance().setLoginRegister(data);
        // The identity comes from the local UserMsgDao store, keyed by phone. An empty result or
        // an unrecognised value sends the user to identity selection.
        String identity = UserMsgDao.getInstance(getActivity()).queryPhone(phone);
        if (TextUtils.isEmpty(identity)) {
            launcher(getActivity(), ChooiceIdentityActivity.class);
            finishActivity();
        } else if (identity.equals("teacher")) {  //老师
            launcher(getActivity(), TeacherMainActivity.class);
            // A teacher is saved as user type 1 and a student as 0.
            AuthPreferences.saveUserType(1);
        } else if (identity.equals("student")) {  //学生
            launcher(getActivity(), StudentMainActivity.class);
            AuthPreferences.saveUserType(0);
            finishActivity();
        } else if (identity.equals("agency")) {   //机构
            // Agency accounts need the server check before a screen is chosen; this only starts
            // the request, and its reply launches the screen later.
            checkAgencyStatus();
        } else {
            launcher(mActivity, ChooiceIdentityActivity.class);
            finishActivity();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Every branch reaches this call, so the activity is finished whichever path was taken.
        finishActivity();
    }
}
