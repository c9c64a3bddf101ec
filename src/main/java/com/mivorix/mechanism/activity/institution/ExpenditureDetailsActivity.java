/*
 * Shows the details of one coin transaction: initView reads an id and agencyId from the launching
 * Intent's extras and passes them to loadCoinDetail, which sends a GET request and fills the bound
 * views from the ExpenditureDetails response in its callback. Every response first sets the common
 * fields: title, amounts, times, order number, remark and balances. liqType then picks which extra
 * section is filled and shown: recharge payment info, a course schedule built by addCourseNotes, a
 * cancelled course, or a reduced view. The view fields are assigned by the
 * ExpenditureDetailsActivity_ViewBinding constructor and cleared by its unbind.
 */
package com.mivorix.mechanism.activity.institution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.ExpenditureDetails;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支出详情
 */
public class ExpenditureDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Filled on every successful response, before the liqType switch runs.
     */
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.tv_expenditure_money)
    TextView mExpenditureMoney;
    @BindView(R.id.tv_expenditure_type)
    TextView mExpenditureType;

    @BindView(R.id.tv_trade_status)
    TextView mTradeStatus;
    @BindView(R.id.tv_trade_time)
    TextView mTradeTime;
    @BindView(R.id.tv_order_id)
    TextView mOrderId;
    @BindView(R.id.tv_withdraw_money)
    TextView mWithdrawMoney;
    @BindView(R.id.tv_giving_balance)
    TextView mGivingBalance;
    @BindView(R.id.tv_pay_id)
    TextView mPayId;
    @BindView(R.id.tv_learning_type)
    TextView mLearningType;
    @BindView(R.id.tv_remarks)
    TextView mRemarks;

    /**
     * Section containers whose visibility the liqType switch changes; mCourseNote also receives
     * the rows appended by addCourseNotes.
     */
    @BindView(R.id.ll_course_note)
    LinearLayout mCourseNote;
    @BindView(R.id.rl_order_id)
    RelativeLayout mRelativeOrder;
    @BindView(R.id.rl_pay_id)
    RelativeLayout mRelativePayId;
    @BindView(R.id.rl_marks)
    RelativeLayout mRelativeMarks;
    /**
     * Recharge-only amounts, filled when liqType is 1; the two balances below are filled for every
     * type.
     */
    @BindView(R.id.tv_recharge_money)
    TextView mRechargeMoney;
    @BindView(R.id.tv_giving_money)
    TextView mGivingMoney;
    @BindView(R.id.tv_cash_after)
    TextView mCashAfter;//现金余额
    @BindView(R.id.tv_award_after)
    TextView mAwardAfter;//奖励金余额

    @BindView(R.id.tv_pay_type)
    TextView mPayType;
    @BindView(R.id.tv_order_code)
    TextView mOrderCode;
    @BindView(R.id.tv_order_time)
    TextView mOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView mPayTime;
    @BindView(R.id.ll_recharge_info)
    LinearLayout mRechargeInfo;

    /**
     * Course views: liqType 2 fills mStartTime with a day range and mWeeks with a lesson count,
     * while liqType 3 reuses mStartTime for the student line and fills mConis.
     */
    @BindView(R.id.rl_course_consume)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.tv_weeks)
    TextView mWeeks;
    @BindView(R.id.tv_conis)
    TextView mConis;


    /**
     * Sets the fixed page title, then starts the detail request only when the Intent carried
     * extras; with no extras, no request is made and the page keeps its layout defaults.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        mTitle.setText("交易详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String id = bundle.getString("id");
            String agencyId = bundle.getString("agencyId");
            loadCoinDetail(id,agencyId);
        }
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

    /**
     * Back arrow closes the page; the binding class routes it through a debounced click listener.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int layoutResID() {
        return R.layout.ac_expenditure_details;
    }

    /**
     * Builds the query with the transaction id and, only when agencyId is non-empty, the storeid,
     * then sends the GET. A null or empty agencyId shows a toast and sends nothing. Views change
     * only inside onResponse, so nothing on screen updates until a response arrives.
     */
    private void loadCoinDetail(String id, String agencyId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        if (!TextUtils.isEmpty(agencyId)) {
            params.put("storeid", agencyId);
            HttpRequest.getInstance().get("https://store.example/api/v1/getcoindetail", params, new JsonCallback<ExpenditureDetails>(this, false) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(ExpenditureDetails response, int id) {
                    super.onResponse(response, id);
                    mType.setText(response.getTitle());
                    // Two fixed decimals: a cash_coin of "12.5" parses to 12.5 and shows as
                    // ¥12.50, while the after-balances below are shown exactly as the server sent
                    // them.
                    DecimalFormat df = new DecimalFormat("0.00");
                    double cash_coin = Double.parseDouble(response.getCash_coin());
                    double reward_coin = Double.parseDouble(response.getReward_coin());
                    mExpenditureMoney.setText(response.getCoin());
                    mExpenditureType.setText(response.getTitle());
                    mTradeStatus.setText("交易成功");//交易状态
                    mTradeTime.setText(response.getUpdated_at());//交易时间
                    mOrderId.setText(response.getOrder_no());//订单号
                    mWithdrawMoney.setText("¥" + df.format(cash_coin));
                    mGivingBalance.setText("¥" + df.format(reward_coin));
                    mCashAfter.setText("¥" + response.getCash_coin_after());
                    mAwardAfter.setText("¥" + response.getReward_coin_after());
                    mRemarks.setText(response.getRemark());//备注
                    // liqType picks the extra section; values other than 1 to 4 match no case and
                    // leave the sections as the layout defines them.
                    switch (response.getLiqType()) {
                        case 1://充值
                            mLearningType.setText("支付信息");
                            mRechargeMoney.setText("¥" + response.getCash_coin());//充值金额
                            mGivingMoney.setText("¥" + response.getReward_coin());//赠送金额
                            String payType = response.getOther_info().getPayType();
                            // Known codes map to a display label, and a null or empty code falls
                            // back to the WeChat label. An unrecognised non-empty code leaves
                            // mPayType untouched.
                            if (!TextUtils.isEmpty(payType)) {
                                if (payType.equals("WxPay")) {
                                    mPayType.setText("微信支付");//支付类型
                                } else if (payType.equals("YE")) {
                                    mPayType.setText("余额支付");//支付类型
                                } else if (payType.equals("AliPay")) {
                                    mPayType.setText("支付宝支付");//支付类型
                                }
                            } else {
                                mPayType.setText("微信支付");//支付类型
                            }

                            mOrderCode.setText(response.getOrder_no());//订单编号
                            mOrderTime.setText(response.getUpdated_at());//订单时间
                            mPayTime.setText(response.getUpdated_at());//支付时间
                            mRechargeInfo.setVisibility(View.VISIBLE);
                            mCourseNote.setVisibility(View.VISIBLE);
                            break;
                        case 2://课程安排
                            mLearningType.setText("课程安排");
                            String start_date = response.getOther_info().getStart_date();
                            String end_date = response.getOther_info().getEnd_date();
                            // Keeps only the text before the first space of each datetime, so the
                            // range shows the day parts without times.
                            String substring = start_date.substring(0, start_date.indexOf(" "));
                            String end = end_date.substring(0, end_date.indexOf(" "));
                            mStartTime.setText(substring +" 到 "+ end);
                            mWeeks.setText(response.getOther_info().getCourse_num() + "节课");
                            mWeeks.setVisibility(View.VISIBLE);
                            mRelativeLayout.setVisibility(View.VISIBLE);//课程信息
                            addCourseNotes(response.getOther_info());
                            mCourseNote.setVisibility(View.VISIBLE);
                            break;
                        case 3://取消课程
                            mLearningType.setText("取消的课程");
                            ExpenditureDetails.OtherInfoBean.Student student = response.getOther_info().getStudent();
                            String temp = response.getOther_info().getCoursestarttime();
                            // Cuts everything from the last colon, so a start time ending in
                            // 09:30:00 shows as 09:30.
                            String coursestarttime = temp.substring(0, temp.lastIndexOf(":"));
                            String minute = response.getOther_info().getCourse_minute() + "分钟";
                            String time = student.getUsername() + "  " + coursestarttime + "  " + minute;
                            mStartTime.setText(time);
                            mConis.setText("¥" + response.getOther_info().getCoin());
                            mRelativeLayout.setVisibility(View.VISIBLE);
                            mCourseNote.setVisibility(View.VISIBLE);
                            break;
                        // Hides the order-number row and the course-note container; the rest keeps
                        // what the common fields set.
                        case 4:
                            mRelativeOrder.setVisibility(View.GONE);
                            mCourseNote.setVisibility(View.GONE);
                            break;
                    }
                }
            });
        } else {
            ToastUtils.showShort(this, "接口修改中");
        }
    }


    /**
     * Appends a small header TextView to mCourseNote, then one horizontal row per plan_time entry,
     * without removing children added earlier; when info is null, only the header is added. Each
     * row holds the weekday label from StringUtils.getWeekDay, the start-to-end time and the
     * lesson length in minutes.
     */
    private void addCourseNotes(ExpenditureDetails.OtherInfoBean info) {
        TextView textView = new TextView(this);
        textView.setText("课程信息");
        textView.setTextColor(0xFF333333);
        textView.setTextSize(11);
        textView.setPadding(SizeUtils.dp2px(15), 0, 0, SizeUtils.dp2px(3));
        mCourseNote.addView(textView);
        if (info != null) {
            List<ExpenditureDetails.OtherInfoBean.PlanTimeBean> plan_time = info.getPlan_time();
            // Rows are appended in list order, so the on-screen order follows the server's
            // plan_time order.
            for (int i = 0; i < plan_time.size(); i++) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                TextView week = new TextView(this);
                week.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5));
                week.setTextColor(getColor(R.color.black_333));
                week.setTextSize(13);

                week.setText(StringUtils.getWeekDay(plan_time.get(i).getWeek_day()));

                TextView time = new TextView(this);
                time.setTextColor(getColor(R.color.black_333));
                time.setPadding(SizeUtils.dp2px(30), SizeUtils.dp2px(5), SizeUtils.dp2px(30), SizeUtils.dp2px(5));
                // The end time comes from the second space-separated token of first_endtime,
                // trimmed at its last colon: a token of 10:15:00 becomes 10:15, so a row reads
                // like 09:30 - 10:15.
                String[] split = plan_time.get(i).getFirst_endtime().split(" ");
                String temp = plan_time.get(i).getStart_time();
                String startTime = temp.substring(0, temp.lastIndexOf(":"));
                time.setText(startTime + " - " + split[1].substring(0, split[1].lastIndexOf(":")));
                time.setTextSize(13);
                TextView minute = new TextView(this);
                minute.setPadding(0, SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5));
                minute.setTextColor(getColor(R.color.black_333));
                minute.setText(plan_time.get(i).getCourse_minute() + "分钟");
                minute.setTextSize(13);
                layout.addView(week);
                layout.addView(time);
                layout.addView(minute);
                mCourseNote.addView(layout);
            }
        }
    }
}
