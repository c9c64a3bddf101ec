/*
 * Shows one institution's courses as a paged list fetched over HTTP: pull-to-refresh reloads page
 * one and load-more requests the next page. initView reads the institution id and search text from
 * the launching intent and issues the first request. The listeners and the response callback share
 * pageNumber and dataList. Page one replaces the list, later pages append, and an empty page turns
 * off further loading; on page one it also shows the no-data view instead of the list.
 */
package com.mivorix.mechanism.activity.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.InstitutionTimetableAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionTimetable;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class StudentCourseActivity extends BaseActivity {
    @BindView(2131298095)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131297065)
    ImageView mImgTips;
    @BindView(2131298106)
    TextView mTxtTips;
    @BindView(2131297443)
    LinearLayout mNoData;
    @BindView(2131297798)
    View mStatusBarView;
    @BindView(2131297718)
    RelativeLayout mRelativeSearch;
    /**
     * Institution id from the intent extras, sent with every request as the storeid parameter.
     */
    private String agencyId;
    private InstitutionTimetableAdapter adapter;
    private List<InstitutionTimetable.DataBean> dataList;
    private String searchName = "";//搜索关键字
    /**
     * One-based number of the page last requested: load-more raises it, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int pageNumber = 1;
    private boolean isLoading = false;

    @Override
    protected int layoutResID() {
        return 2131492953;
    }

    @Override
    public void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("课程信息");
        mRight.setVisibility(View.GONE);

        mRelativeSearch.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();

        // Assumes the intent carries extras. A missing key yields null, so a missing name replaces
        // the empty-string default with null.
        agencyId = bundle.getString("agencyId");
        searchName = bundle.getString("name");

        dataList = new ArrayList<>();
        // dataList is never reassigned after this, only cleared and appended to, so the instance
        // given to the adapter stays the one that responses update.
        adapter = new InstitutionTimetableAdapter(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 2, SizeUtils.dp2px(10), getColor(com.netease.nim.musiceducation.R.color.white)));
        mRecyclerView.setAdapter(adapter);
        loadTimetable(searchName, pageNumber);
        mRecyclerView.setVisibility(View.GONE);

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(2131492988, null);
        adapter.addFooterView(view);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 1 shown, pageNumber becomes 2 and page 2 is requested. If
                // that request fails while the counter is still 2, onError sets it back to 1, so
                // the next load-more asks for page 2 again.
                pageNumber++;
                loadTimetable(searchName, pageNumber);
                // The load-more indicator stops as soon as the request is issued, without waiting
                // for the response.
                mRefreshLayout.finishLoadMore();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                // Turns load-more back on, since an earlier empty page may have switched it off.
                mRefreshLayout.setNoMoreData(false);
                loadTimetable(searchName, pageNumber);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(2131298095)
    public void onViewClicked() {
        finish();
    }


    /**
     * Requests one page of courses: the page number goes into the query string and the institution
     * id and search text into params, and the callback updates the list from the response.
     */
    private void loadTimetable(String name, final int page) {
        String url = "https://store.learning.example/api/v1/membercourse/search?page=" + page;
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", agencyId);
        params.put("search", name);
        HttpRequest.getInstance().get(url, params, new JsonCallback<InstitutionTimetable>(this, true) {
            @Override
            public void onResponse(InstitutionTimetable response, int id) {
                super.onResponse(response, id);
                // An empty page marks the end of the results. On page 1 the no-data view replaces
                // the list; on a later page the list stays and a toast says there is nothing more.
                if (response.getData().size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(StudentCourseActivity.this, "暂无更多数据加载哦");
                    }
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    // Page 1 replaces the earlier contents, so a refresh showing 10 items that
                    // gets 8 back ends with 8.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && pageNumber == page) {
                    // Only runs while pageNumber still equals this page, so a counter that a newer
                    // refresh or load-more has changed is left alone.
                    pageNumber--;
                }
            }
        });
    }
}
