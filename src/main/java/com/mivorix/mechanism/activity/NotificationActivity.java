/*
 * Shows a paged list of notifications with pull-to-refresh and load-more, and lets the user toggle
 * an item's read and expanded state. initView posts a sticky EventMessage, builds the adapter over
 * dataList and requests page 1 with loading shown. bindEvent uses that adapter, so initView must
 * have run before it. loadPage replaces dataList on page 1 and appends on later pages, and it also
 * switches between the list and the no-data view. toggleReadStatus posts an item's id; on a
 * non-empty reply it marks the item read and flips whether it is showing.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.NotificationAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.NotificationData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.txt_back)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.common_recycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    @BindView(R.id.img_tips)
    ImageView imgTips;
    /**
     * Created over dataList in initView; bindEvent needs it to exist already.
     */
    private NotificationAdapter adapter;
    /**
     * The adapter was built on this exact list, so it is only ever changed in place with clear and
     * addAll, never replaced.
     */
    private List<NotificationData.DataBean> dataList;
    /**
     * Pages are 1-based. Refresh resets to 1, and load-more increments before its request. An
     * empty page does not move the value back, but a failed load-more does.
     */
    private int currentPage = 1;

    @Override
    protected int layoutResID() {
        return 2131492960;
    }

    @Override
    public void bindEvent() {
        adapter.setReadStatusListener(new NotificationAdapter.OnChanegReadStatusListener() {
            @Override
            public void onChangeReadStatus(int position) {
                // The adapter's position is turned into the item's id here, and the position is
                // also passed so the request can find the item again.
                toggleReadStatus(dataList.get(position).getId(), position);
            }
        });
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and its reply clears dataList only if it
                // brings data.
                currentPage = 1;
                loadPage(currentPage, false);
            }
        });
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment happens before the request, e.g. from 2 to 3, and onError puts it
                // back if page 3 fails.
                currentPage++;
                loadPage(currentPage, false);
            }
        });
    }

    @Override
    public void initView() {
        // Posted as sticky, so EventBus also delivers it to subscribers that register after this
        // point.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setTag(6);
        eventMessage.setChick(false);
        EventBus.getDefault().postSticky(eventMessage);
        mTxtBack.setVisibility(View.VISIBLE);
        mTitle.setText(2131755362);
        dataList = new ArrayList<>();
        mCommonRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(2131493135, dataList);
        mCommonRecycler.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        // Only this first load passes true for the loading flag; refresh and load-more pass false.
        loadPage(currentPage, true);
    }

    @Override
    public void initEventData() {
    }

    @Override
    public void loadData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * page is captured as final, so each reply is handled against the page it asked for, not
     * against whatever currentPage holds by then.
     */
    private void loadPage(final int page, boolean isShowLoading) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string parameter.
        params.put("page", page + "");
        HttpRequest.getInstance().get("https://store.example/api/v1/message/index", params, new JsonCallback<NotificationData>(this, isShowLoading) {
            @Override
            public void onResponse(NotificationData notificationData, int id) {
                super.onResponse(notificationData, id);
                if (notificationData.getData().size() == 0) {
                    // Say pages 1 and 2 held data and page 3 comes back empty: the toast shows and
                    // currentPage stays 3, so the next load-more asks for page 4.
                    if (page != 1) {
                        mRefreshlayout.finishLoadMore();
                        ToastUtils.showShort(NotificationActivity.this, "暂无更多数据加载！");
                    } else {
                        // An empty first page hides the list without clearing dataList, so earlier
                        // items stay in the adapter behind the no-data view.
                        mNoData.setVisibility(View.VISIBLE);
                        mCommonRecycler.setVisibility(View.GONE);
                        mRefreshlayout.finishRefresh();
                    }
                } else {
                    if (page == 1) {
                        // The list is cleared only when page 1 brings data, so a refresh replaces
                        // the items instead of appending to them.
                        dataList.clear();
                        mRefreshlayout.finishRefresh();
                    } else {
                        mRefreshlayout.finishLoadMore();
                    }
                    mNoData.setVisibility(View.GONE);
                    mCommonRecycler.setVisibility(View.VISIBLE);
                    // Later pages are appended after the items already held, in the order the
                    // server returned them.
                    dataList.addAll(notificationData.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page empties the list but leaves the no-data view as it was.
                if (page == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    mRefreshlayout.finishRefresh();
                } else {
                    // Derived from page rather than decremented, so a load-more that raised the
                    // value to 3 and failed sets it to 2, and the next load-more retries page 3.
                    currentPage = page - 1;
                    mRefreshlayout.finishLoadMore();
                }
            }
        });
    }

    private void toggleReadStatus(int pk_id, final int position) {
        // The item itself is captured, rather than trusting the position, because a refresh can
        // reorder or replace dataList before the reply arrives.
        final NotificationData.DataBean item = dataList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", pk_id + "");
        HttpRequest.getInstance().post("https://store.example/api/v1/message/save", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String s, int id) {
                super.onResponse(s, id);
                if (!TextUtils.isEmpty(s)) {
                    // Finds where the item sits now; a result of -1 means a refresh has since
                    // dropped it, so nothing is updated.
                    int index = dataList.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    // Status is set to 1 on every successful reply, while showing is flipped, so a
                    // second tap hides the item again but keeps it read.
                    item.setStatus(1);
                    if (item.isShowing()) {
                        item.setShowing(false);
                    } else {
                        item.setShowing(true);
                    }
                    // Only the row at its current index is redrawn.
                    adapter.notifyItemChanged(index);
                }
            }
        });
    }
}
