/*
 * Lists the institution's schedule plans in a RecyclerView under four status tabs, with a header
 * button for starting a new schedule. initView builds the header button, the tabs and an adapter
 * over an empty plans list. bindEvent then attaches listeners to that adapter, so initView must
 * run first or adapter is null. Row positions reported by the adapter index straight into plans,
 * which is the same list object the adapter shows. A row tap opens InstitutionSplanDetailsActivity
 * with the chosen plan as the "plan" extra, the header button opens ChooiceStudentActivity, and
 * the back view finishes.
 */
package com.mivorix.mechanism.activity.institution;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstiSchedulePlanAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstiSchedulePlan;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class InstitutionSchedulePlanActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.material_header)
    ClassicsHeader mMaterialHeader;
    @BindView(R.id.common_recycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.linear_no_order)
    LinearLayout mLinearNoOrder;
    @BindView(R.id.calss_footer)
    ClassicsFooter mCalssFooter;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.right)
    TextView mRight;
    private int pageIndex = 1;
    private InstiSchedulePlanAdapter adapter;
    /**
     * Holds the row position last confirmed in the cancel-order dialog.
     */
    private int cancelPosition;
    /**
     * Shared with the adapter by reference, so rows and click positions stay aligned only while
     * every change to this list is followed by an adapter notification.
     */
    private List<InstiSchedulePlan> plans;
    private String keyword = "";

    @Override
    protected int layoutResID() {
        return 2131492942;
    }

    @Override
    public void initView() {
        mTitle.setText("我的排课计划");
        // The cast requires mRight's parent to be a RelativeLayout. The following lines turn the
        // header's right-hand text into a 54×20 dp white-text button, centred vertically and
        // labelled for going to scheduling.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        params.width = SizeUtils.dp2px(54f);
        params.height = SizeUtils.dp2px(20f);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(params);
        mRight.setTextSize(10f);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("去排课");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);
        mTitle.setText("我的排课计划");
        // Tab order fixes what each index means: 0 all, 1 pending payment, 2 completed, 3 closed.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        titles.add("已完成");
        titles.add("已关闭");
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(titles.get(i));
            mTabLayout.addTab(tab);
        }
        mCommonRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecycler.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(10f), Color.WHITE));
        plans = new ArrayList<>();
        // The adapter starts empty, and rows appear only once plans is filled and the adapter is
        // notified.
        adapter = new InstiSchedulePlanAdapter(plans);
        mCommonRecycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // The lambda's adapter parameter shadows the field, and plans.get(position) relies on
        // plans matching the adapter's data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("plan", plans.get(position));
            launcher(this, InstitutionSplanDetailsActivity.class, bundle);
        });
        adapter.setPayOrCancelListener(new InstiSchedulePlanAdapter.PayOrCancelListener() {
            @Override
            public void onPayClick(int position) {
                ConfirmationDialog dialog = new ConfirmationDialog(InstitutionSchedulePlanActivity.this);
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
                        cancelPosition = position;
                        ToastUtils.showShort(InstitutionSchedulePlanActivity.this, "点击了取消订单");
                    }
                });
                dialog.show();
            }

            @Override
            public void onCancelClick(int position) {
                // Only shows a toast for the pay-now action.
                ToastUtils.showShort(InstitutionSchedulePlanActivity.this, "点击了立即支付");
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    /**
     * The numeric back id appears both here and in the switch below, so the two must be changed
     * together.
     */
    @OnClick({R.id.right, 2131298095})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298095:
                finish();
                break;
            case R.id.right:
                launcher(this, ChooiceStudentActivity.class);
                break;
        }
    }

}
