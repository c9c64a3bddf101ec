/*
 * Lets the user change their password using three text fields: old, new and confirmation. After
 * every edit, watchers on all three fields call updateSubmitButton. It stores the trimmed texts in
 * fields and enables the submit button only when none of them is empty. A submit tap compares
 * those stored values and rejects a new password that differs from the confirmation or equals the
 * old one. Otherwise it posts all of them to the password-change endpoint and closes on success.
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

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.StringUtils;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.change_old_password) EditText changeOldPassword;
    @BindView(R.id.change_new_pass) EditText changeNewPass;
    @BindView(R.id.change_pass_bt) Button changePassBt;
    @BindView(R.id.change_confirm_pass) EditText changeConfirmPass;
    @BindView(R.id.change_forget_password) TextView changeForgetPassword;

    @BindView(R.id.old_password_text) TextView oldPasswordText;
    @BindView(R.id.change_new_passtext) TextView changeNewPasstext;
    @BindView(R.id.change_confirm_pass_text)  TextView changeConfirmPassText;
    private String oldPassword;
    private String newPassword;
    private  String confirmPassword;

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

        // The three watchers differ only in their field: whichever input changes, the full
        // three-field check reruns, so the button state follows all current texts.
        changeNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

       changeOldPassword.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
                updateSubmitButton();
           }
       });

        changeConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so anything the base class's onCreate reads from this
        // flag already sees true.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // The binding's required lookups throw if a view id is absent, so the content view has to
        // be in place before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        viewHead.setTitle(getString(R.string.change_password_str));
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {

    }


    /**
     * Both the forget-password link and the submit button land here through the binding class, and
     * the view id picks the branch.
     */
    @OnClick({R.id.change_forget_password, R.id.change_pass_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_forget_password:
                launcher(this, ForgetPasswordActivity.class);
                finishActivity();
                break;
            case R.id.change_pass_bt:
                // The checks run in a fixed order: mismatch first, then reuse of the old password.
                // With new abc1 and confirm abc2 the first toast shows. With old, new and confirm
                // all abc, the first check passes and the second rejects it. Each toast returns
                // before any request is made.
                if (!newPassword.equals(confirmPassword)){
                    showToast("新密码和确认密码不一致，请重新输入");
                    return;
                }
                if (oldPassword.equals(newPassword)){
                    showToast("新密码和当前密码一致，请重新输入");
                    return;
                }
                submitPasswordChange(newPassword);
                break;
        }
    }

    // Enables the submit button only when all three password fields are filled in
    private void updateSubmitButton(){
        // Trimming means leading or trailing spaces are neither counted as content nor compared
        // nor sent.
        oldPassword = changeOldPassword.getText().toString().trim();
        newPassword = changeNewPass.getText().toString().trim();
        confirmPassword = changeConfirmPass .getText().toString().trim();
        if(!StringUtils.isEmpty(oldPassword)&& !StringUtils.isEmpty(newPassword)&& !StringUtils.isEmpty(confirmPassword)){
            // Clickability, enabled state and background change together, so the button both
            // ignores taps and looks inactive while any field is empty.
            changePassBt.setClickable(true);
            changePassBt.setEnabled(true);
            changePassBt.setBackgroundResource(R.drawable.bg_blue_round6);
        }else{
            changePassBt.setClickable(false);
            changePassBt.setEnabled(false);
            changePassBt.setBackgroundResource(R.drawable.no_click_bg);
        }
    }

    /**
     * The parameter shadows the field of the same name; the only caller passes that field.
     */
    private void submitPasswordChange(String newPassword) {
        HashMap<String,String> params = new HashMap<>();
        // pwdnew takes the confirmation, while pwdre and password take the new password. This runs
        // only after those two are equal, so these three keys all carry the same text: new and
        // confirm abc1 send abc1 three times next to the old password.
        params.put("pwd",oldPassword);
        params.put("pwdnew",confirmPassword);
        params.put("pwdre",newPassword);
        params.put("password",newPassword);

        // Only success is handled here; super.onResponse runs first, before the toast and the
        // screen closing.
        HttpRequest.getInstance().post("https://api.example/api/v1/uppwd", params, "修改密码", new JsonCallback<String>(this,true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                showToast("修改密码成功");
                finishActivity();
            }
        });
    }
}
