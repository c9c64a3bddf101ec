/*
 * Shows one schedule plan's details in one of two modes, picked by the "source" extra. With 1001,
 * it posts the "data" parameters to a pre-create endpoint, fills the screen from the returned plan
 * and shows a go-pay button. That button re-posts the same parameters to a conflict check and
 * opens PayActivity only when no conflicts come back. Otherwise it renders the serialized "plan"
 * extra, choosing the status text and visible sections by its state and pay type. planTimes backs
 * courseAdapter in both modes, and an EventBus string "arrangeSuccess" closes the screen.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstiPlanCourseAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstiSchedulePlan;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.dialog.CourseTimeCheckPopup;
import com.mivorix.mechanism.view.dialog.CourseTimeConflictDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 机构老师排课计划订单详情
 */
public class InstitutionSplanDetailsActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.pay_info)
    CardView mPayInfo;
    @BindView(R.id.pay)
    TextView mPay;
    @BindView(2131297796)
    TextView mStatus;
    @BindView(R.id.linear_pay)
    LinearLayout mLinearPay;
    @BindView(R.id.order_info)
    CardView mOrderInfo;
    @BindView(R.id.student_img)
    CircleImageView mStudentImg;
    @BindView(R.id.student_name)
    TextView mStudentName;
    @BindView(2131296731)
    TextView mCourseType;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.single_price)
    TextView mSinglePrice;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.total_weeks)
    TextView mTotalWeeks;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.teacher_img)
    CircleImageView mTeacherImg;
    @BindView(R.id.linear_pay_time)
    LinearLayout mLinearPayTime;
    @BindView(R.id.go_pay)
    TextView mGoPay;
    @BindView(R.id.pay_money)
    TextView mPayMoney;
    @BindView(R.id.pay_time)
    TextView mPayTime;
    @BindView(R.id.linear_pay_type)
    LinearLayout mLinearPayType;
    @BindView(2131297256)
    LinearLayout mLinearAward;
    @BindView(R.id.linear_cash)
    LinearLayout mLinearCash;
    @BindView(R.id.order_code)
    TextView mOrderCode;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.order_money)
    TextView mOrderMoney;
    @BindView(R.id.reward_pay)
    TextView mRewardPay;
    @BindView(R.id.cash_pay)
    TextView mCashPay;
    @BindView(R.id.pay_type)
    TextView mPayType;
    @BindView(2131297269)
    LinearLayout mLinerPayMoney;
    @BindView(2131297506)
    LinearLayout mLinerPayStatus;
    /**
     * Backs courseAdapter by reference; both modes append to it and then notify the adapter.
     */
    private List<InstiSchedulePlan.PlanTimeBean> planTimes;
    private InstiPlanCourseAdapter courseAdapter;
    /**
     * Set only in source 1001 mode; checkConflict posts it and PayActivity receives it.
     */
    private HashMap<String, String> params;
    /**
     * Read from the extras in both modes; the pay button reads it, so it must be present whenever
     * that button can be clicked.
     */
    private InstiSchedulePlan plan;
    /**
     * Set only from the pre-create response and forwarded to PayActivity after a clean conflict
     * check.
     */
    private String coin;

    @Override
    protected int layoutResID() {
        return 2131492943;
    }

    @Override
    public void initView() {
        mTitle.setText("排课详情");
        planTimes = new ArrayList<>();
        // With no extras, nothing below runs and the screen keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new InstiPlanCourseAdapter(planTimes);
        mRecyclerView.setAdapter(courseAdapter);
        if (bundle != null) {
            // In 1001 mode this extra may be absent. Because getInt yields 0 for a missing
            // "source", any bundle without that key is treated as an existing plan.
            plan = (InstiSchedulePlan) bundle.getSerializable("plan");
            //来源为1001时，根据传入的排课参数预创建并展示
            if (bundle.getInt("source") == 1001) {
                // Pre-create mode hides the payment-status row and shows go-pay instead.
                mLinerPayStatus.setVisibility(View.GONE);
                mGoPay.setVisibility(View.VISIBLE);
                // Unchecked cast, so the "data" extra must be a HashMap<String, String>.
                params = (HashMap<String, String>) bundle.getSerializable("data");
                loadBeforePlan(params);
            } else {
                // plan and its state must be non-null. A state other than "0", "1" or "2" leaves
                // section visibility as the layout sets it.
                String state = plan.getState();
                if (state.equals("0")) {
                    mStatus.setText("已关闭");
                    mLinerPayMoney.setVisibility(View.VISIBLE);
                    mLinearPayType.setVisibility(View.GONE);
                } else if (state.equals("1")) {
                    mStatus.setText("待支付");
                    mLinearPayType.setVisibility(View.GONE);
                    mPayInfo.setVisibility(View.VISIBLE);
                    mLinearPay.setVisibility(View.VISIBLE);
                } else if (state.equals("2")) {
                    mStatus.setText("已支付");
                    mPayInfo.setVisibility(View.VISIBLE);
                    mLinearPayTime.setVisibility(View.VISIBLE);
                    mLinearPayType.setVisibility(View.VISIBLE);
                    mLinearAward.setVisibility(View.VISIBLE);
                    mLinearCash.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, plan.getStudent().getImage(), mStudentImg);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, plan.getTeacher().getImage(), mTeacherImg);

                mStudentName.setText(plan.getStudent().getUsername());
                mTeacherName.setText(plan.getTeacher().getUsername());
                mCourseType.setText(plan.getC_name() + "课程安排");
                String startTime = plan.getStart_date();
                String endTime = plan.getEnd_date();
                // Keeps the text before the first space of each date-time, dropping the time part.
                // A value with no space makes indexOf return -1 and substring throw.
                int start = startTime.indexOf(" ");
                int end = endTime.indexOf(" ");
                String starttime = startTime.substring(0, start);
                String endtime = endTime.substring(0, end);
                mStartTime.setText(starttime + "到" + endtime);
                mTotalWeeks.setText(plan.getCourse_num() + "节课");
                planTimes.addAll(plan.getPlan_time());

                mTotalMoney.setText("¥" + plan.getCoin());
                mPayMoney.setText("¥" + plan.getCoin());
                mOrderMoney.setText("¥" + plan.getCoin());
                mTotalTime.setText(plan.getTotal_minute() + "分钟");
                // Multiplies the unit price by 100 through BigDecimal to match the per-100-minute
                // label; for example "0.5" becomes 50.0 and is shown as 50.0 per 100 minutes.
                // parseDouble throws on a null or non-numeric price.
                double money = Double.parseDouble(plan.getUnit_price());
                Double price = BigDecimal.valueOf(money).movePointRight(2).doubleValue();
                mSinglePrice.setText(price + "元/100分钟");

                mOrderCode.setText(plan.getPlan_no());
                if (!StringUtils.isEmpty(plan.getCreated_at())) {
                    // Cuts at the last colon to drop the seconds, so "10:30:15" becomes "10:30".
                    // The empty check guards only against blank values, and a value with no colon
                    // would make substring throw.
                    int endIndex = plan.getCreated_at().lastIndexOf(":");
                    mOrderTime.setText(plan.getCreated_at().substring(0, endIndex));
                }

                if (!StringUtils.isEmpty(plan.getPay_time())) {
                    int endIndex = plan.getPay_time().lastIndexOf(":");
                    mPayTime.setText(plan.getPay_time().substring(0, endIndex));
                }

                // Shows the reward-coin and cash parts of the payment.
                mRewardPay.setText("¥" + plan.getPay_reward_coin());
                mCashPay.setText("¥" + plan.getPay_cash_coin());
                String pay_type = plan.getPay_type();

                // WxPay and AliPay hide the reward and cash rows, YE (balance) keeps them, and an
                // empty pay type is shown as WeChat pay. Any other value leaves the label and the
                // rows untouched.
                if (!TextUtils.isEmpty(pay_type)) {
                    if (pay_type.equals("WxPay")) {
                        mPayType.setText("微信支付");
                        mLinearAward.setVisibility(View.GONE);
                        mLinearCash.setVisibility(View.GONE);
                    } else if (pay_type.equals("YE")) {
                        mPayType.setText("余额支付");
                    } else if (pay_type.equals("AliPay")) {
                        mPayType.setText("支付宝支付");
                        mLinearAward.setVisibility(View.GONE);
                        mLinearCash.setVisibility(View.GONE);
                    }
                } else {
                    mPayType.setText("微信支付");
                    mLinearAward.setVisibility(View.GONE);
                    mLinearCash.setVisibility(View.GONE);
                }
            }
            // In 1001 mode planTimes is still empty here; its rows arrive in the loadBeforePlan
            // callback, which notifies again.
            courseAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 收到排课成功事件后关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccess(String status) {
        // Runs on the main thread; string events other than "arrangeSuccess" are ignored.
        if (status.equals("arrangeSuccess")) {
            finish();
        }
    }

    /**
     * 用于新增的排课预创建
     * 提交排课参数并展示返回的排课计划
     */
    private void loadBeforePlan(HashMap<String, String> dataPlan) {
        // The response is parsed into an InstiSchedulePlan. Unlike the existing-plan branch, the
        // dates are shown whole and no order fields are filled.
        HttpRequest.getInstance().post("https://store.example/api/v2/beforeplan", dataPlan, new JsonCallback<InstiSchedulePlan>(this, true) {
            @Override
            public void onResponse(InstiSchedulePlan response, int id) {
                super.onResponse(response, id);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(InstitutionSplanDetailsActivity.this, response.getStudent().getImage(), mStudentImg);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(InstitutionSplanDetailsActivity.this, response.getTeacher().getImage(), mTeacherImg);

                mStudentName.setText(response.getStudent().getUsername());
                mTeacherName.setText(response.getTeacher().getUsername());
                mCourseType.setText(response.getC_name() + "课程安排");
                mStartTime.setText(response.getStart_date() + "开始");
                mStartTime.setText(response.getStart_date() + "到" + response.getEnd_date());
                mTotalWeeks.setText(response.getCourse_num() + "节课");
                // Appends to planTimes; initView calls this once while the list is empty, so rows
                // are not duplicated.
                planTimes.addAll(response.getPlan_time());
                mTotalMoney.setText("¥" + response.getCoin());
                // Kept for checkConflict, which passes it on to PayActivity.
                coin = response.getCoin();
                mPayMoney.setText("¥" + response.getCoin());
                mTotalTime.setText(response.getTotal_minute() + "分钟");
                double money = Double.parseDouble(response.getUnit_price());
                Double price = BigDecimal.valueOf(money).movePointRight(2).doubleValue();
                mSinglePrice.setText(price + "元/100分钟");
                // No order exists yet, so the payment card is shown and the order-info card
                // hidden.
                mPayInfo.setVisibility(View.VISIBLE);
                mOrderInfo.setVisibility(View.GONE);
                courseAdapter.notifyDataSetChanged();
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


    @OnClick({R.id.pay, 2131298095, R.id.go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                Bundle bundle = new Bundle();
                // Pays for an existing plan, identified by number and id with pay set to true,
                // unlike the pay-false bundle built after a conflict check.
                bundle.putString("planNo", plan.getPlan_no());
                bundle.putString("planId", plan.getId() + "");
                bundle.putString("coin", plan.getCoin());
                bundle.putBoolean("pay", true);
                launcher(this, PayActivity.class, bundle);
                break;
            // Same numeric back id as in the annotation above; the two must stay in sync.
            case 2131298095:
                finish();
                break;
            case R.id.go_pay:
                // The popup serves as a busy indicator for the check; checkConflict shows and
                // hides it.
                CourseTimeCheckPopup popup = new CourseTimeCheckPopup(this);
                checkConflict(popup);
                break;
        }
    }

    /**
     * 校验排课冲突
     */
    private void checkConflict(CourseTimeCheckPopup popup) {
        // Posts the same params used for pre-creation. onBefore shows the popup anchored to mGoPay
        // and onAfter dismisses it, so it stays up for the life of the request.
        HttpRequest.getInstance().post("https://store.example/api/v2/membercourse/check", params, new JsonCallback<String>(this, false) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                popup.show(mGoPay);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Only an exact "[]" response means no conflicts, and only then is PayActivity
                // opened, with pay false, the stored coin and the raw params.
                if (response.equals("[]")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("pay", false);
                    bundle.putString("coin", coin);
                    bundle.putSerializable("data", params);
                    launcher(InstitutionSplanDetailsActivity.this, PayActivity.class, bundle);
                } else {
                    // Any other body must be a JSON object with "student" and "teacher" string
                    // arrays, which Gson turns into lists for the conflict dialog. A missing key
                    // or a non-object body throws JSONException, which is printed, and no dialog
                    // appears.
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        JSONArray studentArr = object.getJSONArray("student");
                        JSONArray teacherArr = object.getJSONArray("teacher");
                        List<String> studentStrList = new Gson().fromJson(studentArr.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        List<String> teacherStrList = new Gson().fromJson(teacherArr.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        CourseTimeConflictDialog timeConflictDialog = new CourseTimeConflictDialog(InstitutionSplanDetailsActivity.this, studentStrList, teacherStrList);
                        timeConflictDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                popup.dismiss();
            }
        });
    }


}
