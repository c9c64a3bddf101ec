/*
 * Lists a store's articles page by page, opens one in a web screen, and deletes one after
 * confirmation. When opened with a store record, it also offers an add button. initView picks the
 * mode: a serialized agency in the intent extras supplies the id and title and shows the add
 * button; otherwise only a plain id extra is read. Refresh, load-more, the add screen's result and
 * the delete reply all change the same dynamics list and then notify the adapter. The page field
 * is shared: refresh and a successful add reset it to 1, load-more raises it, and a failed later
 * page steps it back.
 */
package com.mivorix.mechanism.activity.institution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.adapter.InstitutionDynamicAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.InstitutionDynamic;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.mivorix.mechanism.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description 机构动态界面
 */

public class InstitutionDynamicActivity extends BaseActivity {

    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    /**
     * Sent as storeid on every list request; it comes from the agency record or from the id extra.
     */
    private String agencyId;
    /**
     * Set only in agency mode, the same branch that makes the add button visible; it is forwarded
     * to the edit screen as agencyName.
     */
    private String agencyTitle;
    private InstitutionDynamicAdapter adapter;
    private List<InstitutionDynamic.DataBean> dynamics;
    private int page = 1;
    private AgencyAuthInfo agencyInfo;

    @Override
    public void bindEvent() {
        adapter.setDeleteDynamicListener(new InstitutionDynamicAdapter.OnDeleteDynameicListener() {
            @Override
            public void onDeleteDynamic(int pos) {
                // Deletion happens only from the dialog's confirm button; the other button does
                // nothing.
                ConfirmationDialog dialog = new ConfirmationDialog(InstitutionDynamicActivity.this);
                dialog.setDialogTitle("删除动态后，无法找回了哦");
                dialog.setCancel("我再想想");
                dialog.setSure("我意已决");
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        deleteDynamic(pos);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });
        adapter.setLookDetailsListener(new InstitutionDynamicAdapter.OnLookDetailsListener() {
            @Override
            public void onLookDetails(int pos) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1001);
                // Title and id are read from dynamics at the tapped position, the list that was
                // passed to the adapter.
                bundle.putString("title", dynamics.get(pos).getTitle());
                bundle.putString("articleId", dynamics.get(pos).getId());
                launcher(InstitutionDynamicActivity.this, CommonWebActivity.class, bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Rows are cleared and redrawn before the request, so the list stays empty until
                // page 1 arrives, and stays empty if that request fails.
                dynamics.clear();
                adapter.notifyDataSetChanged();
                loadDynamics(page, agencyId);
                // Closed right away rather than in the callback, because the request only starts
                // here and its reply comes later.
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; onError lowers it again if this page fails.
                page++;
                loadDynamics(page, agencyId);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mTitle.setText("机构动态");
        Bundle bundle = getIntent().getExtras();
        agencyInfo = (AgencyAuthInfo) bundle.getSerializable("agency");
        if (agencyInfo != null) {//本身是机构
            // Only this branch makes the add button visible; the other branch reads just the id
            // and leaves agencyTitle null.
            agencyId = agencyInfo.getId() + "";
            agencyTitle = agencyInfo.getTitle();
            mImgRight.setImageResource(2131624263);
            mImgRight.setVisibility(View.VISIBLE);
        } else {
            agencyId = bundle.getString("id");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0));
        // The list and adapter must exist before bindEvent, which registers listeners on the
        // adapter and clears this list.
        dynamics = new ArrayList<>();
        adapter = new InstitutionDynamicAdapter(dynamics);
        mRecyclerView.setAdapter(adapter);
        loadDynamics(page, agencyId);
    }

    @Override
    public void initEventData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_dynamic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            page = 1;
            dynamics.clear();
            adapter.notifyDataSetChanged();
            // 1001 is the request code used when starting the edit screen below. An OK result
            // reloads from page 1 and turns load-more back on, since an earlier empty first page
            // switched it off.
            mRefreshLayout.setNoMoreData(false);
            loadDynamics(page, agencyId);
        }
    }

    @OnClick({R.id.txt_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.img_right:
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyId);
                bundle.putString("agencyName", agencyTitle);
                // Started for a result so that onActivityResult can reload the list once an
                // article is added.
                launcherResult(1001, this, InstitutionDynamicEditActivity.class, bundle);
                break;
        }
    }

    //加载动态列表数据
    private void loadDynamics(int page, String agencyId) {

        // The page parameter shadows the field; onError compares the two to decide whether to step
        // the field back.
        String url = "https://store.school.example/api/v1/articles/list?page=" + page;
        Map<String, String> map = new HashMap<>();
        map.put("storeid", agencyId);
        HttpRequest.getInstance().get(url, map, new JsonCallback<InstitutionDynamic>(this, false) {
            @Override
            public void onResponse(InstitutionDynamic response, int id) {
                super.onResponse(response, id);

                // On an empty page 1, show the empty view and stop load-more. On an empty later
                // page, keep the list if it has rows and show a no-more toast; otherwise show the
                // empty view.
                if (response.getData().size() == 0) {
                    if (page == 1) {
                        mRefreshLayout.setNoMoreData(true);
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        if (dynamics != null && dynamics.size() != 0) {
                            mNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(InstitutionDynamicActivity.this, "暂无更多数据加载~");
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Clearing on page 1 keeps a reload from stacking its rows on top of rows
                    // already shown.
                    if (page == 1)
                        dynamics.clear();
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dynamics.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && InstitutionDynamicActivity.this.page == page) {
                    // The field is stepped back only while it still equals the failed page. For
                    // example, if page 2 fails after a later load-more already moved the field to
                    // 3, the field stays at 3.
                    InstitutionDynamicActivity.this.page--;
                }
            }
        });
    }

    //删除动态
    private void deleteDynamic(int pos) {
        // pos is the index captured when the dialog opened; the row itself is kept for the reply.
        final InstitutionDynamic.DataBean dynamic = dynamics.get(pos);
        String dynamicId = dynamic.getId();
        Map<String, String> map = new HashMap<>();
        // The server is sent only the article id.
        map.put("id", dynamicId);
        HttpRequest.getInstance().post("https://store.school.example/api/v1/articles/destroy", map, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty reply counts as failure and leaves the list unchanged.
                if (TextUtils.isEmpty(response))
                    return;
                ToastUtils.showShort(InstitutionDynamicActivity.this, "删除成功");
                // The row is removed only after the server answers, then the whole list redraws.
                dynamics.remove(dynamic);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
