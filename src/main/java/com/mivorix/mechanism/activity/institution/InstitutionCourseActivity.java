/*
 * Lists an institution's scheduled courses with paging, keyword search and cancellation. initView
 * takes the store id from the serialized "agency" extra and loads page 1. The search box, the
 * clear button, pull-to-refresh and load-more all go through loadCourses, using the shared
 * searchKeyword and pageNumber fields. dispatchTouchEvent records whether each press counts as
 * being in the input, and that decides whether typing triggers loads. Cancelling asks for
 * confirmation in a dialog and, on success, removes that course from the list the adapter shows.
 */
package com.mivorix.mechanism.activity.institution;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstitutionCourseAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.InstitutionCourse;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionCourseActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_back)
    ImageView txtBack;
    @BindView(R.id.txt_search)
    EditText txtSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout noData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current keyword and page: every load reads or resets them, and responses are checked against
     * searchKeyword to drop outdated results.
     */
    private String searchKeyword = "";
    private int pageNumber = 1;
    /**
     * Updated on each ACTION_DOWN from KeyboardUtils.isShouldHideInput; afterTextChanged starts a
     * load only while it is true.
     */
    private boolean inputFocused = false;
    private String storeId;
    private InstitutionCourseAdapter adapter;
    /**
     * Handed to the adapter in initView; this class changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<InstitutionCourse.DataBean> courses;

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        title.setText("课程表");

        courses = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        adapter = new InstitutionCourseAdapter(courses);
        recyclerView.setAdapter(adapter);
        // Precondition: the intent extras must hold an AgencyAuthInfo under "agency"; its id
        // becomes the storeid text sent with every load.
        AgencyAuthInfo agency = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");
        storeId = agency.getId() + "";
        loadCourses(searchKeyword, pageNumber);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

        //搜索框输入改变
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                searchKeyword = content;
                // Any keyword change restarts paging at page 1 before the load below.
                pageNumber = 1;
                // Empty text hides the clear button and, while typing, reloads the full list; the
                // img_clear click handler does its own reload.
                if (TextUtils.isEmpty(content)) {
                    imgClear.setVisibility(View.GONE);
                    if (inputFocused) {
                        loadCourses(content, pageNumber);
                    }
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                    if (inputFocused) {
                        loadCourses(content, pageNumber);
                    }

                }

            }
        });
        adapter.setCancelCourseListener(new InstitutionCourseAdapter.OnCancelCourseListener() {
                    @Override
                    public void onCancelCourse(int position) {
                        // State 0 and state 3 are refused with a toast (already cancelled and
                        // already finished, per their messages); any other state goes to the
                        // confirmation dialog.
                        int state = courses.get(position).getState();
                        if (state == 0) {
                            ToastUtils.showShort(InstitutionCourseActivity.this, "该课程已经取消了哦");
                        } else if (state == 3) {
                            ToastUtils.showShort(InstitutionCourseActivity.this, "该课程已经上课完成了哦");
                        } else {
                            ConfirmationDialog confirmationDialog = new ConfirmationDialog(InstitutionCourseActivity.this);
                            confirmationDialog.setDialogTitle("课程还未进行，确定要取消吗");
                            confirmationDialog.setCancel("我再想想");
                            confirmationDialog.setSure("我意已决");
                            confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                                @Override
                                public void onSure() {
                                    // Only the confirm callback cancels the course; the other
                                    // callback does nothing.
                                    cancelCourse(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            confirmationDialog.show();
                        }
                    }
                }

        );

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError rolls it back if that page
                // fails. finishLoadMore runs at once, not when the response arrives.
                pageNumber++;
                loadCourses(searchKeyword, pageNumber);
                refreshLayout.finishLoadMore();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh keeps the current keyword and restarts from page 1.
                pageNumber = 1;
                loadCourses(searchKeyword, pageNumber);
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Runs on each press before the event reaches any view, so inputFocused is already
            // current when a text change follows.
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                inputFocused = false;
            } else {
                inputFocused = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_student_course;
    }

    @OnClick({R.id.txt_back, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.img_clear:
                // setText fires afterTextChanged synchronously, which resets searchKeyword to
                // empty and pageNumber to 1 before this load uses them.
                txtSearch.setText("");
                pageNumber = 1;
                loadCourses(searchKeyword, pageNumber);
                break;
        }
    }

    private void loadCourses(String search, int page) {
        // Hides the keyboard on loads, except while the search box has focus for typing.
        if (!txtSearch.hasFocus()) {
            KeyboardUtils.hideSoftInput(this);
        }
        // The page goes in the query string, while storeid and the keyword go in the parameter
        // map.
        String url = "https://service.example/api/v1/membercourse/search?page=" + page;

        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", storeId);
        params.put("search", search);
        HttpRequest.getInstance().get(url, params, new JsonCallback<InstitutionCourse>(this, true) {
            @Override
            public void onResponse(InstitutionCourse response, int id) {
                super.onResponse(response, id);
                // search and page are the values captured for this request, so a response whose
                // keyword no longer matches is dropped. For example, a request for "pi" that
                // answers after the box reads "pia" is ignored.
                if (!search.equals(searchKeyword)) {
                    return;
                }
                // An empty page stops further load-more. On page 1 it shows the empty view; on
                // later pages it keeps the list visible and shows a no-more-data toast.
                if (response.getData().size() == 0) {
                    refreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(InstitutionCourseActivity.this, "暂无更多数据加载哦");
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    refreshLayout.setNoMoreData(false);
                    // Page 1 replaces the list and later pages append. Responses for a keyword
                    // other than the current one are ignored.
                    if (page == 1) {
                        courses.clear();
                        adapter.notifyDataSetChanged();
                    }
                    courses.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (page > 1 && pageNumber == page && search.equals(searchKeyword)) {
                    pageNumber--;
                }
            }


        });
    }

    private void cancelCourse(int position) {
        // The course object is captured now and later removed by object rather than by index, so a
        // list change in between does not shift which entry is removed.
        final InstitutionCourse.DataBean course = courses.get(position);
        String id = course.getId() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", id);
        // The request names the caller as "store" and sends only the course id, with no store id.
        params.put("identity", "store");
        HttpRequest.getInstance().post("https://service.example/api/v2/membercourse/resetcourse"
                , params, new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // A non-empty response counts as success, and the course is then removed
                        // locally without reloading the list.
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.showShort(InstitutionCourseActivity.this
                                    , "取消成功");
                            courses.remove(course);
                            adapter.notifyDataSetChanged();
                        }
                    }


                });

    }
}
