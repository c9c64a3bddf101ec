/*
 * Shows a paged list of wallet transaction records, requested ten per page, with pull-to-refresh
 * and load-more, and opens a detail screen for a tapped record. The agencyId intent extra selects
 * the data source. When it is present, the institution's coin list is requested with that store
 * id. When it is empty, a different endpoint is used with no store id, and the adapter is switched
 * to show mode 1. loadTradeNotes fills the notes list the adapter renders and toggles between the
 * list and the no-data view, while the page field tracks the load-more cursor.
 */
package com.mivorix.mechanism.activity.institution;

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
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.InstitutionWalletAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.WalletNote;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionTradeNoteActivity extends BaseActivity {
    @BindView(2131298095)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131297065)
    ImageView mImgTips;
    @BindView(2131297443)
    LinearLayout mNoData;

    private InstitutionWalletAdapter walletAdapter;
    //上拉刷新页码
    private int page = 1;
    //机构ID
    private String agencyId = "";
    /**
     * Backing list of walletAdapter; it is edited in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<WalletNote> notes;

    @Override
    protected int layoutResID() {
        return 2131492933;
    }

    @Override
    public void loadData() {

    }

    /**
     * Dereferences walletAdapter, so initView must have created it first.
     */
    @Override
    public void bindEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state that an empty response sets, so load-more works
                // again after a refresh. The cursor then restarts at 1.
                mRefreshLayout.setNoMoreData(false);
                page = 1;
                loadTradeNotes(page, agencyId, "10");
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor advances before the request. If this page fails, the error callback
                // steps it back, for example from 4 to 3.
                page++;
                loadTradeNotes(page, agencyId, "10");
                refreshLayout.finishLoadMore();
            }
        });
        walletAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes notes, the list the adapter was built on. The record id and the
                // current agencyId, which may be empty or null, go to the detail screen.
                bundle.putString("id", notes.get(position).getId());
                bundle.putString("agencyId", agencyId);
                launcher(InstitutionTradeNoteActivity.this, ExpenditureDetailsActivity.class,
                        bundle);
            }
        });
    }

    @Override
    public void initView() {
        mTitle.setText("交易记录");
        // getString returns null when this extra is missing. TextUtils.isEmpty treats null and ""
        // alike, so both take the path with no store id.
        agencyId = getIntent().getExtras().getString("agencyId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0));
        notes = new ArrayList<>();
        walletAdapter = new InstitutionWalletAdapter(notes);
        if (TextUtils.isEmpty(agencyId)) {
            walletAdapter.setShowMode(1);
        }
        mRecyclerView.setAdapter(walletAdapter);
        loadTradeNotes(page, agencyId, "10");
    }

    @Override
    public void initEventData() {

    }

    @OnClick(2131298095)
    public void onViewClicked() {
        finish();
    }

    /**
     * 请求交易记录
     */
    private void loadTradeNotes(final int page, String agencyId, String perPage) {
        // url is chosen by whether agencyId is empty. storeid is sent only to the institution
        // endpoint, while page and perpage go to both.
        String url;
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(agencyId)) {
            params.put("storeid", agencyId);
            url = "https://store.example/api/v1/getcoinlist";
        } else {
            url = "https://store.example/api/v2/teacher_coin_log/show";
        }
        params.put("page", String.valueOf(page));
        params.put("perpage", perPage);
        HttpRequest.getInstance().get(url, params, new JsonCallback<List<WalletNote>>(this, false) {
            @Override
            public void onResponse(List<WalletNote> data, int id) {
                super.onResponse(data, id);
                // An empty page sets no-more-data, which blocks further load-more until a refresh.
                // An empty first page shows the no-data view; an empty later page keeps the list
                // and shows a toast.
                if (data.size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(InstitutionTradeNoteActivity.this, "暂无更多数据加载哦~");
                    }
                } else {
                    // Page 1 replaces existing records and later pages append to them.
                    if (page == 1 && notes.size() > 0) {
                        notes.clear();
                    }
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    notes.addAll(data);
                    walletAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && InstitutionTradeNoteActivity.this.page == page) {
                    InstitutionTradeNoteActivity.this.page--;
                }
            }
        });

    }

}
