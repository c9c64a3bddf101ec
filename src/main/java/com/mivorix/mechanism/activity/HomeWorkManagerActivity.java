/*
 * Lists homework items page by page for the signed-in user, filtered by a state chosen from four
 * tabs, and opens a detail screen for a tapped item. initView builds the tabs, reads the user type
 * and creates the adapter over workList. bindEvent wires the refresh, load-more, tab and item
 * listeners. onResume and each listener reset or advance pageIndex, then call loadPage. loadPage
 * sends the page, type and optional state, then replaces the list on page 1, appends to it on
 * later pages, or shows an empty-state tip.
 */
package com.mivorix.mechanism.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.teacher.ArrangeHomeWorkActivity;
import com.mivorix.mechanism.adapter.HomeWorkAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.HomeWorkData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.musiceducation.AuthPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeWorkManagerActivity extends BaseActivity {

    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297655)
    RelativeLayout mRelativeLayoutTop;
    @BindView(2131297866)
    TabLayout mTabLayout;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131298106)
    TextView mTxtTips;
    @BindView(2131297443)
    RelativeLayout mRelativeLayout;
    /**
     * Adapter built over workList, so changes to that list appear after notifyDataSetChanged.
     */
    private HomeWorkAdapter workAdapter;
    /**
     * Backing list for the adapter; cleared by a non-empty page 1 and appended to by later pages.
     */
    private List<HomeWorkData.DataBean> workList;
    /**
     * One-based page sent as "page"; reset to 1 on refresh, tab change and resume, and raised by
     * one on load-more.
     */
    private int pageIndex = 1;
    /**
     * Read once in initView; decides the right button's styling, the "type" parameter and the
     * empty-tip wording.
     */
    private int userType;
    /**
     * Empty means no state parameter is sent; tabs 1 to 3 set "1" to "3".
     */
    private String stateFilter = "";

    @Override
    protected int layoutResID() {
        return 2131492926;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        // Pull-to-refresh restarts at page 1; finishRefresh is called as soon as the request is
        // started, not when it returns.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadPage(pageIndex);
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it; an empty reply makes loadPage mark
                // that there is no more data.
                pageIndex++;
                loadPage(pageIndex);
                refreshLayout.finishLoadMore();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = 1;
                // The first tab shows every state, the others filter by state
                switch (tab.getPosition()) {
                    case 0:
                        stateFilter = "";
                        break;
                    case 1:
                        stateFilter = "1";
                        break;
                    case 2:
                        stateFilter = "2";
                        break;
                    case 3:
                        stateFilter = "3";
                        break;
                }
                // Clears the no-more-data flag left by the previous filter, so load-more works
                // again under the new state.
                mRefreshLayout.setNoMoreData(false);
                loadPage(pageIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Uses workAdapter, so initView must already have run; position indexes workList, the same
        // list the adapter shows.
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each value is turned into a string by concatenation (a number 42 becomes "42")
                // and passed under the keys id, status, courseId and storeId.
                String id = workList.get(position).getId() + "";
                String status = workList.get(position).getState() + "";
                String course_id = workList.get(position).getCourseid() + "";
                String storeId = workList.get(position).getStoreid() + "";
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("status", status);
                bundle.putString("courseId", course_id);
                bundle.putString("storeId", storeId);
                launcher(HomeWorkManagerActivity.this, HomeWorkDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mTitle.setText("作业管理");
        List<String> dataList = new ArrayList<>();
        dataList.add("全部");
        dataList.add("待完成");
        dataList.add("待批改");
        dataList.add("已批改");
        // Tabs are added in this order, so positions 0 to 3 line up with the cases in
        // onTabSelected.
        for (int i = 0; i < dataList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(dataList.get(i));
            mTabLayout.addTab(tab);
        }
        workList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // For user type 1 the right button is styled but still left hidden (GONE).
        userType = AuthPreferences.getKeyUserType();
        if (userType == 1) {
            mRight.setTextSize(10);
            mRight.setBackgroundResource(2131230845);
            mRight.setText("布置作业");
            mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mRight.setTextColor(Color.WHITE);
            mRight.setVisibility(View.GONE);
        }
        // Created after workList and userType are set, because the adapter takes both.
        workAdapter = new HomeWorkAdapter(workList, userType);
        mRecyclerView.setAdapter(workAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 and re-enables load-more.
        pageIndex = 1;
        mRefreshLayout.setNoMoreData(false);
        loadPage(pageIndex);
    }

    /**
     * The right button opens the homework arrangement screen; the other bound view closes this
     * screen.
     */
    @OnClick({R.id.right, 2131298095})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                launcher(this, ArrangeHomeWorkActivity.class);
                break;
            case 2131298095:
                finish();
                break;
        }
    }

    /**
     * Chooses the tip text from the state: "1" has one text, "2" has one text for user type 0 and
     * another for any other type, and anything else, including "" and "3", gets the generic text.
     * state must not be null; stateFilter is never null.
     */
    private void showEmptyTips(int userType, String state) {
        if (state.equals("1")) {
            mTxtTips.setText("还没有布置作业哦～");
        } else if (state.equals("2")) {
            if (userType == 0) {
                mTxtTips.setText("还没有提交过作业哦～");
            } else {
                mTxtTips.setText("还没有学生提交哦～");
            }
        } else {
            mTxtTips.setText("还没有记录哦～");
        }
    }

    /**
     * 加载数据
     */
    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Server type is one above the local user type, e.g. userType 0 sends "1" and userType 1
        // sends "2".
        params.put("type", (userType + 1) + "");
        // The "all" tab leaves the state out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(stateFilter)) {
            params.put("state", stateFilter);
        }
        HttpRequest.getInstance().get("https://shop.example/api/v2/work/workList", params, new JsonCallback<HomeWorkData>(this, true, true) {
            @Override
            public void onResponse(HomeWorkData response, int id) {
                super.onResponse(response, id);
                // An empty page always sets no-more-data. On page 1 the list is hidden and the tip
                // panel shown; on later pages a toast appears and the list stays, e.g. an empty
                // page 3 leaves pages 1 and 2 visible.
                if (response.getData().size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        showEmptyTips(userType, stateFilter);
                        mRecyclerView.setVisibility(View.GONE);
                        mRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShort(HomeWorkManagerActivity.this, "暂无更多数据加载!");
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRelativeLayout.setVisibility(View.GONE);
                    }
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRelativeLayout.setVisibility(View.GONE);
                    if (page == 1) {
                        // Only page 1 clears, so refresh, a tab switch and resume replace the list
                        // while load-more appends.
                        workList.clear();
                    }
                    workList.addAll(response.getData());
                    workAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
