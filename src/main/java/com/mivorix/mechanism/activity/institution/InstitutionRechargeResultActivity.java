/*
 * Shows the outcome of either a recharge or a course-scheduling payment, chosen by the "source"
 * extra. The "pay" source shows the scheduling texts and always the success image. Any other
 * source shows a recharge result whose image and text follow the boolean "result" extra. The
 * continue and look buttons lead to different screens depending on that same source.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class InstitutionRechargeResultActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img_result)
    ImageView mImgResult;
    @BindView(R.id.txt_result)
    TextView mTxtResult;
    @BindView(R.id.continues)
    TextView mContinue;
    @BindView(R.id.look)
    TextView mLook;

    /**
     * Read once in initView and checked again on each continue click. It must be non-null, since
     * both places call equals on it.
     */
    private String source;
    private boolean fromPay;

    @Override
    protected int layoutResID() {
        return R.layout.activity_recharge_result;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getBoolean yields false when the key is absent, so a missing extra shows the
        // failure state.
        Boolean result = extras.getBoolean("result");
        source = extras.getString("source");

        // The recharge screen sends source "recharge", which falls into the else branch.
        if (source.equals("pay")) {
            fromPay = true;
            mTitle.setText("排课结果");
            mImgResult.setImageResource(R.drawable.success);
            mTxtResult.setText("排课完成啦～");
            mContinue.setText("继续安排课程");
            mLook.setText("查看课程表");
        } else {
            mTitle.setText("充值结果");
            if (result) {
                mImgResult.setImageResource(R.drawable.success);
                mTxtResult.setText("充值成功");
            } else {
                mImgResult.setImageResource(R.drawable.fail);
                mTxtResult.setText("充值失败");
            }
            mContinue.setText("继续充值");
            mLook.setText("查看钱包");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.img_back, R.id.continues, R.id.look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.continues:
                if (source.equals("pay")) {
                    // Disabling the button stops repeat taps during the 500 ms delay from posting
                    // "arrangeSuccess" again.
                    mContinue.setEnabled(false);
                    // Posts a plain String event on the default EventBus before the next screen
                    // opens. Any subscriber taking String receives it.
                    EventBus.getDefault().post("arrangeSuccess");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launcher(InstitutionRechargeResultActivity.this, CourseArrangementActivity.class);
                            finish();
                        }
                    }, 500);
                } else {
                    // Continuing a recharge restarts the recharge screen without extras, so it
                    // uses the teacher endpoint and the result screen afterwards.
                    launcher(this, InstitutionRechargeActivity.class);
                    finish();
                }
                break;
            case R.id.look:
                Bundle bundle = new Bundle();
                // Only the scheduling flow opens the main screen, with schedule true. A recharge
                // result simply closes.
                if (fromPay) {
                    bundle.putBoolean("schedule", true);
                    launcher(this, InstitutionMainActivity.class, bundle);
                }
                finish();
                break;
        }
    }

}
