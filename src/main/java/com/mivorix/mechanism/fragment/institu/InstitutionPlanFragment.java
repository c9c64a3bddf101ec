/*
 * Shows the institution's course-plan list, filtered by payment state through three tabs and paged
 * five at a time from the plan list endpoint. setData runs first: it reads the agency from the
 * host activity, builds the tabs, the adapter and the listeners, then requests page 1. Tab
 * changes, pull-to-refresh, load-more and each return to visibility all go through loadPlans,
 * which shares the page and state fields with its callback. Row buttons either open the payment
 * screen or confirm a cancellation, and cancelPlan then marks matching rows in place.
 */
package com.mivorix.mechanism.fragment.institu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionSplanDetailsActivity;
import com.mivorix.mechanism.activity.institution.PayActivity;
import com.mivorix.mechanism.adapter.InstiSchedulePlanAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.InstiSchedulePlan;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionPlanFragment extends BaseFragment {

    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.common_recycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.linear_no_order)
    LinearLayout mLinearNoOrder;
    @BindView(R.id.class_footer)
    ClassicsFooter mCalssFooter;
    @BindView(R.id.material_header)
    ClassicsHeader mMaterialHeader;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.relative_top)
    RelativeLayout mRelativeTop;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.v)
    View mView;
    /**
     * plans is the one list the adapter draws from; loadPlans clears and appends to it in place,
     * and every click handler indexes it by adapter position.
     */
    private InstiSchedulePlanAdapter adapter;
    private List<InstiSchedulePlan> plans;
    private AgencyAuthInfo agencyInfo;
    /**
     * Filter sent as the state parameter: empty for all plans, "1" or "2" for the other two tabs.
     */
    private String state = "";
    /**
     * One-based page of the most recent request; load-more raises it before sending and onError
     * may lower it again.
     */
    private int page = 1;
    /**
     * Written when a cancellation is confirmed; the cancellation result is matched by plan id
     * instead.
     */
    private int pendingPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_institution_plan;
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {
        // Each return to the fragment reloads the first page of the current tab, replacing what
        // was listed.
        page = 1;
        loadPlans(page);
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @OnClick({R.id.right})
    public void onViewClicked() {
        launcher(getActivity(), CourseArrangementActivity.class);
    }

    @Override
    protected void setData() {
        ImmersionBar.setStatusBarView(getActivity(),mView);
        // The host must be InstitutionMainActivity, or the cast throws; loadPlans reads
        // agencyInfo, so this must come before any request.
        agencyInfo = ((InstitutionMainActivity) getActivity()).agencyAuthInfo;

        mTitle.setText("我的排课计划");
        List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("待支付");
        data.add("已支付");
        // The tabs are added before initListeners registers the selection listener, so adding them
        // sends no request; the loadPlans call at the end of setData fetches the first page.
        for (int i = 0; i < data.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(data.get(i));
            mTabLayout.addTab(tab);
        }

        mCommonRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //加载订单列表数据
        plans = new ArrayList<>();
        // The adapter holds the same list object that loadPlans fills, so notifyDataSetChanged is
        // enough to redraw.
        adapter = new InstiSchedulePlanAdapter(plans);
        mCommonRecycler.setAdapter(adapter);

        // Listeners are attached after the adapter exists because initListeners sets click
        // listeners on it.
        initListeners();
        loadPlans(page);

    }

    private void initListeners() {
        //tab选择回调
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
                // Tab position picks the filter, e.g. selecting the second tab sets state "1" and
                // requests page 1 of that filter.
                switch (tab.getPosition()) {
                    case 0:
                        state = "";
                        break;
                    case 1:
                        state = "1";
                        break;
                    case 2:
                        state = "2";
                        break;
                }
                // Clears any earlier end-of-list flag so load-more works again for the new filter.
                mRefreshlayout.setNoMoreData(false);
                loadPlans(page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //recycler条目点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyInfo.getId() + "");
                bundle.putSerializable("plan", (Serializable) plans.get(position));
                launcher(getActivity(), InstitutionSplanDetailsActivity.class, bundle);
            }
        });
        //取消订单、支付或者订单条目点击
        adapter.setPayOrCancelListener(new InstiSchedulePlanAdapter.PayOrCancelListener() {
            @Override
            public void onPayClick(int position) {
                ConfirmationDialog dialog = new ConfirmationDialog(getActivity());
                dialog.setDialogTitle("确定取消订单吗？");
                dialog.setSure("确定");
                dialog.setCancel("暂不");
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        pendingPosition = position;
                        // The plan id is read when the user confirms, from the list as it stands
                        // then.
                        String planId = plans.get(position).getId() + "";
                        cancelPlan(pendingPosition, planId);
                    }
                });
                dialog.show();
            }

            @Override
            public void onCancelClick(int position) {
                // Opens the payment screen with the plan number, id and coin amount, with pay set
                // to true.
                Bundle bundle = new Bundle();
                bundle.putString("planNo", plans.get(position).getPlan_no());
                bundle.putString("planId", plans.get(position).getId() + "");
                bundle.putString("coin", plans.get(position).getCoin());
                bundle.putBoolean("pay", true);
                launcher(getActivity(), PayActivity.class, bundle);
            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyInfo.getId() + "");
                bundle.putSerializable("plan", (Serializable) plans.get(position));
                launcher(getActivity(), InstitutionSplanDetailsActivity.class, bundle);
            }
        });
        //下拉刷新
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts at page 1 and ends the refresh animation right away, without waiting
                // for the response.
                page = 1;
                loadPlans(page);
                mRefreshlayout.finishRefresh();
            }
        });
        //上拉加载
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter goes up before the request; if that page fails, onError puts it
                // back.
                page++;
                loadPlans(page);
                mRefreshlayout.finishLoadMore();
            }
        });

    }

    private void loadPlans(final int page) {
        // Query is store id, state filter, a fixed page size of five and the page number.
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", agencyInfo.getId() + "");
        map.put("state", state);
        map.put("pagesize", "5");
        map.put("page", String.valueOf(page));

        // Captures the filter in use for this request, so the callback can tell whether the user
        // has switched tabs since.
        final String requestState = state;
        HttpRequest.getInstance().get("https://store.example/api/v2/getplanlist", map, new JsonCallback<List<InstiSchedulePlan>>(getActivity(), false) {
            @Override
            public void onResponse(List<InstiSchedulePlan> response, int id) {
                super.onResponse(response, id);
                // A response for a tab that is no longer selected is dropped, so it is not mixed
                // into the new tab's list.
                if (!requestState.equals(state)) {
                    return;
                }
                // An empty page ends load-more; on page 1 it swaps the list for the empty view, on
                // a later page it keeps the list and shows a no-more-data toast.
                if (response.size() == 0) {
                    mRefreshlayout.setNoMoreData(true);
                    if (page == 1) {
                        mLinearNoOrder.setVisibility(View.VISIBLE);
                        mCommonRecycler.setVisibility(View.GONE);
                    } else {
                        mLinearNoOrder.setVisibility(View.GONE);
                        mCommonRecycler.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(getActivity(), "暂无更多数据加载哦~");
                    }
                } else {
                    // Only a first-page load replaces the list; later pages are appended, e.g.
                    // pages 1 and 2 give up to ten rows.
                    if (page==1) {
                        plans.clear();
                    }
                    mCommonRecycler.setVisibility(View.VISIBLE);
                    mLinearNoOrder.setVisibility(View.GONE);
                    plans.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && InstitutionPlanFragment.this.page == page && requestState.equals(state)) {
                    InstitutionPlanFragment.this.page--;
                }
            }
        });
    }

    /**
     * 取消排课计划
     * @param position 列表中的位置
     * @param planId 排课计划id
     */
    private void cancelPlan(final int position, String planId) {
        // Sends the plan id; on a non-empty response, every listed row with that id gets state "0"
        // and is redrawn.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", planId);
        HttpRequest.getInstance().post("https://store.example/api/v2/cancelplan", map, new JsonCallback<String>(getActivity(), true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    // Rows are found by id rather than by the confirmed position, so a list
                    // reloaded in the meantime still gets the right row.
                    for (int i = 0; i < plans.size(); i++) {
                        if (planId.equals(plans.get(i).getId() + "")) {
                            plans.get(i).setState("0");
                            adapter.notifyItemChanged(i);
                        }
                    }
                    ToastUtils.showShort(getActivity(), "取消成功");
                }
            }
        });
    }




}
