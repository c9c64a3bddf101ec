/*
 * Resets the password for the phone number stored in SPUtils, using a texted verification code.
 * loadData shows that phone with its middle digits masked. The get-code control posts the stored
 * phone to getcode, and a non-empty reply starts a once-per-second countdown that blocks resending
 * until it reaches zero. Text watchers enable the next-step button only when all four inputs are
 * non-empty after trimming. updateButtonState copies the trimmed inputs into fields that
 * submitNewPassword sends to upcodepwd, and a non-empty reply closes the screen.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Written only by updateButtonState, so it holds the trimmed text from the last input change.
     */
    private String verifyCode;
    private String phone;
    private String newPassword;
    private String confirmPassword;

    /**
     * These are static, so the countdown state is shared by every instance of this activity.
     * onDestroy removes the pending tick, and a new countdown starts again from 60.
     */
    private static int countdownSeconds = 60;
    private static Handler handler = new Handler();
    private static Runnable countdownRunnable;
    /**
     * False from the start of a countdown until it reaches zero; while false, taps on the get-code
     * control do nothing.
     */
    private boolean canSendCode = true;

    @BindView(R.id.change_pas_text)
    TextView changePasText;

    @BindView(R.id.change_pas_edit)
    TextView changePasEdit;

    @BindView(R.id.change_pas_v_code)
    TextView changePasVCode;

    @BindView(R.id.change_pas_verify_code)
    EditText changePasVerifyCode;

    @BindView(R.id.change_pas_get_vc)
    TextView changePasGetVc;

    @BindView(R.id.change_pass_next_step)
    Button changePassNextStep;

    @BindView(R.id.new_password_text)
    TextView newPasswordText;

    @BindView(R.id.input_new_password)
    EditText inputNewPassword;

    @BindView(R.id.confirm_password_text)
    TextView confirmPasswordText;

    @BindView(R.id.input_confirm_password)
    EditText inputConfirmPassword;

    @Override
    protected int layoutResID() {
        return 2131492918;
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755191));
    }

    @Override
    public void loadData() {
        String UserPhone = SPUtils.getInstance().getString("userPhone");
        // Mask the middle digits of the phone number
        String phoneDouble = UserPhone.substring(0, 3) + "****" + UserPhone.substring(7, UserPhone.length());
        changePasEdit.setText(phoneDouble);
    }

    @Override
    public void initEventData() {

    }

    @OnClick({R.id.change_pas_get_vc, R.id.change_pass_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pas_get_vc:
                if (canSendCode) {
                    requestVerifyCode();
                }
                break;
            case R.id.change_pass_next_step:
                String code = changePasVerifyCode.getText().toString();
                // Only the code is checked here; the other inputs are covered by the button
                // staying disabled until updateButtonState finds all four non-empty.
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                submitNewPassword();
                break;
        }
    }

    private void requestVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // Sends the full stored phone number, not the masked text shown on screen.
        params.put("phone", SPUtils.getInstance().getString("userPhone"));
        params.put("name", "login");
        HttpRequest.getInstance().post("https://store.example/api/v1/getcode", params, false, new JsonCallback<String>(ForgetPasswordActivity.this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A non-empty reply counts as success; any other reply leaves canSendCode true so
                // the user can retry.
                if (!TextUtils.isEmpty(response)) {
                    showToast("发送成功");
                    startCountdown();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base onCreate runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void bindEvent() {
        addTextWatcher(changePasEdit);
        addTextWatcher(changePasVerifyCode);
        addTextWatcher(inputNewPassword);
        addTextWatcher(inputConfirmPassword);
    }

    /**
     * Every field gets the same watcher, so any edit re-checks all four inputs.
     */
    private void addTextWatcher(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState();
            }
        });
    }

    private void updateButtonState() {
        phone = changePasEdit.getText().toString().trim();
        verifyCode = changePasVerifyCode.getText().toString().trim();
        newPassword = inputNewPassword.getText().toString().trim();
        confirmPassword = inputConfirmPassword.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            // The button is disabled and its background changed, so it looks inactive as well as
            // ignoring taps.
            changePassNextStep.setClickable(false);
            changePassNextStep.setEnabled(false);
            changePassNextStep.setBackgroundResource(2131231312);
        } else {
            changePassNextStep.setClickable(true);
            changePassNextStep.setEnabled(true);
            changePassNextStep.setBackgroundResource(2131230846);
        }
    }

    private void startCountdown() {
        canSendCode = false;
        // Removes any tick still pending before the reset, so two runnables never count down
        // together.
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 60;
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the value and then decrements it: the first tick shows "60s" and leaves
                // 59, and the tick that shows "1s" leaves 0 and restores the label, which makes 60
                // ticks in all.
                changePasGetVc.setText(countdownSeconds --+ "s");
                if (countdownSeconds == 0) {
                    changePasGetVc.setClickable(true);
                    changePasGetVc.setText("验证码");
                    countdownSeconds = 60;
                    canSendCode = true;
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs right away; later ones run one second apart.
        handler.post(countdownRunnable);
    }

    private void submitNewPassword() {
        Map<String, String> params = new HashMap<>();
        // Uses the trimmed value saved by updateButtonState rather than the raw text checked in
        // onViewClicked.
        params.put("code", verifyCode);
        params.put("pwdnew", newPassword);
        params.put("pwdre", confirmPassword);
        HttpRequest.getInstance().post("https://store.example/api/v1/upcodepwd", params, new JsonCallback<String>(ForgetPasswordActivity.this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(ForgetPasswordActivity.this, "修改成功");
                    finish();
                }
            }
        });

    }
}
