/*
 * Lets the user pick earlier score images of a course to reuse. initView reads the course and
 * store ids, sets up a three-column grid and requests the history URLs, wrapping each as an
 * unselected CourseWare. Selection is toggled either by a row's select icon or by an OrderEvent
 * whose content is a row index. The confirm button collects the selected URLs, posts them in a new
 * OrderEvent and finishes. Tapping a row opens HistoryCoursewarePreviewActivity with the whole
 * list and that row's position.
 */
package com.mivorix.mechanism.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.HistoryCoursewareAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史曲谱
 */
public class HistoryCoursewareActivity extends BaseActivity {
    @BindView(R.id.iv_item_more)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_order_filter)
    TextView mTxtTips;
    @BindView(R.id.common_recycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.mLinearNoOrder)
    LinearLayout mLinearNoOrder;

    private HistoryCoursewareAdapter historyAdapter;
    private List<CourseWare> courseWares;
    /**
     * Filled only when confirm is tapped, in list order.
     */
    private List<String> selectedUrls = new ArrayList<>(); // 选中的urls

    private String mCourseId;
    private String storeId;

    /**
     * Delivered on the main thread. The content must be a decimal row index inside courseWares;
     * for example "2" flips the third item's selection and redraws that row. Null or empty content
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusicePicture(final OrderEvent orderEvent) {
        if (orderEvent != null) {
            String content = orderEvent.getContent();
            if (!TextUtils.isEmpty(content)) {
                //参数,即你发送的内容
                int position = Integer.parseInt(content);
                courseWares.get(position).setSelect(!courseWares.get(position).isSelect());
                historyAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_history_courseware;
    }

    @Override
    public void bindEvent() {
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole list is passed with its current selection flags, so the preview sees
                // the same order and positions.
                bundle.putSerializable("images", (Serializable) courseWares);
                bundle.putInt("position", position);
                launcher(mContext, HistoryCoursewarePreviewActivity.class, bundle, R.anim.anim_slide_left_in, R.anim.anim_slide_left_out);
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_select:
                        // Flips the row's flag and redraws only that row.
                        if (courseWares.get(position).isSelect()) {
                            courseWares.get(position).setSelect(false);
                        } else {
                            courseWares.get(position).setSelect(true);
                        }
                        historyAdapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitle.setText("历史曲谱");
        mRight.setText("确定");
        mRight.setTextColor(getResources().getColor(R.color.black_333));
        mRight.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        // Both ids come from the launching extras and are sent as courseid and storeid in
        // loadHistory.
        mCourseId = bundle.getString("courseId");
        storeId = bundle.getString("storeid");

        // Three columns per row.
        mCommonRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mCommonRecycler.addItemDecoration(new DividerDecoration(this, 2, SizeUtils.dp2px(15), Color.WHITE));
        courseWares = new ArrayList<>();
        historyAdapter = new HistoryCoursewareAdapter(courseWares);
        mCommonRecycler.setAdapter(historyAdapter);
        // Refresh and load-more are off, so the list is filled only by the single loadHistory call
        // below.
        mRefreshlayout.setEnableRefresh(false);
        mRefreshlayout.setEnableLoadMore(false);
        // The request starts here rather than in loadData, which stays empty.
        loadHistory();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {

    }

    @OnClick({R.id.txt_back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Example: with rows 0 and 2 selected, selectedUrls becomes [url0, url2] and is
                // posted. With none selected, a toast is shown and the screen stays open.
                for (int i = 0; i < courseWares.size(); i++) {
                    if (courseWares.get(i).isSelect()) {
                        selectedUrls.add(courseWares.get(i).getUrl());
                    }
                }
                if (selectedUrls.size() == 0) {
                    ToastUtils.showShort(this, "还未选择曲谱哦！");
                    return;
                } else {
                    ToastUtils.showShort(this, "添加成功！");
                    EventBus.getDefault().post(new OrderEvent(selectedUrls));
                    finish();
                }
                break;
            case R.id.txt_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询历史曲谱
     */
    private void loadHistory() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseid", mCourseId);
        paramsMap.put("storeid", storeId);
        HttpRequest.getInstance().get("https://store.music-app.example/api/v2/membercourse/history", paramsMap, new JsonCallback<List<String>>(this, true) {
            @Override
            public void onResponse(List<String> response, int id) {
                super.onResponse(response, id);
                // Each URL is appended as an unselected item, the grid is redrawn and confirm is
                // shown. An empty response shows the empty layout and hides confirm.
                if (response.size() != 0) {
                    for (int i = 0; i < response.size(); i++) {
                        CourseWare courseWare = new CourseWare();
                        courseWare.setUrl(response.get(i));
                        courseWare.setSelect(false);
                        courseWares.add(courseWare);
                    }
                    historyAdapter.notifyDataSetChanged();
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    mLinearNoOrder.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.GONE);
                }
            }
        });
    }
}
