/*
 * Shows total, cash and reward balances for one of two wallets: an agency's, when the screen is
 * launched with extras, or otherwise the one served by the teacher wallet endpoint with no
 * parameters. initView picks the mode and the store id once. onResume reloads the balances every
 * time the screen returns to the foreground. The click handler opens InstitutionRechargeActivity,
 * InstitutionBillActivity and InstitutionTradeNoteActivity, and passes the store id on only in
 * agency mode.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.view.NumberRunningTextView;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionWalletActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Set once in initView and read by loadWallet and every click branch; any non-null extras
     * bundle counts as agency mode.
     */
    private boolean hasAgency;
    /**
     * The agency id as text, so id 42 becomes "42"; it stays null outside agency mode.
     */
    private String storeId;
    private AgencyAuthInfo agencyAuthInfo;
    @BindView(R.id.total_blance)
    NumberRunningTextView mTotalBlance;
    @BindView(R.id.cash_balance)
    NumberRunningTextView mCashBalance;
    @BindView(R.id.giving_balance)
    NumberRunningTextView mGivingBalance;

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_wallet;
    }

    @Override
    public void initView() {
        mTitle.setText(R.string.institution_wallet);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hasAgency = true;
            // Agency mode expects the bundle to hold a serializable "agency" entry.
            agencyAuthInfo = (AgencyAuthInfo) extras.getSerializable("agency");
            storeId = "" + agencyAuthInfo.getId();
        } else {
            hasAgency = false;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView refreshes the figures each time the user comes
        // back from a child screen.
        loadWallet();
    }

    private void loadWallet() {
        HashMap<String, String> map = new HashMap<>();
        String url;
        // Agency mode sends store_id to the wallet show endpoint; the other mode sends no
        // parameters.
        if (hasAgency) {
            map.put("store_id", storeId);
            url = "https://store.example/api/v2/wallet/show";
        } else {
            url = "https://store.example/api/v2/teacher/wallet";
        }
        HttpRequest.getInstance().get(url, map, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject object = new JSONObject(response);
                    if (hasAgency) {
                        String cashCoin = object.getString("cash_coin");
                        mCashBalance.setContent("¥" + cashCoin);
                        String rewardCoin = object.getString("reward_coin");
                        mGivingBalance.setContent("¥" + rewardCoin);
                        // The agency total is summed here from the two parsed strings and rounded
                        // to two places: "12.5" and "3.25" give 15.75, shown as "¥15.75", and 0.1
                        // plus 0.2 shows as "¥0.30".
                        Double cash = Double.parseDouble(cashCoin);
                        Double givingCash = Double.parseDouble(rewardCoin);
                        DecimalFormat df = new DecimalFormat("0.00");
                        String total = df.format(cash + givingCash);
                        mTotalBlance.setContent("¥" + total);
                    } else {
                        // In this mode the server supplies the total itself, and the cash figure
                        // comes from the coin key.
                        String total = object.getString("total_coin");
                        String balance = object.getString("coin");
                        String giving = object.getString("reward_coin");
                        mCashBalance.setContent("¥" + balance);
                        mGivingBalance.setContent("¥" + giving);
                        mTotalBlance.setContent("¥" + total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.back, R.id.iv_withdraw_wallet, R.id.iv_bill_wallet, R.id.iv_trade_wallet})
    public void onViewClicked(View view) {
        // A fresh bundle is made for each click; outside agency mode it stays empty, so child
        // screens get no agencyId.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_withdraw_wallet:
                if (hasAgency) {
                    bundle.putString("agencyId", storeId);
                }
                launcher(this, InstitutionRechargeActivity.class, bundle);
                break;
            case R.id.iv_bill_wallet:
                if (hasAgency) {
                    bundle.putString("agencyId", storeId);
                }
                launcher(this, InstitutionBillActivity.class, bundle);
                break;
            case R.id.iv_trade_wallet:
                if (hasAgency) {
                    bundle.putString("agencyId", storeId);
                }
                launcher(this, InstitutionTradeNoteActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
