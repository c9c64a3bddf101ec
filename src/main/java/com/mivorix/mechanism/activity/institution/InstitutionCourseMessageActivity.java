/*
 * Shows a store's course timetable filtered by a teacher name, pages through it with
 * pull-to-refresh and load-more, and lets the user cancel a course after confirming. initView
 * reads the store id and teacher name from the launching intent, builds the adapter, attaches it
 * to the list and fetches page 1. bindEvent registers listeners on that adapter, so it needs
 * initView to have run first. The page field is shared by both refresh listeners and the request
 * callback: refresh resets it to 1, load-more increments it, and a failed later page steps it
 * back. A successful cancel sets the row's state to 0 locally instead of reloading.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.adapter.InstitutionTimetableAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionTimetable;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.mivorix.mechanism.view.RecycleViewData;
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

public class InstitutionCourseMessageActivity extends BaseActivity {

    @BindView(2131297610)
    RecycleViewData mRecyclerView;
    @BindView(R.id.main_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Starting list handed to the adapter; rows are read afterwards through adapter.getData().
     */
    private List<InstitutionTimetable.DataBean> timetables;
    private InstitutionTimetableAdapter adapter;
    private String agencyId;
    /**
     * Last page requested, counted from 1 to match the page query parameter.
     */
    private int page = 1;
    /**
     * Sent as the search parameter and overwritten from the intent extras in initView.
     */
    private String teacherName = "";


    @Override
    public void bindEvent() {
        adapter.setCancelCourseListener(new InstitutionTimetableAdapter.OnCancelCourseListener() {
            @Override
            public void onCancelCourse(int position) {
                // The position indexes the adapter's current data; a null row is ignored.
                if (adapter.getData().get(position) == null)
                    return;
                int state = adapter.getData().get(position).getState();
                // States 0 and 3 only show a toast and never open the dialog. State 0 is also what
                // a successful cancelCourse writes, so a row cancelled here falls into this branch
                // on the next tap.
                if (state == 0) {
                    showToast("该课程已经取消了哦");
                } else if (state == 3) {
                    showToast("该课程已经完成了哦");
                } else {
                    ConfirmationDialog dialog = new ConfirmationDialog(mActivity);
                    dialog.setDialogTitle("课程还未进行，确定要取消吗");
                    dialog.setCancel("我再想想");
                    dialog.setSure("我意已决");
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            // Only the confirm button sends the request; the other button closes
                            // the dialog and does nothing else.
                            cancelCourse(position);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent; onError steps it back if this page
                // fails.
                page += 1;
                loadPage(page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the adapter data instead of appending to
                // it.
                page = 1;
                loadPage(page);
            }
        });
    }

    @Override
    public void initView() {
        timetables = new ArrayList<>();
        viewHead.setTitle(getString(R.string.text_teacher_course));
        // getExtras() is not null-checked, so the launching intent must carry a bundle with both
        // the store id and the teacher name.
        agencyId = getIntent().getExtras().getString("mAgencyId");
        teacherName = getIntent().getExtras().getString("teacherName");
        adapter = new InstitutionTimetableAdapter(timetables);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(10f), getColor(R.color.white)));
        mRecyclerView.setAdapter(adapter, new LinearLayoutManager(this));
        mRecyclerView.setAddFootView(true);
        loadPage(page);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_timetable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class's onCreate already sees it set.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, which runs after super.onCreate.
        ButterKnife.bind(this);
    }

    //加载课表数据
    private void loadPage(int page) {
        // The page parameter shadows the field, so the callback below tests the page this request
        // asked for, not the field's current value.
        String url = "https://store.school.example/api/v1/membercourse/search?page=" + page;
        Map<String, String> map = new HashMap<>();
        map.put("storeid", agencyId);
        map.put("search", teacherName);
        HttpRequest.getInstance().get(url, map, new JsonCallback<InstitutionTimetable>(this, true) {
            @Override
            public void onResponse(InstitutionTimetable response, int id) {
                super.onResponse(response, id);
                // A null or empty data list is handled as no results.
                if (response.getData() != null && response.getData().size() > 0) {
                    // Page 1 replaces every row and closes the refresh indicator. Later pages
                    // append their rows and close the load-more indicator.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(true);
                        adapter.replaceData(response.getData());
                    } else {
                        mRefreshLayout.finishLoadMore(true);
                        adapter.addData(response.getData());
                    }
                } else {
                    // An empty first page closes the refresh indicator and shows the empty view.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(true);
                        mRecyclerView.setNoDataVisibility(true);
                    } else {
                        showToast("暂无更多数据加载哦");
                        mRefreshLayout.finishLoadMore(true);
                        adapter.getData();
                        // On an empty later page, the empty view follows whether any rows are
                        // already loaded.
                        if (adapter.getData().size() == 0)
                            mRecyclerView.setNoDataVisibility(true);
                        else
                            mRecyclerView.setNoDataVisibility(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    // The field is moved back only if it still equals the failed page. For
                    // example, if page 2 fails after another load-more already set the field to 3,
                    // the field stays at 3.
                    if (InstitutionCourseMessageActivity.this.page == page) {
                        InstitutionCourseMessageActivity.this.page--;
                    }
                }
            }
        });
    }

    //取消课程
    private void cancelCourse(int pos) {
        // The id is taken from the row at the confirmed position and sent as text.
        String courseId = adapter.getData().get(pos).getId() + "";
        Map<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        // The identity value is fixed to store on this screen.
        map.put("identity", "store");
        HttpRequest.getInstance().post("https://store.school.example/api/v2/membercourse/resetcourse", map, new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                // An empty body counts as failure: no toast is shown and the row stays as it was.
                if (TextUtils.isEmpty(response))
                    return;
                showToast("取消成功");
                // Only the local row is changed and redrawn; nothing is reloaded from the server.
                adapter.getData().get(pos).setState(0);
                adapter.notifyItemChanged(pos);
            }
        });
    }
}
