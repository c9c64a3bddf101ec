/*
 * Shows a paged list of bill entries for one month, fetched from one of two endpoints depending on
 * whether an agency id was passed in. initView sets the current month, builds the list and adapter
 * and, when extras exist, asks for page 1. Pull-to-refresh restarts at page 1, load-more advances
 * the page, and the month picker clears the list and restarts at page 1 for the chosen month. The
 * fields month, page and notes are shared by all these paths, and each reply checks that month
 * still matches the month it asked for before it touches the list.
 */
package com.mivorix.mechanism.activity.institution;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstitutionBillAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.WalletNote;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionBillActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_month)
    TextView mMonth;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Empty-state panel, shown instead of the recycler when page 1 comes back empty.
     */
    @BindView(R.id.linear_nodata)
    LinearLayout mLinearNoOrder;
    private InstitutionBillAdapter adapter;
    /**
     * After initView this holds the month as yyyyMM (for example "yyyy05"), the form sent as
     * datetime and compared in every reply.
     */
    private String month;//筛选的账单月份
    private long dateMillis;//系统时间的毫秒值
    /**
     * 1-based number of the last page requested; refresh and month selection reset it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Stays null when the activity starts without extras; loadBills then uses the endpoint that
     * sends no storeid.
     */
    private String agencyId;
    /**
     * The list handed to the adapter; every add or clear here is followed by notifyDataSetChanged
     * so the recycler redraws.
     */
    private List<WalletNote> notes;
    /**
     * Built on the first tap on the month row and reused on later taps.
     */
    private TimePickerView pickerView;

    @Override
    public void bindEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before the request so page 1 replaces the entries instead of
                // being appended; the selected month is kept.
                notes.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadBills(month, page, agencyId, 10);
                // The refresh indicator closes as soon as the request is sent; the callback fills
                // the list later.
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if that request fails, onError lowers it
                // back so the same page is asked for next time.
                page += 1;
                loadBills(month, page, agencyId, 10);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_bill;
    }

    @OnClick({R.id.img_back, R.id.ll_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_month:
                if (pickerView == null) {
                    showTimePicker();
                } else {
                    pickerView.show();
                }
                break;
        }
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        mTitle.setText("账单");
        Date date = new Date();
        // The label uses the "yyyy年MM月" form; the same string with 年 and 月 removed gives the
        // request month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");//当前系统年月
        month = format.format(date);
        dateMillis = date.getTime();
        mMonth.setText(month);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerDecoration(this, 0));
        notes = new ArrayList<>();
        adapter = new InstitutionBillAdapter(notes);
        mRecycler.setAdapter(adapter);
        // For example "yyyy年05月" becomes "yyyy05"; the label already received the long form on the
        // line above, so only the request value changes.
        month = month.replace("年", "").replace("月", "");
        // Without extras no first request is sent and agencyId stays null until a refresh or month
        // pick triggers a load.
        if (extras != null) {
            agencyId = extras.getString("agencyId");
            loadBills(month, page, agencyId, 10);
        }
    }

    @Override
    public void initEventData() {

    }

    /**
     * 获取课程账单列表
     */
    private void loadBills(String time, int page, String storeid, int perpage) {
        // datetime is the yyyyMM month, page is 1-based and perpage is the page size; every caller
        // passes 10.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("datetime", time);
        paramMap.put("page", String.valueOf(page));
        String url;
        // A non-empty storeid selects the v1 order list and is sent along; a null or empty one
        // selects the v2 teacher-order endpoint with no storeid.
        if (!TextUtils.isEmpty(storeid)) {
            paramMap.put("storeid", storeid);
            url = "https://store.service.example/api/v1/getorderlist";
        } else {
            url = "https://store.service.example/api/v2/teacher_order/show";
        }
        paramMap.put("perpage", String.valueOf(perpage));
        HttpRequest.getInstance().get(url, paramMap, new JsonCallback<List<WalletNote>>(this, true) {
            @Override
            public void onResponse(List<WalletNote> data, int errno) {
                super.onResponse(data, errno);
                // Each request keeps the month it was made for; if the user picked month B while a
                // reply for month A was in flight, A no longer equals month and the reply is
                // dropped, so it cannot mix into B's list.
                if (!time.equals(month)) {
                    return;
                }
                // An empty page sets no-more-data so load-more stops; on page 1 the empty panel
                // replaces the list, on a later page the list stays and a toast says nothing more
                // is available.
                if (data.size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        mLinearNoOrder.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    } else {
                        mRecycler.setVisibility(View.VISIBLE);
                        mLinearNoOrder.setVisibility(View.GONE);
                        ToastUtils.showShort(InstitutionBillActivity.this, "暂无更多数据加载哦~");
                    }
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                    mLinearNoOrder.setVisibility(View.GONE);
                    // Appending keeps earlier pages, so page 2 follows page 1 in the list.
                    notes.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && time.equals(month) && InstitutionBillActivity.this.page == page) {
                    // Only when the activity's page still equals the failed one, so a refresh or
                    // month pick made meanwhile (which set page to 1) is not undone.
                    InstitutionBillActivity.this.page--;
                }
            }
        });

    }

    @Override
    public void loadData() {

    }


    /**
     * 弹出时间选择器
     */
    private void showTimePicker() {
        // The current date, used below as the picker's initial selection and to find the current
        // month's length.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        instance.set(year, month, instance.get(Calendar.DAY_OF_MONTH));
        //设置时间范围
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is January. The range runs from January 1 ten years
        // back to the last day of the current month.
        startTime.set(year - 10, 0, 1);
        // instance still points at the current month, so getActualMaximum gives its day count, for
        // example 30 for a 30-day month.
        endTime.set(year, month, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A selection starts over at page 1 with an empty list and clears the no-more-data
                // flag so load-more works again for the new month.
                page = 1;
                notes.clear();
                adapter.notifyDataSetChanged();
                mRefreshLayout.setNoMoreData(false);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                // month changes before the request is sent, so any reply still pending for the
                // previous month fails the check in onResponse.
                InstitutionBillActivity.this.month = format.format(date);
                mMonth.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                loadBills(InstitutionBillActivity.this.month, page, agencyId, 10);
            }
        });
        pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        });
        //年，月，日，时，分，秒
        pickerBuilder.setType(new boolean[]{true, true, false, false, false, false});

        //选择器颜色
        pickerBuilder.setSubmitColor(0xFFF65F46);
        pickerBuilder.setCancelColor(0xFFF65F46);
        //当前显示的时间
        pickerBuilder.setDate(instance);
        //起始到终止范围
        pickerBuilder.setRangDate(startTime, endTime);
        // In dialog mode the picker sits in a Dialog, which the block below pins to the bottom at
        // full width with a slide animation.
        pickerBuilder.isDialog(true);
        pickerView = pickerBuilder.build();

        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pickerView.show();
    }
}
