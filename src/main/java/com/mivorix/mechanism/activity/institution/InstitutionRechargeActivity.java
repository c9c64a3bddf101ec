/*
 * Runs the recharge screen. The user picks a preset amount from a three-column grid, or types an
 * amount, and sees the bonus for that amount. Tapping recharge submits the amount to the server
 * and starts the payment. Both rule lists are filled asynchronously by loadRechargeRules. The grid
 * and the text watcher read them, so the bonus shows nothing until the response arrives. Payment
 * completion comes back as an OrderEvent whose content matches the tag passed to startWxPay. That
 * event either returns RESULT_OK to the caller or opens the result screen.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.RechargeAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.entity.RechargeData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.WxRelevantUtils;
import com.mivorix.mechanism.view.SectionDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionRechargeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rechagre_recycler)
    RecyclerView mRechagreRecycler;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.giving_money)
    TextView mGivingMoney;
    @BindView(R.id.img_wx)
    ImageView mImgWx;
    @BindView(R.id.linear)
    LinearLayout mLinear;

    /**
     * Fixed-reward rules, those whose ratio_state is not 1. This is the same list instance the
     * adapter was built with, so adding to it and calling notifyDataSetChanged refreshes the grid.
     */
    private List<RechargeData> rechargeRules;
    /**
     * Percentage rules, those whose ratio_state is 1. They are never shown in the grid and are
     * consulted only for amounts at or above the last fixed rule's max_coin.
     */
    private List<RechargeData> ratioRules;
    private RechargeAdapter adapter;
    /**
     * When non-empty, sends the order to the store endpoint with store_id; when null or empty,
     * uses the teacher endpoint.
     */
    private String agencyId;
    /**
     * Set when the caller passed source "payRecharge". On payment success the screen then returns
     * RESULT_OK instead of opening the result screen.
     */
    private boolean fromPayRecharge;

    @Override
    protected int layoutResID() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        mTitle.setText("充值");

        // The span covers the whole hint and fixes it at 14dp (the true flag means dip),
        // independent of the field's own text size.
        SpannableString ss = new SpannableString("请输入充值金额");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEdtMoney.setHint(ss);

        // Three columns, the same count given to SectionDecoration along with 10dp converted to
        // pixels.
        mRechagreRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRechagreRecycler.addItemDecoration(new SectionDecoration(3, SizeUtils.dp2px(10), false));
        rechargeRules = new ArrayList<>();
        ratioRules = new ArrayList<>();
        adapter = new RechargeAdapter(rechargeRules);
        mRechagreRecycler.setAdapter(adapter);
        // Both requests are asynchronous, so the grid, hint description and preset amount appear
        // only when their responses arrive.
        loadRechargeDesc();
        loadRechargeRules();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            agencyId = extras.getString("agencyId");
            String source = extras.getString("source");
            if (!TextUtils.isEmpty(source)) {
                if (source.equals("payRecharge")) {
                    fromPayRecharge = true;
                }
            }
        }
    }

    /**
     * Runs on the main thread, so it may touch views and finish directly. Only events whose
     * content is "agencyRecharge", the tag used in submitRecharge, are acted on; any other content
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccess(OrderEvent event) {
        if (event.getContent().equals("agencyRecharge")) {
            // Opened for a pay flow: report success back to the caller through the activity
            // result. Otherwise open the result screen with result true and source "recharge",
            // which that screen treats as a recharge outcome.
            if (fromPayRecharge) {
                setResult(RESULT_OK);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                bundle.putString("source", "recharge");
                launcher(this, InstitutionRechargeResultActivity.class, bundle);
            }
            finish();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one rule selected: the tapped position becomes true and every
                // other rule false.
                for (int i = 0; i < rechargeRules.size(); i++) {
                    if (i == position) {
                        rechargeRules.get(i).setSelect(true);
                    } else {
                        rechargeRules.get(i).setSelect(false);
                    }
                }
                InstitutionRechargeActivity.this.adapter.notifyDataSetChanged();
                // Setting the text fires afterTextChanged, which recomputes a bonus. The call that
                // follows then overwrites the label with the tapped rule's own reward, so the
                // rule's reward is what stays shown.
                mEdtMoney.setText(rechargeRules.get(position).getMin_coin());
                showGivingMoney(rechargeRules.get(position).getReward());
            }
        });

        mEdtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input returns without touching the bonus label, so the last value stays
                // until the clear button empties it.
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    double value;
                    try {
                        value = Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        // Non-numeric input, such as a lone "." or "-", leaves the bonus label
                        // unchanged.
                        return;
                    }
                    // Before the rules arrive there is nothing to match against.
                    if (rechargeRules.isEmpty()) {
                        return;
                    }
                    // The last fixed rule's max_coin is the boundary, so this relies on the server
                    // listing fixed rules in ascending order. An amount equal to it goes to the
                    // percentage branch.
                    double maxValue = Double.parseDouble(rechargeRules.get(rechargeRules.size() - 1).getMax_coin());
                    double giving = 0.0;
                    // 大于最大充值比例,多少钱就送百分之几
                    if (value >= maxValue) {
                        // Percentage bonus: with a ratio rule of 1000 to 5000 at ratio 5, an input
                        // of 1500 gives 1500 * 5 / 100 = 75. If ranges overlap, the last matching
                        // rule wins; if none matches, giving stays 0.
                        for (int i = 0; i < ratioRules.size(); i++) {
                            RechargeData rechargeData = ratioRules.get(i);
                            double minValue = Double.parseDouble(rechargeData.getMin_coin());
                            double maxsValue = Double.parseDouble(rechargeData.getMax_coin());
                            if (minValue <= value && value <= maxsValue) {
                                giving = value * Double.parseDouble(rechargeData.getRatio()) / 100;
                            }
                        }
                    } else {
                        // Fixed bonus: with a rule of 100 to 500 and reward 20, any input from 100
                        // to 500 gives 20. Bounds are inclusive at both ends, and a later match
                        // overrides an earlier one.
                        for (int i = 0; i < rechargeRules.size(); i++) {
                            RechargeData rechargeData = rechargeRules.get(i);
                            double minValue = Double.parseDouble(rechargeData.getMin_coin());
                            double maxValue1 = Double.parseDouble(rechargeData.getMax_coin());
                            if (minValue <= value && value <= maxValue1) {
                                giving = Double.parseDouble(rechargeData.getReward());
                            }
                        }
                    }
                    // A bonus of 0, including no matching rule, clears the label rather than
                    // showing 0.00.
                    if (giving > 0) {
                        showGivingMoney(giving + "");
                    } else {
                        mGivingMoney.setText("");
                    }
                }
            }
        });
    }

    /**
     * Parses the string and formats it to two decimals after a fixed label prefix. For example
     * "20" and "75.0" become 20.00 and 75.00.
     */
    private void showGivingMoney(String giving) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double money = Double.parseDouble(giving);
        mGivingMoney.setText("赠送金额¥：" + decimalFormat.format(money));
    }

    @OnClick({R.id.img_back, R.id.img_clear, R.id.recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear:
                // Clear deselects every preset, then empties both the amount field and the bonus
                // label.
                for (int i = 0; i < rechargeRules.size(); i++) {
                    rechargeRules.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();
                mEdtMoney.setText("");
                mGivingMoney.setText("");
                break;
            case R.id.recharge:
                // The amount must be non-empty, parse as a double and be greater than 0. Only then
                // is it sent, as the original string, for example "100" rather than "100.0".
                String money = mEdtMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort(this, "请输入充值金额");
                } else {
                    double amount;
                    try {
                        amount = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(this, "请输入充值金额");
                        break;
                    }
                    if (amount <= 0) {
                        ToastUtils.showShort(this, "充值金额必须大于0");
                    } else {
                        if (!TextUtils.isEmpty(money)) {
                            submitRecharge(money);
                        }
                    }
                }
                break;
        }
    }

    private void submitRecharge(String money) {
        Map<String, String> params = new HashMap<>();
        params.put("coin", money);
        String url;
        // The coin parameter is always sent; store_id is added only for the store endpoint.
        if (!TextUtils.isEmpty(agencyId)) {
            params.put("store_id", agencyId);
            url = "https://store.example/api/v2/recharge/order";
        } else {
            url = "https://store.example/api/v2/teacher/recharge";
        }
        // The response is expected to be a JSON object holding the payment fields. A missing field
        // throws JSONException, which is only printed, so no payment starts and the user sees
        // nothing further.
        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String sign = jsonObject.getString("sign");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String nonceStr = jsonObject.getString("noncestr");
                        String timestamp = jsonObject.getString("timestamp");

                        // The "agencyRecharge" tag is what rechargeSuccess later matches to react
                        // to this payment.
                        WxRelevantUtils.getInstance().startWxPay(InstitutionRechargeActivity.this,
                                partnerId, prepayId, nonceStr, timestamp, sign, "agencyRecharge");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the value stored under key "recharge_desc". Each element of the returned array adds
     * one TextView holding its value_comment to mLinear, in 12sp grey (0xff999999).
     */
    private void loadRechargeDesc() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "recharge_desc");
        HttpRequest.getInstance().post("https://store.example/api/v1/getvalue", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    // A response that is not a JSON array, or an element lacking value_comment, is
                    // only printed. Lines added before the failure remain.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String desc = jsonObject.getString("value_comment");
                        TextView textView = new TextView(InstitutionRechargeActivity.this);
                        textView.setTextSize(12);
                        textView.setTextColor(0xff999999);
                        textView.setText(desc);
                        mLinear.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the returned rules by ratio_state into the two lists, then preselects the first fixed
     * rule. It fills the amount field with that rule's min_coin and shows its reward as the bonus.
     */
    private void loadRechargeRules() {
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.getInstance().get("https://store.example/api/v2/recharge_rule/show", params, new JsonCallback<List<RechargeData>>(this, false) {
            @Override
            public void onResponse(List<RechargeData> response, int id) {
                super.onResponse(response, id);
                // A null or empty response leaves both lists empty, so the grid stays blank and no
                // bonus is ever computed.
                if (response != null) {
                    if (response.size() > 0) {
                        for (int i = 0; i < response.size(); i++) {
                            if (response.get(i).getRatio_state() == 1) {
                                ratioRules.add(response.get(i));
                            } else {
                                rechargeRules.add(response.get(i));
                            }
                        }
                        // Selection and amount are set after the split so that index 0 refers to
                        // the first fixed rule, not the first rule in the response.
                        rechargeRules.get(0).setSelect(true);
                        adapter.notifyDataSetChanged();
                        mEdtMoney.setText(rechargeRules.get(0).getMin_coin());
                        showGivingMoney(rechargeRules.get(0).getReward());
                    }
                }
            }
        });
    }
}
