/*
 * Shows one teacher's scheduled courses for a chosen weekday as a paged list, with one tab per day
 * from Monday to Sunday. initView builds the tabs, selects today's tab, attaches the adapter to
 * the courses list, reads the teacher's id and name from the launching intent and loads page one.
 * bindEvent wires pull-to-refresh, load-more and tab selection; each one resets or advances page
 * and calls loadCurriculum with the current weekDay. loadCurriculum asks for five rows per page,
 * and the response replaces the list when page one was requested and appends to it otherwise. The
 * header button and the schedule view both open CourseArrangementActivity with the teacher's id
 * and name.
 */
package com.mivorix.mechanism.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.adapter.CurriculumConditionAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CurriculumCondition;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CurriculumConditionActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.right)
    TextView mRight;

    @BindView(2131296778)
    TabLayout mTabLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_data)
    RelativeLayout mNoData;

    /**
     * One-based number of the page last requested: refresh and tab changes reset it to 1,
     * load-more adds one, and a failed later page takes it back down.
     */
    private int page = 1;
    /**
     * Numeric day code from StringUtils.getWeekDayNum, sent as week_day; initView parses it as an
     * int, so it must be a number string.
     */
    private String weekDay;
    private CurriculumConditionAdapter adapter;
    /**
     * Tab labels in tab order, so a tab's position indexes its label, which is then mapped back to
     * a day code.
     */
    private List<String> weekDays;
    /**
     * The same list instance the adapter was built with; it is changed in place and then
     * notifyDataSetChanged is called, so it must not be replaced.
     */
    private List<CurriculumCondition> courses;

    private String teacherId;
    private String teacherName;

    @Override
    protected int layoutResID() {
        return 2131492913;
    }

    @Override
    public void initView() {
        mTitle.setText("排课情况");
        // The cast requires the right view's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        // Sizes are given in dp and converted to pixels so the button keeps the same physical size
        // on every screen density.
        layoutParams.width = SizeUtils.dp2px(54);
        layoutParams.height = SizeUtils.dp2px(20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(layoutParams);
        mRight.setTextSize(10);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("继续排课");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);
        weekDays = new ArrayList<>();
        weekDays.add("周一");
        weekDays.add("周二");
        weekDays.add("周三");
        weekDays.add("周四");
        weekDays.add("周五");
        weekDays.add("周六");
        weekDays.add("周日");
        // Rewrites today's label into the "周" form the tabs use before mapping it to a number; for
        // example "星期三" becomes "周三".
        String weekString = TimeUtils.getWeek(new Date()).replace("星期","周");
        weekDay = StringUtils.getWeekDayNum(weekString);
        int day = Integer.parseInt(weekDay);
        for (int i = 0; i < weekDays.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(weekDays.get(i));
            mTabLayout.addTab(tab);
        }
        // Sunday is 0, while the tabs start on Monday and end on Sunday
        int position = 0;
        // For example, day 3 gives position 2 (周三), and day 0 gives position 6 (周日).
        if (day == 0) {
            position = 6;
        } else {
            position = day -1;
        }
        mTabLayout.getTabAt(position).select();

        courses = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CurriculumConditionAdapter(courses);
        mRecyclerView.setAdapter(adapter);

        // Requires the activity to be started with extras holding teacherId and teacherName, plus
        // mAgencyId, which loadCurriculum reads.
        Bundle bundle = getIntent().getExtras();
        teacherId = bundle.getString("teacherId");
        teacherName = bundle.getString("teacherName");

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(2131492988, null);
        // Added once, so the footer stays below every page of rows that is appended.
        adapter.addFooterView(layout);

        loadCurriculum(page, weekDay);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page one makes the response replace the list. finishRefresh runs
                // right after the request is sent, not when the response arrives.
                page = 1;
                loadCurriculum(page, weekDay);
                refreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError steps it back if this page
                // fails.
                page++;
                loadCurriculum(page, weekDay);
                refreshLayout.finishLoadMore();
            }
        });


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                String s = weekDays.get(position);
                weekDay = StringUtils.getWeekDayNum(s);
                page = 1;
                // Clears the no-more-data flag that an empty page of the previous day may have
                // set, so load-more works for the new day.
                mRefreshLayout.setNoMoreData(false);
                loadCurriculum(page, weekDay);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initEventData() {
    }

    /**
     * One handler serves the back view, the header button and the schedule view; the bundle is
     * used only by the two launch cases.
     */
    @OnClick({2131298095, R.id.right, R.id.schedule})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        bundle.putString("teacherName", teacherName);
        switch (view.getId()) {
            case 2131298095:
                finish();
                break;
            case R.id.right:
            case R.id.schedule:
                launcher(this, CourseArrangementActivity.class, bundle);
                break;
        }
    }


    /**
     * The parameter weekDay shadows the field. The callbacks capture p, so they know which page a
     * response or error belongs to.
     */
    private void loadCurriculum(int p, String weekDay) {

        Bundle bundle = getIntent().getExtras();
        String mAgencyId = bundle.getString("mAgencyId");
        String teacherId = bundle.getString("teacherId");
        HashMap<String,String> params = new HashMap<>();
        params.put("store_id",mAgencyId);
        params.put("userid",teacherId);
        params.put("type","teacher");
        params.put("week_day",weekDay);
        params.put("page",String.valueOf(p));
        // Only an empty response sets no-more-data; a short page, such as three rows, leaves
        // load-more enabled.
        params.put("pagesize","5");
        HttpRequest.getInstance().get("https://store.example/api/v2/getplanlists", params, new JsonCallback<List<CurriculumCondition>>(this, false) {
            @Override
            public void onResponse(List<CurriculumCondition> response, int id) {
                super.onResponse(response, id);
                if (response.size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    // An empty first page hides the list without clearing courses, so the previous
                    // day's rows remain in the adapter behind the placeholder.
                    if (p == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else{
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        ToastUtils.showShort(CurriculumConditionActivity.this, "暂无更多数据加载");
                    }
                } else {
                    // Page one replaces the list; for example, after two pages (ten rows) of
                    // Monday, a non-empty Tuesday page one clears those rows first.
                    if (p == 1) {
                        courses.clear();
                    }
                    courses.addAll(response);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);

                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (p > 1 && page == p) {
                    page--;
                }
            }
        });

    }
}
