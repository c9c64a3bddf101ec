/*
 * Shows one agency's class records for a chosen month in a paged list, with a month picker,
 * pull-to-refresh, load-more, a button that opens a download screen and a tap on a record that
 * opens its details. initView needs the "agency" extra, takes agencyId from it, sets the month to
 * the current one as yyyy-MM and requests page 1. bindEvent uses the adapter created in initView,
 * so initView must run first. Every load goes through loadCourseNotes, and the shared fields page,
 * date and notes decide where a reply lands: a reply whose month no longer matches date is
 * dropped.
 */
package com.mivorix.mechanism.activity.institution;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstitutionClassNoteAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class InstitutionClassNoteActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    /**
     * Shows the month in the same yyyy-MM form that is sent to the server.
     */
    @BindView(R.id.time_exchange)
    TextView mTimeExcharge;   //显示所选月份
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.linear_nodata)
    LinearLayout mNoData;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    /**
     * Read from the extras; only its id is used on this screen.
     */
    private AgencyAuthInfo agency;
    /**
     * 1-based number of the last page requested; refresh and month selection reset it, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    private List<CourseNote.DataBean> notes;
    private InstitutionClassNoteAdapter adapter;
    /**
     * yyyy-MM, for example "yyyy-05"; it is sent as the date parameter and compared in every
     * reply.
     */
    private String date;//所选月份
    private TimePickerView pickerView;
    private String agencyId;

    @Override
    public void bindEvent() {
        // adapter must already exist here; it is created in initView.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes notes directly, which assumes notes is the list shown by the
                // adapter.
                if (!(notes == null) && !(notes.get(position) == null)) {
                    // Only records with a non-null comment open the details screen; other records
                    // ignore the tap without a message, and the toast below appears only when
                    // notes or that entry is null.
                    if (notes.get(position).getComment() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("note", notes.get(position));
                        launcher(InstitutionClassNoteActivity.this, InstitutionClassNoteDetailsActivity.class, bundle);
                    }
                } else {
                    showToast("当前课程不存在...");
                }

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again if the request
                // fails.
                page += 1;
                loadCourseNotes(agencyId, page, date);
                refreshLayout.finishLoadMore();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list so the reply replaces the entries; the
                // selected month is kept.
                page = 1;
                notes.clear();
                adapter.notifyDataSetChanged();
                loadCourseNotes(agencyId, page, date);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_class_note;
    }

    @OnClick({R.id.img_back, R.id.right, R.id.relative_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.right:
                // The download screen gets only the agency id, as a string.
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyId);
                launcher(InstitutionClassNoteActivity.this, InstitutionClassNoteDownloadActivity.class, bundle);
                break;
            case R.id.relative_layout:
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
        mTitle.setText("上课记录");
        mRight.setText("记录下载");
        // Expects extras with an "agency" entry holding an AgencyAuthInfo.
        agency = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");
        // Appending "" turns the id into the string sent as storeid.
        agencyId = agency.getId() + "";
        mRight.setTextColor(getResources().getColor(R.color.bg_main_orange));
        mRight.setVisibility(View.VISIBLE);
        // The label and the request use the same formatted string, so they always show the same
        // month.
        date = formatDate(new Date());
        mTimeExcharge.setText(date);
        mRelativeLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 10dp tall, converted to pixels.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(10.0F), -1));
        notes = new ArrayList<>();
        adapter = new InstitutionClassNoteAdapter(notes);
        mRecyclerView.setAdapter(adapter);
        // The first page is requested right away with the current month.
        loadCourseNotes(agencyId, page, date);
    }

    @Override
    public void initEventData() {

    }

    /**
     * Formats in yyyy-MM with the default locale; used for both the label and the request value.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(date);
    }


    /**
     * 弹出时间选择器
     */
    private void showTimePicker() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        instance.set(year, month, instance.get(Calendar.DAY_OF_MONTH));
        //设置时间范围
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Calendar months are 0-based. The range runs from January 1 ten years back to the last day
        // of the current month.
        startTime.set(year - 10, 0, 1);
        // The end starts on day 1 of the current month, and the next line moves it to that month's
        // last day, read from endTime itself, for example 29 in a leap-year February.
        endTime.set(year, month, 1);
        endTime.set(Calendar.DAY_OF_MONTH, endTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A selection starts over at page 1 with an empty list.
                page = 1;
                notes.clear();
                adapter.notifyDataSetChanged();
                // date changes before the request, so a reply still pending for the previous month
                // fails the check in onResponse.
                InstitutionClassNoteActivity.this.date = formatDate(date);
                mTimeExcharge.setText(InstitutionClassNoteActivity.this.date);
                loadCourseNotes(agencyId, page, InstitutionClassNoteActivity.this.date);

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
        pickerBuilder.isDialog(true);
        // Built once; later taps on the month row only call show() on this instance.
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

    /**
     * 获取某月的上课记录信息
     */
    private void loadCourseNotes(String storeid, int pageNum, String date) {
        // The page number travels in the query string while storeid and date go in the parameter
        // map.
        String url = "https://store.service.example/api/v2/membercourse/storeIndex?page=" + pageNum;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("storeid", storeid);         //机构id
        paramMap.put("date", date);
        HttpRequest.getInstance().get(url, paramMap, "上课记录", new JsonCallback<CourseNote>(InstitutionClassNoteActivity.this, false) {
            @Override
            public void onResponse(CourseNote data, int errno) {
                super.onResponse(data, errno);
                // Each request keeps the month it asked for; if the user has picked another month
                // since, the reply is dropped so it cannot mix into the new list.
                if (!date.equals(InstitutionClassNoteActivity.this.date)) {
                    return;
                }
                // An empty page on page 1 shows the empty panel; on a later page the panel shows
                // only if the list is also empty, otherwise the list stays and a toast says
                // nothing more is available.
                if (data.getData().size() == 0) {
                    if (pageNum == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        if (notes == null || notes.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(InstitutionClassNoteActivity.this, "暂无更多数据加载哦！");
                        }
                    }
                } else {
                    if (pageNum == 1) {
                        // A page-1 reply clears the list again before appending, so it replaces
                        // whatever is listed instead of adding to it.
                        notes.clear();
                    }
                    notes.addAll(data.getData());
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (pageNum > 1 && page == pageNum && date.equals(InstitutionClassNoteActivity.this.date)) {
                    // Only when the activity's page still equals the failed one, so a refresh or
                    // month pick made meanwhile, which set page to 1, is not undone.
                    page--;
                }
            }
        });

    }

    @Override
    public void loadData() {

    }
}
