/*
 * Lets the user set a new password, sending it together with a code received from the launching
 * screen. bindEvent puts a watcher on both inputs, and each edit calls refreshButtonState. That
 * method caches the trimmed texts and enables the confirm button only while both are non-blank. On
 * a click, the cached values are compared; if they match, submitNewPassword posts them with the
 * code and closes the screen on a response. initView has to run before any submit, because it is
 * what fills code from the intent extras.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.R;

import java.util.HashMap;
import java.util.Map;

public class NewForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.newpassword_text)
    TextView newPasswordText;
    @BindView(R.id.input_new_password)
    EditText inputNewPassword;
    @BindView(R.id.confirm_password_text)
    TextView confirmPasswordText;
    @BindView(R.id.input_confirm_password)
    EditText inputConfirmPassword;
    @BindView(R.id.update_acknowledge_btn)
    Button updateAcknowledgeBtn;
    /**
     * Read from the "code" intent extra in initView and sent back unchanged as the "code" request
     * parameter.
     */
    private String code;
    /**
     * This and newPassword are refreshed by refreshButtonState on every edit, so the click handler
     * and submitNewPassword read these cached values instead of the EditTexts.
     */
    private String confirmPassword;
    private String newPassword;

    @Override
    protected int layoutResID() {
        return 2131492917;
    }

    @Override
    public void bindEvent() {
        /* 给输入框添加监听*/
        inputNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers call the same method, so editing either field re-evaluates the
                // button from the current contents of both.
                refreshButtonState();
            }
        });
        inputConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                /*更新按钮的状态*/
                refreshButtonState();
            }
        });
    }

    /**
     * 刷新按钮的状态
     */
    private void refreshButtonState() {
        /*获取控件上的内容*/
        confirmPassword = inputConfirmPassword.getText().toString().trim();
        // Trimming makes " abc " and "abc" equal and turns a whitespace-only entry into an empty
        // one, which keeps the button disabled.
        newPassword = inputNewPassword.getText().toString().trim();
        /*内容为空就是不可点击的*/
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            // Clearing both clickable and enabled, and swapping the background, keeps the button's
            // look and behaviour in step with whether both fields hold text.
            updateAcknowledgeBtn.setClickable(false);
            updateAcknowledgeBtn.setEnabled(false);
            updateAcknowledgeBtn.setBackgroundResource(2131231312);
        } else {
            // Non-empty is the only test here; whether the two values match is checked later, on
            // click.
            updateAcknowledgeBtn.setClickable(true);
            updateAcknowledgeBtn.setEnabled(true);
            updateAcknowledgeBtn.setBackgroundResource(2131230846);
        }
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755191));
        Bundle extras = getIntent().getExtras();
        // Stored once for submitNewPassword; nothing else on this screen reads or changes it.
        code = extras.getString("code");
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.update_acknowledge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_acknowledge_btn:
                //调用设置密码的接口
                if (!newPassword.equals(confirmPassword)) {
                    // Uses the trimmed cached values, so for example "abc1" against "abc2" shows
                    // this toast and sends no request.
                    showToast("新密码和确认密码不一致，请重新输入");
                } else {
                    submitNewPassword();
                }
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        // The server receives both copies, "password" and "repassword", even though they were
        // already checked as equal.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("password", newPassword);
        params.put("repassword", confirmPassword);
        // The second JsonCallback argument sits where NotificationActivity.loadPage passes its
        // isShowLoading flag, and it is false here.
        HttpRequest.getInstance().post("https://store.example/api/v1/member/forgetPassword", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                // Only the response path is overridden, so after an error the screen stays open
                // and the user can try again.
                super.onResponse(response, id);
                showToast("新密码设置成功");
                // Closes the screen only after the success toast has been requested.
                finishActivity();
            }
        });
    }
}
