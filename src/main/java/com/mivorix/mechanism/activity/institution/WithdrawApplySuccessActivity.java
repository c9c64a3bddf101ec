/*
 * Shows the confirmation that a withdrawal request was submitted. It fills a shared success layout
 * with withdrawal labels, with destination text built from the type and code extras, and with the
 * amount from coin. When shown, it posts the plain string "refresh" on the default EventBus, so
 * subscribers to String events can reload. Both the back and close buttons just finish the
 * activity.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class WithdrawApplySuccessActivity extends BaseActivity {

    @BindView(R.id.txt_back)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.operation)
    TextView mOperation;
    @BindView(R.id.recharge_or_wd)
    TextView mRechargeOrWd;
    @BindView(R.id.source)
    TextView mSource;
    @BindView(R.id.money_source)
    TextView mMoneySource;
    @BindView(R.id.bank_code)
    TextView mBankCode;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        // getExtras() is used without a check, so the starting intent must carry a Bundle with
        // coin, type and code.
        Bundle extras = getIntent().getExtras();
        String coin = extras.getString("coin");
        String type = extras.getString("type");
        String code = extras.getString("code");
        mTitle.setText("提现");
        mOperation.setText("提现申请已提交");
        mRechargeOrWd.setText("提现金额");
        mSource.setText("提现至");
        // Type and code are joined with a single space into one line of the destination text.
        mMoneySource.setText(type + " " + code);
        mTotalMoney.setText("¥" + coin);
        EventBus.getDefault().post("refresh");
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_success;
    }

    /**
     * The two ids share one branch through case fall-through, so both close the screen.
     */
    @OnClick({R.id.txt_back, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
            case R.id.close:
                finish();
                break;
        }
    }
}
