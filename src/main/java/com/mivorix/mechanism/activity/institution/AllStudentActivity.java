/*
 * Lists the students linked to the stored agency, filtered by a keyword typed into the search box.
 * Tapping a row's add or reduce control opens the course-count editor, and a confirmed delete
 * unlinks the student on the server. initView reads the agency id and sends a first search with an
 * empty keyword. loadData then attaches the refresh, row, delete and text listeners. Every search
 * goes through searchStudents, which refills the students list that the adapter shows.
 * removeStudent removes one row by id once the server replies. A successful return from the editor
 * clears the search and reloads the list.
 */
package com.mivorix.mechanism.activity.institution;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstiSearchUserAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.ChooiceUser;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllStudentActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.txt_search)
    EditText mTxtSearch;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.no_data)
    LinearLayout mNoData;

    private RelativeLayout footerView;
    /**
     * The current search text. A search reply is applied only if its keyword still equals this
     * field, so the field must be set before searchStudents is called.
     */
    private String keyword = "";
    /**
     * This is the list instance handed to the adapter. It is only cleared, filled or trimmed in
     * place and then followed by notifyDataSetChanged, never replaced.
     */
    private List<ChooiceUser> students;
    private InstiSearchUserAdapter adapter;
    /**
     * The agency id as a string, set once in initView and sent with both the search and the remove
     * requests.
     */
    private String agencyId;

    @Override
    protected int layoutResID() {
        // ChooiceStudentActivity returns the same layout number, so both screens share one layout.
        return 2131492932;
    }

    @Override
    public void initView() {
        mTitle.setText("机构学生");

        students = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstiSearchUserAdapter(students);
        mRecyclerView.setAdapter(adapter);

        // Load-more is switched off, but pull-to-refresh stays on here, unlike the choose-student
        // screen.
        mRefreshLayout.setEnableLoadMore(false);
        // The footer is inflated without a parent and is then owned by the adapter as its footer
        // row.
        footerView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(2131492988, null);
        adapter.addFooterView(footerView);
        // The list stays hidden until a search reply with at least one row makes it visible.
        mRecyclerView.setVisibility(View.GONE);
        // The saved agency info must exist and parse, because getId is called on the Gson result
        // with no null check. For example, an id of 42 becomes agencyId "42".
        String userInfo = SPUtils.getInstance().getString("agencyInfo");
        AgencyAuthInfo agencyAuthInfo = new Gson().fromJson(userInfo, AgencyAuthInfo.class);
        agencyId = "" + agencyAuthInfo.getId();
        searchStudents(keyword);
    }

    @Override
    public void loadData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                searchStudents(keyword);
                // The refresh indicator is closed right away, not when the search reply arrives.
                refreshlayout.finishRefresh();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bundle always carries the row's student id and the agency id. Type is "add"
                // or "reduce" depending on the tapped control, and any other child id launches the
                // editor with no type.
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + students.get(position).getId());
                bundle.putString("agencyId", agencyId);
                switch (view.getId()) {
                    case R.id.lesson_add:
                        bundle.putString("type", "add");
                        break;
                    case R.id.lesson_reduce:
                        bundle.putString("type", "reduce");
                        break;
                }
                // Request code 1001 is the one onActivityResult checks before it reloads.
                launcherResult(1001, AllStudentActivity.this,
                        CourseNumsEditActivity.class, bundle);
            }
        });
        adapter.setDeleteListener(new InstiSearchUserAdapter.OnDeleteStudentListener() {
            @Override
            public void onDeleteStudent(int position) {
                // Position is read again from students when Sure is pressed, so it refers to the
                // list as it stands at that moment.
                DedicineMoversDialog confirm = new DedicineMoversDialog(AllStudentActivity.this.mContext, 1);
                confirm.setDialogTitle("确定解除该学生的关系吗？");
                confirm.setCancel("暂不");
                confirm.setSure(" 确定");
                confirm.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        // The student's id is passed along so the same row can be dropped locally
                        // once the server replies.
                        removeStudent(position, students.get(position).getId() + "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirm.show();
            }
        });
        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text becomes the keyword and triggers a search. Empty text only hides
                // the clear icon and leaves the keyword and the rows as they were. The setText
                // calls elsewhere therefore reset the keyword and search themselves.
                if (!TextUtils.isEmpty(s.toString())) {
                    mImgClear.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    searchStudents(keyword);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 reloads. Clearing the box first goes through the
        // watcher's empty branch, which does not search, so the reset and search are done
        // explicitly here.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            mTxtSearch.setText("");
            keyword = "";
            searchStudents(keyword);
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {

    }

    @OnClick({R.id.back, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_clear:
                // Same reset as after the editor returns: the box empties, the keyword becomes
                // empty, and the full search runs again.
                mTxtSearch.setText("");
                keyword = "";
                searchStudents(keyword);
                break;
        }
    }

    private void removeStudent(int position, String userId) {
        HashMap<String, String> map = new HashMap<>();
        // The remove endpoint uses the keys storeid and userid, while search uses store_id. Type
        // is sent as the fixed string "1".
        map.put("storeid", agencyId);
        map.put("userid", userId);
        map.put("type", "1");
        HttpRequest.getInstance()
                .post("https://store.institution.example/api/v1/relation/destroy", map,
                        new JsonCallback<String>(this, true) {
                            @Override
                            public void onResponse(String s, int id) {
                                super.onResponse(s, id);
                                // The row is found by comparing id strings rather than by the
                                // tapped position. For example, userId "42" matches a student
                                // whose getId gives 42, even if a search has reordered the list
                                // meanwhile. Only the first match is removed.
                                for (int i = 0; i < students.size(); i++) {
                                    if (userId.equals(students.get(i).getId() + "")) {
                                        students.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Once no rows remain, the no-data panel replaces the list.
                                // Otherwise the visibility stays as it was.
                                if (adapter.getData().size() <= 0) {
                                    //显示无数据的界面
                                    mNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        });
    }

    /**
     * The keyword parameter shadows the field and is captured by the callback, so each reply knows
     * which keyword it was sent for.
     */
    private void searchStudents(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", agencyId);//学校id
        map.put("identity", "1");//1 学生
        map.put("keyword", keyword);
        HttpRequest.getInstance()
                .get("https://store.institution.example/api/v2/relation/search", map,
                        new JsonCallback<List<ChooiceUser>>(this, true) {
                            @Override
                            public void onResponse(List<ChooiceUser> chooiceUsers, int id) {
                                super.onResponse(chooiceUsers, id);
                                // A reply for a keyword that is no longer current is ignored.
                                if (!keyword.equals(AllStudentActivity.this.keyword)) {
                                    return;
                                }
                                // An empty reply shows the no-data panel and hides the list, but
                                // students keeps its previous rows.
                                if (chooiceUsers.size() == 0) {//没有数据,显示无数据界面
                                    mNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    // Clearing and refilling in place keeps the adapter on the
                                    // same list object.
                                    if (students.size() != 0) {
                                        students.clear();
                                    }
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    for (int i = 0; i < chooiceUsers.size(); i++) {
                                        // Every row is tagged with item type 3 before the adapter
                                        // sees it. The choose-student screen tags its rows with 1
                                        // instead.
                                        chooiceUsers.get(i).setItemType(3);
                                    }
                                    students.addAll(chooiceUsers);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
    }
}
