/*
 * Shows a paged list of articles and opens a tapped one in a web screen. initView builds the
 * adapter over dataList inside the list view. loadData loads page 1 with a loading indicator and
 * attaches the load-more and refresh listeners. loadArticles requests one page; on success it
 * replaces (page 1) or appends to the adapter's data, and on failure it ends the refresh or
 * load-more as failed and steps pageIndex back. pageIndex is shared between the listeners and the
 * callbacks.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.adapter.HomerDynamicAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionDynamic;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.RecycleViewData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InstitutionDynamicDetailsActivity extends BaseActivity {

    @BindView(2131297610)
    RecycleViewData recycleViewData;
    @BindView(2131297618)
    SmartRefreshLayout refreshLayout;

    private HomerDynamicAdapter adapter;
    private List<InstitutionDynamic.DataBean> dataList;
    /**
     * One-based page number of the last page requested.
     */
    private int pageIndex = 1;

    @Override
    protected int layoutResID() {
        return 2131492952;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

        // Title and id are read from the adapter's current data, so the position matches what is
        // on screen; type 1001 is passed with them.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1001);
                bundle.putString("title", InstitutionDynamicDetailsActivity.this.adapter.getData().get(position).getTitle());
                bundle.putString("articleId", InstitutionDynamicDetailsActivity.this.adapter.getData().get(position).getId());
                launcher(mContext, CommonWebActivity.class, bundle);
            }
        });
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755280));
        dataList = new ArrayList<>();
        adapter = new HomerDynamicAdapter(dataList);
        recycleViewData.setAdapter(adapter, new LinearLayoutManager(mContext));
        recycleViewData.setAddFootView(true);
    }

    @Override
    public void loadData() {
        // Only this first load passes true, so it alone asks JsonCallback for the loading display;
        // refreshes and load-more pass false.
        loadArticles(pageIndex, true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request and lowered again in onError when the page fails.
                pageIndex += 1;
                loadArticles(pageIndex, false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads page 1, which replaces the adapter's data in the callback.
                pageIndex = 1;
                loadArticles(pageIndex, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place during the base class's setup.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * i is the page being requested; isLoading is handed to JsonCallback unchanged.
     */
    private void loadArticles(final int i, boolean isLoading) {

        String url = "https://shop.example/api/v1/articles/list?page=" + i;
        HttpRequest.getInstance().get(url, new JsonCallback<InstitutionDynamic>(mActivity, isLoading) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Failing page 1 ends the refresh as failed; any other page ends load-more as
                // failed and sets pageIndex back to i - 1 so the next load-more retries it, e.g. a
                // failed page 3 leaves pageIndex at 2.
                if (i == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    pageIndex = i - 1;
                }
                // Shows the no-data view on a failed page only if nothing is listed yet.
                recycleViewData.setNoDataVisibility(adapter.getData().size() == 0);
            }

            @Override
            public void onResponse(final InstitutionDynamic response, int id) {
                super.onResponse(response, id);
                // Null and empty data both take the empty branch.
                if (response.getData() != null && response.getData().size() > 0) {
                    recycleViewData.setNoDataVisibility(false);
                    // Page 1 replaces the list, so a refresh drops older pages; later pages are
                    // appended.
                    if (i == 1) {
                        refreshLayout.finishRefresh(true);
                        adapter.replaceData(response.getData());
                    } else {
                        refreshLayout.finishLoadMore(true);
                        adapter.addData(response.getData());
                    }
                } else {
                    // An empty page 1 clears items already in the adapter and shows the no-data view.
                    if (i == 1) {
                        refreshLayout.finishRefresh(true);
                        adapter.replaceData(new ArrayList<InstitutionDynamic.DataBean>());
                        recycleViewData.setNoDataVisibility(true);

                    } else {
                        // An empty later page keeps what is listed and shows the no-data view only
                        // if the adapter holds nothing.
                        ToastUtils.showShort(mActivity, "暂无更多数据加载哦！");
                        refreshLayout.finishLoadMore(true);
                        adapter.getData();
                        if (adapter.getData().size() == 0) {
                            recycleViewData.setNoDataVisibility(true);

                        } else {
                            recycleViewData.setNoDataVisibility(false);
                        }
                    }


                }
            }
        });
    }
}
