/*
 * Bottom sheet for paying a given amount by either WeChat pay or balance. onCreate inflates the
 * layout; initView then binds the views and initWindow sizes the window and registers this dialog
 * as the click listener. onClick keeps the chosen type in mPayType and toggles the two selection
 * icons. The pay button reports the type to OnClickPayListener and then closes the dialog.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class PayDialog extends Dialog implements View.OnClickListener {

    private TextView mMoney;
    private TextView mBalance;
    private TextView mTips;
    private TextView mPay;
    private ImageView mImagWx;
    /**
     * Pay type code reported on pay: "WxPay" for WeChat, "YE" for balance. WeChat starts selected,
     * matching the icon selected in initView.
     */
    private String mPayType = "WxPay";
    private RelativeLayout mBalancePay, mWxPay;
    private ImageView mClose, mImgBalance;
    private Context mContext;
    private String mPayMoney;
    public OnClickPayListener mOnClickPayListener;
    private View mLine1;


    public PayDialog(Context context, String payMoney) {
        super(context);
        this.mContext = context;
        this.mPayMoney = payMoney;

    }

    /**
     * Runs after setContentView, because findViewById needs the inflated layout.
     */
    private void initView() {
        mMoney = findViewById(R.id.money);
        mBalance = findViewById(R.id.balance);
        mTips = findViewById(R.id.tips);
        mPay = findViewById(R.id.pay);
        mClose = findViewById(R.id.close);
        mImagWx = findViewById(R.id.img_wx);
        mLine1 = findViewById(R.id.line1);
        mImgBalance = findViewById(R.id.img_balance);
        mBalancePay = findViewById(R.id.balance_pay);
        mWxPay = findViewById(R.id.wx_pay);
        mImagWx.setSelected(true);
        mMoney.setText(mPayMoney);


    }

    /**
     * Must run after initView, since it registers listeners on the views found there.
     */
    private void initWindow() {
        Window window = getWindow();


        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);


        mBalancePay.setOnClickListener(this);
        mWxPay.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_pay:
                mPayType = "YE";
                mImagWx.setSelected(false);
                mImgBalance.setSelected(true);
                break;
            case R.id.wx_pay:
                mPayType = "WxPay";
                mImagWx.setSelected(true);
                mImgBalance.setSelected(false);
                break;
            // With no listener registered, the pay button does nothing and the dialog stays open.
            case R.id.pay:
                if (mOnClickPayListener != null) {
                    // The password argument is always an empty string here.
                    mOnClickPayListener.onPay(mPayType, "");
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        initView();
        initWindow();

    }

    public void hidePayPwdDialog() {
    }

    public void setOnClickPayListener(OnClickPayListener onClickPayListener) {
        mOnClickPayListener = onClickPayListener;
    }

    /**
     * Receives the chosen pay type when the pay button is tapped.
     */
    public interface OnClickPayListener {
        void onPay(String payType, String Password);
    }

}
