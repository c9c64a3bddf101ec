/*
 * Collects a withdrawal amount and method and submits the request. The method defaults to wallet
 * change (way "1") unless a type with a code is picked from InstitutionWithDrawTypeActivity, which
 * gives way "2" with a bank id. initView reads the balance and agencyId extras, notes whether the
 * saved user already has an openid, installs the amount filter, and requests the limits and the
 * description lines. In way "1" an unbound account must first go through the login popup; the
 * result returns as a WxLoginEvent, is expanded into user info and is posted to the bind endpoint.
 * submitWithdraw posts the request and, on any non-empty reply, opens the success screen and
 * closes this one.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionWithdrawType;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.WxInfo;
import com.mivorix.mechanism.entity.WxLoginEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.WxRelevantUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构或讲师提现申请页面
 */
public class InstitutionWithDrawApplyActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.can_use_money)
    TextView mCanUseMoney;
    @BindView(R.id.withdraw)
    TextView mWithDraw;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.all_wd)
    TextView mAllWd;

    @BindView(R.id.withdraw_tips)
    TextView mWithDrawTips;

    /**
     * The raw balance string from the extras; it is shown as the available amount and copied
     * unchanged into the amount field by the all button.
     */
    private String balance;
    private String agencyId;
    /**
     * Null until a type is chosen; it is forwarded to the type picker and sent as bank_id only in
     * way "2".
     */
    private String bankId;

    /**
     * Both stay null until the cash_limit reply arrives, and while either is null the amount
     * watcher skips the range check.
     */
    private String minCashLimit;
    private String maxCashLimit;
    /**
     * Each showWxLoginPopup call replaces this with a new popup; it is kept so dismissWxLoginPopup
     * can close the latest one.
     */
    private PopupWindow wxLoginPopup;
    //机构或者讲师支持的提现方式
    private String withdrawWay = "1";
    /**
     * True when the saved user has an openid or after a successful bind; it is only consulted for
     * way "1".
     */
    private boolean wxBound;
    private String phone;

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_with_draw_apply;
    }

    @Override
    public void initView() {
        mTitle.setText("提现");
        mImg.setImageResource(R.mipmap.ic_withdraw_wechat);
        mType.setText("微信零钱");
        Bundle extras = getIntent().getExtras();
        // Callers must launch this screen with extras, because getExtras is dereferenced here
        // without a null check.
        balance = extras.getString("balance");
        agencyId = extras.getString("agencyId");
        mCanUseMoney.setText("可提现金额：" + balance + "元");
        LoginRegisterData userData = SPUtils.getInstance().getUserData();
        phone = userData.getPhone();

        //如果已经绑定了微信就不用调取微信授权了
        if (TextUtils.isEmpty(userData.getOpenid())) {
            wxBound = false;
        } else {
            wxBound = true;
        }

        // The filter is installed before the limits arrive, so early input is checked for format
        // but not for range.
        limitDecimalInput(mEdtMoney, 2);

        // The two config requests run independently and may complete in either order.
        loadCashLimit();

        loadCaseDesc();
    }

    private void loadCaseDesc() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "case_desc");
        HttpRequest.getInstance().post("https://store.example/api/v1/getvalue", map, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONArray arr = new JSONArray(response);
                    // Each entry's value_comment becomes a 12sp grey line appended in array order;
                    // an empty array adds nothing, and existing children are not cleared.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = (JSONObject) arr.get(i);
                        String valueComment = object.getString("value_comment");
                        TextView textView = new TextView(InstitutionWithDrawApplyActivity.this);
                        textView.setTextSize(12);
                        textView.setTextColor(0xff999999);
                        textView.setText(valueComment);
                        mLinearLayout.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.choose_type, R.id.all_wd, R.id.withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_type:
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyId);
                bundle.putString("bankId", bankId);
                // onActivityResult matches request code 1001 to read the chosen type.
                launcherResult(1001, this, InstitutionWithDrawTypeActivity.class, bundle);
                break;
            case R.id.all_wd:
                // Setting the text runs the amount watcher, so the full balance is range-checked
                // like typed input.
                mEdtMoney.setText(balance);
                break;
            case R.id.withdraw:
                //如果是提现至微信零钱，授权并绑定微信号
                if (withdrawWay.equals("1")) {
                    if (!wxBound) {
                        showWxLoginPopup();
                    } else {
                        String money = mEdtMoney.getText().toString();
                        // Only emptiness is checked here; the limits take effect through the
                        // watcher switching the button's clickability.
                        if (!TextUtils.isEmpty(money)) {
                            submitWithdraw(money);
                        } else {
                            ToastUtils.showShort(this, "请输入需要提现的金额");
                        }
                    }
                } else {
                    String money = mEdtMoney.getText().toString();
                    if (!TextUtils.isEmpty(money)) {
                        submitWithdraw(money);
                    } else {
                        ToastUtils.showShort(this, "请输入需要提现的金额");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous type, way and bank id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The picker must return extras holding a serializable "type" entry.
                    Bundle bundle = data.getExtras();
                    InstitutionWithdrawType type = (InstitutionWithdrawType) bundle.getSerializable("type");
                    ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, type.getUrl(), mImg);
                    mType.setText(type.getTitle());
                    bankId = type.getId();
                    // A type with a code switches to way "2" and shows the code. A type without
                    // one falls back to way "1" and hides and blanks the code, so the success
                    // screen then receives an empty code.
                    if (!TextUtils.isEmpty(type.getCode())) {
                        withdrawWay = "2";
                        mCode.setText(type.getCode());
                        mCode.setVisibility(View.VISIBLE);
                    } else {
                        withdrawWay = "1";
                        mCode.setText("");
                        mCode.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void loadCashLimit() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "cash_limit");
        HttpRequest.getInstance().post("https://store.example/api/v1/getvalue", map, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = (JSONObject) arr.get(i);
                        // Entries are matched on vkey and unrecognised keys are ignored; if either
                        // key is absent, its limit stays null and range checking stays off.
                        if (object.getString("vkey").equals("cash_limit_low")) {
                            minCashLimit = object.getString("value");
                        } else if (object.getString("vkey").equals("cash_limit_hight")) {
                            maxCashLimit = object.getString("value");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the login result on the main thread after the popup's login button starts the flow,
     * then hands the token and openid on to fetch the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(WxLoginEvent wxLoginEvent) {
        //通过wxLoginEvent就可以获取到登录的好的用户信息
        String accessToken = wxLoginEvent.getAccessToken();
        String openid = wxLoginEvent.getOpenid();
        fetchWxUserInfo(accessToken, openid);
    }


    public void showWxLoginPopup() {
        View view = View.inflate(this, R.layout.popup_wx_login, null);
        TextView login = view.findViewById(R.id.login);
        wxLoginPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, here fully transparent, lets the outside-touchable popup close
        // when the user touches outside it.
        wxLoginPopup.setBackgroundDrawable(new ColorDrawable(0));
        wxLoginPopup.setOutsideTouchable(true);
        wxLoginPopup.setFocusable(true);
        // Dims the window to half opacity while the popup shows; the dismiss listener restores
        // full opacity however the popup closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        wxLoginPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        wxLoginPopup.setAnimationStyle(R.style.anim_popup_bottombar);
        wxLoginPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login runs asynchronously, so the popup closes at once and the result arrives
                // later through onOrderEvent.
                WxRelevantUtils.getInstance().loginByWx(InstitutionWithDrawApplyActivity.this);
                dismissWxLoginPopup();
            }
        });
    }

    private void submitWithdraw(final String amount) {
        HashMap<String, String> map = new HashMap<>();
        // The amount is sent exactly as typed, for example "12.5", with no formatting on the
        // client.
        map.put("storeid", agencyId);
        map.put("tixian_way", withdrawWay);
        map.put("coin", amount);
        if (withdrawWay.equals("2")) {
            map.put("bank_id", bankId);
        }
        HttpRequest.getInstance().post("https://store.example/api/v1/setwallet", map, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Any non-empty body counts as success. The success screen receives the amount,
                // the shown type title and the code, and finishing keeps back from returning to
                // the filled form.
                if (!TextUtils.isEmpty(response)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coin", amount);
                    bundle.putString("type", mType.getText().toString());
                    bundle.putString("code", mCode.getText().toString());
                    launcher(InstitutionWithDrawApplyActivity.this, WithdrawApplySuccessActivity.class, bundle);
                    finish();
                }
            }
        });
    }

    /**
     * Keeps the field a plain decimal with at most DECIMAL_DIGITS fraction digits. Once the limits
     * are loaded, it also switches the withdraw and all buttons and the tip text by range. Each
     * correction calls setText, which re-enters this watcher with the corrected text before the
     * outer call continues.
     */
    public void limitDecimalInput(final EditText editText, final int DECIMAL_DIGITS) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int before) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Truncates extra fraction digits: with 2 digits, "12.345" has its dot at index 2
                // and 6-1-2 = 3 > 2, so it becomes "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A second dot is removed by dropping the last character, so "1.2." becomes "1.2";
                // the return skips the later checks for this pass.
                if (editText.getText().toString().indexOf(".") >= 0) {
                    if (editText.getText().toString().indexOf(".", editText.getText().toString().indexOf(".") + 1) > 0) {
                        editText.setText(editText.getText().toString().substring(0, editText.getText().toString().length() - 1));
                        editText.setSelection(editText.getText().toString().length());
                        return;
                    }
                }
                // A lone dot gets a leading zero, so "." becomes "0." with the cursor after the
                // dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero must be followed by a dot, so "05" collapses to "0" while "0.5"
                // is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
                // With limits "10" and "5000", input "5" shows the minimum tip and makes both
                // buttons unclickable, "6000" shows the maximum tip, and "100" re-enables them and
                // hides the tip.
                if (!TextUtils.isEmpty(s.toString()) && minCashLimit != null && maxCashLimit != null) {
                    Double inputCash = Double.parseDouble(s.toString());
                    Double max = Double.parseDouble(maxCashLimit);
                    Double min = Double.parseDouble(minCashLimit);
                    if (inputCash < min) {
                        mWithDraw.setClickable(false);
                        mAllWd.setClickable(false);
                        mWithDrawTips.setText("提现金额最小为：" + minCashLimit);
                        mWithDrawTips.setVisibility(View.VISIBLE);
                    } else if (inputCash > max) {
                        mWithDraw.setClickable(false);
                        mAllWd.setClickable(false);
                        mWithDrawTips.setText("提现金额最大限制为：" + maxCashLimit);
                        mWithDrawTips.setVisibility(View.VISIBLE);
                    } else {
                        mWithDraw.setClickable(true);
                        mAllWd.setClickable(true);
                        mWithDrawTips.setVisibility(View.GONE);
                    }
                } else {
                    // With an empty field or the limits not yet loaded, the tip hides and the all
                    // button is enabled, but the withdraw button keeps its last clickability.
                    mWithDrawTips.setVisibility(View.GONE);
                    mAllWd.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does nothing when no popup was created or it is already hidden.
     */
    public void dismissWxLoginPopup() {
        if (wxLoginPopup != null) {
            if (wxLoginPopup.isShowing()) {
                wxLoginPopup.dismiss();
            }
        }
    }

    /**
     * 绑定用户微信，完成授权
     *
     * @param phone    用户手机号
     * @param userinfo 用户微信信息
     */
    private void bindWxAccount(String phone, String userinfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("userinfo", userinfo);
        HttpRequest.getInstance().post("https://store.example/api/v1/wxbind", hashMap, false, new JsonCallback<LoginRegisterData>(this, true) {
            @Override
            public void onResponse(LoginRegisterData response, int id) {
                super.onResponse(response, id);
                // A reply with an openid is saved into the stored user data, so later visits start
                // as bound, and it also marks this screen as bound.
                if (!TextUtils.isEmpty(response.getOpenid())) {
                    ToastUtils.showShort(InstitutionWithDrawApplyActivity.this, "绑定成功");
                    LoginRegisterData loginRegister = SPUtils.getInstance().getUserData();
                    loginRegister.setOpenid(response.getOpenid());
                    SPUtils.getInstance().setLoginRegister(loginRegister);
                    wxBound = true;
                }
            }
        });
    }

    private void fetchWxUserInfo(String accessToken, String openId) {
        // Queries the userinfo endpoint with the token and openid as query parameters. Errors are
        // ignored, so a failed fetch leaves the account unbound and shows no message.
        String Url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        OkHttpUtils.get().url(Url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing into WxInfo and serialising it back means only the fields WxInfo maps
                // reach the bind request.
                WxInfo wxInfo = JsonUtils.fromJson(response, WxInfo.class);
                String userInfo = JsonUtils.toJson(wxInfo);
                bindWxAccount(phone, userInfo);
            }
        });
    }
}
