/*
 * Shows an institution's course timetable as a paged, searchable list and lets staff cancel a
 * course or change its teacher. Search edits, pull-to-refresh, load-more and the clear icon all
 * call loadTimetable, which sends the store id, keyword and page and writes the reply into the
 * shared timetables list that the adapter displays. A non-empty page 1 replaces the list and later
 * pages append, while a sequence counter drops every reply that is not the newest. Row callbacks
 * from the adapter open a cancel confirmation or start the teacher picker, whose result is written
 * back into the row remembered in changePosition.
 */
package com.mivorix.mechanism.fragment.institu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.institution.ChooiceTeacherActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDownloadActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.adapter.InstitutionTimetableAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.InstitutionTimetable;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstitutionScheduleFragment extends BaseFragment {

    @BindView(R.id.rlayout_top)
    RelativeLayout mRelativeTop;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.txt_search)
    EditText mTxtSearch;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;

    /**
     * Empty until the user types; the watcher's empty branch and the clear icon both reset it to
     * empty.
     */
    private String searchKeyword = "";
    /**
     * Last page merged into the list; load-more asks for page + 1, and the reply handler stores
     * the page only when rows came back.
     */
    private int page = 1;
    // Number of the latest timetable request; responses to earlier requests are ignored.
    private int requestSeq = 0;

    private boolean hasLoaded = false;
    /**
     * Shared with the adapter by reference, so it is changed in place and the adapter is then
     * notified; replacing it would leave the adapter showing the old list.
     */
    private List<InstitutionTimetable.DataBean> timetables;
    private InstitutionTimetableAdapter adapter;
    private String storeId;
    /**
     * Row whose teacher is being changed, set before the picker launches and read in
     * onActivityResult; -1 until a row is chosen.
     */
    private int changePosition = -1;


    /**
     * Order matters: the list must exist before the adapter wraps it, and storeId must be read
     * before the first loadTimetable puts it in the request. The host must be an
     * InstitutionMainActivity or the cast throws.
     */
    @Override
    protected void setData() {
        ImmersionBar.setTitleBar(getActivity(), mStatusBarView);
        timetables = new ArrayList<>();
        storeId = ((InstitutionMainActivity)getActivity()).agencyId;
        adapter = new InstitutionTimetableAdapter(timetables);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, SizeUtils.dp2px(10f), getActivity().getColor(com.netease.nim.musiceducation.R.color.white)));
        mRecyclerView.setAdapter(adapter);
        loadTimetable(searchKeyword, page);
        // Adds a footer row below the timetable items.
        RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more_layout, null);
        adapter.addFooterView(footerView);
        initListeners();
    }

    /**
     * Runs after the adapter exists, because two of the five listeners are set on it.
     */
    private void initListeners() {
        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty edit restarts the search from page 1, one request per keystroke.
                // Emptying the box hides the clear icon and, if a keyword was set, reloads with an
                // empty keyword.
                if (!TextUtils.isEmpty(s.toString())) {
                    mImgClear.setVisibility(View.VISIBLE);
                    searchKeyword = s.toString();
                    page = 1;
                    loadTimetable(searchKeyword, page);
                } else {
                    mImgClear.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        searchKeyword = "";
                        page = 1;
                        loadTimetable(searchKeyword, page);
                    }
                }
            }
        });

        adapter.setCancelCourseListener(new InstitutionTimetableAdapter.OnCancelCourseListener() {
            @Override
            public void onCancelCourse(int position) {
                // Reads the row's state from the shared list: state 0 and state 3 only show a
                // toast, and any other state asks for confirmation first.
                int state = timetables.get(position).getState();
                if (state == 0) {
                    ToastUtils.showShort(getActivity(), "该课程已经取消了哦");
                } else if (state == 3) {
                    ToastUtils.showShort(getActivity(), "该课程已经完成了哦");
                } else {
                    ConfirmationDialog dialog = new ConfirmationDialog(getActivity());
                    dialog.setDialogTitle("课程还未进行，确定要取消吗");
                    dialog.setCancel("我再想想");
                    dialog.setSure("我意已决");
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            // Only the confirm button sends the cancellation; the other button
                            // does nothing here.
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


        adapter.setChangeTeacherListener(new InstitutionTimetableAdapter.OnChangeTeacherListener() {
            @Override
            public void onChangeTeacher(int position) {//跳转到选择老师
                // Remembered so onActivityResult knows which row to update; request code 1001 ties
                // that result to this launch.
                changePosition = position;
                Intent intent = new Intent();
                intent.putExtra("source", "change");
                intent.putExtra("courseId",timetables.get(position).getCourseid());
                intent.putExtra("storeId",storeId);
                intent.setClass(getActivity(),ChooiceTeacherActivity.class);
                startActivityForResult(intent,1001);
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request asks for the next page; the field advances only when that page arrives.
                loadTimetable(searchKeyword, page + 1);
                // The spinner is closed right after the request is sent, not when the reply
                // arrives.
                mRefreshLayout.finishLoadMore();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1; the page-1 branch of the reply clears the list and turns
                // load-more back on.
                page = 1;
                loadTimetable(searchKeyword, page);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Writes the picker's name, image and id extras into the remembered row in place, then redraws
     * only that row. The teacher_id extra arrives as a string and is parsed to int.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; a missing result intent is what skips the update.
        if(requestCode == 1001 && data != null){
            InstitutionTimetable.DataBean dataBean = timetables.get(changePosition);
            dataBean.setTeacherName(data.getStringExtra("name"));
            dataBean.setTeacherImage(data.getStringExtra("teacher_image"));
            dataBean.setTeacher_id(Integer.parseInt(data.getStringExtra("teacher_id")));
            adapter.notifyItemChanged(changePosition);
        }
    }

    /**
     * Applies the reply against the page parameter, not the field, and advances the field only for
     * a non-empty reply. Example: after page 2, load-more requests page 3; if 5 rows arrive they
     * are appended and page becomes 3, while an empty reply leaves page at 2, shows a toast and
     * turns load-more off.
     */
    private void loadTimetable(String searchKeyword, int page) {
        // Hides the keyboard on loads, except while the search box has focus for typing.
        if (!mTxtSearch.hasFocus()) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        String mUrl = "https://store.school-app.example/api/v1/membercourse/search?page=" + page;
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", storeId);
        params.put("search", searchKeyword);
        // Each call bumps requestSeq and keeps its own number. Typing "a" then "ab" gives the
        // first reply seq 1 while requestSeq is 2, so that reply is dropped even if it arrives
        // last.
        final int seq = ++requestSeq;
        HttpRequest.getInstance().get(mUrl, params, new JsonCallback<InstitutionTimetable>(getActivity(), true) {
            @Override
            public void onResponse(InstitutionTimetable response, int id) {
                super.onResponse(response, id);
                if (seq != requestSeq) {
                    return;
                }
                // An empty page 1 swaps the list for the no-data view; an empty later page keeps
                // the list and tells the user there is no more.
                if (response.getData().size() == 0) {
                    if (page == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(getActivity(), "暂无更多数据加载哦");
                    }
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    if (page == 1) {
                        // Clearing here, only once the reply is in, keeps the old rows visible
                        // while the request is pending.
                        timetables.clear();
                        mRefreshLayout.setNoMoreData(false);
                    }
                    // Qualified with the outer class because the parameter named page shadows the
                    // field.
                    InstitutionScheduleFragment.this.page = page;
                    timetables.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts the row's id with identity "store"; on any non-empty reply it marks the row as state 0
     * locally without reloading, so the cancel listener then treats it as already cancelled.
     */
    private void cancelCourse(int position){
        String courseid = timetables.get(position).getId() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseid);
        params.put("identity", "store");
        HttpRequest.getInstance().post("https://store.school-app.example/api/v2/membercourse/resetcourse", params, new JsonCallback<String>(getActivity(), true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(getActivity(), "取消成功");
                    timetables.get(position).setState(0);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_institution_schedule;
    }

    /**
     * The four visibility hooks are left empty, so the list loads only from setData and user
     * actions, not when the fragment becomes visible again.
     */
    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    /**
     * Both ids get their click listeners from the view binding, which forwards them here.
     */
    @OnClick({R.id.right, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                //这里跳转的是下载的界面
                Bundle bundle = new Bundle();
                // The download screen receives the store id under the key agencyId, plus type
                // "course".
                bundle.putString("agencyId", storeId);
                bundle.putString("type","course");
                launcher(getActivity(),InstitutionClassNoteDownloadActivity.class,bundle);
                break;
            case R.id.img_clear:
                // setText("") fires the watcher's empty branch, which hides the clear icon and
                // resets the keyword. The reload below then runs with an empty keyword.
                mTxtSearch.setText("");
                searchKeyword = "";
                page = 1;
                loadTimetable(searchKeyword, page);
                break;
        }
    }
}
