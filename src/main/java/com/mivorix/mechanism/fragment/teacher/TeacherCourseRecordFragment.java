/*
 * Lists a teacher's class records in a paged, pull-to-refresh list loaded from the member course
 * index endpoint. A tap on a row that already carries a comment opens a note-details screen, and
 * each row's take_in_class button opens an evaluation screen. Loading starts in
 * onFirstUserVisible, and onUserVisible resets to page 1 and loads again; setData only prepares
 * the list. loadNotes gets the page to fetch as pageNum, while the page field tracks the page last
 * asked for. The callbacks use pageNum to choose between replacing and appending rows and to step
 * page back after a failed later page.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.activity.teacher.ClassNotesDetailedEvaluateActivity;
import com.mivorix.mechanism.adapter.TeacherClassNoteAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.RecycleViewData;
import com.mivorix.mechanism.view.SectionDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 老师的上课记录
 * 包括已评价还没有评价的课程
 */
public class TeacherCourseRecordFragment extends BaseFragment {

    /**
     * Status bar placeholder, passed to ImmersionBar.setStatusBarView in setData.
     */
    @BindView(R.id.status_bar_view)
    View mView;
    @BindView(R.id.recycler_view)
    RecycleViewData recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private TeacherClassNoteAdapter adapter;
    private List<CourseNote.DataBean> notes;
    /**
     * The 1-based page last requested; refresh and onUserVisible reset it to 1, and load-more
     * increments it.
     */
    private int page = 1;

    public static TeacherCourseRecordFragment newInstance() {
        return new TeacherCourseRecordFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_record;
    }

    @Override
    public void onFirstUserVisible() {
        // The literal 1 is passed here; the page field is still at its initial 1.
        loadNotes(1, true);
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {
        page = 1;
        loadNotes(1, true);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void setData() {
        ImmersionBar.setStatusBarView(getActivity(), mView);
        notes = new ArrayList<>();
        adapter = new TeacherClassNoteAdapter(notes, 1);
        recyclerView.setAdapter(adapter, new LinearLayoutManager(mActivity));
        // SizeUtils converts 8dp to pixels for the decoration.
        recyclerView.addItemDecoration(new SectionDecoration(1, SizeUtils.dp2px(8.0F), true));
        recyclerView.setText("您还没有上课记录哦～");
        setupListeners();
        recyclerView.setAddFootView(true);
    }

    public void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so the field is reached through the
                // outer class. Only rows whose comment is non-null open details; tapping any other
                // row does nothing.
                if (TeacherCourseRecordFragment.this.adapter.getData().get(position).getComment() != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("note", (CourseNote.DataBean) TeacherCourseRecordFragment.this.adapter.getData().get(position));
                    launcher(mContext,InstitutionClassNoteDetailsActivity.class,bundle);
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only take_in_class (the evaluate button the adapter registers) is handled.
                if (view.getId() == R.id.take_in_class) {
                    // 点击评价
                    Bundle bundle = new Bundle();
                    // The row and its course id go into the bundle under the keys note and
                    // courseId.
                    bundle.putSerializable("note", (Serializable) TeacherCourseRecordFragment.this.adapter.getData().get(position));
                    bundle.putString("courseId", TeacherCourseRecordFragment.this.adapter.getData().get(position).getCourseid());
                    launcher(mContext, ClassNotesDetailedEvaluateActivity.class, bundle);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and onError sets it back if this load fails.
                page++;
                loadNotes(page, false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadNotes(page, false);
            }
        });
    }

    /**
     * 分页加载上课记录
     */
    private void loadNotes(final int pageNum, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        // The page number travels in the query string, while type goes through params.
        String url = "https://store.example/api/v1/membercourse/index?page=" + pageNum;
        HttpRequest.getInstance().get(url, params, new JsonCallback<CourseNote>(mActivity, isLoading) {
            @Override
            public void onResponse(CourseNote response, int id) {
                super.onResponse(response, id);
                // A null or empty data list still ends the refresh or load-more as successful. On
                // page 1 it shows the empty view but leaves earlier rows in place. On a later page
                // the empty view follows whether any rows are already shown.
                if (response.getData() == null || response.getData().size() <= 0){
                    if (pageNum == 1){
                        refreshLayout.finishRefresh(true);
                        recyclerView.setNoDataVisibility(true);
                    }else {
                        refreshLayout.finishLoadMore(true);
                        adapter.getData();
                        if (adapter.getData().size() == 0){
                            recyclerView.setNoDataVisibility(true);
                        }else {
                            recyclerView.setNoDataVisibility(false);
                        }
                    }
                }else {
                    // Page 1 replaces all rows; later pages append.
                    if (pageNum == 1){
                        refreshLayout.finishRefresh(true);
                        adapter.replaceData(response.getData());
                    }else {
                        refreshLayout.finishLoadMore(true);
                        adapter.addData(response.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (pageNum == 1){
                    refreshLayout.finishRefresh(false);
                }else {
                    refreshLayout.finishLoadMore(false);
                    // page is set from pageNum rather than decremented. Example: load-more raises
                    // page to 3, the request fails, page becomes 2, and the next load-more asks
                    // for 3 again.
                    page = pageNum - 1;
                }
                // A failure turns on the empty view only when no rows are shown.
                if (adapter.getData().size() == 0){
                    recyclerView.setNoDataVisibility(true);
                }
            }


        });
    }

}
