/*
 * Pays for a course plan either from the wallet balance or through the Wx payment helper, creating
 * the plan on the server first when needed. initView reads the agency id from saved preferences
 * and, from the intent, either an existing plan (planNo, planId) or the raw course data for a new
 * one, then loads the wallet balance. Pressing pay for a new plan first checks course times, then
 * addPlan stores planNo and planId and calls payPlan; later presses reuse those ids and skip the
 * check. The back key, the back button and a rightward fling all lead to showAbandonDialog.
 * Success arrives either directly from planpay or as an OrderEvent on the main thread.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.WxRelevantUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.CourseTimeCheckPopup;
import com.mivorix.mechanism.view.dialog.CourseTimeConflictDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.pay_money)
    TextView mPayMoney;
    @BindView(R.id.img_wx)
    ImageView mImgWx;
    @BindView(R.id.txt_balance)
    TextView mTxtBalance;
    @BindView(R.id.click_pay)
    TextView mClickPay;
    @BindView(R.id.balance_tip)
    TextView mBalanceTip;
    @BindView(R.id.img_balance)
    ImageView mImgBalance;
    @BindView(R.id.recharge)
    TextView mRecharge;
    /**
     * True when the caller passes an existing plan to pay; false when the plan must first be
     * created from courseData.
     */
    private boolean isPlanPay;
    private HashMap<String, String> courseData;
    /**
     * Price as the raw string from the coin extra; shown as is and parsed as a double in
     * showBalance.
     */
    private String amount;

    /**
     * Set from the intent for an existing plan or by addPlan after creation; once both are filled,
     * pay presses skip the time check.
     */
    private String planNo;
    private String planId;

    private String agencyId;
    /**
     * Pay type sent to planpay, either WxPay or YE; initView sets WxPay as the default.
     */
    private String payType;

    private GestureDetector gestureDetector;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        mTitle.setText("课程支付");
        gestureDetector = new GestureDetector(this, this);
        String agencyInfo = SPUtils.getInstance().getString("agencyInfo");
        Gson gson = new Gson();
        // Requires an agencyInfo JSON string stored in SPUtils; its id becomes the store id for
        // the wallet and recharge requests.
        AgencyAuthInfo agencyAuthInfo = gson.fromJson(agencyInfo, AgencyAuthInfo.class);
        agencyId = agencyAuthInfo.getId() + "";
        Bundle extras = getIntent().getExtras();
        isPlanPay = extras.getBoolean("pay");
        if (isPlanPay) {//支付已有的课程计划
            planNo = extras.getString("planNo");
            planId = extras.getString("planId");
            amount = extras.getString("coin");
        } else {//支付前先新建课程计划
            amount = extras.getString("coin");
            courseData = (HashMap<String, String>) extras.getSerializable("data");
        }
        mPayMoney.setText(amount);
        loadWalletBalance();
        payType = "WxPay";
        mImgWx.setSelected(true);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the recharge launch in onViewClicked, so a finished recharge
        // refreshes the shown balance.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            loadWalletBalance();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity dispatches the event first, then the gesture detector sees the same event,
        // and the detector's result is what gets returned.
        super.dispatchTouchEvent(ev);
        //让手势监测器监听activity的触屏事件
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //e1代表是开始的触屏位置，e2是滑动后的触屏位置

        float beginX = e1.getX();
        float beginY = e1.getY();

        float endX = e2.getX();
        float endY = e2.getY();

        float xDistance = endX - beginX;
        float yDistance = endY - beginY;

        // A fling counts only when it is mostly horizontal, longer than 100 pixels and moving
        // right; e.g. x going from 50 to 200 with 20 pixels of vertical drift opens the abandon
        // dialog, while the same move leftward does nothing.
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            if (Math.abs(xDistance) > 100) {
                if (xDistance > 0) {
                    showAbandonDialog();
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the screen closes only through the dialog's cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.txt_back, R.id.wx_pay, R.id.recharge, R.id.balance_pay, R.id.click_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                showAbandonDialog();
                break;
            case R.id.wx_pay:
                payType = "WxPay";
                mImgWx.setSelected(true);
                mImgBalance.setSelected(false);
                break;
            case R.id.recharge:
                Bundle bundle = new Bundle();
                bundle.putString("source", "payRecharge");
                bundle.putString("agencyId", agencyId);
                launcherResult(1001, this, InstitutionRechargeActivity.class, bundle);
                break;
            case R.id.balance_pay:
                payType = "YE";
                mImgWx.setSelected(false);
                mImgBalance.setSelected(true);
                break;
            // An existing plan pays at once; a new plan pays at once only after addPlan has filled
            // planNo and planId, otherwise the course-time check runs first.
            case R.id.click_pay:
                if (isPlanPay) {
                    payPlan();
                } else {
                    if (TextUtils.isEmpty(planNo) || TextUtils.isEmpty(planId)) {
                        CourseTimeCheckPopup popup = new CourseTimeCheckPopup(PayActivity.this);
                        checkCourseTime(popup);
                    } else {
                        payPlan();
                    }
                }
                break;
        }
    }

    /**
     * Only an OrderEvent whose content is agencyPay, the tag payPlan passes to startWxPay, opens
     * the result screen and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccess(OrderEvent orderEvent) {
        if (orderEvent.getContent().equals("agencyPay")) {
            //跳转到支付结果
            Bundle data = new Bundle();
            data.putString("source", "pay");
            launcher(this, InstitutionRechargeResultActivity.class, data);
            finish();
        }
    }

    /**
     * 支付课程计划
     */
    private void payPlan() {
        // The response body picks the route: exactly "[]" means the payment completed on the
        // server, and anything else is read as the signed fields for startWxPay.
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_no", planNo);
        params.put("plan_id", planId);
        params.put("pay_type", payType);
        HttpRequest.getInstance().post("https://service.example/api/v2/planpay", params, new JsonCallback<String>(PayActivity.this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response.equals("[]")) {
                    ToastUtils.showShort(PayActivity.this, "支付成功");
                    Bundle data = new Bundle();
                    data.putString("source", "pay");
                    launcher(PayActivity.this, InstitutionRechargeResultActivity.class, data);
                    // Unlike the OrderEvent route, this branch leaves this activity open beneath
                    // the result screen.
                    finishLoadingDialog();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String sign = jsonObject.getString("sign");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String nonceStr = jsonObject.getString("noncestr");
                        String timeStamp = jsonObject.getString("timestamp");
                        // agencyPay is the tag that rechargeSuccess later matches against the
                        // event content.
                        WxRelevantUtils.getInstance().startWxPay(PayActivity.this, partnerId, prepayId,
                                nonceStr, timeStamp, sign, "agencyPay");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The dialog's cancel button finishes the activity; its sure button calls payPlan again with
     * the current planNo, planId and payType.
     */
    private void showAbandonDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(mContext);
        dialog.setDialogTitle("确认放弃支付吗？");
        dialog.setContentVisibity("您的课程订单已生成，请尽快支付，逾期将自动取消");
        dialog.setCancel("确认放弃");
        dialog.setSure(" 继续支付");
        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSure() {
                payPlan();
            }
        });
        dialog.show();
    }

    /**
     * 获取钱包余额
     */
    private void loadWalletBalance() {
        // The balance is cash_coin plus reward_coin, each parsed as a double; e.g. "30.5" and "10"
        // give 40.5, passed to showBalance as the text "40.5".
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", agencyId);
        HttpRequest.getInstance().get("https://service.example/api/v2/wallet/show", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String cashCoin = jsonObject.getString("cash_coin");
                    String rewardCoin = jsonObject.getString("reward_coin");
                    Double cash = Double.parseDouble(cashCoin);
                    Double reward = Double.parseDouble(rewardCoin);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    showBalance(cash + reward + "", amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkCourseTime(CourseTimeCheckPopup popup) {
        // Sends courseData as is; the popup is shown anchored to the pay button in onBefore and
        // dismissed in onAfter, so it stays up for the whole request.
        HttpRequest.getInstance().post("https://service.example/api/v2/membercourse/check", courseData, new JsonCallback<String>(PayActivity.this, false) {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                popup.dismiss();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                popup.show(mClickPay);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A bare "[]" means no conflict and creation proceeds; otherwise the body holds
                // student and teacher string arrays, which are shown in the conflict dialog, and
                // no plan is created.
                if (response.equals("[]")) {//没有冲突
                    addPlan(courseData);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray studentArray = jsonObject.getJSONArray("student");
                        JSONArray teacherArray = jsonObject.getJSONArray("teacher");
                        Gson gson = new Gson();
                        List<String> students = gson.fromJson(studentArray.toString(),
                                new TypeToken<List<String>>() {
                                }.getType());
                        List<String> teachers = gson.fromJson(teacherArray.toString(),
                                new TypeToken<List<String>>() {
                                }.getType());
                        CourseTimeConflictDialog timeConflictDialog = new CourseTimeConflictDialog(PayActivity.this, students, teachers);
                        timeConflictDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新建课程计划
     *
     * @param map 请求体
     */
    private void addPlan(HashMap<String, String> map) {
        // On success stores the new plan_no and plan_id in the fields and pays right away, so a
        // later pay press skips both the check and the creation.
        HttpRequest.getInstance().post("https://service.example/api/v2/addplan", map, new JsonCallback<String>(PayActivity.this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    planNo = jsonObject.getString("plan_no");
                    planId = jsonObject.getString("plan_id");
                    payPlan();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Balance and amount are compared as doubles, and equal values count as enough; e.g. balance
     * 40.5 against amount 50 takes the second branch, showing smaller red text and the recharge
     * button and hiding the balance check icon.
     */
    private void showBalance(String balance, String iAmount) {
        Double bal = Double.parseDouble(balance);
        Double money = Double.parseDouble(iAmount);
        if (bal >= money) {
            mBalanceTip.setText("（余额：¥" + balance + "）");
            mBalanceTip.setTextColor(getColor(R.color.empty_bg));
            mBalanceTip.setTextSize(14);
            mBalanceTip.setVisibility(View.VISIBLE);
            mImgBalance.setVisibility(View.VISIBLE);
            mRecharge.setVisibility(View.GONE);
        } else {
            mBalanceTip.setText("余额：¥" + balance + "，余额不足");
            mBalanceTip.setTextColor(getColor(R.color.money_red));
            mBalanceTip.setTextSize(10);
            mBalanceTip.setVisibility(View.VISIBLE);
            mRecharge.setVisibility(View.VISIBLE);
            mImgBalance.setVisibility(View.GONE);
        }
    }
}
