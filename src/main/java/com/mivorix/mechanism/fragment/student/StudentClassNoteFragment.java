/*
 * Displays a student's paged class records in a pull-to-refresh list. Becoming visible or pulling
 * to refresh fetches page 1, which replaces the rows; load-more increments the shared page counter
 * and appends. setData must run before any of this, because it creates the adapter and list that
 * the listeners and callbacks use. The page field is the only state shared across requests:
 * loadNotes gets its own copy, and the error handler compares the two before rolling the counter
 * back. Tapping a record opens a details screen only when that record carries a comment.
 */
package com.mivorix.mechanism.fragment.student;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.adapter.TeacherClassNoteAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 学生端上课记录
 **/
public class StudentClassNoteFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter when it is built; later updates go through
     * adapter.replaceData and addData rather than through this field.
     */
    private List<CourseNote.DataBean> noteList;
    private TeacherClassNoteAdapter adapter;
    /**
     * Current month as a four-digit year and two-digit month, set once in setData from the device
     * clock.
     */
    private String currentMonth;

    /**
     * Next page to request, counting from 1. Visibility and refresh reset it to 1 and load-more
     * increments it; it is decremented only when a load-more for the current value fails.
     */
    private int page = 1;

    /**
     * 每次切回到该页面时执行的操作。重新更新数据
     */
    @Override
    public void onFirstUserVisible() {
        // Both visibility callbacks restart from page 1 and pass true as the callback's second
        // argument, whereas the pull gestures pass false.
        page = 1;
        loadNotes(page, true);
    }

    @Override
    public void onUserVisible() {
        page = 1;
        loadNotes(page, true);
    }

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297655)
    RelativeLayout mRelativeTop;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297065)
    ImageView mImgTips;
    @BindView(2131298106)
    TextView mTxtTips;
    @BindView(2131297443)
    LinearLayout mNoData;
    @BindView(2131297798)
    View mView;
    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return 2131492920;
    }

    @Override
    protected void setData() {
        // Lets ImmersionBar adjust mView for the status bar so the title area is not covered.
        ImmersionBar.setTitleBar(getActivity(), mView);
        mTitle.setText("上课记录");
        mImgTips.setImageResource(2131624096);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts 8dp of white spacing between items.
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, SizeUtils.dp2px(8), Color.WHITE));
        noteList = new ArrayList<>();
        adapter = new TeacherClassNoteAdapter(noteList, 0);
        mRecyclerView.setAdapter(adapter);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");//设置显示格式
        currentMonth = simpleDateFormat.format(new Date());//获取当前时间和日期
        initListeners();
        // The footer is inflated with no parent, so its root layout params are not applied.
        RelativeLayout footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(2131492988, null);
        adapter.addFooterView(footer);
        // The empty state stays visible until a response with data hides it.
        mNoData.setVisibility(View.VISIBLE);
        mTxtTips.setText("您还没有上课记录哦～");
        rootView = LayoutInflater.from(getContext()).inflate(2131492988, null);
    }

    private void initListeners() {
        // Records whose comment is null ignore taps. Others are passed as a Serializable under
        // "note" to InstitutionClassNoteDetailsActivity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (((CourseNote.DataBean) StudentClassNoteFragment.this.adapter.getData().get(position)).getComment() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("note", (CourseNote.DataBean) StudentClassNoteFragment.this.adapter.getData().get(position));
                    launcher(mContext, InstitutionClassNoteDetailsActivity.class, bundle);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is incremented before the request so the callback's page parameter
                // names the page asked for, and a failure can roll it back.
                page++;
                loadNotes(page, false);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the response replaces all rows.
                page = 1;
                loadNotes(page, false);
            }
        });
    }

    /**
     * The page parameter is a copy taken at call time and shadows the field. The callbacks
     * therefore test the page this request asked for, even if the field changes while the request
     * is in flight.
     */
    private void loadNotes(int page, boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        String url = "https://api.example/api/v1/membercourse/index?page=" + page;
        HttpRequest.getInstance().get(url, params, new JsonCallback<CourseNote>(mActivity, isShow) {
            @Override
            public void onResponse(CourseNote response, int id) {
                super.onResponse(response, id);
                // With non-empty data, page 1 replaces the adapter rows and ends the refresh
                // animation; later pages append and end the load-more animation.
                if (response.getData() != null && response.getData().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(true);
                        adapter.replaceData(response.getData());
                    } else {
                        mRefreshLayout.finishLoadMore(true);
                        adapter.addData(response.getData());
                    }
                } else {
                    // Empty data on page 1 means there are no records at all, so the empty-state
                    // view replaces the list.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(true);
                        mRecyclerView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Empty data on a later page shows the empty state if nothing is loaded
                        // yet. Otherwise the existing rows stay and a toast says there is nothing
                        // more.
                        mRefreshLayout.finishLoadMore(true);
                        adapter.getData();
                        if (adapter.getData().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            showToast("暂无更多数据加载哦！");
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Example: after two load-mores the field is 3; if page 3 fails, the field drops
                // back to 2 and the next load-more asks for 3 again. If a refresh reset the field
                // to 1 while page 3 was pending, 1 is not 3 and the counter is left alone.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    if (StudentClassNoteFragment.this.page == page) {
                        StudentClassNoteFragment.this.page--;
                    }
                }
                // Any failure leaves the list visible and hides the empty state, whatever was
                // shown before.
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
